package com.rentaren.musonline.ranking;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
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
import com.rentaren.musonline.lobby.table.seat.SeatCell;
import com.rentaren.musonline.tournament.Score;

import java.util.ArrayList;

/**
 * Holds nine scrolling blocks of eight tables each, 72 tables in all, with four seats per table.
 * Block b owns rows b*8 to b*8+7. For example, block 4 holds rows 32 to 39, labelled "Mesa 33" to
 * "Mesa 40".
 */
public class TableGrid {

    private MatchScreen owner;

    private Table[] blocks;
    private Label[] labels;
    private TextButton[] buttons;
    private Button[] markers;
    private Button[] hideButtons;
    private SeatCell[][] cells;

    public TableGrid(final MatchScreen owner) {
        this.owner = owner;
        blocks = new Table[9];
        labels = new Label[72];
        buttons = new TextButton[72];
        markers = new Button[72];
        hideButtons = new Button[72];
        cells = new SeatCell[72][4];
    }

    /**
     * Creates the widgets for one block's rows only, storing them in the shared arrays. block must
     * be 0..8, because blocks has nine entries.
     */
    private Table buildBlock(final int block) {

        float wcell = MatchScreen.baseWidth/4.3f;
        float hcell = MatchScreen.baseHeight/19f ;
        float wmark =  MatchScreen.buttonWidth * 0.25f;
        float hcell_side = MatchScreen.baseWidth / 7.7f;

        float cellWidth = MatchScreen.buttonWidth*0.215f;
        float gap = MatchScreen.buttonWidth*0.02f;
        float gap2 = MatchScreen.buttonWidth*0.018f;

        int offset = (block*8);
        TextureRegionDrawable round1 = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getTableNameBackground());

        for (int i = offset; i < (block+1)*8; i++) {
            labels[i] = new Label("Mesa " + (i+1), StyleFactory.createPlainLabelStyle());
            buttons[i] = new TextButton("", StyleFactory.createFlatButtonStyle(round1));
            buttons[i].setLabel(labels[i]);
            buttons[i].getLabel().setAlignment(Align.center);
            buttons[i].getLabel().setColor(Color.BLACK);
            buttons[i].setDisabled(true);
            markers[i] = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getTable()));
        }
        for (int i = offset; i < (block+1)*8; i++) {
            for (int j = 0; j < 4; j++) {
                 // Seats 2 and 3 show the card front, and seats 0 and 1 show the back.
                 if (j == 2 || j == 3) {
                        TextureRegionDrawable round2 = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getChairRight());
                        cells[i][j] = new SeatCell(round2, owner.getSkin(), i + "-" + j, "");
                    } else {
                        TextureRegionDrawable round2 = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getChairLeft());
                        cells[i][j] = new SeatCell(round2, owner.getSkin(), i + "-" + j, "");
                }
            }
        }
        for (int i = offset; i < (block+1)*8; i++) {
            hideButtons[i] = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getObserverIcon()));
            hideButtons[i].setVisible(false);
            final int row = i;
            hideButtons[i].addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Clicks are ignored while there is no live connection. The seat listeners
                    // below use the same guard.
                    if (owner.getConnection() == null || !owner.getConnection().isSocketConnected()) { return;}
                    // only acts when all four seats are taken
                    boolean tableFull = true;
                    for (int i = 0; i < 4; i++) {
                        if (cells[row][i].getValue().equals("")) {
                            tableFull = false;
                            break;
                        }
                    }
                    if (tableFull) { owner.getDialogs().showObserverDialog(row); }
                }
            });
        }

        for (int i = offset; i < (block+1)*8; i++) {
            for (int j = 0; j < 4; j++) {
                final int rowIdx = i;
                final int colIdx = j;

                cells[i][j].getCardActor().addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        if (owner.getConnection() == null || !owner.getConnection().isSocketConnected()) {return;}
                        // Any existing selection is cleared first, so the new click is handled
                        // with nothing selected.
                        if (owner.getConnection().getPlayer().getRank() != -1 && owner.getConnection().getPlayer().getSeed() != -1) {
                            owner.getConnection().sendStandUp();
                        }
                        // While the classification table is shown, rows from 24 up (blocks 3 to 8)
                        // go through requestCard. Every other click plays the card directly.
                        if (Settings.isShowClassificationTable() && rowIdx >= 24) {
                            owner.getDialogs().showRankedDialog(rowIdx, colIdx);
                        } else {
                            owner.getConnection().sendSitDown(rowIdx, colIdx, -1);
                        }
                    }
                });

                cells[i][j].getBadgeActor().addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        if (owner.getConnection() == null || !owner.getConnection().isSocketConnected()) {return;}
                        // Only the seat holding the currently selected name clears the selection.
                        if (cells[rowIdx][colIdx].getValue().equals(owner.getConnection().getPlayer().getClub())) {
                            owner.getConnection().sendStandUp();
                        }
                    }
                });
            }
        }
        blocks[block] = new Table();
        blocks[block].setDebug(false);
        blocks[block].setFillParent(false);
        blocks[block].left().top();
        // Each table is laid out on four columns. The header holds the name button, a two-column
        // spacer and the hide button. Seat 2 sits on top, seat 3, the marker and seat 1 run across
        // the middle, and seat 0 sits below. The colspan(4) rows depend on this column count.
        for (int i = offset; i < (block+1)*8; i++) {

            blocks[block].top();
            blocks[block].add(buttons[i]).size(wcell, hcell).left().padLeft(7.5f);
            blocks[block].add(new Actor()).width(MatchScreen.buttonWidth*0.30f).colspan(2);
            blocks[block].add(hideButtons[i]).size(wcell*0.5f, hcell).left();
            blocks[block].row();
            blocks[block].add(cells[i][2].getCardActor()).size(hcell_side, hcell_side).padLeft(gap).colspan(4).padBottom(5f);
            blocks[block].row();
            blocks[block].add(cells[i][3].getCardActor()).size(hcell_side, hcell_side).right().padLeft(cellWidth).padRight(gap2);
            blocks[block].add(markers[i]).size(wmark, hcell_side);
            blocks[block].add(cells[i][1].getCardActor()).size(hcell_side, hcell_side).left().padLeft(gap2);
            blocks[block].add(new Actor()).expandX();

                blocks[block].row().padTop(5f);
                // 40f/3f leaves about 13.3 units of space below each table.
                blocks[block].add(cells[i][0].getCardActor()).size(hcell_side, hcell_side).padLeft(gap).colspan(4).padBottom(40f/3f);
                blocks[block].row();

        }
        ScrollPane pane = new ScrollPane(blocks[block], StyleFactory.createEmptyScrollPaneStyle());
        Table tableScroll = new Table();
        tableScroll.add(pane).size(MatchScreen.buttonWidth*0.98f, MatchScreen.listHeight*0.97f);
        return tableScroll;
    }

    /**
     * Maps the mode's salon index to a global block. CLASIFICACION2 adds 3, CPU adds 6, and other
     * modes keep 0..2, so CPU salon 1 becomes block 7. The result must fall in 0..8 for
     * buildBlock.
     */
    public Stack createCell(RankingType mode, int block) {

        Stack stack = new Stack();

        // each mode owns three consecutive blocks
        if (mode == RankingType.CLASIFICACION2) {
            block += 3;
        }

        if (mode == RankingType.CPU) {
            block += 6;
        }

        Button button;
        switch (block) {
            case 0: button = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getHallBar())); button.setColor(0.4f, 0.4f, 0.4f, 1f); break;
            case 1: button = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getHallPort())); button.setColor(0.3f, 0.3f, 0.3f, 1f); break;
            case 2: button = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getHallPinewood())); button.setColor(0.2f, 0.2f, 0.2f, 1f); break;
            case 3: button = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getHallRanking())); button.setColor(0.2f, 0.2f, 0.2f, 1f); break;
            case 4: button = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getBackground2())); button.setColor(0.25f, 0.25f, 0.25f, 1f); break;
            case 5: button = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getHallBackground6())); button.setColor(0.2f, 0.2f, 0.2f, 1f); break;
            case 6: button = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getHallBackground7())); button.setColor(0.5f, 0.5f, 0.5f, 1f); break;
            case 7: button = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getHallBackground8())); button.setColor(0.2f, 0.2f, 0.2f, 1f); break;
            case 8: button = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getHallBackground9())); button.setColor(0.3f, 0.3f, 0.3f, 0.9f); break;
            default:button = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getHallBar()));
        }

        Table table = buildBlock(block);
        stack.add(button);
        stack.add(table);
        button.setDisabled(true);

        return stack;
    }

    /**
     * Redraws occupied seats, fills seats from player entries, and pushes per-salon and per-mode
     * totals to the side panels. A player belongs at row getPoints() and seat getBonus(). Finished
     * players are skipped.
     */
    public void refreshCounts() {

        int[][] counts = {{0,0,0},{0,0,0},{0,0,0}};
        ArrayList<Score> players = owner.getPlayerEntries();
        for (int x = 0; x < 9; x++) {
            if (blocks[x] == null) {continue;}
            // Each block visits only its own eight rows, so fill and redraw get the Table that holds
            // those seats.
            for (int i = x*8; i < (x+1)*8; i++) {
                for (int j = 0; j < 4; j++) {
                    if (!cells[i][j].getValue().isEmpty()) {
                        cells[i][j].redraw(blocks[x], cells[i][j]);
                    }
                    for (int k = 0; k < players.size(); k++) {
                        Score player = players.get(k);
                        if (player.getPoints() != i || player.getBonus() != j || player.isFinished()) {continue;}
                        cells[i][j].fill(blocks[x], cells[i][j], player.getLabel(), player.getRank());

                        int index = player.getPoints();

                        // Entries whose label is empty or contains "null" are still drawn, but are
                        // left out of the counts.
                        if (player.getLabel().contains("null") || player.getLabel().isEmpty()) {continue;}
                        // Blocks 0-2 count into counts[2], blocks 3-5 into counts[1], and blocks
                        // 6-8 into counts[0].
                        if (index >= 0 && index <= 7 && x == 0) {counts[2][0]++;}
                        if (index >= 8 && index <= 15 && x == 1) {counts[2][1]++;}
                        if (index >= 16 && index <= 23 && x == 2) {counts[2][2]++;}

                        if (index >= 24 && index <= 31 && x == 3) {counts[1][0]++;}
                        if (index >= 32 && index <= 39 && x == 4) {counts[1][1]++;}
                        if (index >= 40 && index <= 47 && x == 5) {counts[1][2]++;}

                        if (index >= 48 && index <= 55 && x == 6) {counts[0][0]++;}
                        if (index >= 56 && index <= 63 && x == 7) {counts[0][1]++;}
                        if (index >= 64 && index <= 71 && x == 8) {counts[0][2]++;}
                    }
                }
                // Only a full table can be watched.
                hideButtons[i].setVisible(!cells[i][0].getValue().isEmpty() && !cells[i][1].getValue().isEmpty() && !cells[i][2].getValue().isEmpty() && !cells[i][3].getValue().isEmpty());
            }
        }
        // Each total sums one mode's three salons, in the same reversed order as counts.
        int total0 = counts[0][0] + counts[0][1]+ counts[0][2];
        int total1 = counts[1][0] + counts[1][1]+ counts[1][2];
        int total2 = counts[2][0] + counts[2][1]+ counts[2][2];
        int[] totals = {total0, total1, total2};
        for (int i = 0; i < 3; i++) {
            boolean hiden = !owner.getRankingScreen().getPanel(i).isVisible();
            owner.getRankingScreen().counts[i] = totals[i];
            owner.getRankingScreen().setTabCount(i, hiden, totals[i]);
        }
        // highlighted is true for salons whose panel is hidden, giving them dark text as
        // selectSalon does, while the shown salon keeps white. SalonA receives counts[1], SalonB
        // counts[2] and SalonC counts[0].
        for (int i = 0; i < 3; i++) {
            boolean highlighted = !owner.getRankingScreen().getClassification2Panel().getPanel(i).isVisible();
            owner.getRankingScreen().getClassification2Panel().updateButton(i, highlighted, counts[1][i]);
        }

        for (int i = 0; i < 3; i++) {
            boolean highlighted = !owner.getRankingScreen().getClassificationPanel().getPanel(i).isVisible();
            owner.getRankingScreen().getClassificationPanel().updateButton(i, highlighted, counts[2][i]);
        }

        for (int i = 0; i < 3; i++) {
            boolean highlighted = !owner.getRankingScreen().getCpuPanel().getPanel(i).isVisible();
            owner.getRankingScreen().getCpuPanel().updateButton(i, highlighted, counts[0][i]);
        }
    }
}
