/*
 * Checks that the shared headless game finishes create() and reaches the menu screen within ten
 * seconds.
 */
package com.rentaren.musonline;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.rentaren.musonline.screens.MenuScreen;

class StartTest
{
	@Test
	void createLoadsAssetsAndShowsMenu()
	{
		MusOnlineGame2 game = Headless.game();
		assertTrue(Headless.waitFor(() -> game.getScreen() instanceof MenuScreen, 10000));
	}
}
