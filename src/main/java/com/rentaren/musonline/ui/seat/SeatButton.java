/*
 * Chair-image button that stands for an empty seat and stores the SeatWidget that created it.
 */
package com.rentaren.musonline.ui.seat;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SeatButton extends Button {

	@SuppressWarnings("unused")
	private SeatWidget owner;

	public SeatButton(SeatWidget owner, TextureRegionDrawable image) {
		super(image);
		this.owner = owner;
	}

}
