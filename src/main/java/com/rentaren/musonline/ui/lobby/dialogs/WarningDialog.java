/*
 * Builds two lobby warning popups, each a fixed, hidden window holding a message label and an OK
 * button that plays the turn sound and hides it. Each build method wraps its window in a
 * full-screen table and returns that table for the caller to place. Each show method replaces the
 * title and message, then makes its window visible, so the matching build method must run first.
 * Both windows take styles from the screen's skin and extra styling from dialogs.styleWindow.
 */
package com.rentaren.musonline.ui.lobby.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.screens.MatchScreen;

/**
 * Two independent warning windows with the same layout. Showing one never changes the other's
 * title or text.
 */
public class WarningDialog {

  /**
   * Supplies the skin for the window and button styles.
   */
  private MatchScreen screen;
  /**
   * Applies the shared window styling through styleWindow.
   */
  private LobbyDialogs dialogs;
  private Window warningWindow;
  private Label warningMessage;
  private Window altWarningWindow;
  private Label altWarningMessage;

  /* SEGUN CAMBIO DE OBJETO */

  public WarningDialog(MatchScreen screen, LobbyDialogs dialogs) {
    this.screen = screen;
    this.dialogs = dialogs;
  }

  /* OBJETOS PROPIOS */

  /*
   * CONSTRUCCION DE LAS VISTAS
   */

  public Table buildWarningView() {
    // Must be built before showWarning, which dereferences warningWindow and warningMessage.
    warningWindow = new Window("¡Aviso!", StyleFactory.createAltWindowStyle(screen.getSkin()));
    // Within this class, only showWarning and the OK button change this window's visibility.
    warningWindow.setVisible(false);
    warningWindow.setMovable(false);
    warningWindow.setResizable(false);
    dialogs.styleWindow(warningWindow);

    // The "???" placeholder sits in a hidden window until showWarning replaces it.
    warningMessage = new Label("???", StyleFactory.createDefaultLabelStyle());
    // Centred so multi-line messages line up under the title.
    warningMessage.setAlignment(Align.center);
    TextButton buttonOK = new TextButton("Vale", StyleFactory.createButtonStyle(screen.getSkin()));
    // Hiding leaves the old title and text in place, and the next showWarning overwrites them.
    buttonOK.addListener(new ChangeListener() {
      public void changed(ChangeEvent event, Actor actor) {
        Settings.playTurnSound();
        warningWindow.setVisible(false);
      }
    });

    Table table = new Table();
    // The wrapper fills its parent, so its single cell centres the window on screen.
    table.setFillParent(true);
    // Side padding keeps long text from touching the window border.
    warningWindow.add(warningMessage).space(10).padLeft(10).padRight(10);
    warningWindow.row();
    warningWindow.add(buttonOK).space(10).padLeft(10).padRight(10);
    warningWindow.row();
    table.add(warningWindow);
    return table;
  }

  /**
   * Must be built before showAltWarning.
   */
  public Table buildAltWarningView() {
    altWarningWindow = new Window("¡Aviso!",
        StyleFactory.createAltWindowStyle(screen.getSkin()));
    altWarningWindow.setVisible(false);
    altWarningWindow.setMovable(false);
    altWarningWindow.setResizable(false);
    dialogs.styleWindow(altWarningWindow);

    altWarningMessage = new Label("???", StyleFactory.createDefaultLabelStyle());
    altWarningMessage.setAlignment(Align.center);
    TextButton buttonOK = new TextButton("Vale",
        StyleFactory.createButtonStyle(screen.getSkin()));
    buttonOK.addListener(new ChangeListener() {
      public void changed(ChangeEvent event, Actor actor) {
        Settings.playTurnSound();
        altWarningWindow.setVisible(false);
      }
    });

    Table table = new Table();

    table.setFillParent(true);
    altWarningWindow.add(altWarningMessage).space(10).padLeft(10).padRight(10);
    altWarningWindow.row();
    altWarningWindow.add(buttonOK).space(10).padLeft(10).padRight(10);
    altWarningWindow.row();
    table.add(altWarningWindow);
    return table;
  }

  /* DEMAS METODOS */
  
  public void showWarning(String title, String message) {
    // Overwrites the title and message even if the window is already showing.
    warningWindow.getTitleLabel().setText(title);
    warningMessage.setText(message);
    warningWindow.setVisible(true);
  }

  /**
   * Same steps as showWarning, on the alt window; if buildAltWarningView has not run,
   * altWarningWindow is null and this throws a NullPointerException.
   */
  public void showAltWarning(String title, String message) {
    altWarningWindow.getTitleLabel().setText(title);
    altWarningMessage.setText(message);
    altWarningWindow.setVisible(true);
  }

}
