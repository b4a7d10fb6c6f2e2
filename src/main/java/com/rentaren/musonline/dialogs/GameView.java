/*
 * Builds and runs the in-game screen of a four-seat card table with libGDX scene2d: this seat's
 * fanned hand, the other seats' cards, the speech bubbles, a turn countdown, the chat log and a
 * stack of dialogs. The constructor loads the skin and creates the helper panels, and getRootStack
 * then assembles every layer into one 450 by 800 Stack, where the order of adding sets the drawing
 * order. Each frame, run bobs the seat plates, polls BACK, applies a deferred offline restart and
 * counts down the turn timer, which sends an automatic action when it expires. Game events come in
 * through appendEvent, which turns them into colored lines in chatLog and raises chatUpdatePending
 * for whoever refreshes the list. Positions relative to this player come from resolveSeat and the
 * phase machine's nextSeat.
 */
package com.rentaren.musonline.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.game.screen.OnlineGameScreen;
import com.rentaren.musonline.bet.PhaseController;
import com.rentaren.musonline.game.table.Announcement;
import com.rentaren.musonline.game.table.Card;
import com.rentaren.musonline.tournament.TournamentSummary;
import com.rentaren.musonline.common.ui.widgets.PlayerPlate;

/**
 * Holds every widget of the table screen; most window, label and button fields are
 * package-private, so other classes in this package can reach them directly.
 */
public class GameView {

    /**
     * Log tag passed to Gdx.app.log when the view is disposed.
     */
    private static final String TAG = GameView.class.getName();
    private TableController controller;
    private BaseGameScreen gameScreen;
    private RoundManager playerSession;
    private PhaseController phaseMachine;
    private GameConstants.ConnectionMode gameMode;
    private GameConstants.Confirmation autoPlay;
    /**
     * Absolute seat index of this player, read from the controller; the relative positions Right,
     * Pair and Left and the online slot rotation in buildBodyLayer are all computed from it.
     */
    private int seat;
    /**
     * Four card-back images, one per absolute seat index; buildBodyLayer creates them and
     * getCardImageButtons exposes them.
     */
    private ImageButton cardImages[];
    private Skin skin;
    private TextButton timerButton;
    Label timerText;
    PlayerPlate meLabel;
    PlayerPlate rightLabel;
    PlayerPlate pairLabel;
    PlayerPlate leftLabel;
    /**
     * Vertical distance of each plate bob; updateTimedLabel flips its sign after every move, so
     * the plates go down 2.5, then up 2.5, and end where they started.
     */
    private float slideOffset = -2.5f;
    /**
     * Seconds gathered toward the next bob. Because it starts at 3, the first run call already
     * passes the one-second threshold and the motion begins at once.
     */
    private float frameTimer = 3;

    Window exitWindow;
    Window connectionErrorWindow;
    Window leaveWindow;
    Window gameOverWindow;
    Window reconnectWindow;
    Window infoWindow;
    Window matchInfoWindow;
    Window matchSettingsWindow;
    Window invitationWindow;
    Window reconnectingWindow;
    Window voteWindow;
    Window voteCancelledWindow;
    Window voteNotEnoughWindow;
    Window settingsWindow;
    Window warningWindow;
    Window inviteWindow;
    Window signalWindow;
    Window loadingWindow;
    Window connectionLostWindow;
    Window savedNoticeWindow;

    Label noticeText;
    Label inviteText;
    Label cpuLevelText;
    Label alertText;
    Label infoText;
    Label matchInfoText;
    Label connectionLostText;
    Label voteText;

    Button toggleButton;
    Button leaveButton;
    Button resumeButton;
    Button inviteButton;
    Button phrasesButton;
    Button keyboardButton;
    Button infoButton;
    TextField inputField;
    TextButton voteCancelButton;
    TextButton voteContinueButton;
    TextButton voteHideButton;

    Table meSeatTable;
    Table chatInputTable;
    Table phrasePanel;
    Table seatInfoTable;

    private ScrollPane scrollPane;
    private List<String> chatList;
    /**
     * Formatted chat lines with their color tags, added by appendEvent and addChatMessage; every
     * append sets chatUpdatePending so the list can be refreshed from this array.
     */
    private Array<String> chatLog;
    private boolean chatClearPending;
    /**
     * Raised after each append and lowered only through setChatUpdatePending, so it stays true
     * until the reader acknowledges the new lines.
     */
    private boolean chatUpdatePending;

    MusChatPanel chatPanel;
    MusButtonLayer buttonLayer;
    GameHudPanel bottomBarPanel;
    GameDialogs dialogPanel;
    LeaveGameDialogs leavePanel;
    SettingsWindows settingsPanel;

    private Stack rootStack;
    private Table loadingTable;
    private Table cardRows;
    private Table handTable;
    private Table signalTable;
    private Table playersTable;
    private Table musTable;
    private Table decisionTable;
    private Table ordagoTable;
    private Table continueTable;
    private Table exitTable;
    private Table discardTable;
    private Table responseTable;

    private Button cardButton0;
    private Button cardButton1;
    private Button cardButton2;
    private Button cardButton3;
    private Button topButton0;
    private Button topButton1;
    private Button topButton2;
    private Button topButton3;
    private Button leftButton0;
    private Button leftButton1;
    private Button leftButton2;
    private Button leftButton3;
    private Button rightButton0;
    private Button rightButton1;
    private Button rightButton2;
    private Button rightButton3;
    private Button meButton0;
    private Button meButton1;
    private Button meButton2;
    private Button meButton3;

    private Stack seatButtonStack;
    private Stack nameStack;
    private Label meNameLabel;
    private Label leftNameLabel;
    private Stack leftNameStack;
    private Label rightNameLabel;
    private Stack rightNameStack;
    private Label pairNameLabel;
    private Stack pairNameStack;
    private Stack meNameStack;

    /**
     * Seconds left for the current turn: resetTimer sets it to 10.48, 30.48 or 60.48, and
     * updateTurnTimer lowers it by delta. It can go negative, and the automatic send fires at
     * -0.5.
     */
    private float timeLeft;
    /**
     * Turn seat seen on the previous timer update, or -1 when none; any other value means a new
     * turn and restarts the countdown.
     */
    private int lastTurnSeat;
    /**
     * True once an automatic action has gone out for the current turn, so the send is not repeated
     * on every later frame.
     */
    private boolean turnPending;
    /**
     * False only during the update in which a new turn was detected; setTimeLeft ignores outside
     * values while it is false.
     */
    private boolean timerActive;
    /**
     * Set by applyGameSettings and cleared by the next run call in OFFLINE mode, which then
     * restarts the game with the new settings.
     */
    private boolean resetPending;

    /**
     * The skin must exist before the panels are created, because each of them receives it.
     * initList must run before buildChatLogLayer, which uses chatList and scrollPane.
     */
    public GameView(TableController controller, BaseGameScreen gameScreen, RoundManager gameSession) {
        this.controller = controller;
        this.gameScreen = gameScreen;
        this.playerSession = gameSession;
        // Cached once; every seat lookup in this class, such as nextSeat, oppositeSeat and
        // getTurnSeat, goes through this phase machine.
        this.phaseMachine = gameSession.getPhaseMachine();
        this.gameMode = gameScreen.getMode();
        this.autoPlay = gameScreen.getAutoPlay();
        seat = controller.getSeatIndex();

        // Only the array exists here; buildBodyLayer fills the four slots.
        cardImages = new ImageButton[4];

        // Crear piel
        skin = new Skin(Gdx.files.internal("skins/uiskin/uiskin.json"), new TextureAtlas("skins/uiskin/uiskin.atlas"));

        initList();

        chatPanel = new MusChatPanel(this, skin);

        buttonLayer = new MusButtonLayer(this, skin);

        bottomBarPanel = new GameHudPanel(this, skin);

        dialogPanel = new GameDialogs(this, skin);
        leavePanel = new LeaveGameDialogs(this, skin);
        settingsPanel = new SettingsWindows(this, skin);

        // Built once here rather than in buildStage; buildStage adds this same instance among the
        // common dialogs.
        loadingTable = dialogPanel.buildLoadingDialog();

        // resetTimer reads gameMode and casts gameScreen in ONLINE mode, so it must run after both
        // fields are assigned.
        resetTimer();
        // -1 matches no seat, so the first timer update treats whatever seat holds the turn as a
        // new turn and resets the countdown.
        lastTurnSeat = -1;
        turnPending = false;
        // Starts true so that setTimeLeft takes effect before the first turn change is seen.
        timerActive = true;
    }

    /**
     * Builds this seat's fanned hand: four buttons show this seat's cards, and a change on any of
     * them toggles that card's selection. Each card sits in its own fill-parent table anchored at
     * the bottom centre, and the four tables are stacked so all cards share one pivot area before
     * rotation spreads them. The textures are read from getCardRegion once, at build time.
     */
    private Table buildHandLayer() {
        cardButton0 = new Button(new TextureRegionDrawable(getCardRegion(seat, 0)));
        // Each listener passes its fixed card index, and toggleCardSelection decides whether the
        // click has any effect in the current phase.
        cardButton0.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                toggleCardSelection(seat, 0);
            }
        });
        cardButton1 = new Button(new TextureRegionDrawable(getCardRegion(seat, 1)));
        cardButton1.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                toggleCardSelection(seat, 1);
            }
        });
        cardButton2 = new Button(new TextureRegionDrawable(getCardRegion(seat, 2)));
        cardButton2.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                toggleCardSelection(seat, 2);
            }
        });
        cardButton3 = new Button(new TextureRegionDrawable(getCardRegion(seat, 3)));
        cardButton3.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                toggleCardSelection(seat, 3);
            }
        });

        // The empty actor of 22.5 by 40 below the card lifts it 40 units off the bottom edge.
        Table card0Table = new Table();
        card0Table.setDebug(false);
        card0Table.setFillParent(true);
        card0Table.center().bottom();
        card0Table.add(cardButton0).size(115.38461f, 186.04651f);
        card0Table.row();
        card0Table.add(new Actor()).size(22.5f, 40f);

        Table card1Table = new Table();
        card1Table.setDebug(false);
        card1Table.setFillParent(true);
        card1Table.center().bottom();
        card1Table.add(cardButton1).size(115.38461f, 186.04651f);
        card1Table.row();
        card1Table.add(new Actor()).size(22.5f, 40f);

        Table card2Table = new Table();
        card2Table.setDebug(false);
        card2Table.setFillParent(true);
        card2Table.center().bottom();
        card2Table.add(cardButton2).size(115.38461f, 186.04651f);
        card2Table.row();
        card2Table.add(new Actor()).size(22.5f, 40f);

        Table card3Table = new Table();
        card3Table.setDebug(false);
        card3Table.setFillParent(true);
        card3Table.center().bottom();
        card3Table.add(cardButton3).size(115.38461f, 186.04651f);
        card3Table.row();
        card3Table.add(new Actor()).size(22.5f, 40f);

        Settings.getTypeCards().equals("classic");

        // Cartas en abanico: se rotan sobre el borde inferior
        cardButton0.setTransform(true);
        // Origin (59, 0) lies on the bottom edge near the middle of the 115.4-wide card, so the
        // card pivots around its base: 40 and 15 degrees for the first two cards and -15 and -40
        // for the last two give a symmetric fan.
        cardButton0.setOrigin(59f, 0f);
        // The rotation is an action, so it is applied as the stage acts and not at once; a rebuilt
        // layer starts from zero rotation and turns again.
        cardButton0.addAction(Actions.parallel(Actions.rotateBy(40f)));
        cardButton1.setTransform(true);
        cardButton1.setOrigin(59f, 0f);
        cardButton1.addAction(Actions.parallel(Actions.rotateBy(15f)));
        cardButton2.setTransform(true);
        cardButton2.setOrigin(59f, 0f);
        cardButton2.addAction(Actions.parallel(Actions.rotateBy(-15f)));
        cardButton3.setTransform(true);
        cardButton3.setOrigin(59f, 0f);
        cardButton3.addAction(Actions.parallel(Actions.rotateBy(-40f)));

        // The stack makes all four card tables fill the same area, so their bottom-centre anchors
        // coincide.
        Stack handStack = new Stack();
        handStack.setDebug(false);
        handStack.setFillParent(true);
        handStack.add(card0Table);
        handStack.add(card1Table);
        handStack.add(card2Table);
        handStack.add(card3Table);

        handTable = new Table();
        handTable.setDebug(false);
        handTable.setFillParent(true);
        handTable.left().bottom();
        handTable.add(handStack);
        return handTable;
    }

    /**
     * Places the four card-back images in a two-by-two grid, with a spacer row above and an
     * expanding spacer below. seatJugador1 to seatJugador4 pick which absolute seat's image goes
     * into each slot.
     */
    private Table buildBodyLayer() {
        int seatJugador1 = 0;
        int seatJugador2 = 1;
        int seatJugador3 = 2;
        int seatJugador4 = 3;

        // In ONLINE mode slot K holds seat (seat + K - 1) mod 4, so this player's image always
        // takes the first slot; for example, seat 2 gives slots 2, 3, 0, 1. OFFLINE mode keeps the
        // identity order 0, 1, 2, 3.
        if (gameMode == GameConstants.ConnectionMode.ONLINE) {

            if (seat == 1) {
                seatJugador1 = 1;
                seatJugador2 = 2;
                seatJugador3 = 3;
                seatJugador4 = 0;
            } else if (seat == 2) {
                seatJugador1 = 2;
                seatJugador2 = 3;
                seatJugador3 = 0;
                seatJugador4 = 1;
            } else if (seat == 3) {
                seatJugador1 = 3;
                seatJugador2 = 0;
                seatJugador3 = 1;
                seatJugador4 = 2;
            }

        }

        // All four images share one drawable showing the four card backs.
        TextureRegion fullCardRegion = GameAssets.INSTANCE.restOfImages.getFourCardBack();
        TextureRegionDrawable fullCardDrawable = new TextureRegionDrawable(fullCardRegion);

        for (int i = 0; i < 4; i++) {
            cardImages[i] = new ImageButton(fullCardDrawable);

            // Cartas en posicion alternativa con capacidad de rotacion
            cardImages[i].setDisabled(true);
            cardImages[i].setTransform(true);
            cardImages[i].setOrigin(225f / 7f, 100f / 3f); // origen en el centro de la carta
            // The tilt follows the absolute index, not the grid slot: images 0 and 3 turn 10
            // degrees and images 1 and 2 turn -10.
            if (i == 0 || i == 3) {
                cardImages[i].addAction(Actions.parallel(Actions.rotateBy(10f)));
            } else if (i == 1 || i == 2) {
                cardImages[i].addAction(Actions.parallel(Actions.rotateBy(-10f)));
            }


        }
        cardRows = new Table();
        cardRows.setDebug(false);
        cardRows.setFillParent(true);
        // A 450 by about 114.3 spacer across both columns pushes the card rows down from the top.
        cardRows.add(new Actor()).size(450f, 800f / 7f).colspan(2);
        cardRows.row();
        // Second row: slot 4 on the left and slot 3 on the right, each about 64.3 by 66.7 with 4.5
        // side padding; the origin set above is half of that size.
        cardRows.add(cardImages[seatJugador4]).size(450f / 7f, +(300f / 4.5f)).left().padLeft(+(90f / 20f));
        cardRows.add(cardImages[seatJugador3]).size(450f / 7f, +(300f / 4.5f)).right().padRight(+(90f / 20f));
        cardRows.row();
        // Third row: slot 1 on the left and slot 2 on the right, pushed 320 units below the row
        // above.
        cardRows.add(cardImages[seatJugador1]).size(450f / 7f, 300f / 4.5f).left().padLeft(+(90f / 20f)).padTop(320f);
        cardRows.add(cardImages[seatJugador2]).size(450f / 7f, 300f / 4.5f).right().padRight(+(90f / 20f)).padTop(320f);
        cardRows.row();
        // The expanding spacer takes the remaining height, keeping the rows near the top.
        cardRows.add(new Actor()).expand().colspan(2);


        return cardRows;
    }

    /**
     * Builds small card buttons for the other three seats and for this seat: top shows
     * oppositeSeat(seat), right shows nextSeat(seat) and left shows nextSeat(oppositeSeat(seat)).
     * Each button shows the card's texture, or the card background when the slot is empty, read
     * once at build time.
     */
    private Stack buildSeatButtonLayer() {
        topButton0 = new Button(new TextureRegionDrawable(getCardRegion(phaseMachine.oppositeSeat(seat), 0)));
        topButton1 = new Button(new TextureRegionDrawable(getCardRegion(phaseMachine.oppositeSeat(seat), 1)));
        topButton2 = new Button(new TextureRegionDrawable(getCardRegion(phaseMachine.oppositeSeat(seat), 2)));
        topButton3 = new Button(new TextureRegionDrawable(getCardRegion(phaseMachine.oppositeSeat(seat), 3)));
        leftButton0 = new Button(new TextureRegionDrawable(getCardRegion(phaseMachine.nextSeat(phaseMachine.oppositeSeat(seat)), 0)));
        leftButton1 = new Button(new TextureRegionDrawable(getCardRegion(phaseMachine.nextSeat(phaseMachine.oppositeSeat(seat)), 1)));
        leftButton2 = new Button(new TextureRegionDrawable(getCardRegion(phaseMachine.nextSeat(phaseMachine.oppositeSeat(seat)), 2)));
        leftButton3 = new Button(new TextureRegionDrawable(getCardRegion(phaseMachine.nextSeat(phaseMachine.oppositeSeat(seat)), 3)));
        rightButton0 = new Button(new TextureRegionDrawable(getCardRegion(phaseMachine.nextSeat(seat), 0)));
        rightButton1 = new Button(new TextureRegionDrawable(getCardRegion(phaseMachine.nextSeat(seat), 1)));
        rightButton2 = new Button(new TextureRegionDrawable(getCardRegion(phaseMachine.nextSeat(seat), 2)));
        rightButton3 = new Button(new TextureRegionDrawable(getCardRegion(phaseMachine.nextSeat(seat), 3)));
        meButton0 = new Button(new TextureRegionDrawable(getCardRegion(seat, 0)));
        meButton1 = new Button(new TextureRegionDrawable(getCardRegion(seat, 1)));
        meButton2 = new Button(new TextureRegionDrawable(getCardRegion(seat, 2)));
        meButton3 = new Button(new TextureRegionDrawable(getCardRegion(seat, 3)));

        // Expanding spacers on both sides centre the four top cards, 106.7 below the top edge.
        Table topRow = new Table();
        topRow.setFillParent(true);
        topRow.top().padTop(106.666664f);
        topRow.add(new Actor()).expandX();
        topRow.add(topButton0).size(50f, 88.888885f);
        topRow.add(topButton1).size(50f, 88.888885f);
        topRow.add(topButton2).size(50f, 88.888885f);
        topRow.add(topButton3).size(50f, 88.888885f);
        topRow.add(new Actor()).expandX();

        // A single row holds both side hands, 290.9 below the top: the left cards, an expanding
        // spacer, then the right cards. The left and right calls change the table's overall
        // alignment and not the cells, so the spacer is what pushes the two groups to opposite
        // edges.
        Table sideRow = new Table();
        sideRow.setFillParent(true);
        sideRow.top().padTop(290.9091f);
        sideRow.left().add(leftButton0).size(50f, 88.888885f);
        sideRow.left().add(leftButton1).size(50f, 88.888885f);
        sideRow.left().add(leftButton2).size(50f, 88.888885f);
        sideRow.left().add(leftButton3).size(50f, 88.888885f);
        sideRow.add(new Actor()).expandX();
        sideRow.right().add(rightButton0).size(50f, 88.888885f);
        sideRow.right().add(rightButton1).size(50f, 88.888885f);
        sideRow.right().add(rightButton2).size(50f, 88.888885f);
        sideRow.right().add(rightButton3).size(50f, 88.888885f);

        meSeatTable = new Table();
        // This seat's own small card row is shown only in observer mode.
        meSeatTable.setVisible(gameScreen.isObserver());
        meSeatTable.setFillParent(true);
        meSeatTable.top().padTop(579.71014f);
        meSeatTable.add(new Actor()).expandX();
        meSeatTable.add(meButton0).size(50f, 88.888885f);
        meSeatTable.add(meButton1).size(50f, 88.888885f);
        meSeatTable.add(meButton2).size(50f, 88.888885f);
        meSeatTable.add(meButton3).size(50f, 88.888885f);
        meSeatTable.add(new Actor()).expandX();

        // Layer returned to buildStage; showGameWidgets hides it and hideGameWidgets hides it too,
        // so it appears only when other code makes it visible.
        seatButtonStack = new Stack();
        seatButtonStack.setDebug(false);
        seatButtonStack.setFillParent(true);
        seatButtonStack.add(topRow);
        seatButtonStack.add(sideRow);
        seatButtonStack.add(meSeatTable);
        return seatButtonStack;
    }

    /**
     * Assembles the whole screen. The helper builders run first, then every layer goes into a 450
     * by 800 Stack, which sizes each child to itself and draws later children over earlier ones:
     * the chat log at the bottom, game layers above it, and dialogs last so they cover the table.
     * Each call builds new widgets and reassigns the layer fields.
     */
    private Stack buildStage() {
        musTable = buttonLayer.buildMusLayer();
        decisionTable = buttonLayer.buildDecisionLayer();
        ordagoTable = buttonLayer.buildOrdagoLayer();
        continueTable = buttonLayer.buildContinueLayer();
        exitTable = buttonLayer.buildReturnToMenuLayer();
        discardTable = buttonLayer.buildDiscardLayer();
        responseTable = buttonLayer.buildResponseLayer();
        signalTable = bottomBarPanel.buildMainTable();
        Table chatLayer = chatPanel.buildControls();
        playersTable = bottomBarPanel.buildPlayersTable();
        Table leaveDialog = leavePanel.buildLeaveDialog();
        Table exitDialog = leavePanel.buildExitDialog();
        Table optionsDialog = settingsPanel.buildOptionsTable(seat);
        Table savedNoticeDialog = settingsPanel.buildSavedNoticeTable();
        Table gameOverDialog = dialogPanel.buildGameOverDialog();
        Table warningDialog = dialogPanel.buildWarningDialog();
        Table reconnectingDialog = dialogPanel.buildReconnectingDialog();
        Table alertDialog = dialogPanel.buildAlertDialog();
        Table signalHelpDialog = dialogPanel.buildSignalHelpDialog();
        Table connectionLostDialog = dialogPanel.buildConnectionLostDialog();
        Table messageRulesDialog = dialogPanel.buildMessageRulesDialog();
        Table voteDialog = dialogPanel.buildVoteDialog();
        Table matchInfoDialog = dialogPanel.buildMatchInfoDialog();
        Table matchSettingsDialog = dialogPanel.buildMatchSettingsDialog();
        Table reconnectDialog = dialogPanel.buildReconnectDialog();
        Table voteNotEnoughDialog = dialogPanel.buildVoteNotEnoughDialog();
        Table connectionErrorDialog = dialogPanel.buildConnectionErrorDialog();
        Table voteCancelledDialog = dialogPanel.buildVoteCancelledDialog();
        Table inviteDialog = dialogPanel.buildInviteDialog();

        rootStack = new Stack();
        rootStack.setDebug(false);
        rootStack.setSize(450f, 800f);
        rootStack.add(buildChatLogLayer());
        rootStack.add(buildBodyLayer());
        rootStack.add(chatLayer);
        rootStack.add(playersTable);
        rootStack.add(buildSeatButtonLayer());
        rootStack.add(buildHandLayer());
        rootStack.add(buildTimerLayer());
        rootStack.add(buildNameLayer());
        // In observer mode the signal table is not added to the stack at all, so
        // later setVisible calls on it have no on-screen effect.
        if (!gameScreen.isObserver()) {
            rootStack.add(signalTable);
        }
        rootStack.add(musTable);
        rootStack.add(decisionTable);
        rootStack.add(ordagoTable);
        rootStack.add(continueTable);
        rootStack.add(exitTable);
        rootStack.add(discardTable);
        rootStack.add(responseTable);
        // ONLINE mode adds the chat, phrase and vote layers and the network dialogs; OFFLINE mode
        // adds the match info and match settings dialogs instead; any other mode adds neither set.
        if (gameMode == GameConstants.ConnectionMode.ONLINE) {
            rootStack.add(chatPanel.buildChatPanel());
            rootStack.add(chatPanel.buildPhrasePanel());
            rootStack.add(voteDialog);
            // The four seat labels must already be assigned at this point in ONLINE mode with signals
            // enabled; updateTimedLabel also uses them every frame.
            if (BaseGameScreen.signalsEnabled) {
                meLabel.enableSignals();
                pairLabel.enableSignals();
                rightLabel.enableSignals();
                leftLabel.enableSignals();
            }
            rootStack.add(reconnectDialog);
            rootStack.add(voteNotEnoughDialog);
            rootStack.add(connectionErrorDialog);
            rootStack.add(voteCancelledDialog);
            rootStack.add(inviteDialog);
        } else if (gameMode == GameConstants.ConnectionMode.OFFLINE) {
            rootStack.add(matchInfoDialog);
            rootStack.add(matchSettingsDialog);
        }
        // Dialogs shared by both modes go above all game layers; the leave and exit dialogs are
        // added last, so they draw over everything else.
        rootStack.add(gameOverDialog);
        rootStack.add(warningDialog);
        rootStack.add(reconnectingDialog);
        rootStack.add(loadingTable);
        rootStack.add(alertDialog);
        rootStack.add(signalHelpDialog);
        rootStack.add(optionsDialog);
        rootStack.add(savedNoticeDialog);
        if (gameMode == GameConstants.ConnectionMode.ONLINE) {
            rootStack.add(connectionLostDialog);
        }
        if (gameMode == GameConstants.ConnectionMode.ONLINE) {
            rootStack.add(messageRulesDialog);
        }
        rootStack.add(leaveDialog);
        rootStack.add(exitDialog);
        // With input disabled the game layers start hidden; showGameWidgets, called from
        // startOnlineGame, brings them back.
        if (!gameScreen.isInputEnabled()) {
            hideGameWidgets();
        }
        return rootStack;
    }

    /**
     * Builds one speech bubble per relative position: a disabled button plate with a centred label
     * above it. Plate and label each sit in their own fill-parent table, and the two are stacked
     * so their paddings can be tuned apart. Left and me use the left-pointing bubble image, right
     * and pair the right-pointing one, and every label shows placeholder question marks until
     * setSeatBubble writes a player's message.
     */
    private Stack buildNameLayer() {
        TextureRegionDrawable buttonDarkDrawable = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getSpeechBubbleLeft());
        TextureRegionDrawable buttonLightDrawable = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getSpeechBubbleRight());

        leftNameLabel = new Label("???????????", StyleFactory.createBlackScaledLabelStyle());
        leftNameLabel.setAlignment(Align.center);
        Table leftNameLayer = new Table();
        leftNameLayer.setDebug(false);
        leftNameLayer.setFillParent(true);
        leftNameLayer.left().top();
        leftNameLayer.add(leftNameLabel).size(225f / 3.2f, 80f / 3f).padTop(+(400f / 1.55f)).padLeft(+(192f / 3.2f));
        Button leftNamePlate = new Button(StyleFactory.createBlackFontButtonStyle(buttonDarkDrawable));
        leftNamePlate.setDisabled(true);
        Table leftBubbleLayer = new Table();
        leftBubbleLayer.setDebug(false);
        leftBubbleLayer.setFillParent(true);
        leftBubbleLayer.left().top();
        leftBubbleLayer.add(leftNamePlate).size(450f / 3.2f, 160f / 3f).padTop(+(400f / 1.6f)).padLeft(+(72f / 3.2f));
        leftNameStack = new Stack();
        leftNameStack.setFillParent(true);
        leftNameStack.setVisible(true);
        leftNameStack.add(leftBubbleLayer);
        leftNameStack.add(leftNameLayer);

        rightNameLabel = new Label("???????????", StyleFactory.createBlackScaledLabelStyle());
        rightNameLabel.setAlignment(Align.center);
        Table rightNameLayer = new Table();
        rightNameLayer.setDebug(false);
        rightNameLayer.setFillParent(true);
        rightNameLayer.right().top();
        rightNameLayer.add(rightNameLabel).size(225f / 3.2f, 80f / 3f).padTop(+(400f / 1.55f)).padRight(192f / 3.2f);
        Button rightNamePlate = new Button(StyleFactory.createBlackFontButtonStyle(buttonLightDrawable));
        rightNamePlate.setDisabled(true);
        Table rightBubbleLayer = new Table();
        rightBubbleLayer.setDebug(false);
        rightBubbleLayer.setFillParent(true);
        rightBubbleLayer.right().top();
        rightBubbleLayer.add(rightNamePlate).size(450f / 3.2f, 160f / 3f).padTop(+(400f / 1.6f)).padRight(72f / 3.2f);
        rightNameStack = new Stack();
        rightNameStack.setFillParent(true);
        rightNameStack.setVisible(true);
        rightNameStack.add(rightBubbleLayer);
        rightNameStack.add(rightNameLayer);

        pairNameLabel = new Label("???????????", StyleFactory.createBlackScaledLabelStyle());
        pairNameLabel.setAlignment(Align.center);
        Table pairNameLayer = new Table();
        pairNameLayer.setDebug(false);
        pairNameLayer.setFillParent(true);
        pairNameLayer.right().top();
        pairNameLayer.add(pairNameLabel).size(225f / 3.2f, 80f / 3f).padTop(+(800f / 5.9f)).padRight(288f / 3.2f);
        Button pairNamePlate = new Button(StyleFactory.createBlackFontButtonStyle(buttonLightDrawable));
        pairNamePlate.setDisabled(true);
        pairNamePlate.setTransform(true);
        pairNamePlate.setOrigin(pairNamePlate.getWidth() / 2, pairNamePlate.getHeight() / 2);
        // The pair plate turns 180 degrees around its centre as the stage acts, so it shows the
        // same image as the right plate, flipped.
        pairNamePlate.addAction(Actions.sequence(Actions.rotateTo(180f)));
        Table pairBubbleLayer = new Table();
        pairBubbleLayer.setDebug(false);
        pairBubbleLayer.setFillParent(true);
        pairBubbleLayer.right().top();
        pairBubbleLayer.add(pairNamePlate).size(450f / 3.2f, 160f / 3f).padTop(+(200f / 1.5f)).padRight(+(90f / 3.2f));

        pairNameStack = new Stack();
        pairNameStack.setFillParent(true);
        pairNameStack.setVisible(true);
        pairNameStack.add(pairBubbleLayer);
        pairNameStack.add(pairNameLayer);

        meNameLabel = new Label("???????????", StyleFactory.createBlackScaledLabelStyle());
        meNameLabel.setAlignment(Align.center);
        Table meNameLayer = new Table();
        meNameLayer.setDebug(false);
        meNameLayer.setFillParent(true);
        meNameLayer.right().bottom();
        meNameLayer.add(meNameLabel).size(225f / 3.2f, 80f / 3f).padBottom(400f / 1.61f).padRight(288f / 3.2f);
        Button meNamePlate = new Button(StyleFactory.createBlackFontButtonStyle(buttonDarkDrawable));
        meNamePlate.setDisabled(true);
        meNamePlate.setTransform(true);
        Table meBubbleLayer = new Table();
        meBubbleLayer.setDebug(false);
        meBubbleLayer.setFillParent(true);
        meBubbleLayer.right().bottom();
        meBubbleLayer.add(meNamePlate).size(450f / 3.2f, 160f / 3f).padBottom(400f / 1.75f).padRight(+(180f / 3.2f));

        meNameStack = new Stack();
        meNameStack.setFillParent(true);
        meNameStack.setVisible(true);
        meNameStack.add(meBubbleLayer);
        meNameStack.add(meNameLayer);

        // Padre
        nameStack = new Stack();
        // Hiding this parent stack hides all four bubbles at once, as hideGameWidgets does.
        nameStack.setFillParent(true);
        nameStack.setDebug(false);
        nameStack.setVisible(true);
        nameStack.addActor(leftNameStack);
        nameStack.addActor(rightNameStack);
        nameStack.addActor(pairNameStack);
        nameStack.addActor(meNameStack);
        return nameStack;
    }

    /**
     * Builds the countdown badge in the top-right corner, a disabled text button on the timer
     * image whose label is timerText. It starts visible only in ONLINE mode; after that
     * updateTurnTimer decides its visibility every frame.
     */
    private Table buildTimerLayer() {

        TextureRegion timerImage = GameAssets.INSTANCE.restOfImages.getTimer();
        TextureRegionDrawable timerDrawable = new TextureRegionDrawable(timerImage);
        timerText = new Label("-", StyleFactory.createPlainLabelStyle());
        timerText.setColor(Color.BLACK);
        timerButton = new TextButton("", StyleFactory.createPlainDrawableButtonStyle(timerDrawable));
        timerButton.setColor(timerButton.getColor().r, timerButton.getColor().g, timerButton.getColor().a, 0.8f);
        timerButton.setLabel(timerText);
        timerButton.getLabel().setAlignment(Align.center);
        timerButton.setDisabled(true);
        if (gameMode == GameConstants.ConnectionMode.ONLINE) {
            timerButton.setVisible(true);
        } else if (gameMode == GameConstants.ConnectionMode.OFFLINE) {
            timerButton.setVisible(false);
        }

        // Alinear boton && timerText usando una tabla
        Table timerTable = new Table();
        timerTable.setDebug(false);
        timerTable.setFillParent(true);
        timerTable.right().top();
        timerTable.padTop(400 / 1.75f).padRight(+(90f / 16f));
        timerTable.add(timerButton).size(900f / 16f, 320f / 5.8f);


        return timerTable;
    }

    /**
     * Lays the chat list over a rounded grey backing: the backing is 337.5 by 600 at 120 from the
     * top and the scroll pane about 300 by 421 at about 145.5, so the list sits inside the
     * backing. chatList and scrollPane come from initList.
     */
    private Stack buildChatLogLayer() {

        chatList.setAlignment(Align.center);
        // Scroll bars fade out when not in use, so they do not cover the log.
        scrollPane.setFadeScrollBars(true);
        TextureRegion chatBackRegion = GameAssets.INSTANCE.restOfImages.getRoundGraySquare();
        TextureRegionDrawable chatBackDrawable = new TextureRegionDrawable(chatBackRegion);

        Button chatBackButton = new Button(chatBackDrawable);
        Table chatBackTable = new Table();
        chatBackTable.setDebug(false);
        chatBackTable.setFillParent(true);
        chatBackTable.center().top().padTop(+(660f / 5.5f));
        chatBackTable.add(chatBackButton).size(675f / 2f, 1200f / 2f);

        Table scrollTable = new Table();
        scrollTable.setDebug(false);
        scrollTable.setFillParent(true);
        scrollTable.center().top().padTop(+(800f / 5.5f));
        scrollTable.add(scrollPane).size(300f, 3200f / 7.6f);

        Stack chatLogStack = new Stack();
        chatLogStack.setDebug(false);
        chatLogStack.add(chatBackTable);
        chatLogStack.add(scrollTable);
        return chatLogStack;
    }

    /**
     * Creates the chat list, its backing array and the scroll pane that wraps the list, and clears
     * both chat flags.
     */
    private void initList() {
        chatList = new List<>(StyleFactory.createListStyle(skin));
        // Removes the list's built-in input listeners, so touches do not change its selection.
        chatList.clearListeners();
        chatLog = new Array<>();
        chatClearPending = false;
        chatUpdatePending = false;
        scrollPane = new ScrollPane(chatList, StyleFactory.createEmptyScrollPaneStyle());
    }

    /**
     * Per-frame entry point. isKeyPressed polls the held state, and the leaveWindow check stops
     * BACK from toggling again once the chat is open.
     */
    public void run(float delta){
        // Runs whatever the input state is, so the plates keep bobbing while the game widgets are
        // hidden.
        updateTimedLabel(delta);

        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && !leaveWindow.isVisible()){
            toggleChat();
        }
        // Consumes the flag set by applyGameSettings, so the offline restart runs from the frame
        // loop. In ONLINE mode the flag is never consumed here.
        if (gameMode == GameConstants.ConnectionMode.OFFLINE && resetPending) {
            resetPending = false;
            startOnlineGame();
        }

        // The turn timer advances only while input is enabled, which startOnlineGame turns on.
        if (gameScreen.isInputEnabled()) {
            updateTurnTimer(delta);
        }
    }

    /**
     * Bobs the four seat plates: once per second each front table starts a one-second move by
     * slideOffset, and the sign then flips, so the plates swing down and up.
     */
    private void updateTimedLabel(float delta) {
        frameTimer += delta;
        // For example, with frames of 0.016 s the threshold is reached about every 63 frames; any
        // time above 1 is dropped when frameTimer goes back to 0.
        if (frameTimer >= 1) {
            // Each move lasts one second, the same as the interval, so a new move starts just as
            // the previous one ends.
            meLabel.getFrontTable().addAction(Actions.sequence((Actions.moveBy(0, slideOffset, 1.0f))));
            rightLabel.getFrontTable().addAction(Actions.sequence((Actions.moveBy(0, slideOffset, 1.0f))));
            pairLabel.getFrontTable().addAction(Actions.sequence((Actions.moveBy(0, slideOffset, 1.0f))));
            leftLabel.getFrontTable().addAction(Actions.sequence((Actions.moveBy(0, slideOffset, 1.0f))));

            // The back tables move only when signals are disabled.
            if (!BaseGameScreen.signalsEnabled) {
                meLabel.getBackTable().addAction(Actions.sequence((Actions.moveBy(0, slideOffset, 1.0f))));
                rightLabel.getBackTable().addAction(Actions.sequence((Actions.moveBy(0, slideOffset, 1.0f))));
                pairLabel.getBackTable().addAction(Actions.sequence((Actions.moveBy(0, slideOffset, 1.0f))));
                leftLabel.getBackTable().addAction(Actions.sequence((Actions.moveBy(0, slideOffset, 1.0f))));
            }

            frameTimer = 0;
            slideOffset = -slideOffset;
        }
    }

    /**
     * Builds the multi-line match summary for matchInfoText from the static settings on
     * BaseGameScreen. The CPU line names the level in green for Intermedio and in red for
     * Agresivo; for any other level only the color tag is left. The pig count line is fixed text.
     */
    private void updateSummary() {
        String rndField = "[GREEN]";
        if (BaseGameScreen.aiStyle == GameConstants.AiLevel.Intermedio) rndField = "[GREEN]" + BaseGameScreen.aiStyle.toString();
        else if (BaseGameScreen.aiStyle == GameConstants.AiLevel.Agresivo) rndField = "[RED]" + BaseGameScreen.aiStyle.toString();

        // La Real shows its fixed rule text in yellow when enabled, otherwise a green No.
        String laRealField = BaseGameScreen.laRealEnabled ? "[YELLOW]3 Sietes y Figura (Cerdos incluidos)" : "[GREEN]No";

        String signalsField = BaseGameScreen.signalsEnabled ? "Sí" : "No";

        String info = "Nivel de la CPU:  " + rndField + "\n[WHITE]Número de cerdos/pitos:  [GREEN]8 (K-3 y 1-2)\n[WHITE]La Real:  " + laRealField + "\n\n[WHITE]Número de Juegos:  [GREEN]" + BaseGameScreen.gamesToWin + "\n[WHITE]Piedras al Juego:  [GREEN]" + BaseGameScreen.pointsToWin + "\n\n[WHITE]Señas:  [GREEN]" + signalsField + "[WHITE]";

        matchInfoText.setText(info);
    }

    /**
     * Chooses a spoken phrase for the announced action and hands it to the player who made it,
     * found by mapping event.playerName to a position relative to this seat.
     */
    private void showSpeech(Announcement event) {
        // This player name, not an action, drives the seat lookup at the end.
        String action = event.playerName;
        String speech = "No quiero";

        if (event.action == GameConstants.ActionType.MUS) {
            // Math.random() is below 1, so the cast gives 0 or 1 and picks one of the two phrases.
            int speechRandom = (int) (Math.random() * 2);
            if (speechRandom == 0) speech = "Mus";
            else if (speechRandom == 1) speech = "Yo soy Mus";
            else speech = "?";
        }
        else if (event.action == GameConstants.ActionType.CORTO_MUS){
            // A Corto from any seat other than the mano gets a random phrase; the mano always says
            // Corto.
            if (phaseMachine.getMano() != phaseMachine.getTurnSeat()) {
                int speechRandom = (int) (Math.random() * 2);
                if (speechRandom == 0) speech = "Habla";
                else if (speechRandom == 1) speech = "Corto";
                else speech = "?";
            } else{
                speech = "Corto";
            }
        }
        else if (event.action == GameConstants.ActionType.DESCARTE) {
            // A discard value of 4 reads as throwing all cards; otherwise the count is spoken, so
            // a value of 2 gives Tiro 2.
            if (event.value == 4) speech= "Tiro todas";
            else speech = "Tiro " + event.value;
        } else if (event.action == GameConstants.ActionType.PASO) {
            if (phaseMachine.hasPriority(phaseMachine.getTurnSeat())) {
                // Multiplying by 3 gives 0, 1 or 2, one of three pass phrases, used only when the
                // turn seat has priority.
                int speechRandom = (int) (Math.random() * 3);
                if (speechRandom == 0) speech = "Ala";
                else if (speechRandom == 1) speech = "Se fue";
                else if (speechRandom == 2) speech = "Paso";
                else speech = "?";
            } else {
                speech = "Paso";
            }
        } else if (event.action == GameConstants.ActionType.ENVIDO) {
            // A value of 2 is spoken bare as Envido; any other amount is appended, so 5 gives
            // Envido 5.
            if (event.value == 2) speech = "Envido";
            else speech = "Envido " + event.value;
        } else if (event.action == GameConstants.ActionType.ENVIDO_MAS) {
            speech = "Envido " + event.value + " más";
        } else if (event.action == GameConstants.ActionType.PARES_SI) {
            speech = "Pares SÍ";
        } else if (event.action == GameConstants.ActionType.PARES_NO) {
            speech = "Pares NO";
        } else if (event.action == GameConstants.ActionType.JUEGO_SI) {
            speech = "Juego SÍ";
        } else if (event.action == GameConstants.ActionType.JUEGO_NO) {
            speech = "Juego NO";
        } else if (event.action == GameConstants.ActionType.QUIERO) {
            int speechRandom = (int) (Math.random() * 2);
            if (speechRandom == 0) speech = "Veo";
            else if (speechRandom == 1) speech = "Por si es falsa";
            else speech = "?";
        } else if (event.action == GameConstants.ActionType.NO_QUIERO) {
            // When canAct is false for the turn seat, speech keeps its starting value, No quiero.
            if (phaseMachine.canAct(phaseMachine.getTurnSeat())) {
                int speechRandom = (int) (Math.random() * 2);
                if (speechRandom == 0) speech = "No quiero";
                else if (speechRandom == 1) speech = "Para ti";
                else speech = "?";
            }
        } else if (event.action == GameConstants.ActionType.ORDAGO) {
            int speechRandom = (int) (Math.random() * 2);
            if (speechRandom == 0) speech = "ÓRDAGO";
            else if (speechRandom == 1) speech = "TODAS";
            else speech = "?";
        } else {
            speech = "?";
        }

        // Positions map back to absolute seats by stepping nextSeat: Right is one step from this
        // seat, Pair two and Left three.
        int seatIndex = -1;
        String position = resolveSeat(action, -1, true);
        // event.playerName must resolve to a seat: resolveSeat returns null for an unknown name, and
        // calling equals on it throws NullPointerException.
        if (position.equals("Me")) {
            seatIndex = seat;
        } else if (position.equals("Right")) {
            seatIndex = phaseMachine.nextSeat(seat);
        } else if (position.equals("Pair")) {
            seatIndex = phaseMachine.nextSeat(phaseMachine.nextSeat(seat));
        } else if (position.equals("Left")) {
            seatIndex = phaseMachine.nextSeat(phaseMachine.nextSeat(phaseMachine.nextSeat(seat)));
        }

        // Only stores the phrase on the player; setSeatBubble later reads it through getMessage
        // and shows it.
        playerSession.getPlayer(seatIndex).setMessage(speech);
    }

    /**
     * Counts down the turn in ONLINE mode, shows the seconds left and sends an automatic action
     * when time runs out. It must run every frame, since both the countdown and the new-turn
     * detection depend on being called continuously.
     */
    private void updateTurnTimer(float delta) {
        boolean shouldEnforce;
        // Outside ONLINE mode, or once the session has finished, the badge is only hidden and
        // nothing else changes.
        if (gameMode != GameConstants.ConnectionMode.ONLINE || playerSession.isFinished()) {
            timerButton.setVisible(false);
        } else {
            int activeSeat = phaseMachine.getTurnSeat();
            // While a CPU or a waiting seat holds the turn, the badge is hidden and the timer
            // reset on every frame, so timeLeft stays at its full value for as long as that lasts.
            if (playerSession.getPlayer(activeSeat).isCpu() || playerSession.getTurnStates()[activeSeat] == GameConstants.TurnState.WAITING) {
                timerButton.setVisible(false);
                resetTimer();
            } else {
                timerButton.setVisible(true);
            }

            // A new turn seat resets the count and the pending flag; timerActive stays false for
            // this one frame, so a setTimeLeft arriving now is ignored.
            if (activeSeat != lastTurnSeat) {
                timerActive = false;
                resetTimer();
                turnPending = false;
                lastTurnSeat = activeSeat;
            } else {
                // For example, after a reset to 60.48 a 0.1 s frame leaves 60.38, shown as 60; the
                // display rounds, so it reads 0 from 0.5 down and is forced to 0 once timeLeft is
                // at or below zero.
                timerActive = true;
                timeLeft -= delta;
                if (timeLeft <= 0f) {
                    timerText.setText("0");
                } else {
                    int seconds = Math.round(timeLeft);
                    timerText.setText(seconds);
                }
            }

            // Outside debug mode the badge stays hidden while timeLeft is at or above 50.48, so a
            // 60.48 start appears after about 10 seconds showing 50, while a 30.48 start is never
            // hidden by this check.
            if (!BaseGameScreen.debugMode && timeLeft >= 50.48f) {
                timerButton.setVisible(false);
            }

            // Al agotarse el tiempo se envia la accion automaticamente
            if (!turnPending) {
                shouldEnforce = false;
                if (activeSeat == this.seat && timeLeft <= -0.5f) {
                    shouldEnforce = true;
                }
                if (!shouldEnforce) {
                    int autoSeat2 = playerSession.getPhaseMachine().nextSeat(activeSeat);
                    int autoSeat3 = playerSession.getPhaseMachine().nextSeat(autoSeat2);
                    playerSession.getPhaseMachine().nextSeat(autoSeat3);
                }
                // The send runs once timeLeft reaches -0.5, about a second after the display first
                // reads 0, whichever seat holds the turn. turnPending is set before the call and
                // cleared if sendAction returns false, so a failed send is tried again on the next
                // frame.
                if (shouldEnforce || timeLeft <= -0.5f) {
                    turnPending = true;
                    boolean sent = this.controller.sendAction(true);
                    if (!sent) {
                        turnPending = false;
                    }
                }
            }
        }
    }

    /**
     * Hides the game layers while input is disabled; dialogs and the players table are left as
     * they are.
     */
    private void hideGameWidgets() {
        chatPanel.hideAll();
        nameStack.setVisible(false);
        cardRows.setVisible(false);
        seatButtonStack.setVisible(false);
        handTable.setVisible(false);
        chatList.setVisible(false);
        signalTable.setVisible(false);
        musTable.setVisible(false);
        decisionTable.setVisible(false);
        ordagoTable.setVisible(false);
        continueTable.setVisible(false);
        exitTable.setVisible(false);
        discardTable.setVisible(false);
        responseTable.setVisible(false);
    }

    /**
     * Flips one card's selected flag, only during the MUS phase and only until this seat's discard
     * is locked by sendAction with MUS_DISCARD. The lock check reads this seat, while the flip
     * uses seatIndex; the hand buttons always pass this seat.
     */
    private void toggleCardSelection(int seatIndex, int cardIndex) {
        if (phaseMachine.getPhase() == GameConstants.RoundStage.MUS && !playerSession.getPlayer(seat).isDiscardLocked()) {
            Settings.playSelectSound();
            playerSession.getPlayer(seatIndex).getCard(cardIndex).setSelected(!playerSession.getPlayer(seatIndex).getCard(cardIndex).isSelected());
        }
    }

    /**
     * matchSettingsWindow and matchInfoWindow must be assigned before this runs. The signal table follows
     * signalsEnabled.
     */
    private void showGameWidgets() {
        updateSummary();
        chatPanel.refreshVisibility();
        matchSettingsWindow.setVisible(false);
        matchInfoWindow.setVisible(true);
        nameStack.setVisible(true);
        cardRows.setVisible(true);
        seatButtonStack.setVisible(false);
        handTable.setVisible(true);
        chatList.setVisible(true);
        signalTable.setVisible(BaseGameScreen.signalsEnabled);
        musTable.setVisible(false);
        decisionTable.setVisible(false);
        ordagoTable.setVisible(false);
        continueTable.setVisible(false);
        exitTable.setVisible(false);
        discardTable.setVisible(false);
        responseTable.setVisible(false);
    }

    /**
     * Returns a seat's card texture, or the generic card background when that slot holds no card,
     * so empty slots still draw.
     */
    public TextureRegion getCardRegion(int seatIndex, int cardIndex){
        Card card = playerSession.getPlayer(seatIndex).getCard(cardIndex);
        if (card != null) {
            return card.getTexture();
        }
        return GameAssets.INSTANCE.restOfImages.getCardsBackground();
    }

    /**
     * Reuses the single warning window: title and text are overwritten, so a second call before it
     * closes replaces the first message.
     */
    public void showAlert(String title, String message) {
        warningWindow.getTitleLabel().setText(title);
        alertText.setText(message);
        warningWindow.setVisible(true);
    }

    public float getTimeLeft() {
        return timeLeft;
    }

    public void showInfo(String title, String message) {
        infoWindow.getTitleLabel().setText(title);
        infoText.setText(message);
        infoWindow.setVisible(true);
    }

    /**
     * Maps a level name to an AiLevel, and any unknown string falls back to Agresivo. A null
     * argument throws NullPointerException, because a switch on a String calls hashCode.
     */
    public GameConstants.AiLevel parseCpuLevel(String level){
        switch (level) {
            case "Intermedio":
                return GameConstants.AiLevel.Intermedio;
            case "Agresivo":
                return GameConstants.AiLevel.Agresivo;
            default:
                return GameConstants.AiLevel.Agresivo;
        }
    }

    /**
     * Always closes the vote window first; true then shows the cancelled notice and false the
     * not-enough-players notice.
     */
    public void setVoteResultVisible(boolean visible) {
        voteWindow.setVisible(false);
        if (visible) {
            voteCancelledWindow.setVisible(true);
        } else {
            voteNotEnoughWindow.setVisible(true);
        }
    }

    /**
     * Returns the live array, not a copy, so callers read and change the same log that appendEvent
     * fills.
     */
    public Array<String> getChatLog() {
        return chatLog;
    }

    /**
     * Loads a seat's current message, as stored by showSpeech, into that seat's bubble and shows
     * or hides it. The label argument plays no part because isLabel is false; a seat index that
     * maps to no position makes resolveSeat return null, and the equals call then throws
     * NullPointerException.
     */
    public void setSeatBubble(int seatIndex, boolean visible) {
        String role = resolveSeat("null", seatIndex, false);
        if (role.equals("Me")) {
            meNameLabel.setText(playerSession.getPlayer(seatIndex).getMessage());
            meNameStack.setVisible(visible);
        } else if (role.equals("Right")) {
            rightNameLabel.setText(playerSession.getPlayer(seatIndex).getMessage());
            rightNameStack.setVisible(visible);
        } else if (role.equals("Pair")) {
            pairNameLabel.setText(playerSession.getPlayer(seatIndex).getMessage());
            pairNameStack.setVisible(visible);
        } else if (role.equals("Left")) {
            leftNameLabel.setText(playerSession.getPlayer(seatIndex).getMessage());
            leftNameStack.setVisible(visible);
        }
    }

    public Button getCardButton0() {
        return cardButton0;
    }

    /**
     * tallies must have at least two entries: index 0 counts accepts and index 1 rejects. When
     * autoAccept is false the three buttons keep whatever visibility they already had.
     */
    public void showVoteStatus(int[] tallies, boolean autoAccept) {
        voteText.setText("Jugadores que aceptan la votación: " + tallies[0] + "\nJugadores que rechazan la votación: " + tallies[1]);
        if (autoAccept) {
            voteContinueButton.setVisible(true);
            voteCancelButton.setVisible(true);
            voteHideButton.setVisible(false);
        }
        voteWindow.setVisible(true);
    }

    public Button getLeftButton0() {
        return leftButton0;
    }

    /**
     * Shows the message in noticeText inside the game-over window.
     */
    public void showNotice(String message) {
        noticeText.setText(message);
        gameOverWindow.setVisible(true);
    }

    public Button getMeButton0() {
        return meButton0;
    }

    public void showConnectionNotice(String title, String text) {
        connectionLostWindow.getTitleLabel().setText(title);
        connectionLostText.setText(text);
        connectionLostWindow.setVisible(true);
    }

    public Button getRightButton0() {
        return rightButton0;
    }

    /**
     * Refreshes the CPU level line, resets the button layer's select boxes, enables input and then
     * shows the game layers; with input enabled, the next run call also starts driving the turn
     * timer. In OFFLINE mode run calls it after new settings are applied.
     */
    public void startOnlineGame() {
        updateCpuLevel();
        buttonLayer.resetSelectBoxes();
        gameScreen.setInputEnabled(true);
        showGameWidgets();
    }

    public Button getTopButton0() {
        return topButton0;
    }

    /**
     * Writes the match settings into static fields of BaseGameScreen, shared by every screen that
     * reads them, and only flags the restart; the restart itself happens in the next run call, and
     * only in OFFLINE mode.
     */
    void applyGameSettings(String cpuLevel, int games, int points, boolean laReal, boolean signals){
        BaseGameScreen.aiStyle = parseCpuLevel(cpuLevel);
        BaseGameScreen.gamesToWin = games;
        BaseGameScreen.pointsToWin = points;
        BaseGameScreen.laRealEnabled = laReal;
        BaseGameScreen.signalsEnabled = signals;
        resetPending = true;

    }

    public Button getCardButton1() {
        return cardButton1;
    }

    public Button getLeftButton1() {
        return leftButton1;
    }

    /**
     * Writes the CPU level line: green for Intermedio, red for Agresivo, and green with the enum's
     * own name for any other level.
     */
    void updateCpuLevel(){
        String levelPrefix = "[WHITE]Nivel de la CPU: ";
        String aiLevel;

        if (BaseGameScreen.aiStyle == GameConstants.AiLevel.Intermedio)
            aiLevel = levelPrefix + "[GREEN]" + "Intermedio";
        else if (BaseGameScreen.aiStyle == GameConstants.AiLevel.Agresivo)
        aiLevel = levelPrefix + "[RED]" + "Agresivo";
        else
        aiLevel = levelPrefix + "[GREEN]" + BaseGameScreen.aiStyle.toString();
        cpuLevelText.setText(aiLevel);
    }

    public Button getMeButton1() {
        return meButton1;
    }

    public Button getRightButton1() {
        return rightButton1;
    }

    public Button getTopButton1() {
        return topButton1;
    }

    public Button getCardButton2() {
        return cardButton2;
    }

    public Button getLeftButton2() {
        return leftButton2;
    }

    public Button getMeButton2() {
        return meButton2;
    }

    public Button getRightButton2() {
        return rightButton2;
    }

    public Button getTopButton2() {
        return topButton2;
    }

    public Button getCardButton3() {
        return cardButton3;
    }

    public Button getLeftButton3() {
        return leftButton3;
    }

    public Button getMeButton3() {
        return meButton3;
    }

    public Button getRightButton3() {
        return rightButton3;
    }

    public Button getTopButton3() {
        return topButton3;
    }

    public List<String> getChatList() {
        return chatList;
    }

    public Stack getSeatButtonStack() {
        return seatButtonStack;
    }

    public Table getDiscardTable() {
        return discardTable;
    }

    public Table getOrdagoTable() {
        return ordagoTable;
    }

    /**
     * Turns a game announcement into a colored chat line. The kind sets both the color prefix and
     * a pause in milliseconds: 300 for INFO, 550 for PHASE, the default 650 for ORDAGO and
     * OTHER_DECISION, and 0 for SHUFFLE_CARDS, SPEAK_PLAYER and any other kind. After the pause,
     * an event that carries an action also sets the speaker's phrase, and the line is added to
     * chatLog with chatUpdatePending raised.
     */
    public void appendEvent(Announcement event) {
        String label = "[BLACK]";
        long wait = 650;
        String token;
        switch (event.kind) {
            case INFO:
                wait = 300L;
                token = label + event.label;
                break;
            case PHASE:
                wait = 550L;
                token = label + event.label;
                break;
            case SHUFFLE_CARDS:
                wait = 0L;
                token = label + event.label;
                break;
            case DECISION:
                // In OFFLINE mode and in ONLINE mode the pause drops to 0 when the turn seat is
                // human; in any other mode it is always 0. Only a CPU turn keeps the 650 ms pause.
                if (gameMode == GameConstants.ConnectionMode.OFFLINE
                        ? !playerSession.getPlayer(phaseMachine.getTurnSeat()).isCpu()
                        : gameMode != GameConstants.ConnectionMode.ONLINE || !playerSession.getPlayer(phaseMachine.getTurnSeat()).isCpu()) {
                    wait = 0L;
                }

                label = "[WHITE]";
                token = label + event.label;
                break;
            case ORDAGO:
                label = "[RED]";
                token = label + event.label;
                break;
            case SPEAK_PLAYER:
                wait = 0L;
                // The label is split on /e/; fragments that contain /iE/ lose the marker and turn
                // white, the rest turn green. For example, A/e/B/iE/ becomes [GREEN]A[WHITE]B.
                String[] fragments = event.label.split("/e/");
                token = new String();
                for (String fragment : fragments) {
                    if (fragment.contains("/iE/")) {
                        token += "[WHITE]" + fragment.replace("/iE/", "");
                    } else {
                        token += "[GREEN]" + fragment;
                    }
                }
                break;
            case OTHER_DECISION:
                label = "[WHITE]";
                token = label + event.label;
                break;
            default:
                wait = 0L;
                token = event.label;
                break;
        }

        // The thread sleeps for delay milliseconds and blocks whoever called this. When
        // GameConstants.eventDelayEnabled is false the delay is always 0.
        long delay = GameConstants.eventDelayEnabled ? wait : 0L;
        try {Thread.sleep(delay);} catch (InterruptedException e) {e.printStackTrace();}
        if (event.action != null) showSpeech(event);

        // A label containing send(buzz) is replaced by a green buzz notice and the device vibrates
        // for 500 ms; every other label is added as formatted.
        if (!event.label.contains("send(buzz)")) {
            chatLog.add(token);
        } else {
            // The first space-separated word of the label is taken as the sender's name.
            String userName = event.label.split(" ")[0];
            String log = "[GREEN]*" + userName + " ha enviado un zumbido*";
            chatLog.add(log);
            Gdx.input.vibrate(500);
        }
        chatUpdatePending = true;
    }

    public Table getResponseTable() {
        return responseTable;
    }

    public Table getMusTable() {
        return musTable;
    }

    public Table getDecisionTable() {
        return decisionTable;
    }

    public Table getHandTable() {
        return handTable;
    }

    public Table getExitTable() {
        return exitTable;
    }

    public Table getContinueTable() {
        return continueTable;
    }

    public Window getWarningWindow() {
        return warningWindow;
    }

    public Window getReconnectingWindow() {
        return reconnectingWindow;
    }

    /**
     * Forwards a control button press only when debug display is off, the screen is ready, and
     * this seat's turn state equals the status the button belongs to. A MUS_DISCARD press first
     * locks this seat's discard, which stops toggleCardSelection from changing the chosen cards
     * afterwards.
     */
    public void sendAction(GameConstants.TurnState status, GameConstants.PlayerAction action, int value) {
        if (!GameConstants.showDebug && gameScreen.isReady()) {
            GameConstants.TurnState[] turnStates = playerSession.getTurnStates();
            if (turnStates[seat] == status) {
                if (status == GameConstants.TurnState.MUS_DISCARD) {
                    playerSession.getPlayer(this.seat).setDiscardLocked(true);
                }
                gameScreen.onControlButton(action, this.seat, value);
            }
        }
    }

    public Window getSettingsWindow() {
        return settingsWindow;
    }

    public Window getGameOverWindow() {
        return gameOverWindow;
    }

    /**
     * Disposes the skin, which also disposes its texture atlas; every panel received this skin, so
     * no widget built from it should be drawn afterwards.
     */
    public void dispose(){
        Gdx.app.log(TAG, "*Método Dispose*");
        skin.dispose();
    }

    public Window getConnectionErrorWindow() {
        return connectionErrorWindow;
    }

    /**
     * Toggles the leave window during play, or the exit window once the session has finished, in
     * which case the leave window is closed first. The toggle button's up drawable switches
     * between the pressed and released exit images to match.
     */
    void toggleChat(){
        Actor actor;
        if (controller.getSession().isFinished()) {
            leaveWindow.setVisible(false);
            actor = exitWindow;
        } else {
            actor = leaveWindow;
        }

        if (actor.isVisible()) {
            actor.setVisible(false);
            toggleButton.getStyle().up = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getExitButtonUp());
        } else {
            actor.setVisible(true);
            toggleButton.getStyle().up = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getExitButtonDown());
        }
    }

    public boolean isChatUpdatePending() {
        return chatUpdatePending;
    }

    public BaseGameScreen getGameScreen() {
        return gameScreen;
    }

    public boolean isChatClearPending() {
        return chatClearPending;
    }

    public ImageButton[] getCardImageButtons() {
        return cardImages;
    }

    int getSeat() {
        return seat;
    }

    /**
     * The .48 offset makes the first rounded display 10, 30 or 60. In ONLINE mode gameScreen has to
     * be an OnlineGameScreen, or the cast throws ClassCastException.
     */
    public void resetTimer() {
        if (BaseGameScreen.debugMode) {
            timeLeft = 10.48f;
        } else if (gameMode == GameConstants.ConnectionMode.ONLINE && ((OnlineGameScreen) getGameScreen()).getMatchData().getType() == TournamentSummary.TournamentKind.TOURNAMENT) {
            timeLeft = 30.48f;
        } else {
            timeLeft = 60.48f;
        }
    }

    public PlayerPlate getRightLabel() {
        return rightLabel;
    }

    /**
     * Forgets the last turn seat, so the next timer update treats the current turn as new and
     * resets the countdown.
     */
    public void clearLastTurn() {
        setLastTurnSeat(-1);
    }

    public PlayerPlate getLeftLabel() {
        return leftLabel;
    }

    public PlayerPlate getMeLabel() {
        return meLabel;
    }

    public void setChatUpdatePending(boolean chatUpdatePending) {
        this.chatUpdatePending = chatUpdatePending;
    }

    public PlayerPlate getPairLabel() {
        return pairLabel;
    }

    public void setChatClearPending(boolean chatClearPending) {
        this.chatClearPending = chatClearPending;
    }

    // Devuelve la posicion relativa ("Me", "Right", "Pair", "Left") de un asiento o de un nombre de jugador
    public String resolveSeat(String seatLabel, int seatIndex, boolean isLabel) {
        // In OFFLINE mode a label maps by the first digit found, checked in the order 1, 2, 3, 4,
        // so a label holding both 1 and 3 gives Me; a seat index maps 0 to Me, 1 to Right, 2 to
        // Pair and 3 to Left. Anything else returns null.
        if (gameMode == GameConstants.ConnectionMode.OFFLINE) {
            if (isLabel) {
                if (seatLabel.contains("1")) {
                    return "Me";
                } else if (seatLabel.contains("2")) {
                    return "Right";
                } else if (seatLabel.contains("3")) {
                    return "Pair";
                } else if (seatLabel.contains("4")) {
                    return "Left";
                }
            } else {
                switch (seatIndex) {
                    case 0: return "Me";
                    case 1: return "Right";
                    case 2: return "Pair";
                    case 3: return "Left";
                }
            }
        } else if (gameMode == GameConstants.ConnectionMode.ONLINE) {
            // In ONLINE mode the positions are this seat and the next three seats in nextSeat
            // order, so Right is always one step after Me and Left three steps.
            final int meIdx = this.seat;
            final int rightIdx = phaseMachine.nextSeat(meIdx);
            final int pairIdx = phaseMachine.nextSeat(rightIdx);
            final int leftIdx = phaseMachine.nextSeat(pairIdx);

            int userSeat = -1;

            if (isLabel) {
                // The label is compared with each of the first four entries' name. The last match
                // wins, and no match leaves -1, which yields null. The entry list needs at least
                // four items.
                for (int i = 0; i < 4; i++) {
                    if (((OnlineGameScreen) gameScreen).getMatchData().getEntries().get(i).getName().equals(seatLabel)) {
                        userSeat = i;
                    }
                }
                // For a label lookup the found entry index replaces the seatIndex argument, so the
                // argument's value is never used.
                seatIndex = userSeat;
            }
            if (seatIndex == meIdx) {
                return "Me";
            } else if (seatIndex == rightIdx) {
                return "Right";
            } else if (seatIndex == pairIdx) {
                return "Pair";
            } else if (seatIndex == leftIdx) {
                return "Left";
            }
        }

        return null;
    }

    public void setLastTurnSeat(int lastTurnSeat) {
        this.lastTurnSeat = lastTurnSeat;
    }

    public ScrollPane getScrollPane() {
        return scrollPane;
    }

    /**
     * Indices below 72 show a table invitation numbered table + 1, and 72 to 85 a
     * quick-tournament invitation; any other value leaves the text empty. The singular line is
     * used only when exactly one player is missing.
     */
    public void showInviteMessage(String inviter, int table, int missingPlayers){
        String pluralLine = "Faltan " + "[GREEN]" + missingPlayers + "[WHITE] jugadores.";
        String singularLine = "Falta " + "[GREEN]" + missingPlayers + "[WHITE] jugador.";
        String inviteInfo = "";
        // For example, table 4 with one player missing gives mesa 5 and Falta 1 jugador.
        if (table < 72) {
             String missingLine = missingPlayers == 1 ? singularLine : pluralLine;
             inviteInfo = " " + inviter + " te ha invitado a la mesa" + "[GREEN] " + (table + 1) + "[WHITE]." + "\n" +
                    missingLine + "\n" + "\n(Deshabilita las invitaciones en partida\ndesde el botón de configuración)";
        } else if (table < 86){
            inviteInfo = " " + inviter + " te ha invitado a 'Torneo Rápido' " + "\n" + "\n(Deshabilita las invitaciones en partida\ndesde el botón de configuración)";
        }
        // The text is built either way; only setting it on the label and showing the window depend
        // on inviteText existing.
        if (inviteText != null) {
            inviteText.setText(inviteInfo);
            inviteText.setAlignment(Align.center);
            invitationWindow.setVisible(true);
        }
    }

    /**
     * Builds a fresh stage tree on every call rather than returning a cached one.
     */
    public Stack getRootStack() {
        return buildStage();
    }

    /**
     * Ignored during the frame in which updateTurnTimer detects a new turn, so an outside value
     * cannot overwrite that reset.
     */
    public void setTimeLeft(float timeLeft) {
        if (!timerActive) {
            return;
        }
        this.timeLeft = timeLeft;
    }

    public TableController getController() {
        return controller;
    }

    public Window getWaitingPanel() {
        return loadingWindow;
    }

    public Window getLostEventsWarning() {
        return reconnectWindow;
    }

    public Button getChatNotice() {
        return keyboardButton;
    }

    /**
     * Appends the message exactly as given, with no color prefix and no pause, and raises
     * chatUpdatePending.
     */
    public void addChatMessage(String message, int seat, int type) {
        chatLog.add(message);
        chatUpdatePending = true;
    }
}
