package com.rentaren.musonline.round;

import com.badlogic.gdx.Gdx;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.bet.HandProcessor;
import com.rentaren.musonline.bet.PhaseController;
import com.rentaren.musonline.bet.ScoreTracker;
import com.rentaren.musonline.game.phase.ChicaPhase;
import com.rentaren.musonline.game.phase.GrandePhase;
import com.rentaren.musonline.game.phase.MusPhase;
import com.rentaren.musonline.game.phase.PairsPhase;
import com.rentaren.musonline.game.phase.PlayPhase;
import com.rentaren.musonline.game.phase.PuntoPhase;
import com.rentaren.musonline.game.phase.TanteoPhase;
import com.rentaren.musonline.game.table.Deck;
import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.game.screen.OnlineGameScreen;

import java.util.concurrent.Semaphore;

/**
 * Define el estado de la partida de Mus. Gestiona tanto mandos como cartas.
 * Controla la partida y los eventos de cada turno.
 * 
 * 
 */
public class RoundManager 
{

	private final static String logTag = RoundManager.class.getName();

	// Semáforo para controlar las acciones de todos los jugadores.
	public static Semaphore actionLock;

	private BaseGameScreen screen;
	private ScoreTracker scoreTracker;
	private PhaseController phaseMachine;
	private Deck deck;
	private HandProcessor handProcessor;
	private Player[] players;
	private GameConstants.TurnState[] turnStates;

	private MusPhase musHandler;
	private GrandePhase grandeHandler;
	private ChicaPhase chicaHandler;
	private PairsPhase paresHandler;
	private PlayPhase juegoHandler;
	private PuntoPhase puntoHandler;
	private TanteoPhase tanteoHandler;

	private boolean acting;
	private boolean exitRequested;
	private boolean finished;
	private boolean juegoWon;

	/**
	 * Constructor con parámetros.
	 * 
	 * 
	 * @param screen
	 *            Pantalla de juego donde se desarrolla la partida.
	 */
	public RoundManager(BaseGameScreen screen) 
	{
		this.screen = screen;
		// There are always four seats. Seats 0 and 2 form one team, and 1 and 3 the other.
		players = new Player[4];
		turnStates = new GameConstants.TurnState[4];

		// Inicializamos el jugador
		for (int i = 0; i < 4; i++) 
		{
			boolean cpu = false;
			
			if (screen.getMode() == GameConstants.ConnectionMode.OFFLINE) 
			{
				if (screen.getAutoPlay() == GameConstants.Confirmation.YES || i != 0	|| screen.getAutoPlay() == GameConstants.Confirmation.YES_SELF_WINDING) 
				{
					cpu = true;
				}
			} 
			else if (screen.getMode() == GameConstants.ConnectionMode.ONLINE) 
			{
				// Online, each seat's flag comes from the competitor at the same index. The match
				// data must list at least four competitors, and the screen must be an
				// OnlineGameScreen in this mode.
				cpu = ((OnlineGameScreen) screen).getMatchData().getEntries().get(i).isAi();
			}
			players[i] = new Player(cpu);
			turnStates[i] = GameConstants.TurnState.WAITING;
		}
		deck = new Deck(this, screen, players);
		scoreTracker = new ScoreTracker(screen);
		phaseMachine = new PhaseController(screen, this);
		handProcessor = new HandProcessor(phaseMachine, players);
		musHandler = new MusPhase(screen, this);
		grandeHandler = new GrandePhase(screen, this);
		chicaHandler = new ChicaPhase(screen, this);
		paresHandler = new PairsPhase(screen, this);
		juegoHandler = new PlayPhase(screen, this);
		puntoHandler = new PuntoPhase(screen, this);
		tanteoHandler = new TanteoPhase(screen, this);
		acting = false;
		// A single permit, so offline action threads dispatch one at a time. The field is static,
		// so each new manager replaces the lock for all code that uses it.
		actionLock = new Semaphore(1);
		exitRequested = false;
		finished = false;
		juegoWon = false;
	}

	/**
	 * Lanza el sonido de las acciones.
	 * 
	 * Toca el sonido de victoria o derrota según el ganador.
	 * 
	 * @param me
	 *            Equipo del jugador local.
	 */
	private void playResultSound(int me) 
	{
		if (Settings.isSoundButtonOn()) 
		{
			// finished is checked before juegoWon, and nothing here resets it, so once set it keeps
			// choosing the game sound.
			if (finished) 
			{
				if (scoreTracker.getLastMatchWinner() == me) 
				{
					GameAssets.INSTANCE.sounds.getApplauseGameSound().play(1.0f);
				} 
				else if (scoreTracker.getLastMatchWinner() != me) 
				{
					GameAssets.INSTANCE.sounds.getBooGameSound().play(1.0f);
				}
			} 
			else if (juegoWon) 
			{
				if (scoreTracker.getLastTotalsWinner() == me) 
				{
					GameAssets.INSTANCE.sounds.getApplauseSetSound().play(1.0f);
				} 
				else if (scoreTracker.getLastTotalsWinner() != me) 
				{
					GameAssets.INSTANCE.sounds.getBooSetSound().play(1.0f);
				}
			}
		}
	}

	/**
	 * Gestor de las fases del juego
	 * 
	 * Genera eventos válidos para cada una de las fases.
	 * 
	 * @param action
	 *            Acción por la que se ha optado
	 * @param seat
	 *            Posición del jugador
	 * @param value
	 *            Valor adicional de la acción
	 */
	private void dispatchPhase(GameConstants.PlayerAction action, int seat, int value) 
	{
		switch (phaseMachine.getPhase()) 
		{
		case MUS:
			musHandler.handleAction(action, seat, value);
			break;
		case GRANDE:
			grandeHandler.handleAction(action, seat, value);
			break;
		case CHICA:
			chicaHandler.handleAction(action, seat, value);
			break;
		case PARES:
			paresHandler.handleAction(action, seat, value);
			break;
		case JUEGO:
			juegoHandler.handleAction(action, seat, value);
			break;
		case PUNTO:
			puntoHandler.handleAction(action, seat, value);
			break;
		case TANTEO:
			tanteoHandler.dispatch(action, seat);
			break;
		case EXIT:
			// In EXIT, a CPU seat advances the phase machine. Any other seat only sets
			// exitRequested for callers to poll.
			if (players[seat].isCpu()) 
			{
				phaseMachine.announceAndAdvance();
			} 
			else 
			{
				exitRequested = true;
			}
			break;
		default:
			// Reached only for a RoundStage value with no case above. Online, showError also
			// reports it through the socket.
			String msg = "ERROR. No existe " + phaseMachine.getPhase() + " como enum de PHASE";
			Gdx.app.error(logTag, msg);
			showError(msg);
			break;
		}

		// Terminado el turno
		if (phaseMachine.getPhase() != GameConstants.RoundStage.EXIT)
		{
			if (scoreTracker.isJuegoWon()) 
			{
				juegoWon = true;
				int team = scoreTracker.getLastTotalsWinner();
				int other = phaseMachine.oppositeSeat(team);
				screen.dispatchMessage(GameConstants.announceGameWon(screen.getPlayerName(team), screen.getPlayerName(other)));

				if (scoreTracker.isVacaWon()) 
				{
					screen.dispatchMessage(
							GameConstants.announceVacaWon(screen.getPlayerName(team), screen.getPlayerName(other)));
					// Setting finished before the sounds run makes playResultSound choose the game
					// sound over the round sound.
					if (scoreTracker.isGameOver()) {
						finished = true;
						phaseMachine.endGame();
					}
				}
				// The tanteo continuation starts only when the game has not ended.
				if (!scoreTracker.isGameOver()) 
				{
					phaseMachine.startTanteoContinue();
				}
			}

			// Lanzamos los sonidos
			refreshAudio();

			// juegoWon is true only while a won juego's sounds and review count are processed.
			// Otherwise refreshAudio plays no round sound.
			juegoWon = false;
		}
	}

	/**
	 * Calcula el equipo del jugador local y lanza los sonidos de resultado.
	 */
	private void refreshAudio() 
	{
		// Any mode other than ONLINE or OFFLINE leaves me at -1, which maps to team 1 below. For
		// example, seat 3 gives team 1 and seat 2 gives team 0.
		int me = -1;
		if (screen.getMode() == GameConstants.ConnectionMode.ONLINE) 
		{
			me = ((OnlineGameScreen) screen).getMatchData().getOwnChair();
		}
		if (screen.getMode() == GameConstants.ConnectionMode.OFFLINE) 
		{
			me = 0;
		}

		// Los asientos 0 y 2 forman el primer equipo
		int team = 0;
		if ((me != 0) && (me != 2)) 
		{
			team = 1;
		}

		playResultSound(team);

		updateReviewCount(team);
	}
	
	/**
	 * Incrementa el contador de valoración si el equipo local ha ganado en modo
	 * offline.
	 * 
	 * @param me Equipo del jugador local.
	 */
	private void updateReviewCount(int me) 
	{

		// The review counter only grows offline, and only while the review prompt is not shown. A
		// turn that ends the game can increment it twice if both winners match the local team.
		if ((screen.getMode() == GameConstants.ConnectionMode.OFFLINE) && (!Settings.isShowReview())) 
		{
			if (finished && scoreTracker.getLastMatchWinner() == me) 
			{
				Settings.incrementReviewCount();
			}
			if (juegoWon && scoreTracker.getLastTotalsWinner() == me) 
			{
				Settings.incrementReviewCount();
			}
		}
	}

	/**
	 * Errores ocurridos en el juego
	 * 
	 * Muestra los errores ocurridos en la barra de estado del juego
	 * 
	 * @param msg Texto a mostrar
	 */
	public void showError(String msg) 
	{
		// Only online is the error sent and the reconnect window shown. Offline this does nothing.
		if (screen.getMode() == GameConstants.ConnectionMode.ONLINE) 
		{
			((OnlineGameScreen) screen).getSocketClient().sendGameError("*Wrong Button Event*", msg);
			screen.getController().getView().getLostEventsWarning().setVisible(true);
		}
	}

	/**
	 * Establece si se está realizando una acción.
	 * 
	 * Establece un booleano para indicar si se está realizando una acción o no.
	 * 
	 * @param acting
	 *            Booleano para indicar si se está realizando una acción o no.
	 */
	public void setActing(boolean acting) 
	{
		this.acting = acting;
	}

	/**
	 * Acciones indicadas por el jugador.
	 * 
	 * @param action Acción elegida
	 * @param seat Posición del jugador
	 * @param value Valor adicional de la acción
	 * @param gameMode Modo de juego
	 */
	public void performAction(final GameConstants.PlayerAction action, final int seat, final int value, GameConstants.ConnectionMode gameMode) 
	{
		// The seat is marked WAITING before dispatch in both modes.
		turnStates[seat] = GameConstants.TurnState.WAITING;
		if (gameMode == GameConstants.ConnectionMode.OFFLINE) 
		{
			// Crearemos un nuevo hilo que se encargará de controlar el lanzamiento de las
			// acciones.
			// Esta aproximación se usa solamente en el modo offline.
			new Thread(new Runnable() 
			{				
				@Override
				public void run() 
				{
					try 
					{
						actionLock.acquire();
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
					dispatchPhase(action, seat, value);
					actionLock.release();
					acting = false;
				}
			}).start();
		} 
		else if (gameMode == GameConstants.ConnectionMode.ONLINE) 
		{
			dispatchPhase(action, seat, value);
			acting = false;
		}
	}

	/**
	 * This returns the live array, so a caller's changes affect this manager.
	 */
	public GameConstants.TurnState[] getTurnStates() 
	{
		return turnStates;
	}

	public HandProcessor getHandProcessor() 
	{
		return handProcessor;
	}

	public ChicaPhase getChicaHandler() 
	{
		return chicaHandler;
	}

	public Deck getDeck() 
	{
		return deck;
	}

	public PhaseController getPhaseMachine() 
	{
		return phaseMachine;
	}

	public ScoreTracker getScoreTracker() 
	{
		return scoreTracker;
	}

	public BaseGameScreen getScreen() 
	{
		return screen;
	}

	public GrandePhase getGrandeHandler() 
	{
		return grandeHandler;
	}

	public PlayPhase getJuegoHandler() 
	{
		return juegoHandler;
	}

	public MusPhase getMusHandler() 
	{
		return musHandler;
	}

	public PairsPhase getParesHandler() 
	{
		return paresHandler;
	}

	public Player getPlayer(int pos) 
	{
		return players[pos];
	}

	public Player[] getPlayers() 
	{
		return players;
	}

	public PuntoPhase getPuntoHandler() 
	{
		return puntoHandler;
	}

	public TanteoPhase getTanteoHandler() 
	{
		return tanteoHandler;
	}

	/**
	 * Resetea el estado de la pantalla y jugadores para un nuevo juego.
	 */
	public void reset() 
	{
		scoreTracker.nextHand();
		phaseMachine.initRound();

		for (int i = 0; i < 4; i++) 
		{
			players[i].reset();
		}

		musHandler.startRound();
		grandeHandler.start();
		chicaHandler.start();
		paresHandler.startRound();
		juegoHandler.startRound();
		puntoHandler.start();
		// Only the seat whose turn it is after initRound is set to MUS. The other entries keep
		// their previous state.
		turnStates[phaseMachine.getTurnSeat()] = GameConstants.TurnState.MUS;
	}

	/**
	 * Peticiones de salida
	 * 
	 * Devuelve si se ha pedido la salida.
	 * 
	 * @return true si se ha pedido la salida.
	 */
	public boolean isExitRequested() 
	{
		return exitRequested;
	}

	/**
	 * Compruebo el estado de los turnos de Mus.
	 * 
	 * @param pos Posición del jugador
	 * @param turnState Estado a comprobar
	 * @return true si el jugador está en ese estado
	 */
	public boolean isTurnState(int pos, GameConstants.TurnState turnState) 
	{
		// The pos value must be 0 to 3.
		return turnStates[pos] == turnState;
	}

	public boolean isActing() 
	{
		return acting;
	}

	public boolean isFinished() 
	{
		return finished;
	}
}
