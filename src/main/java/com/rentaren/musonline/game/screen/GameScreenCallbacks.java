/*
 * Callbacks a game screen gives table code: its stage, player names by seat, control button
 * actions and back navigation.
 */
package com.rentaren.musonline.game.screen;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.rentaren.musonline.assets.GameConstants;

public interface GameScreenCallbacks {
    Stage getStage();
    String getPlayerName(int index);
    void onControlButton(GameConstants.PlayerAction action, int seat, int value);
    void onBack(boolean exit);
}
