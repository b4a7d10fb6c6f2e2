/*
 * Builds the sign-in form table and runs one request at a time through the screen's connection. A
 * click on the login button validates the fields with checkForm, which RegisterPanel also uses,
 * marks the panel active, and sends the credentials together with the screen's IP.
 * showSignInResult stores the reply, and update consumes it; the screen must call update each
 * frame. update clears active, saves the credentials on success or shows the server's message in
 * red, and disables the login button while a request is active.
 */
package com.rentaren.musonline.login;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.core.ServerConnection;

/**
 * Formulario de inicio de sesión. The server's reply arrives on the socket thread and is applied
 * on the next frame by update.
 */
public class LoginPanel {

    private LoginScreen screen;
    private Table table;
    public TextField usernameField;
    public TextField passwordField;
    public TextButton loginButton;
    public TextButton registerButton;
    public TextButton delayedButton;
    public Label statusLabel;
    /**
     * True while a sign-in request waits for its reply.
     */
    public boolean active;
    private boolean pendingResult;
    private boolean resultOK;
    private String resultMessage;

    public LoginPanel(LoginScreen loginScreen) {
        screen = loginScreen;
        // Both fields start with the saved credentials, so a returning player can sign in without
        // typing.
        usernameField = new TextField(Settings.getPlayerName(), StyleFactory.createTextFieldStyle(screen.getSkin()));
        usernameField.setMessageText("Usuario");
        passwordField = new TextField(Settings.getPlayerPassword(), StyleFactory.createTextFieldStyle(screen.getSkin()));
        passwordField.setMessageText("Contraseña");
        passwordField.setPasswordCharacter('*');
        passwordField.setPasswordMode(true);
        statusLabel = new Label("", StyleFactory.createDefaultLabelStyle());
        statusLabel.setWrap(true);

        loginButton = new TextButton("Entrar", StyleFactory.createRoundButtonStyle(screen.getSkin()));
        loginButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                signIn();
            }
        });
        registerButton = new TextButton("Registrarse", StyleFactory.createRoundButtonStyle(screen.getSkin()));
        registerButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                screen.toggleForm();
            }
        });
        // Only shown by the screen when a reload request gets no answer.
        delayedButton = new TextButton("Volver al menú", StyleFactory.createRoundButtonStyle(screen.getSkin()));
        delayedButton.setVisible(false);
        delayedButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                screen.disconnect(true);
            }
        });

        table = new Table();
        table.setFillParent(true);
        table.center();
        table.add(new Label("Iniciar sesión", StyleFactory.createDefaultLabelStyle())).space(20f).row();
        table.add(usernameField).size(300f, 45f).space(10f).row();
        table.add(passwordField).size(300f, 45f).space(10f).row();
        table.add(loginButton).size(173.07693f, 69.565216f).space(20f).row();
        table.add(registerButton).size(173.07693f, 69.565216f).space(20f).row();
        table.add(statusLabel).width(300f).space(20f).row();
        table.add(delayedButton).size(173.07693f, 69.565216f).space(20f);
    }

    private void signIn() {
        // Only the name is trimmed; the password is sent exactly as typed, spaces included.
        String name = usernameField.getText().trim();
        String password = passwordField.getText();
        ServerConnection connection = checkForm(screen, name, password, statusLabel);
        if (connection != null) {
            // Set before the send, so the next update disables the button and blocks a second
            // request until the reply has been applied.
            active = true;
            connection.sendSignIn(name, password, screen.ipAddress);
        }
    }

    /**
     * Returns the connection to send the form through, or null after telling in the label why
     * not. Both forms use it.
     */
    static ServerConnection checkForm(LoginScreen screen, String name, String password, Label label) {
        // Red is the default for both error branches; only the success branch switches the label
        // to white.
        label.setColor(Color.RED);
        // Callers pass the name already trimmed, so a name of only spaces counts as empty; the
        // password is checked untrimmed.
        if (name.isEmpty() || password.isEmpty())
            label.setText("Introduzca usuario y contraseña.");
        else if (screen.getConnection() == null || screen.getConnection().getPlayer() == null)
            label.setText("Sin conexión con el servidor.");
        else {
            label.setColor(Color.WHITE);
            label.setText("Conectando...");
            return screen.getConnection();
        }
        return null;
    }

    public Table getTable() {
        return table;
    }

    /**
     * Called by ServerConnection with the server's answer to a sign-in.
     */
    public void showSignInResult(boolean signInOK, String message) {
        // Only records the reply; the labels and saved settings are changed later in update, not
        // in this call.
        resultOK = signInOK;
        resultMessage = message;
        pendingResult = true;
    }

    public void update(float delta) {
        if (pendingResult) {
            // Cleared first, so each reply is handled once even though update runs every frame.
            pendingResult = false;
            active = false;
            if (resultOK) {
                // Guardar credenciales
                Settings.setPlayerName(usernameField.getText().trim());
                // Saves what the fields hold at this moment, the trimmed name and the raw
                // password, which match what was sent unless they were edited while waiting.
                Settings.setPlayerPassword(passwordField.getText());
                statusLabel.setText("");
            } else {
                statusLabel.setColor(Color.RED);
                statusLabel.setText(resultMessage);
            }
        }
        // Runs every frame, not only when a reply arrives, so the button always follows active.
        loginButton.setDisabled(active);
    }
}
