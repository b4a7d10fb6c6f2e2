package com.rentaren.musonline.ui.seat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rentaren.musonline.screens.MatchScreen;

/**
 * Seat slot holding a sit-down button and an occupant card in one Stack. The card is added last,
 * so it draws on top.
 */
public class SeatWidget extends Stack {

	private SeatButton button;
	private SeatCard label;
	private int seat;
	private int row;
    private int col;
    private MatchScreen player;

	public SeatWidget(MatchScreen player, TextureRegionDrawable d, int seat, int row, int col, Skin skin, String avatar, String nombre) {
        this.player = player;
		this.seat = seat;
		this.row = row;
        this.col = col;
		button = new SeatButton(this, d);
		label = new SeatCard(this, nombre, skin);
        initListeners();
        add(button);
		add(label);
	}

    /**
     * Both listeners act only while a connection exists and is connected. Otherwise clicks do
     * nothing.
     */
    public void initListeners() {
        button.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
                if (player.getConnection() != null && player.getConnection().isSocketConnected()) {
                    // A user already seated elsewhere (row and col not -1) is sent sendStandUp
                    // first, so the sit request always follows the leave.
                    if (player.getConnection().getPlayer().getRank() != -1 &&
                            player.getConnection().getPlayer().getSeed() != -1) {
                        player.getConnection().sendStandUp();
                    }
                    player.getConnection().sendSitDown(row, col, 0);
                }
            }
        });
        // Only the occupant can stand up: the card's name must equal the connected user's name.
        label.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                if (player.getConnection() != null && player.getConnection().isSocketConnected() && label.getLabel().equals(player.getConnection().getPlayer().getName()))
                    player.getConnection().sendStandUp();
            }
        });
    }

	public int getCol() {
		return col;
	}

	public int getRow() {
		return row;
	}

    /**
     * Swaps the button for the occupant card. A seed of 0 gives the smaller avatar layout in
     * SeatCard.setValue.
     */
    public void showName(String name, int seed){
        label.setName(name);
        label.setValue(seed);
        button.setVisible(false);
        label.setVisible(true);
    }

    public void showButton() {
        label.setVisible(false);
        button.setVisible(true);
    }

    /**
     * Writes fontColor into the style object the card's text button holds, so the new colour shows
     * on that card.
     */
    public void setHighlight(boolean highlight) {
        if (highlight)
            label.getTextButton().getStyle().fontColor = Color.RED;
        else
            label.getTextButton().getStyle().fontColor = Color.BLACK;
    }
}
