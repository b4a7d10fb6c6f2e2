/*
 * An ImageButton whose up image is the avatar region for an icon index, always fetched with 0 as
 * the region's second argument. setIcon changes the drawn image in place by swapping the style's
 * imageUp.
 */
package com.rentaren.musonline.game.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rentaren.musonline.assets.GameAssets;

/**
 * Avatar image button of the user profile. The icon is the user's avatar index.
 */
public class AvatarWidget extends ImageButton {

	public AvatarWidget(int icon) {
		super(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getAvatarRegion(icon, 0)));
	}

	/**
	 * Replaces imageUp on the button's current style, as SeatCard.setIcon does.
	 */
	public void setIcon(int icon) {
		getStyle().imageUp = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getAvatarRegion(icon, 0));
	}
}
