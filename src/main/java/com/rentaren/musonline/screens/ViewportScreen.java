/*
 * Lets the player choose how the game fits the display (stretched or at the original aspect) and
 * whether game elements use normal or large size. Two pairs of mutually exclusive checkboxes start
 * from Settings, and each checkbox and its description label select one side of its pair. Nothing
 * is stored until the save button writes both choices, clears the selection-screen flag and
 * switches to a new MenuScreen, whose show reads the stretch choice. Stage and skin are built in
 * show and disposed in hide.
 */
package com.rentaren.musonline.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.GameConstants.ScreenType;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;

/**
 * The settings screen that will allow modify some settings.
 * 
 * 
 */
public class ViewportScreen extends BaseScreen {
	/**
	 * Always a fit viewport here, whatever the stored stretch choice, so this screen keeps the
	 * original aspect while the choice is being made.
	 */
	private Viewport viewport;
	private Skin skin;
	/**
	 * selectOption keeps each pair's checked states opposite; saving reads only stretchCheckBox
	 * and normalSizeCheckBox, and the other box of each pair is their complement.
	 */
	private CheckBox stretchCheckBox;
	private CheckBox realCheckBox;
	private CheckBox normalSizeCheckBox;
	private CheckBox largeSizeCheckBox;

	public ViewportScreen(Game game) {
		super(game);
	}

	/**
	 * Must run after show has created the stage, since it ends by clearing the stage and adding
	 * the table.
	 */
	private void buildLayout() {
		skin = new Skin(Gdx.files.internal("skins/uiskin/uiskin.json"), new TextureAtlas("skins/uiskin/uiskin.atlas"));

		GameAssets assets = GameAssets.INSTANCE;
		// Labels
		Label introLabel = new Label("Cada dispositivo cuenta con una resolución\ny tamaño de pantalla distinto.\nElige cómo quieres que la aplicación\nse adapte a tu pantalla.\nPuedes cambiar esta configuración más tarde.",
				new Label.LabelStyle(assets.fonts.getMaiandraHuge(), Color.WHITE));
		introLabel.setFontScale(0.6f);
		introLabel.setColor(Color.GOLD);

		// stretchLabel - Option - Stretch viewport.
		Label stretchLabel = new Label("La aplicación ocupará toda\nla pantalla. Es posible que\nlas imágenes aparezcan algo\ndeformadas.",
				new Label.LabelStyle(assets.fonts.getMaiandraHuge(), Color.WHITE));
		stretchLabel.setFontScale(0.5f);

		// realLabel - Option - Real viewport.
		Label realLabel = new Label("Las imágenes mantendrán la\nresolución original. Es\nposible que aparezcan\nmárgenes negros.\n(Recomendado)",
				new Label.LabelStyle(assets.fonts.getMaiandraHuge(), Color.WHITE));
		realLabel.setFontScale(0.5f);

		// sizeLabel - Description - Normal size or large size.
		Label sizeLabel = new Label("Elige el tamaño de los elementos de\nla partida según el tamaño de tu pantalla.",
				new Label.LabelStyle(assets.fonts.getMaiandraHuge(), Color.WHITE));

		sizeLabel.setFontScale(0.6f);
		sizeLabel.setColor(Color.GOLD);

		// normalSizeLabel - Option - Normal size.
		Label normalSizeLabel = new Label("El tamaño será el estándar.\nRecomendado para\ndispositivos más alargados.",
				new Label.LabelStyle(assets.fonts.getMaiandraHuge(), Color.WHITE));
		normalSizeLabel.setFontScale(0.5f);

		// largeSizeLabel - Option - Large size.
		Label largeSizeLabel = new Label("El texto y algunos elementos \nserán más grandes.\nRecomendado para \ndispositivos más pequeños.",
				new Label.LabelStyle(assets.fonts.getMaiandraHuge(), Color.WHITE));
		largeSizeLabel.setFontScale(0.5f);

		// CheckBoxes.
		stretchCheckBox = createCheckBox(" Resolución ajustada", Settings.isStretchViewport());
		realCheckBox = createCheckBox(" Resolución real", !Settings.isStretchViewport());
		normalSizeCheckBox = createCheckBox(" Tamaño normal", Settings.isSizeGuiNormal());
		largeSizeCheckBox = createCheckBox(" Tamaño grande", !Settings.isSizeGuiNormal());

		// Naming checkboxes and labels.
		stretchCheckBox.setName("LEFT");
		realCheckBox.setName("RIGHT");

		stretchLabel.setName("LEFT");
		realLabel.setName("RIGHT");

		normalSizeCheckBox.setName("LEFT");
		largeSizeCheckBox.setName("RIGHT");

		normalSizeLabel.setName("LEFT");
		largeSizeLabel.setName("RIGHT");

		// Touch listeners.
		addExclusiveToggle(stretchCheckBox, stretchCheckBox, realCheckBox);
		addExclusiveToggle(realCheckBox, stretchCheckBox, realCheckBox);
		addExclusiveToggle(stretchLabel, stretchCheckBox, realCheckBox);
		addExclusiveToggle(realLabel, stretchCheckBox, realCheckBox);

		addExclusiveToggle(normalSizeCheckBox, normalSizeCheckBox, largeSizeCheckBox);
		addExclusiveToggle(largeSizeCheckBox, normalSizeCheckBox, largeSizeCheckBox);
		addExclusiveToggle(normalSizeLabel, normalSizeCheckBox, largeSizeCheckBox);
		addExclusiveToggle(largeSizeLabel, normalSizeCheckBox, largeSizeCheckBox);

		// Save button:
		TextButton btSaveMode = new TextButton(" Guardar configuración ", StyleFactory.createButtonStyle(skin));
		btSaveMode.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				// Save modified preferences.
				Settings.setStretchViewport(stretchCheckBox.isChecked());
				Settings.setShowSelectionViewport(false);
				Settings.setSizeGuiNormal(normalSizeCheckBox.isChecked());
				// Go to menu screen.
				game.setScreen(new MenuScreen(game));
			}

		});

		// Three-column grid of left option, spacer and right option; the spacer actors set the
		// gaps, and the fixed 120 row height keeps both description labels aligned.
		Table table = new Table();
		table.setDebug(false);
		table.setFillParent(true);
		table.center().top().padTop(40f);
		table.add(introLabel).colspan(3);
		table.row();
		table.add(new Actor()).size(10, 10).colspan(3);
		table.row().left();
		table.add(stretchCheckBox).center().top();
		table.add(new Actor()).width(40);
		table.add(realCheckBox).center().top();
		table.row().center();
		table.add(new Actor()).height(15).colspan(3);
		table.row().center().height(120f);
		table.add(stretchLabel);
		table.add(new Actor()).width(10);
		table.add(realLabel);
		table.row();
		table.add(new Actor()).height(30).colspan(3);
		table.row();
		table.add(sizeLabel).colspan(3);
		table.row();
		table.add(new Actor()).size(10, 10).colspan(3);
		table.row().left();
		table.add(normalSizeCheckBox).center().top();
		table.add(new Actor()).width(40);
		table.add(largeSizeCheckBox).center().top();
		table.row().center();
		table.add(new Actor()).height(15).colspan(3);
		table.row().center().height(120f);
		table.add(normalSizeLabel);
		table.add(new Actor()).width(10);
		table.add(largeSizeLabel);
		table.row();
		table.add(btSaveMode).colspan(3).padTop(50);

		// Replaces anything on the stage with the single full-screen table.
		stage.clear();
		stage.addActor(table);

	}

	/**
	 * setChecked runs here before any listener is attached, so the initial state triggers no
	 * selection logic or sound.
	 */
	private CheckBox createCheckBox(String text, boolean isChecked) {
		CheckBox checkBox = new CheckBox(text, StyleFactory.createCheckBoxStyle(skin));
		checkBox.getLabel().setFontScale(0.6f);
		checkBox.setChecked(isChecked);
		return checkBox;
	}

	/**
	 * The checkbox's own click handling, registered in its constructor, runs before this listener,
	 * so by the time this runs the box has already flipped.
	 */
	private void addExclusiveToggle(final Actor actor, final CheckBox first, final CheckBox second) {
		actor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Any name other than LEFT picks the second box of the pair.
				boolean left = false;
				if (actor.getName().equals("LEFT")) {
					left = true;
				}
				// A check box's own listener has already toggled it; undo that so the state before
				// the click decides the sound.
				if (actor instanceof CheckBox) {
					((CheckBox) actor).toggle();
				}
				selectOption(left, first, second);
			}
		});
	}

	/**
	 * Plays the turn sound only when the click changes the selection, then forces exactly one box
	 * of the pair on. Example: with stretch checked, clicking the real label gives left false and
	 * real unchecked, so the sound plays and the pair flips. Clicking the already-checked stretch
	 * box undoes its own toggle first, so it stays checked with no sound.
	 */
	private void selectOption(boolean left, CheckBox first, CheckBox second) {
		if (left && !first.isChecked()) {
			Settings.playTurnSound();
		}
		if (!left && !second.isChecked()) {
			Settings.playTurnSound();
		}
		first.setChecked(left);
		second.setChecked(!left);
	}

	/**
	 * Game.setScreen calls this on leaving; show rebuilds the skin and stage.
	 */
	@Override
	public void hide() {
		skin.dispose();
		stage.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Acting before drawing lets scene2d actions and input-driven changes appear in the same
	 * frame.
	 */
	@Override
	public void render(float delta) {
		// Set background color (black).
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Update and draw the game.
		stage.act(delta);
		stage.draw();
		stage.setDebugAll(false);

	}

	@Override
	public void resize(int width, int height) {
		// True recenters the camera so the layout stays centered after a window size change.
		stage.getViewport().update(width, height, true);
	}

	/**
	 * Creates the stage before the layout because buildLayout clears and fills it, and routes
	 * input to that stage.
	 */
	@Override
	public void show() {
		GameConstants.currentScreen = ScreenType.VIEWPORT;
		viewport = new FitViewport(450, 800);
		stage = new Stage(viewport);
		Gdx.input.setInputProcessor(stage);
		buildLayout();
	}
}
