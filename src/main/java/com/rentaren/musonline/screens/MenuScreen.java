/*
 * Builds and runs the main menu. Show picks a stretch or fit viewport of 450 by 800 world units
 * from the stored setting, creates a fresh stage that takes input, and builds the layout. The
 * layout is a stack of full-size tables: background, menu buttons, top icon bar, and three overlay
 * windows for credits, the welcome tutorial and a rating request. The windows are fields so that
 * listeners built in other methods can show or hide them, and choices made in them go through
 * Settings. Hiding disposes stage and skin, which the next show rebuilds.
 */
package com.rentaren.musonline.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.rentaren.musonline.MusOnlineGame2;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.GameConstants.Confirmation;
import com.rentaren.musonline.assets.GameConstants.ScreenType;
import com.rentaren.musonline.assets.GameConstants.YesNoAnswer;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.game.screen.OfflineGameScreen;
import com.rentaren.musonline.login.LoginScreen;

/**
 * Menu screen.
 */
public class MenuScreen extends BaseScreen {
	private static final String tag = MenuScreen.class.getName();

	/**
	 * Chosen anew on every show from Settings, so a changed stretch choice applies the next time
	 * the menu is shown.
	 */
	private Viewport viewport;
	/**
	 * Loaded in buildLayout before any builder runs, since the StyleFactory calls here take it;
	 * disposed in hide.
	 */
	private Skin skin;
	/**
	 * Overlay windows are fields because listeners created in other builder methods toggle their
	 * visibility; they stay null until buildLayout has run.
	 */
	private Window tutorialWindow;
	private Window creditsWindow;
	private Window ratingWindow;
	/**
	 * Read by the continue button to set the welcome flag, and reset by the how-to-play button
	 * from the stored flag.
	 */
	private CheckBox dontShowAgain;

	public MenuScreen(Game game) {
		super(game);
	}

	/**
	 * Full-screen background image sized to the 450 by 800 world, placed first so it sits under
	 * every other table in the stack.
	 */
	private Table buildBackground() {

		Button buttonBg = new Button(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getMenuBackground()));
		// Disabled so touching the image-only button never toggles it.
		buttonBg.setDisabled(true);
		Table table = new Table();
		table.setFillParent(true);
		table.left().top();
		table.add(buttonBg).size(450, 800);

		return table;
	}

	/**
	 * Creates the centered column of online, single-player and exit buttons; each handler leaves
	 * the menu by a different route.
	 */
	private Table buildMenuButtons() {
		// Creating menu buttons.
		TextButton btOnline = new TextButton("Partida Online", StyleFactory.createRoundButtonDisabledStyle(skin));
		// Switches straight to the login screen, with no fade.
		btOnline.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				game.setScreen(new LoginScreen(game, false));

			}
		});

		TextButton btOffline = new TextButton("Un jugador (IA)", StyleFactory.createRoundButtonDisabledStyle(skin));
		btOffline.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				// The rating request takes priority over starting a game only when all three hold:
				// no review recorded, a count of at least 5, and an Android build. For example, a
				// count of 5 on Android with no review shows the rating window and starts nothing,
				// while on desktop the same count goes straight to the game.
				if (!Settings.isShowReview() && Settings.getReviewCount() >= 5 && Gdx.app.getType() == Application.ApplicationType.Android) {
					ratingWindow.setVisible(true);

				} else {
					// Fades the menu out first; the game screen is set only when the fade action
					// finishes.
					fadeOutTo(stage, new OfflineGameScreen(game, YesNoAnswer.YES, Confirmation.NO));
				}
			}
		});

		// Testing

		TextButton btTesting = new TextButton("TESTING (IA)", StyleFactory.createRoundButtonDisabledStyle(skin));
		btTesting.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.setScreen(new OfflineGameScreen(game, YesNoAnswer.YES, Confirmation.YES));
			}
		});

		// Exit button.
		TextButton btExit = new TextButton("Salir", StyleFactory.createRoundButtonStyle(skin));
		btExit.setColor(Color.RED);
		btExit.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Hide runs first, so the stage and skin are disposed before the exit request.
				hide();
				MusOnlineGame2.exitApplication();
			}

		});

		// Table with menu buttons
		Table buttonTable = new Table();
		// Table spacing between neighbouring cells takes the larger of their two values, so the
		// 160 on the exit cell sets it well apart from the play buttons.
		buttonTable.center();
		buttonTable.add(btOnline).size(173.07693f, 69.565216f).space(40f);
		buttonTable.row();
		buttonTable.add(btOffline).size(173.07693f, 69.565216f).space(40f);
		buttonTable.row();
		buttonTable.add(btExit).size(150, 59.701496f).space(160f);

		return buttonTable;
	}

	/**
	 * Builds the info and settings icons; the settings icon opens ViewportScreen directly, and
	 * that screen returns to a new MenuScreen after saving.
	 */
	private Table buildTopBar() {
		GameAssets assets = GameAssets.INSTANCE;
		Button btInfo = new Button(new TextureRegionDrawable(assets.restOfImages.getInfoIcon()));
		btInfo.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				// The info button cycles the overlays. If the tutorial is shown and credits
				// hidden, it swaps to credits. If both are shown, it hides only the tutorial. If
				// only credits are shown, it hides them. If neither is shown, it opens credits.
				if (tutorialWindow.isVisible() && !creditsWindow.isVisible()) {
					tutorialWindow.setVisible(false);
					creditsWindow.setVisible(true);
				} else if (tutorialWindow.isVisible()) {
					tutorialWindow.setVisible(false);
				} else if (creditsWindow.isVisible()) {
					creditsWindow.setVisible(false);
				} else {
					creditsWindow.setVisible(true);
				}

			}
		});

		Button btSettings = new Button(new TextureRegionDrawable(assets.restOfImages.getMenuConfigButton()));
		btSettings.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				game.setScreen(new ViewportScreen(game));
			}
		});

		// Table with top buttons
		Table topTable = new Table();
		// The empty actor expands to absorb all spare space, pushing the icon row to the bottom of
		// the stack-sized table.
		topTable.add(new Actor()).expand();

		// Cells of the following row default to left alignment.
		topTable.row().left();
		topTable.add(btInfo).size(50, 50);
		topTable.add(btSettings).size(50, 50);

		return topTable;
	}

	/**
	 * Must run after show has created the stage, because it clears the stage and fills it with one
	 * stack. Skin is loaded before the builders that need it. Cross-builder listeners, such as
	 * how-to-play using the tutorial window and checkbox built later, only run after every field
	 * is set.
	 */
	private void buildLayout() {
		skin = new Skin(Gdx.files.internal("skins/uiskin/uiskin.json"), new TextureAtlas("skins/uiskin/uiskin.atlas"));

		Table backgroundTable = buildBackground();
		Table buttonTable = buildMenuButtons();
		Table topTable = buildTopBar();
		Table creditsTable = buildCredits();
		Table tutorialTable = buildTutorial();
		Table ratingTable = buildRatingDialog();

		// Creating stack.
		stage.clear();
		// A Stack sizes each child to its own 450 by 800 and draws later children on top, so the
		// rating window covers everything and the background lies underneath.
		Stack stack = new Stack();
		stage.addActor(stack);
		stack.setSize(450, 800);

		// Adding the tables to the stack in order.
		stack.add(backgroundTable);
		// Insertion order is drawing order; reordering these lines changes which overlay lies over
		// another.
		stack.add(buttonTable);
		stack.add(topTable);
		stack.add(creditsTable);
		stack.add(tutorialTable);
		stack.add(ratingTable);
	}

	private Table buildTutorial() {
		// Details about the modes of play.
		tutorialWindow = new Window("\u00a1Bienvenido a Mus Online!", StyleFactory.createWindowStyle(skin));
		// Shares its tint and centered title with the credits window.
		styleWindow(tutorialWindow);
		// The welcome window opens on every build while the stored welcome flag is set.
		if (Settings.isShowWelcome()) {
			tutorialWindow.setVisible(true);
		} else {
			tutorialWindow.setVisible(false);
		}
		tutorialWindow.setMovable(false);
		tutorialWindow.setResizable(false);

		// Label for main info of the tutorial.
		Label infoTutorial = new Label("                          Partida Online\n \u00a1\u00danete al sal\u00f3n y juega contra otros jugadores!\n Juega partidas p\u00fablicas o demuestra tu nivel en\n en el modo clasificaci\u00f3n.\n\n                          Un jugador (IA)\n Si no tienes internet o prefieres jugar solo \n prueba tu capacidad jugando contra la m\u00e1quina. \n\n Contacta con nosotros a trav\u00e9s de las redes\n sociales en el bot\u00f3n de informaci\u00f3n.",
				StyleFactory.createBaseLabelStyle());
		// Scales the BitmapFont data held by the style rather than only this label, so any label
		// drawing with that same font object is scaled too.
		infoTutorial.getStyle().font.getData().setScale(0.6f);

		// Won't see again the welcome window checkbox.
		dontShowAgain = new CheckBox(" No volver a mostrar", StyleFactory.createCheckBoxStyle(skin));
		// Always starts unchecked on build; the how-to-play button resyncs it from the stored flag
		// when it reopens the window.
		dontShowAgain.setChecked(false);

		// Button to close the welcome/tutorial window.
		TextButton btContinue = new TextButton("Continuar", StyleFactory.createButtonStyle(skin));
		btContinue.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				// A checked box turns the welcome flag off, so buildTutorial keeps the window
				// hidden on later builds; unchecked keeps it showing.
				if (dontShowAgain.isChecked()) {
					Settings.setShowWelcome(false);
				} else {
					Settings.setShowWelcome(true);
				}
				// Persists the choice before the window closes.
				Settings.savePreferences();
				tutorialWindow.setVisible(false);
			}
		});

		// Table that will contain the tutorial window.
		Table table = new Table();
		table.setFillParent(true);

		tutorialWindow.add(infoTutorial).space(10f);
		tutorialWindow.row();
		tutorialWindow.add(dontShowAgain).space(10f);
		tutorialWindow.row();
		tutorialWindow.add(btContinue).space(10f);
		tutorialWindow.row();

		table.add(tutorialWindow);

		return table;
	}

	/**
	 * Builds the hidden credits window with link, contact and store entries, plus buttons to open
	 * the tutorial and to close.
	 */
	private Table buildCredits() {
		GameAssets assets = GameAssets.INSTANCE;
		// Social network button.
		Button btTwitter = new Button(new TextureRegionDrawable(assets.restOfImages.getTwitterIcon()));
		// Opens an external link through the platform's URI handler; the developer label below
		// opens the same link on click.
		btTwitter.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Gdx.net.openURI("https://social.example/ExampleStudio");
			}
		});

		// Developer logo.
		Button developerLogo = new Button(new TextureRegionDrawable(assets.restOfImages.getDeveloperLogo()));

		// Info label - Developer.
		Label devLabel = new Label("ExampleStudio", StyleFactory.createPlainLabelStyle());
		devLabel.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI("https://social.example/ExampleStudio");
			}
		});

		// Info label - Contact details.
		Label infoCredits = new Label("contact@studio.example", StyleFactory.createPlainLabelStyle());
		// Application version label.
		Label lbVersion = new Label("v3.17.0", StyleFactory.createPlainLabelStyle());
		lbVersion.setColor(Color.RED);

		// Google Play button.
		Button btGooglePlay = new Button(new TextureRegionDrawable(assets.restOfImages.getGooglePlayIcon()));
		btGooglePlay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=APP_ID");
			}
		});

		// How to play button.
		TextButton btHowToPlay = new TextButton("\u00bfC\u00f3mo jugar?", StyleFactory.createButtonStyle(skin));
		btHowToPlay.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				// Inverts the stored welcome flag into the checkbox, so the window reopens showing
				// the saved choice, and pressing continue without changes writes it back
				// unchanged.
				if (Settings.isShowWelcome()) {
					dontShowAgain.setChecked(false);
				} else {
					dontShowAgain.setChecked(true);
				}
				tutorialWindow.setVisible(true);
			}

		});

		// Button to close the credits window.
		TextButton btAccept = new TextButton("Aceptar", StyleFactory.createButtonStyle(skin));
		// Closes only the credits window; the tutorial, if open, stays visible.
		btAccept.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Settings.playTurnSound();
				creditsWindow.setVisible(false);
			}
		});

		// Starts hidden and fixed in place; the info button or the single overlay logic above
		// opens it.
		creditsWindow = new Window("ExampleStudio \u00a9", StyleFactory.createWindowStyle(skin));
		styleWindow(creditsWindow);
		creditsWindow.setVisible(false);
		creditsWindow.setMovable(false);
		creditsWindow.setResizable(false);

		Table table = new Table();
		table.setFillParent(true);
		table.setVisible(true);
		// Two-column grid: an icon on the left and text on the right for two rows, then the store,
		// tutorial, close and version entries each span both columns.
		creditsWindow.add(btTwitter).size(85f, 55f).padTop(10f);
		creditsWindow.add(devLabel).left().space(10f);
		creditsWindow.row();
		creditsWindow.add(developerLogo).size(85, 55f).padTop(5f);
		creditsWindow.add(infoCredits).space(10f).padRight(10f);
		creditsWindow.row();
		creditsWindow.add(btGooglePlay).size(220, 90).colspan(2).space(10f);
		creditsWindow.row();
		creditsWindow.add(btHowToPlay).colspan(2).space(20f);
		creditsWindow.row();
		creditsWindow.add(btAccept).colspan(2);
		creditsWindow.row();
		creditsWindow.add(lbVersion).colspan(2).right();

		table.add(creditsWindow);

		return table;
	}

	/**
	 * Shared styling for the tutorial and credits windows: a fixed tint colour applied when the
	 * window draws, and a centered title.
	 */
	private void styleWindow(Window window) {
		window.setColor(new Color(0.19607843f, 0.29411766f, 0.98039216f, 1f));
		window.getTitleLabel().setAlignment(Align.center);
	}

	/**
	 * Overrides the base disposal without calling it, so only the log line runs; sound and the
	 * shared assets are left as they are.
	 */
	@Override
	public void dispose() {
		Gdx.app.log(tag, "**Metodo DISPOSE**");
	}

	/**
	 * Game.setScreen calls hide on the outgoing screen, so every switch away from the menu
	 * disposes the stage and skin, and only a new show makes the screen usable again.
	 */
	@Override
	public void hide() {
		Gdx.app.log(tag, "**Metodo HIDE**");
		stage.dispose();
		skin.dispose();
	}

	@Override
	public void pause() {
		Gdx.app.log(tag, "*METODO PAUSE*");
	}

	@Override
	public void resume() {
	}

	/**
	 * Builds the hidden rating window that the single-player button opens; both of its buttons
	 * close it.
	 */
	public Table buildRatingDialog() {
		// Label for rating description
		Label infoEvaluation = new Label("D\u00e9janos una valoraci\u00f3n en la\nPlay Store y ay\u00fadanos a llegar a m\u00e1s personas.\n\n\u00a1Val\u00f3ranos y juega sin l\u00edmites!",
				StyleFactory.createDefaultLabelStyle());
		infoEvaluation.setAlignment(Align.center);

		// Rating now button.
		TextButton btEvaluate = new TextButton(" \u00a1Dejar valoraci\u00f3n! ", StyleFactory.createButtonStyle(skin));
		btEvaluate.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				ratingWindow.setVisible(false);
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=APP_ID");
				// Marks the review as given, which stops the single-player button from showing
				// this window again.
				Settings.setShowReview(true);
			}
		});

		// Rating later button.
		TextButton btLater = new TextButton(" Quiz\u00e1s m\u00e1s tarde ", StyleFactory.createButtonStyle(skin));
		btLater.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				ratingWindow.setVisible(false);

			}
		});

		ratingWindow = new Window("  \u00a1Ay\u00fadanos a llegar a m\u00e1s gente!  ", StyleFactory.createAltWindowStyle(skin));
		// Colour built from a packed RGBA8888 int.
		ratingWindow.setColor(new Color(0x70d552ff));
		ratingWindow.setVisible(false);
		ratingWindow.setMovable(false);
		ratingWindow.setResizable(false);
		ratingWindow.getTitleLabel().setAlignment(Align.center);
		// The message spans both columns, and the two buttons share the row below it.
		ratingWindow.add(infoEvaluation).padLeft(10).padRight(10).padTop(5).padBottom(5).colspan(2);
		ratingWindow.row();
		ratingWindow.add(btEvaluate).padBottom(20).padTop(20);
		ratingWindow.add(btLater).padBottom(20).padLeft(20).padRight(5).padTop(20);

		Table table = new Table();
		table.setFillParent(true);
		table.add(ratingWindow);

		return table;
	}

	/**
	 * Clears to black each frame, then acts and draws; acting is what advances fade actions and so
	 * the delayed switch in fadeOutTo.
	 */
	@Override
	public void render(float delta) {

		// Set background color (black).
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Update and draw the game.
		stage.act(delta);
		stage.draw();
		// Keeps debug outlines off for every actor on each frame.
		stage.setDebugAll(false);

	}

	@Override
	public void resize(int width, int height) {
		// True recenters the camera on the world, so the 450 by 800 layout stays placed after a
		// window size change.
		stage.getViewport().update(width, height, true);

	}

	/**
	 * Runs when the game sets this screen; it creates the viewport, then the stage, then the
	 * layout, in that order because buildLayout clears and fills the stage.
	 */
	@Override
	public void show() {
		// Records the active screen in a shared static field.
		GameConstants.currentScreen = ScreenType.MENU;
		if (Settings.isStretchViewport()) {
			viewport = new StretchViewport(450, 800);
		} else {
			viewport = new FitViewport(450, 800);
		}
		stage = new Stage(viewport);
		// Input goes to the new stage, so buttons receive touches only after show.
		Gdx.input.setInputProcessor(stage);
		buildLayout();

	}
}
