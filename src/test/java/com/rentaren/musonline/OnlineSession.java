/*
 * Drives the game the way a user would, for tests against the server that LoginScreen connects to.
 * signIn() must come first: it leaves the hall (MatchScreen) showing, which startCpuGame() then
 * reads to choose and take a seat. myTurn() and play() act on the OnlineGameScreen that results.
 * click(), shown(), button() and shownText() find and press scene2d actors by their visible text,
 * and they must run on the render thread, as every caller here does through
 * Headless.onRenderThread.
 */
package com.rentaren.musonline;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;
import java.util.function.Predicate;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.rentaren.musonline.assets.GameConstants.PlayerAction;
import com.rentaren.musonline.assets.GameConstants.TurnState;
import com.rentaren.musonline.core.ServerConnection;
import com.rentaren.musonline.game.screen.OnlineGameScreen;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.login.LoginScreen;
import com.rentaren.musonline.tournament.Score;

/** Test support for the online tests: a user signed in to the stand-in server, a CPU game, clicks. */
public final class OnlineSession
{
	public static final String PASSWORD = "clave";

	private OnlineSession()
	{
	}

	/** Signs a new user up and in from the login screen and waits for the hall with its data. */
	public static String signIn()
	{
		// "on" plus six characters of a random UUID gives an eight-character name that is new on
		// each run, so the sign-up is unlikely to meet an existing user.
		String name = "on" + UUID.randomUUID().toString().substring(0, 6);
		MusOnlineGame2 game = Headless.game();
		// The screen is built and set on the render thread, because building it touches the stage
		// and GL.
		LoginScreen login = Headless.onRenderThread(() -> {
			LoginScreen screen = new LoginScreen(game, false);
			game.setScreen(screen);
			return screen;
		});
		ServerConnection c = login.getConnection();
		// Sign-up and sign-in are sent only once the socket is up and the connection has a player
		// object; sign-up goes first so that sign-in finds the account.
		assertTrue(Headless.waitFor(() -> c.isSocketConnected() && c.getPlayer() != null, 10000));
		c.sendSignUp(name, PASSWORD);
		c.sendSignIn(name, PASSWORD, "");
		// Success means the hall is showing and its entries already list this user, not merely
		// that the screen changed.
		assertTrue(Headless.waitFor(() -> game.getScreen() instanceof MatchScreen
				&& ((MatchScreen) game.getScreen()).getPlayerEntries().stream().anyMatch(s -> s.getName().equals(name)), 15000));
		return name;
	}

	/**
	 * Sits at a free CPU table through the hall's seat button, clicks these check boxes of the
	 * settings, confirms them and waits for the game.
	 */
	public static OnlineGameScreen startCpuGame(boolean frenetic, String... boxes)
	{
		MatchScreen hall = (MatchScreen) Headless.game().getScreen();
		// Takes the first table number from 48 to 71 at which no hall entry sits, or -1 when every
		// one is taken.
		int table = Headless.onRenderThread(() -> {
			for (int t = 48; t <= 71; t++)
			{
				final int n = t;
				if (hall.getPlayerEntries().stream().noneMatch((Score s) -> s.getTable() == n))
					return n;
			}
			return -1;
		});
		Headless.onRenderThread(() -> {
			// Fires a change event straight at the actor named "<table>-0" instead of clicking it,
			// so its position on screen does not matter.
			hall.getStage().getRoot().findActor(table + "-0").fire(new ChangeEvent());
			// Rows from 24 up first warn of a ranked game while that warning is on; it stays on.
			if (shown(hall.getStage(), "\u00a1Partida clasificatoria!"))
				click(hall.getStage(), button(hall.getStage(), "Continuar"));
			return null;
		});
		assertTrue(Headless.waitFor(() -> shown(hall.getStage(), "Ajustes de partida"), 10000));
		// Clicks run in order: the frenetic mode button first when asked, then each named box,
		// then the confirm button; a name with no showing button makes button() return null,
		// click() then throws, and onRenderThread reports that as an AssertionError.
		Headless.onRenderThread(() -> {
			if (frenetic)
				click(hall.getStage(), button(hall.getStage(), "[RED] Modo FREN\u00c9TICO"));
			for (String box : boxes)
				click(hall.getStage(), button(hall.getStage(), box));
			click(hall.getStage(), button(hall.getStage(), "Confirmar"));
			return null;
		});
		// Waits for both the screen switch and the static active flag of OnlineGameScreen.
		assertTrue(Headless.waitFor(() -> Headless.game().getScreen() instanceof OnlineGameScreen && OnlineGameScreen.active, 15000));
		return (OnlineGameScreen) Headless.game().getScreen();
	}

	/**
	 * Seat 0 is the user's: true when the phase machine's turn is at seat 0 and that seat's state
	 * is not WAITING.
	 */
	public static boolean myTurn(OnlineGameScreen game)
	{
		return game.getPresenter().getPhaseMachine().getTurnSeat() == 0 && game.getPresenter().getTurnStates()[0] != TurnState.WAITING;
	}

	/**
	 * Reads only whether the view's lost-events warning is visible.
	 */
	public static boolean lostEvents(OnlineGameScreen game)
	{
		return game.getController().getView().getLostEventsWarning().isVisible();
	}

	/** On the user's turn, the answer the action buttons give: cut, discard, pass, don't want, continue. */
	public static boolean play(OnlineGameScreen game)
	{
		// Sends nothing while the presenter reports it is acting. The state picks the action: MUS
		// gives CORTO, MUS_DISCARD gives MUS_DISCARD, DECISION_PHASE gives PASO, CONTINUE gives
		// CONTINUE, and any other state gives NO_QUIERO.
		if (myTurn(game) && !game.getPresenter().isActing())
		{
			TurnState state = game.getPresenter().getTurnStates()[0];
			PlayerAction action = state == TurnState.MUS ? PlayerAction.CORTO : state == TurnState.MUS_DISCARD ? PlayerAction.MUS_DISCARD
					: state == TurnState.DECISION_PHASE ? PlayerAction.PASO : state == TurnState.CONTINUE ? PlayerAction.CONTINUE : PlayerAction.NO_QUIERO;
			game.getController().getView().sendAction(state, action, -1);
		}
		// Always true, whether or not an action went out.
		return true;
	}

	/** A click as the user makes it: touch down and up at the actor's centre, through the stage. */
	public static void click(Stage stage, Actor actor)
	{
		// Acting and drawing first lays out the stage, so the actor's size and position are
		// current before its centre is mapped to screen coordinates.
		stage.act(0);
		stage.draw();
		Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		// Down then up at the same point, with pointer 0 and the left button, so the actor's
		// listeners see a complete click.
		stage.touchDown((int) p.x, (int) p.y, 0, Buttons.LEFT);
		stage.touchUp((int) p.x, (int) p.y, 0, Buttons.LEFT);
	}

	/** Whether a window with this title shows. */
	public static boolean shown(Stage stage, String title)
	{
		// Only the window's own visibility counts here, not its parents', unlike button() and
		// shownText().
		return find(stage.getRoot(), Window.class, w -> w.isVisible() && w.getTitleLabel().getText().toString().equals(title)) != null;
	}

	/**
	 * Needs an exact text match and returns the first showing button in depth-first order, or null
	 * when there is none.
	 */
	public static TextButton button(Stage stage, String text)
	{
		return find(stage.getRoot(), TextButton.class, b -> b.getText().toString().equals(text) && showing(b));
	}

	/** Whether a label holding this text shows, its windows and tables with it. */
	public static boolean shownText(Stage stage, String text)
	{
		return find(stage.getRoot(), Label.class, l -> l.getText().toString().contains(text) && showing(l)) != null;
	}

	private static boolean showing(Actor actor)
	{
		// Walks up through every parent, so an actor inside a hidden window or table counts as not
		// showing.
		for (Actor a = actor; a != null; a = a.getParent())
			if (!a.isVisible())
				return false;
		return true;
	}

	public static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> test)
	{
		// Depth-first in child order: a matching group is returned before its own children are
		// searched, and the first match found wins.
		for (Actor child : group.getChildren())
		{
			if (type.isInstance(child) && test.test(type.cast(child)))
				return type.cast(child);
			if (child instanceof Group)
			{
				T found = find((Group) child, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
