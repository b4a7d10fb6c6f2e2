package com.rentaren.musonline.tournament;

public class Score {
    private String player;
    private String label;

    // points and bonus
    private int points;
    private int bonus;

    private boolean finished;
    private boolean qualified;
    private boolean locked;
    private boolean hidden;
    private int rank;

    /**
     * Rank comes after points and bonus but before the four flags, so mind the argument order when
     * calling.
     */
    public Score(String pl, String lb, int pn, int bn, int r, boolean fn, boolean qf, boolean lk, boolean hd) {
        this.player = pl;
        this.label = lb;
        this.points = pn;
        this.bonus = bn;
        this.qualified = qf;
        this.locked = lk;
        this.hidden = hd;
        this.rank = r;
        this.finished = fn;
    }

    public int getBonus() {
        return bonus;
    }

    public String getLabel() {
        return label;
    }

    public int getPoints() {
        return points;
    }

    public int getRank() {
        return rank;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setResult(int p, int b) {
        this.points = p;
        this.bonus = b;
    }

    /**
     * -1 in points and bonus marks a result that is not set. Only these two fields change.
     */
    public void reset() {
        points = -1;
        bonus = -1;
    }

    /**
     * Copies every field, including player and qualified, which have no getters. This instance
     * keeps its identity, so lists holding it see the new values.
     */
    public void copyFrom(Score o) {
        player = o.player;
        label = o.label;
        points = o.points;
        bonus = o.bonus;
        finished = o.finished;
        qualified = o.qualified;
        locked = o.locked;
        hidden = o.hidden;
        rank = o.rank;
    }
}
