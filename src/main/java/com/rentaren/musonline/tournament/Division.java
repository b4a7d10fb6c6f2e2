package com.rentaren.musonline.tournament;

public class Division {
    private String name;
    private int maxPlayers;
    private int number;
    private int rounds;
    private float rating;
    private boolean active;
    private int capacity;
    private int minPlayers;

    /**
     * Active form. Rounds is never set here and reads as 0.
     */
    public Division(String name, int number, float rating, int maxPlayers, int capacity, int minPlayers) {
        this.active = true;
        this.name = name;
        this.number = number;
        this.rating = rating;
        this.maxPlayers = maxPlayers;
        this.capacity = capacity;
        this.minPlayers = minPlayers;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getName() {
        return name;
    }

    public int getRounds() {
        return rounds;
    }

    public int getNumber() {
        return number;
    }

    public float getRating() {
        return rating;
    }

    public int getMinPlayers() {
        return minPlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    /**
     * Inactive form. Number, capacity and minPlayers stay 0. Note that maxPlayers comes before
     * rounds here, unlike the other constructor's order.
     */
    public Division(String name, int maxPlayers, int rounds, float rating) {
        this.active = false;
        this.name = name;
        this.maxPlayers = maxPlayers;
        this.rounds = rounds;
        this.rating = rating;
    }
}
