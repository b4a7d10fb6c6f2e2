package com.rentaren.musonline.game.phase;

import com.badlogic.gdx.Gdx;
import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.bet.Bet;
import com.rentaren.musonline.bet.PhaseController;
import com.rentaren.musonline.bet.ScoreTracker;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.GameConstants.CallState;
import com.rentaren.musonline.assets.GameConstants.PlayerAction;
import com.rentaren.musonline.assets.GameConstants.TurnState;
import com.rentaren.musonline.assets.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Maneja las fases de punto.
 *
 */
public class PuntoPhase extends PhaseBase
{
	/** Tag de Log. */
	private static final String TAG = PuntoPhase.class.getName();

	/** Tablero del juego.*/
	private BaseGameScreen board;
	/** Administrador de ronda.*/
	private RoundManager context;
	/** Administra las variables de estado.*/
	private PhaseController turnManager;
	/** Puntuación de la ronda.*/
	private ScoreTracker roundTracker;
	/** El estado de cada jugador.*/
	private TurnState[] phaseStates;
	/** Cada una de las manos de los jugadores.*/
	private Player[] hands;

	/**
	 * Crea la fase de punto.
	 *
	 * @param  board 		- El tablero del juego.
	 * @param  context 		- El administrador de ronda.
	*/
	public PuntoPhase(BaseGameScreen board, RoundManager context)
	{
		this.board = board;
		this.context = context;
		this.turnManager = context.getPhaseMachine();
		this.roundTracker = context.getScoreTracker();
		this.phaseStates = context.getTurnStates();
		this.hands = context.getPlayers();
		// Forzamos el estado inicial.
		bet = new Bet(roundTracker, turnManager);
	}

	/**
	 * Records ENVIDO for the seat and passes the turn on. The next speaker must answer in RESPONSE
	 * state.
	 */
	private void envido(int playerSeat, int points)
	{
		Phase.actions[playerSeat] = PlayerAction.ENVIDO;

		// register() runs in both branches, so the bet is always recorded. Its result only picks
		// between the plain envido message and the "más" message.
		if (bet.register(playerSeat, points))
			board.dispatchMessage(GameConstants.announceEnvido(board.getPlayerName(playerSeat), points));
		else
			board.dispatchMessage(GameConstants.announceEnvidoMas(board.getPlayerName(playerSeat), points));

		turnManager.advanceSpeaker();
		// advanceSpeaker() must run first so that RESPONSE goes to the new turn seat, not to the
		// caller.
		phaseStates[turnManager.getTurnSeat()] = TurnState.RESPONSE;
	}

	private void noQuiero(int playerSeat)
	{
		Phase.actions[playerSeat] = PlayerAction.NO_QUIERO;
		board.dispatchMessage(GameConstants.announceNoQuiero(board.getPlayerName(playerSeat)));

		if (bet.refuseBet(playerSeat))
		{
			board.dispatchMessage(GameConstants.announceEnvidoTaken(board.getPlayerName(bet.getBettor()), bet.getLastBet()));

			// Once a juego is won, return early so advancePhase() is skipped.
			if (roundTracker.isJuegoWon())
				return;

			turnManager.advancePhase();
		}
		else
		{
			// When refuseBet() returns false, the refusal is not final. The partner answers, in
			// ORDAGO state if the bet is closed, otherwise in RESPONSE.
			turnManager.moveToPartner();

			if(bet.isClosed())
				phaseStates[turnManager.getTurnSeat()] = TurnState.ORDAGO;
			else
				phaseStates[turnManager.getTurnSeat()] = TurnState.RESPONSE;
		}
	}
	private void ordago(int playerSeat, int points)
	{
		Phase.actions[playerSeat] = PlayerAction.ORDAGO;
		board.dispatchMessage(GameConstants.announceOrdagoCalled(board.getPlayerName(playerSeat)));

		// Vibrar por Ordago (Si procede).
		if (Settings.isVibrationOrdagoOn())
			Gdx.input.vibrate( 500 );

		// The result of register() is ignored here. The órdago message is the same in every case.
		bet.register(playerSeat, points);

		turnManager.advanceSpeaker();
		phaseStates[turnManager.getTurnSeat()] = TurnState.ORDAGO;
	}
	private void paso(int playerSeat)
	{
		Phase.actions[playerSeat] = PlayerAction.PASO;
		board.dispatchMessage(GameConstants.announcePaso(board.getPlayerName(playerSeat)));

		// A pass from the seat with priority ends the phase. Any other seat hands the decision to
		// the next decider.
		if (turnManager.hasPriority(playerSeat))
		{
			turnManager.advancePhase();
			return;
		}

		turnManager.advanceToNextDecider();
		phaseStates[turnManager.getTurnSeat()] = TurnState.DECISION_PHASE;
	}
	private void quiero(int playerSeat)
	{
		Phase.actions[playerSeat] = PlayerAction.QUIERO;

		// When acceptBet() is true the bet is settled at once. The winner gets
		// BaseGameScreen.pointsToWin and the phase is not advanced here.
		if (bet.acceptBet())
		{
			board.dispatchMessage(GameConstants.announceOrdagoQuiero(board.getPlayerName(playerSeat)));

			int winner = pickBestIndex();
			board.dispatchMessage(GameConstants.announceOrdagoWon(board.getPlayerName(winner)));
			roundTracker.addPoints(winner, BaseGameScreen.pointsToWin);

			if(roundTracker.isJuegoWon())
				return;
		}
		else
		{
			board.dispatchMessage(GameConstants.announceQuiero(board.getPlayerName(playerSeat)));
			turnManager.advancePhase();
		}
	}

	/**
	 * Decide qué jugador ganó la fase de punto.
	 *
	 * @return Índice del jugador ganador.
	 */
	public int pickBestIndex()
	{
		// Si no fue querida, debería de ganar el que cantó el órdago.
		if(bet.getState() == CallState.NO_QUERIDA)
			return bet.getBettor();

		// En la situación en la que ambos cantaron órdago, el punto debería de ganarlo el
		// mano.
		List<Integer> bestPlayers = new ArrayList<>();
		// Starting at -1 means any getPoints() value of 0 or more replaces it on the first player.
		int best = -1;
		int bestPlayer = -1;

		// Buscamos a todos los iguales.
		for(int i = 0; i < 4; i++)
			if (hands[i].getPoints() > best)
			{
				// A strictly higher value starts the tie list again. For values 30, 32, 32, 29 the
				// list ends as [1, 2].
				bestPlayers.clear();
				bestPlayers.add(i);
				best = hands[i].getPoints();
			}
			else if (hands[i].getPoints() == best)
				bestPlayers.add(i);

		// Si solo hay uno, gana.
		if (bestPlayers.size() == 1)
			return bestPlayers.get(0);

		// Si hubieron empates, gana el de menor posición relativa.
		int bestSeat = 99;
		// Ties go to the lowest relativeSeat(). The 99 start only works while relative seats stay
		// below 99; otherwise bestPlayer stays -1.
		for(int i = 0; i < bestPlayers.size(); i++)
			if (turnManager.relativeSeat(bestPlayers.get(i)) < bestSeat)
			{
				bestSeat = turnManager.relativeSeat(bestPlayers.get(i));
				bestPlayer = bestPlayers.get(i);
			}

		return bestPlayer;
	}
	/**
	 * Inicia la fase. Se debe de llamar en cada inicio.
	 *
	 */
	public void start()
	{
		this.resetActions();
		this.resetBet();
	}
	/**
	 * Delega la acción al manejador oportuno.
	 *
	 * @param  action			- La acción tomada por el jugador.
	 * @param  playerIndex 		- El índice del jugador que hizo la acción.
	 * @param  betValue 		- El envite enviado por el jugador.
	 */
	public void handleAction(PlayerAction action, int playerIndex, int betValue)
	{
		// betValue is read only by ENVIDO and ORDAGO. Unknown actions are logged and shown, and
		// nothing changes.
		switch(action)
		{
			case PASO:
				paso(playerIndex);
				break;
			case ENVIDO:
				envido(playerIndex, betValue);
				break;
			case ORDAGO:
				ordago(playerIndex, betValue);
				break;
			case QUIERO:
				quiero(playerIndex);
				break;
			case NO_QUIERO:
				noQuiero(playerIndex);
				break;
			default:
				String msg = "ERROR. No existe " + action + " para la fase PUNTO.";
				Gdx.app.error(TAG, msg);
				context.showError(msg);
				break;
		}
	}
}
