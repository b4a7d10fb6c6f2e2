/*
 * Drives LoginScreen's login and register panels against the server named by the musonline.server
 * property: fields are filled, buttons fired and status labels polled for the server's replies.
 * Each test saves the musonline.set preferences before it runs and restores them after, because a
 * sign-in writes credentials there. The public helpers open the screen and wait for initPlayer,
 * register and enter the hall, poll texts, and run work on the render thread, so that other test
 * classes can reuse them.
 */
package com.rentaren.musonline.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.rentaren.musonline.Headless;
import com.rentaren.musonline.OnlineSession;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.core.ServerConnection;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.screens.MenuScreen;

/**
 * The login screen as the menu's "Partida Online" opens it, against the stand-in server:
 * sign up, sign in, the errors told, the saved credentials, the reload path and the way back.
 */
public class LoginScreenTest
{
	/**
	 * Entries are only ever added by putAll and never removed, so restoring writes back every key
	 * saved so far.
	 */
	private static final Map<String, Object> savedPrefs = new HashMap<>();

	@BeforeEach
	void savePrefs()
	{
		savePreferences();
	}

	@AfterEach
	void restorePrefs()
	{
		restorePreferences();
	}

	@Test
	void signUpAndSignInReachTheHallAndTheNameIsPrefilledNextTime()
	{
		String name = unique("ok");
		MatchScreen hall = enterHall(name);
		assertEquals(name, hall.getConnection().getPlayer().getName());
		// The hall is disconnected before a new login screen connects.
		ui(() -> hall.disconnect(true));
		LoginScreen login = open(false);
		ui(() -> {
			// The saved credentials fill the fields: the name, and the password signUp built from
			// it.
			assertEquals(name, login.loginPanel.usernameField.getText());
			assertEquals("pw-" + name, login.loginPanel.passwordField.getText());
			login.disconnect(true);
		});
	}

	@Test
	void emptyFieldTakenNameAndWrongPasswordAreToldThenBackToTheMenu()
	{
		String name = unique("er");
		LoginScreen login = open(false);
		LoginPanel panel = login.loginPanel;
		ui(() -> {
			// The empty-field message is set within the same call, with no server reply awaited,
			// and the panel's active flag stays false.
			panel.usernameField.setText("");
			panel.passwordField.setText("x");
			fire(panel.loginButton);
			assertEquals("Introduzca usuario y contraseña.", panel.statusLabel.getText().toString());
			assertFalse(panel.active);
		});
		// A new name registers; registering the same name again is refused on the register panel.
		signUp(login, name);
		waitText(panel.statusLabel::getText, "¡Registrado! Inicie sesión.");
		signUp(login, name);
		waitText(login.registerPanel.statusLabel::getText, "Ese nombre ya está en uso.");
		ui(() -> {
			// Volver returns to the login panel, which still holds the registered name, so only
			// the password is wrong.
			fire(find(login.registerPanel.getTable(), TextButton.class, b -> b.getText().toString().equals("Volver")));
			assertTrue(panel.getTable().isVisible());
			panel.passwordField.setText("wrong");
			fire(panel.loginButton);
		});
		waitText(panel.statusLabel::getText, "Nombre o contraseña incorrectos.");
		// Menú is searched for from the stage root, outside the panel's table.
		ui(() -> fire(find(panel.getTable().getStage().getRoot(), TextButton.class, b -> b.getText().toString().equals("Menú"))));
		assertTrue(Headless.waitFor(() -> Headless.game().getScreen() instanceof MenuScreen, 5000));
		// Leaving to the menu also closes the socket.
		assertFalse(Headless.onRenderThread(() -> login.getConnection().isSocketConnected()));
	}

	@Test
	void reloadWithNoGameTellsTheServerErrorAndShowsTheWayBackAfterTheDelay() throws Exception
	{
		LoginScreen first = open(false);
		ui(() -> {
			first.loginPanel.usernameField.setText(unique("no"));
			first.loginPanel.passwordField.setText("x");
			fire(first.loginPanel.loginButton);
		});
		waitText(first.loginPanel.statusLabel::getText, "Nombre o contraseña incorrectos.");
		// On the reload path neither login button shows at first; the server's error text comes
		// first and delayedButton follows.
		LoginScreen reload = open(true);
		ui(() -> {
			assertFalse(reload.loginPanel.loginButton.isVisible());
			assertFalse(reload.loginPanel.delayedButton.isVisible());
		});
		waitText(reload.loginPanel.statusLabel::getText, "No se ha podido recargar la partida.");
		assertTrue(Headless.waitFor(() -> reload.loginPanel.delayedButton.isVisible(), 5000));
		ui(() -> fire(reload.loginPanel.delayedButton));
		assertTrue(Headless.waitFor(() -> Headless.game().getScreen() instanceof MenuScreen, 5000));

		// No connection can be set up (an address no socket takes): the way back still shows.
		Field shared = ServerConnection.class.getDeclaredField("instance");
		shared.setAccessible(true);
		Object connection = shared.get(null);
		String server = System.getProperty("musonline.server");
		shared.set(null, null);
		System.setProperty("musonline.server", "http://no server");
		try
		{
			ui(() -> {
				LoginScreen login = new LoginScreen(Headless.game(), true);
				login.show();
				// One render of 2.5 seconds of frame time must be enough for the way back to show.
				login.render(2.5f);
				assertTrue(login.loginPanel.delayedButton.isVisible());
			});
		}
		finally
		{
			// The old connection and address are put back whatever happens, so later tests still
			// reach the server.
			shared.set(null, connection);
			System.setProperty("musonline.server", server);
		}
	}

	// ---- shared with the hall tests ----

	public static String unique(String prefix)
	{
		// The modulus is 36^5, so the base-36 suffix has at most five digits; with prefix "ok" a
		// name is at most seven characters.
		return prefix + Long.toString(System.nanoTime() % 60466176L, 36);
	}

	/** Opens the login screen as MenuScreen does and waits for the server's initPlayer. */
	public static LoginScreen open(boolean reload)
	{
		LoginScreen login = Headless.onRenderThread(() -> {
			LoginScreen screen = new LoginScreen(Headless.game(), reload);
			Headless.game().setScreen(screen);
			return screen;
		});
		ServerConnection c = login.getConnection();
		// A connected socket with a player set means initPlayer has arrived; the failure message
		// names the server address.
		assertTrue(Headless.waitFor(() -> c.isSocketConnected() && c.getPlayer() != null, 10000), "no initPlayer from " + System.getProperty("musonline.server"));
		return login;
	}

	/** Signs up and in through the two forms, as a new user does, and waits for the hall. */
	public static MatchScreen enterHall(String name)
	{
		LoginScreen login = open(false);
		signUp(login, name);
		// Registering puts the name into the login field, as checked below, so only the button
		// needs firing.
		waitText(login.loginPanel.statusLabel::getText, "¡Registrado! Inicie sesión.");
		ui(() -> {
			assertEquals(name, login.loginPanel.usernameField.getText());
			fire(login.loginPanel.loginButton);
		});
		assertTrue(Headless.waitFor(() -> Headless.game().getScreen() instanceof MatchScreen, 10000));
		return (MatchScreen) Headless.game().getScreen();
	}

	private static void signUp(LoginScreen login, String name)
	{
		ui(() -> {
			// The register button is fired only from the login panel; on a second call the
			// register form is already open.
			if (login.loginPanel.getTable().isVisible())
				fire(login.loginPanel.registerButton);
			Group form = login.registerPanel.getTable();
			assertTrue(form.isVisible());
			// The fields are told apart by their hint text, and the password is "pw-" plus the
			// name, which the prefill test expects.
			find(form, TextField.class, f -> f.getMessageText().equals("Usuario")).setText(name);
			find(form, TextField.class, f -> f.getMessageText().equals("Contraseña")).setText("pw-" + name);
			// The status is cleared first so that waitText sees the new reply and not the previous
			// one.
			login.registerPanel.statusLabel.setText("");
			fire(find(form, TextButton.class, b -> b.getText().toString().equals("Registrarse")));
		});
	}

	public static void savePreferences()
	{
		// All Preferences access here runs on the render thread.
		ui(() -> savedPrefs.putAll(prefs().get()));
	}

	public static void restorePreferences()
	{
		ui(() -> {
			// Clearing first drops keys the test added; flush writes the file, and loadPreferences
			// makes Settings read it again.
			prefs().clear();
			prefs().put(savedPrefs);
			prefs().flush();
			Settings.loadPreferences();
		});
	}

	private static Preferences prefs()
	{
		return Gdx.app.getPreferences("musonline.set");
	}

	public static void waitText(java.util.function.Supplier<CharSequence> text, String expected)
	{
		// On failure the message shows the text last seen, read on the render thread.
		assertTrue(Headless.waitFor(() -> text.get().toString().equals(expected), 10000), "told: " + Headless.onRenderThread(text::get));
	}

	public static void ui(Runnable task)
	{
		Headless.onRenderThread(() -> {
			task.run();
			return null;
		});
	}

	/** A click on a visible button, through its listeners. */
	public static void fire(Actor actor)
	{
		// The actor and all its ancestors must be visible, as for a real click.
		assertTrue(actor.isVisible() && actor.ascendantsVisible(), actor + " is hidden");
		actor.fire(new ChangeEvent());
	}

	private static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> test)
	{
		T found = OnlineSession.find(group, type, test);
		assertNotNull(found, "no such " + type.getSimpleName());
		return found;
	}
}
