/*
 * Holds one seat's state for a hand: four card slots, and the evaluation results set from outside
 * (pairs, juego, la real, mus and a rank counter array). It also keeps the challenge and pose
 * choices and countdowns for messages, challenges and reconnects. reset clears all of this except
 * the hand, the discard lock and the cpu flag. The reduce methods lower the countdowns by an
 * amount the caller supplies.
 */
package com.rentaren.musonline.game.table;

import com.rentaren.musonline.assets.GameConstants.CardRank;
import com.rentaren.musonline.assets.GameConstants.ChallengeType;
import com.rentaren.musonline.bet.PhaseController;

public class Player {

    /**
     * Eight counters indexed by rank. reset replaces the array, so a reference taken from
     * getCounters before a reset no longer follows this player.
     */
    private int[] counters;
    private boolean hasPares, hasJuego, hasLaReal, hasMus, discardLocked, awaitingReconnect, cpu;
    private CardRank pairRank, secondPairRank, trioRank;
    private int points, musRound;
    private Card[] hand;
    private ChallengeType challenge, pose;
    /**
     * Countdowns started by setMessage, applyChallenge or the setters and lowered only through the
     * reduce methods; nothing here stops them going below zero.
     */
    private float challengeTime, reconnectTime, remainingTime;
    private String message;

    /**
     * reset() runs after the hand is created. It never touches hand or discardLocked, so those keep their
     * values across later resets.
     */
    public Player(boolean cpu){

        this.cpu = cpu;
        this.discardLocked = false;
        hand = new Card[4];
        reset();
    }

    @Override
    public String toString() {
        // Needs all four slots filled; an empty slot makes hand[i].getFace() throw
        // NullPointerException.
        return "\n***PLAYER ID***" +
                "\n-0: " + hand[0].getFace() + "-" + hand[0].getSuit() +
                "\n-1: " + hand[1].getFace() + "-" + hand[1].getSuit() +
                "\n-2: " + hand[2].getFace() + "-" + hand[2].getSuit() +
                "\n-3: " + hand[3].getFace() + "-" + hand[3].getSuit() + "\n";
    }

    public void setHasMus(boolean hasMus) {
        this.hasMus = hasMus;
    }

    public void setDiscardLocked(boolean discardLocked) {
        this.discardLocked = discardLocked;
    }

    public void setChallenge(ChallengeType challenge) {
        this.challenge = challenge;
    }

    public void setPose(ChallengeType pose) {
        this.pose = pose;
    }

    public void setHasJuego(boolean hasJuego) {
        this.hasJuego = hasJuego;
    }

    public void setTrioRank(CardRank trioRank) {
        this.trioRank = trioRank;
    }

    public void setPairRank(CardRank pairRank) {
        this.pairRank = pairRank;
    }

    public void setSecondPairRank(CardRank secondPairRank) {
        this.secondPairRank = secondPairRank;
    }

    public void setHasPares(boolean hasPares) {
        this.hasPares = hasPares;
    }

    public void setAwaitingReconnect(boolean awaitingReconnect) {
        this.awaitingReconnect = awaitingReconnect;
    }

    public void setHasLaReal(boolean hasLaReal) {
        this.hasLaReal = hasLaReal;
    }

    public void setChallengeTime(float challengeTime) {
        this.challengeTime = challengeTime;
    }

    public void setReconnectTime(float reconnectTime) {
        this.reconnectTime = reconnectTime;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void reduceChallengeTime(float value) {
        this.challengeTime -= value;
    }

    /**
     * Counts down the message time started by setMessage; for example, 1.35 less three calls with
     * 0.5 leaves -0.15.
     */
    public void reduceRemainingTime(float value) {
        this.remainingTime -= value;
    }

    public void applyChallenge(PhaseController controller, int playerIndex, int targetIndex, ChallengeType challenge){

        this.challenge = challenge;

        // challengeTime is 0.15 when the target sits opposite this player according to
        // controller.oppositeSeat, otherwise 0.07. challenge is recorded either way.
        if(controller.oppositeSeat(playerIndex) == targetIndex){
            challengeTime = (float) 0.15;
        } else {
            challengeTime = (float) 0.07;
        }


    }

    /**
     * Each new message restarts its display countdown at 1.35.
     */
    public void setMessage(String message) {
        this.message = message;
        this.remainingTime = (float) 1.35;
    }

    /**
     * rank must be 0 to 7. counters has eight entries, and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public void incrementCounter(int rank){
        counters[rank]++;
    }

    public void incrementMusRound(){
        // musRound is 1 after reset, so the first call makes it 2.
        musRound++;
    }

    public boolean hasMus() {
        return hasMus;
    }

    public boolean isDiscardLocked() {
        return discardLocked;
    }

    /**
     * An empty slot is what Deck treats as needing a card in the next offline deal.
     */
    public void removeCard(int index){
        hand[index] = null;
    }

    public ChallengeType getChallenge() {
        return challenge;
    }

    public ChallengeType getPose() {
        return pose;
    }

    public boolean hasJuego() {
        return hasJuego;
    }

    public CardRank getTrioRank() {
        return trioRank;
    }

    public int getMusRound() {
        return musRound;
    }

    /**
     * Uses the same 0 to 7 range as incrementCounter.
     */
    public int getCounter(int rank) {
        return counters[rank];
    }

    public boolean hasPares() {
        return hasPares;
    }

    public boolean isAwaitingReconnect() {
        return awaitingReconnect;
    }

    public boolean hasLaReal() {
        return hasLaReal;
    }

    public CardRank getPairRank() {
        return pairRank;
    }

    public CardRank getSecondPairRank() {
        return secondPairRank;
    }

    public String getMessage() {
        return message;
    }

    public float getChallengeTime() {
        return challengeTime;
    }

    public float getReconnectTime(){
        return reconnectTime;
    }

    public int[] getCounters() {
        return counters;
    }

    public float getRemainingTime() {
        return remainingTime;
    }

    public int getPoints() {
        return points;
    }

    /**
     * id is the slot number 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
     */
    public void setCard(Card card, int id){
        hand[id] = card;
    }

    public Card getCard(int index){
        if(hand[index] == null){
            return null;
        }
        return hand[index];
    }

    public boolean isCpu(){
        return this.cpu;
    }

    /**
     * Clears the per-hand results: counters to zeros, points to 0, ranks to null, flags to false,
     * timers to 0, and both challenge and pose to ChallengeType.NULL.
     */
    public void reset(){

        counters = new int[] {0,0,0,0,0,0,0,0};
        points = 0;
        hasPares = false;
        pairRank = null;
        secondPairRank = null;
        trioRank = null;
        hasJuego = false;
        hasLaReal = false;
        // musRound restarts at 1, not 0.
        musRound = 1;
        hasMus = false;
        message = "";
        remainingTime = 0;
        challengeTime = 0;
        pose = challenge = ChallengeType.NULL;
    }

}
