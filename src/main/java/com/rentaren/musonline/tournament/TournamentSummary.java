package com.rentaren.musonline.tournament;

import java.util.ArrayList;

public class TournamentSummary {

    private int gameType;
    private int lastEventId;
    private int table;

    private ArrayList<Competitor> entries;

    private int ownChair;
    private int firstPlayer;
    private int manoSeat;
    private ArrayList<Assignment> actions;
    private boolean shuffled;

    private boolean gameFinished = false;
    private int pairWon = -1;

    public ArrayList<Assignment> getActions() {
        return actions;
    }

    public int getFirstPlayer() {
        return firstPlayer;
    }

    /**
     * 0 maps to PUBLIC, 1 to CLASSIFICATION and 2 to TOURNAMENT. Any other gameType yields null, so
     * check for null before switching on the result.
     */
    public TournamentKind getType() {
        if (gameType == 0)
            return TournamentKind.PUBLIC;
        else if (gameType == 1)
            return TournamentKind.CLASSIFICATION;
        else if (gameType == 2)
            return TournamentKind.TOURNAMENT;
        return null;
    }

    public int getLastEventId() {
        return lastEventId;
    }

    public int getOwnChair() {
        return ownChair;
    }

    public int getManoSeat() {
        return manoSeat;
    }

    public ArrayList<Competitor> getEntries() {
        return entries;
    }

    public int getTable() {
        return table;
    }

    public boolean isShuffled() {
        return shuffled;
    }

    public void setLastEventId(int lastEventId) {
        this.lastEventId = lastEventId;
    }

    public void setShuffled(boolean shuffled) {
        this.shuffled = shuffled;
    }

    public void setEntries(ArrayList<Competitor> entries) {
        this.entries = entries;
    }

    /**
     * A pairWon of -1 goes with a game not finished, matching the values set at construction.
     */
    public void setResult(boolean gameFinished, int pairWon) {
        this.gameFinished = gameFinished;
        this.pairWon = pairWon;
    }

    public enum TournamentKind {
        PUBLIC,
        CLASSIFICATION,
        TOURNAMENT
    }

    /**
     * LastEventId always starts at 0 and gameFinished starts cleared. The lists are kept by reference,
     * so outside edits show through getEntries and getActions. FirstPlayer comes before entries in
     * the argument order.
     */
    public TournamentSummary(int gameType, int table, int ownChair, int firstPlayer, ArrayList<Competitor> entries, ArrayList<Assignment> actions, boolean shuffled, int manoSeat) {
        this.gameType = gameType;
        this.table = table;
        this.ownChair = ownChair;
        this.entries = entries;
        this.firstPlayer = firstPlayer;
        this.actions = actions;
        this.shuffled = shuffled;
        this.lastEventId = 0;
        this.manoSeat = manoSeat;
        this.gameFinished = false;
        this.pairWon = -1;
    }
}
