/*
 * Runs the grande betting round with the same flow as chica. handleAction records each action in
 * the shared actions array, announces it, updates the Bet and moves the PhaseController, then
 * writes the next seat's TurnState. Grande differs when the phase ends: after advancePhase, the
 * next phase's first decider is located and given DECISION_PHASE. An accepted ordago is decided by
 * pickBestIndex, which scans rank counts upward from index 0.
 */
package com.rentaren.musonline.game.phase;

import com.badlogic.gdx.Gdx;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.GameConstants.PlayerAction;
import com.rentaren.musonline.assets.GameConstants.TurnState;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.bet.Bet;
import com.rentaren.musonline.bet.PhaseController;
import com.rentaren.musonline.bet.ScoreTracker;
import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.game.screen.BaseGameScreen;

import java.util.ArrayList;

public class GrandePhase extends PhaseBase {

    private static final String TAG = GrandePhase.class.getName();
    private BaseGameScreen view;
	private RoundManager match;
	private PhaseController turn;
    private ScoreTracker scores;
	private TurnState[] responses;
	private Player[] hands;

	public GrandePhase(final BaseGameScreen view, final RoundManager match) {
        this.view = view;
		this.match = match;
		this.turn = match.getPhaseMachine();
        this.scores = match.getScoreTracker();
		this.responses = match.getTurnStates();
		this.hands = match.getPlayers();
		bet = new Bet(scores, turn);
	}

	/**
	 * A true result from register announces a plain envido of pts, and false announces a raise.
	 * The speaker must advance before the turn seat is read so RESPONSE reaches the answering
	 * seat.
	 */
	private void envido(int seat, int pts) {
		actions[seat] = PlayerAction.ENVIDO;
		if (bet.register(seat, pts))
            view.dispatchMessage(GameConstants.announceEnvido(view.getPlayerName(seat), pts));
		else
            view.dispatchMessage(GameConstants.announceEnvidoMas(view.getPlayerName(seat), pts));
		turn.advanceSpeaker();
		responses[turn.getTurnSeat()] = TurnState.RESPONSE;
	}

	private void noQuiero(int seat) {
		actions[seat] = PlayerAction.NO_QUIERO;
        view.dispatchMessage(GameConstants.announceNoQuiero(view.getPlayerName(seat)));
		if (bet.refuseBet(seat)) {
            view.dispatchMessage(GameConstants.announceEnvidoTaken(view.getPlayerName(bet.getBettor()), bet.getLastBet()));
			// When no juego was won, the phase advances. The first decider found after that gets
			// DECISION_PHASE.
			if (!scores.isJuegoWon()) {
                turn.advancePhase();
                turn.findFirstDecider();
                responses[turn.getTurnSeat()] = TurnState.DECISION_PHASE;
            }
		} else {
			// If the refusal leaves the bet open, the refuser's partner answers: with ORDAGO when
			// the bet is closed, RESPONSE otherwise.
			turn.moveToPartner();
			if (bet.isClosed())
				responses[turn.getTurnSeat()] = TurnState.ORDAGO;
			else
				responses[turn.getTurnSeat()] = TurnState.RESPONSE;
		}
	}

	/**
	 * Registers pts without using the result and puts the answering seat in ORDAGO. It vibrates
	 * 500 ms when the setting is on.
	 */
	private void ordago(int seat, int pts) {
		actions[seat] = PlayerAction.ORDAGO;
        view.dispatchMessage(GameConstants.announceOrdagoCalled(view.getPlayerName(seat)));
        if (Settings.isVibrationOrdagoOn()) Gdx.input.vibrate(500);
        bet.register(seat, pts);
		turn.advanceSpeaker();
		responses[turn.getTurnSeat()] = TurnState.ORDAGO;
	}

	private void paso(int seat) {
		actions[seat] = PlayerAction.PASO;
        view.dispatchMessage(GameConstants.announcePaso(view.getPlayerName(seat)));
        // Unlike chica, the next decider is found and set to DECISION_PHASE even after a priority
        // seat's pass has moved the phase on.
        if (turn.hasPriority(seat))
			turn.advancePhase();
		turn.advanceToNextDecider();
		responses[turn.getTurnSeat()] = TurnState.DECISION_PHASE;
	}

	private void quiero(int seat) {
		actions[seat] = PlayerAction.QUIERO;
        // True means the ordago path: the winner receives pointsToWin points and the phase is not
        // advanced here.
        if (bet.acceptBet()) {
            view.dispatchMessage(GameConstants.announceOrdagoQuiero(view.getPlayerName(seat)));
            //calculate winner
            int idx = pickBestIndex();
            view.dispatchMessage(GameConstants.announceOrdagoWon(view.getPlayerName(idx)));
            scores.addPoints(idx, BaseGameScreen.pointsToWin);
            if (scores.isJuegoWon())
                return;
        } else {
            view.dispatchMessage(GameConstants.announceQuiero(view.getPlayerName(seat)));
            turn.advancePhase();
            // A plain acceptance opens the next phase with its first decider in DECISION_PHASE.
            turn.findFirstDecider();
            responses[turn.getTurnSeat()] = TurnState.DECISION_PHASE;
        }
	}

	/**
	 * Keeps the seats with the highest getCounter value for each rank from index 0 up to 7 and
	 * returns as soon as one seat is left. Example: counts of 2,2,1,0 at rank 0 keep seats 0 and
	 * 1; at rank 1, counts of 1 and 0 return seat 0.
	 */
	public int pickBestIndex() {
		ArrayList<Integer> candidates = new ArrayList<>();
		ArrayList<Integer> winner = new ArrayList<>();
		for (int i = 0; i < 4; ++i)
			candidates.add(i);
		int value;
		int best;
		int sum = 0;
		for (int rank = 0; rank < 8; ++rank) {
			best = 0;
			for (Integer candidate : candidates) {
				// Zero counts tie with the starting best of 0 and join winner until a positive
				// count clears it.
				value = hands[candidate].getCounter(rank);
				if (value > best) {
					best = value;
					winner.clear();
					winner.add(candidate);
				} else if (value == best)
					winner.add(candidate);
			}
			// Once the top counts add up to 4, scanning stops and relativeSeat breaks the
			// remaining tie.
			sum += best;
			if (winner.size() == 1)
				return winner.get(0);
			else if (sum == 4)
				break;
			else if (winner.size() > 1) {
				candidates.clear();
				candidates.addAll(winner);
				winner.clear();
			}
		}
		// The tied seat with the smallest relativeSeat wins. idx stays -1 if winner is empty.
		best = 99;
		int idx = -1;
		int relative;
		for (Integer candidate : winner) {
			relative = turn.relativeSeat(candidate);
			if (relative < best) {
				best = relative;
				idx = candidate;
			}
		}
		return idx;
	}

	public void start() {
		resetActions();
		resetBet();
	}

	/**
	 * Any other action is logged and reported through RoundManager.showError, and no state
	 * changes.
	 */
	public void handleAction(PlayerAction action, int seat, int pts) {
		switch (action) {
		case PASO:
			paso(seat);
			break;
		case ENVIDO:
			envido(seat, pts);
			break;
		case ORDAGO:
			ordago(seat, pts);
			break;
		case QUIERO:
			quiero(seat);
			break;
		case NO_QUIERO:
			noQuiero(seat);
			break;
		default:
            String msg = "ERROR. No existe "+action+" para la fase GRANDE.";
            Gdx.app.error(TAG, msg);
            match.showError(msg);
            break;
		}
	}
}
