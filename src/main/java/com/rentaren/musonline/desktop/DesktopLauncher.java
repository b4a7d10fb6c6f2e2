/*
 * Starts the game on the LWJGL3 desktop backend in a 450 by 800 window titled Mus Online, and
 * passes null for the game's constructor argument.
 */
package com.rentaren.musonline.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.rentaren.musonline.MusOnlineGame2;

/**
 * Arranque de escritorio: abre la ventana con el juego. Sin Callback de plataforma.
 */
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Mus Online");
		config.setWindowedMode(450, 800);
		new Lwjgl3Application(new MusOnlineGame2(null), config);
	}
}
