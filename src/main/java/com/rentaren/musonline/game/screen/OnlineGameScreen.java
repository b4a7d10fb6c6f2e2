/*
 * Runs a networked game screen fed by a ServerConnection. Setters such as setRoundState,
 * setVoteStatus, setAbandonedSeat, setInvitation and setTimeLeft only store data and raise a
 * pending flag. updateFrame, called from render after the stage draws, then applies each flag.
 * Player buttons are sent to the server rather than applied locally, except EXIT. Server
 * assignments come back through applyAction into the RoundManager. When the screen is resuming,
 * the first frame after show requests game data. applyRound then rebuilds hands, scores and turn
 * from the snapshot by replaying its actions.
 */
package com.rentaren.musonline.game.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.core.ServerConnection;
import com.rentaren.musonline.screens.MenuScreen;
import com.rentaren.musonline.dialogs.TableController;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.login.LoginScreen;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.bet.PhaseController;
import com.rentaren.musonline.game.table.Announcement;
import com.rentaren.musonline.tournament.Assignment;
import com.rentaren.musonline.tournament.Competitor;
import com.rentaren.musonline.tournament.Tournament;
import com.rentaren.musonline.tournament.TournamentSummary;

import java.util.ArrayList;

public class OnlineGameScreen extends BaseGameScreen{


	private final static String logTag = OnlineGameScreen.class.getName();

	private boolean timeLeftUpdated ;
	private ServerConnection socketClient;
	private Viewport viewport;
	private RoundManager presenter ;
	private Tournament hallSession;

	/**
	 * Set true by pause and false by resume.
	 */
	public boolean paused ;
	/**
	 * Static and set false by each constructor, then set true in show. updateFrame sends the
	 * resume data request only while it is true.
	 */
	public static boolean active;
	private TournamentSummary matchData;
	private TournamentSummary roundState;
	private boolean resuming;
	private boolean pendingAbandon;
	private boolean pendingDataRequest;
	private boolean pendingVoteStatus;
    private boolean pendingCancelResult;
	private boolean pendingRound;
	private boolean pendingChatNotice;
    private int abandonedSeat;
	private boolean hallPending;
	private boolean exitPending ;
	/**
	 * Seconds accumulated while exitPending is set. At 1.5 seconds the screen switches to login.
	 */
	private float exitTimer = 0f;
	private boolean pendingConnection;
	private boolean playerOut;
	private int connectionSeat;
	private boolean leaveRequested;
    private boolean roundStarted;
	/**
	 * Makes sendResult send the final scores at most once for this screen.
	 */
	private boolean resultSent;
	private float timeLeft;

	/**
	 * Index 0 holds yes votes and index 1 holds no votes, as stored by setVoteStatus.
	 */
	private int[] voteTallies;
	private boolean gameCancelled;

	private boolean newVoteRequest;

	private boolean pendingInvite;
	private String inviter;
	private int inviteTable;
	private int inviteMissing;


	public OnlineGameScreen(final Game game, GameConstants.YesNoAnswer cpuSeats,  GameConstants.Confirmation autoPlay, ServerConnection connection  , TournamentSummary tournamentData, GameConstants.YesNoChoice observer, boolean resuming){
		super(game, cpuSeats, autoPlay, GameConstants.ConnectionMode.ONLINE, observer, resuming);

		active = false;
		paused = false;
		leaveRequested=false;

		this.socketClient = connection;
		this.matchData = tournamentData;

		setFirstSeat(tournamentData.getFirstPlayer());
		this.socketClient.setGameView(this);

		pendingAbandon = false;
		pendingChatNotice = false;


		presenter= new RoundManager(this);
		controller=new TableController(this,presenter);
		// The controller receives the player entries before any round snapshot is applied.
		controller.setPlayers(tournamentData);


		GameConstants.currentScreen = GameConstants.ScreenType.GAME_ONLINE;
		this.resuming = resuming;
		// When resuming, the waiting panel covers the table until a round snapshot is
		// applied, and game data is requested on the first frame after show.
		if(resuming) {
			pendingDataRequest = true;
			controller.getView().getWaitingPanel().setVisible(true);
		}else{
			pendingDataRequest =false;
		}


        voteTallies = new int[2];
        voteTallies[0]=0;
        voteTallies[1]=0;
        gameCancelled=false;

	}


	/**
	 * Updates match data, then performs the action. For MUS_DISCARD, the seat's four card
	 * selection flags are copied first, so the cards show the same selection as the server. The
	 * seat must index both entries and presenter players.
	 */
	public void applyAction(Assignment assignment, ArrayList<Competitor> players, boolean open){

			// Match data is updated before the action runs. That way the next button event sends
			// lastEventId + 1 as its round id.
			matchData.setLastEventId(assignment.getId());
			matchData.setEntries(players);
			matchData.setShuffled(open);


			//Si ha realizado un Mus dejamos las cartas marcadas en el estado seleccionado
				if(assignment.getAction() == GameConstants.PlayerAction.MUS_DISCARD)
					for(int x=0; x< 4; x++){
						boolean pl_cartas_estado = matchData.getEntries().get(assignment.getSeat()).getDiscards()[x];
						presenter.getPlayer(assignment.getSeat()).getCard(x).setSelected(pl_cartas_estado);
					}


		// The assignment's bet is passed as the action value, in the mode from getMode.
		presenter.performAction(assignment.getAction(), assignment.getSeat(), assignment.getBet(), getMode());

	}



	/**
	 * Raises pendingCancelResult, and on the next frame the view's vote result visibility is set
	 * from this flag.
	 */
	public void  setGameCancelled(boolean cancelled){
        this.gameCancelled=cancelled;
        pendingCancelResult=true;
    }

	/**
	 * Stored and applied on the next frame by applyVoteStatus.
	 */
	public void setVoteStatus(int yesVotes, int noVotes, boolean newRequest){
		voteTallies[0]=yesVotes;
		voteTallies[1]=noVotes;
	    newVoteRequest=newRequest;
		pendingVoteStatus =true;
	}


	/**
	 * Returns the presenter's phase machine, which holds the turn seat, the mano and the current
	 * phase used below.
	 */
	public PhaseController getPlayState() {
		return presenter.getPhaseMachine();
	}

	public RoundManager getPresenter() {
		return presenter;
	}

	public ServerConnection getSocketClient() {
		return socketClient;
	}

	public TournamentSummary getMatchData() {
		return matchData;
	}

	public boolean isResuming() {
		return resuming;
	}

    public boolean isRoundStarted() {
        return roundStarted;
    }

	/**
	 * On the next frame, updateFrame formats an abandon message with this seat's player name and
	 * sets it as the status.
	 */
	public void setAbandonedSeat(int seat){
		this.abandonedSeat=seat;
		pendingAbandon=true;
	}

	/**
	 * Invitation received during the game; shown on the next frame when invitations are on.
	 */
	public void setInvitation(String inviter, int table, int missingPlayers){
		this.inviter = inviter;
		this.inviteTable = table;
		this.inviteMissing = missingPlayers;
		pendingInvite = true;
	}

	/**
	 * On the next frame, the controller shows playerOut for this seat.
	 */
	public void setPlayerConnection(boolean playerOut, int seat){
		this.playerOut = playerOut;
		this.connectionSeat=seat;
		pendingConnection = true;
	}

	/**
	 * Matching is case-sensitive, and any unlisted signal string maps to ChallengeType.NULL.
	 */
	public void setPlayerSignal(int seat, String signal){

		GameConstants.ChallengeType challenge;

		switch(signal){

			case "R3":
				challenge = GameConstants.ChallengeType.R3;
				break;

			case "R2":
				challenge = GameConstants.ChallengeType.R2;
				break;
			case "P2":
				challenge = GameConstants.ChallengeType.P2;
				break;
			case "P3":
				challenge = GameConstants.ChallengeType.P3;
				break;
			case "MEDIAS":
				challenge = GameConstants.ChallengeType.MEDIAS;
				break;
			case "SOLOMILLO":
				challenge = GameConstants.ChallengeType.SOLOMILLO;
				break;
			case "TREINTA1":
				challenge = GameConstants.ChallengeType.TREINTA1;
				break;
			case "DUPLEX":
				challenge = GameConstants.ChallengeType.DUPLEX;
				break;
			case "CIEGO":
				challenge = GameConstants.ChallengeType.CIEGO;
				break;
			default:
				challenge = GameConstants.ChallengeType.NULL;
				break;
		}

		// The challenge goes to the signalling seat's player together with the phase machine and
		// this client's own chair. For example, "P2" from seat 1 applies ChallengeType.P2 to
		// player 1.
		presenter.getPlayer(seat).applyChallenge(getPlayState(),matchData.getOwnChair(), seat, challenge);

	}


	public void sendResult(){

		if(!resultSent) {
			resultSent=true;
			// The table id, the per-team getResult values and the per-team getTotal values go to
			// the server in one finished-game message.
			int table = matchData.getTable();

			int[] contadores = new int[2];
			contadores[0] = presenter.getScoreTracker().getResult(0);
			contadores[1] = presenter.getScoreTracker().getResult(1);

			int[] resultados = new int[2];
			resultados[0] = presenter.getScoreTracker().getTotal(0);
			resultados[1] = presenter.getScoreTracker().getTotal(1);

			socketClient.sendGameFinished(table, contadores, resultados);
		}
	}

	public void sendReconnectTimeout(int seat){
		// Sends the table from matchData together with the given seat.
		this.socketClient.sendTimeOutReconnected(matchData.getTable(),seat);
	}

	public void sendChatMessage(String message){
		// Table and player id come from the connection's player, not from matchData.
		socketClient.sendGameMessage(socketClient.getPlayer().getTable(),socketClient.getPlayer().getId(),message);
	}

	private void applyRound(){

        String clubIndex= matchData.getEntries().get(roundState.getManoSeat()).getName();
        String clubDst= matchData.getEntries().get(presenter.getPhaseMachine().getTurnSeat()).getName();

        // ready stays false while the snapshot is applied, and the last step sets it back to true.
        setReady(false);

        // getCard(x) is used as an index into the deck's card list, giving each of the four
        // seats four cards.
        for(int y = 0; y< 4; y++) {
            // For example, if seat 2's first entry holds 7, the deck's eighth card becomes seat
            // 2's card 0.
            for (int x = 0; x < 4; x++)
                presenter.getPlayer(y).setCard(presenter.getDeck().getDeck().get(roundState.getEntries().get(y).getCard(x)), x);
        }


        // turnCounter counts consecutive CONTINUE actions seen from the end of the list, and
        // finalIndex marks the highest index of the current run. musCount counts every CONTINUE,
        // including those before the run once allContinue is set.
        int turnCounter =0;
        int finalIndex =-1;
        int musCount =0;
        boolean allContinue = false;



        //-Recorremos el ACTIONLIST en sentido inverso buscando cuatro jugadas CONTINUE seguidas
        int turnIndex = roundState.getActions().size()-1;
        // The scan stops looking for runs at the first run of four found from the end, which is
        // the latest one. Earlier CONTINUE actions then only add to musCount. For example, X, C,
        // C, C, C, Y gives finalIndex 4, allContinue true and musCount 4.
        while(turnIndex >= 0){

            if(allContinue){
                if(roundState.getActions().get(turnIndex).getAction() == GameConstants.PlayerAction.CONTINUE){
                    musCount++;
                }
            }else{

                GameConstants.PlayerAction action = roundState.getActions().get(turnIndex).getAction();

                if(action == GameConstants.PlayerAction.CONTINUE){
                    turnCounter++;
                    musCount++;
                    //Iniciamos marcador
                    if (turnCounter == 1) finalIndex = turnIndex;
                }else{
                    turnCounter =0;
                    finalIndex =-1;
                }
            }
            if(turnCounter == 4){
                allContinue=true;
            }
            turnIndex--;
        }

        // After a run of four, replay starts at the first action after the run, so finalIndex goes
        // from 4 to 5 in the example above. If the run ends the list, finalIndex stays on its last
        // CONTINUE.
        if(allContinue && roundState.getActions().size() > finalIndex+1)
            finalIndex++;

        // With no run of four, finalIndex is the top of a CONTINUE run reaching index 0, or -1. A
        // -1 on a non-empty list becomes 0, so the whole list is replayed.
        if(finalIndex==-1 && roundState.getActions().size()!=0) finalIndex=0;



        // Every four CONTINUE actions add one hand to the count, using integer division. musCount
        // 0 gives 1, 4 gives 2, and 7 gives 2.
        int musRounds = (musCount / 4) +1;
        presenter.getScoreTracker().setHandCount(musRounds);



        // With no actions, the phase machine's turn seat and mano keep their values from the
        // reset, and nothing is replayed.
        if(roundState.getActions().size()== 0){
            turnIndex = roundState.getManoSeat();
            int turnDst = roundState.getManoSeat();
        }else {

            // The snapshot's getManoSeat value is used as the mano seat.
            turnIndex =roundState.getManoSeat();
            // The turn starts at the seat of the action at finalIndex, the first one to be
            // replayed.
            int turnDst= roundState.getActions().get(finalIndex).getSeat();

            boolean runEndsList = false;
            // When the run of four CONTINUE actions ends the list, nothing is replayed. Both the
            // mano and the turn move to the seat after the snapshot's mano.
            if (allContinue && finalIndex == (roundState.getActions().size()-1)) {
                    turnIndex =presenter.getPhaseMachine().nextSeat(turnIndex);
                    turnDst=turnIndex;  runEndsList = true;
            }


            presenter.getPhaseMachine().setTurnSeat(turnDst);
            presenter.getPhaseMachine().setMano(turnIndex);

            // Every seat waits except turnDst, which is marked MUS.
            for(int x=0; x<4; x++){     presenter.getTurnStates()[x]= GameConstants.TurnState.WAITING;      }
            presenter.getTurnStates()[turnDst]= GameConstants.TurnState.MUS;


            // Sets and points are restored from the action at finalIndex before any replay.
            int[] contadores = roundState.getActions().get(finalIndex).getSets();

            int[] tanteos = roundState.getActions().get(finalIndex).getPoints();

            Gdx.app.log(logTag,"SETS 0: "+contadores[0]+"\tSETS 1: "+contadores[1]);

            presenter.getScoreTracker().setState( contadores[0], contadores[1], tanteos[0], tanteos[1]);

            String rq = roundState.getActions().get(roundState.getActions().size() - 1).getAction().toString();
            String clubequipo = matchData.getEntries().get(roundState.getActions().get(roundState.getActions().size() - 1).getSeat()).getName();


            //Se vuelven a aplicar las acciones desde finalIndex con GameConstants.eventDelayEnabled desactivado
            if(!runEndsList) {
				// Event delays are switched off during the replay and switched back on once it
				// ends.
				GameConstants.eventDelayEnabled = false;
                for (int i = finalIndex; i < roundState.getActions().size(); i++) {

                    rq = roundState.getActions().get(i).getAction().toString();
                    clubequipo = matchData.getEntries().get(roundState.getActions().get(i).getSeat()).getName();

                    // Each replayed action also writes the snapshot's entries and shuffle flag
                    // into matchData, through applyAction.
                    applyAction(roundState.getActions().get(i), roundState.getEntries(), roundState.isShuffled());
                }
				GameConstants.eventDelayEnabled = true;
            }
        }

        // lastEventId becomes the action count, so with 6 stored actions the next button event
        // sends round id 7.
        matchData.setLastEventId(roundState.getActions().size());
		// Asks the server for this table's timer time after the replay.
		socketClient.sendGetTimerTime(matchData.getTable());

		controller.getView().startOnlineGame();
        controller.getView().getWaitingPanel().setVisible(false);
        setReady(true);
        // roundStarted goes back to false once the snapshot stored by setRoundState has been
        // applied.
        roundStarted=false;
    }

    private void applyCancelResult(){
	    // The cancel flag sets the vote result's visibility directly: true shows it and false
	    // hides it.
	    controller.getView().setVoteResultVisible(gameCancelled);
    }

    private void applyVoteStatus(){
        controller.getView().showVoteStatus(voteTallies, newVoteRequest);
	}





	public void requestHall(Tournament session){
		// On the next frame, updateFrame fades out to a MatchScreen built with this session.
		hallSession=session;
		hallPending=true;
	}

	public void showMessage(String title, String content){
		if(controller!=null)
			controller.showAlert(title, content);
	}

	public void showPopup(String title, String content){
		if(controller!=null)
			controller.showInfo(title, content);
	}

	public void setTimeLeft(double timeLeft) {
		// Narrowed to float here, and applied to the view on the next frame.
		this.timeLeft= (float) timeLeft;
		timeLeftUpdated=true;
	}

	public void showChatMessage(String message, int seat, int type) {
		// The message is added to the chat at once. Only the chat notice waits for the next frame,
		// and only when chat alerts are on.
		controller.getView().addChatMessage(message, seat, type);
		if(Settings.isChatAlertEnabled())
			pendingChatNotice=true;
	}

	public void setRoundState(TournamentSummary matchState){
        // roundStarted stays true from here until applyRound finishes on a later frame.
        roundStarted =true;
        this.roundState=matchState;
        pendingRound=true;
    }

	@Override
	public Stage getStage() {
        return stage;
    }

	@Override
	public String getPlayerName(int index){

		// An index outside the entries list sends an error report with the list size and the
		// index, and returns "?" instead of a name.
		if(index>=0 && index < matchData.getEntries().size())
			return matchData.getEntries().get(index).getName();

		else{
			socketClient.sendGameError("GSOnline :: getNamePlayer()","Tamaño serverPlayers: "+ matchData.getEntries().size()+ "\nÍndice del jugador a consultar: "+index);
			return "?";
		}

	 }



	@Override
	public void onControlButton(  GameConstants.PlayerAction action, int seat, int value) {


		PhaseController ps = presenter.getPhaseMachine();

		// A button event needs both the connection and its player, because the table id and player
		// come from the connection's player.
		if(socketClient!=null && socketClient.getPlayer()!=null) {



			boolean[] estado=null;

			// Only MUS_DISCARD carries the four card selection flags. For every other action,
			// estado stays null.
			if(action == GameConstants.PlayerAction.MUS_DISCARD){

				estado = new boolean[4];

				for(int i = 0; i< 4; i++)
				{
					estado[i]=presenter.getPlayer(seat).getCard(i).isSelected();
				}
			}
			
			// EXIT is performed locally and not sent. Every other action goes to the server
			// with set totals, point totals, the next round id and the mano seat.
			if(action != GameConstants.PlayerAction.EXIT)
			{
				int[] sets = new int[2];
				int[] points = new int[2];

				sets[0] = presenter.getScoreTracker().getResult(0);
				sets[1] = presenter.getScoreTracker().getResult(1);

				points[0] = presenter.getScoreTracker().getTotal(0);
				points[1] = presenter.getScoreTracker().getTotal(1);

				// The round id is one past the last applied event id.
				int idround = matchData.getLastEventId()+1;

				// Action and phase are sent as enum ordinals, which follow the enum declaration
				// order.
				socketClient.sendButtonEvent(socketClient.getPlayer().getTable(),idround,action.ordinal(), getPlayState().getPhase().ordinal() ,seat,value,estado, sets, points, ps.getMano());
			}else{
				presenter.performAction(action, seat,  value, getMode());
			}


		} else {

			// Without a connection or player, the state is logged and reported, and the connection
			// error window is shown.
			Gdx.app.error(logTag,"**controlButtonEvent. NULL POINTER EXCEPTION.**");

			if(socketClient==null) {
				Gdx.app.error(logTag, "nodeJS. nodeJS==null ---> NULL POINTER EXCEPTION.");
				socketClient.sendGameError("nodeJS - NULL POINTER EXCEPTION", "Método: GSOnline.controlButtonEvent().");

			}else if(socketClient.getPlayer()==null){
				Gdx.app.error(logTag, "nodeJS.getServerPlayer(). NULL POINTER EXCEPTION.");
				socketClient.sendGameError("nodeJS.getServerPlayer() - NULL POINTER EXCEPTION", "Método: GSOnline.controlButtonEvent().");
			}
			if(socketClient.isSocketConnected()){
				Gdx.app.error(logTag, "nodeJS.isSocketConnected()");
				socketClient.sendGameError("**YES** nodeJS.isSocketConnected()",  "Método: GSOnline.controlButtonEvent().");
			}else{
				Gdx.app.error(logTag, "NO--nodeJS.isSocketConnected()");
				socketClient.sendGameError("**NO** nodeJS.isSocketConnected()", "Método: GSOnline.controlButtonEvent().");
			}


			controller.getView().getConnectionErrorWindow().setVisible(true);
		}

	}


	@Override
	public void onBack(boolean exit) {
		// With no connected socket, back returns to the menu whether or not exit is set.
		if(socketClient!=null && socketClient.isSocketConnected()){
			// With exit, the screen disconnects and returns to the menu at once. Without it, it
			// asks the server to return to the hall, only once thanks to leaveRequested, and stays
			// on this screen.
			if(exit) {
				socketClient.disconnectFromServer(false);
				game.setScreen(new MenuScreen(game));
			} else {
				if(!leaveRequested){
					leaveRequested=true;
					this.socketClient.sendGameToHall();
				}
			}
		}else{
			game.setScreen(new MenuScreen(game));
		}

	}



	@Override
	public void dispose () {
		super.dispose();
		Gdx.app.log(logTag, "*Método dispose*");
	}



	@Override
	public void dispatchMessage(Announcement announcement){
		super.dispatchMessage(announcement);
	}

	public void hide() {
		super.hide();
		Gdx.app.log(logTag, "*Método HIDE*");
		restartView();
		stage.dispose();
	}

	public void restartChatLog(){
		super.restartChatLog();
	}

	public void restartView() {
		super.restartView();
	}

	@Override
	public void pause() {
		Gdx.app.log(logTag, "*Método PAUSE*");
		this.paused = true;

		// The server is told this user paused the game. resume sends the opposite and asks for the
		// timer time again.
		this.socketClient.sendUserPauseGame(true);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


		// Each frame, the connection error window is shown when the connection is missing or
		// disconnected, and hidden otherwise.
		if (socketClient==null) {
			controller.getView().getConnectionErrorWindow().setVisible(true);
		}else{
			if(socketClient.isSocketConnected())
				controller.getView().getConnectionErrorWindow().setVisible(false);
			else
				controller.getView().getConnectionErrorWindow().setVisible(true);
		}



		stage.act(delta);
		stage.draw();

		stage.setDebugAll(false);


		updateView(delta);
		// Pending updates are applied after the controller update, on every frame.
		updateFrame(delta);

	}


	@Override
	public void resize(int width, int height) {
		Gdx.app.log(logTag, "*Método RESIZE* Width: "+width +"\tHeight: "+height);
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void resume() {
		Gdx.app.log(logTag, "*Método RESUME*");
        paused=false;
        this.socketClient.sendUserPauseGame(false);
        this.socketClient.sendGetTimerTime(socketClient.getPlayer().getTable());
	}

	public void show(){


        if(Settings.isStretchViewport())
			viewport=new StretchViewport(450,GameConstants.viewportWidth);
		else
            viewport=new FitViewport(450,GameConstants.viewportWidth);


		// A new stage and viewport are built on every show, because hide disposes the stage.
		stage = new Stage(viewport);
		Gdx.input.setInputProcessor(stage);

		presenter.reset();
		// The view's last turn seat is synced with the phase machine right after the reset.
		controller.getView().setLastTurnSeat(presenter.getPhaseMachine().getTurnSeat());



		stage.clear();
		stage.addActor(controller.getPanel());

		// Setting active here lets the next updateFrame send the data request of a resuming
		// screen.
		active = true;
		super.show();

	}

	public void updateView(float delta){
		super.updateView(delta);
	}

	/**
	 * Each flag is cleared before its work, so one setter call triggers one update. A round
	 * snapshot is applied before vote status and cancel result updates that arrive in the same frame.
	 */
	public void updateFrame(float delta){

			if(pendingConnection){
                pendingConnection=false;
				// The connection change is shown for the stored seat.
				controller.showPlayerConnection(playerOut, connectionSeat);
			}

			if(pendingAbandon){
				pendingAbandon=false;

                String statusMessage=GameConstants.formatAbandonText(getPlayerName(abandonedSeat));

				controller.setStatus(statusMessage);
			}

			if(pendingInvite){
				pendingInvite=false;
				if(Settings.isInvitationGameOn())
					controller.getView().showInviteMessage(inviter, inviteTable, inviteMissing);
			}

			if(pendingChatNotice){
				pendingChatNotice=false;
				controller.getView().getChatNotice().setVisible(true);
			}

			if(timeLeftUpdated){
				timeLeftUpdated=false;
				getController().getView().setTimeLeft(timeLeft);
			}

			if(hallPending){
				hallPending=false;
				// Switches to the hall's MatchScreen with the stored session.
				super.fadeOutTo(stage, new MatchScreen(game, socketClient, hallSession));
			}

            // The request waits for active, so a resuming screen asks for game data only after
            // show has run.
            if(pendingDataRequest && active){
                pendingDataRequest=false;
                socketClient.sendGetDataGameStarted();
			}

            if(pendingRound){
                pendingRound=false;
                // The round snapshot is applied before any vote status or cancel result that is
                // pending in the same frame.
                applyRound();
            }

            if(pendingVoteStatus){
                pendingVoteStatus=false;
                applyVoteStatus();
            }

            if(pendingCancelResult){
                pendingCancelResult=false;
                applyCancelResult();
            }

			// While exitPending is set, the reconnecting window stays visible and delta
			// accumulates. Once 1.5 seconds have passed, the flag is cleared and the screen
			// switches to login.
			if(exitPending) {
				controller.getView().getReconnectingWindow().setVisible(true);
				exitTimer+=delta;
				if (exitTimer>=1.5f) {
					exitPending = false;
					game.setScreen(new LoginScreen(game, true));
				}
			}
	}

}
