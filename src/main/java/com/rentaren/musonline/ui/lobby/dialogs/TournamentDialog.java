/*
 * Builds and updates three tournament windows: a leave confirmation, a status window with
 * opponents and score, and a next-round window where the four players confirm the next match. Each
 * build method creates a hidden window wrapped in a fill-parent Table for the caller to place. The
 * update and visibility methods write to the labels and windows those builds create, so each needs
 * the matching build to have run. The status window's leave button only opens the leave
 * confirmation, where sendLeaveTournament is actually called, so buildLeaveView must run before
 * that button is pressed. The accept button sends the player's confirmation, and
 * updateConfirmations hides it once the player's own entry is confirmed.
 */
package com.rentaren.musonline.ui.lobby.dialogs;

import com.badlogic.gdx.graphics.Color;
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

public class TournamentDialog {

  private MatchScreen screen;
  private LobbyDialogs dialogs;
  private Window leaveWindow;
  private Window tournamentWindow;
  private Label nameOneLabel;
  private Label nameTwoLabel;
  private Label opponentsLabel;
  private Label scoreLabel;
  private Window roundWindow;
  private Label confirmedLabel;
  private Label nextMatchLabel;
  private Label playersLabel;
  private TextButton acceptButton;

  /* SEGUN CAMBIO DE OBJETO */

  public TournamentDialog(MatchScreen screen, LobbyDialogs dialogs) {
    this.screen = screen;
    this.dialogs = dialogs;
  }

  /* OBJETOS PROPIOS */

  /*
   * CONSTRUCCION DE LAS VISTAS
   */
  
  public Table buildLeaveView() {
    leaveWindow = new Window(" ¡Torneo en curso! ",
        StyleFactory.createAltWindowStyle(screen.getSkin()));
    leaveWindow.setVisible(false);
    leaveWindow.setMovable(false);
    leaveWindow.setResizable(false);
    dialogs.styleWindow(leaveWindow);

    Label message = new Label("¡Si abandonas serás eliminado del torneo!\n",
        StyleFactory.createDefaultLabelStyle());
    message.setAlignment(Align.center);
    TextButton keepButton = new TextButton(" Seguir jugando ",
        StyleFactory.createRoundButtonDisabledStyle(screen.getSkin()));
    TextButton leaveButton = new TextButton(" Abandonar torneo ",
        StyleFactory.createRoundButtonStyle(screen.getSkin()));
    leaveButton.setColor(Color.RED);

    // Keeping play just closes the window; nothing is sent.
    keepButton.addListener(new ChangeListener() {
      public void changed(ChangeEvent event, Actor actor) {
        Settings.playTurnSound();
        leaveWindow.setVisible(false);
      }
    });

    // Only this button sends the leave request; the window closes right after without waiting for
    // any reply.
    leaveButton.addListener(new ChangeListener() {
      public void changed(ChangeEvent event, Actor actor) {
        Settings.playTurnSound();
        screen.getConnection().sendLeaveTournament();
        leaveWindow.setVisible(false);
      }
    });

    Table table = new Table();
    table.setFillParent(true);
    leaveWindow.add(message).colspan(2);
    leaveWindow.row();
    leaveWindow.add(leaveButton).space(5).padTop(5);
    leaveWindow.add(keepButton).space(5).padTop(5);
    table.add(leaveWindow);
    return table;
  }

  public Table buildTournamentView() {
    tournamentWindow = new Window(" ¡Torneo en curso! ",
        StyleFactory.createNinePatchWindowStyle());
    // With the title label hidden, the red message row is the window's top line.
    tournamentWindow.getTitleLabel().setVisible(false);
    tournamentWindow.setVisible(false);
    tournamentWindow.setMovable(false);
    tournamentWindow.setResizable(false);

    Label message = new Label(" [#FE0000]¡TORNEO EN CURSO![#FE0000] ",
        StyleFactory.createDefaultLabelStyle());
    message.setAlignment(Align.center);
    Label waitingMessage = new Label("Los oponentes aún no han terminado.",
        StyleFactory.createDefaultLabelStyle());
    waitingMessage.setAlignment(Align.center);
    nameOneLabel = new Label("", StyleFactory.createDefaultLabelStyle());
    nameTwoLabel = new Label("", StyleFactory.createDefaultLabelStyle());
    nameTwoLabel.setAlignment(Align.center);
    Label opponentsTitle = new Label("[#51FF00]Oponentes[#51FF00]",
        StyleFactory.createDefaultLabelStyle());
    opponentsTitle.setAlignment(Align.center);
    opponentsLabel = new Label("", StyleFactory.createDefaultLabelStyle());
    opponentsLabel.setAlignment(Align.center);
    Label scoreTitle = new Label("[#51FF00]Marcador[#51FF00]",
        StyleFactory.createDefaultLabelStyle());
    scoreTitle.setAlignment(Align.center);
    scoreLabel = new Label("?", StyleFactory.createDefaultLabelStyle());
    scoreLabel.setAlignment(Align.center);
    TextButton leaveButton = new TextButton(" Abandonar torneo ",
        StyleFactory.createRoundButtonStyle(screen.getSkin()));
    leaveButton.setColor(Color.RED);
    leaveButton.addListener(new ChangeListener() {
      public void changed(ChangeEvent event, Actor actor) {
        Settings.playTurnSound();
        // Opens the confirmation instead of leaving at once; leaveWindow is null unless
        // buildLeaveView has already run.
        leaveWindow.setVisible(true);        
      }
    });
    // Fills the labels with placeholders; this call must come after the labels are created above,
    // or updateMatch would reach null fields.
    updateMatch("?", "?", new String[] { "-", "-", "-", "-" }, new int[] { 0, 0, 0, 0 });

    Table table = new Table();
    table.setFillParent(true);
    tournamentWindow.add(message).width(MatchScreen.baseWidth * 0.6f).padTop(10);
    tournamentWindow.row();
    tournamentWindow
        .add(new Label("--------------------------------------", screen.getSkin()))
        .height(8);
    tournamentWindow.row();
    tournamentWindow.add(nameOneLabel).space(5);
    tournamentWindow.row();
    tournamentWindow.add(opponentsTitle).space(5);
    tournamentWindow.row();
    tournamentWindow.add(opponentsLabel).space(5);
    tournamentWindow.row();
    tournamentWindow.add(scoreTitle).space(5);
    tournamentWindow.row();
    tournamentWindow.add(scoreLabel).space(5);
    tournamentWindow.row();
    tournamentWindow.add(leaveButton);
    tournamentWindow.row();
    // Empty actor that adds space of 2% of the base height below the button.
    tournamentWindow.add(new Actor()).height(MatchScreen.baseHeight*0.02f);
    table.add(tournamentWindow);
    return table;
  }
  
  public Table buildNextMatchView() {
    roundWindow = new Window(" ¡Torneo en curso! ",
        StyleFactory.createAltWindowStyle(screen.getSkin()));
    roundWindow.setVisible(false);
    roundWindow.setMovable(false);
    roundWindow.setResizable(false);
    dialogs.styleWindow(roundWindow);

    Label message = new Label(
        "La siguiente partida ya está lista.\n Si no aceptas antes de 120 segundos \nserás eliminado.\n",
        StyleFactory.createDefaultLabelStyle());
    message.setAlignment(Align.center);
    nextMatchLabel = new Label("", StyleFactory.createDefaultLabelStyle());
    playersLabel = new Label("", StyleFactory.createDefaultLabelStyle());
    playersLabel.setAlignment(Align.center);
    confirmedLabel = new Label("", StyleFactory.createDefaultLabelStyle());
    confirmedLabel.setAlignment(Align.center);
    acceptButton = new TextButton(" Aceptar partida ",
        StyleFactory.createButtonStyle(screen.getSkin()));

    acceptButton.addListener(new ChangeListener() {
      public void changed(ChangeEvent event, Actor actor) {
        Settings.playTurnSound();
        // Each press sends a confirmation; the button stays visible until updateConfirmations sees
        // this player's chair confirmed.
        screen.getConnection().sendUpdateValidateTournamentGame();
      }
    });
    // Starts with nobody confirmed; this call also reads the player's chair, so the connection and
    // player must exist when this view is built.
    updateConfirmations(new boolean[] { false, false, false, false }, "?", "?");

    Table table = new Table();
    table.setFillParent(true);
    roundWindow.add(message).space(5);
    roundWindow.row();
    roundWindow.add(nextMatchLabel).space(5);
    roundWindow.row();
    roundWindow.add(playersLabel).space(5);
    roundWindow.row();
    roundWindow.add(confirmedLabel).space(5);
    roundWindow.row();
    roundWindow.add(acceptButton).space(5).padTop(15);
    table.add(roundWindow);
    return table;
  }

  /* GETTERS Y SETTERS */
  
  public void setTournamentVisible(boolean visible) {
    // Null until buildTournamentView has run.
    tournamentWindow.setVisible(visible);
  }

  public void setNextMatchVisible(boolean visible) {
    roundWindow.setVisible(visible);
  }

  /* DEMAS MÉTODOS */
  
  public void updateConfirmations(boolean[] confirmations, String playerOne,
      String playerTwo) {
    // Counts the true entries and checks each index against the player's chair; a chair outside
    // the array leaves the button's visibility unchanged. Example: {true, false, true, false} with
    // chair 2 gives "Han confirmado 2 de 4 jugadores" and hides the button.
    int confirmed = 0;
    for (int i = 0; i < confirmations.length; ++i) {
      if (confirmations[i])
        ++confirmed;
      if (i == screen.getConnection().getPlayer().getChair())
        acceptButton.setVisible(!confirmations[i]);
    }
    // playerTwo goes on the "Siguiente partida" line and playerOne on the line below it.
    nextMatchLabel.setText("[#51FF00]Siguiente partida:[WHITE] " + playerTwo + "\n");
    playersLabel.setText(playerOne + "\n");
    // The total is always shown out of 4, whatever the array length.
    confirmedLabel.setText(" Han confirmado " + confirmed + " de 4 jugadores \n");
  }

  public void updateMatch(String playerOne, String playerTwo, String[] opponents,
      int[] scores) {
    // playerOne must not be null, since it is upper-cased.
    nameOneLabel.setText("[#51FF00]" + playerOne.toUpperCase() + "[#51FF00]\n");
    nameTwoLabel.setText("[#51FF00]" + playerTwo + "[#51FF00]\n");
    // Opponents are paired 0 with 2 and 1 with 3, so {"A", "B", "C", "D"} shows "A - C", then
    // "vs", then "B - D"; a null array shows the not-started message instead.
    if (opponents != null)
      opponentsLabel.setText(opponents[0] + " - " + opponents[2]
          + "\n[BLACK]vs[WHITE]\n" + opponents[1] + " - " + opponents[3] + "\n");
    else
      opponentsLabel.setText("La partida aún no ha empezado\n");
    // Needs at least four scores; {3, 1, 2, 0} shows "3-1 :: 2-0".
    scoreLabel.setText(scores[0] + "-" + scores[1] + " :: " + scores[2] + "-"
        + scores[3] + "\n");
  }
  
}
