/*
 * Holds one table message: who it is from, its label, its message kind, an optional action and a
 * numeric value. The three constructors differ only in how many of these they take, and fill the
 * rest with fixed defaults.
 */
package com.rentaren.musonline.game.table;

import com.rentaren.musonline.assets.GameConstants;

public class Announcement {

    /**
     * All fields are public and can be changed after construction.
     */
    public String playerName, label;
    public GameConstants.MessageKind kind;
    public GameConstants.ActionType action;
    public int value;


    /**
     * The playerName defaults to "??", action to null and value to -1.
     */
    public Announcement(String label, GameConstants.MessageKind kind){
        this.playerName = "??";
        this.label = label;
        this.kind = kind;
        this.action = null;
        value = -1;
    }

    public Announcement(String playerName, String label, GameConstants.MessageKind kind, GameConstants.ActionType action){
        this.playerName = playerName;
        this.label = label;
        this.kind = kind;
        this.action = action;
        // -1 is the value used whenever none is passed in.
        value = -1;

    }

    /**
     * Only this constructor sets value from an argument.
     */
    public Announcement(String playerName, String label, GameConstants.MessageKind kind, GameConstants.ActionType action, int value){
        this.playerName = playerName;
        this.label = label;
        this.kind = kind;
        this.action = action;
        this.value = value;
    }

}
