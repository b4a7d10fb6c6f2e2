/*
 * Drives the online login screen: it builds a 450 by 800 scene2d stage that stacks a hidden socket
 * status table over the login, register and menu panel tables, and each frame it updates those
 * panels and the status labels. The constructor gets the server connection and opens the socket,
 * and on Android it hashes the platform string to SHA-256 hex. Server results come in through
 * setPendingHall and setPendingGame, which only set fields. Render later uses them to switch to a
 * MatchScreen or OnlineGameScreen once the socket reports connected.
 */
package com.rentaren.musonline.login;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.rentaren.musonline.MusOnlineGame2;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.core.ServerConnection;
import com.rentaren.musonline.screens.BaseScreen;
import com.rentaren.musonline.screens.MenuScreen;
import com.rentaren.musonline.game.screen.OnlineGameScreen;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.tournament.Tournament;
import com.rentaren.musonline.tournament.TournamentSummary;

import java.security.MessageDigest;

/**
 * Esta es la clase que se encarga de la autenticación del cliente
 * para el modo online
 */
public class LoginScreen  extends BaseScreen {

    private static final String logTag = LoginScreen.class.getName();

    private Table loginTable;
    private Table registerTable;
    private Table menuTable;
    private Skin skin;
    private OrthographicCamera camera;
    private Label statusLabel;
    private Label connectedLabel;
    private Viewport viewport;
    public LoginPanel loginPanel;
    public RegisterPanel registerPanel;
    private MenuPanel menuPanel;
    private ServerConnection connection;
    /**
     * Each flag marks that its matching pending object was set and not yet acted on; render clears
     * it before starting the screen change.
     */
    private boolean pendingHallFlag;
    private boolean pendingGameFlag;
    private Tournament pendingHall;
    private TournamentSummary pendingGame;
    /**
     * Counted down by the frame delta while delayActive is set, and never reset. At 60 frames per
     * second it runs out after about 120 frames.
     */
    private float startDelay = 2.0f; // tiempo en segundos
    private boolean hideOnStart;
    private boolean delayActive;
    String ipAddress= "";

    public LoginScreen(Game aGame, boolean isHideOnStart){
        super(aGame);
        skin = new Skin(Gdx.files.internal("skins/uiskin/uiskin.json"), new TextureAtlas("skins/uiskin/uiskin.atlas"));
        loginPanel = new LoginPanel(this);
        registerPanel = new RegisterPanel(this);
        menuPanel = new MenuPanel(this);
        // If getInstance or connect throws, connection stays null, and every later use of it in
        // this class checks for null first.
        try {
            connection = ServerConnection.getInstance(this);
            connect();
        } catch (Exception e) {
            Gdx.app.error(logTag, "***EXCEPCTION EN EL CONSTRUCTOR SERVER NODE JS***");
            e.printStackTrace();
        }
        // On any other platform ipAddress stays empty, so hashIp returns an empty string as well.
        if (Gdx.app.getType() == Application.ApplicationType.Android)
            ipAddress = MusOnlineGame2.getPlatformInfo();
        Gdx.app.log(logTag,"***IP Server: "+ipAddress);
        ipAddress = hashIp(ipAddress);
        Gdx.app.log(logTag,"***IP Server Encrypt: "+ipAddress);
        hideOnStart = isHideOnStart;
        delayActive = false;
    }


    private void buildLayout() {
        loginTable = loginPanel.getTable();
        registerTable = registerPanel.getTable();
        menuTable = menuPanel.getTable();
        // Called from show() after a new Stage is made. Clearing first keeps a second call from
        // stacking a duplicate layout.
        stage.clear();
        Stack stack = new Stack();
        stage.addActor(stack);
        // This size matches the viewport's world size set in show(). Children added later are
        // drawn above earlier ones, so the menu table sits on top.
        stack.setSize(450.0f, 800.0f);
        stack.add(createStatusTable());
        stack.add(loginTable);
        stack.add(registerTable);
        stack.add(menuTable);
        if (hideOnStart) {
            loginPanel.loginButton.setVisible(false);
            loginPanel.registerButton.setVisible(false);
            loginPanel.delayedButton.setVisible(false);
        }

    }

    private Table createStatusTable() {
        statusLabel = new Label("Socket null: ", StyleFactory.createDefaultLabelStyle());
        statusLabel.setAlignment(Align.left);
        connectedLabel = new Label("Socket connected: ", StyleFactory.createDefaultLabelStyle());
        connectedLabel.setAlignment(Align.left);
        Table table = new Table();
        // The socket status labels are refreshed every frame but stay hidden unless this
        // visibility is changed.
        table.setVisible(false);
        table.setFillParent(true);
        table.left().top();
        table.add(statusLabel).left().row();
        table.add(connectedLabel).left().row();
        return table;
    }

    private void updatePanels(float delta) {
        refreshStatus();
        menuPanel.update(delta);
        loginPanel.update(delta);
        registerPanel.update(delta);
    }

    private void handlePendingScreens(float delta) {
        // While the socket is not connected, both pending requests are kept and checked again on
        // the next frame.
        if (connection != null && connection.isSocketConnected()) {
            if (pendingHallFlag) {
                // The flag is cleared before fadeOutTo, so the transition starts only once even
                // though render keeps calling this method.
                pendingHallFlag = false;
                fadeOutTo(stage, new MatchScreen(game, connection, pendingHall));
            }
            if (pendingGameFlag) {
                pendingGameFlag = false;
                GameConstants.YesNoAnswer answer = GameConstants.YesNoAnswer.NO;
                // Only the first four entries are checked, so the game must hold at least four;
                // any disqualified one among them turns the answer to YES.
                for (int i=0; i < 4;i++){
                    // An entry whose isAi() returns true sets the answer to YES and stops the
                    // scan.
                    if (pendingGame.getEntries().get(i).isAi()){
                        answer = GameConstants.YesNoAnswer.YES;
                        break;
                    }
                }
                fadeOutTo(stage, new OnlineGameScreen(game, answer, GameConstants.Confirmation.NO, connection, pendingGame, GameConstants.YesNoChoice.NO, true));
            }
        }
    }

    private void refreshStatus() {
        if (connection != null) {
            // This shows OK whenever a connection object exists, whether or not its socket is
            // connected.
            statusLabel.setText("Socket: [GREEN]OK[WHITE]");
            if (connection.isSocketConnected())
                connectedLabel.setText("Socket connected: [GREEN]TRUE[WHITE]");
            else
                connectedLabel.setText("Socket connected: [RED]FALSE[WHITE]");
        } else
            statusLabel.setText("Socket: [RED]FALSE[WHITE]");
    }

    /**
     * When available is true the message is cleared; when false it is shown in red. The visible panel
     * is also marked inactive.
     */
    public void showError(boolean available, String message) {
        Label activeStatus;
        // This assumes the menu is not showing. If neither form table is visible, the login label
        // is used and no panel is marked inactive.
        if (loginTable.isVisible()) {
            loginPanel.active = false;
            activeStatus = loginPanel.statusLabel;
        } else if (registerTable.isVisible()) {
            registerPanel.active = false;
            activeStatus = registerPanel.statusLabel;
        } else
            activeStatus = loginPanel.statusLabel;
        // The colour is set to red in both branches, including when the text is cleared.
        activeStatus.setColor(Color.RED);
        if (!available)
            activeStatus.setText(message);
        else
            activeStatus.setText("");
    }

    @Override
    public void hide() {
        Gdx.app.log(logTag, "Método HIDE");
        skin.dispose();
        stage.dispose();
    }

    /**
     * The form tables are treated as exclusive: whichever one is not visible now becomes the only
     * visible one.
     */
    void toggleForm() {
        if (loginTable.isVisible()) {
            loginTable.setVisible(false);
            registerTable.setVisible(true);
        } else {
            registerTable.setVisible(false);
            loginTable.setVisible(true);
        }
    }

    public void disconnect(boolean endGame) {
        if (connection != null){
            if (connection.isSocketConnected()) {
                connection.disconnectFromServer(true);
                Gdx.app.log(logTag, "*DESCONEXION CON EL SERVIDOR*");
            }
            else
                Gdx.app.log(logTag, "*No existe conexion con el servidor*");
        }
        // The switch to MenuScreen happens whenever endGame is true, even if there was no
        // connection to close.
        if (endGame)
            game.setScreen(new MenuScreen(game));
    }


    /**
     * Metodo que calcula el hash SHA-256 de la ip en hexadecimal
     */
    String hashIp(String ip){
        String ipHash = "";

        // With an empty input, or if the digest throws (the exception is swallowed), the result is
        // an empty string.
        if (!ip.isEmpty()){
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("SHA-256");
                // getBytes() uses the platform default charset. SHA-256 always gives 32 bytes, so
                // the hex string is 64 characters long.
                byte[] hash = digest.digest(ip.getBytes());
                StringBuffer hexString = new StringBuffer();
                for (byte element : hash) {
                    // %02x on a Byte adds 256 to negative values, so byte -1 becomes "ff" and byte
                    // 10 becomes "0a", which keeps every pair two digits wide.
                    String hex = String.format("%02x", element);
                    hexString.append(hex);
                }
                ipHash = hexString.toString();
            } catch (Exception e) {
            }
        }

        return ipHash;
    }

    public ServerConnection getConnection() {
        return connection;
    }

    public Skin getSkin() { return skin; }

    public void connect(){
        if (connection != null){
            // Asks for a socket only when one is not already connected. The connected message is
            // logged only if openSocket() has connected by the time it returns.
            if (!connection.isSocketConnected()) {
                connection.openSocket();
                if (connection.isSocketConnected())
                    Gdx.app.log(logTag, "*CONEXIÓN CON EL SERVIDOR*");
            }
            else
                Gdx.app.log(logTag, "*Ya existe una conexión con el servidor*");
        }
    }

    public void setPendingGame(TournamentSummary serverGame){
        pendingGame = serverGame;
        pendingGameFlag = true;
    }

    public void setPendingHall(Tournament hallData){
        pendingHall = hallData;
        pendingHallFlag = true;
    }

    /**
     * After registering, the login form is shown again with the new username and password already
     * filled in, so the user only has to press login.
     */
    void showRegistered(String username, String password) {
        loginPanel.statusLabel.setColor(Color.GREEN);
        loginPanel.statusLabel.setText("¡Registrado! Inicie sesión.");
        loginPanel.usernameField.setText(username);
        loginPanel.passwordField.setText(password);
        registerTable.setVisible(false);
        loginTable.setVisible(true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
        stage.setDebugAll(false);
        // Panels are updated after the stage is drawn, so any text they change appears on the next
        // frame.
        updatePanels(delta);
        handlePendingScreens(delta);

        // Runs once, after the first rendered frame. The hidden buttons stay hidden until this
        // reload request is sent (when there is a connection) and the delay below has run out.
        if (hideOnStart) {
            hideOnStart = false;
            // The delay is decremented in this same frame, so the two seconds count from the first
            // rendered frame.
            delayActive = true;
            if (connection != null)
                connection.sendReloadGame();
        }
        if (delayActive){
             startDelay -= delta;
            if (startDelay <= 0) {
                // Only the delayed button comes back here. The login and register buttons hidden
                // in buildLayout are left hidden by this class.
                loginPanel.delayedButton.setVisible(true);
                delayActive = false;
            }
        }

    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera on the 450 by 800 world after each resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        GameConstants.currentScreen = GameConstants.ScreenType.LOGIN;
        camera = new OrthographicCamera();
        // The stretch viewport fills the window and distorts the aspect ratio, while the fit
        // viewport keeps the ratio and adds letterbox bars.
        if (Settings.isStretchViewport())
            viewport = new StretchViewport(450.0f, 800.0f, camera);
        else
            viewport = new FitViewport(450.0f, 800.0f, camera);
        stage = new Stage(viewport);
        // The stage must receive input so the panels' fields and buttons respond. buildLayout
        // needs the stage created just above.
        Gdx.input.setInputProcessor(stage);
        buildLayout();
    }

}
