/*
 * Runs the pre-match lobby dialogs for a four-player match. Each build method creates one scene2d
 * Window, stores it in a field and returns it wrapped in a full-screen Table for the screen to
 * place. The show and hide methods only toggle visibility in answer to server events, so every
 * build method must run before them or they hit null fields. In the settings flow,
 * showMatchPlayers opens the settings window for seat 0 and a waiting window for the rest. The
 * host's confirmation sends the choices through the screen's connection, and applyMatchInfo then
 * copies the received settings into BaseGameScreen's static fields and shows either a confirmation
 * count or a summary to accept or reject.
 */
package com.rentaren.musonline.ui.lobby.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.tournament.Competitor;
import com.rentaren.musonline.tournament.Difficulty;

/**
 * Each instance serves one MatchScreen, and the three sub-dialogs get a reference back to it at
 * construction.
 */
public class LobbyDialogs {
	
	/**
	 * Each window stays null until its build method runs; the rest of the class assumes they have
	 * all been built.
	 */
	private Window outdatedWindow, hostWaitWindow, errorWindow;
	private Window waitConfirmWindow, confirmWindow, rankedWindow;
	private Window observerWindow;
	/**
	 * summaryLabel is created in buildConfirmDialog and confirmCountLabel in
	 * buildWaitConfirmDialog; updateSummary, showConfirmCount and applyMatchInfo write to them.
	 */
	private Label summaryLabel, confirmCountLabel;
	
	/**
	 * Seat or table index stored by showObserverDialog and read later by the observer accept
	 * button, so it always holds the value from the latest show call.
	 */
	private int observeIndex;
	
	private MatchScreen screen;
	
	private TournamentDialog tournamentDialog;
	private WarningDialog warningDialog;
	private InvitationDialog invitationDialog;

	private Window settingsWindow;
	
	/**
	 * Created in the constructor rather than in a build method, so both the settings window layout
	 * and the summary text can read the current team names.
	 */
	private Label team0Label;
	private Label team1Label;
	
	/**
	 * Table and seat for the pending ranked sit-down, -1 until showRankedDialog sets them; the
	 * Continue button sends whatever values are stored.
	 */
	private int rankedTable, rankedSeat;
	
	public LobbyDialogs(MatchScreen screen) {
		this.screen = screen;
		// Sub-dialogs receive this instance so they can call back into the shared dialogs.
		this.tournamentDialog = new TournamentDialog(screen, this);
		this.warningDialog = new WarningDialog(screen, this);
		this.invitationDialog = new InvitationDialog(screen, this);
		

		// The placeholder text is replaced by showMatchPlayers before the settings window is
		// shown.
		team0Label = new Label("player0", StyleFactory.createDefaultLabelStyle());
		team0Label.setAlignment(Align.center);
		team0Label.setColor(Color.ORANGE);
		team1Label = new Label("player1", StyleFactory.createDefaultLabelStyle()); 
		team1Label.setAlignment(Align.center);
		team1Label.setColor(Color.ORANGE);
		
		rankedTable = -1;
		rankedSeat = -1;
	}
	
	/**
	 * Builds the confirmation text from BaseGameScreen's static fields rather than from the
	 * parameter, so those fields must already hold the received settings when this runs.
	 */
	private void updateSummary(Difficulty difficultyInfo) {
			
		String aiStyleText, realText, signsText, furiousText;
		
		// Intermedio is tagged green and Agresivo red with the level name; any other level gets
		// only the green tag, so no level name appears after the label.
		if (BaseGameScreen.aiStyle == GameConstants.AiLevel.Intermedio) {
			aiStyleText = "[GREEN]" + BaseGameScreen.aiStyle.toString();
		}
		else if (BaseGameScreen.aiStyle == GameConstants.AiLevel.Agresivo) {
			aiStyleText = "[RED]" + BaseGameScreen.aiStyle.toString();
		}
		else {
			aiStyleText = "[GREEN]";
		}
		
		if (BaseGameScreen.laRealEnabled) {
			realText = "[YELLOW]3 Sietes y Figura (Cerdos incluidos)";
		}
		else {
			realText = "[GREEN]No";
		}
		
		if (BaseGameScreen.signalsEnabled) {
			signsText = "Sí";
		}
		else {
			signsText = "No";
		}
		
		// The frenetic-mode flag is kept in BaseGameScreen.debugMode, as mapped in applyMatchInfo.
		if (BaseGameScreen.debugMode) {
			furiousText = "[RED]Activado";
		}
		else {
			furiousText = "[GREEN]Desactivado";
		}
		
		// Math.round(10.f) is 10, so the text always reads "(Temporizador a 10 segundos)".
		int factor = Math.round(10.f);
		
		// Lines run: team 0, VS, team 1, CPU level, a fixed pig count, La Real, games, stones,
		// signs and frenetic mode. With gamesToWin 3 and pointsToWin 40 the text shows "Número de
		// Juegos:  3" and "Piedras al Juego:  40".
		String summaryText = "[GREEN]" + team0Label.getText() + "[WHITE]\n VS \n[GREEN]" + team1Label.getText() + "[WHITE]\n"
				+ "\nNivel de la CPU:  " + aiStyleText + "\n[WHITE]Número de cerdos/pitos:  [GREEN]8 (K-3 y 1-2)"
				+ "\n[WHITE]La Real:  " + realText + 
				"\n\n[WHITE]Número de Juegos:  [GREEN]" + BaseGameScreen.gamesToWin + "\n[WHITE]Piedras al Juego:  [GREEN]" + BaseGameScreen.pointsToWin +
				"\n\n[WHITE]Señas:  [GREEN]" + signsText + "[WHITE]\n\nModo FRENÉTICO: " + furiousText + "\n[WHITE](Temporizador a " + factor + " segundos)";
		
		summaryLabel.setText(summaryText);
	}
	
	/**
	 * Seats 0 and 2 form one team and seats 1 and 3 the other. For players {A, B, C, D} the labels
	 * read "A - C" and "B - D". The array needs at least four entries, and both windows must be
	 * built.
	 */
	public void showMatchPlayers(int myIndex, String[] players) {
		
		String team0 = players[0] + " - " + players[2];
		String team1 = players[1] + " - " + players[3];
		
		team0Label.setText(team0);
		team1Label.setText(team1);
		
		// Only seat 0 chooses the settings; every other seat sees the waiting message until
		// applyMatchInfo replaces it.
		if (myIndex == 0) {
			this.settingsWindow.setVisible(true);
		}
		else {
			this.hostWaitWindow.setVisible(true);
		}
	}
	
	/**
	 * For count 2 the label reads "Han confirmado 2 de 4 jugadores"; the total of 4 is fixed in
	 * the text.
	 */
	public void showConfirmCount(int count) {
		this.confirmCountLabel.setText("Han confirmado " + count + " de 4 jugadores");
		this.waitConfirmWindow.setVisible(true);
	}
	
	public void showConnectionError() {
		
		// The window is shown when there is no connection or the socket reports itself
		// disconnected; a live connection leaves its visibility unchanged rather than hiding it.
		if (screen.getConnection() == null || screen.getConnection().isSocketConnected() == false) { 
			errorWindow.setVisible(true);
		}
	}
	
	public void showOutdatedVersion() {
		
		// The window appears only when connected and the server's version string differs from the
		// fixed string here. Any other case, including no connection, hides it.
		if (screen.getConnection() != null && screen.getConnection().isSocketConnected() == true) {
			if (screen.getConnection().getVersion().equals("v3.17.0") == false) {
				
				outdatedWindow.setVisible(true);
			}
			else {
				outdatedWindow.setVisible(false);
			}
		}
		else {
			outdatedWindow.setVisible(false);
		}
	}
	
	/**
	 * Builds the host's settings form; the accept listener reads the widgets' state at click time,
	 * so they are declared final for the anonymous class.
	 */
	public Table buildSettingsDialog() {
		
		Label gameStyleLabel;
		final SelectBox gameStyleBox; 
		Label gameAmountLabel;
		final SelectBox gameAmountBox;
		Label stoneAmountLabel;
		final SelectBox stoneAmountBox;
		
		gameStyleLabel = new Label("Nivel de la CPU: ", StyleFactory.createDefaultLabelStyle());
		gameStyleBox = new SelectBox(StyleFactory.createPlainSelectBoxStyle(screen.getSkin()));
		gameStyleBox.setAlignment(Align.center);
		Array<String> levelNames = new Array<String>();
		
		// Lists every AiLevel by toString in enum order. Index 0 is selected, so the first
		// declared level is the default, and that same name is what the accept button sends.
		for (int i = 0; i < GameConstants.AiLevel.values().length; i++) {
			levelNames.add(GameConstants.AiLevel.values()[i].toString());
		}
		
		gameStyleBox.setItems(levelNames);
		gameStyleBox.setSelectedIndex(0);
		
		gameAmountLabel = new Label("Número de Juegos: ", StyleFactory.createDefaultLabelStyle());
		gameAmountBox = new SelectBox(StyleFactory.createPlainSelectBoxStyle(screen.getSkin()));
		gameAmountBox.setAlignment(Align.center);
		// The items are Integers; the accept listener turns the selection back into an int through
		// toString and Integer.parseInt.
		gameAmountBox.setItems(2, 3, 4, 5);
		gameAmountBox.setSelectedIndex(0);
		
		stoneAmountLabel = new Label("Número de Piedras: ", StyleFactory.createDefaultLabelStyle());
		stoneAmountBox = new SelectBox(StyleFactory.createPlainSelectBoxStyle(screen.getSkin()));
		stoneAmountBox.setAlignment(Align.center);
		stoneAmountBox.setItems(30, 40);
		stoneAmountBox.setSelectedIndex(0);
		
		final CheckBox realCheckBox = new CheckBox(" La Real", StyleFactory.createCheckBoxStyle(screen.getSkin()));
		realCheckBox.setChecked(true);
		
		final CheckBox signsCheckBox = new CheckBox(" Habilitar señas", StyleFactory.createCheckBoxStyle(screen.getSkin()));
		signsCheckBox.setChecked(true);
		
		// Same fixed 10-second figure as in updateSummary.
		int factor = Math.round(10.f);
		Label furiousLabel = new Label("[WHITE](Temporizador a " + factor + " segundos)", StyleFactory.createPlainLabelStyle());
		furiousLabel.setAlignment(Align.center);
		
		final CheckBox furiousCheckBox = new CheckBox("[RED] Modo FRENÉTICO", StyleFactory.createCheckBoxStyle(screen.getSkin()));
		furiousCheckBox.setChecked(false);
		
		Button acceptButton = new TextButton("Confirmar", StyleFactory.createButtonStyle(screen.getSkin()));
		
		acceptButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				// The raw SelectBox returns Object, so toString gives the AiLevel name listed
				// above.
				String requestAi = gameStyleBox.getSelected().toString();
				
				int requestGames = Integer.parseInt(gameAmountBox.getSelected().toString());
				int requestStones = Integer.parseInt(stoneAmountBox.getSelected().toString());
				
				boolean real = realCheckBox.isChecked();
				boolean signs = signsCheckBox.isChecked();
				
				boolean modoFrenetico = furiousCheckBox.isChecked();
				
				// The player's table number is sent as the index, and the connection must be
				// non-null here.
				Competitor info = screen.getConnection().getPlayer();
				int myIndex = info.getTable();

				// Note the order: signs comes before real in this call.
				screen.getConnection().sendSettingsGame(myIndex, requestAi, requestGames, requestStones, signs, real, modoFrenetico);
				
				// Swaps to the waiting window right away; the confirmation count is filled in when
				// the server answers through applyMatchInfo or showConfirmCount.
				settingsWindow.setVisible(false);
				waitConfirmWindow.setVisible(true);
			}
		});
		
		
		settingsWindow = new Window("Ajustes de partida", StyleFactory.createAltWindowStyle(screen.getSkin()));		
		styleWindow(settingsWindow);
		
		settingsWindow.setVisible(false);
		settingsWindow.setMovable(false);
		settingsWindow.setResizable(false);
		settingsWindow.setDebug(false);
		settingsWindow.getTitleLabel().setAlignment(Align.center);
		
		// team0Label and team1Label come from the constructor, so the same label objects show the
		// names set by showMatchPlayers.
		settingsWindow.add(team0Label).padTop(15.f).padBottom(2.f).colspan(2);
		settingsWindow.row();
		settingsWindow.add(new Label(" VS ", StyleFactory.createDefaultLabelStyle())).colspan(2);
		settingsWindow.row();
		settingsWindow.add(team1Label).padBottom(15.f).padTop(2.f).colspan(2);
		settingsWindow.row();
		settingsWindow.add(gameStyleLabel).padRight(10.f).padLeft(10.f).left();
		settingsWindow.add(gameStyleBox);
		settingsWindow.row();
		settingsWindow.add(gameAmountLabel).padRight(10.f).padLeft(10.f);
		settingsWindow.add(gameAmountBox).padTop(10.f);
		settingsWindow.row();
		settingsWindow.add(stoneAmountLabel).padRight(10.f).padLeft(10.f);
		settingsWindow.add(stoneAmountBox).padTop(10.f);
		settingsWindow.row();

		settingsWindow.add(realCheckBox).padRight(10.f).padLeft(10.f).colspan(2).padTop(10.f);
		settingsWindow.row();
		settingsWindow.add(signsCheckBox).padRight(10.f).padLeft(10.f).colspan(2).padTop(10.f);
		settingsWindow.row();
		settingsWindow.add(furiousCheckBox).colspan(2).padTop(10.f);
		settingsWindow.row();
		settingsWindow.add(furiousLabel).colspan(2);
		settingsWindow.row();
		settingsWindow.add(acceptButton).padTop(20.f).padBottom(20.f).colspan(2);
		
		// The wrapper fills its parent and holds the window in a single cell, which centres the
		// window on screen.
		Table settingsDialog = new Table();
		settingsDialog.setFillParent(true);
		settingsDialog.add(settingsWindow);
		return settingsDialog;	
	}
	
	public Table buildWaitConfirmDialog() {
		
		Button rejectButton;
		rejectButton = new TextButton("Dejar de esperar...", StyleFactory.createButtonStyle(screen.getSkin()));
		
		rejectButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				// Hides locally before telling the server, so the window closes even if the server
				// sends nothing back.
				waitConfirmWindow.setVisible(false);
				Competitor info = screen.getConnection().getPlayer();
				
				int myIndex = info.getTable();
				
				// Cancels with the same table index used when the settings were sent.
				screen.getConnection().sendCancelSettingsGame(myIndex);
			}
		});
		
		confirmCountLabel = new Label("", StyleFactory.createDefaultLabelStyle());
		
		waitConfirmWindow = new Window("Ajustes de partida", StyleFactory.createAltWindowStyle(screen.getSkin()));		
		styleWindow(waitConfirmWindow);
		
		waitConfirmWindow.setVisible(false);
		waitConfirmWindow.setMovable(false);
		waitConfirmWindow.setResizable(false);
		waitConfirmWindow.getTitleLabel().setAlignment(Align.center);
		waitConfirmWindow.add(new Label("Esperando confirmación de jugadores...", StyleFactory.createDefaultLabelStyle()));
		waitConfirmWindow.row();
		waitConfirmWindow.add(confirmCountLabel).padBottom(10.f);
		waitConfirmWindow.row();
		waitConfirmWindow.add(rejectButton).padBottom(10.f);
		
		Table settingsDialog = new Table();
		settingsDialog.setFillParent(true);
		settingsDialog.add(waitConfirmWindow);
		return settingsDialog;	
	}
	
	public Table buildConfirmDialog() {

		// Starts as "-" and is filled by updateSummary when a non-host receives the settings.
		summaryLabel = new Label("-", StyleFactory.createDefaultLabelStyle());
		summaryLabel.setAlignment(Align.center);
		
		Button acceptButton;
		acceptButton = new TextButton("Vale", StyleFactory.createButtonStyle(screen.getSkin()));
		
		acceptButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				// Accepting validates the settings for this player's table; rejecting, below,
				// sends the same cancel message the host's waiting window uses.
				confirmWindow.setVisible(false); 
				
				Competitor info = screen.getConnection().getPlayer();
				
				int myIndex = info.getTable();
				
				screen.getConnection().sendValidateSettingsGame(myIndex);
			}
		});
		
		Button rejectButton;
		rejectButton = new TextButton(" No estoy de acuerdo. Salir. ", StyleFactory.createButtonStyle(screen.getSkin()));
		
		rejectButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				confirmWindow.setVisible(false); 
				
				Competitor info = screen.getConnection().getPlayer();
				
				int myIndex = info.getTable();
				
				screen.getConnection().sendCancelSettingsGame(myIndex);
			}
		});
		
		confirmWindow = new Window("Ajustes de partida", StyleFactory.createAltWindowStyle(screen.getSkin()));		
		styleWindow(confirmWindow);
		
		confirmWindow.setVisible(false);
		confirmWindow.setMovable(false);
		confirmWindow.setResizable(false);
		confirmWindow.getTitleLabel().setAlignment(Align.center);
		confirmWindow.add(summaryLabel).padTop(5.f).padBottom(5.f).padLeft(10.f).padRight(10.f);
		confirmWindow.row();
		confirmWindow.add(rejectButton).padLeft(5.f).padRight(5.f).padTop(10.f).padBottom(20.f);
		confirmWindow.row();
		confirmWindow.add(acceptButton).padTop(10.f).padBottom(20.f);
		
		Table settingsDialog = new Table();
		settingsDialog.setFillParent(true);
		settingsDialog.add(confirmWindow);
		return settingsDialog;	
	}
	
	/**
	 * Shown to non-host seats by showMatchPlayers and hidden by applyMatchInfo once settings
	 * arrive.
	 */
	public Table buildHostWaitDialog() {
		
		hostWaitWindow = new Window("Ajustes de partida", StyleFactory.createAltWindowStyle(screen.getSkin()));		
		styleWindow(hostWaitWindow);
		
		hostWaitWindow.setVisible(false);
		hostWaitWindow.setMovable(false);
		hostWaitWindow.setResizable(false);
		hostWaitWindow.getTitleLabel().setAlignment(Align.center);
		hostWaitWindow.add(new Label("El host está eligiendo la configuración...", StyleFactory.createDefaultLabelStyle()));
		
		Table settingsDialog = new Table();
		settingsDialog.setFillParent(true);
		settingsDialog.add(hostWaitWindow);
		return settingsDialog;	
	}
	
	public Table buildRankedDialog() {
		
		rankedWindow = new Window("¡Partida clasificatoria!", StyleFactory.createWindowStyle(screen.getSkin()));		
		styleWindow(rankedWindow);
		
		rankedWindow.setVisible(false);
		rankedWindow.setMovable(false);
		rankedWindow.setResizable(false);
		rankedWindow.getTitleLabel().setAlignment(Align.center);
		
		String text = "Estás a punto de jugar una partida de\nclasificación.\nEl resultado de dichas partidas se verá\nreflejado en la tabla.\n\n¿Quieres continuar?";
		Label textLabel = new Label(text, StyleFactory.createBaseLabelStyle());
		textLabel.setAlignment(Align.center);
		// The scale is set on the style's font data, so any other label drawing with that same
		// BitmapFont object is scaled too.
		textLabel.getStyle().font.getData().setScale(0.6f);
		
		final CheckBox dontShowAgain = new CheckBox(" No volver a mostrar", StyleFactory.createCheckBoxStyle(screen.getSkin()));
		dontShowAgain.setChecked(false);
		
		
		TextButton cancelButton = new TextButton("Cancelar", StyleFactory.createButtonStyle(screen.getSkin()));
		cancelButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				Settings.playTurnSound();
				
				// Cancel clears the checkbox so the next showing starts unchecked; Continue leaves
				// it as the player set it.
				dontShowAgain.setChecked(false);
				rankedWindow.setVisible(false);
			}
		});

		TextButton continueButton = new TextButton("Continuar", StyleFactory.createButtonStyle(screen.getSkin()));
		continueButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				Settings.playTurnSound();
				
				// A checked box turns the ranked warning off in Settings and an unchecked one
				// turns it back on; both are written by savePreferences right after.
				if (dontShowAgain.isChecked()) {
					Settings.setShowClassificationTable(false);
				}
				else {
					Settings.setShowClassificationTable(true);
				}
				
				Settings.savePreferences();
				// Uses the table and seat stored by showRankedDialog; the third argument is passed
				// as -1.
				screen.getConnection().sendSitDown(rankedTable, rankedSeat, -1);
				rankedWindow.setVisible(false);
			}
		});
		
		Table dialog = new Table();
		dialog.setFillParent(true);
		rankedWindow.add(textLabel).space(10.f).padLeft(5.f).padRight(5.f).colspan(2);
		rankedWindow.row();
		rankedWindow.add(dontShowAgain).space(10.f).colspan(2);
		rankedWindow.row();
		rankedWindow.add(cancelButton).space(20.f);
		rankedWindow.add(continueButton).space(20.f);
		rankedWindow.row();
		dialog.add(rankedWindow);
		return dialog;	
	}
	
	public Table buildOutdatedDialog() {
		
		// Unlike the settings windows, this one is not passed through styleWindow, so it keeps the
		// style's own colour.
		outdatedWindow = new Window("Versión desactualizada", StyleFactory.createAltWindowStyle(screen.getSkin()));		
		
		outdatedWindow.setVisible(false);
		outdatedWindow.setMovable(false);
		outdatedWindow.setResizable(false);
		outdatedWindow.getTitleLabel().setAlignment(Align.center);

		Label infoLabel = new Label("La versión actual no corresponde con la última\nversión disponible. Para actualizar la\naplicación siga los siguientes pasos:", StyleFactory.createDefaultLabelStyle());
		
		Label infoAndroid = new Label("-App móvil (Android)\n   Para actualizar la aplicación acceda a la\n   PlayStore pulsando la siguiente imagen:", StyleFactory.createDefaultLabelStyle());
		
		Button playStoreIcon = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getGooglePlayIcon()));
		
		playStoreIcon.addListener(new ClickListener() {
			
			@Override
			public void clicked (InputEvent event, float x, float y) {
				
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
            }
		});
		
		Label infoDesktop = new Label("-App de escritorio (PC)\n   Para obtener la última versión de escritorio,\n   por favor, póngase en contacto con el\n   administrador a través del siguiente correo\n   electrónico:\n   contact@studio.example", StyleFactory.createDefaultLabelStyle());
		
		Button returnButton;
		returnButton = new TextButton("Volver al menú", StyleFactory.createButtonStyle(screen.getSkin()));
		
		returnButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				Settings.playTurnSound();
				// Leaving is done through the screen's disconnect; this dialog offers no way to
				// stay in the lobby.
				screen.disconnect(true);
			}
		});
		
		Table dialog = new Table();
		dialog.setFillParent(true);
		outdatedWindow.add(infoLabel).space(10.f).center();
		outdatedWindow.row();
		outdatedWindow.add(infoAndroid).space(10.f).left();
		outdatedWindow.row();
		// The store image is forced into a 200 by 70 cell whatever its texture size.
		outdatedWindow.add(playStoreIcon).space(5.f).center().size(200, 70);
		outdatedWindow.row();
		outdatedWindow.add(infoDesktop).space(10.f).left();
		outdatedWindow.row();
		outdatedWindow.add(returnButton).space(20.f).center();
		dialog.add(outdatedWindow);
		return dialog;	
	}
	
	public Table buildObserverDialog() {
		
		observerWindow = new Window("Modo observador", StyleFactory.createAltWindowStyle(screen.getSkin()));		
		
		observerWindow.setVisible(false);
		observerWindow.setMovable(false);
		observerWindow.setResizable(false);
		styleWindow(observerWindow);
		
		observerWindow.getTitleLabel().setAlignment(Align.center);

		Label infoLabel = new Label("¿Entrar a la partida como observador?", StyleFactory.createDefaultLabelStyle());
		
		Button acceptButton;
		acceptButton = new TextButton("Vale", StyleFactory.createButtonStyle(screen.getSkin()));
		
		Button rejectButton;
		rejectButton = new TextButton("Cancelar", StyleFactory.createButtonStyle(screen.getSkin()));
		
		acceptButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				Settings.playTurnSound();
				
				// Sends the index last stored by showObserverDialog.
				screen.getConnection().sendObserverMode(observeIndex);
			}
		});
		
		rejectButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				Settings.playTurnSound();
				observerWindow.setVisible(false);
			}
		});
		
		Table dialog = new Table();
		dialog.setFillParent(true);
		observerWindow.add(infoLabel).padLeft(10.f).padRight(10.f).colspan(2);
		observerWindow.row();
		observerWindow.add(rejectButton).padTop(15.f).padRight(5.f).padLeft(5.f);
		observerWindow.add(acceptButton).padTop(10.f).padRight(5.f);
		observerWindow.row();
		dialog.add(observerWindow);
		return dialog;	
	}
	
	public Table buildConnectionErrorDialog() {
		
		// Not tinted by styleWindow, like the outdated-version window.
		errorWindow = new Window("Error de conexión", StyleFactory.createAltWindowStyle(screen.getSkin()));		
		
		errorWindow.setVisible(false);
		errorWindow.setMovable(false);
		errorWindow.setResizable(false);
		errorWindow.getTitleLabel().setAlignment(Align.center);

		Label infoLabel = new Label("Se ha perdido la conexión con el servidor.", StyleFactory.createDefaultLabelStyle());
		
		Button returnButton;
		returnButton = new TextButton("Salir", StyleFactory.createButtonStyle(screen.getSkin()));
		
		returnButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				Settings.playTurnSound();
				screen.disconnect(true);
			}
		});
		
		Table dialog = new Table();
		dialog.setFillParent(true);
		errorWindow.add(infoLabel).space(10.f);
		errorWindow.row();
		errorWindow.add(returnButton).space(10.f);
		errorWindow.row();
		dialog.add(errorWindow);
		return dialog;	
	}

	public InvitationDialog getInvitationDialog() {
		return invitationDialog;
	}

	public WarningDialog getWarningDialog() {
		return warningDialog;
	}

	public TournamentDialog getTournamentDialog() {
		return tournamentDialog;
	}
	
	/**
	 * Applies the shared blue tint, about 0.196, 0.294 and 0.980 as RGB fractions with full alpha,
	 * and centres the title.
	 */
	public void styleWindow(Window window) {
		
		window.setColor(new Color(50.f/255.f, 75.f/255.f, 250.f/255.f, 1.f));
		window.getTitleLabel().setAlignment(Align.center);
	}

	/**
	 * The index must be stored before the window opens, because the accept button reads it only
	 * when clicked.
	 */
	public void showObserverDialog(int index) {
		
		this.observeIndex = index;
		this.observerWindow.setVisible(true);
	}

	/**
	 * Covers only the four settings-flow windows; the ranked, observer, outdated and error windows
	 * keep their current visibility.
	 */
	public void hideAllDialogs() {
		
		confirmWindow.setVisible(false);
		hostWaitWindow.setVisible(false);
		waitConfirmWindow.setVisible(false);
		settingsWindow.setVisible(false);
	}

	/**
	 * Call after buildRankedDialog; the stored table and seat replace the -1 defaults.
	 */
	public void showRankedDialog(int table, int seat) {
		
		this.rankedTable = table;
		this.rankedSeat = seat;
		this.rankedWindow.setVisible(true);
	}

	/**
	 * Copies the received settings into BaseGameScreen's static fields. The names differ between
	 * the two sides: sets goes to gamesToWin (shown as games), points to pointsToWin (shown as
	 * stones), gesturesOn to signalsEnabled (signs), laRealOn to laRealEnabled (La Real), and
	 * wildMode to debugMode (frenetic mode).
	 */
	public void applyMatchInfo(int myIndex, Difficulty difficultyInfo, int confirmedCount) {
		
		// Every assignment here must happen before updateSummary, which reads these static fields
		// rather than difficultyInfo.
		BaseGameScreen.aiStyle = difficultyInfo.getLevel();
		BaseGameScreen.gamesToWin = difficultyInfo.getSets();
		BaseGameScreen.pointsToWin = difficultyInfo.getPoints();
		BaseGameScreen.signalsEnabled = difficultyInfo.isGesturesOn();
		BaseGameScreen.laRealEnabled = difficultyInfo.isLaRealOn();
		BaseGameScreen.debugMode = difficultyInfo.isWildMode();
		
		// Seat 0, the host, is already waiting on confirmations and just gets the new count; other
		// seats switch from the host-wait window to the summary.
		if (myIndex == 0) {
			
			// For the host, confirmedCount is shown as the number of players who have confirmed.
			confirmCountLabel.setText("Han confirmado " + confirmedCount + " de 4 jugadores");
			this.waitConfirmWindow.setVisible(true);
		}
		else {
			
			// Builds the text from the static fields set just above and the team labels set by
			// showMatchPlayers.
			updateSummary(difficultyInfo);
			
			this.hostWaitWindow.setVisible(false);
			this.confirmWindow.setVisible(true);
		}
	}
}
