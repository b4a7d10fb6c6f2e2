package com.rentaren.musonline.tournament;

public class Round {
    private int id;
    private RoundStatus status;
    private int[] wonPairs;
    private String[][] names;
    private int[][] scores;

    public enum RoundStatus {
        OPEN,
        IN_PROGRESS,
        LOADING
    }

    /**
     * Keeps the given arrays by reference, and the getters return them uncopied. Callers can
     * therefore change a tournament's contents in place.
     */
    public Round(int id, RoundStatus status, int[] wonPairs, String[][] names, int[][] scores) {
        this.id = id;
        this.status = status;
        this.wonPairs = wonPairs;
        this.names = names;
        this.scores = scores;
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

    public int[] getWonPairs() {
        return wonPairs;
    }
}
