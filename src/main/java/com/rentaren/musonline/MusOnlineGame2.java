package com.rentaren.musonline;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.callback.Callback;
import com.rentaren.musonline.screens.MenuScreen;

public class MusOnlineGame2 extends Game {

	private final static String logTag = MusOnlineGame2.class.getName();
	/**
	 * Static so the static platform helpers work without an instance. The constructor sets it, and
	 * while it is null every platform call is skipped.
	 */
	private static Callback platform;

	/**
	 * Constructor con parámetros.
	 * 
	 * 
	 * @param plat       Es la interfaz de comunicación Callback. Si está a null, los
	 *                   métodos de plataforma no hacen nada.
	 */
	public MusOnlineGame2(Callback plat) 
	{
		super();
		MusOnlineGame2.platform = plat;
	}
	
	/**
	 * Cierra la applicación en nombre del juego.
	 */
	public static void exitApplication() 
	{
		// Assets are disposed here because System.exit below ends the JVM at once, so the normal
		// dispose lifecycle may never get to run.
		GameAssets.INSTANCE.dispose();
		Gdx.app.exit();
		System.exit(0);
	}

	/**
	 * Obtiene la información de la plataforma por parte del Callback. Si no
	 * dispone de Callback, responde "";
	 * 
	 * 
	 * @return la información de la plataforma.
	 */
	public static String getPlatformInfo() 
	{
		if (platform != null)
			return platform.getTitle();
		return "";
	}

	/**
	 * Pausa la plataforma Android. En otra cualquiera no hace nada.
	 */
	public static void pausePlatform() 
	{
		// Only acts on Android UI builds with a callback present. Everywhere else it does nothing.
		if ((platform != null) && (GameConstants.isAndroidUi))
			platform.onFinish();
	}

	/**
	 * Activa o desactiva la escucha de la plataforma Android. En otra cualquiera no
	 * hace nada.
	 * 
	 * 
	 * @param enable true para activar.
	 */
	public static void setSoundEnabled(boolean enable) 
	{
		// This checks isAndroid, not isAndroidUi as pause and resume do.
		if ((platform != null) && (GameConstants.isAndroid))
			platform.setEnabled(enable);
	}

	/**
	 * Reanuda la plataforma Android. En otra cualquiera no hace nada.
	 */
	public static void resumePlatform() 
	{
		if ((platform != null) && (GameConstants.isAndroidUi))
			platform.onStart();
	}

	@Override
	public void create() 
	{
		// Establecemos el nivel de log en DEBUG
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		Gdx.app.log(logTag, "Inicio de la aplicación. Método create().");

		// Carga de todos los assets.
		GameAssets.INSTANCE.load(new AssetManager());

		// Cargar las preferencias.
		Settings.loadPreferences();

		// Se captura la tecla de retroceso.
		Gdx.input.setCatchKey(Keys.BACK, true);

		// Set last, so the first screen is built only after assets, preferences and the back key
		// are ready.
		this.setScreen(new MenuScreen(this));
	}

	@Override
	public void dispose() 
	{
		super.dispose();
		Gdx.app.log(logTag, "**DISPOSE OVERRIDE**");
	}
}
