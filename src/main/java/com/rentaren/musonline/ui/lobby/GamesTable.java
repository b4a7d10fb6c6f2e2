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
 * Builds a four-column ranking grid (name, won, ratio, played) with no legend.
 */
public class GamesTable {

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

    private Label createLabel(String content, int alignment) {
        Label label = new Label(content, StyleFactory.createDefaultLabelStyle());
        label.setAlignment(alignment);

        return label;
    }


    public Table getRoot() {
        return root;
    }

    /**
     * Each call appends another grid to root, and nothing is cleared. The header labels are
     * reused, so a second call moves them out of the earlier grid. An empty list yields only the
     * header and the bottom spacer.
     */
    public void fillRows(ArrayList<Division> rankingDivisions) {

        // Fixed width of the name column. For example, a baseWidth of 1000 gives 370, and the
        // three expandX columns share the rest of the 950-wide grid.
        final float wdt = MatchScreen.baseWidth * 0.37f;

        Table table1 = new Table();
        table1.setDebug(false);

        table1.add(nameLabel).height(MatchScreen.baseHeight * 0.03f).width(wdt).center();
        table1.add(wonLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        table1.add(ratioLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        table1.add(playedLabel).height(MatchScreen.baseHeight * 0.03f).expandX();


        table1.row();

        Color rowColor;
        Label divNameLabel, divPointsLabel, divRatioLabel, divGamesWonLabel;

        for (int i = 0; i < rankingDivisions.size(); i++) {
            Division division = rankingDivisions.get(i);
            String divisionName = division.getName();
            // The GANADOS column reads getMaxPlayers. divGamesWonLabel holds getRounds and is
            // shown under Jugados.
            int divisionPoints = division.getMaxPlayers();
            int divisionPlays = division.getRounds();
            float divisionRatio = division.getRating();

            // Rows alternate tint, starting with white. The name cell carries a 1-based rank, so
            // index 0 shows as " 1. " followed by the name.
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
            divGamesWonLabel = createLabel(Integer.toString(divisionPlays), Align.center);
            divGamesWonLabel.setColor(rowColor);

            table1.add(divNameLabel).height(MatchScreen.baseHeight * 0.03f).width(wdt).left().padLeft(5f);
            table1.add(divPointsLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            table1.add(divRatioLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            table1.add(divGamesWonLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            table1.row();
            // The spacer spans all four columns so the 8-pixel gap does not alter column widths.
            // The colspan must match the header's column count.
            table1.add(new Actor()).height(8f).colspan(4);
            table1.row();
        }

        table1.add(new Actor()).height(16f).colspan(4);

        root.add(table1).width(MatchScreen.baseWidth * 0.95f);
    }

}
