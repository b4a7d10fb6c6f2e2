package com.rentaren.musonline.tournament;

import com.rentaren.musonline.assets.GameConstants;

public class Difficulty {
    private String levelName;
    private GameConstants.AiLevel level;
    private int duration;
    private int count;
    private boolean enabled;
    private boolean repeating;
    private boolean silent;

    /**
     * LevelName keeps the raw string even when parseLevel falls back to Agresivo.
     */
    public Difficulty(String l, int d, int c, boolean e, boolean r, boolean s) {
        this.levelName = l;
        this.level = parseLevel(l);
        this.duration = d;
        this.count = c;
        this.enabled = e;
        this.repeating = r;
        this.silent = s;
    }

    /**
     * Only "Intermedio" maps to Intermedio. Every other string, including misspellings, gives
     * Agresivo, and a null s throws NullPointerException.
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

    public int getCount() {
        return count;
    }

    public int getDuration() {
        return duration;
    }

    public GameConstants.AiLevel getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public boolean isSilent() {
        return silent;
    }
}
