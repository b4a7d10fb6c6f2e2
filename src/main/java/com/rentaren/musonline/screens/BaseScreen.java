/*
 * Common base for scene2d screens: it holds the Game used to switch screens and a Stage that
 * subclasses create, and it offers whole-stage fade transitions. Construction and disposal both
 * turn game sound off. Disposal also frees the shared asset singleton, and resume reloads it into
 * a new AssetManager.
 */
package com.rentaren.musonline.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.rentaren.musonline.MusOnlineGame2;
import com.rentaren.musonline.assets.GameAssets;

/**
 * Abstract class that will be extended by other screens of the game.
 * 
 * 
 * @see Screen
 */

public abstract class BaseScreen implements Screen {
	private static final String tag = BaseScreen.class.getName();

	protected Game game;

	protected Stage stage;

	protected BaseScreen(Game game) {
		this.game = game;
		MusOnlineGame2.setSoundEnabled(false);
	}

	@Override
	public void dispose() {
		Gdx.app.log(tag, "DISPOSE - ABSTRACT SCREEN");
		MusOnlineGame2.setSoundEnabled(false);
		GameAssets.INSTANCE.dispose();
	}

	public Game getGame() {
		return game;
	}

	/**
	 * Alpha is forced to 0 first, so the fade always starts from fully transparent whatever the
	 * stage's current alpha.
	 */
	public void fadeIn(Stage stage) {
		stage.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
	}

	/**
	 * The screen switch runs only after the 0.3 s fade ends, and only while the stage is acted
	 * each frame, as the subclasses' render methods do.
	 */
	public void fadeOutTo(Stage stage, final Screen nextScreen) {
		stage.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.alpha(0), Actions.run(new Runnable() {

			@Override
			public void run() {
				game.setScreen(nextScreen);

			}

		})));
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		Gdx.app.log(tag, "RESUME - ABSTRACT SCREEN");
		GameAssets.INSTANCE.load(new AssetManager());
	}

}
