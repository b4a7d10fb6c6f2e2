/*
 * Drives the real menu screen on the headless render thread by finding actors on the current
 * screen's stage and clicking them. Each step runs as its own render-thread task through ui, and
 * later tasks see the screen changes made by earlier ones. Settings persist to the preferences
 * store, so every test snapshots them beforehand and restores them afterwards, then puts a fresh
 * MenuScreen back. The exit test runs main in a child JVM so that ending the program does not end
 * the test run.
 */
package com.rentaren.musonline.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.rentaren.musonline.Headless;
import com.rentaren.musonline.MusOnlineGame2;
import com.rentaren.musonline.OnlineSession;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.game.screen.OfflineGameScreen;

/** The menu, its windows and the settings screen, driven by clicks on the screen's stage. */
class MenuScreenTest
{
	/**
	 * Window titles are matched exactly by window(), so these must equal the shown text, spaces
	 * included.
	 */
	private static final String WELCOME = "\u00a1Bienvenido a Mus Online!";
	private static final String CREDITS = "ExampleStudio \u00a9";

	/**
	 * Filled by savePrefs before each test and written back by restorePrefsAndMenu; JUnit makes a
	 * new instance per test, so it never mixes runs.
	 */
	private final Map<String, Object> savedPrefs = new HashMap<>();

	@BeforeEach
	void savePrefs()
	{
		ui(() -> savedPrefs.putAll(prefs().get()));
	}

	/**
	 * The order matters: the store is cleared before the snapshot is put back, so keys added by
	 * the test disappear; it is flushed before Settings.loadPreferences reads it; and a new menu
	 * leaves the next test on a known screen.
	 */
	@AfterEach
	void restorePrefsAndMenu()
	{
		ui(() -> {
			prefs().clear();
			prefs().put(savedPrefs);
			prefs().flush();
			Settings.loadPreferences();
			showMenu();
		});
	}

	@Test
	void welcomeShowsOnStartUntilDontShowAgainIsSaved()
	{
		ui(() -> {
			Settings.setShowWelcome(true);
			showMenu();
		});
		// A separate task from the one that set the screen, so the checks run against the menu
		// after its set-up.
		ui(() -> {
			assertTrue(window(WELCOME).isVisible());
			// Checking "don't show again" alone is not enough; the setting is checked only after
			// "Continuar" closes the window.
			click(button(" No volver a mostrar"));
			click(button("Continuar"));
			assertFalse(window(WELCOME).isVisible());
			// Reloading from the store proves the value was saved, not just held in memory.
			Settings.loadPreferences();
			assertFalse(Settings.isShowWelcome());
			showMenu();
		});
		// A newly built menu reads the saved setting and keeps the welcome hidden.
		ui(() -> assertFalse(window(WELCOME).isVisible()));
	}

	@Test
	void infoButtonCyclesCreditsAndTutorialAndLinksOpen()
	{
		List<String> opened = new ArrayList<>();
		Net net = Gdx.net;
		// Replaces the platform net with one that records URIs instead of opening them; the
		// finally block always puts the original back for the other tests.
		Gdx.net = new HeadlessNet(new HeadlessApplicationConfiguration())
		{
			@Override
			public boolean openURI(String uri)
			{
				// ArrayList.add always returns true, so every link counts as opened.
				return opened.add(uri);
			}
		};
		try
		{
			ui(() -> {
				Settings.setShowWelcome(false);
				showMenu();
			});
			ui(() -> {
				Button info = imageButton(GameAssets.INSTANCE.restOfImages.getInfoIcon());
				click(info);
				assertTrue(window(CREDITS).isVisible());
				click(imageButton(GameAssets.INSTANCE.restOfImages.getTwitterIcon()));
				click(imageButton(GameAssets.INSTANCE.restOfImages.getGooglePlayIcon()));
				assertEquals(List.of("https://social.example/ExampleStudio", "https://play.google.com/store/apps/details?id=APP_ID"), opened);
				// With welcome set to off, the tutorial opens with its "don't show again" box
				// already checked.
				click(button("\u00bfC\u00f3mo jugar?"));
				assertTrue(window(WELCOME).isVisible());
				assertTrue(((CheckBox) button(" No volver a mostrar")).isChecked());
				// The same info button hides the tutorial and brings the credits back, rather than
				// opening a second window.
				click(info);
				assertFalse(window(WELCOME).isVisible());
				assertTrue(window(CREDITS).isVisible());
				click(button("Aceptar"));
				assertFalse(window(CREDITS).isVisible());
			});
		}
		finally
		{
			Gdx.net = net;
		}
	}

	@Test
	void settingsScreenSavesStretchedViewportForTheMenu()
	{
		ui(() -> {
			Settings.setShowWelcome(false);
			Settings.setStretchViewport(false);
			showMenu();
		});
		ui(() -> click(imageButton(GameAssets.INSTANCE.restOfImages.getMenuConfigButton())));
		ui(() -> {
			assertInstanceOf(ViewportScreen.class, game().getScreen());
			// The two resolution options behave as a pair: checking one unchecks the other.
			click(button(" Resoluci\u00f3n ajustada"));
			assertFalse(((CheckBox) button(" Resoluci\u00f3n real")).isChecked());
			click(button(" Guardar configuraci\u00f3n "));
			assertInstanceOf(MenuScreen.class, game().getScreen());
			// The menu rebuilt after saving uses the saved choice at once, not only after a
			// restart.
			assertInstanceOf(StretchViewport.class, stage().getViewport());
			Settings.loadPreferences();
			assertTrue(Settings.isStretchViewport());
		});
	}

	@Test
	void exitButtonEndsTheProgram() throws Exception
	{
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The child runs this class's main with the same class path; its output is discarded so it
		// cannot fill the pipe and block.
		Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), MenuScreenTest.class.getName())
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		boolean ended = child.waitFor(90, TimeUnit.SECONDS);
		// Always killed, so a child that hangs past 90 seconds does not outlive the test; ended is
		// then false and the assertion fails.
		child.destroyForcibly();
		assertTrue(ended);
		assertEquals(0, child.exitValue());
	}

	/** The program that exitButtonEndsTheProgram runs: start, close the welcome if it shows, "Salir". */
	public static void main(String[] args)
	{
		ui(() -> {
			if (window(WELCOME).isVisible())
				click(button("Continuar"));
		});
		// If "Salir" ends the program, it exits before the next line, with code 0.
		ui(() -> click(button("Salir")));
		// Reached only when "Salir" did not end the program; code 3 makes the parent's exit-code
		// check fail.
		System.exit(3);
	}

	@Test
	void offlineButtonOpensTheGameOnDesktopWhateverTheReviewCount()
	{
		ui(() -> {
			Settings.setShowWelcome(false);
			// Five increments with showReview off must still leave the review prompt hidden when
			// the offline game starts.
			Settings.setShowReview(false);
			for (int i = 0; i < 5; i++)
				Settings.incrementReviewCount();
			showMenu();
		});
		ui(() -> {
			Stage menu = stage();
			click(button("Un jugador (IA)"));
			// The review window is checked while the menu is still shown, before its fade-out
			// replaces the screen.
			assertFalse(window("  \u00a1Ay\u00fadanos a llegar a m\u00e1s gente!  ").isVisible());
			// The headless frames pass no time, so the menu's fade-out is played here.
			for (int i = 0; i < 5 && game().getScreen() instanceof MenuScreen; i++)
				menu.act(1f);
			assertInstanceOf(OfflineGameScreen.class, game().getScreen());
		});
	}

	private static MusOnlineGame2 game()
	{
		return Headless.game();
	}

	private static Preferences prefs()
	{
		return Gdx.app.getPreferences("musonline.set");
	}

	/**
	 * Wraps the Runnable as a task that returns null, so Headless.onRenderThread can run it on the
	 * render thread.
	 */
	private static void ui(Runnable task)
	{
		Headless.onRenderThread(() -> {
			task.run();
			return null;
		});
	}

	private static void showMenu()
	{
		game().setScreen(new MenuScreen(game()));
	}

	private static Stage stage()
	{
		// Only screens that extend BaseScreen work here; any other screen makes the cast throw.
		return ((BaseScreen) game().getScreen()).stage;
	}

	private static void click(Actor actor)
	{
		OnlineSession.click(stage(), actor);
	}

	private static Window window(String title)
	{
		return find(Window.class, w -> w.getTitleLabel().getText().toString().equals(title));
	}

	private static TextButton button(String text)
	{
		return find(TextButton.class, b -> b.getText().toString().equals(text));
	}

	private static Button imageButton(TextureRegion region)
	{
		// Matches the up image by identity, so the icon must be the very TextureRegion instance
		// held by GameAssets, not an equal copy.
		return find(Button.class, b -> b.getStyle().up instanceof TextureRegionDrawable && ((TextureRegionDrawable) b.getStyle().up).getRegion() == region);
	}

	private static <T extends Actor> T find(Class<T> type, Predicate<T> test)
	{
		T found = OnlineSession.find(stage().getRoot(), type, test);
		// Fails as an assertion that names the current screen, instead of a NullPointerException
		// later in the caller.
		if (found == null)
			throw new AssertionError("no " + type.getSimpleName() + " found on " + game().getScreen());
		return found;
	}

	@Test
	void settingsScreenSavesTheLargeGuiSize()
	{
		ui(() -> {
			Settings.setShowWelcome(false);
			Settings.setSizeGuiNormal(true);
			// Opens the settings screen directly, without going through the menu's config button.
			game().setScreen(new ViewportScreen(game()));
		});
		ui(() -> {
			click(button(" Tama\u00f1o grande"));
			assertFalse(((CheckBox) button(" Tama\u00f1o normal")).isChecked());
			click(button(" Guardar configuraci\u00f3n "));
			Settings.loadPreferences();
			assertFalse(Settings.isSizeGuiNormal());
		});
	}
}
