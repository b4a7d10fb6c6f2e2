/*
 * Builds the dialog windows of a match screen on a GameView. Each build method creates a
 * non-movable, non-resizable scene2d Window and styles it with styleWindow. It assigns the window,
 * and any label or button other code needs, to a field of the screen, then returns the window
 * wrapped in a Table that fills its parent. Windows start hidden, except the match-settings
 * window, which starts visible only in OFFLINE mode. Listeners read the screen's fields when
 * clicked, not when built, so the matching build method must run before those fields are used.
 */
package com.rentaren.musonline.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.core.ServerConnection;
import com.rentaren.musonline.game.screen.OnlineGameScreen;
import com.rentaren.musonline.login.LoginScreen;

/**
 * Diálogos auxiliares de la pantalla de partida.
 */
public class GameDialogs {

    /**
     * Shared by every builder: they assign windows, labels and buttons to public fields of this
     * one screen, and the listeners read the same fields back at click time.
     */
    private GameView screen;
    /**
     * Passed to the StyleFactory methods that take a skin; the reconnect dialog also uses it
     * directly for its divider label's style.
     */
    private Skin skin;

    /**
     * Constructor de la clase.
     */
    GameDialogs(GameView screen, Skin skin) {
        // Package-private, so only classes in this package create the builder. Neither argument is
        // checked, and a null screen fails at the first field assignment in any build method.
        this.screen = screen;
        this.skin = skin;
    }

    /**
     * Aplica el estilo a una ventana.
     */
    private void styleWindow(Window window) {
        // Gives every window the same blue tint at alpha 0.95. When scene2d draws, it multiplies
        // the parent's alpha into the children, so the labels and buttons inside are also drawn at
        // that alpha. The title is then centred, which has no visible effect on the reconnect
        // window because its title is empty.
        window.setColor(new Color(0f, 0f, 0.992156862745098f, 0.95f));
        window.getTitleLabel().setAlignment(Align.center);
    }

    /**
     * Crea el diálogo para reconectar en una partida en línea.
     */
    Table buildReconnectDialog() {
        // The title is empty because the caption label in the first row takes its place. This
        // window alone uses the nine-patch style; all the others use the alternate window style.
        screen.reconnectWindow = new Window("", StyleFactory.createNinePatchWindowStyle());
        screen.reconnectWindow.setVisible(false);
        screen.reconnectWindow.setMovable(false);
        screen.reconnectWindow.setResizable(false);
        styleWindow(screen.reconnectWindow);

        // The leading and trailing spaces widen the label, and so the window, beyond the bare
        // text.
        Label captionLabel = new Label(" Algo no salió bien... ", StyleFactory.createCaptionLabelStyle());
        captionLabel.setAlignment(Align.center);
        captionLabel.setColor(Color.WHITE);

        // Uses the skin's default label style directly instead of a StyleFactory style; its row is
        // fixed at 8 units high with 12 units of padding above and below.
        Label dividerLabel = new Label("-----------------------------------------------------------", skin);
        dividerLabel.setAlignment(Align.center);
        dividerLabel.setColor(Color.WHITE);

        Label hintLabel = new Label("  Seleccione \"Recargar partida\"  para reconectar  ",
                StyleFactory.createDefaultLabelStyle());
        hintLabel.setAlignment(Align.center);

        Button buttonReconnect = new TextButton(" Recargar partida ", StyleFactory.createRoundButtonDisabledStyle(skin));
        buttonReconnect.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The sound plays on every click. Only in ONLINE mode does the click also hide the
                // window and replace the game's screen with a new LoginScreen built from the same
                // game and true; in any other mode the click does nothing else.
                Settings.playTurnSound();
                if (screen.getGameScreen().getMode() == GameConstants.ConnectionMode.ONLINE) {
                    screen.reconnectWindow.setVisible(false);
                    screen.getGameScreen().getGame().setScreen(new LoginScreen(screen.getGameScreen().getGame(), true));
                }
            }
        });

        // El botón se crea pero no se añade a la ventana
        Button buttonCancel = new TextButton(" Quizás luego  ", StyleFactory.createRoundButtonDisabledStyle(skin));
        buttonCancel.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Plays the turn sound and hides the reconnect window; nothing else changes.
                Settings.playTurnSound();
                screen.reconnectWindow.setVisible(false);
            }
        });

        // Table cells centre their content by default, so a wrapper that fills its parent keeps
        // the window centred over the whole stage.
        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        // The window is a single column read from top to bottom: caption, divider, hint and the
        // reload button.
        screen.reconnectWindow.add(captionLabel).padTop(5f);
        screen.reconnectWindow.row();

        screen.reconnectWindow.add(dividerLabel).height(8f).padTop(12f).padBottom(12f);
        screen.reconnectWindow.row();

        screen.reconnectWindow.add(hintLabel).space(10f).padTop(5f);
        screen.reconnectWindow.row();

        screen.reconnectWindow.add(buttonReconnect).space(10f).padTop(5f);
        screen.reconnectWindow.row();

        tableDialog.add(screen.reconnectWindow);
        return tableDialog;
    }

    /**
     * Crea el diálogo de ajustes de partida.
     */
    Table buildMatchSettingsDialog() {
        // Principal
        Label labelCPULevel = new Label("Nivel de la CPU: ", StyleFactory.createDefaultLabelStyle());

        // Raw SelectBox types let this box hold Strings while the other two hold Integers. The
        // confirm listener reads each selection through toString for that reason.
        final SelectBox selectLevel = new SelectBox<>(StyleFactory.createPlainSelectBoxStyle(skin));
        selectLevel.setAlignment(Align.center);

        Array<String> levelItems = new Array<>();
        // One entry per AiLevel constant, in declaration order, so index 0 preselects the first
        // declared level; the shown text is whatever that enum's toString returns.
        for (int i = 0; i < GameConstants.AiLevel.values().length; i++) {
            levelItems.add(GameConstants.AiLevel.values()[i].toString());
        }

        selectLevel.setItems(levelItems);
        selectLevel.setSelectedIndex(0);

        Label labelMatches = new Label("Número de Juegos: ", StyleFactory.createDefaultLabelStyle());

        final SelectBox selectMatches = new SelectBox<>(StyleFactory.createPlainSelectBoxStyle(skin));
        selectMatches.setAlignment(Align.center);
        // Integer items autoboxed from the literals; index 0 makes 2 the default number of games.
        selectMatches.setItems(2, 3, 4, 5);
        selectMatches.setSelectedIndex(0);

        Label labelStones = new Label("Número de Piedras: ", StyleFactory.createDefaultLabelStyle());

        final SelectBox selectStones = new SelectBox<>(StyleFactory.createPlainSelectBoxStyle(skin));
        selectStones.setAlignment(Align.center);
        // Only 30 or 40 can be chosen, and index 0 makes 30 the default.
        selectStones.setItems(30, 40);
        selectStones.setSelectedIndex(0);

        // Extra
        final CheckBox checkTheRoyal = new CheckBox(" La Real", StyleFactory.createCheckBoxStyle(skin));
        // Both extra options start unchecked, so confirming without touching them sends false for
        // each.
        checkTheRoyal.setChecked(false);

        final CheckBox checkSignals = new CheckBox(" Habilitar señas", StyleFactory.createCheckBoxStyle(skin));
        checkSignals.setChecked(false);

        // Boton
        Button buttonOk = new TextButton(" Confirmar ", StyleFactory.createRoundButtonDisabledStyle(skin));
        buttonOk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // All five values are read when the button is clicked, so they reflect the current
                // selections, not the build-time defaults. The Integer items go through text and
                // back: selecting 4 yields "4" and then 4. Every item is a whole number, so
                // parseInt always succeeds here.
                String levelName = selectLevel.getSelected().toString();
                int numberOfGames = Integer.parseInt(selectMatches.getSelected().toString());
                int numberOfStones = Integer.parseInt(selectStones.getSelected().toString());
                boolean theRoyal = checkTheRoyal.isChecked();
                boolean signalsAllowed = checkSignals.isChecked();

                // Only OFFLINE mode passes the values to the screen; in any other mode the values
                // are read and dropped. This listener neither plays the turn sound nor hides the
                // window itself.
                if (screen.getGameScreen().getMode() == GameConstants.ConnectionMode.OFFLINE) {
                    screen.applyGameSettings(levelName, numberOfGames, numberOfStones, theRoyal, signalsAllowed);
                }
            }
        });

        screen.matchSettingsWindow = new Window("Ajustes de partida", StyleFactory.createAltWindowStyle(skin));
        styleWindow(screen.matchSettingsWindow);
        // Visibility is decided once, from the mode at build time; later mode changes do not
        // update it here.
        screen.matchSettingsWindow.setVisible(screen.getGameScreen().getMode() == GameConstants.ConnectionMode.OFFLINE);
        screen.matchSettingsWindow.setMovable(false);
        screen.matchSettingsWindow.setResizable(false);
        screen.matchSettingsWindow.setDebug(false);
        screen.matchSettingsWindow.getTitleLabel().setAlignment(Align.center);

        // Two-column grid: each label sits in the left column with its control on the right. Only
        // the CPU-level label is forced to the left of its cell.
        screen.matchSettingsWindow.add(labelCPULevel).padRight(10f).padLeft(10f).left();
        screen.matchSettingsWindow.add(selectLevel);
        screen.matchSettingsWindow.row();

        screen.matchSettingsWindow.add(labelMatches).padRight(10f).padLeft(10f);
        screen.matchSettingsWindow.add(selectMatches).padTop(10f);
        screen.matchSettingsWindow.row();

        screen.matchSettingsWindow.add(labelStones).padRight(10f).padLeft(10f);
        screen.matchSettingsWindow.add(selectStones).padTop(10f);
        screen.matchSettingsWindow.row();

        // The two checkboxes share one row, one per column, so the grid keeps two columns.
        screen.matchSettingsWindow.add(checkTheRoyal).padTop(10f);
        screen.matchSettingsWindow.add(checkSignals).padTop(10f);
        screen.matchSettingsWindow.row();

        // The colspan of 2 stretches the cell across both columns, centring the confirm button
        // under the grid.
        screen.matchSettingsWindow.add(buttonOk).colspan(2).padTop(10f);

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);
        tableDialog.add(screen.matchSettingsWindow);
        return tableDialog;
    }

    /**
     * Crea el diálogo que explica como funciona el uso de las señas.
     */
    Table buildSignalHelpDialog() {
        // Explanatory text only; the 0.15-second visibility it describes is not applied by this
        // dialog.
        Label label = new Label("  Pulsa el botón una vez y la seña será  \n" +
                "  visible durante 0.15 segundos.  \n\n" +
                "  Si pulsas el botón varias veces seguidas  \n" +
                "  es posible que los rivales lleguen a ver  \n" +
                "  la seña.  \n",
                StyleFactory.createDefaultLabelStyle());
        label.setAlignment(Align.center);

        Button buttonOk = new TextButton("Vale", StyleFactory.createButtonStyle(skin));
        buttonOk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Plays the sound and closes the help window; the help window has no other way to
                // close.
                Settings.playTurnSound();
                screen.signalWindow.setVisible(false);
            }
        });

        // Assigned after the listener is created but before any click can happen, so the listener
        // always finds the window.
        screen.signalWindow = new Window("Uso de las señas", StyleFactory.createAltWindowStyle(skin));
        styleWindow(screen.signalWindow);
        screen.signalWindow.setVisible(false);
        screen.signalWindow.setMovable(false);
        screen.signalWindow.setResizable(false);
        screen.signalWindow.getTitleLabel().setAlignment(Align.center);

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        screen.signalWindow.add(label);
        screen.signalWindow.row();

        screen.signalWindow.add(buttonOk);

        tableDialog.add(screen.signalWindow);
        return tableDialog;
    }

    /**
     * Crea el diálogo que muestra la información de la partida.
     */
    Table buildMatchInfoDialog() {
        // The label is kept on the screen so code holding the screen can set the match details; it
        // shows "-" until then.
        screen.matchInfoText = new Label("-", StyleFactory.createDefaultLabelStyle());
        screen.matchInfoText.setAlignment(Align.center);

        Button buttonOk = new TextButton("Vale", StyleFactory.createButtonStyle(skin));
        buttonOk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Unlike most dialogs here, this button hides the window without playing the turn
                // sound.
                screen.matchInfoWindow.setVisible(false);
            }
        });

        screen.matchInfoWindow = new Window("Ajustes de partida", StyleFactory.createAltWindowStyle(skin));
        styleWindow(screen.matchInfoWindow);
        screen.matchInfoWindow.setVisible(false);
        screen.matchInfoWindow.setMovable(false);
        screen.matchInfoWindow.setResizable(false);
        screen.matchInfoWindow.getTitleLabel().setAlignment(Align.center);

        // Padding around the text keeps longer match details away from the window border.
        screen.matchInfoWindow.add(screen.matchInfoText).padLeft(10f).padRight(10f).padTop(5f).padBottom(5f);
        screen.matchInfoWindow.row();
        screen.matchInfoWindow.add(buttonOk).padBottom(20f);

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        tableDialog.add(screen.matchInfoWindow);
        return tableDialog;
    }

    /**
     * Crea el cuadro de diálogo de invitación a partida.
     */
    Table buildInviteDialog() {
        // The window lives in screen.invitationWindow. buildMessageRulesDialog assigns a different
        // field, screen.inviteWindow.
        screen.invitationWindow = new Window("Invitación a partida", StyleFactory.createAltWindowStyle(skin));
        screen.invitationWindow.setVisible(false);
        screen.invitationWindow.setMovable(false);
        screen.invitationWindow.setResizable(false);
        screen.invitationWindow.getTitleLabel().setAlignment(Align.center);
        styleWindow(screen.invitationWindow);

        // The invitation message is shown through screen.inviteText. It keeps the label's default
        // alignment, unlike the centred labels in the other dialogs.
        screen.inviteText = new Label("?", StyleFactory.createDefaultLabelStyle());

        Button okButton = new TextButton("Vale", StyleFactory.createButtonStyle(skin));
        okButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Dismissing the invitation only hides the window; no answer is sent anywhere.
                Settings.playTurnSound();
                screen.invitationWindow.setVisible(false);
            }
        });

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        screen.invitationWindow.add(screen.inviteText).space(10f);
        screen.invitationWindow.row();

        screen.invitationWindow.add(okButton).space(10f);
        screen.invitationWindow.row();

        tableDialog.add(screen.invitationWindow);
        return tableDialog;
    }

    /**
     * Crea el cuadro de diálogo que se utilizará para mostrar la notificación de que no ha habido votos
     * suficientes para la cancelación.
     */
    Table buildVoteNotEnoughDialog() {
        // Shares its title with the other vote windows; it is told apart only by its fixed message
        // and single button.
        screen.voteNotEnoughWindow = new Window("Votación - Cancelar partida", StyleFactory.createAltWindowStyle(skin));
        screen.voteNotEnoughWindow.setVisible(false);
        screen.voteNotEnoughWindow.setMovable(false);
        screen.voteNotEnoughWindow.setResizable(false);
        styleWindow(screen.voteNotEnoughWindow);

        Label label = new Label("No ha habido suficientes votos.", StyleFactory.createDefaultLabelStyle());

        Button cancelButton = new TextButton("Seguir jugando", StyleFactory.createButtonStyle(skin));
        cancelButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                // The continue-playing button only closes this notice; it sends nothing to the
                // server.
                screen.voteNotEnoughWindow.setVisible(false);
            }
        });

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        screen.voteNotEnoughWindow.add(label).space(10f);
        screen.voteNotEnoughWindow.row();

        screen.voteNotEnoughWindow.add(cancelButton).space(10f);
        screen.voteNotEnoughWindow.row();

        tableDialog.add(screen.voteNotEnoughWindow);
        return tableDialog;
    }

    /**
     * Crea el cuadro de diálogo que se utilizará para mostrar la notificación de que la partida ha sido cancelada por votación.
     */
    Table buildVoteCancelledDialog() {
        // Assigned to its own screen field so it can be shown apart from the vote and
        // not-enough-votes windows, which share its title.
        screen.voteCancelledWindow = new Window("Votación - Cancelar partida", StyleFactory.createAltWindowStyle(skin));
        screen.voteCancelledWindow.setVisible(false);
        screen.voteCancelledWindow.setMovable(false);
        screen.voteCancelledWindow.setResizable(false);
        styleWindow(screen.voteCancelledWindow);

        Label label = new Label("La partida ha sido cancelada por votación.", StyleFactory.createDefaultLabelStyle());

        Button exitButton = new TextButton("Salir", StyleFactory.createButtonStyle(skin));
        exitButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                // Always passes false to onBack. The game-over dialog, by contrast, works out that
                // argument from the current screen type.
                screen.getGameScreen().onBack(false);
            }
        });

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        screen.voteCancelledWindow.add(label).space(10f);
        screen.voteCancelledWindow.row();

        screen.voteCancelledWindow.add(exitButton).space(10f);
        screen.voteCancelledWindow.row();

        tableDialog.add(screen.voteCancelledWindow);
        return tableDialog;
    }

    /**
     * Crea el cuadro de diálogo para mostrar al reconectarse.
     */
    Table buildReconnectingDialog() {
        // This window has no button, so the player cannot close it. Only code that holds
        // screen.reconnectingWindow can hide it.
        screen.reconnectingWindow = new Window("Algo no salió bien...", StyleFactory.createAltWindowStyle(skin));
        screen.reconnectingWindow.setVisible(false);
        screen.reconnectingWindow.setMovable(false);
        screen.reconnectingWindow.setResizable(false);
        styleWindow(screen.reconnectingWindow);

        Label messageLabel = new Label(" Reconectando a partida... \n", StyleFactory.createDefaultLabelStyle());
        // The embedded newlines split the hint into three lines, and centre alignment centres each
        // line within the label.
        Label hintLabel = new Label(" Si este mensaje no desaparece, cierre la \n la aplicación sin pulsar el botón de abandono \n y vuelva a iniciar sesión. ",
                StyleFactory.createDefaultLabelStyle());
        hintLabel.setAlignment(Align.center);

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        screen.reconnectingWindow.add(messageLabel).space(10f).padTop(15f);
        screen.reconnectingWindow.row();

        screen.reconnectingWindow.add(hintLabel).space(10f).padBottom(10f);
        screen.reconnectingWindow.row();

        tableDialog.add(screen.reconnectingWindow);
        return tableDialog;
    }

    /**
     * Crea el cuadro de diálogo que se utilizará para mostrar la notificación de votación para cancelar la partida.
     */
    Table buildVoteDialog() {
        screen.voteWindow = new Window("Votación - Cancelar partida", StyleFactory.createAltWindowStyle(skin));
        screen.voteWindow.setVisible(false);
        screen.voteWindow.setMovable(false);
        screen.voteWindow.setResizable(false);
        styleWindow(screen.voteWindow);

        // Stored on the screen so the vote prompt can be set from outside this class; it shows " -
        // " until then.
        screen.voteText = new Label(" - ", StyleFactory.createDefaultLabelStyle());

        // All three buttons are stored on the screen so their visibility can be switched both by
        // these listeners and by code holding the screen.
        screen.voteCancelButton = new TextButton("Sí. Cancelar partida", StyleFactory.createButtonStyle(skin));
        screen.voteContinueButton = new TextButton("No. Seguir jugando", StyleFactory.createButtonStyle(skin));
        screen.voteHideButton = new TextButton("Ocultar votación", StyleFactory.createButtonStyle(skin));

        screen.voteCancelButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();

                // The cast requires the game screen to be an OnlineGameScreen when the button is
                // clicked. If the client is null or its socket is not connected, the click only
                // plays the sound, and the buttons stay visible so the player can try again.
                ServerConnection socketClient = ((OnlineGameScreen) screen.getGameScreen()).getSocketClient();
                if (socketClient != null && socketClient.isSocketConnected()) {
                    // Sends a vote to cancel for the player's table; the other vote button sends
                    // false for the same table.
                    socketClient.sendVoteCancelGame(socketClient.getPlayer().getTable(), true);
                    // After a vote is sent, both choice buttons are hidden so this window cannot
                    // send a second vote until something makes them visible again; only the hide
                    // button remains.
                    screen.voteCancelButton.setVisible(false);
                    screen.voteContinueButton.setVisible(false);
                    screen.voteHideButton.setVisible(true);
                }
            }
        });

        screen.voteContinueButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();

                // Same guard and cast as the cancel button: nothing is sent and nothing changes
                // without a connected client.
                ServerConnection socketClient = ((OnlineGameScreen) screen.getGameScreen()).getSocketClient();
                if (socketClient != null && socketClient.isSocketConnected()) {
                    socketClient.sendVoteCancelGame(socketClient.getPlayer().getTable(), false);
                    screen.voteCancelButton.setVisible(false);
                    screen.voteContinueButton.setVisible(false);
                    screen.voteHideButton.setVisible(true);
                }
            }
        });

        screen.voteHideButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                // Hiding closes the window only; the vote already sent and the button visibility
                // are left as they are.
                screen.voteWindow.setVisible(false);
            }
        });

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        // The prompt spans both columns above the two vote buttons; the hide button below also
        // spans both, so it stays centred.
        screen.voteWindow.add(screen.voteText).space(10f).colspan(2);
        screen.voteWindow.row();

        screen.voteWindow.add(screen.voteCancelButton).space(10f).padTop(20f).padRight(5f);
        screen.voteWindow.add(screen.voteContinueButton).space(10f).padTop(20f).padLeft(5f);
        screen.voteWindow.row();

        screen.voteWindow.add(screen.voteHideButton).space(10f).padTop(20f).colspan(2);

        tableDialog.add(screen.voteWindow);
        return tableDialog;
    }

    /**
     * Crea el cuadro de diálogo de carga de la partida.
     */
    Table buildLoadingDialog() {
        // No button is added, so the loading window stays on screen until code holding
        // screen.loadingWindow hides it.
        screen.loadingWindow = new Window("Cargando partida", StyleFactory.createAltWindowStyle(skin));
        screen.loadingWindow.setVisible(false);
        screen.loadingWindow.setMovable(false);
        screen.loadingWindow.setResizable(false);
        styleWindow(screen.loadingWindow);

        Label label = new Label("Cargando datos de partida...", StyleFactory.createDefaultLabelStyle());
        label.setAlignment(Align.center);

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        // The window holds a single row: the centred loading message.
        screen.loadingWindow.add(label).space(10f);
        screen.loadingWindow.row();

        tableDialog.add(screen.loadingWindow);
        return tableDialog;
    }

    /**
     * Crea el diálogo con las reglas que debe cumplir el mensaje escrito en el cuadro.
     */
    Table buildMessageRulesDialog() {
        // This dialog only states the message rules; no check on a message happens here.
        Label label = new Label("1. El mensaje no puede estar vacío.\n2. El mensaje no puede superar los 50\ncaracteres junto con el nombre de usuario.\n3. El mensaje no puede contener los\ncaracteres especiales: [ ]",
                StyleFactory.createDefaultLabelStyle());
        label.setAlignment(Align.center);

        // This window is assigned to screen.inviteWindow, which is not the screen.invitationWindow
        // set by buildInviteDialog.
        screen.inviteWindow = new Window("El mensaje no cumple los requisitos", StyleFactory.createAltWindowStyle(skin));
        screen.inviteWindow.setVisible(false);
        screen.inviteWindow.setMovable(false);
        screen.inviteWindow.setResizable(false);
        styleWindow(screen.inviteWindow);

        Button buttonOk = new TextButton("Vale", StyleFactory.createButtonStyle(skin));
        buttonOk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                screen.inviteWindow.setVisible(false);
            }
        });

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        // The rules label sits above the OK button in a single column.
        screen.inviteWindow.add(label).space(10f);
        screen.inviteWindow.row();

        screen.inviteWindow.add(buttonOk).space(10f);

        tableDialog.add(screen.inviteWindow);
        return tableDialog;
    }

    /**
     * Crea el cuadro de diálogo de aviso.
     */
    Table buildWarningDialog() {
        screen.warningWindow = new Window("¡Aviso!", StyleFactory.createAltWindowStyle(skin));
        screen.warningWindow.setVisible(false);
        screen.warningWindow.setMovable(false);
        screen.warningWindow.setResizable(false);
        styleWindow(screen.warningWindow);

        // The warning text is reachable through screen.alertText. buildAlertDialog builds the same
        // layout but stores its window and label in screen.infoWindow and screen.infoText.
        screen.alertText = new Label("???", StyleFactory.createDefaultLabelStyle());
        screen.alertText.setAlignment(Align.center);

        Button buttonOk = new TextButton("Vale", StyleFactory.createButtonStyle(skin));
        buttonOk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                screen.warningWindow.setVisible(false);
            }
        });

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        // The side padding keeps long warning text away from the window border; the button row
        // uses the same padding.
        screen.warningWindow.add(screen.alertText).space(10f).padLeft(10f).padRight(10f);
        screen.warningWindow.row();

        screen.warningWindow.add(buttonOk).space(10f).padLeft(10f).padRight(10f);
        screen.warningWindow.row();

        tableDialog.add(screen.warningWindow);
        return tableDialog;
    }

    /**
     * Crea el cuadro de diálogo de información.
     */
    Table buildAlertDialog() {
        screen.infoWindow = new Window("¡Aviso!", StyleFactory.createAltWindowStyle(skin));
        screen.infoWindow.setVisible(false);
        screen.infoWindow.setMovable(false);
        screen.infoWindow.setResizable(false);
        styleWindow(screen.infoWindow);

        // Same layout and "¡Aviso!" title as the warning dialog, but the window and text are kept
        // in separate fields, so both can be shown independently.
        screen.infoText = new Label("???", StyleFactory.createDefaultLabelStyle());
        screen.infoText.setAlignment(Align.center);

        Button buttonOk = new TextButton("Vale", StyleFactory.createButtonStyle(skin));
        buttonOk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                screen.infoWindow.setVisible(false);
            }
        });

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        screen.infoWindow.add(screen.infoText).space(10f).padLeft(10f).padRight(10f);
        screen.infoWindow.row();

        screen.infoWindow.add(buttonOk).space(10f).padLeft(10f).padRight(10f);
        screen.infoWindow.row();

        tableDialog.add(screen.infoWindow);
        return tableDialog;
    }

    /**
     * Crea el cuadro de diálogo de fin de partida.
     */
    Table buildGameOverDialog() {
        // Assigned to screen.gameOverWindow so it can be shown when a match ends.
        screen.gameOverWindow = new Window("Partida finalizada", StyleFactory.createAltWindowStyle(skin));
        screen.gameOverWindow.setVisible(false);
        screen.gameOverWindow.setMovable(false);
        screen.gameOverWindow.setResizable(false);
        styleWindow(screen.gameOverWindow);

        // The notice text is stored on the screen so the name or reason can be filled in from
        // outside.
        screen.noticeText = new Label("- ha abandonado la partida.", StyleFactory.createDefaultLabelStyle());

        Button exitButton = new TextButton("Salir", StyleFactory.createButtonStyle(skin));
        exitButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();

                // Reads the global current screen type at click time: GAME_OFFLINE gives
                // onBack(true), and any other type gives onBack(false).
                boolean isVsAi = GameConstants.currentScreen == GameConstants.ScreenType.GAME_OFFLINE;
                screen.getGameScreen().onBack(isVsAi);
            }
        });

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        screen.gameOverWindow.add(screen.noticeText).space(10f);
        screen.gameOverWindow.row();

        screen.gameOverWindow.add(exitButton).space(10f);
        screen.gameOverWindow.row();

        tableDialog.add(screen.gameOverWindow);
        return tableDialog;
    }

    /**
     * Crea el cuadro de diálogo de conexión perdida con el servidor.
     */
    Table buildConnectionLostDialog() {
        screen.connectionLostWindow = new Window("Conexión perdida", StyleFactory.createAltWindowStyle(skin));
        screen.connectionLostWindow.setVisible(false);
        screen.connectionLostWindow.setMovable(false);
        screen.connectionLostWindow.setResizable(false);
        styleWindow(screen.connectionLostWindow);

        // The message of this window goes through the field screen.connectionLostText; the invitation
        // dialog uses screen.inviteText.
        screen.connectionLostText = new Label("-", StyleFactory.createDefaultLabelStyle());
        // Centred like the warning and alert texts, so multi-line messages stay balanced in the
        // window.
        screen.connectionLostText.setAlignment(Align.center);

        Button buttonOk = new TextButton("Vale", StyleFactory.createButtonStyle(skin));
        buttonOk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                // Acknowledging the lost connection only hides this window; it does not navigate
                // away or reconnect.
                screen.connectionLostWindow.setVisible(false);
            }
        });

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        screen.connectionLostWindow.add(screen.connectionLostText).space(10f).padLeft(10f).padRight(10f);
        screen.connectionLostWindow.row();

        screen.connectionLostWindow.add(buttonOk).space(10f).padLeft(10f).padRight(10f);
        screen.connectionLostWindow.row();

        tableDialog.add(screen.connectionLostWindow);
        return tableDialog;
    }

    /**
     * Crea el cuadro de diálogo de error de conexión con el servidor.
     */
    Table buildConnectionErrorDialog() {
        // Assigned to screen.connectionErrorWindow, a different field from the connection-lost
        // window, so the two notices can be shown separately.
        screen.connectionErrorWindow = new Window("Error de conexión", StyleFactory.createAltWindowStyle(skin));
        screen.connectionErrorWindow.setVisible(false);
        screen.connectionErrorWindow.setMovable(false);
        screen.connectionErrorWindow.setResizable(false);
        styleWindow(screen.connectionErrorWindow);

        // The message says a reconnection is under way; this dialog itself starts no reconnection.
        Label errorText = new Label("Se ha perdido la conexión con el servidor.\nReconectando...",
                StyleFactory.createDefaultLabelStyle());
        errorText.setAlignment(Align.center);

        // El botón se crea pero no se añade a la ventana
        Button exitButton = new TextButton("Salir", StyleFactory.createButtonStyle(skin));
        exitButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                screen.connectionErrorWindow.setVisible(false);
            }
        });

        Table tableDialog = new Table();
        tableDialog.setFillParent(true);

        // The window's only row holds this label, so it cannot be closed from inside; only code
        // that holds screen.connectionErrorWindow can hide it.
        screen.connectionErrorWindow.add(errorText).space(10f);
        screen.connectionErrorWindow.row();

        tableDialog.add(screen.connectionErrorWindow);
        return tableDialog;
    }

}
