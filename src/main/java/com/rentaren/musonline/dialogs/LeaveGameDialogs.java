/*
 * Builds the two confirmation windows for leaving a match and stores them in the view's exitWindow
 * and leaveWindow fields. Each window is wrapped in a fill-parent Table that is returned to the
 * caller, and both start hidden. The exit dialog offers only continuing or leaving. The leave
 * dialog adds rows that depend on connection mode, CPU seats, observer status and the match's
 * tournament kind. Those conditions are read once while building, so the layout reflects the state
 * at build time.
 */
package com.rentaren.musonline.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.GameConstants.ConnectionMode;
import com.rentaren.musonline.assets.GameConstants.ScreenType;
import com.rentaren.musonline.assets.GameConstants.YesNoAnswer;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.tournament.TournamentSummary.TournamentKind;
import com.rentaren.musonline.core.ServerConnection;
import com.rentaren.musonline.login.LoginScreen;
import com.rentaren.musonline.game.screen.OnlineGameScreen;

public class LeaveGameDialogs {

	private GameView screen;

	// Establecemos el skin sobre el que se va a dibujar.
	private Skin skin;
	
	public LeaveGameDialogs (GameView screen, Skin skin){
		this.screen = screen;

		this.skin = skin;
	}

	private void styleWindow(Window window){
		// Near-pure blue at 0.95 alpha. The title label is centered here, but both windows are
		// created with an empty title and carry their own title Label instead.
		window.setColor(new Color(0, 0, 0.99215686f, 0.95f));
		
		window.getTitleLabel().setAlignment(Align.center);
	}

	Table buildExitDialog () {
		// Created hidden, fixed in place and not resizable.
		screen.exitWindow = new Window("", StyleFactory.createNinePatchWindowStyle()); 
		screen.exitWindow.setDebug(false);
		
		screen.exitWindow.setVisible(false);
		screen.exitWindow.setMovable(false);
		screen.exitWindow.setResizable(false);

		styleWindow(screen.exitWindow);	
		
		Label title =  new Label(" ¿Salir de la partida? ", StyleFactory.createTitleLabelStyle());
		title.setAlignment(Align.center);
		title.setColor(Color.WHITE);
		
		Label divider = new Label("-------------------------------------------------",  skin);
		divider.setAlignment(Align.center);
		divider.setColor(Color.WHITE);
		
		Button exit = new TextButton("Salir", StyleFactory.createButtonStyle(skin));
		exit.setColor(Color.RED);
		Button continuePlaying = new TextButton("Seguir jugando", StyleFactory.createButtonStyle(skin)); 

		exit.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				// onBack receives true only when the current screen is the offline game.
				boolean exitBecauseOffline = GameConstants.currentScreen == ScreenType.GAME_OFFLINE;
				screen.getGameScreen().onBack(exitBecauseOffline);
			}
		});

		continuePlaying.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				screen.exitWindow.setVisible(false);
				// Restores the up image on the view's toggleButton, which is the view's own field,
				// not GameHudPanel's.
				screen.toggleButton.getStyle().up = new TextureRegionDrawable(
						GameAssets.INSTANCE.restOfImages.getExitButtonUp());
			}
		});
		
		Table dialog = new Table();
		dialog.setDebug(false);
		dialog.setFillParent(true);
		
		screen.exitWindow.add(title).padTop(10);
		screen.exitWindow.row();
		screen.exitWindow.add(divider).height(8).padTop(12).padBottom(12);
		screen.exitWindow.row();
		screen.exitWindow.add(continuePlaying).width(180).space(10);
		screen.exitWindow.row();
		screen.exitWindow.add(exit).width(180).space(10).padBottom(10);
		// The window sits in the single cell of a fill-parent table, which centres it within the
		// parent.
		dialog.add(screen.exitWindow);
		
		return dialog;
	}
	
	Table buildLeaveDialog(){
		screen.leaveWindow= new Window("", StyleFactory.createNinePatchWindowStyle());

		screen.leaveWindow.setVisible(false);
		screen.leaveWindow.setMovable(false);
		screen.leaveWindow.setResizable(false);

		styleWindow(screen.leaveWindow);

		Label title = new Label(" ¿Salir de la partida? ", StyleFactory.createTitleLabelStyle());
		title.setAlignment(Align.center);
		title.setColor(Color.WHITE);
		
		Label divider = new Label("-------------------------------------------------", skin);
		divider.setAlignment(Align.center);
		divider.setColor(Color.WHITE);

		Label explanationAborted = new Label("Las partidas canceladas no\npenalizarán por abandono.", StyleFactory.createDefaultLabelStyle());
		explanationAborted.setAlignment(Align.center);
		explanationAborted.setColor(Color.RED);
		
		Label explanationNoMore = new Label("¡Abandonar la partida empezada\nte descalificará del torneo!", StyleFactory.createDefaultLabelStyle());
		explanationNoMore.setAlignment(Align.center);
		explanationNoMore.setColor(Color.RED);
		
		// Creado pero no se añade a la ventana
		final TextButton autoResponseBtn = new TextButton("*AUTO-RESPONSE*", StyleFactory.createDownColorButtonStyle(skin));
		// Mirrors the global showDebug flag: the pressed drawable with pink text when on, the
		// normal drawable with white text when off. The listener flips the flag and repeats the
		// same styling.
		if(GameConstants.showDebug){
			autoResponseBtn.getStyle().up = skin.getDrawable("button-down");
			autoResponseBtn.getStyle().fontColor = new Color(1, 0.2f, 1, 1);
		}else{
			autoResponseBtn.getStyle().up = skin.getDrawable("button");
			autoResponseBtn.getStyle().fontColor = new Color(1, 1, 1, 1);
		}
		autoResponseBtn.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();

				GameConstants.showDebug = !GameConstants.showDebug;
				
				if(GameConstants.showDebug){
					autoResponseBtn.getStyle().up = skin.getDrawable("button-down");
					autoResponseBtn.getStyle().fontColor = new Color(1, 0.2f, 1, 1);
				}else{
					autoResponseBtn.getStyle().up = skin.getDrawable("button");
					autoResponseBtn.getStyle().fontColor = new Color(1, 1, 1, 1);
				}
			}
		});
		
		Button reloadGame = new TextButton("Recargar partida", StyleFactory.createButtonStyle(skin));
		Button exit = new TextButton(" Salir ", StyleFactory.createButtonStyle(skin));
		exit.setColor(Color.RED);
		Button continuePlaying = new TextButton(" Seguir jugando ", StyleFactory.createButtonStyle(skin));
		Button cancelGame = new TextButton("Cancelar partida", StyleFactory.createButtonStyle(skin));
		
		reloadGame.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Only online does it hide the window and replace the current screen with a new
				// LoginScreen, passing true; offline clicks do nothing.
				if(screen.getGameScreen().getMode() == ConnectionMode.ONLINE){
					screen.leaveWindow.setVisible(false);
					screen.getGameScreen().getGame().setScreen(new LoginScreen(screen.getGameScreen().getGame(), true));
				}
			}
		});
		
		
		exit.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				
				// onBack gets false only for an observer on the online game screen. Seated
				// players, and any other screen, pass true; for example, an online observer gives
				// exit = true and so onBack(false).
				boolean exit = GameConstants.currentScreen == ScreenType.GAME_ONLINE && screen.getGameScreen().isObserver();
				screen.getGameScreen().onBack(!exit);
			}
		});
		
		continuePlaying.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				screen.leaveWindow.setVisible(false);
				screen.toggleButton.getStyle().up = new TextureRegionDrawable(
						GameAssets.INSTANCE.restOfImages.getExitButtonUp());
			}
		});
		
		cancelGame.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The cast requires an OnlineGameScreen. With no connection or a closed socket,
				// the click does nothing and the window stays open. Otherwise the request carries
				// the table number read from the connection's player, and the window then closes
				// and restores the toggle image.
				ServerConnection serverConnection = ((OnlineGameScreen)screen.getGameScreen()).getSocketClient();
				if(serverConnection != null && serverConnection.isSocketConnected()){
					int requesterPlayer = serverConnection.getPlayer().getTable(); 
					serverConnection.sendRequestCancelGame(requesterPlayer);
					
					screen.leaveWindow.setVisible(false);
					screen.toggleButton.getStyle().up = new TextureRegionDrawable(
							GameAssets.INSTANCE.restOfImages.getExitButtonUp());
				}
			}
		});

		Table dialog = new Table();
		dialog.setFillParent(true);
		
		screen.leaveWindow.add(title).padTop(10);
		screen.leaveWindow.row();
		screen.leaveWindow.add(divider).height(8).padTop(10).padBottom(12);
		screen.leaveWindow.row();

		// Online games without CPU seats show a warning. Classification matches say cancelled
		// games carry no abandonment penalty, tournament matches warn that leaving disqualifies,
		// and other kinds show no warning.
		if(screen.getGameScreen().getMode() == ConnectionMode.ONLINE && screen.getGameScreen().getCpuSeats() != YesNoAnswer.YES){
			if(((OnlineGameScreen) screen.getGameScreen()).getMatchData().getType() == TournamentKind.CLASSIFICATION) {
				screen.leaveWindow.add(explanationAborted).pad(10);
				screen.leaveWindow.row();
			}else if(((OnlineGameScreen) screen.getGameScreen()).getMatchData().getType() == TournamentKind.TOURNAMENT) {
				screen.leaveWindow.add(explanationNoMore).pad(10);
				screen.leaveWindow.row();
			}	
		}
		
		// Cancelling is offered only to non-observers in online games without CPU seats, and never
		// in tournament matches.
		if(screen.getGameScreen().getMode() == ConnectionMode.ONLINE && screen.getGameScreen().getCpuSeats() != YesNoAnswer.YES && !screen.getGameScreen().isObserver()){
			if(((OnlineGameScreen) screen.getGameScreen()).getMatchData().getType() != TournamentKind.TOURNAMENT) {
				screen.leaveWindow.add(cancelGame).width(225).space(10);
				screen.leaveWindow.row();
			}
		}
		
		if(screen.getGameScreen().getMode() == ConnectionMode.ONLINE){
			screen.leaveWindow.add(reloadGame).width(225).space(10);
			screen.leaveWindow.row();
		}
		// The continue and exit rows are always present. Exit is narrower (180) and has extra top
		// padding, which sets it apart from the 225-wide rows above.
		screen.leaveWindow.add(continuePlaying).width(225).space(10);
		screen.leaveWindow.row();
		screen.leaveWindow.add(exit).width(180).space(10).padBottom(10).padTop(25);
		dialog.add(screen.leaveWindow);
		
		return dialog;
	}
	
}
