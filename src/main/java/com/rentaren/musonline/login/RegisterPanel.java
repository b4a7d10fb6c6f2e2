/*
 * Builds the sign-up form, which starts hidden and has its own empty fields plus a back button
 * that asks the screen to toggle the forms. Sign-up follows the same path as sign-in.
 * LoginPanel.checkForm validates the fields and returns the connection, active blocks the button,
 * showSignUpResult stores the reply, and update applies it. On success the trimmed name and raw
 * password go to the screen's showRegistered; on failure the server's message is shown in red.
 */
package com.rentaren.musonline.login;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.core.ServerConnection;

/**
 * Formulario de registro. Hidden until the login form's register button switches to it; the reply
 * is applied on the next frame by update.
 */
public class RegisterPanel {

    private LoginScreen screen;
    private Table table;
    private TextField usernameField;
    private TextField passwordField;
    private TextButton signUpButton;
    public Label statusLabel;
    /**
     * True while a sign-up request waits for its reply.
     */
    public boolean active;
    private boolean pendingResult;
    private boolean resultOK;
    private String resultMessage;

    public RegisterPanel(LoginScreen loginScreen) {
        screen = loginScreen;
        // Unlike the login form, nothing here is prefilled from settings.
        usernameField = new TextField("", StyleFactory.createTextFieldStyle(screen.getSkin()));
        usernameField.setMessageText("Usuario");
        passwordField = new TextField("", StyleFactory.createTextFieldStyle(screen.getSkin()));
        passwordField.setMessageText("Contraseña");
        passwordField.setPasswordCharacter('*');
        passwordField.setPasswordMode(true);
        statusLabel = new Label("", StyleFactory.createDefaultLabelStyle());
        statusLabel.setWrap(true);

        signUpButton = new TextButton("Registrarse", StyleFactory.createRoundButtonStyle(screen.getSkin()));
        signUpButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                signUp();
            }
        });
        TextButton backButton = new TextButton("Volver", StyleFactory.createRoundButtonStyle(screen.getSkin()));
        backButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                screen.toggleForm();
            }
        });

        table = new Table();
        table.setFillParent(true);
        table.center();
        // Starts hidden; the register and back buttons swap the two forms through the screen.
        table.setVisible(false);
        table.add(new Label("Registro", StyleFactory.createDefaultLabelStyle())).space(20f).row();
        table.add(usernameField).size(300f, 45f).space(10f).row();
        table.add(passwordField).size(300f, 45f).space(10f).row();
        table.add(signUpButton).size(173.07693f, 69.565216f).space(20f).row();
        table.add(backButton).size(173.07693f, 69.565216f).space(20f).row();
        table.add(statusLabel).width(300f).space(20f);
    }

    private void signUp() {
        String name = usernameField.getText().trim();
        String password = passwordField.getText();
        // The shared check writes its messages into this panel's own label.
        ServerConnection connection = LoginPanel.checkForm(screen, name, password, statusLabel);
        if (connection != null) {
            // Set before sending, so update keeps the sign-up button disabled until the reply has
            // been applied.
            active = true;
            connection.sendSignUp(name, password);
        }
    }

    public Table getTable() {
        return table;
    }

    /**
     * Called by ServerConnection with the server's answer to a sign-up.
     */
    public void showSignUpResult(boolean signUpOK, String message) {
        // Only records the reply; update applies it on the screen's next call.
        resultOK = signUpOK;
        resultMessage = message;
        pendingResult = true;
    }

    public void update(float delta) {
        if (pendingResult) {
            // Cleared first, so one reply is applied once.
            pendingResult = false;
            active = false;
            if (resultOK) {
                statusLabel.setText("");
                // Passes the fields as they are now, with the password untrimmed, which matches
                // what signUp sent.
                screen.showRegistered(usernameField.getText().trim(), passwordField.getText());
            } else {
                statusLabel.setColor(Color.RED);
                statusLabel.setText(resultMessage);
            }
        }
        // Re-evaluated every frame, so the button follows active.
        signUpButton.setDisabled(active);
    }
}
