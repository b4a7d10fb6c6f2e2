/*
 * Runs a local game screen. The constructor builds a RoundManager and a TableController around
 * this screen. show then builds a fresh viewport and stage, resets the round and adds the
 * controller's panel. Each render frame draws the stage and then advances the controller through
 * updateView. Control buttons go straight to the round manager in OFFLINE mode, and back always
 * returns to the menu. hide pauses the controller and disposes the stage, so a new stage exists
 * only after the next show.
 */
package com.rentaren.musonline.game.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.screens.MenuScreen;
import com.rentaren.musonline.dialogs.TableController;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.game.table.Announcement;

/**
 * Local game with observer mode fixed to NO and no running game to resume, so input starts disabled.
 */
public class OfflineGameScreen extends BaseGameScreen {


	private final static String logTag = OfflineGameScreen.class.getName();

	private RoundManager presenter;

	private Viewport viewport;

	public OfflineGameScreen(final Game game,  GameConstants.YesNoAnswer cpuSeats,  GameConstants.Confirmation autoPlay){
		super(game, cpuSeats, autoPlay, GameConstants.ConnectionMode.OFFLINE,  GameConstants.YesNoChoice.NO, false);
		// The presenter is built first because the controller takes it as an argument.
		presenter= new RoundManager(this);
		controller=new TableController(this,presenter);

	}

	@Override
	public Stage getStage() {
	    return stage;
    }

	@Override
	public String getPlayerName(int index) {
		// Seat indices are zero-based, so index 0 is shown as "Jugador 1".
		return "Jugador " + (index + 1);
	}

	@Override
	public void onControlButton(  GameConstants.PlayerAction action, int seat, int value) {
		presenter.performAction(action, seat, value, getMode());
	}

	@Override
	public void onBack(boolean exit) {
		game.setScreen(new MenuScreen(game));
	}

	@Override
	public void dispatchMessage(Announcement announcement){
		super.dispatchMessage(announcement);
	}

	public void hide() {
		super.hide();
		Gdx.app.log(logTag, "*Método HIDE*");
		restartView();
		// The stage is disposed here, and the next show builds a new one.
		stage.dispose();
	}

	public void restartChatLog(){
		super.restartChatLog();
	}

	public void restartView() {
		super.restartView();
	}

	@Override
	public void pause() {
		Gdx.app.log(logTag, "*Método PAUSE*");
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act(delta);
		stage.draw();

		stage.setDebugAll(false);

		updateView(delta);

	}

	@Override
	public void resize(int width, int height) {
		Gdx.app.log(logTag, "*Método RESIZE* Width: "+width +"\tHeight: "+height);
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void resume() {
		Gdx.app.log(logTag, "*Método RESUME*");
	}

	public void show(){
		GameConstants.currentScreen = GameConstants.ScreenType.GAME_OFFLINE;

		// Both viewports use the same world size. The setting only chooses between stretching to
		// fill the screen and keeping the aspect ratio.
		if(Settings.isStretchViewport())
			viewport=new StretchViewport(450,GameConstants.viewportWidth);
		else
			viewport=new FitViewport(450,GameConstants.viewportWidth);

		stage = new Stage(viewport);
		Gdx.input.setInputProcessor(stage);

		// The round manager is reset on each show, before the panel is added to the new stage.
		presenter.reset();

		stage.clear();
		stage.addActor(controller.getPanel());

		super.show();

	}

	public void updateView(float delta){
		super.updateView(delta);
	}

}
