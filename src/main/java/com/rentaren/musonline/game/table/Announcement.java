package com.rentaren.musonline.game.table;

import com.rentaren.musonline.assets.GameConstants;

public class Announcement {

    public String title, label;
    public GameConstants.MessageKind phase;
    public GameConstants.ActionType option;
    public int priority;


    /**
     * The title defaults to "??", option to null and priority to -1.
     */
    public Announcement(String label, GameConstants.MessageKind phase){
        this.title = "??";
        this.label = label;
        this.phase = phase;
        this.option = null;
        priority = -1;
    }

    public Announcement(String title, String label, GameConstants.MessageKind phase, GameConstants.ActionType option){
        this.title = title;
        this.label = label;
        this.phase = phase;
        this.option = option;
        // -1 is the priority used whenever none is passed in.
        priority = -1;

    }

    public Announcement(String title, String label, GameConstants.MessageKind phase, GameConstants.ActionType option, int priority){
        this.title = title;
        this.label = label;
        this.phase = phase;
        this.option = option;
        this.priority = priority;
    }

}
