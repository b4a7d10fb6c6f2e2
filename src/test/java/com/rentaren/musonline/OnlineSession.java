package com.rentaren.musonline;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;
import java.util.function.Predicate;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.rentaren.musonline.core.ServerConnection;
import com.rentaren.musonline.game.screen.OnlineGameScreen;
import com.rentaren.musonline.game.screen2.MatchScreen;
import com.rentaren.musonline.login.LoginScreen;
import com.rentaren.musonline.tournament.Score;

/** Test support for the online jobs: a user signed in to the stand-in server, a CPU game, clicks. */
public final class OnlineSession
{
	public static final String PASSWORD = "clave";

	private OnlineSession()
	{
	}

	/** Signs a new user up and in from the login screen and waits for the hall with its data. */
	public static String signIn()
	{
		String name = "on" + UUID.randomUUID().toString().substring(0, 6);
		MusOnlineGame2 game = Headless.game();
		LoginScreen login = Headless.onRenderThread(() -> {
			LoginScreen screen = new LoginScreen(game, false);
			game.setScreen(screen);
			return screen;
		});
		ServerConnection c = login.getConnection();
		assertTrue(Headless.waitFor(() -> c.isSocketConnected() && c.getPlayer() != null, 10000));
		c.sendSignUp(name, PASSWORD);
		c.sendSignIn(name, PASSWORD, "");
		assertTrue(Headless.waitFor(() -> game.getScreen() instanceof MatchScreen
				&& ((MatchScreen) game.getScreen()).getPlayerEntries().stream().anyMatch(s -> s.getLabel().equals(name)), 15000));
		return name;
	}

	/** Sits at a free CPU table through the hall's seat button, confirms the settings and waits for the game. */
	public static OnlineGameScreen startCpuGame(boolean frenetic)
	{
		MatchScreen hall = (MatchScreen) Headless.game().getScreen();
		int table = Headless.onRenderThread(() -> {
			for (int t = 48; t <= 71; t++)
			{
				final int n = t;
				if (hall.getPlayerEntries().stream().noneMatch((Score s) -> s.getPoints() == n))
					return n;
			}
			return -1;
		});
		Headless.onRenderThread(() -> hall.getStage().getRoot().findActor(table + "-0").fire(new ChangeEvent()));
		assertTrue(Headless.waitFor(() -> window(hall.getStage(), "Ajustes de partida").isVisible(), 10000));
		Headless.onRenderThread(() -> {
			if (frenetic)
				click(hall.getStage(), button(hall.getStage(), "[RED] Modo FREN\u00c9TICO"));
			click(hall.getStage(), button(hall.getStage(), "Confirmar"));
			return null;
		});
		assertTrue(Headless.waitFor(() -> Headless.game().getScreen() instanceof OnlineGameScreen && OnlineGameScreen.active, 15000));
		return (OnlineGameScreen) Headless.game().getScreen();
	}

	/** A click as the user makes it: touch down and up at the actor's centre, through the stage. */
	public static void click(Stage stage, Actor actor)
	{
		stage.act(0);
		stage.draw();
		Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage.touchDown((int) p.x, (int) p.y, 0, Buttons.LEFT);
		stage.touchUp((int) p.x, (int) p.y, 0, Buttons.LEFT);
	}

	public static Window window(Stage stage, String title)
	{
		return find(stage.getRoot(), Window.class, w -> w.getTitleLabel().getText().toString().equals(title));
	}

	public static TextButton button(Stage stage, String text)
	{
		return find(stage.getRoot(), TextButton.class, b -> b.getText().toString().equals(text) && b.isVisible());
	}

	public static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> test)
	{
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
