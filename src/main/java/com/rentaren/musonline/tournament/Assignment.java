package com.rentaren.musonline.tournament;

import com.rentaren.musonline.assets.GameConstants;

/**
 * Which optional arrays get set depends on the constructor. The rest stay null, so getScores and
 * getCounts may return null.
 */
public class Assignment {
    private GameConstants.PlayerAction group;

    private int index;

    private int seat;

    private int round;

    private int[] scores;

    private int[] counts;

    private boolean[] flags;

    /**
     * Keeps the caller's flags array itself. Scores and counts stay null.
     */
    public Assignment(int index, GameConstants.PlayerAction group, int seat, int round, boolean[] flags) {
        this.index = index;
        this.group = group;
        this.seat = seat;
        this.round = round;
        this.flags = flags;
    }

    public int getRound() {
        return round;
    }

    public GameConstants.PlayerAction getGroup() {
        return group;
    }

    public int getIndex() {
        return index;
    }

    public int getSeat() {
        return seat;
    }

    public int[] getCounts() {
        return counts;
    }

    public int[] getScores() {
        return scores;
    }

    /**
     * Leaves scores, counts and flags null.
     */
    public Assignment(int index, GameConstants.PlayerAction group, int seat, int round) {
        this.index = index;
        this.group = group;
        this.seat = seat;
        this.round = round;
    }

    /**
     * Stores both arrays by reference, so later changes by the caller show through the getters.
     * Flags stays null.
     */
    public Assignment(int index, GameConstants.PlayerAction group, int seat, int round, int[] sc, int[] ct) {
        this.index = index;
        this.group = group;
        this.seat = seat;
        this.round = round;
        this.scores = sc;
        this.counts = ct;
    }
}
