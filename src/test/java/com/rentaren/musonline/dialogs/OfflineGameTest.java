/*
 * Plays the offline game screen headlessly by firing ChangeEvents on scene2d actors found by their
 * shown text, so every action goes through the same listeners as a click. open builds an
 * OfflineGameScreen with event delays off and makes it current. confirmSettings presses the
 * settings dialog's confirm button and waits for input. playUntil then answers the own seat with
 * PLAIN while the CPU seats play on their own, until a condition holds. Settings chosen in the
 * dialog end up in BaseGameScreen's static fields, and backToMenu puts the menu back after each
 * test.
 */
package com.rentaren.musonline.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rentaren.musonline.Headless;
import com.rentaren.musonline.MusOnlineGame2;
import com.rentaren.musonline.OnlineSession;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.GameConstants.AiLevel;
import com.rentaren.musonline.assets.GameConstants.Confirmation;
import com.rentaren.musonline.assets.GameConstants.TurnState;
import com.rentaren.musonline.assets.GameConstants.YesNoAnswer;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.game.screen.OfflineGameScreen;
import com.rentaren.musonline.game.table.Card;
import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.screens.MenuScreen;

/**
 * The offline game as the menu opens it, played by clicks on its stage against the
 * three CPU players that TableController runs each frame.
 */
class OfflineGameTest
{
	/** The plainest answer of the own seat in each turn state. */
	private static final Map<TurnState, String> PLAIN = Map.of(TurnState.MUS, "Cortar", TurnState.MUS_DISCARD,
			"Descartar selección", TurnState.DECISION_PHASE, "Pasar", TurnState.RESPONSE, "No quiero",
			TurnState.ORDAGO, "No quiero", TurnState.CONTINUE, "CONTINUAR");

	/**
	 * One shared headless game for all tests; each test swaps its screen rather than building a
	 * game.
	 */
	private final MusOnlineGame2 game = Headless.game();

	/**
	 * Runs on the render thread so the screen is replaced between frames.
	 */
	@AfterEach
	void backToMenu()
	{
		Headless.onRenderThread(() -> {
			game.setScreen(new MenuScreen(game));
			return null;
		});
	}

	/**
	 * Depth-first search for a visible actor of the given type whose text equals text exactly; an
	 * invisible actor hides its whole subtree. Only TextButton and Label texts are read, so type
	 * must be one of those two.
	 */
	private static Actor find(Actor actor, Class<?> type, String text)
	{
		if (!actor.isVisible())
			return null;
		if (type.isInstance(actor) && text.equals(String.valueOf(
				actor instanceof TextButton ? ((TextButton) actor).getText() : ((Label) actor).getText())))
			return actor;
		// When a Label is sought, buttons are not entered, so a button's caption label never
		// counts as a shown label.
		if (actor instanceof Group && !(actor instanceof Button && type == Label.class))
			for (Actor child : ((Group) actor).getChildren())
			{
				Actor found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Clicks the shown button with this text; false when none is shown. */
	private static boolean click(Actor root, String text)
	{
		Actor button = find(root, TextButton.class, text);
		if (button != null)
			button.fire(new ChangeEvent());
		return button != null;
	}

	private OfflineGameScreen open(Confirmation rules)
	{
		// The static delay flag is switched off before the screen exists, and every test here
		// relies on it staying off.
		GameConstants.eventDelayEnabled = false;
		return Headless.onRenderThread(() -> {
			OfflineGameScreen screen = new OfflineGameScreen(game, YesNoAnswer.YES, rules);
			game.setScreen(screen);
			return screen;
		});
	}

	private static void confirmSettings(OfflineGameScreen screen)
	{
		// The confirm caption has surrounding spaces, and find compares text exactly, so they must
		// be kept.
		assertTrue(Headless.onRenderThread(() -> click(screen.getController().getView().matchSettingsWindow, " Confirmar ")));
		// No test clicks on the table until the screen takes input.
		assertTrue(Headless.waitFor(screen::isInputEnabled, 5000));
	}

	/** Plays the own seat with the plainest button until the condition holds. */
	private static boolean playUntil(OfflineGameScreen screen, BooleanSupplier done)
	{
		RoundManager session = screen.getController().getSession();
		// Each poll clicks at most once, and the whole wait is capped at a minute because full
		// hands are played.
		return Headless.waitFor(() -> {
			// Seat 0 is the own seat; a state with no PLAIN entry, such as EXIT, clicks nothing.
			String text = PLAIN.get(session.getTurnStates()[0]);
			// The condition is checked before clicking so that no click is made once it already
			// holds.
			if (!done.getAsBoolean() && text != null)
				click(screen.getStage().getRoot(), text);
			return done.getAsBoolean();
		}, 60000);
	}

	@Test
	void theMenuOpensAGameAgainstThreeCpusAndShowsTheOwnHand()
	{
		OfflineGameScreen screen = open(Confirmation.NO);
		RoundManager session = screen.getController().getSession();
		Set<Card> cards = new HashSet<>();
		// Only seat 0 is human.
		for (int seat = 0; seat < 4; seat++)
		{
			assertEquals(seat != 0, session.getPlayer(seat).isCpu(), "isCpu marks the CPU seats");
			for (int slot = 0; slot < 4; slot++)
				cards.add(session.getPlayer(seat).getCard(slot));
		}
		// Sixteen distinct entries from four hands of four show that no card was dealt twice.
		assertEquals(16, cards.size());
		confirmSettings(screen);
		GameView view = screen.getController().getView();
		// The own hand is on show once the third card button's up image uses the texture of seat
		// 0's card 2.
		assertTrue(Headless.waitFor(() -> ((TextureRegionDrawable) view.getCardButton2().getStyle().up)
				.getRegion() == session.getPlayer(0).getCard(2).getTexture(), 5000));
	}

	@Test
	void theMatchFollowsTheSettingsChosenInTheDialog()
	{
		OfflineGameScreen screen = open(Confirmation.NO);
		GameView view = screen.getController().getView();
		// Cells are reached by index, so this follows the dialog's row order: cells 1, 3 and 5 are
		// select boxes and 6 and 7 are check boxes. Index 1 in each box gives Intermedio, 3 juegos
		// and 40 piedras, as asserted below.
		Headless.onRenderThread(() -> {
			((SelectBox<?>) view.matchSettingsWindow.getCells().get(1).getActor()).setSelectedIndex(1);
			((SelectBox<?>) view.matchSettingsWindow.getCells().get(3).getActor()).setSelectedIndex(1);
			((SelectBox<?>) view.matchSettingsWindow.getCells().get(5).getActor()).setSelectedIndex(1);
			((CheckBox) view.matchSettingsWindow.getCells().get(6).getActor()).setChecked(false);
			((CheckBox) view.matchSettingsWindow.getCells().get(7).getActor()).setChecked(true);
			return null;
		});
		confirmSettings(screen);
		assertEquals(AiLevel.Intermedio, BaseGameScreen.aiStyle);
		assertEquals(3, BaseGameScreen.gamesToWin);
		assertEquals(40, BaseGameScreen.pointsToWin);
		assertFalse(BaseGameScreen.laRealEnabled, "La Real");
		assertTrue(BaseGameScreen.signalsEnabled, "señas");
		assertFalse(view.matchSettingsWindow.isVisible());
		// The labels use color markup, and "[[" is the escaped bracket, so the shown text reads
		// "PIEDRAS [40]".
		assertTrue(Headless.waitFor(() -> find(screen.getStage().getRoot(), Label.class, "[WHITE]PIEDRAS [[40]") != null
				&& find(screen.getStage().getRoot(), Label.class, "[WHITE]JUEGOS [[3]") != null, 5000));
	}

	@Test
	void theOwnSeatSaysMusAndDiscardsTheChosenCard()
	{
		OfflineGameScreen screen = open(Confirmation.NO);
		RoundManager session = screen.getController().getSession();
		GameView view = screen.getController().getView();
		// Deal until no CPU seat has pares, juego or 30: then every CPU asks for mus.
		Headless.onRenderThread(() -> {
			// cut starts true so at least one deal runs; it is OR-ed over seats 1 to 3, and any
			// seat with pares, juego or 30 forces another deal.
			for (boolean cut = true; cut;)
			{
				session.getDeck().deal(GameConstants.DealPhase.INCIO_REPARTO, session.getPlayers(), session.getHandProcessor());
				cut = false;
				for (int seat = 1; seat < 4; seat++)
				{
					Player cpu = session.getPlayer(seat);
					cut |= cpu.hasPares() || cpu.hasJuego() || cpu.getPoints() == 30;
				}
			}
			return null;
		});
		confirmSettings(screen);
		// The click sits inside the waited condition, so it is retried on each poll until MUS is
		// pressed in the MUS state.
		assertTrue(Headless.waitFor(() -> session.isTurnState(0, TurnState.MUS) && click(screen.getStage().getRoot(), "MUS"), 10000));
		assertTrue(Headless.waitFor(() -> session.isTurnState(0, TurnState.MUS_DISCARD), 10000));
		Card[] before = Headless.onRenderThread(() -> {
			// Firing card button 0 selects only card 0, so slot 0 alone should be swapped.
			view.getCardButton0().fire(new ChangeEvent());
			Card[] hand = { session.getPlayer(0).getCard(0), session.getPlayer(0).getCard(1) };
			assertTrue(hand[0].isSelected());
			assertTrue(click(screen.getStage().getRoot(), "Descartar selección"));
			return hand;
		});
		// A different card object in slot 0 shows the discard was replaced, while slot 1 keeps the
		// same instance.
		assertTrue(Headless.waitFor(() -> session.getPlayer(0).getCard(0) != null && session.getPlayer(0).getCard(0) != before[0], 10000));
		assertSame(before[1], session.getPlayer(0).getCard(1));
	}

	@Test
	void aHandIsCountedThenTheMatchEndsAndLeadsBackToTheMenu()
	{
		OfflineGameScreen screen = open(Confirmation.NO);
		RoundManager session = screen.getController().getSession();
		confirmSettings(screen);
		// After two counted hands, the points and juegos of both teams together must be above
		// zero.
		assertTrue(playUntil(screen, () -> session.getScoreTracker().getHandCount() == 2));
		int[] score = session.getScoreTracker().getTotals();
		int[] juegos = session.getScoreTracker().getResults();
		assertTrue(score[0] + score[1] + juegos[0] + juegos[1] > 0);

		// One point more wins a juego, and a juego the vaca, for either team.
		Headless.onRenderThread(() -> {
			// Each team is set one juego and one point short of the target; with 3 juegos and 40
			// piedras that is 2, 2, 39, 39.
			session.getScoreTracker().setState(BaseGameScreen.gamesToWin - 1, BaseGameScreen.gamesToWin - 1,
					BaseGameScreen.pointsToWin - 1, BaseGameScreen.pointsToWin - 1);
			return null;
		});
		// EXIT has no PLAIN answer, so the own seat stops clicking once the match is over.
		assertTrue(playUntil(screen, () -> session.isTurnState(0, TurnState.EXIT)));
		assertTrue(session.getScoreTracker().isGameOver());
		// Both buttons must be shown and clicked in turn within the same render-thread call.
		assertTrue(Headless.onRenderThread(() -> click(screen.getStage().getRoot(), "Volver al Menú Principal")
				&& click(screen.getStage().getRoot(), "Salir")));
		assertTrue(Headless.waitFor(() -> game.getScreen() instanceof MenuScreen, 5000));
	}

	@Test
	void theLogTheSpeechBubblesAndTheScoreFollowThePlay()
	{
		OfflineGameScreen screen = open(Confirmation.NO);
		RoundManager session = screen.getController().getSession();
		GameView view = screen.getController().getView();
		confirmSettings(screen);
		// The game log must name the Grande phase by its label before the next check starts.
		assertTrue(playUntil(screen, () -> view.getChatList().getItems().toString().contains(GameConstants.phaseGrande().label)));
		// A CPU's words show in its bubble while they last.
		assertTrue(playUntil(screen, () -> {
			for (int seat = 1; seat < 4; seat++)
			{
				Player cpu = session.getPlayer(seat);
				// A bubble counts only while the CPU's remaining time is positive and a label with
				// exactly its message is shown.
				if (cpu.getRemainingTime() > 0 && find(screen.getStage().getRoot(), Label.class, cpu.getMessage()) != null)
					return true;
			}
			return false;
		}));
		// The score labels show each team's total behind a white color tag.
		assertTrue(playUntil(screen, () -> session.getScoreTracker().getHandCount() == 2
				&& find(screen.getStage().getRoot(), Label.class, "[WHITE]" + session.getScoreTracker().getTotal(0)) != null
				&& find(screen.getStage().getRoot(), Label.class, "[WHITE]" + session.getScoreTracker().getTotal(1)) != null));
	}

	@Test
	void theOptionsWindowAndTheLeaveDialogOpenAndClose()
	{
		// The card design is read first and restored in finally, since the test changes it.
		String cards = Settings.getTypeCards();
		OfflineGameScreen screen = open(Confirmation.NO);
		confirmSettings(screen);
		GameView view = screen.getController().getView();
		Headless.onRenderThread(() -> {
			// infoButton toggles the settings window, so a second fire hides it again.
			view.infoButton.fire(new ChangeEvent());
			assertTrue(view.settingsWindow.isVisible());
			view.infoButton.fire(new ChangeEvent());
			assertFalse(view.settingsWindow.isVisible());

			// Every row lies inside the window; the card design and "Continuar" take a click.
			Window window = view.settingsWindow;
			// Validating the parent table lays out the reopened window, so the rows have their
			// final bounds before they are checked.
			view.infoButton.fire(new ChangeEvent());
			((Table) window.getParent()).validate();
			for (Actor row : window.getChildren())
				assertTrue(row.getX() >= 0 && row.getY() >= 0 && row.getX() + row.getWidth() <= window.getWidth()
						&& row.getY() + row.getHeight() <= window.getHeight(), row.toString());
			// The card-design choices are CheckBoxes and are found as TextButtons by their exact
			// caption, spaces included.
			CheckBox linux = (CheckBox) find(window, TextButton.class, " GNU     (Alta resolución)");
			// Unlike fire, tap goes through stage hit-testing, so it also shows that nothing
			// covers the box.
			tap(screen.getStage(), linux);
			assertTrue(linux.isChecked());
			// Checking the box stores "linux" in Settings at once.
			assertEquals("linux", Settings.getTypeCards());
			tap(screen.getStage(), find(window, TextButton.class, "Continuar"));
			assertFalse(window.isVisible());

			view.toggleButton.fire(new ChangeEvent());
			assertTrue(view.leaveWindow.isVisible());
			assertTrue(click(view.leaveWindow, " Seguir jugando "));
			assertFalse(view.leaveWindow.isVisible());
			view.toggleButton.fire(new ChangeEvent());
			// The first opening of the leave dialog is closed with the keep-playing button; the
			// second leaves through Salir, which reaches the menu as the wait below shows.
			return click(view.leaveWindow, " Salir ");
		});
		assertTrue(Headless.waitFor(() -> game.getScreen() instanceof MenuScreen, 5000));
		try
		{
			// A fresh game after the change deals cards whose texture is the linuxCards atlas
			// texture.
			RoundManager session = open(Confirmation.NO).getController().getSession();
			assertTrue(Headless.waitFor(() -> session.getPlayer(0).getCard(0) != null, 5000));
			assertSame(GameAssets.INSTANCE.linuxCards.getRegion(1).getTexture(),
					session.getPlayer(0).getCard(0).getTexture().getTexture());
		}
		finally
		{
			Settings.setTypeCards(cards);
		}
	}

	/** A click at the actor's centre through the stage, where it must be the actor that is hit. */
	private static void tap(Stage stage, Actor actor)
	{
		// The click lands at the actor's centre, converted to stage coordinates.
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Actor hit = stage.hit(at.x, at.y, true);
		// The hit must be the actor or one of its children; otherwise it is covered or lies
		// outside its parent's bounds.
		assertTrue(hit != null && hit.isDescendantOf(actor), String.valueOf(hit));
		OnlineSession.click(stage, actor);
	}
}
