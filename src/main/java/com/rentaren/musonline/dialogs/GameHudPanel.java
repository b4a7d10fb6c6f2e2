/*
 * Builds the in-game HUD for a GameView. It has a bottom strip that holds a slide toggle, an info
 * button and a signal button, plus a table of four player plates that it stores back into the
 * view's fields. buildMainTable must run first, because it creates toggleButton, signalButton,
 * bottomTable and rootTable, which animateSignals, setSignal and setPanelVisible then use. The
 * strip slides between two x positions, and signalsOpen records which side it rests on.
 */
package com.rentaren.musonline.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants.ChallengeType;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.tournament.TournamentSummary;
import com.rentaren.musonline.common.ui.widgets.PlayerPlate;
import com.rentaren.musonline.game.screen.OnlineGameScreen;

public class GameHudPanel  {

	private static final String TAG = GameHudPanel.class.getName();
	
	private GameView screen;

	// Establecemos el skin sobre el que se va a dibujar.
	private Skin skin;
	
	private Table rootTable;
	private Table bottomTable;
	private Table playersTable;
	
	private Button toggleButton;
	
	private TextButton signalButton;
	
	private MoveToAction openAction;
	private MoveToAction closeAction;
	private MoveToAction currentAction;
	
	/**
	 * Flipped only when a slide finishes, not when it starts; it also decides whether signalButton
	 * accepts clicks.
	 */
	private boolean signalsOpen;

	GameHudPanel(GameView screen, Skin skin){
		this.screen = screen;

		this.skin = skin;
		
		signalsOpen = false;
		
		// Both targets share y = 100 and a 0.2 s duration. The closed x of 225 equals the left
		// padding rootTable gives bottomTable, so closing returns the strip to its laid-out spot,
		// while opening moves it about 221 units left.
		openAction = Actions.moveTo(3.6000001f, 100, 0.2f);
		closeAction = Actions.moveTo(225, 100, 0.2f);
	}

	private TextButton createSignalButton(String text) {
		TextButton button = new TextButton(text, StyleFactory.createDownColorButtonStyle(skin));
		tintActor(button);
		return button;
	}
	
	/**
	 * Runs the move and onMoveEnd as one sequence, so state changes only after the strip arrives.
	 * With keepState true, as setSignal uses it, the slide replays without flipping signalsOpen.
	 * With false, a toggle from closed ends with signalsOpen true and signalButton enabled.
	 */
	private void animateSignals(boolean show, final boolean keepState){
		if(show)
			currentAction = openAction;
		else 
			currentAction = closeAction;
		
		// A disabled Button fires no change events, so a second tap cannot start an overlapping
		// slide that would flip signalsOpen twice.
		toggleButton.setDisabled(true);
		
		RunnableAction onMoveEnd = new RunnableAction();
		onMoveEnd.setRunnable(new Runnable() {
			@Override
			public void run() {
				Gdx.app.log(TAG, "****** Inicio - Fin action *******");
				if(!keepState)
					signalsOpen = !signalsOpen;
				toggleButton.setDisabled(false);
				signalButton.setDisabled(!signalsOpen);
				
				Gdx.app.log(TAG, "PosX: " + bottomTable.getX());
				Gdx.app.log(TAG, "PosY: " + bottomTable.getY());
				
				Gdx.app.log(TAG, "****** Fin - Fin action *******");
			};
		});
		bottomTable.addAction(Actions.sequence(currentAction, onMoveEnd));
	}
	
	/**
	 * For example, R2 gives "Hacer seña: Dos Reyes"; any type without a case, such as NULL, ends
	 * in "-".
	 */
	private String signalName(ChallengeType type){
		String text = "Hacer seña: ";
		switch(type){
		case MEDIAS: text += "Medias"; break;
		case DUPLEX: text += "Dúplex"; break;
		case TREINTA1: text += "Treinta y Uno"; break;
		case P2: text += "Dos Pitos"; break;
		case P3: text += "Tres Pitos"; break;
		case R2: text += "Dos Reyes"; break;
		case R3: text += "Tres Reyes"; break;
		case CIEGO: text += "Ciego"; break;
		case SOLOMILLO: text += "Solomillo"; break;
		default: text += "-"; break;
		}
		
		return text;
	}
	
	private void tintActor(Actor actor){
		// Blue at 155/255 (about 0.61) with 0.9 alpha.
		actor.setColor(0f, 0, 155 / 255f, 0.9f);
	}

	Table buildMainTable() {
		toggleButton = new Button(new TextureRegionDrawable(
				GameAssets.INSTANCE.restOfImages.getGestureNull()));
		toggleButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				animateSignals(!signalsOpen, false);
			}
		});
		
		Button info= new Button(new TextureRegionDrawable(
				GameAssets.INSTANCE.restOfImages.getInfoIcon()));
		info.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				screen.signalWindow.setVisible(true);
			}
		});
		
		
		signalButton = createSignalButton("--");
		// Starts disabled because the strip starts closed.
		signalButton.setDisabled(!signalsOpen);
		signalButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Gdx.app.log(TAG, "Hacer seña de: ");
				
				// The cast requires the game screen to be an OnlineGameScreen. The pose of the
				// player in the own chair is sent as its enum name, along with the table number,
				// and nothing is sent while that pose is NULL.
				OnlineGameScreen gameScreen = (OnlineGameScreen) screen.getGameScreen();
				
				TournamentSummary summary = gameScreen.getMatchData();
				
				int table = summary.getTable();
				
				String description = gameScreen.getPresenter().getPlayer(summary.getOwnChair()).getPose().toString();
				
				if(gameScreen.getPresenter().getPlayer(summary.getOwnChair()).getPose() != ChallengeType.NULL){
					gameScreen.getSocketClient().sendGesture(table, summary.getOwnChair(), description);
				}
			}
		});
		
		// Three fill-parent tables are overlaid in a Stack, each anchoring one button at its own
		// offset; later children draw on top, so the toggle layer sits above the info and signal
		// layers.
		Table tableAddSignals = new Table();
		tableAddSignals.setFillParent(true);
		tableAddSignals.bottom().left();
		tableAddSignals.add(toggleButton).size(45.63f, 40.56f).padBottom(4.8f).padLeft(166.5f);
		
		Table tableInfo = new Table();
		tableInfo.setFillParent(true);
		tableInfo.bottom().left();
		tableInfo.add(info).size(35.100002f, 31.2f).padBottom(40f).padLeft(405f);
		
		Table tableSignals = new Table();
		tableSignals.setFillParent(true);
		tableSignals.bottom().right();
		tableSignals.add(signalButton).size(270f, 47.058823f);
		
		Stack buttonStack = new Stack();
		buttonStack.setFillParent(true);
		buttonStack.add(tableSignals);
		buttonStack.add(tableInfo);
		buttonStack.add(tableAddSignals);
		
		
		bottomTable = new Table();
		bottomTable.setFillParent(true);
		bottomTable.setDebug(false);
		bottomTable.bottom().left();
		bottomTable.add(buttonStack);

		rootTable = new Table();
		rootTable.setDebug(false);
		rootTable.setFillParent(true);
		rootTable.bottom().left();
		rootTable.add(bottomTable).padBottom(100).padLeft(225);
		
		return rootTable;
	}
	
	Table buildPlayersTable(){
		screen.pairLabel = new PlayerPlate("Jugador 3", skin);
		screen.leftLabel= new PlayerPlate("Jugador 4", skin);
		screen.rightLabel = new PlayerPlate("Jugador 2", skin);
		screen.meLabel= new PlayerPlate("Jugador 1", skin);
		
		// The own plate is shown only to observers.
		screen.meLabel.setVisible(screen.getGameScreen().isObserver());
		
		playersTable = new Table();
		playersTable.setDebug(false);
		playersTable.setFillParent(true);
		playersTable.top();
		
		// The pair plate spans both columns on top and the left and right plates share the second
		// row. The own plate takes the third row, and the trailing empty actor expands vertically
		// to push all rows up.
		playersTable.add(screen.pairLabel).colspan(2);
		playersTable.row().left().padTop(200);
		playersTable.add(screen.leftLabel).expandX();
		playersTable.add(screen.rightLabel);
		playersTable.row().center().padTop(246).colspan(2);
		playersTable.center().add(screen.meLabel).colspan(2);
		playersTable.add(new Actor()).expandY().colspan(2);
		
		return playersTable;
	}
	
	void setPanelVisible(boolean v){
		rootTable.setVisible(v);
	}
	
	/**
	 * Requires buildMainTable to have run. The text is replaced only when it differs, and an open
	 * strip that is not moving then replays its open slide with its state kept.
	 */
	void setSignal(ChallengeType type){
		if(!signalButton.getText().toString().equals(signalName(type))){
			signalButton.setText(signalName(type));
			if(signalsOpen && !bottomTable.hasActions()){
				animateSignals(true, true);
			}
		}
	}
}
