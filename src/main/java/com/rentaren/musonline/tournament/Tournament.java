package com.rentaren.musonline.tournament;

import java.util.ArrayList;

import com.rentaren.musonline.game.table.Card2;

public class Tournament {
    private ArrayList<Round> rounds;
    private String title;
    private ArrayList<HallUser> scores;
    private int currentRound;
    private ArrayList<Card2> groups;
    private int currentSlot;
    private String key;
    private ArrayList<RankingEntry>[][] divisionGrid;

    /**
     * Starts with two LOADING placeholder rounds, an empty score list and a 12x2 grid of null
     * division lists. Round and slot start at -1 for "none selected".
     */
    public Tournament(String k) {
        this.key = k;
        this.scores = new ArrayList<>();
        initRounds();
        // Java cannot create a generic array, hence the raw ArrayList array. New arrays already
        // hold null, so the loop only makes that explicit.
        this.divisionGrid = new ArrayList[12][2];
        for (int i = 0; i < 12; i++) {
            this.divisionGrid[i][0] = null;
            this.divisionGrid[i][1] = null;
        }
        this.currentRound = -1;
        this.currentSlot = -1;
        this.groups = new ArrayList<>();
    }

    private void initRounds() {
        rounds = new ArrayList<>();
        // The placeholder rounds share these arrays. They have zero length, so nothing can be
        // written through them.
        int[] emptySlots = new int[0];
        String[][] emptyNames = new String[0][];
        int[][] emptyScores = new int[0][];
        for (int i = 0; i < 2; i++) {
            rounds.add(new Round(i, Round.RoundStatus.LOADING, emptySlots, emptyNames, emptyScores));
        }
    }

    /**
     * Rows 0 to 11 are indexed directly and 100 maps to row 11. Any other p outside 0..11, or s
     * outside 0..1, throws ArrayIndexOutOfBoundsException. The result is null for a cell never
     * set.
     */
    public ArrayList<RankingEntry> getDivisions(int p, int s) {
        // round 100 is kept in the last row
        if (p == 100)
            return this.divisionGrid[this.divisionGrid.length - 1][s];
        return this.divisionGrid[p][s];
    }

    public ArrayList<Round> getRounds() {
        return rounds;
    }

    public ArrayList<Card2> getGroups() {
        return groups;
    }

    public ArrayList<HallUser> getScores() {
        return scores;
    }

    public String getTitle() {
        return title;
    }

    public int getRowCount() {
        return divisionGrid.length;
    }

    public String getKey() {
        return key;
    }

    public int getCurrentSlot() {
        return currentSlot;
    }

    public int getCurrentRound() {
        return currentRound;
    }

    public void setGroups(ArrayList<Card2> groups) {
        this.groups = groups;
    }

    /**
     * Also makes round and slot current and replaces the title. Because 100 maps to the last row,
     * rounds 11 and 100 share it and overwrite each other.
     */
    public void setDivision(int round, int slot, String title, ArrayList<RankingEntry> divs) {
        this.currentRound = round;
        this.currentSlot = slot;
        this.title = title;
        if (round == 100)
            divisionGrid[divisionGrid.length - 1][slot] = divs;
        else
            divisionGrid[round][slot] = divs;
    }

    public void setRounds(ArrayList<Round> rounds) {
        this.rounds = rounds;
    }

    public void setScores(ArrayList<HallUser> scores) {
        this.scores = scores;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCurrentSlot(int slot) {
        this.currentSlot = slot;
    }

    public void setCurrentRound(int round) {
        this.currentRound = round;
    }
}
