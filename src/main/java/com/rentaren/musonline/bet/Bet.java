package com.rentaren.musonline.bet;

import com.rentaren.musonline.assets.GameConstants.CallState;
import com.rentaren.musonline.game.screen.BaseGameScreen;

/**
 * Tracks one bet through its opening and raises: who bet last, the running total, and what a
 * refusal pays.
 */
public class Bet {
    private CallState state;
    private int bettor;
    private boolean firstBet;
    private int lastBet;
    private int totalBet;
    private boolean closed;
    private ScoreTracker scoreTracker;
    private PhaseController rules;

    public Bet(ScoreTracker scoreTracker, PhaseController rules) {
        this.scoreTracker = scoreTracker;
        this.rules = rules;
        reset();
    }

    /**
     * Ayuda a mantener el control de la apuesta
     * a traves de una secuencia de rondas o volteos.
     */
    private void applyBet(int seat, int points) {

        this.bettor = seat;
        this.firstBet = false;
        // lastBet keeps the total from before this raise, because that is what a refusal pays.
        // Opening at 2 and then raising 3 leaves lastBet 2 and totalBet 5.
        this.lastBet = totalBet;
        // Every raise reopens the bet, even if an earlier timeout had closed it.
        this.closed = false;


        // A pointsToWin value closes the bet and adds nothing to the total.
        if (points != BaseGameScreen.pointsToWin) {
            this.totalBet = this.totalBet + points;
        } else {
            close();
        }


    }

    private boolean hasBet() {
        return this.state != CallState.NULL;
    }

    private void openBet(int seat, int points) {

        this.state = CallState.CREADA;
        this.bettor = seat;
        this.firstBet = true;
        // A refusal right after the opening pays 1.
        this.lastBet = 1;
        this.closed = false;

        if (points != BaseGameScreen.pointsToWin) {

            // totalBet is 0 at this point. state is NULL only after reset(), and nothing else
            // changes totalBet while state is NULL.
            this.totalBet = points;

        } else {
            close();
        }
    }


    /**
     * Cierra la apuesta
     */
    private void close() {
        this.closed = true;
    }

    /**
     * Marks the bet accepted and reports whether a timeout closed it.
     */
    public boolean acceptBet() {
        this.state = CallState.QUERIDA;
        return this.closed;
    }

    /**
     * Marca la apuesta como no querida y, si el jugador puede actuar,
     * suma la ultima apuesta al jugador que aposto.
     */
    public boolean refuseBet(int seat) {

        // The state becomes NO_QUERIDA even when canAct rejects the seat and no points are paid.
        this.state = CallState.NO_QUERIDA;
        boolean valid = rules.canAct(seat);

        if (valid) {
            // The last bettor receives the total as it stood before the refused raise.
            scoreTracker.addPoints(bettor, lastBet);
            return true;

        }
        return false;
    }

    public CallState getState() {
        return state;
    }

    public int getLastBet() {
        return lastBet;
    }

    public int getBettor() {
        return bettor;
    }

    public int getTotalBet() {
        return totalBet;
    }

    public void reset() {
        state = CallState.NULL;
        bettor = -1;
        firstBet = true;
        lastBet = 0;
        totalBet = 0;
        closed = false;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Registra el usuaio o el bot en primera o segunda ronda de apuesiao
     */
    public boolean register(int seat, int points) {
        //bet already
        if (hasBet()) {
            // Returns true only for the opening bet. Every later call counts as a raise and
            // returns false.
            applyBet(seat, points);
            return false;
        }
        openBet(seat, points);
        return true;
    }

    @Override
    public String toString() {
        return "**APUESTA**" + "\n-->betState:" + state
                + "\n-->playerBet:" + bettor
                + "\n-->firstBet:" + firstBet
                + "\n-->lastBet:" + lastBet
                + "\n-->totalBet:" + totalBet + "\n";
    }
}
