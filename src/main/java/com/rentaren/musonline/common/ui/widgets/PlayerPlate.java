/*
 * Builds a two-row scene2d table for one player seat. The top row holds a 40 by 40 signal image
 * inside a table that starts hidden. The bottom row holds the centred name label on a background
 * from the shared asset atlas. enableSignals only reveals the top table, while showChallenge and
 * clearChallenge swap the image's drawable, so a challenge set while signals are off is kept and
 * appears once they are enabled. setName keeps the actor name and the label text equal, and
 * setActive recolours the label.
 */
package com.rentaren.musonline.common.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants.ChallengeType;

/**
 * Placa de un jugador en la mesa. La tabla frontal lleva el nombre sobre su placa; la trasera, encima,
 * la seña del jugador, visible solo cuando las señas están habilitadas. Un jugador desconectado se
 * marca con el nombre en rojo.
 */
public class PlayerPlate extends Table {

	private Label nameLabel;
	private Image signalImage;
	private Table frontTable;
	private Table backTable;

	public PlayerPlate(String text, Skin skin) {
		nameLabel = new Label(text, skin);
		nameLabel.setAlignment(Align.center);
		frontTable = new Table();
		frontTable.setBackground(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getPlayerNameBackground()));
		frontTable.add(nameLabel).pad(2f, 8f, 2f, 8f);

		signalImage = new Image();
		backTable = new Table();
		// Within this class only enableSignals shows it again; nothing here hides it after that.
		backTable.setVisible(false);
		backTable.add(signalImage).size(40f, 40f);

		// Added before row(), so the signal sits above the name in the outer table.
		add(backTable);
		row();
		add(frontTable);
	}

	public void enableSignals() {
		backTable.setVisible(true);
	}

	/**
	 * The name is also the text shown on the plate.
	 */
	@Override
	public void setName(String name) {
		super.setName(name);
		nameLabel.setText(name);
	}

	public void showChallenge(ChallengeType type) {
		// A new drawable wraps the chosen region on every call, and the 40 by 40 cell set in the
		// constructor bounds the image whatever the region's size.
		signalImage.setDrawable(new TextureRegionDrawable(gestureRegion(type)));
	}

	public void clearChallenge() {
		// A null drawable leaves the image empty while its cell keeps the fixed size, so the
		// plate's layout does not shift.
		signalImage.setDrawable(null);
	}

	/**
	 * True paints the name red and false paints it white.
	 */
	public void setActive(boolean playerOut) {
		nameLabel.setColor(playerOut ? Color.RED : Color.WHITE);
	}

	public Table getFrontTable() {
		return frontTable;
	}

	public Table getBackTable() {
		return backTable;
	}

	private TextureRegion gestureRegion(ChallengeType type) {
		GameAssets.AtlasRegions images = GameAssets.INSTANCE.restOfImages;
		// Each listed challenge maps to its own gesture region, and any other constant falls back
		// to the null gesture instead of failing. A null type throws NullPointerException at the
		// switch.
		switch (type) {
		case CIEGO: return images.getGestureBlind();
		case P2: return images.getGestureTwoPitos();
		case P3: return images.getGestureThreePitos();
		case R2: return images.getGestureDosCerdos();
		case R3: return images.getGestureThreePigs();
		case MEDIAS: return images.getGestureMedias();
		case DUPLEX: return images.getGestureDuplex();
		case TREINTA1: return images.getGestureThirtyOne();
		case SOLOMILLO: return images.getGestureSolomillo();
		default: return images.getGestureNull();
		}
	}
}
