package com.rentaren.musonline.game.phase;

import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.bet.Bet;

public abstract class PhaseBase implements Phase {

	/**
	 * Null until a subclass constructor assigns it. Calling resetBet before then throws
	 * NullPointerException.
	 */
	protected Bet bet = null;
	
	public Bet getBet() {
		return bet;
	}
	
	protected void resetBet() {
		bet.reset();
	}
	
	/**
	 * Resets seats 0 to 3 in the action array that every phase shares.
	 */
	protected void resetActions() {
        for (int i = 0; i < 4; ++i)
            Phase.actions[i] = GameConstants.PlayerAction.WAITING;
	}
}
