/*
 * Shows two hidden pop-up windows for game invitations, each closed by its own OK button.
 * buildInviteView creates the window that reports whether an invitation the player sent went out,
 * and showSentState fills and shows it. buildAltInviteView creates the window for an invitation
 * the player received; setInviteText writes its text and showAltWindow reveals it. Each show
 * method needs its build method to have run first.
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

public class InvitationDialog {

  private MatchScreen screen;
  private LobbyDialogs dialogs;
  private Window inviteWindow;
  private Label inviteMessage;
  private Window altInviteWindow;
  private Label altInviteMessage;

  /* SEGUN CAMBIO DE OBJETO */

  public InvitationDialog(MatchScreen screen, LobbyDialogs dialogs) {
    this.screen = screen;
    this.dialogs = dialogs;
  }

  /* OBJETOS PROPIOS */

  /*
   * CONSTRUCCION DE LAS VISTAS
   */

  public Table buildInviteView() {
    inviteWindow = new Window("Invitación a partida",
        StyleFactory.createAltWindowStyle(screen.getSkin()));
    inviteWindow.setVisible(false);
    inviteWindow.setMovable(false);
    inviteWindow.setResizable(false);
    dialogs.styleWindow(inviteWindow);

    // Initial text; showSentState overwrites it before every showing.
    inviteMessage = new Label("La invitación ha sido enviada.",
        StyleFactory.createDefaultLabelStyle());
    TextButton buttonOK = new TextButton("Vale",
        StyleFactory.createButtonStyle(screen.getSkin()));
    buttonOK.addListener(new ChangeListener() {
      public void changed(ChangeEvent event, Actor actor) {
        Settings.playTurnSound();
        inviteWindow.setVisible(false);
      }
    });

    Table table = new Table();
    table.setFillParent(true);
    inviteWindow.add(inviteMessage).space(10);
    inviteWindow.row();
    inviteWindow.add(buttonOK).space(10);
    inviteWindow.row();
    table.add(inviteWindow);
    return table;
  }

  public Table buildAltInviteView() {
    altInviteWindow = new Window("Invitación a partida",
        StyleFactory.createAltWindowStyle(screen.getSkin()));
    altInviteWindow.setVisible(false);
    altInviteWindow.setMovable(false);
    altInviteWindow.setResizable(false);
    dialogs.styleWindow(altInviteWindow);

    // Placeholder until setInviteText writes the invitation.
    altInviteMessage = new Label("?", StyleFactory.createDefaultLabelStyle());
    TextButton buttonOK = new TextButton("Vale",
        StyleFactory.createButtonStyle(screen.getSkin()));
    buttonOK.addListener(new ChangeListener() {
      public void changed(ChangeEvent event, Actor actor) {
        Settings.playTurnSound();
        altInviteWindow.setVisible(false);
      }
    });

    Table table = new Table();
    table.setFillParent(true);
    altInviteWindow.add(altInviteMessage).space(10);
    altInviteWindow.row();
    altInviteWindow.add(buttonOK).space(10);
    altInviteWindow.row();
    table.add(altInviteWindow);
    return table;
  }

  /* GETTERS Y SETTERS */
  
  public void setInviteText(String nombre, int numero, int faltan) {
    // A count of one switches to the singular wording; any other value, zero included, uses the
    // plural.
    String missingText = "Faltan [GREEN]" + faltan + "[WHITE] jugadores.";
    if (faltan == 1)
      missingText = "Falta [GREEN]" + faltan + "[WHITE] jugador.";
    // Values below 72 are tables, shown one-based: numero 4 with faltan 2 gives the text for table
    // 5 followed by "Faltan 2 jugadores". Values from 72 to 85 replace that with the
    // quick-tournament text, and 86 or more leave an empty string.
    String invitation = (numero < 72) ? " " + nombre
        + " te ha invitado a la mesa[GREEN] " + (numero + 1) + "[WHITE].\n"
        + missingText : "";
        invitation = (numero < 86 && numero >= 72) ? " " + nombre 
        + " te ha invitado a 'Torneo Rápido' " : invitation;
        // The null check lets this run before buildAltInviteView, in which case the text is
        // dropped; the window itself is not shown here.
        if (altInviteMessage != null) {
          altInviteMessage.setText(invitation);
          altInviteMessage.setAlignment(Align.center);
        }
  }

  /* DEMAS METODOS */

  public void showSentState(boolean success) {
    // false means the player was not seated at a table, so the window explains that instead.
    String message = success ? "La invitación ha sido enviada."
        : " Para invitar a alguin debes \n estar sentado en una mesa. ";
    inviteMessage.setText(message);
    inviteWindow.setVisible(true);
  }
  
  public void showAltWindow() {
    altInviteWindow.setVisible(true);
  }
}
