package com.rentaren.musonline.tournament;

import java.util.ArrayList;

public class TournamentSummary {

    private int id;
    private int currentRound;
    private int playerCount;

    private ArrayList<Competitor> entries;

    private int teams;
    private int stages;
    private int capacity;
    private ArrayList<Assignment> assignments;
    private boolean open;

    private boolean pending = false;
    private int pendingCount = -1;

    public ArrayList<Assignment> getAssignments() {
        return assignments;
    }

    public int getStages() {
        return stages;
    }

    /**
     * 0 maps to PUBLIC, 1 to CLASSIFICATION and 2 to TOURNAMENT. Any other id yields null, so
     * check for null before switching on the result.
     */
    public TournamentKind getType() {
        if (id == 0)
            return TournamentKind.PUBLIC;
        else if (id == 1)
            return TournamentKind.CLASSIFICATION;
        else if (id == 2)
            return TournamentKind.TOURNAMENT;
        return null;
    }

    public int getCurrentRound() {
        return currentRound;
    }

    public int getTeams() {
        return teams;
    }

    public int getCapacity() {
        return capacity;
    }

    public ArrayList<Competitor> getEntries() {
        return entries;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public boolean isOpen() {
        return open;
    }

    public void setCurrentRound(int c) {
        this.currentRound = c;
    }

    public void setOpen(boolean o) {
        this.open = o;
    }

    public void setEntries(ArrayList<Competitor> entries) {
        this.entries = entries;
    }

    /**
     * A count of -1 goes with "not pending", matching the values set at construction.
     */
    public void setPending(boolean pen, int pendCount) {
        this.pending = pen;
        this.pendingCount = pendCount;
    }

    public enum TournamentKind {
        PUBLIC,
        CLASSIFICATION,
        TOURNAMENT
    }

    /**
     * CurrentRound always starts at 0 and pending starts cleared. The lists are kept by reference,
     * so outside edits show through getEntries and getAssignments. Stages comes before entries in
     * the argument order.
     */
    public TournamentSummary(int id, int count, int teams, int stages, ArrayList<Competitor> entries, ArrayList<Assignment> assignments, boolean open, int capacity) {
        this.id = id;
        this.playerCount = count;
        this.teams = teams;
        this.entries = entries;
        this.stages = stages;
        this.assignments = assignments;
        this.open = open;
        this.currentRound = 0;
        this.capacity = capacity;
        this.pending = false;
        this.pendingCount = -1;
    }
}
