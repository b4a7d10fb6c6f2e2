/*
 * Keeps the two actors of one seat and the occupant's name: an empty-chair SeatButton named with
 * the seat id, and a SeatCard for the occupant. fill and redraw act on the cell passed in, not on
 * this object. Each one finds the Table cell that currently holds one actor, puts the other actor
 * there, and updates the stored name.
 */
package com.rentaren.musonline.lobby.table.seat;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rentaren.musonline.ui.seat.SeatButton;
import com.rentaren.musonline.ui.seat.SeatCard;

/**
 * Seat of a normal hall table: the empty-chair button or the occupant card, one at a time in the
 * block's cell. The listeners are added by TableGrid.
 */
public class SeatCell {

	private SeatButton button;
	private SeatCard card;
	private String occupant;

	public SeatCell(TextureRegionDrawable chair, Skin skin, String id, String occupant) {
		this.occupant = occupant;
		button = new SeatButton(null, chair);
		button.setName(id);
		card = new SeatCard(null, occupant, skin);
	}

	/**
	 * Name of the occupant, "" while the seat is empty.
	 */
	public String getOccupant() {
		return occupant;
	}

	public Actor getChairButton() {
		return button;
	}

	public Actor getOccupantCard() {
		return card;
	}

	/**
	 * Shows the occupant card in the block cell that holds the empty chair.
	 */
	public void fill(Table block, SeatCell cell, String name, int icon) {
		cell.occupant = name;
		cell.card.setName(name);
		cell.card.setIcon(icon);
		// getCell returns null when the chair is not in this block, for example when the card
		// already shows; then only the name and card change and the layout is left as it was.
		if (block.getCell(cell.button) != null)
			block.getCell(cell.button).setActor(cell.card);
	}

	/**
	 * Shows the empty chair again in the block cell that holds the occupant card.
	 */
	public void redraw(Table block, SeatCell cell) {
		cell.occupant = "";
		// Same guard as fill: when the card is not in the block, only the stored name is cleared.
		if (block.getCell(cell.card) != null)
			block.getCell(cell.card).setActor(cell.button);
	}
}
