/*
 * Drives the online hall (MatchScreen) through its buttons and widgets against the server named by
 * the musonline.server property. enter signs the program's user in and keeps the hall. second
 * connects extra users with their own socket.io clients and waits until the hall lists them.
 * Widget changes run on the render thread through ui and fire. Server answers arrive later, so
 * outcomes are checked with Headless.waitFor and a timeout. Preferences are saved before each test
 * and restored after it, and the extra clients and the hall connection are closed.
 */
package com.rentaren.musonline.screens;

import static com.rentaren.musonline.login.LoginScreenTest.fire;
import static com.rentaren.musonline.login.LoginScreenTest.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.rentaren.musonline.Headless;
import com.rentaren.musonline.OnlineSession;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.components.widgets.MenuButton;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.game.screen.OnlineGameScreen;
import com.rentaren.musonline.game.widgets.AvatarWidget;
import com.rentaren.musonline.login.LoginScreenTest;
import com.rentaren.musonline.tournament.Score;
import com.rentaren.musonline.ui.seat.SeatCard;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The hall (MatchScreen) against the stand-in server, driven through its own
 * buttons; other users, where a test needs them, are plain socket.io clients.
 */
class HallTest
{
	/**
	 * The name returned by signIn, which seat cards, labels and invitation payloads are checked
	 * against.
	 */
	private String me;
	private MatchScreen hall;
	/**
	 * The most recent client from second. others keeps every such client so that leave can
	 * disconnect them all.
	 */
	private Socket other;
	private final List<Socket> others = new ArrayList<>();
	/**
	 * Invitation payloads heard by the extra clients. Socket callbacks add to it off the test
	 * thread while waitFor reads it, hence the concurrent queue.
	 */
	private final Queue<String> heard = new ConcurrentLinkedQueue<>();

	@BeforeEach
	void savePrefs()
	{
		LoginScreenTest.savePreferences();
	}

	@AfterEach
	void leave()
	{
		others.forEach(Socket::disconnect);
		ui(() -> {
			// A test may end in the hall, in the menu or in a game screen. The last case drops the
			// server connection and returns to the menu, so the next test starts from the menu.
			if (Headless.game().getScreen() instanceof MatchScreen)
				hall.disconnect(true);
			else if (!(Headless.game().getScreen() instanceof MenuScreen))
			{
				hall.getConnection().disconnectFromServer(false);
				Headless.game().setScreen(new MenuScreen(Headless.game()));
			}
		});
		// Undoes settings that tests change, such as the classification warning and the news
		// version.
		LoginScreenTest.restorePreferences();
	}

	/**
	 * Actor names are "table-chair": the free seat 21-2 disappears once a user sits there and
	 * comes back on standUp. The ranked tab count and the "Salón 3" count each rise by one while
	 * the user is seated.
	 */
	@Test
	void tablesShowTheServersSeatedUsersAndTheTabsCountThem()
	{
		enter();
		String name = second();
		int tab = count(hall.getRankingScreen().getPanel(2).getParent().getParent(), "Clasificaci\u00f3n");
		int salon = count(hall.getRankingScreen().getPanel(2), "Sal\u00f3n 3");
		other.emit("sitDown", 21, 2, -1);
		assertTrue(Headless.waitFor(() -> seated(name) != null && hall.getStage().getRoot().findActor("21-2") == null, 10000));
		assertEquals(tab + 1, count(hall.getRankingScreen().getPanel(2).getParent().getParent(), "Clasificaci\u00f3n"));
		assertEquals(salon + 1, count(hall.getRankingScreen().getPanel(2), "Sal\u00f3n 3"));
		other.emit("standUp");
		assertTrue(Headless.waitFor(() -> seated(name) == null && hall.getStage().getRoot().findActor("21-2") != null, 10000));
		assertEquals(salon, count(hall.getRankingScreen().getPanel(2), "Sal\u00f3n 3"));
	}

	@Test
	void anotherServerVersionOpensTheOutdatedWindowWhoseButtonLeavesToTheMenu() throws Exception
	{
		enter();
		assertFalse(Headless.onRenderThread(() -> OnlineSession.shown(hall.getStage(), "Versi\u00f3n desactualizada")));
		// The server's initPlayer, as its handler receives it, naming a later version.
		hall.getConnection().socket.listeners("initPlayer").get(0).call(new JSONObject().put("id", me).put("version", "v3.18.0"));
		assertTrue(Headless.waitFor(() -> OnlineSession.shown(hall.getStage(), "Versi\u00f3n desactualizada"), 5000));
		ui(() -> fire(OnlineSession.button(hall.getStage(), "Volver al men\u00fa")));
		assertTrue(Headless.waitFor(() -> Headless.game().getScreen() instanceof MenuScreen, 5000));
	}

	@Test
	void sitDownStandUpAndSitAtARankedTableAfterItsWarning()
	{
		enter();
		// Taking seat 3-2 sets the player's table to 3 and chair to 2. Clicking the user's own
		// seat card stands up, and the table returns to -1.
		ui(() -> fire(hall.getStage().getRoot().findActor("3-2")));
		assertTrue(Headless.waitFor(() -> seated(me) != null && hall.getConnection().getPlayer().getTable() == 3
				&& hall.getConnection().getPlayer().getChair() == 2, 10000));
		ui(() -> fire(seated(me)));
		assertTrue(Headless.waitFor(() -> seated(me) == null && hall.getConnection().getPlayer().getTable() == -1, 10000));
		ui(() -> {
			// With the classification warning on, clicking ranked seat 30-1 only opens the
			// warning. The user is seated after "Continuar".
			Settings.setShowClassificationTable(true);
			fire(tabs().get(1));
			fire(hall.getStage().getRoot().findActor("30-1"));
			assertNull(seated(me));
			fire(OnlineSession.button(hall.getStage(), "Continuar"));
		});
		assertTrue(Headless.waitFor(() -> seated(me) != null && hall.getConnection().getPlayer().getTable() == 30, 10000));
	}

	@Test
	void aFullTableIsWatchedAsObserver()
	{
		enter();
		second();
		// The CPU table after the last one taken; the second user, its host, confirms the settings.
		int table = Headless.onRenderThread(() -> {
			int n = 48;
			for (Score s : hall.getPlayerEntries())
				n = s.getTable() >= n && s.getTable() < 71 ? s.getTable() + 1 : n;
			return n;
		});
		other.emit("sitDown", table, 0, -1);
		// Buttons show table + 1. The watch button is the second sibling after the table's button
		// in the same row.
		TextButton mesa = Headless.onRenderThread(() -> find(hall.getStage().getRoot(), TextButton.class, b -> b.getText().toString().equals("Mesa " + (table + 1))));
		Actor watch = mesa.getParent().getChildren().get(mesa.getParent().getChildren().indexOf(mesa, true) + 2);
		assertTrue(Headless.waitFor(watch::isVisible, 10000));
		ui(() -> {
			fire(tabs().get(2));
			// Opens the salon holding the table: (table - 40) / 8, e.g. table 53 gives salon 1.
			fire(find(hall.getRankingScreen().getPanel(0), TextButton.class, b -> b.getText().toString().contains("Sal\u00f3n " + ((table - 40) / 8))));
			fire(watch);
			assertTrue(OnlineSession.shown(hall.getStage(), "Modo observador"));
			fire(OnlineSession.button(hall.getStage(), "Vale"));
		});
		assertTrue(Headless.waitFor(() -> Headless.game().getScreen() instanceof OnlineGameScreen, 10000));
	}

	@Test
	void hostUnticksLaRealAndTheGameIsPlayedWithoutIt()
	{
		enter();
		// newRound sets laRealEnabled to true, and this game is expected to leave it false.
		OnlineSession.startCpuGame(false, " La Real");
		assertFalse(BaseGameScreen.laRealEnabled);
	}

	@Test
	void aPlayerWhoRejectsTheHostsSettingsAfterAnotherAcceptedLosesTheWaitingWindow()
	{
		enter();
		// Mesa 2: three other users at chairs 0, 1 and 3, the first of them its host; the user takes chair 2.
		for (int c : new int[] { 0, 1, 3 })
		{
			second();
			other.emit("sitDown", 1, c, -1);
		}
		ui(() -> fire(hall.getStage().getRoot().findActor("1-2")));
		assertTrue(Headless.waitFor(() -> OnlineSession.button(hall.getStage(), " No estoy de acuerdo. Salir. ") != null, 10000));
		// Two more confirmations plus the host make 3 of 4. Rejecting after that must still close
		// the waiting window.
		others.get(1).emit("validateSettingsGame", 1);
		others.get(2).emit("validateSettingsGame", 1);
		assertTrue(Headless.waitFor(() -> OnlineSession.shownText(hall.getStage(), "Han confirmado 3 de 4 jugadores"), 10000));
		ui(() -> fire(OnlineSession.button(hall.getStage(), " No estoy de acuerdo. Salir. ")));
		assertTrue(Headless.waitFor(() -> !OnlineSession.shownText(hall.getStage(), "Esperando confirmaci\u00f3n de jugadores..."), 10000));
	}

	@Test
	void hallChatShowsOthersWithABadgeOwnInGreenAndDropsLongMessages()
	{
		enter();
		String name = second();
		other.emit("hallMessage", name, "hola");
		MenuButton chat = Headless.onRenderThread(() -> hall.getStage().getRoot().findActor("bChat"));
		// An unread message from another user shows the chat badge, and opening the chat hides it.
		assertTrue(Headless.waitFor(() -> chat.getTextButton().isVisible(), 10000));
		ui(() -> {
			fire(chat.getButton());
			assertFalse(chat.getTextButton().isVisible());
			assertTrue(OnlineSession.shownText(hall.getStage(), name + ": hola"));
			TextField input = find(hall.getStage().getRoot(), TextField.class, f -> true);
			// A 51-character message is never shown, while "buenas" appears in the user's own
			// green tag.
			input.setText("x".repeat(51));
			fire(OnlineSession.button(hall.getStage(), "Enviar"));
			input.setText("buenas");
			fire(OnlineSession.button(hall.getStage(), "Enviar"));
		});
		assertTrue(Headless.waitFor(() -> OnlineSession.shownText(hall.getStage(), "[#00B800]buenas"), 10000));
		assertFalse(Headless.onRenderThread(() -> OnlineSession.shownText(hall.getStage(), "xxxxx")));
		// A long session: every colour has gone to 99 senders and the next one still gets one.
		ui(() -> {
			// i runs 0 to 594: 595 senders, one past 6 × 99, so the last sender must still be
			// shown.
			for (int i = 0; i <= 6 * 99; i++)
				hall.getMenuPanels().getChatTab().addMessage("s" + i, "hola");
			hall.getMenuPanels().getChatTab().refreshMessages();
		});
		assertTrue(Headless.onRenderThread(() -> OnlineSession.shownText(hall.getStage(), "s594: hola")));
	}

	@Test
	void playersPanelInvitesOnlyFromATable()
	{
		enter();
		String name = second();
		ui(() -> {
			fire(((MenuButton) hall.getStage().getRoot().findActor("bPlayers")).getButton());
			fire(invite(name));
			// An invite from someone not seated only shows a warning. After sitting at 2-0, the
			// invitation sent names the user, table 2 and 3 seats still free.
			assertTrue(OnlineSession.shownText(hall.getStage(), "debes \n estar sentado"));
			fire(OnlineSession.button(hall.getStage(), "Vale"));
			fire(hall.getStage().getRoot().findActor("2-0"));
		});
		assertTrue(Headless.waitFor(() -> seated(me) != null, 10000));
		ui(() -> fire(invite(name)));
		assertTrue(Headless.waitFor(() -> heard.stream().anyMatch(e -> e.contains("\"nameUserFrom\":\"" + me + "\"")
				&& e.contains("\"table\":2") && e.contains("\"remainingPlayers\":3")), 10000), heard.toString());
		assertTrue(Headless.onRenderThread(() -> OnlineSession.shownText(hall.getStage(), "La invitaci\u00f3n ha sido enviada.")));
	}

	@Test
	void newNewsOpenTheNewsPanelOnceAndItsButtonTogglesIt()
	{
		// An older stored news version makes the hall open the news panel by itself and store the
		// newer one. The button then closes the panel and opens it again.
		ui(() -> Settings.setNewsVersion("0"));
		enter();
		assertTrue(Headless.waitFor(() -> OnlineSession.shownText(hall.getStage(), "Servidor de pruebas"), 10000));
		assertEquals("1", Settings.getNewsVersion());
		Button news = Headless.onRenderThread(() -> ((MenuButton) hall.getStage().getRoot().findActor("bNews")).getButton());
		ui(() -> fire(news));
		assertTrue(Headless.waitFor(() -> !OnlineSession.shownText(hall.getStage(), "Servidor de pruebas"), 5000));
		ui(() -> fire(news));
		assertTrue(Headless.onRenderThread(() -> OnlineSession.shownText(hall.getStage(), "Torneos r\u00e1pidos")));
	}

	@Test
	void rankingShowsPointsForASeasonAndGamesForQuickTournaments()
	{
		enter();
		ui(() -> fire(((MenuButton) hall.getStage().getRoot().findActor("bRanking")).getButton()));
		assertTrue(Headless.waitFor(() -> OnlineSession.shownText(hall.getStage(), "P.A: Partidas Abandonadas"), 10000));
		@SuppressWarnings("unchecked")
		SelectBox<String> season = Headless.onRenderThread(() -> find(hall.getStage().getRoot(), SelectBox.class, s -> s.getItems().size == 12));
		// The quick-tournament ranking shows games won and drops the abandoned-games legend that
		// season rankings show.
		ui(() -> season.setSelected("Torneo r\u00e1pido"));
		assertTrue(Headless.waitFor(() -> OnlineSession.shownText(hall.getStage(), " GANADOS "), 10000));
		assertFalse(Headless.onRenderThread(() -> OnlineSession.shownText(hall.getStage(), "P.A: Partidas Abandonadas")));
		// A season already received is shown again from the session.
		ui(() -> {
			season.setSelected("Temporada 10");
			// Season 10 was received earlier in this test, so the session already holds it when it
			// is chosen again.
			assertNotNull(hall.getSession().getRanking(10, 0));
		});
		assertTrue(Headless.waitFor(() -> OnlineSession.shownText(hall.getStage(), "P.A: Partidas Abandonadas"), 5000));
	}

	@Test
	void profileShowsTheUserAndTheChosenAvatarIcon()
	{
		enter();
		ui(() -> {
			fire(((MenuButton) hall.getStage().getRoot().findActor("bUser")).getButton());
			assertTrue(OnlineSession.shownText(hall.getStage(), me));
			fire(find(hall.getStage().getRoot(), AvatarWidget.class, a -> true));
			Window picker = find(hall.getStage().getRoot(), Window.class, w -> w.getTitleLabel().getText().toString().equals("Selecciona un icono"));
			assertTrue(picker.isVisible());
			Array<Actor> icons = new Array<>();
			for (Actor icon : picker.getChildren())
				if (icon instanceof ImageButton)
					icons.add(icon);
			// The third icon button chooses icon 3. The picker closes at once, and the server's
			// answer later sets the user's icon and the widget's image.
			fire(icons.get(2));
			assertFalse(picker.isVisible());
		});
		assertTrue(Headless.waitFor(() -> hall.getConnection().getPlayer().getUserIcon() == 3
				&& ((TextureRegionDrawable) find(hall.getStage().getRoot(), AvatarWidget.class, a -> true).getStyle().imageUp).getRegion()
						== GameAssets.INSTANCE.restOfImages.getAvatarRegion(3, 0), 10000));
	}

	@Test
	void exitButtonLeavesTheHallForTheMenu()
	{
		enter();
		ui(() -> fire(((MenuButton) hall.getStage().getRoot().findActor("bExit")).getButton()));
		assertTrue(Headless.waitFor(() -> Headless.game().getScreen() instanceof MenuScreen, 5000));
		// Leaving the hall also closes the socket.
		assertFalse(hall.getConnection().isSocketConnected());
	}

	private void enter()
	{
		me = OnlineSession.signIn();
		// After signIn the current screen must be the hall, or the cast fails.
		hall = (MatchScreen) Headless.game().getScreen();
	}

	/** Signs a second user in with a plain client and waits until the hall lists it. */
	private String second()
	{
		// A random suffix gives each run a new account name, so signUp is expected to succeed.
		String name = "ot" + UUID.randomUUID().toString().substring(0, 6);
		// A connection of its own, not one shared with the program's socket.
		IO.Options own = new IO.Options();
		// forceNew gives each extra user a separate connection, so several can be signed in at
		// once.
		own.forceNew = true;
		Socket socket = other = IO.socket(java.net.URI.create(System.getProperty("musonline.server")), own);
		others.add(socket);
		// Registers and signs in as soon as the server sends initPlayer, which arrives after
		// connect.
		socket.on("initPlayer", a -> {
			socket.emit("signUp", name, OnlineSession.PASSWORD);
			socket.emit("signIn", name, OnlineSession.PASSWORD, "", false);
		}).on("invitationGame", a -> heard.add(a[0].toString()))
				.on("startSettingsGame", a -> socket.emit("sendSettingsGame", 0, "Intermedio", 2, 30, true, true, false));
		socket.connect();
		assertTrue(Headless.waitFor(() -> hall.getPlayerEntries().stream().anyMatch(s -> s.getName().equals(name)), 10000));
		return name;
	}

	private SeatCard seated(String name)
	{
		// Returns null when no seat card carries this name, which the tests use to mean the user
		// is not seated.
		return OnlineSession.find(hall.getStage().getRoot(), SeatCard.class, c -> c.getLabel().equals(name));
	}

	/** The three mode tabs, as the row shows them: Clasificación, Clasificación, CPU. */
	private Array<Actor> tabs()
	{
		// Finds the row through its "CPU (" button and returns every child of that row. Tests
		// click index 1 for ranked tables and index 2 for CPU tables.
		return ((Table) find(hall.getStage().getRoot(), TextButton.class, b -> b.getText().toString().contains("CPU (")).getParent()).getChildren();
	}

	/** The invite button on the players panel's row of this user. */
	private Actor invite(String name)
	{
		// The players panel row is the only parent with four children that holds this name. Its
		// fourth child is the invite button.
		Label label = find(hall.getStage().getRoot(), Label.class, l -> l.getText().toString().equals(name) && l.getParent().getChildren().size == 4);
		return label.getParent().getChildren().get(3);
	}

	/** The number a tab shows, e.g. 2 for "[BLACK]Salón 3 ([#0057FF]2[])". */
	private int count(Group group, String tab)
	{
		return Headless.onRenderThread(() -> {
			String text = find(group, TextButton.class, b -> b.getText().toString().contains(tab + " (")).getText().toString();
			// 9 is the length of "[#0057FF]", so the substring is the number up to the closing
			// "[]".
			return Integer.parseInt(text.substring(text.indexOf("[#0057FF]") + 9, text.indexOf("[]")));
		});
	}

	private static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> test)
	{
		// Fails the test naming the widget type, instead of returning null for a later call to
		// fail on.
		T found = OnlineSession.find(group, type, test);
		assertNotNull(found, "no such " + type.getSimpleName());
		return found;
	}
}
