package com.rentaren.musonline.tournament;

public class QuickTournament {
    private int id;
    private TournamentStatus status;
    private int[] wonPairs;
    private String[][] names;
    private int[][] scores;

    public enum TournamentStatus {
        OPEN,
        IN_PROGRESS,
        LOADING
    }

    /**
     * Keeps the given arrays by reference, and the getters return them uncopied. Callers can
     * therefore change a tournament's contents in place.
     */
    public QuickTournament(int id, TournamentStatus status, int[] wonPairs, String[][] names, int[][] scores) {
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

    public TournamentStatus getStatus() {
        return status;
    }

    public int[] getWonPairs() {
        return wonPairs;
    }
}
