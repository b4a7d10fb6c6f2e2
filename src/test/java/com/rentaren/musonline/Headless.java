/*
 * Starts one shared headless libGDX application, lazily and under a lock, and gives tests ways to
 * run code on its render thread. game() installs a GL proxy and a fixed 450 by 800 graphics,
 * builds a game subclass whose create() puts them back in place, and blocks until create() has
 * run. onRenderThread() posts a task through Gdx.app and waits for its result, and waitFor() polls
 * a condition through it. Screens and stages should only be touched through onRenderThread, since
 * the application loop runs on its own thread.
 */
package com.rentaren.musonline;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

/**
 * Test support: one headless libGDX application for the whole run, with a GL that does nothing
 * but report shaders as compiled, so screens, stages and batches can be built without a display.
 */
public final class Headless
{
	/**
	 * Set only after create() has finished, so a later caller never gets a half-started game.
	 */
	private static MusOnlineGame2 game;

	private Headless()
	{
	}

	/** Starts the program (MusOnlineGame2) once on the headless backend and waits for create(). */
	public static synchronized MusOnlineGame2 game()
	{
		if (game == null)
		{
			// Answers every GL20 call itself: the shader and program status queries report
			// success, the frame buffer check reports complete, and all other calls get a default
			// chosen by return type.
			GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
					(proxy, method, args) -> {
						String name = method.getName();
						if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
						{
							int pname = (Integer) args[1];
							((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
							return null;
						}
						// The hall's light (box2dlights) builds a frame buffer.
						if (name.equals("glCheckFramebufferStatus"))
							return GL20.GL_FRAMEBUFFER_COMPLETE;
						Class<?> type = method.getReturnType();
						if (type == String.class)
							return "";
						if (type == boolean.class)
							return false;
						if (type == int.class)
							return 1;
						if (type == float.class)
							return 0f;
						return null;
					});
			Gdx.gl = Gdx.gl20 = gl;
			// The window of the desktop launcher: 450 x 800.
			MockGraphics window = new MockGraphics()
			{
				@Override
				public int getWidth()
				{
					return 450;
				}

				@Override
				public int getHeight()
				{
					return 800;
				}
			};
			CountDownLatch created = new CountDownLatch(1);
			MusOnlineGame2 g = new MusOnlineGame2(null)
			{
				@Override
				public void create()
				{
					// Set again on the application's thread, right before the game's own create(),
					// so whatever the backend installed in its constructor does not replace the
					// proxy and the window.
					Gdx.gl = Gdx.gl20 = gl;
					Gdx.graphics = window;
					super.create();
					created.countDown();
				}

				@Override
				public void render()
				{
					// Time passes for the screens as it does in a window.
					window.updateTime();
					super.render();
				}
			};
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// The headless loop calls render() up to 120 times a second, which sets how fast
			// screen time and posted tasks advance.
			config.updatesPerSecond = 120;
			// The constructor starts the loop on its own thread, and that thread calls create();
			// getGraphics is overridden so Gdx.app reports the same window.
			new HeadlessApplication(g, config)
			{
				@Override
				public Graphics getGraphics()
				{
					return window;
				}
			};
			try
			{
				// Waits at most 60 seconds; a timed-out or interrupted wait throws, and game stays
				// null.
				if (!created.await(60, TimeUnit.SECONDS))
					throw new IllegalStateException("create() did not finish");
			}
			catch (InterruptedException e)
			{
				throw new IllegalStateException(e);
			}
			game = g;
		}
		return game;
	}

	/** Runs the task on the render thread and returns its result. */
	public static <T> T onRenderThread(java.util.concurrent.Callable<T> task)
	{
		game();
		CountDownLatch done = new CountDownLatch(1);
		AtomicReference<Object> result = new AtomicReference<>();
		// Exceptions from the task are caught and stored in the same reference, so they reach the
		// calling thread instead of escaping into the loop.
		Gdx.app.postRunnable(() -> {
			try
			{
				result.set(task.call());
			}
			catch (Throwable t)
			{
				result.set(t);
			}
			done.countDown();
		});
		try
		{
			done.await(60, TimeUnit.SECONDS);
		}
		catch (InterruptedException e)
		{
			throw new IllegalStateException(e);
		}
		// A stored Throwable is rethrown wrapped in an AssertionError, which fails the calling
		// test with the task's cause.
		if (result.get() instanceof Throwable)
			throw new AssertionError((Throwable) result.get());
		@SuppressWarnings("unchecked")
		T value = (T) result.get();
		return value;
	}

	/** Waits until the condition holds, checking it on the render thread; false on time-out. */
	public static boolean waitFor(BooleanSupplier condition, long millis)
	{
		// Polls every 50 ms, and each check is a round trip to the render thread, so millis 10000
		// allows at most about 200 checks; an interrupted sleep ends the wait as false.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
		{
			if (onRenderThread(condition::getAsBoolean))
				return true;
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
				return false;
			}
		}
		return false;
	}
}
