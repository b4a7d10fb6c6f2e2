/*
 * Builds one ranking mode's three-salon view. build() asks the TableGrid for a stack per salon,
 * layers those stacks so only one shows at a time, and puts a row of tab buttons above them.
 * Clicking a tab hides every salon stack, shows the chosen one and calls selectSalon to re-lay out
 * and restyle the tabs. Tab labels carry a per-salon count that is kept in counts and rewritten
 * through updateButton. build() must run before updateButton or getPanel, because buttons and
 * panels stay null until then.
 */
package com.rentaren.musonline.ranking;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants.RankingType;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.screens.MatchScreen;

public class SalonPanel {

    private MatchScreen owner;

    private Stack[] panels;

    private Table buttonTable;

    private TextButton[] buttons;

    private TableGrid grid;

    /**
     * Rows are indexed by mode.ordinal(), so one instance only reads and writes its own row. The
     * values are the last ones passed to updateButton, and selectSalon reuses them when it
     * rebuilds the labels.
     */
    int[][] counts = {{0,0,0},{0,0,0},{0,0,0}};

    static final String[][] SALON_NAMES = {
        {"Salón 1", "Salón 2", "Salón 3"},
        {"Salón 1", "Salón 2", "Salón 3"},
        {"Salón 1", "Salón 2", "Salón 3"}
    };

    private RankingType mode;

    public SalonPanel(final MatchScreen owner, final TableGrid grid, final RankingType mode) {
        this.owner = owner;
        this.grid = grid;
        this.mode = mode;
    }

    private TextButton createButton(final String text) {
        Label label = new Label(text, StyleFactory.createPlainLabelStyle());
        TextButton button = new TextButton("", StyleFactory.createDualTextureButtonStyle());
        button.setLabel(label);
        button.getLabel().setAlignment(Align.center);
        button.setDisabled(false);
        return button;
    }

    /**
     * Rebuilds the tab row so the chosen tab is full height and the others are shorter. Taking gap
     * as the unit, an unselected tab is 0.85 tall plus 0.15 of top padding, so all three tabs end
     * on the same bottom edge.
     */
    private void selectSalon(final int salon) {
        buttonTable.clear();
        for (int i = 0; i < 3; i++) {
            if (i == salon) {
                buttonTable.add(buttons[i]).size(MatchScreen.panelWidth*0.3f, MatchScreen.gap);
            } else {
                buttonTable.add(buttons[i]).size(MatchScreen.panelWidth*0.3f, MatchScreen.gap * 0.85f).padTop(MatchScreen.gap*0.15f);
            }
        }
        // Every tab is first reset to the up image and black text, and only then is the chosen tab
        // given the down image and white text. In the opposite order, every tab would end up
        // looking unselected.
        for (int i = 0; i < 3; i++) {
            buttons[i].getStyle().up = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getPUpHall());
            this.updateButton(i, true, counts[mode.ordinal()][i]);
         }
        buttons[salon].getStyle().up = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getPDownHall());
        this.updateButton(salon, false, counts[mode.ordinal()][salon]);
    }

    public Stack build() {
        Stack stack = new Stack();

        panels = new Stack[3];
        for (int i = 0; i < 3; i++) {
            panels[i] = grid.createSalon(mode, i);
            stack.add(panels[i]);
            // Only salon 0 starts visible, which matches the selectSalon(0) call below.
            panels[i].setVisible(i == 0);
        }
        buttons = new TextButton[3];
        buttonTable = new Table();
        for (int i = 0; i < 3; i++) {
            buttons[i] = createButton(SALON_NAMES[mode.ordinal()][i]);
            final int index = i;
            buttons[i].addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Clicking the tab that is already shown does nothing, so no sound plays and
                    // the tab row is not rebuilt.
                    if (!panels[index].isVisible()) {
                        Settings.playTurnSound();
                        for (int i = 0; i < 3; i++) {
                            panels[i].setVisible(false);
                        }
                        panels[index].setVisible(true);
                        selectSalon(index);
                    }
                }
            });
        }
        selectSalon(0);
        Table tableList = new Table();
        tableList.setFillParent(false);
        tableList.setVisible(true);
        tableList.setDebug(false);
        tableList.top().padTop(MatchScreen.smallGap);
        // The tab row spans the full panel width while each tab takes 0.3 of it, so three tabs use
        // 0.9 of the width.
        tableList.add(buttonTable).size(MatchScreen.panelWidth, MatchScreen.gap);
        tableList.row();
        tableList.add(stack).size(MatchScreen.buttonWidth, MatchScreen.listHeight);

        Stack salonStack = new Stack();
        salonStack.add(tableList);
        return salonStack;
     }

     public Stack getPanel(final int index) {
        return panels[index];
     }

    /**
     * unselected gives black text to unselected tabs and white to the selected one. The value is also
     * stored in counts. The text uses libGDX colour markup, where "[]" returns to the previous
     * colour.
     */
    public void updateButton(final int index, final boolean unselected, final int value) {
        String color = unselected ? "BLACK":"WHITE";
        counts[mode.ordinal()][index] = value;
        buttons[index].setText("[" + color + "]" + SALON_NAMES[mode.ordinal()][index] + " ([#0057FF]" + value + "[])");

    }
}
