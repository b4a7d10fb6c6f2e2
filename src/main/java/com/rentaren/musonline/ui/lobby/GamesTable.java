/*
 * Builds a ranking grid with four columns (name, games won, ratio and games played) for a list of
 * Division entries, wrapped in a root Table that callers get through getRoot. The constructor runs
 * initView, which creates the root and the four header labels. fillRows then puts those headers in
 * a new grid, adds one striped row per entry followed by a spacer, and adds the grid to the root.
 * The root holds no content until fillRows runs.
 */
package com.rentaren.musonline.ui.lobby;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.assets.StyleHelpers;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.tournament.Division;

import java.util.ArrayList;

public class GamesTable {

    /**
     * The root stays empty until fillRows adds the grid; the four header labels below are made
     * once and placed as the grid's first row.
     */
    private Table root;
    private Label nameLabel;
    private Label wonLabel;
    private Label ratioLabel;
    private Label playedLabel;

    private MatchScreen screen;
    private RankingTab presenter;


    public GamesTable(MatchScreen scrn, RankingTab presenter) {
        this.screen = scrn;
        this.presenter = presenter;
        initView();
    }

    /**
     * Header labels use the plain style with a fixed colour per column, while the data cells from
     * createLabel use the default style.
     */
    private void initView() {
        root = new Table();

        nameLabel = new Label("Nombre", StyleFactory.createPlainLabelStyle());
        nameLabel.setAlignment(Align.center);
        nameLabel.setColor(Color.ORANGE);

        ratioLabel = new Label("Ratio", StyleFactory.createPlainLabelStyle());
        ratioLabel.setAlignment(Align.center);
        ratioLabel.setColor(Color.CYAN);

        wonLabel = new Label(" GANADOS ", StyleFactory.createPlainLabelStyle());
        wonLabel.setAlignment(Align.center);
        wonLabel.setColor(Color.CYAN);

        playedLabel = new Label("Jugados", StyleFactory.createPlainLabelStyle());
        playedLabel.setAlignment(Align.center);
        playedLabel.setColor(Color.MAROON);

    }

    /**
     * Makes one data cell label; its colour is set afterwards by fillRows to match the row stripe.
     */
    private Label createLabel(String content, int alignment) {
        Label label = new Label(content, StyleFactory.createDefaultLabelStyle());
        label.setAlignment(alignment);

        return label;
    }


    public Table getRoot() {
        return root;
    }

    /**
     * Rows follow list order, and the position shown in front of each name is the index plus one,
     * so the list must already be sorted the way the ranking should read.
     */
    public void fillRows(ArrayList<Division> rankingEntries) {

        // The name column has a fixed width of 37% of the base width, and the three expandX
        // columns share what is left. For example, with a base width of 1000 the name column is
        // 370 and the grid is 950.
        final float nameWidth = MatchScreen.baseWidth * 0.37f;

        Table gridTable = new Table();
        gridTable.setDebug(false);

        // Header cells use the same height, 3% of the base height, as the data cells below, so the
        // columns line up.
        gridTable.add(nameLabel).height(MatchScreen.baseHeight * 0.03f).width(nameWidth).center();
        gridTable.add(wonLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        gridTable.add(ratioLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        gridTable.add(playedLabel).height(MatchScreen.baseHeight * 0.03f).expandX();


        gridTable.row();

        Color rowColor;
        Label entryNameLabel, entryWonLabel, entryRatioLabel, entryPlayedLabel;

        // With an empty list, the grid holds only the header row and the closing spacer.
        for (int i = 0; i < rankingEntries.size(); i++) {
            Division entry = rankingEntries.get(i);
            String entryName = entry.getName();
            // The GANADOS column reads getWon. entryPlayedLabel holds getPlayed and is
            // shown under Jugados.
            int entryWon = entry.getWon();
            int entryPlayed = entry.getPlayed();
            float entryRatio = entry.getRatio();

            // Even indices get white and odd indices get light gray, so rows alternate starting
            // with white.
            if (i % 2 == 0) {
                rowColor = Color.WHITE;
            } else {
                rowColor = Color.LIGHT_GRAY;
            }

            // Fill in values
            entryNameLabel = createLabel(" " + (i + 1) + ". " + entryName, Align.left);
            entryNameLabel.setColor(rowColor);
            entryWonLabel = createLabel(Integer.toString(entryWon), Align.center);
            entryWonLabel.setColor(rowColor);
            entryRatioLabel = createLabel(StyleHelpers.formatFloat(entryRatio), Align.center);
            entryRatioLabel.setColor(rowColor);
            entryPlayedLabel = createLabel(Integer.toString(entryPlayed), Align.center);
            entryPlayedLabel.setColor(rowColor);

            // Only the name cell is left-aligned, with 5 units of padding; the numeric cells are
            // centred under their headers.
            gridTable.add(entryNameLabel).height(MatchScreen.baseHeight * 0.03f).width(nameWidth).left().padLeft(5f);
            gridTable.add(entryWonLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            gridTable.add(entryRatioLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            gridTable.add(entryPlayedLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            gridTable.row();
            // An empty Actor spanning all four columns adds an 8-unit gap after each entry row.
            gridTable.add(new Actor()).height(8f).colspan(4);
            gridTable.row();
        }

        // A 16-unit spacer closes the grid below the last entry.
        gridTable.add(new Actor()).height(16f).colspan(4);

        root.add(gridTable).width(MatchScreen.baseWidth * 0.95f);
    }

}
