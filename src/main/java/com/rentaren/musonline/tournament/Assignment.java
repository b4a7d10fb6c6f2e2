package com.rentaren.musonline.tournament;

import com.rentaren.musonline.assets.GameConstants;

/**
 * Which optional arrays get set depends on the constructor. The rest stay null, so getSets and
 * getPoints may return null.
 */
public class Assignment {
    private GameConstants.PlayerAction action;

    private int id;

    private int seat;

    private int bet;

    private int[] sets;

    private int[] points;

    private boolean[] discards;

    /**
     * Keeps the caller's discards array itself. Sets and points stay null.
     */
    public Assignment(int id, GameConstants.PlayerAction action, int seat, int bet, boolean[] discards) {
        this.id = id;
        this.action = action;
        this.seat = seat;
        this.bet = bet;
        this.discards = discards;
    }

    public int getBet() {
        return bet;
    }

    public GameConstants.PlayerAction getAction() {
        return action;
    }

    public int getId() {
        return id;
    }

    public int getSeat() {
        return seat;
    }

    public int[] getPoints() {
        return points;
    }

    public int[] getSets() {
        return sets;
    }

    /**
     * Leaves sets, points and discards null.
     */
    public Assignment(int id, GameConstants.PlayerAction action, int seat, int bet) {
        this.id = id;
        this.action = action;
        this.seat = seat;
        this.bet = bet;
    }

    /**
     * Stores both arrays by reference, so later changes by the caller show through the getters.
     * Discards stays null.
     */
    public Assignment(int id, GameConstants.PlayerAction action, int seat, int bet, int[] sets, int[] points) {
        this.id = id;
        this.action = action;
        this.seat = seat;
        this.bet = bet;
        this.sets = sets;
        this.points = points;
    }
}
