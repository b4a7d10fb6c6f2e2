/*
 * Builds and refreshes the seating grid behind the ranking salons: 72 tables of four seats,
 * grouped into nine blocks of eight tables, with three blocks per ranking mode. createSalon maps a
 * mode and a salon index to a block, builds that block's labels, seats, observer buttons and click
 * listeners, and returns it in a scroll pane over a tinted hall background. refreshCounts then
 * walks every built block. It draws seated players from the owner's entries, shows observer
 * buttons on full tables, and pushes per-salon and per-mode player counts into the ranking
 * screen's panels. Arrays are sized once in the constructor, and a block's slots are filled only
 * when that block is built.
 */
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

public class TableGrid {

    private MatchScreen owner;

    /**
     * Indexed by block number 0 to 8. A null entry means the block has not been built yet, and
     * refreshCounts skips it.
     */
    private Table[] blocks;
    private Label[] nameLabels;
    private TextButton[] nameButtons;
    private Button[] tableImages;
    private Button[] observerButtons;
    /**
     * The first index is the table row 0 to 71, where row r belongs to block r/8. The second index
     * is the seat 0 to 3.
     */
    private SeatCell[][] seats;

    public TableGrid(final MatchScreen owner) {
        this.owner = owner;
        // Nine blocks of eight tables give the 72 table rows, and every per-table array uses that
        // count.
        blocks = new Table[9];
        nameLabels = new Label[72];
        nameButtons = new TextButton[72];
        tableImages = new Button[72];
        observerButtons = new Button[72];
        seats = new SeatCell[72][4];
    }

    /**
     * Creates every widget for the eight rows of one block and lays them out. Block 2, for
     * example, covers rows 16 to 23, labelled Mesa 17 to Mesa 24. Calling it again for the same
     * block replaces that block's widgets and Table.
     */
    private Table buildBlock(final int block) {

        float nameWidth = MatchScreen.baseWidth/4.3f;
        float nameHeight = MatchScreen.baseHeight/19f ;
        float tableWidth =  MatchScreen.buttonWidth * 0.25f;
        float seatSize = MatchScreen.baseWidth / 7.7f;

        float cellWidth = MatchScreen.buttonWidth*0.215f;
        float gap = MatchScreen.buttonWidth*0.02f;
        float tableGap = MatchScreen.buttonWidth*0.018f;

        int offset = (block*8);
        TextureRegionDrawable nameBackground = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getTableNameBackground());

        // Each of the four loops below covers only this block's rows, from offset to offset + 7.
        for (int i = offset; i < (block+1)*8; i++) {
            nameLabels[i] = new Label("Mesa " + (i+1), StyleFactory.createPlainLabelStyle());
            nameButtons[i] = new TextButton("", StyleFactory.createFlatButtonStyle(nameBackground));
            nameButtons[i].setLabel(nameLabels[i]);
            nameButtons[i].getLabel().setAlignment(Align.center);
            nameButtons[i].getLabel().setColor(Color.BLACK);
            // Name buttons are disabled, so they serve only as labelled headers.
            nameButtons[i].setDisabled(true);
            tableImages[i] = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getTable()));
        }
        for (int i = offset; i < (block+1)*8; i++) {
            for (int j = 0; j < 4; j++) {
                 // Seats 2 and 3 show the right chair, and seats 0 and 1 the left one.
                 if (j == 2 || j == 3) {
                        TextureRegionDrawable chairImage = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getChairRight());
                        seats[i][j] = new SeatCell(chairImage, owner.getSkin(), i + "-" + j, "");
                    } else {
                        TextureRegionDrawable chairImage = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getChairLeft());
                        seats[i][j] = new SeatCell(chairImage, owner.getSkin(), i + "-" + j, "");
                }
            }
        }
        for (int i = offset; i < (block+1)*8; i++) {
            observerButtons[i] = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getObserverIcon()));
            // Stays hidden until refreshCounts sees all four seats occupied.
            observerButtons[i].setVisible(false);
            final int row = i;
            observerButtons[i].addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Every listener here returns early when there is no connected socket, so
                    // clicks made before connecting or after losing the connection are ignored.
                    if (owner.getConnection() == null || !owner.getConnection().isSocketConnected()) { return;}
                    // only acts when all four seats are taken
                    boolean tableFull = true;
                    for (int i = 0; i < 4; i++) {
                        // A seat counts as empty only when its occupant is the empty string.
                        if (seats[row][i].getOccupant().equals("")) {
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

                seats[i][j].getChairButton().addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        if (owner.getConnection() == null || !owner.getConnection().isSocketConnected()) {return;}
                        // A user seated elsewhere stands up first, so the new seat is taken
                        // from no seat.
                        if (owner.getConnection().getPlayer().getTable() != -1 && owner.getConnection().getPlayer().getChair() != -1) {
                            owner.getConnection().sendStandUp();
                        }
                        // While the classification table is shown, rows from 24 up (blocks 3 to 8)
                        // go through showRankedDialog. Every other click sits down directly.
                        if (Settings.isShowClassificationTable() && rowIdx >= 24) {
                            // As createSalon maps blocks, rows from 24 up are the CLASIFICACION2
                            // and CPU salons.
                            owner.getDialogs().showRankedDialog(rowIdx, colIdx);
                        } else {
                            owner.getConnection().sendSitDown(rowIdx, colIdx, -1);
                        }
                    }
                });

                seats[i][j].getOccupantCard().addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        if (owner.getConnection() == null || !owner.getConnection().isSocketConnected()) {return;}
                        // Only the seat holding the user's own name stands the user up.
                        if (seats[rowIdx][colIdx].getOccupant().equals(owner.getConnection().getPlayer().getName())) {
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
        // spacer and the observer button. Seat 2 sits on top, seat 3, the table image and seat 1 run across
        // the middle, and seat 0 sits below. The colspan(4) rows depend on this column count.
        for (int i = offset; i < (block+1)*8; i++) {

            blocks[block].top();
            blocks[block].add(nameButtons[i]).size(nameWidth, nameHeight).left().padLeft(7.5f);
            blocks[block].add(new Actor()).width(MatchScreen.buttonWidth*0.30f).colspan(2);
            blocks[block].add(observerButtons[i]).size(nameWidth*0.5f, nameHeight).left();
            blocks[block].row();
            blocks[block].add(seats[i][2].getChairButton()).size(seatSize, seatSize).padLeft(gap).colspan(4).padBottom(5f);
            blocks[block].row();
            blocks[block].add(seats[i][3].getChairButton()).size(seatSize, seatSize).right().padLeft(cellWidth).padRight(tableGap);
            blocks[block].add(tableImages[i]).size(tableWidth, seatSize);
            blocks[block].add(seats[i][1].getChairButton()).size(seatSize, seatSize).left().padLeft(tableGap);
            // The expanding empty actor fills the fourth column and takes the leftover width on
            // the right, so the seat group stays to the left.
            blocks[block].add(new Actor()).expandX();

                // Each table uses four rows: header, top seat, middle line and bottom seat. The
                // padBottom under seat 0 separates one table from the next.
                blocks[block].row().padTop(5f);
                blocks[block].add(seats[i][0].getChairButton()).size(seatSize, seatSize).padLeft(gap).colspan(4).padBottom(40f/3f);
                blocks[block].row();

        }
        // The block scrolls inside a pane slightly smaller than the salon area, 0.98 of its width
        // and 0.97 of its height.
        ScrollPane pane = new ScrollPane(blocks[block], StyleFactory.createEmptyScrollPaneStyle());
        Table tableScroll = new Table();
        tableScroll.add(pane).size(MatchScreen.buttonWidth*0.98f, MatchScreen.listHeight*0.97f);
        return tableScroll;
    }

    /**
     * Offsets the salon index by mode so each mode gets its own three blocks. For example,
     * CLASIFICACION2 salon 1 becomes block 4, and CPU salon 1 becomes block 7 (rows 56 to 63),
     * while any other mode keeps blocks 0 to 2. The block then picks a hall image and a tint, and
     * the background button is stacked under the seat grid.
     */
    public Stack createSalon(RankingType mode, int block) {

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
        // Disabled so the background does not act as a button.
        button.setDisabled(true);

        return stack;
    }

    /**
     * Redraws occupied seats, fills seats from player entries, and pushes per-salon and per-mode
     * totals to the side panels. A player belongs at row getTable() and seat getChair(). Observing
     * players are skipped.
     */
    public void refreshCounts() {

        // Counts are rebuilt from zero on each call. Row 2 collects blocks 0 to 2, row 1 blocks 3
        // to 5 and row 0 blocks 6 to 8. That makes row 0 the CPU salons and row 2 the salons of
        // modes other than CLASIFICACION2 and CPU.
        int[][] counts = {{0,0,0},{0,0,0},{0,0,0}};
        ArrayList<Score> players = owner.getPlayerEntries();
        for (int x = 0; x < 9; x++) {
            if (blocks[x] == null) {continue;}
            // Each block visits only its own eight rows, so fill and redraw get the Table that holds
            // those seats.
            for (int i = x*8; i < (x+1)*8; i++) {
                for (int j = 0; j < 4; j++) {
                    // Seats that already show a name are redrawn before any matching entry fills
                    // them again.
                    if (!seats[i][j].getOccupant().isEmpty()) {
                        seats[i][j].redraw(blocks[x], seats[i][j]);
                    }
                    // Every player entry is scanned for every seat, so the work grows as 288 seats
                    // times the number of entries.
                    for (int k = 0; k < players.size(); k++) {
                        Score player = players.get(k);
                        if (player.getTable() != i || player.getChair() != j || player.isObserver()) {continue;}
                        seats[i][j].fill(blocks[x], seats[i][j], player.getName(), player.getUserIcon());

                        // After the filter above, index equals i, so exactly one of the nine tests
                        // below matches. For row 34 in block 4, only the second CLASIFICACION2
                        // test holds and counts[1][1] grows by one.
                        int index = player.getTable();

                        // Entries whose name is empty or contains "null" are still drawn, but are
                        // left out of the counts.
                        if (player.getName().contains("null") || player.getName().isEmpty()) {continue;}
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
                observerButtons[i].setVisible(!seats[i][0].getOccupant().isEmpty() && !seats[i][1].getOccupant().isEmpty() && !seats[i][2].getOccupant().isEmpty() && !seats[i][3].getOccupant().isEmpty());
            }
        }
        // Totals follow the counts rows, so the ranking screen's tab 0 gets the CPU total, tab 1
        // the CLASIFICACION2 total and tab 2 the total for blocks 0 to 2.
        int total0 = counts[0][0] + counts[0][1]+ counts[0][2];
        int total1 = counts[1][0] + counts[1][1]+ counts[1][2];
        int total2 = counts[2][0] + counts[2][1]+ counts[2][2];
        int[] totals = {total0, total1, total2};
        for (int i = 0; i < 3; i++) {
            // A tab counts as hidden when the ranking screen's panel at that index is not visible.
            // The total is stored in its counts array and also passed to setTabCount.
            boolean hidden = !owner.getRankingScreen().getPanel(i).isVisible();
            owner.getRankingScreen().counts[i] = totals[i];
            owner.getRankingScreen().setTabCount(i, hidden, totals[i]);
        }
        // highlighted is true for salons whose panel is hidden, giving them dark text as
        // selectSalon does, while the shown salon keeps white. The classification2 panel receives
        // counts[1], the classification panel counts[2] and the CPU panel counts[0].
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
