package com.rentaren.musonline.tournament;

public class Division {
    private String name;
    private int won;
    private int points;
    private int played;
    private float ratio;
    private boolean seasonRanking;
    private int lost;
    private int abandoned;

    /**
     * Season ranking form. Played is never set here and reads as 0.
     */
    public Division(String name, int points, float ratio, int won, int lost, int abandoned) {
        this.seasonRanking = true;
        this.name = name;
        this.points = points;
        this.ratio = ratio;
        this.won = won;
        this.lost = lost;
        this.abandoned = abandoned;
    }

    public int getLost() {
        return lost;
    }

    public String getName() {
        return name;
    }

    public int getPlayed() {
        return played;
    }

    public int getPoints() {
        return points;
    }

    public float getRatio() {
        return ratio;
    }

    public int getAbandoned() {
        return abandoned;
    }

    public int getWon() {
        return won;
    }

    /**
     * Quick-tournament form. Points, lost and abandoned stay 0. Note that won comes before
     * played here, unlike the other constructor's order.
     */
    public Division(String name, int won, int played, float ratio) {
        this.seasonRanking = false;
        this.name = name;
        this.won = won;
        this.played = played;
        this.ratio = ratio;
    }
}
