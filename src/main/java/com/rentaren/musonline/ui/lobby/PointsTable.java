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

/**
 * Builds a six-column ranking grid with a colour legend underneath. The header and legend labels
 * are created once here, and fillRows builds the data rows.
 */
public class PointsTable {

    private Table root;

    private Label nameLabel;
    private Label pointsLabel;
    private Label ratioLabel;
    private Label gamesWonLabel;
    private Label gamesLostLabel;
    private Label gamesAbandonedLabel;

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

    private void initView() {
        root = new Table();

        // The bracketed tags are libGDX font colour markup. They show as colours only when the
        // style's font has markup enabled; otherwise they print as literal text.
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
     * Data cells use the default label style, while the headers and legend use the plain style.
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
     * Each call appends a new grid and legend below whatever root already holds, and nothing is
     * cleared. The header and legend labels are the same instances on every call, so a second call
     * moves them out of the earlier tables. An empty list yields only the header row and the
     * bottom spacer.
     */
    public void fillRows(ArrayList<Division> rankingDivisions) {

        // Fixed width of the name column. For example, a baseWidth of 1000 gives 370, and the five
        // expandX columns share the rest of the 950-wide grid.
        final float wdt = MatchScreen.baseWidth * 0.37f;

        Table table3 = new Table();
        table3.add(wonLegendLabel).height(MatchScreen.baseHeight * 0.025f).expandX().padBottom(5f).colspan(1);
        table3.add(lostLegendLabel).height(MatchScreen.baseHeight * 0.025f).expandX().padBottom(5f).colspan(1);
        table3.row();
        // colspan(2) lets this entry span both legend columns of the row above.
        table3.add(abandonedLegendLabel).height(MatchScreen.baseHeight * 0.025f).expandX().padBottom(5f).colspan(2);
        table3.row();

        Table table1 = new Table();
        table1.setDebug(false);

        table1.add(nameLabel).height(MatchScreen.baseHeight * 0.03f).width(wdt).center();
        table1.add(pointsLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        table1.add(ratioLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        table1.add(gamesWonLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        table1.add(gamesLostLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        table1.add(gamesAbandonedLabel).height(MatchScreen.baseHeight * 0.03f).expandX();

        table1.row();

        Color rowColor;
        Label divNameLabel, divPointsLabel, divRatioLabel, divGamesWonLabel, divGamesLostLabel, divGamesAbandonedLabel;

        for (int i = 0; i < rankingDivisions.size(); i++) {
            Division division = rankingDivisions.get(i);
            String divisionName = division.getName();
            // The columns, in header order, read getNumber, getRating, getMaxPlayers, getCapacity
            // and getMinPlayers.
            int divisionPoints = division.getNumber();
            float divisionRatio = division.getRating();
            int divisionGamesWon = division.getMaxPlayers();
            int divisionGamesLost = division.getCapacity();
            int divisionsGamesAbandoned = division.getMinPlayers();

            // Rows alternate tint, starting with white for the first entry. The name cell carries
            // a 1-based rank, so index 0 shows as " 1. " followed by the name.
            if (i % 2 == 0) {
                rowColor = Color.WHITE;
            } else {
                rowColor = Color.LIGHT_GRAY;
            }

            // Fill in values
            divNameLabel = createLabel(" " + (i + 1) + ". " + divisionName, Align.left);
            divNameLabel.setColor(rowColor);
            divPointsLabel = createLabel(Integer.toString(divisionPoints), Align.center);
            divPointsLabel.setColor(rowColor);
            divRatioLabel = createLabel(StyleHelpers.formatFloat(divisionRatio), Align.center);
            divRatioLabel.setColor(rowColor);
            divGamesWonLabel = createLabel(Integer.toString(divisionGamesWon), Align.center);
            divGamesWonLabel.setColor(rowColor);
            divGamesLostLabel = createLabel(Integer.toString(divisionGamesLost), Align.center);
            divGamesLostLabel.setColor(rowColor);
            divGamesAbandonedLabel = createLabel(Integer.toString(divisionsGamesAbandoned), Align.center);
            divGamesAbandonedLabel.setColor(rowColor);

            table1.add(divNameLabel).height(MatchScreen.baseHeight * 0.03f).width(wdt).left().padLeft(5f);
            table1.add(divPointsLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            table1.add(divRatioLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            table1.add(divGamesWonLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            table1.add(divGamesLostLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            table1.add(divGamesAbandonedLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            table1.row();
            // An empty actor spanning all six columns adds an 8-pixel gap between rows without
            // widening any column. The colspan must match the header's column count.
            table1.add(new Actor()).height(8f).colspan(6);
            table1.row();
        }

        // A larger gap separates the last row from the legend.
        table1.add(new Actor()).height(16f).colspan(6);

        root.add(table1).width(MatchScreen.baseWidth * 0.95f);
        root.row();
        root.add(table3).width(MatchScreen.baseWidth * 0.95f);
    }
}
