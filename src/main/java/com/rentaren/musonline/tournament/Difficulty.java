/*
 * Holds the settings for a game against the AI: a level name, the sets and points to play, and
 * three rule flags. The constructor turns the name into an AiLevel once through parseLevel, and
 * each getter then only returns a stored value.
 */
package com.rentaren.musonline.tournament;

import com.rentaren.musonline.assets.GameConstants;

public class Difficulty {
    private String levelName;
    private GameConstants.AiLevel level;
    private int sets;
    private int points;
    private boolean gesturesOn;
    private boolean laRealOn;
    private boolean wildMode;

    public Difficulty(String levelName, int sets, int points, boolean gesturesOn, boolean laRealOn, boolean wildMode) {
        this.levelName = levelName;
        this.level = parseLevel(levelName);
        this.sets = sets;
        this.points = points;
        this.gesturesOn = gesturesOn;
        this.laRealOn = laRealOn;
        this.wildMode = wildMode;
    }

    /**
     * Only the exact text "Intermedio" gives Intermedio. "Agresivo" and any other string,
     * including one that differs only in case, give Agresivo. A null name throws
     * NullPointerException, as any switch on a String does.
     */
    private GameConstants.AiLevel parseLevel(String s) {
        switch (s) {
            case "Intermedio":
                return GameConstants.AiLevel.Intermedio;
            case "Agresivo":
                return GameConstants.AiLevel.Agresivo;
            default:
                return GameConstants.AiLevel.Agresivo;
        }
    }

    public int getPoints() {
        return points;
    }

    public int getSets() {
        return sets;
    }

    public GameConstants.AiLevel getLevel() {
        return level;
    }

    public boolean isGesturesOn() {
        return gesturesOn;
    }

    public boolean isLaRealOn() {
        return laRealOn;
    }

    public boolean isWildMode() {
        return wildMode;
    }
}
