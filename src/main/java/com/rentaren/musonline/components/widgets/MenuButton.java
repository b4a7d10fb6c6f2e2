/*
 * Builds a lobby bottom-bar button as a Stack of an icon Button and a fill-parent table that pins
 * a small round TextButton to the top right corner. activate and deactivate swap the up drawable
 * between the two icons given at construction. setBadge sets the badge text and its visibility in
 * one call.
 */
package com.rentaren.musonline.components.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.ui.lobby.LobbyMenu;

/**
 * Bottom-bar button of the lobby menu: an icon button with a badge stacked on its top right
 * corner. The badge is added last, so it draws on top.
 */
public class MenuButton extends Stack {

	private Button button;
	private TextButton textButton;
	private TextureRegionDrawable icon;
	private TextureRegionDrawable activeIcon;

	public MenuButton(LobbyMenu owner, String name, TextureRegionDrawable icon, TextureRegionDrawable activeIcon, Skin skin) {
		super();
		setName(name);
		this.icon = icon;
		this.activeIcon = activeIcon;
		// activate and deactivate edit this button's style in place, so the change shows on the
		// next draw without rebuilding the button.
		button = new Button(icon);
		textButton = new TextButton("", StyleFactory.createRoundButtonStyle(skin));
		textButton.setVisible(false);

		// The badge sits in the top right corner of the button.
		Table badge = new Table();
		badge.setFillParent(true);
		badge.top().right();
		// Fixed 30 by 20 size, whatever the length of the badge text.
		badge.add(textButton).size(30, 20);

		add(button);
		add(badge);
	}

	public Button getButton() {
		return button;
	}

	public TextButton getTextButton() {
		return textButton;
	}

	public void activate() {
		button.getStyle().up = activeIcon;
	}

	public void deactivate() {
		button.getStyle().up = icon;
	}

	public void setBadge(boolean visible, String text) {
		// The text is set even when hiding, so a later show reuses the last text unless a new one
		// is given.
		textButton.setText(text);
		textButton.setVisible(visible);
	}
}
