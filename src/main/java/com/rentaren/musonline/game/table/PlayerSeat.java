/*
 * Records one action taken at a seat, with a numeric value; the fields are set once in the
 * constructor and only read afterwards.
 */
package com.rentaren.musonline.game.table;

import com.rentaren.musonline.assets.GameConstants;

public class PlayerSeat {

    private GameConstants.PlayerAction action;
    private int seat, value;

    public PlayerSeat(GameConstants.PlayerAction action, int seat, int value){

        this.action = action;
        this.seat = seat;
        this.value = value;

    }

    public int getValue() {
        return value;
    }

    public GameConstants.PlayerAction getAction() {
        return action;
    }

    public int getSeat() {
        return seat;
    }
}
