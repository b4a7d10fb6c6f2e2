/*
 * Tests ServerConnection end to end through OnlineSession and Headless. One test signs in, checks
 * the hall's lists, then starts a CPU game and waits for the first action to come back. The other
 * opens a second raw socket.io client with its own user and sends the first user a malformed
 * invitation and then a proper one. Screen state is read through Headless.onRenderThread, and
 * anything fed by server events is polled with Headless.waitFor under a time limit.
 */
package com.rentaren.musonline.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.rentaren.musonline.Headless;
import com.rentaren.musonline.OnlineSession;
import com.rentaren.musonline.game.screen.OnlineGameScreen;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.tournament.Score;

import io.socket.client.IO;
import io.socket.client.Socket;

/** ServerConnection against the stand-in server: sign-in, the hall data, a relayed action, a bad payload. */
class ServerConnectionTest
{
	@Test
	void signInHallDataAndOneRelayedAction()
	{
		String name = OnlineSession.signIn();
		// After sign-in the current screen is expected to be the hall, hence the cast.
		MatchScreen hall = (MatchScreen) Headless.game().getScreen();
		Headless.onRenderThread(() -> {
			// get() throws when the signed-in name is missing from the player entries, failing the
			// test; a user just signed in sits at table -1.
			Score me = hall.getPlayerEntries().stream().filter(s -> s.getName().equals(name)).findFirst().get();
			assertEquals(-1, me.getTable());
			assertEquals(2, hall.getQuickTournaments().size());
			return null;
		});
		OnlineGameScreen game = OnlineSession.startCpuGame(false);
		// The first action, the user's or a CPU seat's sent by this host, comes back with id 1.
		assertTrue(Headless.waitFor(() -> OnlineSession.play(game) && game.getMatchData().getLastEventId() >= 1, 10000));
		// lostEvents must report false, read on the render thread where the match data changes.
		assertFalse(Headless.onRenderThread(() -> OnlineSession.lostEvents(game)));
	}

	@Test
	void payloadMissingAKeyIsDroppedAndTheConnectionGoesOn() throws Exception
	{
		String name = OnlineSession.signIn();
		MatchScreen hall = (MatchScreen) Headless.game().getScreen();
		// A six-character UUID slice gives the inviting user a fresh name each run, so its signUp
		// never meets a taken name.
		String other = "ot" + UUID.randomUUID().toString().substring(0, 6);
		// This raw client stands apart from ServerConnection and uses the address from the
		// musonline.server system property.
		Socket socket = IO.socket(System.getProperty("musonline.server"));
		CountDownLatch signedIn = new CountDownLatch(1);
		// Handlers are set before connect so initPlayer cannot be missed; loginToHall releases the
		// latch once the second user is in.
		socket.on("initPlayer", args -> {
			socket.emit("signUp", other, OnlineSession.PASSWORD);
			socket.emit("signIn", other, OnlineSession.PASSWORD, "", false);
		}).on("loginToHall", args -> signedIn.countDown());
		socket.connect();
		try
		{
			assertTrue(signedIn.await(10, TimeUnit.SECONDS));
			// An invitation without table and remainingPlayers, then a hall message after it.
			socket.emit("invitationGame", other, name);
			socket.emit("hallMessage", other, "marca");
			// The hall message was sent after the bad invitation on the same socket, so its
			// arrival shows the client kept handling events.
			assertTrue(Headless.waitFor(() -> OnlineSession.find(hall.getStage().getRoot(), com.badlogic.gdx.scenes.scene2d.ui.Label.class,
					l -> l.getText().toString().contains("marca")) != null, 10000));
			assertFalse(Headless.onRenderThread(() -> OnlineSession.shownText(hall.getStage(), "te ha invitado")));
			// With table 4 and remaining players 2 the invitation shows "mesa 5", one more than
			// the table value sent.
			socket.emit("invitationGame", other, name, 4, 2);
			assertTrue(Headless.waitFor(() -> OnlineSession.shownText(hall.getStage(), other + " te ha invitado a la mesa[GREEN] 5"), 10000));
			assertTrue(hall.getConnection().isSocketConnected());
		}
		finally
		{
			// Disconnecting in finally keeps the second user's socket from outliving a failed
			// assertion.
			socket.disconnect();
		}
	}
}
