package com.rentaren.musonline.tournament;

public class Score {
    private String id;
    private String name;

    private int table;
    private int chair;

    private boolean observer;
    private boolean online;
    private boolean inGame;
    private boolean inTournament;
    private int userIcon;

    /**
     * UserIcon comes after table and chair but before the four flags, so mind the argument order when
     * calling.
     */
    public Score(String id, String name, int table, int chair, int userIcon, boolean observer, boolean online, boolean inGame, boolean inTournament) {
        this.id = id;
        this.name = name;
        this.table = table;
        this.chair = chair;
        this.online = online;
        this.inGame = inGame;
        this.inTournament = inTournament;
        this.userIcon = userIcon;
        this.observer = observer;
    }

    public int getChair() {
        return chair;
    }

    public String getName() {
        return name;
    }

    public int getTable() {
        return table;
    }

    public int getUserIcon() {
        return userIcon;
    }

    public boolean isInGame() {
        return inGame;
    }

    public boolean isInTournament() {
        return inTournament;
    }

    public boolean isObserver() {
        return observer;
    }

    public void setTableAndChair(int table, int chair) {
        this.table = table;
        this.chair = chair;
    }

    /**
     * -1 in table and chair marks a user who is not seated. Only these two fields change.
     */
    public void reset() {
        table = -1;
        chair = -1;
    }

    /**
     * Copies every field, including id and online, which have no getters. This instance
     * keeps its identity, so lists holding it see the new values.
     */
    public void copyFrom(Score o) {
        id = o.id;
        name = o.name;
        table = o.table;
        chair = o.chair;
        observer = o.observer;
        online = o.online;
        inGame = o.inGame;
        inTournament = o.inTournament;
        userIcon = o.userIcon;
    }
}
