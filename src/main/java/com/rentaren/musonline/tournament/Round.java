package com.rentaren.musonline.tournament;

public class Round {
    private int number;
    private RoundStatus status;
    private int[] slots;
    private String[][] names;
    private int[][] scores;

    public enum RoundStatus {
        OPEN,
        IN_PROGRESS,
        LOADING
    }

    /**
     * Keeps the given arrays by reference, and the getters return them uncopied. Callers can
     * therefore change a round's contents in place.
     */
    public Round(int n, RoundStatus s, int[] sl, String[][] nm, int[][] sc) {
        this.number = n;
        this.status = s;
        this.slots = sl;
        this.names = nm;
        this.scores = sc;
    }

    public String[][] getNames() {
        return names;
    }

    public int[][] getScores() {
        return scores;
    }

    public RoundStatus getStatus() {
        return status;
    }

    public int[] getSlots() {
        return slots;
    }
}
