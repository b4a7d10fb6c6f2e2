/*
 * Drives one card-table screen on every frame, linking the round's state (session, phase machine
 * and score tracker) to the widgets held by a GameView. update(delta) runs the view first, then
 * the work shared by every mode, then either the offline or the online turn step, picked by the
 * connection mode read once in the constructor. Between them the steps show or hide the action
 * panels, repaint card faces and selection tints, and tick the per-seat timers for bubbles,
 * challenges and reconnection. They also fire automatic actions through sendAction. The
 * server-facing methods record disconnects and reconnects and show them to the user, and they
 * share the players list and seatIndex with the frame loop.
 */
package com.rentaren.musonline.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rentaren.musonline.MusOnlineGame2;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.GameConstants.ChallengeType;
import com.rentaren.musonline.assets.GameConstants.ConnectionMode;
import com.rentaren.musonline.assets.GameConstants.Confirmation;
import com.rentaren.musonline.assets.GameConstants.RoundStage;
import com.rentaren.musonline.assets.GameConstants.ScreenType;
import com.rentaren.musonline.assets.GameConstants.TurnState;
import com.rentaren.musonline.assets.GameConstants.YesNoAnswer;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.core.ServerConnection;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.game.screen.OnlineGameScreen;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.bet.PhaseController;
import com.rentaren.musonline.bet.ScoreTracker;
import com.rentaren.musonline.game.table.Announcement;
import com.rentaren.musonline.game.table.Card;
import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.game.table.PlayerSeat;
import com.rentaren.musonline.ai.BotStrategy;
import com.rentaren.musonline.tournament.TournamentSummary;

/**
 * Every frame method works from seatIndex, the local seat. Positions around it (pair, left, right)
 * are taken from the phase machine's oppositeSeat and nextSeat, so all panels agree on who sits
 * where.
 */
public class TableController {
    private ScoreTracker scoreTracker;
    private RoundManager session;
    private BaseGameScreen gameScreen;
    private GameView view;
    /**
     * Seconds left before the debug-mode auto action fires. It starts at 1.8 and is reset to 1.8
     * after each firing.
     */
    private float actionCountdown;
    private PhaseController phaseMachine;
    private ConnectionMode connectionMode;
    private Confirmation autoPlay;
    private YesNoAnswer cpuSeats;
    /**
     * Stays null until setPlayers is called. The online paths look up names, host and AI flags in
     * its entries by seat number.
     */
    private TournamentSummary players;
    /**
     * Local seat number. It is read from the match data when online and set to 0 offline with CPU
     * seats. In any other case it keeps Java's default of 0.
     */
    private int seatIndex;
    private boolean hidden = false;
    private Music music;
    private Sound alertSound;
    /**
     * Latch that lets the turn alert play once each time an action panel appears. It is cleared
     * again only when every action panel is hidden.
     */
    private boolean alertPlayed;

    /**
     * Copies the phase machine and score tracker out of the session and the mode, CPU-seat and
     * auto-play flags out of the screen, so later frames do not fetch them again. The seat is
     * settled before the view is built with a reference back to this controller.
     */
    public TableController(BaseGameScreen gameScreen, RoundManager session) {
        this.gameScreen = gameScreen;
        this.session = session;
        this.phaseMachine = session.getPhaseMachine();
        this.scoreTracker = session.getScoreTracker();
        this.connectionMode = gameScreen.getMode();
        this.cpuSeats = gameScreen.getCpuSeats();
        this.autoPlay = gameScreen.getAutoPlay();
        this.players = null;
        if (connectionMode == ConnectionMode.ONLINE) {
            // The cast holds because ONLINE mode is expected to come with an OnlineGameScreen.
            seatIndex = ((OnlineGameScreen) gameScreen).getMatchData().getOwnChair();
        }
        if (connectionMode == ConnectionMode.OFFLINE) {
            if (cpuSeats == YesNoAnswer.YES) {
                seatIndex = 0;
            }
        }
        this.view = new GameView(this, gameScreen, session);
        this.actionCountdown = 1.8F;
        GameAssets assets = GameAssets.INSTANCE;
        this.music = assets.sounds.getMusic();
        // Looping is set before play so the track repeats. The music is fetched even when the
        // setting is off, so pause() always has an instance to pause.
        music.setLooping(true);
        if (Settings.isMusicGameOn()) {
            music.play();
        }
        this.alertSound = assets.sounds.getTurnSound();
        this.alertPlayed = false;
    }

    /**
     * Offline step, run only while the screen accepts input. It repaints the local hand and the
     * other seats, shows the seat button stack in the TANTEO and EXIT phases or when hidden is
     * set, and lets the bot act for a CPU seat on turn.
     */
    private void updateOfflineTurn() {
        if (gameScreen.isInputEnabled()) {
            updateHandButtons();
            updateCardColors();
            if ((phaseMachine.getPhase() == RoundStage.TANTEO) || (phaseMachine.getPhase() == RoundStage.EXIT) || hidden) {
                this.view.getSeatButtonStack().setVisible(true);
            } else {
                this.view.getSeatButtonStack().setVisible(false);
            }
            // The bot acts whenever the player on turn reports isCpu. sendAction then applies
            // its own lock and turn checks.
            if (session.getPlayer(phaseMachine.getTurnSeat()).isCpu()) {
                sendAction(false);
            }
        }
    }

    /**
     * Online turn: refreshes names, card faces, challenge bubbles and reconnection timers. It may
     * also send reconnect timeout or result messages.
     */
    private void updateOnlineTurn(float delta) {
        // Name labels are refreshed every frame from the players list by seat number, so
        // setPlayers must have supplied the list before the first online update. Pair is the
        // opposite seat, left is the seat after the opposite, and right is the seat after the
        // local one.
        this.view.getPairLabel().setName(this.players.getEntries().get(phaseMachine.oppositeSeat(seatIndex)).getName());
        this.view.getLeftLabel().setName(this.players.getEntries().get(this.phaseMachine.nextSeat(phaseMachine.oppositeSeat(seatIndex))).getName());
        this.view.getRightLabel().setName(this.players.getEntries().get(this.phaseMachine.nextSeat(seatIndex)).getName());
        this.view.getMeLabel().setName(this.players.getEntries().get(seatIndex).getName());
        if (gameScreen.isInputEnabled()) {
            updateHandButtons();
            updateCardColors();
            if ((phaseMachine.getPhase() == RoundStage.TANTEO) || (phaseMachine.getPhase() == RoundStage.EXIT)) {
                this.view.getSeatButtonStack().setVisible(true);
            } else {
                this.view.getSeatButtonStack().setVisible(false);
            }
            // Acts for the local seat only when not observing, when the table has
            // CPU seats. The local entry must be the host and the seat on turn an AI seat.
            if (!gameScreen.isObserver() && cpuSeats == YesNoAnswer.YES && this.players != null && this.players.getEntries().get(seatIndex).isHost() && this.players.getEntries().get(phaseMachine.getTurnSeat()).isAi()) {
                sendAction(false);
            }
            // Static switch on the screen class. When it is on, the bottom bar shows the local
            // player's pose, and each seat's challenge bubble is driven by its own timer.
            if (BaseGameScreen.signalsEnabled) {
                Player player = this.session.getPlayer(this.seatIndex);
                this.view.bottomBarPanel.setSignal(player.getPose());
                this.view.bottomBarPanel.setPanelVisible(true);
                for (int i = 0; i < 4; i++) {
                    Player seatPlayer = this.session.getPlayer(i);
                    // The challenge bubble lasts while challengeTime is above zero. Once it runs out,
                    // challengeTime is clamped to 0 and the challenge is reset, so the bubble is cleared
                    // only once.
                    seatPlayer.reduceChallengeTime(delta);
                    // resolveSeat turns a seat number into a position name. Only "Right", "Pair",
                    // "Left" and "Me" are matched below, and any other result leaves every label
                    // untouched.
                    String sit = view.resolveSeat("null", i, false);
                    ChallengeType challengeType = seatPlayer.getChallenge();
                    if (seatPlayer.getChallengeTime() <= 0) {
                        seatPlayer.setChallengeTime(0);
                        seatPlayer.setChallenge(ChallengeType.NULL);
                        if (sit.equals("Right")) {
                            this.view.rightLabel.clearChallenge();
                        } else if (sit.equals("Pair")) {
                            this.view.pairLabel.clearChallenge();
                        } else if (sit.equals("Left")) {
                            this.view.leftLabel.clearChallenge();
                        } else if (sit.equals("Me")) {
                            this.view.meLabel.clearChallenge();
                        }
                    } else if (seatPlayer.getChallengeTime() > 0) {
                        if (sit.equals("Right")) {
                            this.view.rightLabel.showChallenge(challengeType);
                        } else if (sit.equals("Pair")) {
                            this.view.pairLabel.showChallenge(challengeType);
                        } else if (sit.equals("Left")) {
                            this.view.leftLabel.showChallenge(challengeType);
                        } else if (sit.equals("Me")) {
                            this.view.meLabel.showChallenge(challengeType);
                        }
                    }
                }
            }
            // Reconnection window countdown, started at 120 seconds by showPlayerConnection. When it
            // expires, sendReconnectTimeout fires once for that seat. awaitingReconnect is then cleared so it is
            // not sent again.
            for (int i = 0; i < 4; i++) {
                if (this.session.getPlayer(i).isAwaitingReconnect()) {
                    this.session.getPlayer(i).setReconnectTime(this.session.getPlayer(i).getReconnectTime() - delta);
                    if (this.session.getPlayer(i).getReconnectTime() <= 0) {
                        ((OnlineGameScreen) gameScreen).sendReconnectTimeout(i);
                        this.session.getPlayer(i).setAwaitingReconnect(false);
                    }
                }
            }
            // Observers never report results, and neither does a client whose players list is
            // unset. sendResult is called on each frame in which the game is over and these checks
            // pass, because nothing in this method latches it.
            if (!gameScreen.isObserver() && this.players != null) {
                if (scoreTracker.isGameOver()) {
                    ((OnlineGameScreen) gameScreen).sendResult();
                }

            }
        }
    }

    /**
     * Shared per-frame step. Its order is exit handling, the chat reset and refresh, the turn
     * alert, action-panel visibility, scores, the mano icon, turn bubbles, the debug auto action
     * and finally the game-over countdown.
     */
    private void updateCommonState(float delta) {
        if (session.isExitRequested()) {
            // Defaults to true, so offline exits and exits without a live socket always count as
            // the player going out.
            boolean playerOut = true;
            // Only a non-offline screen checks the socket, and it assumes the gameScreen is an
            // OnlineGameScreen. With a live connection, leaving counts as the player going out
            // only while the session is unfinished.
            if (GameConstants.currentScreen != ScreenType.GAME_OFFLINE) {
                ServerConnection server = ((OnlineGameScreen) this.gameScreen).getSocketClient();
                if (server != null && server.isSocketConnected()) {
                    playerOut = !session.isFinished();
                }
            }
            gameScreen.onBack(playerOut);
        }
        // The chat log restarts with the shuffle notice. On the first hand (hand count 1), the
        // extra announcement follows it. The pending flag is cleared last, so the reset happens
        // once for each request.
        if (this.view.isChatClearPending()) {
            this.view.getChatLog().clear();
            this.view.appendEvent(GameConstants.cardsShuffled());
            if (this.session.getScoreTracker().getHandCount() == 1) {
                this.view.appendEvent(GameConstants.announceCorridoSinSenas());
            }
            this.view.setChatClearPending(false);
        }
        // The list is rebuilt from the log, and setSelectedIndex(-1) leaves no line highlighted.
        // scrollTo(0,0,0,0) moves to the bottom in scene2d's y-up layout. This happens when the
        // pane cannot scroll, or when it is already at scroll percent 1 (the bottom), so a user
        // reading older lines is not pulled down. The pending flag is cleared only on success, so
        // a failure retries on the next frame.
        if (this.view.isChatUpdatePending()) {
            try {
                this.view.getChatList().setItems(this.view.getChatLog());
                this.view.getChatList().setSelectedIndex(-1);
                if (!this.view.getScrollPane().isScrollY()) {
                    this.view.getScrollPane().scrollTo(0.0F, 0.0F, 0.0F, 0.0F);
                } else if (this.view.getScrollPane().getScrollPercentY() == 1) {
                    this.view.getScrollPane().scrollTo(0.0F, 0.0F, 0.0F, 0.0F);
                }
                this.view.getScrollPane().setScrollPercentX(0.5F);
                this.view.setChatUpdatePending(false);
            } catch (Exception e) {
                // Offline, the exception is swallowed. Online, it is reported to the server, and
                // the chat stays pending.
                if (this.connectionMode == ConnectionMode.ONLINE)
                    ((OnlineGameScreen) gameScreen).getSocketClient().sendGameError("Exception. TableBuilderUpdate-adddLineChat - Message", e.getMessage());
            }
        }
        // Alerta audio de las acciones
        if ((!this.view.getMusTable().isVisible() && !this.view.getDiscardTable().isVisible()
                && !this.view.getDecisionTable().isVisible() && !this.view.getResponseTable().isVisible() && !this.view.getOrdagoTable().isVisible()
                && !this.view.getContinueTable().isVisible() && !this.view.getExitTable().isVisible())) {
            this.alertPlayed = false;
        } else if (!this.alertPlayed) {
            if (Settings.isSoundTurnOn()) {
                this.alertSound.play(1.0F);
            }
            if (Settings.isVibrationTurnOn()) {
                Gdx.input.vibrate(320);
            }
            this.alertPlayed = true;
        }
        if (gameScreen.isInputEnabled()) {
            // In debug mode, or in observer mode, only the exit button can appear. Each other button
            // is shown only when the local seat is in its matching turn state.
            if ((GameConstants.showDebug || this.gameScreen.isObserver())) {
                this.view.getMusTable().setVisible(false);
                this.view.getDiscardTable().setVisible(false);
                this.view.getDecisionTable().setVisible(false);
                this.view.getResponseTable().setVisible(false);
                this.view.getOrdagoTable().setVisible(false);
                this.view.getContinueTable().setVisible(false);
                this.view.getExitTable().setVisible(session.isTurnState(seatIndex, TurnState.EXIT));
            } else {
                this.view.getMusTable().setVisible(session.isTurnState(seatIndex, TurnState.MUS));
                this.view.getDiscardTable().setVisible(session.isTurnState(seatIndex, TurnState.MUS_DISCARD));
                this.view.getDecisionTable().setVisible(session.isTurnState(seatIndex, TurnState.DECISION_PHASE));
                this.view.getResponseTable().setVisible(session.isTurnState(seatIndex, TurnState.RESPONSE));
                this.view.getOrdagoTable().setVisible(session.isTurnState(seatIndex, TurnState.ORDAGO));
                this.view.getContinueTable().setVisible(session.isTurnState(seatIndex, TurnState.CONTINUE));
                this.view.getExitTable().setVisible(session.isTurnState(seatIndex, TurnState.EXIT));
            }
            updateTableInfo(delta);
            // Exactly one seat button, the one whose index equals getMano(), gets the mano icon.
            // The others have their image cleared, so the icon moves when the mano changes.
            for (int i = 0; i < 4; i++) {
                if (this.phaseMachine.getMano() == i) {
                    this.view.getCardImageButtons()[i].getStyle().imageUp = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getManoIcon());
                } else {
                    this.view.getCardImageButtons()[i].getStyle().imageUp = null;
                }
            }
            // Each player's remaining time is reduced by delta. The bubble for that seat stays
            // visible while the time is above zero and is hidden once it reaches zero or below.
            for (int i = 0; i < 4; i++) {
                Player player = this.session.getPlayer(i);
                player.reduceRemainingTime(delta);
                if (player.getRemainingTime() > 0) {
                    this.view.setSeatBubble(i, true);
                } else if (player.getRemainingTime() <= 0) {
                    this.view.setSeatBubble(i, false);
                }
            }
            // The debug auto action runs only on the local seat's turn when that seat is not
            // WAITING. At 60 frames per second, delta is about 0.0167, so 1.8 seconds is about 108
            // frames between actions. The countdown is reset even when sendAction declines to act.
            if ((GameConstants.showDebug && !this.gameScreen.isObserver())) {
                if (seatIndex == phaseMachine.getTurnSeat() && session.getTurnStates()[phaseMachine.getTurnSeat()] != TurnState.WAITING) {
                    actionCountdown -= delta;
                    if (actionCountdown <= 0) {
                        sendAction(false);
                        actionCountdown = 1.8F;
                    }
                }
            }
            // After game over, the game-over delay shrinks by delta each frame. When it reaches zero,
            // the platform resumes once, because the platformResumed flag blocks any repeat.
            if (this.scoreTracker.isGameOver()) {
                if (!this.gameScreen.isPlatformResumed()) {
                    this.gameScreen.setGameOverDelay(this.gameScreen.getGameOverDelay() - delta);
                    if (this.gameScreen.getGameOverDelay() <= 0) {
                        this.gameScreen.setPlatformResumed(true);
                        MusOnlineGame2.resumePlatform();
                    }
                }
            }
        }
    }

    /**
     * Faces are reassigned every frame. Selected cards are tinted red, but only when all four
     * cards exist; otherwise the tint from the last complete hand remains. In observer mode, the
     * hand panel is hidden and the local bubble shown instead.
     */
    private void updateHandButtons() {
        if (!gameScreen.isObserver()) {
            this.view.getCardButton0().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(seatIndex, 0));
            this.view.getCardButton1().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(seatIndex, 1));
            this.view.getCardButton2().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(seatIndex, 2));
            this.view.getCardButton3().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(seatIndex, 3));
            Card handCard0 = this.session.getPlayer(seatIndex).getCard(0);
            Card handCard1 = this.session.getPlayer(seatIndex).getCard(1);
            Card handCard2 = this.session.getPlayer(seatIndex).getCard(2);
            Card handCard3 = this.session.getPlayer(seatIndex).getCard(3);
            // A hand with any empty slot (for example, mid-deal) keeps the tints from the last
            // full hand, while the faces above are still updated.
            if (handCard0 != null && handCard1 != null && handCard2 != null && handCard3 != null) {
                this.view.getCardButton0().setColor(handCard0.isSelected() ? Color.RED : Color.WHITE);
                this.view.getCardButton1().setColor(handCard1.isSelected() ? Color.RED : Color.WHITE);
                this.view.getCardButton2().setColor(handCard2.isSelected() ? Color.RED : Color.WHITE);
                this.view.getCardButton3().setColor(handCard3.isSelected() ? Color.RED : Color.WHITE);
            }
        } else {
            this.view.getHandTable().setVisible(false);
            this.view.meLabel.setVisible(true);
        }
    }

    /**
     * Pushes the static games-to-win and points-to-win targets and the tracker's results and
     * totals to the chat panel on every frame.
     */
    private void updateTableInfo(float delta) {
        this.view.chatPanel.updateScores(BaseGameScreen.gamesToWin, this.scoreTracker.getResults(), BaseGameScreen.pointsToWin, this.scoreTracker.getTotals());
    }

    /**
     * Repaints the faces and selection tints for the pair, left, right and local "me" button sets.
     * It uses the same seat positions as the online name labels, and tints a seat only when all
     * four of its cards are present.
     */
    private void updateCardColors() {
        int pairSeat = this.phaseMachine.oppositeSeat(this.seatIndex);
        this.view.getTopButton0().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(pairSeat, 0));
        this.view.getTopButton1().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(pairSeat, 1));
        this.view.getTopButton2().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(pairSeat, 2));
        this.view.getTopButton3().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(pairSeat, 3));
        Card pairCard0 = this.session.getPlayer(pairSeat).getCard(0);
        Card pairCard1 = this.session.getPlayer(pairSeat).getCard(1);
        Card pairCard2 = this.session.getPlayer(pairSeat).getCard(2);
        Card pairCard3 = this.session.getPlayer(pairSeat).getCard(3);
        if (pairCard0 != null && pairCard1 != null && pairCard2 != null && pairCard3 != null) {
            this.view.getTopButton0().setColor(pairCard0.isSelected() ? Color.RED : Color.WHITE);
            this.view.getTopButton1().setColor(pairCard1.isSelected() ? Color.RED : Color.WHITE);
            this.view.getTopButton2().setColor(pairCard2.isSelected() ? Color.RED : Color.WHITE);
            this.view.getTopButton3().setColor(pairCard3.isSelected() ? Color.RED : Color.WHITE);
        }
        // The left seat is the seat after the opposite one, which puts it across from the right
        // seat.
        int leftSeat = this.phaseMachine.nextSeat(this.phaseMachine.oppositeSeat(this.seatIndex));
        this.view.getLeftButton0().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(leftSeat, 0));
        this.view.getLeftButton1().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(leftSeat, 1));
        this.view.getLeftButton2().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(leftSeat, 2));
        this.view.getLeftButton3().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(leftSeat, 3));
        Card leftCard0 = this.session.getPlayer(leftSeat).getCard(0);
        Card leftCard1 = this.session.getPlayer(leftSeat).getCard(1);
        Card leftCard2 = this.session.getPlayer(leftSeat).getCard(2);
        Card leftCard3 = this.session.getPlayer(leftSeat).getCard(3);
        if (leftCard0 != null && leftCard1 != null && leftCard2 != null && leftCard3 != null) {
            this.view.getLeftButton0().setColor(leftCard0.isSelected() ? Color.RED : Color.WHITE);
            this.view.getLeftButton1().setColor(leftCard1.isSelected() ? Color.RED : Color.WHITE);
            this.view.getLeftButton2().setColor(leftCard2.isSelected() ? Color.RED : Color.WHITE);
            this.view.getLeftButton3().setColor(leftCard3.isSelected() ? Color.RED : Color.WHITE);
        }
        int rightSeat = this.phaseMachine.nextSeat(this.seatIndex);
        this.view.getRightButton0().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(rightSeat, 0));
        this.view.getRightButton1().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(rightSeat, 1));
        this.view.getRightButton2().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(rightSeat, 2));
        this.view.getRightButton3().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(rightSeat, 3));
        Card rightCard0 = this.session.getPlayer(rightSeat).getCard(0);
        Card rightCard1 = this.session.getPlayer(rightSeat).getCard(1);
        Card rightCard2 = this.session.getPlayer(rightSeat).getCard(2);
        Card rightCard3 = this.session.getPlayer(rightSeat).getCard(3);
        if (rightCard0 != null && rightCard1 != null && rightCard2 != null && rightCard3 != null) {
            this.view.getRightButton0().setColor(rightCard0.isSelected() ? Color.RED : Color.WHITE);
            this.view.getRightButton1().setColor(rightCard1.isSelected() ? Color.RED : Color.WHITE);
            this.view.getRightButton2().setColor(rightCard2.isSelected() ? Color.RED : Color.WHITE);
            this.view.getRightButton3().setColor(rightCard3.isSelected() ? Color.RED : Color.WHITE);
        }
        // The "me" row shows the same card regions as the hand buttons painted in
        // updateHandButtons, so both show the local hand.
        this.view.getMeButton0().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(this.seatIndex, 0));
        this.view.getMeButton1().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(this.seatIndex, 1));
        this.view.getMeButton2().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(this.seatIndex, 2));
        this.view.getMeButton3().getStyle().up = new TextureRegionDrawable(this.view.getCardRegion(this.seatIndex, 3));
        Card myCard0 = this.session.getPlayer(this.seatIndex).getCard(0);
        Card myCard1 = this.session.getPlayer(this.seatIndex).getCard(1);
        Card myCard2 = this.session.getPlayer(this.seatIndex).getCard(2);
        Card myCard3 = this.session.getPlayer(this.seatIndex).getCard(3);
        if (myCard0 != null && myCard1 != null && myCard2 != null && myCard3 != null) {
            this.view.getMeButton0().setColor(myCard0.isSelected() ? Color.RED : Color.WHITE);
            this.view.getMeButton1().setColor(myCard1.isSelected() ? Color.RED : Color.WHITE);
            this.view.getMeButton2().setColor(myCard2.isSelected() ? Color.RED : Color.WHITE);
            this.view.getMeButton3().setColor(myCard3.isSelected() ? Color.RED : Color.WHITE);
        }
    }

    /**
     * Passes an announcement to the view's event log.
     */
    public void addAction(Announcement action) {
        this.view.appendEvent(action);
    }

    /**
     * The view is disposed before the audio is paused. libGDX Sound.pause() pauses every playing
     * instance of the turn sound.
     */
    public void pause() {
        this.view.dispose();
        this.music.pause();
        this.alertSound.pause();
    }

    public PhaseController getPhaseMachine() {
        return phaseMachine;
    }

    public RoundManager getSession() {
        return session;
    }

    public BaseGameScreen getGameScreen() {
        return gameScreen;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public Music getMusic() {
        return this.music;
    }

    public TournamentSummary getPlayers() {
        return players;
    }

    /**
     * Root stack of the view, which the screen adds to its stage.
     */
    public Stack getPanel() {
        return this.view.getRootStack();
    }

    public GameView getView() {
        return this.view;
    }

    /**
     * Acción automática de Bot
     */
    public boolean sendAction(boolean auto) {
        if (!this.session.isActing() && RoundManager.actionLock.availablePermits() == 1) {
            if (this.session.getTurnStates()[phaseMachine.getTurnSeat()] != TurnState.WAITING) {
                this.session.setActing(true);
                PlayerSeat command = BotStrategy.decide(null, this.session, auto);
                if (command != null) {
                    if (this.session.getTurnStates()[seatIndex] == TurnState.MUS_DISCARD) {
                        this.session.getPlayer(seatIndex).setDiscardLocked(true);
                    }
                    this.gameScreen.onControlButton(command.getAction(), command.getSeat(), command.getValue());
                    // Returns true only when a command was passed to the gameScreen.
                    return true;
                } else {
                    this.session.setActing(false);
                }
            }
        }
        return false;
    }
    /* ***************************************************************************************
     *  Funciones comunicación servidor
     *************************************************************************************** */
    public void showPlayerConnection(boolean playerOut, int indexPlayer) {
        // Math.round(120.0F) yields 120, matching the reconnect time set below.
        String aviso = " ha perdido la conexión.\nReconectando...\n\nSi el usuario no se reconecta antes de " + Math.round(120.0F) + "\nsegundos se considerará abandono.";
        String title;
        if (playerOut) {
            title = "Conexión perdida";
        } else {
            title = "Reconexión a partida";
        }
        String text;
        try {
            String nombre = this.players.getEntries().get(indexPlayer).getName();
            if (playerOut) {
                text = nombre + aviso;
                this.session.getPlayer(indexPlayer).setReconnectTime(120);
                this.session.getPlayer(indexPlayer).setAwaitingReconnect(true);
            } else {
                text = nombre + " se ha reconectado.";
                this.session.getPlayer(indexPlayer).setAwaitingReconnect(false);
            }
            updatePlayerConnection(playerOut, indexPlayer);
        } catch (Exception e) {
            if (playerOut) {
                text = " - " + aviso;
            } else {
                text = " - " + " se ha reconectado.";
            }
            ServerConnection server = ((OnlineGameScreen) this.gameScreen).getSocketClient();
            server.sendGameError(e.getMessage() + " en playerReconnected()",
                    "Nombre jugador: " + server.getPlayer().getId() + "\n"
                            + "Mesa: " + server.getPlayer().getTable() + "\n"
                            + "PlayerOut: " + playerOut + "\n"
                            + "IndexPlayer: " + indexPlayer + "\n"
                            + "Tamaño array jugadores: " + this.players.getEntries().size());
        }
        this.view.showConnectionNotice(title, text);
    }

    /**
     * Passes playerOut directly to the label at the seat's position, so the label's active flag is
     * true while that player is disconnected.
     */
    public void updatePlayerConnection(boolean playerOut, int indexPlayer) {
        String seatPosition = this.view.resolveSeat("", indexPlayer, false);
        if (seatPosition.equals("Right")) {
            this.view.rightLabel.setActive(playerOut);
        }
        if (seatPosition.equals("Pair")) {
            this.view.pairLabel.setActive(playerOut);
        }
        if (seatPosition.equals("Left")) {
            this.view.leftLabel.setActive(playerOut);
        }
        if (seatPosition.equals("Me")) {
            this.view.meLabel.setActive(playerOut);
        }
    }

    /**
     * showAlert shows the view's alert, and showInfo shows the view's info dialog.
     */
    public void showAlert(String title, String contenido) {
        this.view.showAlert(title, contenido);
    }

    public void showInfo(String title, String contenido) {
        this.view.showInfo(title, contenido);
    }

    /**
     * Supplies the players list that the online paths and showPlayerConnection index by seat
     * number.
     */
    public void setPlayers(TournamentSummary players) {
        this.players = players;
    }

    public void setStatus(String status) {
        this.view.showNotice(status);
    }

    /**
     * The view runs first, then the shared step, then the mode step. Any mode other than OFFLINE
     * or ONLINE gets only the shared step.
     */
    public void update(float delta) {
        this.view.run(delta);
        updateCommonState(delta);
        switch (connectionMode) {
            case OFFLINE:
                updateOfflineTurn();
                break;
            case ONLINE:
                updateOnlineTurn(delta);
                break;
            default:
        }
    }
}
