/*
 * One seat at a table grid position, given by row and col. It stacks a chair button over an
 * occupant card and shows one or the other. Pressing the chair asks the server connection to seat
 * the user there, standing up first if the user is already seated. Pressing the card stands up a
 * user whose id matches the card's label. showName and showButton switch between the occupied and
 * empty views, and setHighlight colours the name.
 */
package com.rentaren.musonline.ui.seat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rentaren.musonline.screens.MatchScreen;

public class SeatWidget extends Stack {

	private SeatButton button;
	private SeatCard card;
	private int seat;
	private int row;
    private int col;
    private MatchScreen screen;

	/**
	 * Both children are visible by default until showName or showButton is called. Listeners are
	 * attached before the children are added.
	 */
	public SeatWidget(MatchScreen screen, TextureRegionDrawable chairImage, int seat, int row, int col, Skin skin, String avatar, String name) {
        this.screen = screen;
		this.seat = seat;
		this.row = row;
        this.col = col;
		button = new SeatButton(this, chairImage);
		card = new SeatCard(this, name, skin);
        initListeners();
        add(button);
		add(card);
	}

    public void initListeners() {
        button.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
                // No request is sent without a connection whose socket is connected.
                if (screen.getConnection() != null && screen.getConnection().isSocketConnected()) {
                    // A user already seated elsewhere (row and col not -1) is sent sendStandUp
                    // first, so the sit request always follows the leave.
                    if (screen.getConnection().getPlayer().getTable() != -1 &&
                            screen.getConnection().getPlayer().getChair() != -1) {
                        screen.getConnection().sendStandUp();
                    }
                    screen.getConnection().sendSitDown(row, col, 0);
                }
            }
        });
        card.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                // getLabel holds the name last given to showName, so only a user whose id equals
                // that name can stand up by tapping the card.
                if (screen.getConnection() != null && screen.getConnection().isSocketConnected() && card.getLabel().equals(screen.getConnection().getPlayer().getId()))
                    screen.getConnection().sendStandUp();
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
     * Swaps the button for the occupant card. An icon of 0 gives the smaller avatar layout in
     * SeatCard.setIcon.
     */
    public void showName(String name, int icon){
        card.setName(name);
        card.setIcon(icon);
        button.setVisible(false);
        card.setVisible(true);
    }

    public void showButton() {
        card.setVisible(false);
        button.setVisible(true);
    }

    /**
     * Red marks a highlighted seat and black restores the default. The change goes to the card
     * text button's style fontColor.
     */
    public void setHighlight(boolean highlight) {
        if (highlight)
            card.getTextButton().getStyle().fontColor = Color.RED;
        else
            card.getTextButton().getStyle().fontColor = Color.BLACK;
    }
}
