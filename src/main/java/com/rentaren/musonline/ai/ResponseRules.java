package com.rentaren.musonline.ai;

import com.rentaren.musonline.assets.GameConstants.PlayerAction;
import com.rentaren.musonline.game.screen.BaseGameScreen;

/**
 * Every helper writes BotStrategy.roll, and some also write BotStrategy.bet. BotStrategy.decide
 * reads bet after the helper returns.
 */
public abstract class ResponseRules {
	public static PlayerAction envidoBet(int envidoBet) {
		BotStrategy.bet = envidoBet;
		return PlayerAction.ENVIDO;
	}
	
	public static PlayerAction acceptChance(int chance) {
		BotStrategy.roll = (int)(Math.random()*100 + 1);
		
		if (BotStrategy.roll <= chance) {
			return PlayerAction.QUIERO;
		} else {
			return PlayerAction.NO_QUIERO;
		}
	}
	
	/**
	 * Rows are inclusive [low, high] pairs. The first rollRanges row containing the draw picks the
	 * betRanges row at the same index, so betRanges needs at least as many rows. For example, bet
	 * range [2,5] gives random*4+2, which is 2..5. No matching row, or a drawn 0, means PASO with
	 * bet -1. A bet equal to pointsToWin becomes ORDAGO.
	 */
	public static PlayerAction rollRange(int [][] betRanges, int [][] rollRanges) {
		BotStrategy.bet = 0;
		BotStrategy.roll = (int)(Math.random()*100 + 1);
		
		for (int i = 0; i < rollRanges.length; i++) {
			if (rollRanges[i][0] <= BotStrategy.roll && rollRanges[i][1] >= BotStrategy.roll) {
				BotStrategy.bet = (int) (Math.random() * (betRanges[i][1]+1 - betRanges[i][0]) + betRanges[i][0]);
				break;
			} 
		}
		
		if (BotStrategy.bet == 0) {
			BotStrategy.bet = -1;
			return PlayerAction.PASO;
		} else if (BotStrategy.bet == BaseGameScreen.pointsToWin) {
			return PlayerAction.ORDAGO;
		} else {
			return PlayerAction.ENVIDO;
		}
	}
	
	/**
	 * Accepts if any row whose bet range holds the bet also holds the draw. Overlapping rows are
	 * all tried, and BotStrategy.bet is left unchanged.
	 */
	public static PlayerAction acceptInRange(int [][] betRanges, int [][] rollRanges, int bet) {
		BotStrategy.roll = (int)(Math.random()*100 + 1);
		
		for (int i = 0; i < rollRanges.length; i++) {
			if (bet >= betRanges[i][0] && bet <= betRanges[i][1]) {
				if (BotStrategy.roll >= rollRanges[i][0] && BotStrategy.roll <= rollRanges[i][1])
					return PlayerAction.QUIERO;
			}
		}
		
		return PlayerAction.NO_QUIERO;
	}
	
	public static PlayerAction acceptOrRaise(int [][] betRanges, int [][] rollRanges, int highBet, int lastBet) {
		BotStrategy.roll = (int)(Math.random()*100 + 1);
		
		for (int i = 0; i < rollRanges.length; i++) {
			if (lastBet >= betRanges[i][0] && lastBet <= betRanges[i][1]) {
				if (BotStrategy.roll >= rollRanges[i][0] && BotStrategy.roll <= rollRanges[i][1]) {
					// Raises by 2 only if that stays within highBet. With highBet 10, a lastBet of
					// 8 raises and 9 just accepts.
					if (lastBet + 2 <= highBet) {
						BotStrategy.bet = 2;
						return PlayerAction.ENVIDO;
					} else {
						return PlayerAction.QUIERO;
					}
				}
			}
		}
		
		return PlayerAction.NO_QUIERO;
	}
}
