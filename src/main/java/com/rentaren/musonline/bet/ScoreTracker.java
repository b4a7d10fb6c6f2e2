package com.rentaren.musonline.bet;

import com.rentaren.musonline.game.screen.BaseGameScreen;

/**
 * Keeps score for two teams: team 0 is seats 0 and 2, team 1 is seats 1 and 3. There are three
 * tiers. Totals reaching BaseGameScreen.pointsToWin add a result, results reaching
 * BaseGameScreen.gamesToWin add a win, and any win sets gameOver.
 */
public class ScoreTracker {

    private BaseGameScreen view;

    // Accumulators
    private int wins[] = new int[2]; // Times a team's results reached the threshold
    private int results[] = new int[2]; // Times a team's totals reached the threshold
    private int totals[] = new int[2]; // Points added through addPoints

    // State flags
    private boolean totalsPending = false;
    private boolean resultsPending = false;
    private int lastTotalsWinner;
    private int lastVacaWinner;
    private int lastMatchWinner;
    private boolean juegoWon;
    private boolean vacaWon;
    private boolean gameOver;
    private int handCount;

    public ScoreTracker(BaseGameScreen view) {
        this.view = view;
        // -1 means no winner has been recorded yet.
        this.lastTotalsWinner = -1;
        this.lastVacaWinner = -1;
        this.lastMatchWinner = -1;
        this.juegoWon = false;
        this.vacaWon = false;
        this.gameOver = false;
        this.handCount = 0;

        // Reset all counters
        for (int i = 0; i < 2; i++) {
            wins[i] = 0;
            results[i] = 0;
            totals[i] = 0;
        }
    }

    // ── Evaluation ───────────────────────────────────────────────────────


    private void evaluateRound() {
        // Totals stay at or above the threshold until nextHand, so they count once per hand.
        if (!totalsPending && checkTotalsWinner()) {
            this.totalsPending = true;

            if (checkVacaWinner()) {
                this.resultsPending = true;

                if (checkMatchWinner()) {
                    gameOver = true;
                }
            }
        }
    }

    private void resetTotals() {
        this.totals = new int[]{0, 0};
    }

    private void resetResults() {
        this.results = new int[]{0, 0};
    }

    // ── Point mutation ───────────────────────────────────────────────────

    /**
     * Adds points to the team of the given seat and triggers re-evaluation.
     *
     * @param seat   seat index; seats 0 and 2 form one team, 1 and 3 the other
     * @param points number of points to add
     */
    public void addPoints(int seat, int points) {
        // Any seat other than 0 or 2 scores for team 1, including out-of-range values.
        if (seat != 0 && seat != 2) {
            totals[1] += points;
        } else {
            totals[0] += points;
        }
        evaluateRound();
    }

    // ── Query ────────────────────────────────────────────────────────────

    public int getHandCount() {
        return handCount;
    }

    public int getTotal(int team) {
        return totals[team];
    }

    /**
     * Returns the live array. Once resetTotals replaces the array, an earlier returned reference
     * no longer follows the score.
     */
    public int[] getTotals() {
        return totals;
    }

    public int getResult(int team) {
        return results[team];
    }

    public int[] getResults() {
        return results;
    }

    public int getLastMatchWinner() {
        return lastMatchWinner;
    }

    public int getLastTotalsWinner() {
        return lastTotalsWinner;
    }

    /**
     * Advances the hand counter and resets score state for the
     * beginning of the next hand.
     */
    public void nextHand() {
        // Only tiers that hit their threshold during the hand are cleared. Wins are never reset.
        this.juegoWon = false;
        this.vacaWon = false;
        this.handCount++;

        if (totalsPending) {
            this.resetTotals();
        }

        if (resultsPending) {
            this.resetResults();
        }

        totalsPending = false;
        resultsPending = false;
    }

    /**
     * Counts a win for the first team whose results reached the threshold.
     *
     * @return true if a winner was found, false otherwise
     */
    public boolean checkVacaWinner() {
        // Team 0 is checked first, so when both teams qualify only team 0 is counted.
        if (results[0] >= BaseGameScreen.gamesToWin) {
            wins[0]++;
            vacaWon = true;
            this.lastVacaWinner = 0;
            return true;
        } else if (results[1] >= BaseGameScreen.gamesToWin) {
            wins[1]++;
            vacaWon = true;
            this.lastVacaWinner = 1;
            return true;
        }
        return false;
    }

    /**
     * Checks whether either team has at least one win.
     *
     * @return true if a winner was found, false otherwise
     */
    public boolean checkMatchWinner() {
        // Wins only ever increase, so once this returns true it keeps returning true.
        if (wins[0] >= 1) {
            this.lastMatchWinner = 0;
            return true;
        } else if (wins[1] >= 1) {
            this.lastMatchWinner = 1;
            return true;
        }
        return false;
    }

    /**
     * Counts a result for the first team whose totals reached the threshold
     * and flags the juego as won.
     *
     * @return true if a winner was found, false otherwise
     */
    public boolean checkTotalsWinner() {
        // Team 0 is checked first. A hit also flags the juego as won.
        if (totals[0] >= BaseGameScreen.pointsToWin) {
            results[0]++;
            this.juegoWon = true;
            this.lastTotalsWinner = 0;
            return true;
        } else if (totals[1] >= BaseGameScreen.pointsToWin) {
            results[1]++;
            this.juegoWon = true;
            this.lastTotalsWinner = 1;
            return true;
        }
        return false;
    }

    // ── State ────────────────────────────────────────────────────────────

    public boolean isVacaWon() {
        return vacaWon;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    public boolean isJuegoWon() {
        return juegoWon;
    }

    public void setJuegoWon(boolean val) {
        this.juegoWon = val;
    }

    public void setHandCount(int count) {
        this.handCount = count;
    }

    /**
     * Writes the counts directly. No evaluation runs, and wins and pending flags stay as they
     * were.
     */
    public void setState(int resultsA, int resultsB, int totalsA, int totalsB) {
        this.results[0] = resultsA;
        this.results[1] = resultsB;
        this.totals[0] = totalsA;
        this.totals[1] = totalsB;
    }
}
