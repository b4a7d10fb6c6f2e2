package com.rentaren.musonline.game.screen;

import com.badlogic.gdx.Game;
import com.rentaren.musonline.MusOnlineGame2;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.screens.BaseScreen;
import com.rentaren.musonline.dialogs.TableController;
import com.rentaren.musonline.game.table.Announcement;

/**
 * Shared state for both game screens. Subclasses must assign controller in their constructors, because
 * restartView and updateView use it without a null check.
 */
public abstract class BaseGameScreen extends BaseScreen implements GameScreenCallbacks{

	protected TableController controller;

	private int firstSeat;
	private float gameOverDelay;
	private boolean ready;
	private boolean platformResumed;
	private boolean inputEnabled;

	public static int gamesToWin=2;
	private GameConstants.YesNoAnswer cpuSeats;
	private GameConstants.Confirmation autoPlay;
	private GameConstants.ConnectionMode mode;
	private GameConstants.YesNoChoice observer;
	public static int pointsToWin =30;
	public static boolean laRealEnabled=true;
	public static boolean signalsEnabled=true;

	public static GameConstants.AiLevel aiStyle = GameConstants.AiLevel.Agresivo;

	public static boolean debugMode=false;



	BaseGameScreen(Game game, GameConstants.YesNoAnswer cpuSeats,  GameConstants.Confirmation autoPlay, GameConstants.ConnectionMode mode, GameConstants.YesNoChoice observer, boolean resuming){
	    super(game);

	    this.cpuSeats =cpuSeats;
	    this.autoPlay = autoPlay;

	    this.mode = mode;

	    this.observer =observer;

		this.ready =true;

		// Offline play always starts with input disabled. Online play enables input only when the
		// screen is not resuming a running game.
		if(mode== GameConstants.ConnectionMode.OFFLINE) {
            this.inputEnabled = false;
        }else{
            this.inputEnabled = !resuming;
        }

		// This stays -1 until a subclass sets it. The online screen overwrites it with the
		// game's first player.
		this.firstSeat =-1;

        // Sound is switched on for the life of the screen and switched off again in hide.
        MusOnlineGame2.setSoundEnabled(true);

        MusOnlineGame2.pausePlatform();

        platformResumed=false;

        gameOverDelay=1;

	}

    public void dispatchMessage(Announcement announcement){
        if(controller!=null)
        controller.addAction(announcement);

    }



    public void hide() {
        super.hide();
        MusOnlineGame2.setSoundEnabled(false);
    }

    public void restartChatLog(){
        if(controller!=null)
        controller.getView().setChatClearPending(true);
    }

	public void restartView() {
		controller.pause();
	}

	public  float getGameOverDelay() {
		return gameOverDelay;
	}

	public  int getFirstSeat() {
		return firstSeat;
	}

	public  GameConstants.YesNoAnswer getCpuSeats() {
		return cpuSeats;
	}

	public  GameConstants.ConnectionMode getMode() {
		return mode;
	}

	public  GameConstants.Confirmation getAutoPlay() {
		return autoPlay;
	}

	public  TableController getController() {
		return controller;
	}

	public  boolean isReady() {
		return ready;
	}



	/**
	 * Only YES counts as observer mode, so NO and null both return false.
	 */
	public  boolean isObserver() {
		return this.observer == GameConstants.YesNoChoice.YES;
	}

	public  boolean isPlatformResumed() {
		return platformResumed;
	}







	public  boolean isInputEnabled() {
		return inputEnabled;
	}

	public void show(){
        fadeIn(stage);
    }

	public void setGameOverDelay(float gameOverDelay) {
		this.gameOverDelay = gameOverDelay;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void setFirstSeat(int firstSeat) {
		this.firstSeat = firstSeat;
	}

	public  void setPlatformResumed(boolean platformResumed) {
		this.platformResumed = platformResumed;
	}





    public void setInputEnabled(boolean inputEnabled) {
		this.inputEnabled = inputEnabled;
	}

	public void updateView(float delta){
        this.controller.update(delta);
    }
}
