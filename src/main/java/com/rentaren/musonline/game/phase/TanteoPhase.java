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

/**
 * Resuelve el tanteo de la ronda y reparte los puntos de cada lance.
 *
 */
public class TanteoPhase extends PhaseBase
{
	/** Tag de Log. */
	private static final String TAG = TanteoPhase.class.getName();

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
	/** Lógica de la fase Grande.*/
	private GrandePhase grandePhase;
	/** Lógica de la fase Chica.*/
	private ChicaPhase chicaPhase;
	/** Lógica de la fase Pares.*/
	private PairsPhase paresPhase;
	/** Lógica de la fase Juego.*/
	private PlayPhase juegoPhase;
	/** Lógica de la fase Punto.*/
	private PuntoPhase puntoPhase;

	/**
	 * Crea la fase de tanteo.
	 *
	 * @param  board 		- El tablero de juego.
	 * @param  context 		- El administrador de ronda.
	*/
	public TanteoPhase(BaseGameScreen board, RoundManager context)
	{
		this.board = board;
		this.context = context;
		this.turnManager = context.getPhaseMachine();
		this.roundTracker = context.getScoreTracker();
		this.phaseStates = context.getTurnStates();
		this.hands = context.getPlayers();
		// Obtenemos la lógica de cada fase para calcularla.
		this.grandePhase = context.getGrandeHandler();
		this.chicaPhase = context.getChicaHandler();
		this.paresPhase = context.getParesHandler();
		this.juegoPhase = context.getJuegoHandler();
		this.puntoPhase = context.getPuntoHandler();
	}

	private void continueRound(int playerSeat)
	{
		Phase.actions[playerSeat] = PlayerAction.CONTINUE;
		board.dispatchMessage(GameConstants.announceContinued(board.getPlayerName(playerSeat)));

		// A continue from the seat with priority ends the phase, and the mano starts in MUS. Any
		// other seat passes the turn to the next decider in CONTINUE state.
		if (turnManager.hasPriority(playerSeat))
		{
			turnManager.advancePhase();
			// This reads getMano() after advancePhase(), so MUS goes to the mano as it stands once
			// the phase has moved.
			phaseStates[turnManager.getMano()] = TurnState.MUS;

			return;
		}

		turnManager.advanceToNextDecider();
		phaseStates[turnManager.getTurnSeat()] = TurnState.CONTINUE;
	}

	/**
	 * Resuelve el reparto de puntos para esta ronda.
	 *
	 */
	public void resolveRound()
	{

		// GRANDE
		Bet grandeBet = grandePhase.getBet();
		// Lances are scored in a fixed order: Grande, Chica, Pares, then Juego or Punto. Every
		// addPoints() is followed by an isJuegoWon() check, and a won juego stops all later
		// awards. QUERIDA pays the total bet. NULL pays 1 to the best hand. Any other state pays
		// nothing.
		if (grandeBet.getState() == CallState.QUERIDA)
		{
			int index = grandePhase.pickBestIndex();
			board.dispatchMessage(GameConstants.announceEnvidoGrandeWon(board.getPlayerName(index), grandeBet.getTotalBet()));
			roundTracker.addPoints(index, grandeBet.getTotalBet());

			if (roundTracker.isJuegoWon())
				return;
		}
		else if (grandeBet.getState() == CallState.NULL)
		{
			int index = grandePhase.pickBestIndex();
			board.dispatchMessage(GameConstants.announceGrandeWon(board.getPlayerName(index)));
			roundTracker.addPoints(index, 1);

			if (roundTracker.isJuegoWon())
				return;
		}

		// CHICA
		Bet chicaBet = chicaPhase.getBet();
		if (chicaBet.getState() == CallState.QUERIDA)
		{
			int index = chicaPhase.pickBestIndex();
			board.dispatchMessage(GameConstants.announceEnvidoChicaWon(board.getPlayerName(index), chicaBet.getTotalBet()));
			roundTracker.addPoints(index, chicaBet.getTotalBet());

			if (roundTracker.isJuegoWon())
				return;
		}
		else if (chicaBet.getState() == CallState.NULL)
		{
			int index = chicaPhase.pickBestIndex();
			board.dispatchMessage(GameConstants.announceChicaPasoWon(board.getPlayerName(index)));
			roundTracker.addPoints(index, 1);

			if (roundTracker.isJuegoWon())
				return;
		}

		// PARES
		Bet pairBet = paresPhase.getBet();
		// The winner is computed before the state check because the bonus loop below needs it even
		// without a bet. A negative value skips the bonus.
		int bestPlayer = paresPhase.findBestPlayer();
		if (pairBet.getState() == CallState.QUERIDA)
		{

			board.dispatchMessage(GameConstants.announceEnvidoParesWon(board.getPlayerName(bestPlayer), pairBet.getTotalBet()));
			roundTracker.addPoints(bestPlayer, pairBet.getTotalBet());

			if (roundTracker.isJuegoWon())
				return;
		}

		// The bonus is checked twice: first for the winner, then for oppositeSeat() of the winner.
		// Each seat gets only the first match: 3 for getSecondPairRank(), 2 for getTrioRank(), 1 for
		// getPairRank().
		if (bestPlayer >= 0)
			for (int i = 0; i < 2; i++)
			{
				if (i == 1)
					bestPlayer = turnManager.oppositeSeat(bestPlayer);

				if (hands[bestPlayer].getSecondPairRank() != null)
				{
					board.dispatchMessage(GameConstants.announceDuplexWon(board.getPlayerName(bestPlayer)));
					roundTracker.addPoints(bestPlayer, 3);

					if (roundTracker.isJuegoWon())
						return;
				}
				else if (hands[bestPlayer].getTrioRank() != null)
				{
					board.dispatchMessage(GameConstants.announceMediasWon(board.getPlayerName(bestPlayer)));
					roundTracker.addPoints(bestPlayer, 2);

					if (roundTracker.isJuegoWon())
						return;
				}
				else if (hands[bestPlayer].getPairRank() != null)
				{
					board.dispatchMessage(GameConstants.announcePairWon(board.getPlayerName(bestPlayer)));
					roundTracker.addPoints(bestPlayer, 1);

					if (roundTracker.isJuegoWon())
						return;
				}
			}

		// JUEGO
		if (juegoPhase.isRoundOver())
		{
			Bet juegoBet = juegoPhase.getBet();
			bestPlayer = juegoPhase.bestHandIndex();

			if (juegoBet.getState() == CallState.QUERIDA)
			{
				board.dispatchMessage(GameConstants.announceEnvidoJuegoWon(board.getPlayerName(bestPlayer), juegoBet.getTotalBet()));
				roundTracker.addPoints(bestPlayer, juegoBet.getTotalBet());

				if (roundTracker.isJuegoWon())
					return;
			}

			for (int i = 0; i < 2; i++)
			{
				if (i == 1)
					bestPlayer = turnManager.oppositeSeat(bestPlayer);

				// A getPoints() value of 31 pays 3. Otherwise hasJuego() pays 2. For example, a winner
				// at 31 and an opposite seat that passes gain 3 + 2.
				if (hands[bestPlayer].getPoints() == 31)
				{
					board.dispatchMessage(GameConstants.announceThirtyOneWon(board.getPlayerName(bestPlayer)));
					roundTracker.addPoints(bestPlayer, 3);

					if (roundTracker.isJuegoWon())
						return;
				}
				else if (hands[bestPlayer].hasJuego())
				{
					board.dispatchMessage(GameConstants.announceJuegoTwoWon(board.getPlayerName(bestPlayer)));
					roundTracker.addPoints(bestPlayer, 2);

					if (roundTracker.isJuegoWon())
						return;
				}
			}
		}

		// PUNTO
		if (!juegoPhase.isRoundOver())
		{
			Bet puntoBet = puntoPhase.getBet();
			bestPlayer = puntoPhase.pickBestIndex();

			if (puntoBet.getState() == CallState.QUERIDA)
			{
				board.dispatchMessage(GameConstants.announceEnvidoPuntoWon(board.getPlayerName(bestPlayer), puntoBet.getTotalBet()));
				roundTracker.addPoints(bestPlayer, puntoBet.getTotalBet());

				if (roundTracker.isJuegoWon())
					return;
			}

			// The opposite seat is used only in the message. The single Punto point always goes to
			// bestPlayer, on top of any accepted bet.
			int otherPlayer = turnManager.oppositeSeat(bestPlayer);
			board.dispatchMessage(GameConstants.announcePuntoWon(board.getPlayerName(bestPlayer), board.getPlayerName(otherPlayer)));
			roundTracker.addPoints(bestPlayer, 1);

			if (roundTracker.isJuegoWon())
				return;
		}
	}
	/**
	 * Delega la acción al manejador oportuno.
	 *
	 * @param  action			- La acción tomada por el jugador.
	 * @param  playerIndex 		- El índice del jugador que hizo la acción.
	 */
	public void dispatch(PlayerAction action, int playerIndex)
	{
		// Only CONTINUE is valid in this phase. Anything else is logged and shown, and the state
		// is left unchanged.
		switch(action)
		{
			case CONTINUE:
				continueRound(playerIndex);
				break;
			default:
				String msg = "ERROR. No existe " + action + " para la fase TANTEO.";
				Gdx.app.error(TAG, msg);
				context.showError(msg);
				break;
		}
	}
}
