/*
 * Runs the chica betting round. handleAction passes each player action to a handler, which records
 * it in the shared actions array, announces it on the screen, updates the Bet and moves the
 * PhaseController. Each handler then writes the TurnState expected from the next seat to play.
 * start must run first so that every action is WAITING and the bet is reset. An accepted ordago is
 * settled by pickBestIndex.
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

public class ChicaPhase extends PhaseBase {

    private static final String TAG = ChicaPhase.class.getName();
    private BaseGameScreen view;
	private RoundManager match;
	private PhaseController turn;
    private ScoreTracker scores;
	/**
	 * Shared with RoundManager. Handlers write only the entry for the seat whose turn comes after
	 * the controller has moved.
	 */
	private TurnState[] responses;
	private Player[] hands;
	
	public ChicaPhase(final BaseGameScreen view, final RoundManager match) {
		this.view = view;
		this.match = match;
		this.turn = match.getPhaseMachine();
        this.scores = match.getScoreTracker();
		this.responses = match.getTurnStates();
		hands = match.getPlayers();
		bet = new Bet(scores, turn);
	}

	/**
	 * A true result from register announces a plain envido of pts, and false announces a raise.
	 * The speaker advances before the turn seat is read, so RESPONSE lands on the seat that must
	 * answer.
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
		// When refuseBet returns true, the bet is announced for getBettor's seat with
		// getLastBet. The phase advances only when no juego was won.
		if (bet.refuseBet(seat)) {
            view.dispatchMessage(GameConstants.announceEnvidoTaken(view.getPlayerName(bet.getBettor()), bet.getLastBet()));
			if (!scores.isJuegoWon())
				turn.advancePhase();
		} else {
			// When the refusal does not settle the bet, the refuser's partner answers instead:
			// with ORDAGO if the bet is closed, RESPONSE otherwise.
			turn.moveToPartner();
			if (bet.isClosed())
				responses[turn.getTurnSeat()] = TurnState.ORDAGO;
			else
				responses[turn.getTurnSeat()] = TurnState.RESPONSE;
		}
	}

	/**
	 * Registers pts the way envido does but ignores the result. The answering seat gets ORDAGO,
	 * and the device vibrates for 500 ms when that setting is on.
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
		// A pass from the seat with priority ends the chica phase. Any other pass hands the turn
		// to the next decider with DECISION_PHASE.
		if (turn.hasPriority(seat)) {
			turn.advancePhase();
		} else {
			turn.advanceToNextDecider();
			responses[turn.getTurnSeat()] = TurnState.DECISION_PHASE;
		}
	}

	private void quiero(int seat) {
		actions[seat] = PlayerAction.QUIERO;
        // True means the ordago path: the hand winner receives pointsToWin points at once, and
        // this branch never calls advancePhase.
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
        }
	}

	/**
	 * Goes through rank indexes from 7 down to 0, keeping only the seats with the highest
	 * getCounter value, and returns as soon as one seat remains. Example: counts of 1,1,0,0 at
	 * rank 7 leave seats 0 and 1; counts of 0 and 1 at rank 6 then return seat 1.
	 */
	public int pickBestIndex() {
		ArrayList<Integer> candidates = new ArrayList<>();
		ArrayList<Integer> winner = new ArrayList<>();
		for (int i = 0; i < 4; ++i) {
			candidates.add(i);
		}
		int value;
		int best;
		int sum = 0;
		for (int rank = 7; rank > -1; --rank) {
			best = 0;
			// A count of 0 ties with the starting best of 0, so zero-count seats join winner until
			// some seat shows a positive count.
			for (Integer candidate : candidates) {
				value = hands[candidate].getCounter(rank);
				if (value > best) {
					best = value;
					winner.clear();
					winner.add(candidate);
				} else if (value == best)
					winner.add(candidate);
			}
			// sum adds the top count of each rank. Once it reaches 4, counting stops and seat
			// order settles the tie.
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
		// Among the tied seats in winner, the one with the lowest relativeSeat wins. 99 only seeds
		// the minimum, and idx stays -1 when winner is empty.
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
	 * Unknown actions are logged and shown through RoundManager.showError without changing any
	 * state.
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
            String msg = "ERROR. No existe "+action+" para la fase CHICA.";
            Gdx.app.error(TAG, msg);
            match.showError(msg);
            break;
		}
	}
}
