/*
 * Builds scene2d UI style objects for buttons, text fields, windows, check boxes, lists, labels,
 * select boxes and scroll panes. They are made from a passed Skin's named drawables and from
 * images and fonts taken from GameAssets.INSTANCE. Every method is static and builds a new style
 * object, but fonts and drawables go in by reference, so a style shares them with anything else
 * that holds them. Several methods change a font's scale in place, picking the factor from
 * Settings.isSizeGuiNormal() at call time, so the last such call on a given font object sets the
 * scale for everything drawing with it. Select box styles are built from the scroll pane and list
 * style methods further down.
 */
package com.rentaren.musonline.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class StyleFactory {

	/**
	 * Uses the skin's "button" image when up and "button-down" when pressed, with no checked
	 * image. getDrawable throws if a name is missing from the skin.
	 */
	public static TextButton.TextButtonStyle createButtonStyle(final Skin skin){
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(skin.getDrawable("button"), skin.getDrawable("button-down"), null, GameAssets.INSTANCE.fonts.getMaiandraNormal());
		// Color takes RGBA components from 0 to 1, so pressed text is drawn with full red and blue
		// and green at 0.2.
		buttonStyle.downFontColor = new Color(1, 0.2f, 1, 1);
		buttonStyle.disabledFontColor = new Color(0.6f, 0.6f, 0.6f, 1);
		// A disabled button reuses the pressed image, and its text turns gray through the line
		// above.
		buttonStyle.disabled = skin.getDrawable("button-down");
		return buttonStyle;
	}

	/**
	 * Builds the same state setup as createButtonStyle, but with the skin's "round-button" pair of
	 * images.
	 */
	public static TextButton.TextButtonStyle createRoundButtonStyle(final Skin skin) {
		TextButton.TextButtonStyle roundButtonStyle = new TextButton.TextButtonStyle(skin.getDrawable("round-button"), skin.getDrawable("round-button-down"), null, GameAssets.INSTANCE.fonts.getMaiandraNormal());
		roundButtonStyle.downFontColor = new Color(1, 0.2f, 1, 1);
		roundButtonStyle.disabledFontColor = new Color(0.6f, 0.6f, 0.6f, 1);
		roundButtonStyle.disabled = skin.getDrawable("round-button-down");
		return roundButtonStyle;
	}

	/**
	 * The one drawable serves as the up, down and checked image, so pressing or checking the
	 * button does not change its look.
	 */
	public static TextButton.TextButtonStyle createScaledDrawableButtonStyle(Drawable drawable) {
		TextButton.TextButtonStyle drawableButtonStyle = new TextButton.TextButtonStyle(drawable, drawable, drawable, GameAssets.INSTANCE.fonts.getMaiandraCompact());
		// setScale acts on the font's own data, not on a copy held by the style. A factor of 0.5
		// draws a 40 px glyph 20 px tall, and the larger 0.58 applies when the GUI size is not
		// normal.
		if (!Settings.isSizeGuiNormal()) drawableButtonStyle.font.getData().setScale(0.58f);
		else drawableButtonStyle.font.getData().setScale(0.5f);
		return drawableButtonStyle;
	}

	/**
	 * Up and down share one image region, so only the font color can show a press, and no down
	 * color is set here.
	 */
	public static TextButton.TextButtonStyle createTextureRegionButtonStyle(final Skin skin) {
		TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getRoundGraySquare());
		return new TextButton.TextButtonStyle(textureRegionDrawable, textureRegionDrawable, null, GameAssets.INSTANCE.fonts.getMaiandraNormal());
	}


	/**
	 * Two separate images give the button distinct up and pressed looks, and there is no checked
	 * or disabled image.
	 */
	public static TextButton.TextButtonStyle createDualTextureButtonStyle() {
		TextureRegionDrawable up = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getPUpHall());
		TextureRegionDrawable down = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getPDownHall());
		return new TextButton.TextButtonStyle(up, down, null, GameAssets.INSTANCE.fonts.getMaiandraNormal());
	}

	public static TextButton.TextButtonStyle createNinePatchButtonStyle() {
		// The four 1 px borders (left, right, top, bottom) keep their size while the middle of the
		// region stretches to fit the button.
		NinePatch ninePatch = new NinePatch(GameAssets.INSTANCE.restOfImages.getSmallGraySquare(),1,1,1,1);
		NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(ninePatch);
		return new TextButton.TextButtonStyle(ninePatchDrawable, ninePatchDrawable, null, GameAssets.INSTANCE.fonts.getMaiandraNormal());
	}

	/**
	 * The roles are swapped against createRoundButtonStyle: "round-button-down" is shown at rest
	 * and "round-button" while pressed. The label uses the bold font.
	 */
	public static TextButton.TextButtonStyle createInvertedRoundButtonStyle(final Skin skin) {
		TextButton.TextButtonStyle invertedRoundButtonStyle = new TextButton.TextButtonStyle(skin.getDrawable("round-button-down"), skin.getDrawable("round-button"), null, GameAssets.INSTANCE.fonts.getMaiandraBold());
		invertedRoundButtonStyle.downFontColor = new Color(1, 0.2f, 1, 1);
		return invertedRoundButtonStyle;
	}

	/**
	 * Same swapped up and down images as the inverted style, with a normal-weight font and colors
	 * set for the disabled state.
	 */
	public static TextButton.TextButtonStyle createRoundButtonDisabledStyle(final Skin skin){
		TextButton.TextButtonStyle disableButtonStyle = new TextButton.TextButtonStyle(skin.getDrawable("round-button-down"), skin.getDrawable("round-button"), null, GameAssets.INSTANCE.fonts.getMaiandraNormal());
		disableButtonStyle.downFontColor = new Color(1, 0.2f, 1, 1);
		disableButtonStyle.disabledFontColor = new Color(0.6f, 0.6f, 0.6f, 1);
		// A disabled button shows the plain "round-button" image, which this style also uses while
		// pressed.
		disableButtonStyle.disabled = skin.getDrawable("round-button");
		return disableButtonStyle;
	}

	/**
	 * While pressed, the text color becomes a new Color copied from Color.GRAY rather than the
	 * shared constant, so changing it does not affect Color.GRAY.
	 */
	public static TextButton.TextButtonStyle createGrayFontButtonStyle(final Skin skin) {
		TextButton.TextButtonStyle grayFontButtonStyle = new TextButton.TextButtonStyle(skin.getDrawable("round-button"), skin.getDrawable("round-button-down"), null, GameAssets.INSTANCE.fonts.getVerdanaSmall());
		grayFontButtonStyle.downFontColor = new Color(Color.GRAY);
		return grayFontButtonStyle;
	}

	/**
	 * One drawable for every state with the bold font and no font colors set, so text color is
	 * left to the TextButtonStyle defaults.
	 */
	public static TextButton.TextButtonStyle createPlainDrawableButtonStyle(Drawable drawable) {
		return new TextButton.TextButtonStyle(drawable, drawable, drawable, GameAssets.INSTANCE.fonts.getMaiandraBold());
	}

	/**
	 * Same as createPlainDrawableButtonStyle except for the text color below.
	 */
	public static TextButton.TextButtonStyle createBlackFontButtonStyle(Drawable drawable) {
		TextButton.TextButtonStyle blackFontButtonStyle = new TextButton.TextButtonStyle(drawable, drawable, drawable, GameAssets.INSTANCE.fonts.getMaiandraBold());
		// Assigns the shared Color.BLACK constant itself. Changing this field's components in
		// place would therefore recolor everything using Color.BLACK.
		blackFontButtonStyle.fontColor = Color.BLACK;
		return blackFontButtonStyle;
	}

	public static TextButton.TextButtonStyle createFlatButtonStyle(Drawable drawable) {
		return new TextButton.TextButtonStyle(drawable, drawable, drawable, GameAssets.INSTANCE.fonts.getMaiandraBold());
	}

	/**
	 * The arguments are font, text color, cursor, selection highlight and background. The names
	 * must exist in the passed skin.
	 */
	public static TextField.TextFieldStyle createTextFieldStyle(final Skin skin){
		return new TextField.TextFieldStyle(GameAssets.INSTANCE.fonts.getMaiandraNormal(), Color.BLACK, skin.getDrawable("cursor"), skin.getDrawable("text-selection"), skin.getDrawable("textfield"));
	}

	/** The skin of the file text field style, loaded by its first call and kept for the whole run. */
	private static Skin tableSkin;

	public static TextField.TextFieldStyle createFileTextFieldStyle(){
		// The first call loads the atlas and skin from internal files instead of using a passed
		// skin; later calls reuse them. The "cursor", "selection" and "textfield" names must exist
		// in that skin, or getDrawable throws.
		if (tableSkin == null)
			tableSkin = new Skin(Gdx.files.internal("skins/uiskin2/uiskin.json"), new TextureAtlas("skins/uiskin2/uiskin.atlas"));
		// This field draws white text, unlike the black text of createTextFieldStyle. Its
		// selection image is named "selection" rather than "text-selection".
		return new TextField.TextFieldStyle(GameAssets.INSTANCE.fonts.getMaiandraNormal(), Color.WHITE, tableSkin.getDrawable("cursor"), tableSkin.getDrawable("selection"), tableSkin.getDrawable("textfield"));
	}

	/**
	 * The window title uses the label font in white over the skin's "window" image.
	 */
	public static Window.WindowStyle createWindowStyle(final Skin skin) {
		return new Window.WindowStyle(GameAssets.INSTANCE.fonts.getMaiandraLabel(), Color.WHITE, skin.getDrawable("window"));
	}

	/**
	 * Uses the same font, color and "window" image as createWindowStyle.
	 */
	public static Window.WindowStyle createAltWindowStyle(final Skin skin) {
		return new Window.WindowStyle(GameAssets.INSTANCE.fonts.getMaiandraLabel(), Color.WHITE, skin.getDrawable("window"));
	}

	public static Window.WindowStyle createNinePatchWindowStyle() {
		// The 10 px borders on each side keep the frame's corners unscaled when the window is
		// resized, and the center stretches.
		NinePatch ninePatch = new NinePatch(GameAssets.INSTANCE.restOfImages.getWindow1(), 10, 10, 10, 10);
		NinePatchDrawable windowDrawable = new NinePatchDrawable(ninePatch);
		return new Window.WindowStyle(GameAssets.INSTANCE.fonts.getMaiandraLabel(), Color.WHITE, windowDrawable);
	}

	public static Window.WindowStyle createAltNinePatchWindowStyle() {
		// Builds the same kind of 10 px nine-patch window as the method above, using a different
		// image.
		NinePatch ninePatch = new NinePatch(GameAssets.INSTANCE.restOfImages.getWindow3(), 10, 10, 10, 10);
		NinePatchDrawable altWindowDrawable = new NinePatchDrawable(ninePatch);
		return new Window.WindowStyle(GameAssets.INSTANCE.fonts.getMaiandraLabel(), Color.WHITE, altWindowDrawable);
	}

	/**
	 * The first image is shown while unchecked and the second while checked.
	 */
	public static CheckBox.CheckBoxStyle createCheckBoxStyle(final Skin skin) {
		return new CheckBox.CheckBoxStyle(skin.getDrawable("check-off"), skin.getDrawable("check-on"), GameAssets.INSTANCE.fonts.getMaiandraNormal(), Color.WHITE);
	}

	/**
	 * Uses switch images for the off and on states instead of check marks.
	 */
	public static CheckBox.CheckBoxStyle createSwitchStyle(final Skin skin) {
		return new CheckBox.CheckBoxStyle(skin.getDrawable("switch-off"), skin.getDrawable("switch"), GameAssets.INSTANCE.fonts.getMaiandraNormal(), Color.WHITE);
	}

	/**
	 * The arguments are font, selected text color, unselected text color and the selection
	 * highlight. With both colors white, only the "list" highlight marks the chosen item.
	 */
	public static List.ListStyle createListStyle(Skin skin) {
		return new List.ListStyle(GameAssets.INSTANCE.fonts.getMaiandraBold(), Color.WHITE, Color.WHITE, skin.getDrawable("list"));
	}

	/**
	 * The title font is drawn in a fixed amber tint given as RGBA fractions.
	 */
	public static Label.LabelStyle createAmberLabelStyle() {
		return new Label.LabelStyle(GameAssets.INSTANCE.fonts.getCooperBlackTitle(), new Color(0.9019608f, 0.73333335f, 0.09019608f, 1));
	}

	public static Label.LabelStyle createDefaultLabelStyle() {
		return new Label.LabelStyle(GameAssets.INSTANCE.fonts.getMaiandraNormal(), Color.WHITE);
	}

	public static Label.LabelStyle createPlainLabelStyle() {
		return new Label.LabelStyle(GameAssets.INSTANCE.fonts.getMaiandraBold(), Color.WHITE);
	}

	/**
	 * Starts from the tiny font and then scales it in place like the scaled button style: 0.6 when
	 * the GUI size is not normal, 0.5 otherwise.
	 */
	public static List.ListStyle createScaledListStyle(final Skin skin) {
		List.ListStyle scaledList = new List.ListStyle(GameAssets.INSTANCE.fonts.getMaiandraTiny(), Color.WHITE, Color.WHITE, skin.getDrawable("list"));
		if (!Settings.isSizeGuiNormal()) scaledList.font.getData().setScale(0.6f);
		else scaledList.font.getData().setScale(0.5f);
		return scaledList;
	}

	public static List.ListStyle createPurpleListStyle(final Skin skin) {
		// Selected items show purple text and unselected items show white text.
		return new List.ListStyle(GameAssets.INSTANCE.fonts.getMaiandraNormal(), Color.PURPLE, Color.WHITE, skin.getDrawable("list"));
	}

	public static Label.LabelStyle createAlternateLabelStyle() {
		return new Label.LabelStyle(GameAssets.INSTANCE.fonts.getVerdanaShadow(), Color.WHITE);
	}

	/**
	 * Scales the subtle font in place, with 0.6 for a non-normal GUI size and 0.5 otherwise.
	 */
	public static Label.LabelStyle createScaledLabelStyle() {
		Label.LabelStyle scaledLabelStyle = new Label.LabelStyle(GameAssets.INSTANCE.fonts.getMaiandraSubtle(), Color.WHITE);
		if (!Settings.isSizeGuiNormal()) scaledLabelStyle.font.getData().setScale(0.6f);
		else scaledLabelStyle.font.getData().setScale(0.5f);
		return scaledLabelStyle;
	}

	/**
	 * Black text on the medium font, scaled only slightly between sizes: 0.67 when the GUI size is
	 * not normal and 0.65 otherwise.
	 */
	public static Label.LabelStyle createBlackScaledLabelStyle() {
		Label.LabelStyle blackLabelStyle = new Label.LabelStyle(GameAssets.INSTANCE.fonts.getMaiandraMedium(), Color.BLACK);
		if (!Settings.isSizeGuiNormal()) blackLabelStyle.font.getData().setScale(0.67f);
		else blackLabelStyle.font.getData().setScale(0.65f);
		return blackLabelStyle;
	}

	public static Label.LabelStyle createSecondaryLabelStyle() {
		return new Label.LabelStyle(GameAssets.INSTANCE.fonts.getMaiandraCaption(), Color.WHITE);
	}

	public static Label.LabelStyle createGoldColorLabelStyle() {
		return new Label.LabelStyle(GameAssets.INSTANCE.fonts.getVerdanaBody(), Color.GOLD);
	}

	public static Label.LabelStyle createWhiteLabelStyle() {
		return new Label.LabelStyle(GameAssets.INSTANCE.fonts.getVerdanaBody(), Color.WHITE);
	}

	public static Label.LabelStyle createTitleLabelStyle(){ return new Label.LabelStyle(GameAssets.INSTANCE.fonts.getMaiandraTitle(), Color.WHITE); }

	public static Label.LabelStyle createHeaderLabelStyle(){
		return new Label.LabelStyle(GameAssets.INSTANCE.fonts.getMaiandraLarge(), Color.WHITE);
	}

	public static Label.LabelStyle createCaptionLabelStyle(){
		return new Label.LabelStyle(GameAssets.INSTANCE.fonts.getMaiandraWide(), Color.WHITE);
	}

	public static Label.LabelStyle createBaseLabelStyle(){
		return new Label.LabelStyle(GameAssets.INSTANCE.fonts.getMaiandraNormal(), Color.WHITE);
	}

	/**
	 * The arguments are font, font color, background, dropdown scroll style and dropdown list
	 * style. The list comes from createScaledListStyle, so building this style also rescales the
	 * tiny font.
	 */
	public static SelectBox.SelectBoxStyle createSelectBoxStyle(final Skin skin) {
		SelectBox.SelectBoxStyle selectBoxStyle = new SelectBox.SelectBoxStyle(GameAssets.INSTANCE.fonts.getMaiandraDisplay(), Color.WHITE, skin.getDrawable("button"), createEmptyScrollPaneStyle(), createScaledListStyle(skin));
		// Sets the dropdown list's background image, which ListStyle's constructor does not take.
		// The same "list" image also serves as the selection highlight.
		selectBoxStyle.listStyle.background = skin.getDrawable("list");
		// Overwrites the white selected color from the list builder, so the highlighted entry uses
		// the same pink-magenta as pressed buttons.
		selectBoxStyle.listStyle.fontColorSelected = new Color(1f, 0.2f, 1f, 1f);
		return selectBoxStyle;
	}

	public static SelectBox.SelectBoxStyle createPlainSelectBoxStyle(final Skin skin) {
		// Like createSelectBoxStyle, but with the "select-box" image and an unscaled bold list
		// built by createListStyle.
		SelectBox.SelectBoxStyle selectBoxStyle = new SelectBox.SelectBoxStyle(GameAssets.INSTANCE.fonts.getMaiandraBold(), Color.WHITE, skin.getDrawable("select-box"), createEmptyScrollPaneStyle(), createListStyle(skin));
		selectBoxStyle.listStyle.background = skin.getDrawable("list");
		selectBoxStyle.listStyle.fontColorSelected = new Color(1f, 0.2f, 1f, 1f);
		return selectBoxStyle;
	}


	public static SelectBox.SelectBoxStyle createColoredSelectBoxStyle(final Skin skin) {
		// Builds its list inline with the medium font, so the dropdown entries match the closed
		// box's font.
		SelectBox.SelectBoxStyle selectBoxStyle = new SelectBox.SelectBoxStyle(GameAssets.INSTANCE.fonts.getVerdanaMedium(), Color.WHITE, skin.getDrawable("select-box"), createEmptyScrollPaneStyle(), new List.ListStyle(GameAssets.INSTANCE.fonts.getVerdanaMedium(), Color.WHITE, Color.WHITE, skin.getDrawable("list")));
		selectBoxStyle.listStyle.background = skin.getDrawable("list");
		// The selected entry takes its color from GameConstants.accentColor by reference. A later
		// change to that object's components also shows up here.
		selectBoxStyle.listStyle.fontColorSelected = GameConstants.accentColor;
		return selectBoxStyle;
	}

	public static SelectBox.SelectBoxStyle createGoldSelectBoxStyle(final Skin skin) {
		// The closed box uses the large font while the dropdown uses createListStyle's bold font,
		// and the selected entry is drawn in gold.
		SelectBox.SelectBoxStyle selectBoxStyle = new SelectBox.SelectBoxStyle(GameAssets.INSTANCE.fonts.getVerdanaLarge(), Color.WHITE, skin.getDrawable("select-box"), createEmptyScrollPaneStyle(), createListStyle(skin));
		selectBoxStyle.listStyle.background = skin.getDrawable("list");
		selectBoxStyle.listStyle.fontColorSelected = Color.GOLD;
		return selectBoxStyle;
	}

	public static ScrollPane.ScrollPaneStyle createScrollPaneStyle(final Skin skin) {
		// The 20 px borders keep the board's edges fixed while its center stretches across the
		// pane.
		NinePatch ninePatch = new NinePatch(GameAssets.INSTANCE.restOfImages.getSquareBoard(), 20,20,20,20);
		NinePatchDrawable scrollDrawable = new NinePatchDrawable(ninePatch);
		// The background is the only part set: there are no scroll bars or knobs.
		return new ScrollPane.ScrollPaneStyle(scrollDrawable, null, null, null, null);
	}

	/**
	 * All five parts are null (background, horizontal bar and knob, vertical bar and knob). Select
	 * boxes use this, so the dropdown's look comes from its list background.
	 */
	public static ScrollPane.ScrollPaneStyle createEmptyScrollPaneStyle() {
		return new ScrollPane.ScrollPaneStyle(null,null,null,null,null);
	}

	public static TextButton.TextButtonStyle createDownColorButtonStyle(Skin skin) {
		// Uses the bold font, and no disabled image or disabled font color is set.
		TextButton.TextButtonStyle downColorButtonStyle = new TextButton.TextButtonStyle(skin.getDrawable("button"), skin.getDrawable("button-down"), null, GameAssets.INSTANCE.fonts.getMaiandraBold());
		downColorButtonStyle.downFontColor = new Color(1, 0.2f, 1, 1);
		return downColorButtonStyle;
	}

	public static TextButton.TextButtonStyle createScaledTextButtonStyle(Skin skin) {
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle(skin.getDrawable("button"),skin.getDrawable("button-down"),null, GameAssets.INSTANCE.fonts.getMaiandraDisplay());
		// Scales the font from getMaiandraDisplay() in place, so select box styles holding the same object
		// show this scale as well.
		if (!Settings.isSizeGuiNormal()) textButtonStyle.font.getData().setScale(0.6f);
		else textButtonStyle.font.getData().setScale(0.5f);
		// Pressed text uses the same pink-magenta as the other buttons.
		textButtonStyle.downFontColor = new Color(1, 0.2f, 1, 1);
		return textButtonStyle;
	}

}
