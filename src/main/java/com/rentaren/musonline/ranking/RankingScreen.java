/*
 * Builds the hall's ranking area as a row of three tabs over three overlapping panels, and swaps
 * that area for tournament windows while the player is in a tournament. The constructor creates
 * one TableGrid and three SalonPanels that share it. buildView then builds each panel, the tab row
 * and the layered base stack. It must run before selectTab, setTabCount, getPanel or updateState,
 * since they all use fields it fills. The counts array keeps each tab's last number, so selectTab
 * can rewrite every label when the selection changes. updateState reads the player's tournament
 * flags and moves visibility between the ranking area and the two windows from the tournament
 * dialog.
 */
package com.rentaren.musonline.ranking;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.screens.MatchScreen;

/**
 * Tabbed view of the hall's tables. Tab and panel indices match: 0 is cpuPanel, 1 is
 * classification2Panel and 2 is classificationPanel. Tab 2 starts selected. Fields other than the panels stay null until
 * buildView runs.
 */
public class RankingScreen {
  private MatchScreen screen;  

  /**
   * Label text for each tab index, used by setTabCount; indices 1 and 2 show the same word.
   */
  static final String[] tabNames = new String[] { "CPU", "Clasificación",
      "Clasificación" };
  private Stack[] panels;
  private TextButton[] tabButtons;
  private Table buttonRow;
  private Table backgroundTable;  
  private Table contentTable;
  private Table tournamentTable;
  private Table nextMatchTable;
  
  private TableGrid grid;
  private SalonPanel classificationPanel;
  private SalonPanel classification2Panel;
  private SalonPanel cpuPanel;
  
  /**
   * Last value passed to setTabCount for each tab; selectTab reads it again so a label keeps its
   * number when only its colour changes.
   */
  int[] counts = new int[] { 0, 0, 0 };


  /* SEGUN CAMBIO DE OBJETO */

  public RankingScreen(MatchScreen screen) {
    this.screen = screen;
    // All three panels receive the same grid, so refreshRanking updates the data behind every tab
    // at once.
    grid = new TableGrid(screen);
    classificationPanel = new SalonPanel(screen, grid, GameConstants.RankingType.CLASIFICACION);
    classification2Panel = new SalonPanel(screen, grid, GameConstants.RankingType.CLASIFICACION2);
    cpuPanel = new SalonPanel(screen, grid, GameConstants.RankingType.CPU);
  }

  /* OBJETOS PROPIOS */

  // CREACION TAB

  private TextButton createTabButton(int i) {
    // The placeholder text is replaced by setTabCount, which selectTab calls for every tab right
    // after the buttons are created.
    Label label = new Label("-", StyleFactory.createPlainLabelStyle());
    TextButton button = new TextButton("", StyleFactory.createNinePatchButtonStyle());
    button.setLabel(label);
    button.getLabel().setAlignment(Align.center);
    button.setDisabled(false);
    return button;
  }
  
  // SELECCION TAB

  private void selectTab(int index) {
    // The row is cleared and rebuilt on each selection so that every button gets a new cell with
    // the size for its state.
    buttonRow.clear();
    // Adding from index 2 down to 0 puts tab 2 on the left and tab 0 on the right.
    for (int i = 2; i >= 0; --i) {
      if (i == index) {
        // The selected tab takes the full top-margin height, while the others are 0.85 of it and
        // pushed down by 0.15, so the selected one stands taller.
        buttonRow.add(tabButtons[i]).height(MatchScreen.topMargin * 1.0f)
            .width(MatchScreen.midWidth * 0.35f)
            .padBottom(MatchScreen.topMargin * 0.08f);
      } else {
        buttonRow.add(tabButtons[i]).height(MatchScreen.topMargin * 0.85f)
            .width(MatchScreen.midWidth * 0.35f)
            .padTop(MatchScreen.topMargin * 0.15f);
      }
    }
    // Every tab is first reset to the plain up image and black text; this has to come before the
    // selected tab is styled, or the loop would undo it.
    for (int i = 0; i < 3; ++i) {
      TextButtonStyle style = tabButtons[i].getStyle();
      style.up = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getPUpHall());
      setTabCount(i, true, counts[i]);
    }
    NinePatch patch = new NinePatch(GameAssets.INSTANCE.restOfImages.getPDownHall(), 5, 5, 5, 5);
    NinePatchDrawable selectedDrawable = new NinePatchDrawable(patch);        
    // The selected tab gets the down image and white text, e.g. selectTab(1) leaves tabs 0 and 2
    // black and makes tab 1 white.
    tabButtons[index].getStyle().up = selectedDrawable;
    setTabCount(index, false, counts[index]);    
  }

  /* CONSTRUCCION DE LA VISTA */

  public Table buildView() {
    // All three panels share one cell, so switching tabs only changes which one is visible.
    Stack stack = new Stack();
    panels = new Stack[3];
    for (int i = 0; i < 3; ++i) {
      if (i == 0)
        panels[i] = cpuPanel.build();
      else if (i == 1)
        panels[i] = classification2Panel.build();
      else if (i == 2)
        panels[i] = classificationPanel.build();

      stack.add(panels[i]);
      // Only tab 2's panel starts visible, matching the selectTab(2) call below.
      panels[i].setVisible(i == 2);
    }

    tabButtons = new TextButton[3];
    buttonRow = new Table();

    for (int i = 0; i < 3; ++i) {
      tabButtons[i] = createTabButton(i);
      final int index = i;
      tabButtons[i].addListener(new ChangeListener() {
        public void changed(ChangeEvent event, Actor actor) {
          // Clicking the tab that is already showing does nothing, not even the sound.
          if (!panels[index].isVisible()) {
            Settings.playTurnSound();
            for (int j = 0; j < 3; ++j)
              panels[j].setVisible(false);
            panels[index].setVisible(true);
            selectTab(index);
          }
        }
      });
    }
    selectTab(2);

    contentTable = new Table();
    contentTable.setFillParent(false);
    contentTable.setVisible(true);
    contentTable.setDebug(false);
    contentTable.top();
    contentTable.add(buttonRow).size(MatchScreen.midWidth, MatchScreen.topMargin);
    contentTable.row();
    contentTable.add(stack).size(MatchScreen.screenWidth, MatchScreen.bottomEdge);

    backgroundTable = new Table();
    backgroundTable.setFillParent(false);
    backgroundTable.top().padTop(MatchScreen.spacing);
    NinePatch patch = new NinePatch(GameAssets.INSTANCE.restOfImages.getHallBorder(), 5, 5, 5,
        5);
    NinePatchDrawable drawable = new NinePatchDrawable(patch);
    backgroundTable.add(new Image(drawable)).size(MatchScreen.screenWidth,
        MatchScreen.bottomEdge);
    
    tournamentTable = new Table();
    tournamentTable.setFillParent(false);
    tournamentTable.left().bottom();
    // The tournament dialog's windows are created here, so its setTournamentVisible and
    // setNextMatchVisible work only after buildView has run.
    tournamentTable.add(screen.getDialogs().getTournamentDialog().buildTournamentView());
    
    nextMatchTable = new Table();
    nextMatchTable.setFillParent(false);
    nextMatchTable.left().bottom();
    nextMatchTable.add(screen.getDialogs().getTournamentDialog().buildNextMatchView());
    
    // Later children are drawn on top: background first, then content, then the two tournament
    // windows.
    Stack baseStack = new Stack();
    baseStack.add(backgroundTable);
    baseStack.add(contentTable);
    baseStack.add(tournamentTable);
    baseStack.add(nextMatchTable);

    Table table = new Table();
    table.top().padTop(MatchScreen.unitSize);
    table.add(baseStack).size(MatchScreen.baseWidth, MatchScreen.baseHeight);
    return table;
  }

  /* GETTERS Y SETTERS */
  
  public SalonPanel getCpuPanel() {
    return cpuPanel;
  }

  public SalonPanel getClassificationPanel() {
    return classificationPanel;
  }

  public SalonPanel getClassification2Panel() {
    return classification2Panel;
  }
  
  public Stack getPanel(int i) {
    return panels[i];
  }

  /* DEMAS METODOS */

  public void updateState(boolean showRanking, boolean requestNextMatch) {

    // Example: in a tournament and not waiting for validation hides the ranking area, shows the
    // tournament window and hides the next-match window; outside a tournament the ranking area
    // shows and both windows are hidden.
    boolean inTournament = screen.getConnection().getPlayer().isInTournament();
    boolean waitingNextMatch = screen.getConnection().getPlayer().isInTournamentValidation();

    backgroundTable.setVisible(!inTournament);
    contentTable.setVisible(!inTournament);

    screen.getDialogs().getTournamentDialog().setTournamentVisible(inTournament && !waitingNextMatch);
    screen.getDialogs().getTournamentDialog().setNextMatchVisible(inTournament && waitingNextMatch);

    // The next match is only requested when the caller passes requestNextMatch.
    if (inTournament && waitingNextMatch) {
      if (requestNextMatch)
        screen.getConnection().sendValidateTournamentGame();
    }
  }

  public void refreshRanking() {
    grid.refreshCounts();
  }

  public void setTabCount(int index, boolean unselected, int value) {
    // Unselected tabs use black text and the selected one white, while the number is always blue
    // and the empty [] tag returns to the previous colour. Example: setTabCount(0, true, 3) gives
    // "[BLACK]CPU ([#0057FF]3[])".
    String color = unselected ? "BLACK" : "WHITE";
    counts[index] = value;
    tabButtons[index].setText("[" + color + "]" + tabNames[index] + " ([#0057FF]"
        + value + "[])");
  }
}
