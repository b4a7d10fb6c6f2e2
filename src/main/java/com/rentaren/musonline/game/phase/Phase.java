/*
 * Holds the four-seat action array that every phase shares.
 */
package com.rentaren.musonline.game.phase;

import com.rentaren.musonline.assets.GameConstants.PlayerAction;

public interface Phase {

	public static PlayerAction[] actions = new PlayerAction[4];
	
}
