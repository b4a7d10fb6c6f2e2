package com.rentaren.musonline.screens;

import box2dLight.ConeLight;
import box2dLight.Light;
import box2dLight.RayHandler;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.core.ServerConnection;
import com.rentaren.musonline.game.table.NewsItem;
import com.rentaren.musonline.tournament.Difficulty;
import com.rentaren.musonline.tournament.Division;
import com.rentaren.musonline.tournament.Round;
import com.rentaren.musonline.tournament.Score;
import com.rentaren.musonline.tournament.Tournament;
import com.rentaren.musonline.tournament.TournamentSummary;
import com.rentaren.musonline.game.screen.OnlineGameScreen;
import com.rentaren.musonline.ui.lobby.dialogs.LobbyDialogs;
import com.rentaren.musonline.ui.lobby.LobbyMenu;
import com.rentaren.musonline.ranking.RankingScreen;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

public class MatchScreen extends BaseScreen {

	private static final String TAG = MatchScreen.class.getName();
	public static boolean lightsEnabled = true;
	// Medidas de la interfaz de usuario
	public static float baseWidth = 427.5F;
	public static float baseHeight = 704.0F;
	public static float unitSize = 8.0F;
	public static float midWidth = 382.5F;
	public static float panelWidth = 405.0F;
	public static float screenWidth = 427.5F;
	public static float contentWidth = 427.5F;
	public static float contentHeight = 708.0F;
	/**
	 * 704 * 0.04 = 28.16. bottomMargin reuses this value.
	 */
	public static float topMargin = 704.0F * 0.04F;
	/**
	 * 0.57 * 8 = 4.56.
	 */
	public static float smallGap = 0.57F * 8.0F;
	public static float gap = 0.04F * 704.0F;
	/**
	 * 704 - 28.16 = 675.84.
	 */
	public static float bottomEdge = 704.0F - topMargin;
	public static float bottomMargin = topMargin;
	/**
	 * 8 * 3.5 = 28.
	 */
	public static float spacing = 8.0F * 3.5F;
	/**
	 * 427.5 * 0.95 = 406.125.
	 */
	public static float buttonWidth = 427.5F * 0.95F;
	/**
	 * 675.84 * 0.93 = 628.5312.
	 */
	public static float listHeight = bottomEdge * 0.93F;

	// Game Value
	private Difficulty matchSettings;
	private TournamentSummary teams;

	// UI Screen and Items
	private Stage hallStage;
	private OrthographicCamera camera;
	private Viewport viewport;
	Stack root;
	private boolean pendingInvitation;
	private boolean pendingNames;
	private boolean pendingMatchSettings;
	private boolean pendingConfirmCount;
	private boolean pendingReset;
	private boolean pendingServerNotice;
	private boolean pendingTournamentNotice;
	private boolean pendingPreview;
	private boolean pendingSlots;
	private boolean needsLayout;

	// Variables e instancias de los objetos del motor de fisicas
	private World world;
	private RayHandler rayHandler;
	private Light[] lights;
	private boolean[] enabledSlots;
	private String leftLabel;
	private String rightLabel;
	private String serverNoticeTitle;
	private String serverNoticeText;
	private String tournamentNoticeTitle;
	private String tournamentNoticeText;

	// Controles de interfaz de usuario principales
	private Table infoTable;
	private String[] playerNames;

	// Conexion, objeto de juego actual y recursos de interfaz de usuario
	private ServerConnection connection;
	private Tournament session;     // Objeto del torneo de online
	private Skin skin;                  // Aspecto de los controles de la ventana de dialogo
	private LobbyDialogs dialogs;
	private RankingScreen ranking;

	// Paneles del menu principal
	private LobbyMenu lobbyMenu;

	private int settingsConfirmed;
	private int confirmCount;

	private boolean pendingMatch;
	private boolean pendingChat;
	private boolean pendingNews;
	private boolean pendingRanking;
	private boolean needsInit;

	public MatchScreen(Game game, ServerConnection connection, Tournament gameSession) {
		super(game);
		this.connection = connection;
		this.session = gameSession;

		skin = new Skin(Gdx.files.internal("skins/uiskin/uiskin.json"), new TextureAtlas("skins/uiskin/uiskin.atlas"));

		dialogs = new LobbyDialogs(this);
		ranking = new RankingScreen(this);
		lobbyMenu = new LobbyMenu(this);

		settingsConfirmed = 0;
		pendingMatch = false;
		pendingChat = false;
		pendingNews = false;
		pendingRanking = false;

		// The view is registered with the connection before any data request, so replies have
		// somewhere to go. needsInit makes the first connected frame refresh the user tab.
		connection.setHallView(this);
		connection.sendDataObject();
		needsInit = true;
		verifySession();
	}

	private void updateFrame(float delta) {

		// The back key hides the on-screen keyboard and slides the chat input row.
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
			Gdx.input.setOnscreenKeyboardVisible(false);
			lobbyMenu.getChatTab().slideInputRow(1);
		}

		dialogs.showConnectionError();
		dialogs.showOutdatedVersion();
		lobbyMenu.update(delta);
	}

	private void rebuildPanels() {
		lobbyMenu.getPlayersTab().refresh();
		lobbyMenu.updatePlayersCount();
		ranking.refreshRanking();
		lobbyMenu.getTournamentTab0().update();
		lobbyMenu.getTournamentTab1().update();
		ranking.updateState(false, true);
	}

	private Stack buildRootStack() {
		infoTable = ranking.buildView();
		Stack menuTabs = lobbyMenu.buildPanels();

		Stack rootStack = new Stack();  // Capa vertical que administra otros paneles
		rootStack.setFillParent(false); // No cubre todo el contenedor
		rootStack.setVisible(true);     // Indicamos que sea visible desde el comienzo
		rootStack.setDebug(false);

		rootStack.add(infoTable);       // Agregamos el panel de informacion
		rootStack.add(menuTabs);        // Agregamos un objeto de pestañas a la tabla

		return rootStack;
	}

	// Metodo que construye y carga todos los elementos del menu principal
	private void buildStage() {

		root = buildRootStack();        // Vista que ya contiene todos los componentes del lobby

		// Todas las ventanas de dialogo
		Table connectionErrorDialog = dialogs.buildConnectionErrorDialog();
		Table outdatedVersionDialog = dialogs.buildOutdatedDialog();
		Table hostWaitDialog = dialogs.buildHostWaitDialog();
		Table settingsDialog = dialogs.buildSettingsDialog();
		Table waitConfirmDialog = dialogs.buildWaitConfirmDialog();
		Table confirmDialog = dialogs.buildConfirmDialog();
		Table rankedDialog = dialogs.buildRankedDialog();
		Table observerDialog = dialogs.buildObserverDialog();

		// Capa vertical de mayor prioridad que el panel rootStack.
		hallStage.clear();
		Stack layerStack = new Stack();
		hallStage.addActor(layerStack);
		// Matches the 450x800 world size of the viewport created in show().
		layerStack.setSize(450.0F, 800.0F);

		// Agregamos las ventanas de dialogo al stack en el orden en que se superponen en pantalla
		layerStack.add(root);       // Panel principal
		layerStack.add(outdatedVersionDialog);
		layerStack.add(dialogs.getInvitationDialog().buildInviteView());
		layerStack.add(dialogs.getInvitationDialog().buildAltInviteView());
		layerStack.add(dialogs.getTournamentDialog().buildLeaveView());
		layerStack.add(rankedDialog);
		layerStack.add(observerDialog);
		layerStack.add(hostWaitDialog);
		layerStack.add(settingsDialog);
		layerStack.add(waitConfirmDialog);
		layerStack.add(confirmDialog);
		layerStack.add(dialogs.getWarningDialog().buildWarningView());
		layerStack.add(dialogs.getWarningDialog().buildAltWarningView());
		layerStack.add(connectionErrorDialog);
	}

	private void createLights() {
		// Mundo con gravedad y renderizador de depuracion ajustado al viewport
		world = new World(new Vector2(0, -9.8f), true);
		RayHandler.useDiffuseLight(true);
		rayHandler = new RayHandler(world);

		// Keeps the ray handler aligned with the area the viewport actually draws into; resize()
		// refreshes it once the viewport has its size.
		rayHandler.useCustomViewport(viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(), viewport.getScreenHeight());
		rayHandler.setShadows(false); // false - no veo la caja
		rayHandler.setAmbientLight(0, 0, 0, 0.2f);
		rayHandler.setBlurNum(3);

		// Six slots are allocated, but only slot 0 is filled here.
		lights = new Light[6];
		lights[0] = new ConeLight(rayHandler, 10, null, 1200.0F, 428.57144F, 733.94495F, -130.0F, 32.0F);
	}

	private boolean isUiReady() {
		// root is built in show(), so this must not run before show().
		return root.isVisible()
				&& !lobbyMenu.isAnyPanelVisible()
				&& ranking.getPanel(2).isVisible()
				&& ranking.getClassificationPanel().getPanel(0).isVisible();
	}


	public void requestReset() {
		pendingReset = true;
	}

	public void showMessage(String user, String msg) {
		lobbyMenu.getChatTab().addMessage(user, msg);
		pendingChat = true;
	}

	public void setRoomData(ArrayList<Score> players, ArrayList<Round> rounds) {
		session.setUsers(players);
		session.setTournaments(rounds);
		requestLayout();
	}

	// Actualiza un jugador existente o lo agrega en caso de no existir
	public void updatePlayer(Score player) {
		boolean found = false;
		// Matches on label and updates only the first matching entry in place. An unknown label is
		// appended. Either way the panels are rebuilt on a later frame.
		for (Score entry : getPlayerEntries()) {
			if (entry.getName().equals(player.getName())) {
				entry.copyFrom(player);
				found = true;
				break;
			}
		}

		if (!found) {
			getPlayerEntries().add(player);
		}
		requestLayout();
	}

	public void setNews(String newsVersion, ArrayList<NewsItem> news) {
		session.setNewsVersion(newsVersion);
		session.setNews(news);
		pendingNews = true;
	}

	public void setServerNotice(String title, String notice) {
		serverNoticeTitle = title;
		serverNoticeText = notice;
		pendingServerNotice = true;
	}

	public void setTournamentNotice(String title, String notice) {
		tournamentNoticeTitle = title;
		tournamentNoticeText = notice;
		pendingTournamentNotice = true;
	}

	public void setMatchSettings(int confirmedCount, String cpuLevel, int games, int points, boolean signals, boolean laReal, boolean wildMode) {
		matchSettings = new Difficulty(cpuLevel, games, points, signals, laReal, wildMode);
		settingsConfirmed = confirmedCount;
		pendingMatchSettings = true;
	}

	public void setTeamsForMatch(TournamentSummary summary) {
		teams = summary;
		pendingMatch = true;
	}

	public void setTeamsForPreview(TournamentSummary summary) {
		teams = summary;
		pendingPreview = true;
	}

	public void setPlayerNames(String[] names) {
		playerNames = names;
		pendingNames = true;
	}

	public void setSlotLabels(boolean[] enabledSlots, String leftTeam, String rightTeam) {
		this.enabledSlots = enabledSlots;
		leftLabel = leftTeam;
		rightLabel = rightTeam;
		pendingSlots = true;
	}

	public void setConfirmCount(int confirmCount) {
		this.confirmCount = confirmCount;
		pendingConfirmCount = true;
	}

	public void showInvitation(String inviter, int table, int missingPlayers) {
		dialogs.getInvitationDialog().setInviteText(inviter, table, missingPlayers);
		pendingInvitation = true;
	}

	// Metodo que ejecuta en el Render y permite revisar si hay cambios que realizar en alguna ventana de dialogo para cambiar sus datos
	public void processPendingUpdates(float delta) {
		// Update requests set a flag and the render thread applies it here. While the socket is
		// down nothing is applied, but every flag stays set, so the work runs on the first frame
		// after reconnecting.
		if (connection == null || !connection.isSocketConnected()) return;
		Semaphore semaphore = connection.getSemaphore();

		/* Cambios que se aplican mientras se tiene el semaforo de la conexion */
		if ((pendingNews || pendingRanking || needsLayout || needsInit) && semaphore.tryAcquire()) {

			if (needsLayout) {
				needsLayout = false;
				rebuildPanels();
			}

			if (pendingRanking) {
				pendingRanking = false;
				lobbyMenu.getRankingTab().refreshRanking();
			}

			if (pendingNews) {
				pendingNews = false;
				lobbyMenu.getNewsTab().refreshNews();
			}

			if (needsInit) {
				needsInit = false;
				lobbyMenu.getUserTab().refresh();
			}
			// Released only on the branch that acquired it. Anything thrown by the refresh calls
			// above would leave the semaphore held.
			semaphore.release();
		}


		/* Verificamos si entraron mensajes al lobby */
		if (pendingChat) {
			pendingChat = false;
			lobbyMenu.showChatBadge(); // Muestra la insignia cuando hay algo no leido
			lobbyMenu.getChatTab().refreshMessages();
		}

		/* Actualizamos el estado de las salas */
		if (pendingInvitation) {
			pendingInvitation = false;
			dialogs.getInvitationDialog().showAltWindow();
		}

		if (pendingNames) {
			pendingNames = false;
			dialogs.showMatchPlayers(connection.getPlayer().getChair(), playerNames);
		}

		if (pendingMatchSettings) {
			pendingMatchSettings = false;
			dialogs.applyMatchInfo(connection.getPlayer().getChair(), matchSettings, settingsConfirmed);
		}

		if (pendingConfirmCount) {
			pendingConfirmCount = false;
			dialogs.showConfirmCount(confirmCount);
		}

		if (pendingReset) {
			pendingReset = false;
			dialogs.hideAllDialogs();
		}

		if (pendingServerNotice) {
			pendingServerNotice = false;
			dialogs.getWarningDialog().showWarning(serverNoticeTitle, serverNoticeText);
		}

		if (pendingTournamentNotice) {
			pendingTournamentNotice = false;
			dialogs.getWarningDialog().showAltWarning(tournamentNoticeTitle, tournamentNoticeText);
		}

		if (pendingSlots) {
			pendingSlots = false;
			dialogs.getTournamentDialog().updateConfirmations(enabledSlots, leftLabel, rightLabel);
			// Refreshing the slots also updates the ranking state, with a different second
			// argument than rebuildPanels uses.
			ranking.updateState(false, false);
		}

		if (pendingMatch) {
			pendingMatch = false;
			GameConstants.YesNoAnswer cpuSeats = GameConstants.YesNoAnswer.NO;
			// Expects at least four entries, all of them Competitor. If any of the first four is
			// disqualified, the answer passed on is YES.
			for (int i = 0; i < 4; i++) {
				if (teams.getEntries().get(i).isAi()) {
					cpuSeats = GameConstants.YesNoAnswer.YES;
					break;
				}
			}
			// lightsEnabled is static, so clearing it also covers later MatchScreen instances:
			// show() no longer creates the world and ray handler.
			lightsEnabled = false;
			fadeOutTo(hallStage, new OnlineGameScreen(game, cpuSeats,
					GameConstants.Confirmation.NO, connection, teams, GameConstants.YesNoChoice.NO, false));
		}

		// Shares the teams field with pendingMatch, so whichever setter ran last decides the
		// teams. Preview differs only in passing YesNoChoice.YES and true.
		if (pendingPreview) {
			pendingPreview = false;
			GameConstants.YesNoAnswer cpuSeats = GameConstants.YesNoAnswer.NO;
			for (int i = 0; i < 4; i++) {
				if (teams.getEntries().get(i).isAi()) {
					cpuSeats = GameConstants.YesNoAnswer.YES;
					break;
				}
			}
			lightsEnabled = false;
			fadeOutTo(hallStage, new OnlineGameScreen(game, cpuSeats,
					GameConstants.Confirmation.NO, connection, teams, GameConstants.YesNoChoice.YES, true));
		}
	}

	private void renderLights() {
		rayHandler.setCombinedMatrix(camera);
		rayHandler.updateAndRender();
	}

	public void requestInit() {
		needsInit = true;
	}

	public Stage getStage() {
		return hallStage;
	}

	@Override
	public void hide() {
		Gdx.app.log(TAG, "M\u00e9todo HIDE");

		// Both objects exist only if show() ran with lights enabled. The flag itself may have been
		// cleared since, when a match or preview started.
		if (world != null) world.dispose();
		if (rayHandler != null) rayHandler.dispose();
		skin.dispose();
		hallStage.dispose();
	}

	@Override
	public void pause() {
		Gdx.app.log(TAG, "M\u00e9todo PAUSE");
		// The server is told the user paused. resume() sends false to undo it.
		connection.sendUserPauseGame(true);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		hallStage.act(delta);
		hallStage.draw();

		// The light is drawn after the stage so it sits on top, and only while the lobby
		// is in the state isUiReady checks.
		if (lightsEnabled && isUiReady()) {
			renderLights();
		}

		hallStage.setDebugAll(false);

		lobbyMenu.getChatTab().savePosition();
		updateFrame(delta);
		// Pending updates are applied after drawing, so their effects show on the next frame.
		processPendingUpdates(delta);
	}

	@Override
	public void resize(int width, int height) {
		// true re-centres the camera on the 450x800 world after each size change.
		hallStage.getViewport().update(width, height, true);
		if (lightsEnabled) rayHandler.useCustomViewport(viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(), viewport.getScreenHeight());
	}

	@Override
	public void resume() {
		Gdx.app.log(TAG, "M\u00e9todo RESUME");
		connection.sendUserPauseGame(false);
	}

	@Override
	public void show() {
		GameConstants.currentScreen = GameConstants.ScreenType.SERVER_MAIN;
		// Construimos la vista con el Stage
		camera = new OrthographicCamera();
		// The viewport must exist before buildStage and createLights. createLights copies its
		// screen bounds into the ray handler.
		if (Settings.isStretchViewport())
			viewport = new StretchViewport(450.0F, 800.0F, camera);
		else
			viewport = new FitViewport(450.0F, 800.0F, camera);
		hallStage = new Stage(viewport);

		// Carga de dialogos y todos los elementos
		Gdx.input.setInputProcessor(hallStage);
		buildStage();

		if (lightsEnabled) {
			createLights();
		}
	}

	public void showRanking(int round, int order) {
		session.setCurrentRanking(round);
		session.setCurrentOrder(order);
		pendingRanking = true;
	}

	public void requestLayout() {
		this.needsLayout = true;
	}

	public void updateMatch(int round, int slot, String id, ArrayList<Division> players) {
		session.setRanking(round, slot, id, players);
		pendingRanking = true;
	}

	// Solicita las noticias al servidor si la version local no coincide con la sesion
	public void verifySession() {
		// session.getNewsVersion() must not be null. News is requested whenever the stored news
		// version differs from the session's.
		if (!session.getNewsVersion().equals(Settings.getNewsVersion())) {
			connection.sendGetNews();
		}
	}

	public void disconnect(boolean toMenu) {
		if (connection != null) {
			if (connection.isSocketConnected()) {
				connection.disconnectFromServer(false);

				Gdx.app.log(TAG, "*DESCONEXION CON EL SERVIDOR*");
			} else {
				Gdx.app.log(TAG, "*No existe conexion con el servidor*");
			}
		}
		// The menu screen is opened even when there was no connection to close.
		if (toMenu)
			game.setScreen(new MenuScreen(game));
	}

	public ArrayList<Round> getQuickTournaments() {
		return session.getTournaments();
	}

	public ArrayList<NewsItem> getNewsList() {
		return session.getNews();
	}

	public ArrayList<Score> getPlayerEntries() {
		return session.getUsers();
	}

	public LobbyMenu getMenuPanels() {
		return lobbyMenu;
	}

	public RankingScreen getRankingScreen() {
		return ranking;
	}

	public LobbyDialogs getDialogs() {
		return dialogs;
	}

	public String getNewsVersion() {
		return session.getNewsVersion();
	}

	public ServerConnection getConnection() {
		return connection;
	}

	public Tournament getSession() {
		return session;
	}

	public Skin getSkin() {
		return skin;
	}
}
