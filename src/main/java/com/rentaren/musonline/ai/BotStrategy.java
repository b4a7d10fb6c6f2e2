/*
 * Chooses the next move for a computer-controlled seat in a mus round. decide first sets the
 * difficulty level. It then checks whether the seat must accept a standing bet because a score
 * total is within one point of pointsToWin. Otherwise it routes by the round's phase to one
 * per-phase method, which routes by the seat's turn state and the level to an outside rule class.
 * The static fields level, roll and bet are shared state: decide sets level and resets roll and
 * bet before any rule runs, ResponseRules helpers write roll and bet, and decide reads bet
 * afterwards to build the PlayerSeat.
 */
package com.rentaren.musonline.ai;

import com.rentaren.musonline.assets.GameConstants.AiLevel;
import com.rentaren.musonline.assets.GameConstants.PlayerAction;
import com.rentaren.musonline.assets.GameConstants.RoundStage;
import com.rentaren.musonline.assets.GameConstants.TurnState;
import com.rentaren.musonline.ai.decision.BetDecisions;
import com.rentaren.musonline.ai.decision.BidDecider;
import com.rentaren.musonline.ai.decision.BiddingRules;
import com.rentaren.musonline.ai.decision.MusAiStrategy;
import com.rentaren.musonline.ai.decision.MusBidStrategy;
import com.rentaren.musonline.ai.decision.MusStrategy;
import com.rentaren.musonline.bet.Bet;
import com.rentaren.musonline.bet.PhaseController;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.game.table.PlayerSeat;
import com.rentaren.musonline.odds.HandActionRules;

public class BotStrategy {
	/**
	 * Written by decide on every call and read by each per-phase method, so those methods give a
	 * level-based answer only after decide has run; a null botLevel falls back to
	 * BaseGameScreen.aiStyle.
	 */
	private static AiLevel level;
	
	/**
	 * Holds the last 1..100 draw made by ResponseRules helpers; decide resets it to 0 before each
	 * decision.
	 */
	public static int roll = 0;
	/**
	 * Bet amount placed in the PlayerSeat that decide returns. decide sets it to -1 first, so it
	 * stays -1 unless a rule helper such as ResponseRules.envidoBet or rollRange writes it.
	 */
	public static int bet = 0;
	
	/**
	 * Returns null when no action results. That happens when the seat is in a TANTEO turn state
	 * other than CONTINUE, or its turn state has no case in the per-phase switch. It also happens
	 * when, outside the canCheck fallbacks, the level is neither Intermedio nor Agresivo.
	 * Otherwise the PlayerSeat carries the action, the seat whose turn it is and the bet field.
	 */
	public static PlayerSeat decide(AiLevel botLevel, RoundManager round, boolean canCheck) {
		if (botLevel == null) {
			level = BaseGameScreen.aiStyle;
		} else {
			level = botLevel;
		}
		
		// Reset before any rule runs, so a bet left by an earlier decision is not reused; -1 is
		// the same no-bet value that rollRange uses for PASO.
		roll = 0;
		bet = -1;
		PlayerAction action = null;
		
		PhaseController phaseCtrl = round.getPhaseMachine();
		
		int seat = phaseCtrl.getTurnSeat();
		
		// Checked before the phase switch. A seat facing a bet or ordago whose side is within 1
		// point of pointsToWin always answers QUIERO.
		if (canRespond(round)) {
			// No rule helper runs on this path, so the returned seat carries bet -1.
			action = PlayerAction.QUIERO;
		} else {
			switch(phaseCtrl.getPhase()) {
			case MUS:				
				action = decideMus(round, canCheck);
				break;
			case GRANDE:
				action = decideGrande(round, canCheck);
				break;
			case CHICA:
				action = decideChica(round, canCheck);
				break;
			case PARES:
				action = decidePares(round, canCheck);
				break;
			case JUEGO:
				action = decideJuego(round, canCheck);
				break;
			case PUNTO:
				action = decidePunto(round, canCheck);
				break;
			case TANTEO:
				// Only CONTINUE yields an action here; any other turn state ends the call with
				// null before the final check.
				if (round.getTurnStates()[seat] == TurnState.CONTINUE)
					action = decideTanteo(round, canCheck);
				else
					return null;
				break;
			case EXIT:
				// EXIT needs no turn-state check or rule class and always answers EXIT.
				action = exitAction();
			}
		}
		
		if (action == null)
			return null;
		else
			return new PlayerSeat(action, seat, bet);
	}
	
	/**
	 * Picks the chica move by turn state: DECISION_PHASE opens, RESPONSE answers a standing bet
	 * and ORDAGO answers an ordago. When canCheck is true the passive answer wins at any level:
	 * PASO when opening, NO_QUIERO otherwise. Intermedio asks HandActionRules about the player
	 * alone, adding the handler's Bet only when responding, while Agresivo asks BidDecider with
	 * the whole round. Turn states without a case leave the action null.
	 */
	private static PlayerAction decideChica(RoundManager round, boolean canCheck) {
		PlayerAction action = null;
		PhaseController phaseCtrl = round.getPhaseMachine();
		
		int seat = phaseCtrl.getTurnSeat();
		TurnState state = round.getTurnStates()[seat];
		Player player = round.getPlayer(seat);
		// Read only by the Intermedio RESPONSE branch.
		Bet bet = round.getChicaHandler().getBet();
		
		switch(state) {
		case DECISION_PHASE:
			if (canCheck) {
				action = PlayerAction.PASO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveChicaMove(player);
			} else if (level == AiLevel.Agresivo) {
				action = BidDecider.decideOpening(round, player);
			}
			break;
		case RESPONSE:
			if (canCheck) {
				action = PlayerAction.NO_QUIERO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveChicaMoveWithStake(player, bet);
			} else if (level == AiLevel.Agresivo) {
				action = BidDecider.decideEnvido(round, player);
			}
			break;
		case ORDAGO:
			if (canCheck) {
				action = PlayerAction.NO_QUIERO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveChicaBet(player);
			} else if (level == AiLevel.Agresivo) {
				action = BidDecider.decideOrdago(round, player);
			}
			break;
		}
		
		return action;
	}
	
	private static PlayerAction exitAction() {
		return PlayerAction.EXIT;
	}
	
	/**
	 * Returns true when a whole-number draw from 1 to 100 is at most percentage, so 0 never
	 * succeeds and 100 or more always does; for example percentage 30 succeeds on draws 1..30. The
	 * draw is held in a local variable, so the shared roll field is not updated.
	 */
	public static boolean chance(int percentage, String information) {
		// Math.random() lies in [0,1), so multiplying by 100, adding 1 and truncating gives
		// 1..100.
		int roll = (int)(Math.random()*100 + 1);
			
		if (roll <= percentage) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Labels returned by evaluateHand, whose tests run in the order LIMIT, NEAR, POSITIVE or
	 * NEGATIVE, PRECAUTION, then FAR.
	 */
	public enum HandEvaluation {FAR, PRECAUTION, POSITIVE, NEGATIVE, NEAR, LIMIT}
	
	/**
	 * Seats 0 and 2 are judged on total(1), and seats 1 and 3 on total(0). The 3, 7 and 11 margins
	 * are tested in this order, so LIMIT wins over NEAR. For example, with pointsToWin 40, seat 1,
	 * total(0)=35 and total(1)=20: 35+3 falls short, 35+7 reaches it and 20+7 does not, giving
	 * NEGATIVE.
	 */
	public static HandEvaluation evaluateHand(RoundManager round, int seat) {		
		int bustScore = BaseGameScreen.pointsToWin;
		
		int totalScore = round.getScoreTracker().getTotal(0);
		int oppScore = round.getScoreTracker().getTotal(1);
		
		int team = 0;
		
		if (seat == 0 || seat == 2) {
			team = 1;
		}
		
		if (totalScore + 3 >= bustScore && team == 0) {
			return HandEvaluation.LIMIT;
		} else if (oppScore + 3 >= bustScore && team != 0) {
			return HandEvaluation.LIMIT;
		} else if (totalScore + 7 >= bustScore && oppScore + 7 >= bustScore) {
			return HandEvaluation.NEAR;
		} else if (totalScore + 7 >= bustScore) {
			if (team != 0)
				return HandEvaluation.POSITIVE;
			else
				return HandEvaluation.NEGATIVE;
		} else if (oppScore + 7 >= bustScore) {
			if (team == 0)
				return HandEvaluation.POSITIVE;
			else
				return HandEvaluation.NEGATIVE;
		} else if (totalScore + 11 >= bustScore && team == 0) {
			return HandEvaluation.PRECAUTION;
		} else if (oppScore + 11 >= bustScore && team != 0) {
			return HandEvaluation.PRECAUTION;
		} else {
			return HandEvaluation.FAR;
		}
	}
	
	/**
	 * Same layout as decideChica, using the Grande handler's Bet and MusAiStrategy for Agresivo;
	 * no canActIn flag is computed for this phase.
	 */
	private static PlayerAction decideGrande(RoundManager round, boolean canCheck) {
		PlayerAction action = null;
		PhaseController phaseCtrl = round.getPhaseMachine();
		
		int seat = phaseCtrl.getTurnSeat();
		TurnState state = round.getTurnStates()[seat];
		Player player = round.getPlayer(seat);
		Bet bet = round.getGrandeHandler().getBet();
		
		switch(state) {
		case DECISION_PHASE:
			if (canCheck) {
				action = PlayerAction.PASO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveGrandeMove(player);
			} else if (level == AiLevel.Agresivo) {
				action = MusAiStrategy.chooseMove(round, player);
			}
			break;
		case RESPONSE:
			if (canCheck) {
				action = PlayerAction.NO_QUIERO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveGrandeMoveWithStake(player, bet);
			} else if (level == AiLevel.Agresivo) {
				action = MusAiStrategy.chooseSpecialMove(round, player);
			}
			break;
		case ORDAGO:
			if (canCheck) {
				action = PlayerAction.NO_QUIERO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveGrandeBet(player);
			} else if (level == AiLevel.Agresivo) {
				action = MusAiStrategy.chooseOrdagoResponse(round, player);
			}
			break;
		}
		
		return action;
	}
	
	/**
	 * True only in the five betting phases GRANDE through PUNTO, when meetsThreshold with margin 1
	 * holds and the seat's turn state is RESPONSE or ORDAGO; MUS, TANTEO and EXIT always go on to
	 * the phase switch.
	 */
	private static boolean canRespond(RoundManager round) {
		PhaseController phaseCtrl = round.getPhaseMachine();
		int seat = phaseCtrl.getTurnSeat();
		
		if ((phaseCtrl.getPhase() == RoundStage.GRANDE || 
				phaseCtrl.getPhase() == RoundStage.CHICA || 
				phaseCtrl.getPhase() == RoundStage.PARES|| 
				phaseCtrl.getPhase() == RoundStage.JUEGO || 
				phaseCtrl.getPhase() == RoundStage.PUNTO) && 
				meetsThreshold(round, seat, 1) &&
				(round.getTurnStates()[seat] == TurnState.RESPONSE || round.getTurnStates()[seat] == TurnState.ORDAGO)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Uses the same seat-to-total mapping as evaluateHand. For example, pointsToWin 40, seat 3,
	 * total(0)=39 and threshold 1 gives 39+1 >= 40, which is true.
	 */
	public static boolean meetsThreshold(RoundManager round, int seat, int threshold) {
		int bustScore = BaseGameScreen.pointsToWin;
		
		int totalScore = round.getScoreTracker().getTotal(0);
		int oppScore = round.getScoreTracker().getTotal(1);
		
		int team = 0;
		
		if (seat == 0 || seat == 2) {
			team = 1;
		}
		
		// With threshold 0 this tests whether the judged total has already reached pointsToWin;
		// larger thresholds widen the margin, as evaluateHand does with 3, 7 and 11.
		if (totalScore + threshold >= bustScore && team == 0) {
			return true;
		} else if (oppScore + threshold >= bustScore && team != 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Same layout as decideChica, using the Juego handler's Bet and MusBidStrategy for Agresivo;
	 * all three Intermedio rules also receive the flag from phaseCtrl.canActIn for this seat and
	 * JUEGO.
	 */
	private static PlayerAction decideJuego(RoundManager round, boolean canCheck) {
		PlayerAction action = null;
		PhaseController phaseCtrl = round.getPhaseMachine();
		
		int seat = phaseCtrl.getTurnSeat();
		TurnState state = round.getTurnStates()[seat];
		Player player = round.getPlayer(seat);
		Bet bet = round.getJuegoHandler().getBet();
		boolean isMano = phaseCtrl.canActIn(seat, RoundStage.JUEGO) ? true : false;
		
		switch(state) {
		case DECISION_PHASE:
			if (canCheck) {
				action = PlayerAction.PASO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveJuegoMove(player, isMano);
			} else if (level == AiLevel.Agresivo) {
				action = MusBidStrategy.decideOpening(round, player);
			}
			break;
		case RESPONSE:
			if (canCheck) {
				action = PlayerAction.NO_QUIERO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveJuegoMoveWithStake(player, isMano, bet);
			} else if (level == AiLevel.Agresivo) {
				action = MusBidStrategy.decideJuego(round, player);
			}
			break;
		case ORDAGO:
			if (canCheck) {
				action = PlayerAction.NO_QUIERO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveJuegoBet(player, isMano);
			} else if (level == AiLevel.Agresivo) {
				action = MusBidStrategy.decideOrdago(round, player);
			}
			break;
		}
		
		return action;
	}
	
	/**
	 * In the MUS turn state canCheck makes the seat call MUS, and otherwise the level's rule picks
	 * the call. In MUS_DISCARD canCheck is ignored and the level's rule picks the discard. No Bet
	 * is read here, so bet stays -1 unless the chosen rule writes it.
	 */
	private static PlayerAction decideMus(RoundManager round, boolean canCheck) {
		PlayerAction action = null;
		PhaseController phaseCtrl = round.getPhaseMachine();
		
		int seat = phaseCtrl.getTurnSeat();
		TurnState state = round.getTurnStates()[seat];
		Player player = round.getPlayer(seat);
		
		switch(state) {
		case MUS:
			if (canCheck) {
				action = PlayerAction.MUS;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveMusCall(player);
			} else if (level == AiLevel.Agresivo) {
				action = MusStrategy.chooseCall(round, player);
			}
			break;
		case MUS_DISCARD:
			if (round.getTurnStates()[seat] != TurnState.MUS_DISCARD)
				return null;
			else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveDiscard(player);
			} else if (level == AiLevel.Agresivo) {
				action = MusStrategy.chooseDiscard(round, player);
			}
			break;
		}
		
		return action;
	}
	
	/**
	 * Same layout as decideChica, using the Pares handler's Bet and BiddingRules for Agresivo; the
	 * canActIn flag reaches only the Intermedio RESPONSE rule, not the opening or ordago ones.
	 */
	private static PlayerAction decidePares(RoundManager round, boolean canCheck) {
		PlayerAction action = null;
		PhaseController phaseCtrl = round.getPhaseMachine();
		
		int seat = phaseCtrl.getTurnSeat();
		TurnState state = round.getTurnStates()[seat];
		Player player = round.getPlayer(seat);
		Bet bet = round.getParesHandler().getBet();
		boolean isMano = phaseCtrl.canActIn(seat, RoundStage.PARES) ? true : false;
		
		switch(state) {
		case DECISION_PHASE:
			if (canCheck) {
				action = PlayerAction.PASO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveParesMove(player);
			} else if (level == AiLevel.Agresivo) {
				action = BiddingRules.chooseOpeningBid(round, player);
			}
			break;
		case RESPONSE:
			if (canCheck) {
				action = PlayerAction.NO_QUIERO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveParesMoveWithStake(player, isMano, bet);
			} else if (level == AiLevel.Agresivo) {
				action = BiddingRules.choosePairsBid(round, player);
			}
			break;
		case ORDAGO:
			if (canCheck) {
				action = PlayerAction.NO_QUIERO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolveParesBet(player);
			} else if (level == AiLevel.Agresivo) {
				action = BiddingRules.chooseResponse(round, player);
			}
			break;
		}
		
		return action;
	}
	
	/**
	 * Same layout as decideChica, using the Punto handler's Bet and BetDecisions for Agresivo;
	 * each of the three Intermedio rules receives the canActIn flag for PUNTO.
	 */
	private static PlayerAction decidePunto(RoundManager round, boolean canCheck) {
		PlayerAction action = null;
		PhaseController phaseCtrl = round.getPhaseMachine();
			
		int seat = phaseCtrl.getTurnSeat();
		TurnState state = round.getTurnStates()[seat];
		Player player = round.getPlayer(seat);
		Bet bet = round.getPuntoHandler().getBet();
		boolean isMano = phaseCtrl.canActIn(seat, RoundStage.PUNTO) ? true : false;
		
		switch(state) {
		case DECISION_PHASE:
			if (canCheck) {
				action = PlayerAction.PASO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolvePuntoMove(player, isMano);
			} else if (level == AiLevel.Agresivo) {
				action = BetDecisions.chooseOpeningAction(round, player);
			}
			break;
		case RESPONSE:
			if (canCheck) {
				action = PlayerAction.NO_QUIERO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolvePuntoMoveWithStake(player, isMano, bet);
			} else if (level == AiLevel.Agresivo) {
				action = BetDecisions.chooseTotalBet(round, player);
			}
			break;
		case ORDAGO:
			if (canCheck) {
				action = PlayerAction.NO_QUIERO;
			} else if (level == AiLevel.Intermedio) {
				action = HandActionRules.resolvePuntoBet(player, isMano);
			} else if (level == AiLevel.Agresivo) {
				action = BetDecisions.chooseOrdagoResponse(round, player);
			}
			break;
		}
		
		return action;
	}
	
	/**
	 * canCheck is not read; the turn state alone decides, giving CONTINUE or null. decide calls
	 * this only when the state is already CONTINUE.
	 */
	private static PlayerAction decideTanteo(RoundManager round, boolean canCheck) {
		PlayerAction action = null;
		PhaseController phaseCtrl = round.getPhaseMachine();
		
		int seat = phaseCtrl.getTurnSeat();
		TurnState state = round.getTurnStates()[seat];
		
		if (state == TurnState.CONTINUE)
			action = PlayerAction.CONTINUE;
		else
			return null;
		
		return action;
	}
}
