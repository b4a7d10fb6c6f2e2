/*
 * Plays online CPU-table games through OnlineSession, which signs in and seats the user at a table
 * whose CPU seats the hosting client plays. Each test drives the game with OnlineSession.play and
 * watches the match data's last event id, which grows as actions come back from the server.
 * lostEvents is then checked on the render thread. The cases cover the deal, the turn timer, chat
 * and the cancel vote, a pause, a reload through LoginScreen and a cut socket that reconnects.
 */
package com.rentaren.musonline.game.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

import com.rentaren.musonline.Headless;
import com.rentaren.musonline.OnlineSession;
import com.rentaren.musonline.core.ServerConnection;
import com.rentaren.musonline.dialogs.GameView;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.login.LoginScreen;

/** Match setup at a CPU table, the online game through the stand-in server, reconnect, reload, pause. */
class OnlineGameTest
{
	@Test
	void hostSetsUpCpuTableAndTheGameStartsWithTheDeal()
	{
		OnlineSession.signIn();
		// With true, BaseGameScreen.debugMode must be on, as checked below.
		OnlineGameScreen game = OnlineSession.startCpuGame(true);
		Headless.onRenderThread(() -> {
			assertTrue(BaseGameScreen.debugMode);
			// Each of the own entry's four card values indexes the presenter's deck, and the card
			// at that index must be the one dealt to seat 0.
			for (int r = 0; r < 4; r++)
				assertEquals(game.getPresenter().getDeck().getDeck().get(game.getMatchData().getEntries().get(0).getCard(r)),
						game.getPresenter().getPlayer(0).getCard(r));
			return null;
		});
	}

	@Test
	void actionsComeBackFromTheServerOneIdAfterAnotherWithCpuSeatsPlayedByTheHost()
	{
		OnlineSession.signIn();
		OnlineGameScreen game = OnlineSession.startCpuGame(false);
		// The user cuts or passes on each turn; the CPU seats play between through the host's client.
		assertTrue(Headless.waitFor(() -> OnlineSession.play(game) && game.getMatchData().getLastEventId() >= 5, 20000));
		assertFalse(Headless.onRenderThread(() -> OnlineSession.lostEvents(game)));
	}

	@Test
	void turnTimerPlaysForTheUserWhenTheTimeRunsOut()
	{
		OnlineSession.signIn();
		OnlineGameScreen game = OnlineSession.startCpuGame(true);
		// Once it is the user's turn nothing is played, so only the turn timer can move the event
		// id on.
		assertTrue(Headless.waitFor(() -> OnlineSession.myTurn(game), 10000));
		// The id is read on the render thread, where the match data changes.
		int round = Headless.onRenderThread(() -> game.getMatchData().getLastEventId());
		// Any later id shows an action was sent for the user without a click.
		assertTrue(Headless.waitFor(() -> game.getMatchData().getLastEventId() > round, 16000));
	}

	@Test
	void chatThenCancelVoteAndBackToTheHall()
	{
		String name = OnlineSession.signIn();
		OnlineGameScreen game = OnlineSession.startCpuGame(false);
		Headless.onRenderThread(() -> {
			// Typed through the chat field: a selection deleted in the middle, then a letter put in before the end.
			Stage stage = game.getStage();
			// The first TextField on the stage is taken as the chat field.
			TextField field = OnlineSession.find(stage.getRoot(), TextField.class, f -> true);
			stage.setKeyboardFocus(field);
			"hyyla".chars().forEach(c -> stage.keyTyped((char) c));
			// "hyyla" with characters 1 to 3 selected: backspace removes "yy" to give "hla", then
			// the cursor at 1 takes "o", giving "hola".
			field.setSelection(1, 3);
			stage.keyTyped('\b');
			field.setCursorPosition(1);
			stage.keyTyped('o');
			assertEquals("hola", field.getText());
			OnlineSession.find(stage.getRoot(), TextButton.class, b -> b.getText().toString().equals("Enviar")).fire(new ChangeEvent());
			return null;
		});
		GameView view = game.getController().getView();
		// Chat lines read as the name, " :: ", then the text.
		assertTrue(Headless.waitFor(() -> String.join("\n", view.getChatLog()).contains(name + " :: hola"), 10000));
		// "Cancelar partida" of the leave dialog; the only person at the table carries the vote.
		game.getSocketClient().sendRequestCancelGame(game.getSocketClient().getPlayer().getTable());
		assertTrue(Headless.waitFor(() -> OnlineSession.shownText(game.getStage(), "La partida ha sido cancelada por votaci\u00f3n."), 10000));
		Headless.onRenderThread(() -> {
			// Salir on the cancel notice leads back to the hall.
			OnlineSession.click(game.getStage(), OnlineSession.button(game.getStage(), "Salir"));
			return null;
		});
		assertTrue(Headless.waitFor(() -> Headless.game().getScreen() instanceof MatchScreen, 10000));
		// Leaving puts the player back at table -1.
		assertEquals(-1, game.getSocketClient().getPlayer().getTable());
	}

	@Test
	void gameStartedWhilePausedIsCaughtUpOnResume()
	{
		OnlineSession.signIn();
		Headless.onRenderThread(() -> {
			// The screen on show is paused before startCpuGame creates the game screen.
			Headless.game().getScreen().pause();
			return null;
		});
		OnlineGameScreen game = OnlineSession.startCpuGame(false);
		// The first action, the CPU's or the user's, is held back while paused.
		Headless.waitFor(() -> OnlineSession.play(game) && false, 3000);
		assertEquals(0, (int) Headless.onRenderThread(() -> game.getMatchData().getLastEventId()));
		Headless.onRenderThread(() -> {
			// Resuming the game screen must let the held action through.
			game.resume();
			return null;
		});
		assertTrue(Headless.waitFor(() -> game.getMatchData().getLastEventId() >= 1, 10000));
		assertFalse(Headless.onRenderThread(() -> OnlineSession.lostEvents(game)));
	}

	@Test
	void reloadOpensTheRunningGameAgainFromTheServer()
	{
		OnlineSession.signIn();
		OnlineGameScreen game = OnlineSession.startCpuGame(false);
		assertTrue(Headless.waitFor(() -> OnlineSession.play(game) && game.getMatchData().getLastEventId() >= 3, 20000));
		// The managed texture count taken before the reload must be the same after it, so the
		// reloaded screen adds no textures overall.
		int textures = Headless.onRenderThread(Texture::getNumManagedTextures);
		int round = Headless.onRenderThread(() -> {
			// "Recargar" of the leave dialog.
			Headless.game().setScreen(new LoginScreen(Headless.game(), true));
			return game.getMatchData().getLastEventId();
		});
		// The reload is done once a different OnlineGameScreen is current and its waiting panel is
		// hidden.
		assertTrue(Headless.waitFor(() -> Headless.game().getScreen() instanceof OnlineGameScreen && Headless.game().getScreen() != game
				&& !((OnlineGameScreen) Headless.game().getScreen()).getController().getView().getWaitingPanel().isVisible(), 15000));
		OnlineGameScreen reloaded = (OnlineGameScreen) Headless.game().getScreen();
		assertNotSame(game, reloaded);
		assertEquals(textures, Headless.onRenderThread(Texture::getNumManagedTextures));
		// The reloaded match is at least as far on as the old one was.
		assertTrue(Headless.onRenderThread(() -> reloaded.getMatchData().getLastEventId()) >= round);
		// More than round + 1 needs at least two further actions in the reloaded game.
		assertTrue(Headless.waitFor(() -> OnlineSession.play(reloaded) && reloaded.getMatchData().getLastEventId() > round + 1, 20000));
		assertFalse(Headless.onRenderThread(() -> OnlineSession.lostEvents(reloaded)));
	}

	@Test
	void lostConnectionReconnectsToTheGame()
	{
		String name = OnlineSession.signIn();
		OnlineGameScreen game = OnlineSession.startCpuGame(false);
		ServerConnection connection = game.getSocketClient();
		assertTrue(Headless.waitFor(() -> OnlineSession.play(game) && game.getMatchData().getLastEventId() >= 2, 20000));
		// Cut on the user's turn, while no CPU action is on its way.
		assertTrue(Headless.waitFor(() -> OnlineSession.myTurn(game) && !game.getPresenter().isActing() && connection.socket.disconnect() != null, 20000));
		assertTrue(Headless.waitFor(() -> game.getController().getView().getConnectionErrorWindow().isVisible(), 10000));
		// connect is called on the same socket object that was cut.
		connection.socket.connect();
		// Reconnection is complete when the error window is hidden and the connection's player is
		// the signed-in user again.
		assertTrue(Headless.waitFor(() -> !game.getController().getView().getConnectionErrorWindow().isVisible()
				&& name.equals(connection.getPlayer().getName()), 10000));
		int round = Headless.onRenderThread(() -> game.getMatchData().getLastEventId());
		assertTrue(Headless.waitFor(() -> OnlineSession.play(game) && game.getMatchData().getLastEventId() > round + 1, 20000));
		assertFalse(Headless.onRenderThread(() -> OnlineSession.lostEvents(game)));
	}
}
