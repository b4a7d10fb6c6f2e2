/*
 * Builds the two scene2d windows of an in-game settings screen and returns each wrapped in a
 * fill-parent Table: an options panel and a small notice that changes were saved. Both windows are
 * stored on the shared GameView and start hidden. Each switch-style box flips one flag in Settings
 * when it changes. The text-size and card-design boxes form two exclusive pairs, and a click on
 * any of the four writes both choices to Settings and then shows the notice. For that reason
 * buildSavedNoticeTable must have assigned screen.savedNoticeWindow before the first pair click.
 */
package com.rentaren.musonline.dialogs;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;

public class SettingsWindows {

    /**
     * Skin handed to StyleFactory for the switch, checkbox, button and window styles, and used
     * directly for the divider labels.
     */
    private Skin skin;
    /**
     * Owning screen; the build methods assign its settingsWindow, savedNoticeWindow and
     * cpuLevelText fields, and listeners read them back later.
     */
    private GameView screen;

    /**
     * The four pair boxes are fields, not locals, because every pair click handler reads
     * classicBox and normalTextBox to rebuild both saved choices, whichever pair was clicked.
     */
    private CheckBox normalTextBox;
    private CheckBox largeTextBox;
    private CheckBox classicBox;
    private CheckBox linuxBox;

    /**
     * Only stores its collaborators; no widget exists until a build method runs.
     */
    SettingsWindows(GameView screen, Skin skin) {
        this.screen = screen;
        this.skin = skin;
    }

    /**
     * Switch-style box, created with empty text and then given a label in the default label style.
     * The caller sets its initial checked state.
     */
    private CheckBox makeCheckBox(String text) {
        CheckBox checkBox = new CheckBox("", StyleFactory.createSwitchStyle(skin));
        checkBox.setLabel(new Label(text, StyleFactory.createDefaultLabelStyle()));
        return checkBox;
    }

    /**
     * Option box in the checkbox style; its label is likewise replaced with a default-style one,
     * and it starts checked or unchecked as the caller says.
     */
    private CheckBox makeOptionCheckBox(String text, boolean check) {
        CheckBox checkBox = new CheckBox(text, StyleFactory.createCheckBoxStyle(skin));
        checkBox.setLabel(new Label(text, StyleFactory.createDefaultLabelStyle()));
        checkBox.setChecked(check);
        return checkBox;
    }

    /**
     * A true title picks the title style and false picks the header style; every call in this
     * class passes false.
     */
    private Label makeTitleText(String text, boolean title) {
        Label label;
        if (title) {
            label = new Label(text, StyleFactory.createTitleLabelStyle());
        } else {
            label = new Label(text, StyleFactory.createHeaderLabelStyle());
        }
        label.setAlignment(Align.center);
        return label;
    }

    // Makes the two boxes act as an exclusive pair; the clicked box is identified by its name.
    private void attachSideToggle(Actor actor, CheckBox left, CheckBox right) {
        // Both boxes of a pair get this listener with the same left and right arguments, so a
        // click on either runs the same update. Example: a click on largeTextBox, named RIGHT,
        // gives leftSelected false, so normal ends unchecked and large checked. Card type and text
        // size are then read from the current boxes, written to Settings, and the saved notice is
        // shown.
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean leftSelected = actor.getName().equals("LEFT");
                selectSide(leftSelected, left, right);
                // Both pairs are written on every click, so all four boxes must exist;
                // buildOptionsTable creates them in the same call that attaches these listeners.
                Settings.setTypeCards(classicBox.isChecked() ? "classic" : "linux");
                Settings.setSizeGuiNormal(normalTextBox.isChecked());
                screen.savedNoticeWindow.setVisible(true);
            }
        });
    }

    /**
     * Plays the turn sound only when the chosen box is unchecked at the moment of this call. It
     * then forces the chosen box on and the other off, so exactly one box of the pair is checked
     * afterwards.
     */
    private void selectSide(boolean left, CheckBox leftBox, CheckBox rightBox) {
        if (left && !leftBox.isChecked()) {
            Settings.playTurnSound();
        }
        if (!left && !rightBox.isChecked()) {
            Settings.playTurnSound();
        }
        leftBox.setChecked(left);
        rightBox.setChecked(!left);
    }

    /**
     * Sets the window's tint color; both windows here get the same blue.
     */
    private void styleWindow(Window window) {
        window.setColor(new Color(0.2f, 0.3f, 0.95f, 1.0f));
    }

    /**
     * seat 0 or 2 shows "Izquierda" and any other value, such as 1, 3 or -1, shows "Derecha".
     */
    Table buildOptionsTable(int seat) {
        // The bracketed names are inline color tags that switch the text color within one label.
        String information = "[WHITE]Marcador: [GREEN]" + ((seat == 0 || seat == 2) ? "Izquierda" : "Derecha");
        Label gameInfoHeaderLabel = makeTitleText("[WHITE]Corrido y sin señas[GREEN]", false);
        Label nameInfoHeaderLabel = makeTitleText(information, false);

        // The level label is stored on the screen before updateCpuLevel is called, and this method
        // adds it to no window.
        screen.cpuLevelText = new Label("---", StyleFactory.createDefaultLabelStyle());
        screen.cpuLevelText.setAlignment(Align.center);
        screen.updateCpuLevel();

        // The window starts hidden, fixed in place and with its title label hidden; this method
        // never makes it visible, and only the Continuar button here hides it again.
        screen.settingsWindow = new Window("Configuración de la partida", StyleFactory.createAltNinePatchWindowStyle());
        screen.settingsWindow.getTitleLabel().setVisible(false);
        screen.settingsWindow.setFillParent(false);
        screen.settingsWindow.setVisible(false);
        screen.settingsWindow.setMovable(false);
        screen.settingsWindow.setResizable(false);
        styleWindow(screen.settingsWindow);

        Label soundLabel = makeTitleText("Música y efectos", false);
        soundLabel.setColor(Color.GOLD);
        Label vibrationLabel = makeTitleText("Vibración", false);
        vibrationLabel.setColor(Color.GOLD);
        Label settingsGameLabel = makeTitleText("Partida", false);
        settingsGameLabel.setColor(Color.GOLD);
        Label typeCardsLabel = makeTitleText("Diseño de cartas", false);
        typeCardsLabel.setColor(Color.GOLD);

        CheckBox turnSound = makeCheckBox("  Turno ");
        // Each box takes its initial state from Settings before its listener is attached, because
        // scene2d's setChecked fires a ChangeEvent by default and would otherwise flip the stored
        // flag during setup. The listeners negate the stored flag rather than read the box, so box
        // and setting stay in step only because they start equal.
        turnSound.setChecked(Settings.isSoundTurnOn());
        turnSound.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                Settings.setSoundTurnOn(!Settings.isSoundTurnOn());
            }
        });

        CheckBox turnVibration = makeCheckBox("  Turno ");
        turnVibration.setChecked(Settings.isVibrationTurnOn());
        turnVibration.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                Settings.setVibrationTurnOn(!Settings.isVibrationTurnOn());
            }
        });

        CheckBox ordagoVibration = makeCheckBox("  Órdago ");
        ordagoVibration.setChecked(Settings.isVibrationOrdagoOn());
        ordagoVibration.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                Settings.setVibrationOrdagoOn(!Settings.isVibrationOrdagoOn());
            }
        });

        CheckBox musicGameSound = makeCheckBox("  Música ambiental");
        musicGameSound.setChecked(Settings.isMusicGameOn());
        musicGameSound.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                // After the flag flips, the music plays only if the flag is now on and the track
                // is not already playing; every other case pauses it.
                Settings.setMusicGameOn(!Settings.isMusicGameOn());
                Music music = screen.getController().getMusic();
                if (Settings.isMusicGameOn() && !music.isPlaying()) {
                    music.play();
                } else {
                    music.pause();
                }
            }
        });

        CheckBox uiSound = makeCheckBox("  Efectos de sonido");
        uiSound.setChecked(Settings.isSoundButtonOn());
        uiSound.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                Settings.setSoundButtonOn(!Settings.isSoundButtonOn());
            }
        });

        CheckBox watchGame = makeCheckBox("  Ver invitaciones a partida");
        watchGame.setChecked(Settings.isInvitationGameOn());
        watchGame.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                Settings.setInvitationGameOn(!Settings.isInvitationGameOn());
            }
        });

        CheckBox watchObsText = makeCheckBox("  Ver mensajes de observadores");
        // This box shows the opposite of the mute flag, so checked means observer messages are
        // shown. Each change inverts the mute flag, which keeps the two opposite.
        watchObsText.setChecked(!Settings.isMuteObserverOn());
        watchObsText.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                Settings.setMuteObserverOn(!Settings.isMuteObserverOn());
            }
        });

        // The two text-size boxes start as opposites from one flag. The names LEFT and RIGHT tell
        // the shared click handler which box was clicked.
        normalTextBox = makeOptionCheckBox(" Texto normal", Settings.isSizeGuiNormal());
        largeTextBox = makeOptionCheckBox(" Texto grande", !Settings.isSizeGuiNormal());
        normalTextBox.setName("LEFT");
        largeTextBox.setName("RIGHT");
        attachSideToggle(normalTextBox, normalTextBox, largeTextBox);
        attachSideToggle(largeTextBox, normalTextBox, largeTextBox);

        // Card design starts from the stored string; a value other than classic or linux leaves
        // both boxes unchecked until one is clicked.
        classicBox = makeOptionCheckBox(" Clásico (Baja resolución)", Settings.getTypeCards().equals("classic"));
        linuxBox = makeOptionCheckBox(" GNU     (Alta resolución)", Settings.getTypeCards().equals("linux"));
        classicBox.setName("LEFT");
        linuxBox.setName("RIGHT");
        attachSideToggle(classicBox, classicBox, linuxBox);
        attachSideToggle(linuxBox, classicBox, linuxBox);

        Actor doEndSettings = new TextButton("Continuar", StyleFactory.createButtonStyle(skin));
        // Color channels are floats from 0 to 1, so the blue value 155 is divided by 255.
        doEndSettings.setColor(0, 0, 155 / 255f, 0.9f);
        doEndSettings.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                screen.settingsWindow.setVisible(false);
                screen.infoButton.getStyle().up = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getInfoIcon());
            }
        });

        Table table = new Table();
        table.setFillParent(true);
        table.center();
        screen.settingsWindow.setDebug(false);
        // The window is laid out as a two-column grid. Rows with colspan(2) span both columns,
        // while the sound and vibration sections sit side by side in columns 202.5 and 157.5 wide.
        screen.settingsWindow.add(gameInfoHeaderLabel).center().padTop(10f).colspan(2).row();
        screen.settingsWindow.add(nameInfoHeaderLabel).colspan(2).center().padBottom(10f);
        screen.settingsWindow.row();
        screen.settingsWindow.add(new Label("------------------------------------------------------------", skin)).height(8).padTop(12f).padBottom(12f).colspan(2);
        screen.settingsWindow.row();
        screen.settingsWindow.add(soundLabel).width(202.5f).padBottom(10f).center();
        screen.settingsWindow.add(vibrationLabel).width(157.5f).padBottom(10f).center();
        screen.settingsWindow.row();
        screen.settingsWindow.add(turnSound).padLeft(22.5f).left();
        screen.settingsWindow.add(turnVibration).padLeft(22.5f).left();
        screen.settingsWindow.row();
        screen.settingsWindow.add(musicGameSound).padLeft(22.5f).left();
        screen.settingsWindow.add(ordagoVibration).padLeft(22.5f).left();
        screen.settingsWindow.row();
        screen.settingsWindow.add(uiSound).padLeft(22.5f).left().colspan(2);
        screen.settingsWindow.row();
        screen.settingsWindow.add(new Label("------------------------------------------------------------", skin)).height(8).padTop(12f).padBottom(12f).colspan(2);
        screen.settingsWindow.row();
        screen.settingsWindow.add(settingsGameLabel).center().padTop(0).padBottom(10f).colspan(2);
        screen.settingsWindow.row();
        screen.settingsWindow.add(watchGame).left().padLeft(45f).colspan(2);
        screen.settingsWindow.row();
        screen.settingsWindow.add(watchObsText).left().padLeft(45f).colspan(2);
        screen.settingsWindow.row();
        // Left padding indents each group by a fixed amount: 45 for the invitation and observer
        // boxes, 126 for the text-size pair and 81 for the card-design pair.
        screen.settingsWindow.add(normalTextBox).left().padLeft(126f).colspan(2).padTop(15f);
        screen.settingsWindow.row();
        screen.settingsWindow.add(largeTextBox).left().padLeft(126f).colspan(2);
        screen.settingsWindow.row();
        screen.settingsWindow.add(new Label("------------------------------------------------------------", skin)).height(8).padTop(12f).padBottom(12f).colspan(2);
        screen.settingsWindow.row();
        screen.settingsWindow.add(typeCardsLabel).center().padTop(0).padBottom(10f).colspan(2);
        screen.settingsWindow.row();
        screen.settingsWindow.add(classicBox).left().padLeft(81f).colspan(2);
        screen.settingsWindow.row();
        screen.settingsWindow.add(linuxBox).left().padLeft(81f).colspan(2);
        screen.settingsWindow.row();
        screen.settingsWindow.add(doEndSettings).colspan(2).padTop(20f);
        // The window gets a fixed 405 by 544 cell inside the fill-parent, centered table.
        table.add(screen.settingsWindow).size(405, 544);
        return table;
    }

    Table buildSavedNoticeTable() {
        // The notice starts hidden and fixed in place. Only the pair click handlers show it, and
        // its Vale button hides it again.
        screen.savedNoticeWindow = new Window("Cambios guardados", StyleFactory.createWindowStyle(skin));
        screen.savedNoticeWindow.getTitleLabel().setAlignment(Align.center);
        screen.savedNoticeWindow.setVisible(false);
        screen.savedNoticeWindow.setMovable(false);
        screen.savedNoticeWindow.setResizable(false);
        styleWindow(screen.savedNoticeWindow);

        Label infoLabel = new Label(" Los cambios se aplicarán\nal comenzar una nueva partida", StyleFactory.createDefaultLabelStyle());
        infoLabel.setAlignment(Align.center);

        Actor okButton = new TextButton("Vale", StyleFactory.createButtonStyle(skin));
        okButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                screen.savedNoticeWindow.setVisible(false);
            }
        });

        Table table = new Table();
        table.setFillParent(true);
        // space and the side padding keep 10 units between the message, the button and the
        // window's edges.
        screen.savedNoticeWindow.add(infoLabel).space(10f).padLeft(10f).padRight(10f);
        screen.savedNoticeWindow.row();
        screen.savedNoticeWindow.add(okButton).space(10f).padLeft(10f).padRight(10f);
        screen.savedNoticeWindow.row();
        table.add(screen.savedNoticeWindow);
        return table;
    }
}
