package com.rentaren.musonline.game.table;

import com.rentaren.musonline.assets.GameConstants;

/**
 * Pairs a player action with a seat index and a value. The fields are assigned only in this
 * constructor and have no setters.
 */
public class PlayerSeat {

    private GameConstants.PlayerAction player;
    private int index, value;

    public PlayerSeat(GameConstants.PlayerAction player, int index, int value){

        this.player = player;
        this.index = index;
        this.value = value;

    }

    public int getValue() {
        return value;
    }

    public GameConstants.PlayerAction getPlayer() {
        return player;
    }

    public int getIndex() {
        return index;
    }
}
