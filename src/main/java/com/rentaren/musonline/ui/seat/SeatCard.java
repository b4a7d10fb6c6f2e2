/*
 * Shows a seated player as a Stack of two full-size tables: an avatar image button, with a name
 * plate underneath it at the bottom. setIcon rebuilds the avatar cell for the chosen icon, and
 * setName changes the plate text. getLabel returns the current name.
 */
package com.rentaren.musonline.ui.seat;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rentaren.musonline.assets.GameAssets;

public class SeatCard extends Stack {

	private Drawable image;
	private Drawable background;
	private TextButton textButton;
	private SeatWidget owner;
	private ImageButton imageButton;
	private Table avatarTable;
	private String name;
    private int icon;
    private Skin skin;
    private TextButton.TextButtonStyle textButtonStyle;

	public SeatCard(SeatWidget owner, String name, Skin skin) {
        super();
		this.owner = owner;
		this.name = name;
        this.icon = 0;
        this.skin = skin;
        build();
	}

    private void build() {
        image = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getPlayerHall());
        background = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getPlayerNameBackground());
        // The same background is used for the up, down and checked states, so the plate looks
        // identical when pressed. SeatWidget.setHighlight later changes this style's fontColor.
        textButtonStyle = new TextButton.TextButtonStyle(background, background, background, GameAssets.INSTANCE.fonts.getMaiandraCard());
        textButtonStyle.fontColor = com.badlogic.gdx.graphics.Color.BLACK;

        imageButton = new ImageButton(image);
        imageButton.setSize(10, 200);

        textButton = new TextButton(name, skin);
        textButton.setStyle(textButtonStyle);

        avatarTable = new Table();
        avatarTable.setFillParent(true);
        // Starts with the large avatar cell, the same layout setIcon uses for a non-zero icon.
        avatarTable.add(imageButton).size(66, 88).padBottom(15);

        Table namePlateTable = new Table();
        namePlateTable.setFillParent(true);
        // An empty expanding actor takes up the space above, which pushes the 85x15 name plate to
        // the bottom of the card.
        namePlateTable.add(new Actor()).size(0, 30).expand();
        namePlateTable.row();
        namePlateTable.add(textButton).size(85, 15);

        // Stack draws later children on top, so the name plate sits over the avatar.
        add(avatarTable);
        add(namePlateTable);
    }

	public String getLabel() {
		return name;
	}

	public TextButton getTextButton() {
		return textButton;
	}

    /**
     * The avatar table is cleared first so it holds one avatar cell. Icon 0 gives 55x75 with 8 bottom
     * padding, any other icon 66x88 with 15.
     */
    public void setIcon(int icon) {
        this.icon = icon;
        avatarTable.clear();
        if (icon == 0)
            avatarTable.add(imageButton).size(55, 75).padBottom(8);
        else
            avatarTable.add(imageButton).size(66, 88).padBottom(15);
        // Replaces imageUp in the button's style with avatar region (icon, 0), after the cell size
        // has been chosen.
        imageButton.getStyle().imageUp = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getAvatarRegion(icon, 0));
    }

    @Override
    public void setName(String name) {
        this.name = name;
        textButton.setText(name);
    }

}
