/*
 * Plays a quick tournament against a live server: the user signs in through the UI and sits in a
 * tournament seat, and the other fifteen seats are filled by raw socket.io clients. The shared
 * arrays bots and names are indexed by table offset from the tournament's first table and by
 * chair. This lets tests make a given opponent act or check that every name appears in the
 * bracket. Each UI action runs on the render thread, and state that arrives from the server is
 * polled with Headless.waitFor and a timeout.
 */
package com.rentaren.musonline.tournament;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.rentaren.musonline.Headless;
import com.rentaren.musonline.OnlineSession;
import com.rentaren.musonline.components.widgets.MenuButton;
import com.rentaren.musonline.game.screen.OnlineGameScreen;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.ui.seat.SeatWidget;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * A quick tournament, from a seat taken in its panel to the bracket, the next-match
 * confirmation and leaving. The other fifteen seats are taken by plain socket.io clients.
 */
class TournamentTest
{
	private static final String LEAVE = " Abandonar torneo ";

	/** The other players, by tournament table and chair. */
	private final Socket[][] bots = new Socket[4][4];
	/**
	 * Holds every player's name, the user's included, so the bracket check can look for all
	 * sixteen.
	 */
	private final String[][] names = new String[4][4];

	/**
	 * Only the filled slots hold sockets; null entries are skipped so a test that fails before
	 * filling still cleans up.
	 */
	@AfterEach
	void closeBots()
	{
		Arrays.stream(bots).flatMap(Arrays::stream).filter(s -> s != null).forEach(Socket::close);
	}

	@Test
	void takeATournamentSeatAndLeave() throws Exception
	{
		MatchScreen hall = signInAndSit();
		// Finds the seat widget at the user's own table and chair in the hall.
		SeatWidget seat = Headless.onRenderThread(() -> OnlineSession.find(hall.getStage().getRoot(), SeatWidget.class,
				w -> w.getRow() == hall.getConnection().getPlayer().getTable() && w.getCol() == hall.getConnection().getPlayer().getChair()));
		// Before the tournament starts, the own card on the seat stands the user up.
		Headless.onRenderThread(() -> seat.getChildren().get(1).fire(new ChangeEvent()));
		// A table of -1 shows the server has registered the user as standing.
		assertTrue(Headless.waitFor(() -> hall.getConnection().getPlayer().getTable() == -1, 10000));
		// The first child sits the user back down on the same seat, so the rest of the test runs
		// from a seat taken through the UI.
		Headless.onRenderThread(() -> seat.getChildren().first().fire(new ChangeEvent()));
		assertTrue(Headless.waitFor(() -> hall.getConnection().getPlayer().getTable() == seat.getRow(), 10000));

		int first = fillTournament(hall);
		Stage stage = hall.getStage();
		// The bracket: the tournament's panel shows the sixteen players in their pairs.
		Headless.onRenderThread(() -> ((MenuButton) stage.getRoot().findActor(first == 72 ? "bTournament0" : "bTournament1")).getButton()
				.fire(new ChangeEvent()));
		// The "Pareja 1" placeholder must be gone and every name shown, so a bracket drawn before
		// all players arrive does not pass.
		assertTrue(Headless.waitFor(() -> !OnlineSession.shownText(stage, "Pareja 1")
				&& Arrays.stream(names).flatMap(Arrays::stream).allMatch(n -> OnlineSession.shownText(stage, n)), 10000));
		assertTrue(Headless.waitFor(() -> OnlineSession.shownText(stage, "Cuartos de final"), 10000));

		// The opponents give up: the user's pair waits for the semifinal, in the status window.
		int table = seat.getRow(), chair = seat.getCol();
		// The opponent sits at the next chair round the table; for chair 3 that is (3 + 1) % 4 =
		// 0.
		bots[table - first][(chair + 1) % 4].emit("pullOutTournament");
		assertTrue(Headless.waitFor(() -> OnlineSession.button(stage, LEAVE) != null && !OnlineSession.shownText(stage, "Cuartos de final"), 10000));
		Window confirm = Headless.onRenderThread(() -> {
			OnlineSession.button(stage, LEAVE).fire(new ChangeEvent());
			// The confirmation is the window that holds a label starting with the warning text, so
			// the leave button in the status window is not taken for it.
			return OnlineSession.find(stage.getRoot(), Window.class,
					w -> OnlineSession.find(w, Label.class, l -> l.getText().toString().startsWith("\u00a1Si abandonas")) != null);
		});
		assertTrue(confirm.isVisible());
		// The search stays inside the confirmation window, because the status window has a button
		// with the same text.
		Headless.onRenderThread(() -> OnlineSession.find(confirm, TextButton.class, b -> b.getText().toString().equals(LEAVE)).fire(new ChangeEvent()));
		// Leaving counts only once the server has cleared the tournament flag and the "tournament
		// in progress" window has gone.
		assertTrue(Headless.waitFor(() -> !hall.getConnection().getPlayer().isInTournament() && !OnlineSession.shown(stage, " \u00a1Torneo en curso! "), 10000));
	}

	@Test
	void allFourAcceptTheNextMatch() throws Exception
	{
		MatchScreen hall = signInAndSit();
		int first = fillTournament(hall);
		int table = hall.getConnection().getPlayer().getTable(), chair = hall.getConnection().getPlayer().getChair();
		assertTrue(Headless.waitFor(() -> OnlineSession.shownText(hall.getStage(), "Cuartos de final"), 10000));
		// The other three accept as the client does, with the table of the match.
		for (int c = 1; c < 4; c++)
			bots[table - first][(chair + c) % 4].emit("updateValidateTournamentGame", table);
		// Waits for the three acceptances to reach the user's screen before the user accepts as
		// the fourth.
		assertTrue(Headless.waitFor(() -> OnlineSession.shownText(hall.getStage(), "Han confirmado 3 de 4"), 10000));
		Headless.onRenderThread(() -> OnlineSession.button(hall.getStage(), " Aceptar partida ").fire(new ChangeEvent()));
		// Requires both the screen switch and the game screen's active flag, with a longer timeout
		// than the other waits.
		assertTrue(Headless.waitFor(() -> Headless.game().getScreen() instanceof OnlineGameScreen && OnlineGameScreen.active, 15000));
	}

	/** Signs in and takes a free seat of an open quick tournament through its button in the hall. */
	private static MatchScreen signInAndSit()
	{
		OnlineSession.signIn();
		MatchScreen hall = (MatchScreen) Headless.game().getScreen();
		// Picks a seat at table 72 or higher whose tournament is open and that no player entry
		// holds: rows below 79 use quick tournament 0, and the rest use tournament 1.
		Headless.onRenderThread(() -> OnlineSession.find(hall.getStage().getRoot(), SeatWidget.class, w -> w.getRow() >= 72
				&& hall.getQuickTournaments().get(w.getRow() < 79 ? 0 : 1).getStatus() == Round.RoundStatus.OPEN
				&& hall.getPlayerEntries().stream().noneMatch(s -> s.getTable() == w.getRow() && s.getChair() == w.getCol()))
				.getChildren().first().fire(new ChangeEvent()));
		// Any table of 72 or higher means the server seated the user in one of the quick
		// tournaments.
		assertTrue(Headless.waitFor(() -> hall.getConnection().getPlayer().getTable() >= 72, 10000));
		return hall;
	}

	/** Fills the other fifteen seats, each player signing up, in and sitting down as ServerConnection does. */
	private int fillTournament(MatchScreen hall) throws Exception
	{
		// Table 81, for example, gives first = 79, so the user's row index is 81 - 79 = 2.
		int table = hall.getConnection().getPlayer().getTable(), first = table < 79 ? 72 : 79;
		names[table - first][hall.getConnection().getPlayer().getChair()] = hall.getConnection().getPlayer().getName();
		for (int t = 0; t < 4; t++)
			for (int c = 0; c < 4; c++)
				if (names[t][c] == null)
				{
					// The random suffix gives each bot a new account name, so repeated runs do not
					// collide with earlier sign-ups.
					names[t][c] = "tb" + UUID.randomUUID().toString().substring(0, 6);
					// The server address comes from the musonline.server system property.
					Socket bot = IO.socket(System.getProperty("musonline.server"));
					bot.emit("signUp", names[t][c], OnlineSession.PASSWORD);
					bot.emit("signIn", names[t][c], OnlineSession.PASSWORD, "", false);
					// The seat is sent as the absolute table, first + t, together with the chair.
					bot.emit("sitDown", first + t, c, 0);
					// The three emits are made before connect(); the socket.io client queues them
					// and sends them in order once connected.
					bots[t][c] = bot.connect();
				}
		return first;
	}
}
