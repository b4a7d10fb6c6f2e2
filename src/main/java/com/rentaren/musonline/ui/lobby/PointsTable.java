/*
 * Builds a points ranking for a list of Division entries: a grid with name, points, ratio, won,
 * lost and abandoned columns, and a legend below it that spells out the abbreviated column headers
 * and gives their point values. The constructor calls initView, which creates the root Table, the
 * six header labels and the three legend labels. fillRows lays the legend out in its own table,
 * puts the headers and one striped row per entry into a grid, and then adds the grid and the
 * legend to the root on separate rows. getRoot returns the root so that callers can place it.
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

public class PointsTable {

    private Table root;

    /**
     * Header labels are built once in initView and placed as the grid's first row by fillRows.
     */
    private Label nameLabel;
    private Label pointsLabel;
    private Label ratioLabel;
    private Label gamesWonLabel;
    private Label gamesLostLabel;
    private Label gamesAbandonedLabel;

    /**
     * The legend texts contain bracketed colour tags around the point values, and a separate table
     * built in fillRows lays them out.
     */
    private Label wonLegendLabel;
    private Label lostLegendLabel;
    private Label abandonedLegendLabel;

    private MatchScreen screen;
    private RankingTab presenter;


    public PointsTable(MatchScreen scrn, RankingTab presenter) {
        this.screen = scrn;
        this.presenter = presenter;
        initView();
    }

    /**
     * The column headers use the plain style with one colour per group: orange for the name, cyan
     * for points and ratio, and maroon for the three game counts.
     */
    private void initView() {
        root = new Table();

        wonLegendLabel = new Label("P.G: Partidas Ganadas [GREEN](+5)[WHITE]", StyleFactory.createPlainLabelStyle());
        wonLegendLabel.setAlignment(Align.left);
        lostLegendLabel = new Label("P.P: Partidas Perdidas [RED](-1)[WHITE]", StyleFactory.createPlainLabelStyle());
        lostLegendLabel.setAlignment(Align.left);
        abandonedLegendLabel = new Label("P.A: Partidas Abandonadas [RED](-5)[WHITE]", StyleFactory.createPlainLabelStyle());
        abandonedLegendLabel.setAlignment(Align.left);

        nameLabel = new Label("Nombre", StyleFactory.createPlainLabelStyle());
        nameLabel.setAlignment(Align.center);
        nameLabel.setColor(Color.ORANGE);

        pointsLabel = new Label("Puntos", StyleFactory.createPlainLabelStyle());
        pointsLabel.setAlignment(Align.center);
        pointsLabel.setColor(Color.CYAN);

        ratioLabel = new Label("Ratio", StyleFactory.createPlainLabelStyle());
        ratioLabel.setAlignment(Align.center);
        ratioLabel.setColor(Color.CYAN);

        gamesWonLabel = new Label("P.G", StyleFactory.createPlainLabelStyle());
        gamesWonLabel.setAlignment(Align.center);
        gamesWonLabel.setColor(Color.MAROON);

        gamesLostLabel = new Label("P.P", StyleFactory.createPlainLabelStyle());
        gamesLostLabel.setAlignment(Align.center);
        gamesLostLabel.setColor(Color.MAROON);

        gamesAbandonedLabel = new Label("P.A", StyleFactory.createPlainLabelStyle());
        gamesAbandonedLabel.setAlignment(Align.center);
        gamesAbandonedLabel.setColor(Color.MAROON);

    }

    /**
     * Data cells use the default style, while headers use the plain style; fillRows sets each
     * cell's colour to the row stripe.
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
     * Entries appear in list order, numbered from 1, so the caller must pass them already ranked.
     */
    public void fillRows(ArrayList<Division> rankingEntries) {

        // The name column is fixed at 37% of the base width, and the five expandX columns split
        // the rest. With a base width of 1000, the name column is 370 inside a grid of 950.
        final float nameWidth = MatchScreen.baseWidth * 0.37f;

        // The legend has two columns: won and lost share the first row, and abandoned spans both
        // columns with colspan 2 on the second row.
        Table legendTable = new Table();
        legendTable.add(wonLegendLabel).height(MatchScreen.baseHeight * 0.025f).expandX().padBottom(5f).colspan(1);
        legendTable.add(lostLegendLabel).height(MatchScreen.baseHeight * 0.025f).expandX().padBottom(5f).colspan(1);
        legendTable.row();
        legendTable.add(abandonedLegendLabel).height(MatchScreen.baseHeight * 0.025f).expandX().padBottom(5f).colspan(2);
        legendTable.row();

        Table gridTable = new Table();
        gridTable.setDebug(false);

        // Header cells are 3% of the base height, which is the same height the data cells use.
        gridTable.add(nameLabel).height(MatchScreen.baseHeight * 0.03f).width(nameWidth).center();
        gridTable.add(pointsLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        gridTable.add(ratioLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        gridTable.add(gamesWonLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        gridTable.add(gamesLostLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        gridTable.add(gamesAbandonedLabel).height(MatchScreen.baseHeight * 0.03f).expandX();

        gridTable.row();

        Color rowColor;
        Label entryNameLabel, entryPointsLabel, entryRatioLabel, entryGamesWonLabel, entryGamesLostLabel, entryGamesAbandonedLabel;

        // An empty list leaves only the header row and the trailing spacer in the grid; the legend
        // is still added.
        for (int i = 0; i < rankingEntries.size(); i++) {
            Division entry = rankingEntries.get(i);
            String entryName = entry.getName();
            // The columns, in header order, read getPoints, getRatio, getWon, getLost
            // and getAbandoned.
            int entryPoints = entry.getPoints();
            float entryRatio = entry.getRatio();
            int entryGamesWon = entry.getWon();
            int entryGamesLost = entry.getLost();
            int entryGamesAbandoned = entry.getAbandoned();

            // Rows alternate by index, white for even and light gray for odd, starting with white
            // for the first entry.
            if (i % 2 == 0) {
                rowColor = Color.WHITE;
            } else {
                rowColor = Color.LIGHT_GRAY;
            }

            // Fill in values
            entryNameLabel = createLabel(" " + (i + 1) + ". " + entryName, Align.left);
            entryNameLabel.setColor(rowColor);
            entryPointsLabel = createLabel(Integer.toString(entryPoints), Align.center);
            entryPointsLabel.setColor(rowColor);
            entryRatioLabel = createLabel(StyleHelpers.formatFloat(entryRatio), Align.center);
            entryRatioLabel.setColor(rowColor);
            entryGamesWonLabel = createLabel(Integer.toString(entryGamesWon), Align.center);
            entryGamesWonLabel.setColor(rowColor);
            entryGamesLostLabel = createLabel(Integer.toString(entryGamesLost), Align.center);
            entryGamesLostLabel.setColor(rowColor);
            entryGamesAbandonedLabel = createLabel(Integer.toString(entryGamesAbandoned), Align.center);
            entryGamesAbandonedLabel.setColor(rowColor);

            // The name cell is left-aligned with 5 units of left padding, while every numeric cell
            // is centred.
            gridTable.add(entryNameLabel).height(MatchScreen.baseHeight * 0.03f).width(nameWidth).left().padLeft(5f);
            gridTable.add(entryPointsLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            gridTable.add(entryRatioLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            gridTable.add(entryGamesWonLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            gridTable.add(entryGamesLostLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            gridTable.add(entryGamesAbandonedLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            gridTable.row();
            // An empty Actor spanning all six columns puts an 8-unit gap under each entry row.
            gridTable.add(new Actor()).height(8f).colspan(6);
            gridTable.row();
        }

        // A 16-unit spacer separates the last entry from the legend below.
        gridTable.add(new Actor()).height(16f).colspan(6);

        // The grid and the legend are each given 95% of the base width, and root.row() stacks the
        // legend underneath the grid.
        root.add(gridTable).width(MatchScreen.baseWidth * 0.95f);
        root.row();
        root.add(legendTable).width(MatchScreen.baseWidth * 0.95f);
    }
}
