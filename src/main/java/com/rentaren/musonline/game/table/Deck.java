/*
 * Builds the forty cards once and moves them between the hands of four players, a pile still to
 * draw and a discard pile. Offline, deal first gathers every card back or discards the selected
 * ones. It then fills each empty hand slot with a random card from the draw pile, and moves the
 * discard pile back in when the draw pile runs dry. Online, every hand slot gets the card that the
 * match data places at that position of the fixed deck list. Each deal ends with the hand
 * processor evaluating the hands.
 */
package com.rentaren.musonline.game.table;

import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.GameConstants.CardRank;
import com.rentaren.musonline.assets.GameConstants.Suit;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.bet.HandProcessor;
import com.rentaren.musonline.tournament.TournamentSummary;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.game.screen.OnlineGameScreen;

import java.util.ArrayList;
import java.util.Random;

/**
 * A spanish deck of 40 cards.
 */

public class Deck {

    private RoundManager game;
    private BaseGameScreen table;
    private Random random;
    private OnlineGameScreen onlineTable;
    private TournamentSummary matchData;
    /**
     * deck keeps build order for lookup by position and is not changed here after buildDeck;
     * remaining and discard are the offline draw and discard piles.
     */
    private ArrayList<Card> deck, remaining, discard;
    private Player[] players;

    /**
     * Offline games draw with a local Random. Online games read card positions from the match data
     * instead. So random is null online, and onlineTable and matchData are null offline.
     */
    public Deck(RoundManager gameInstance, BaseGameScreen tableInstance, Player[] players){
        this.game = gameInstance;
        this.table = tableInstance;
        this.players = players;
        deck = new ArrayList<Card>();
        remaining = new ArrayList<Card>();
        discard = new ArrayList<Card>();

        if(table.getMode() != GameConstants.ConnectionMode.ONLINE){
            random = new Random();
        } else if(table.getMode() == GameConstants.ConnectionMode.ONLINE){
            onlineTable = (OnlineGameScreen) table;
            matchData = onlineTable.getMatchData();
        }

        // Runs last, after the lists exist, since buildDeck fills remaining and copies it.
        buildDeck();

    }

    /**
     * Creates an ArrayList of 40 cards.
     */
    private void buildDeck(){

        // Positions 0 to 39 run ten per suit in the order oros, copas, espadas, bastos. The same
        // number is both the texture region index and the position that online match data refers
        // to.
        remaining.add(new Card(0, CardRank.PITO, Suit.OROS, 1, 1));
        remaining.add(new Card(1, CardRank.PITO, Suit.OROS, 1, 2));
        remaining.add(new Card(2, CardRank.CERDO, Suit.OROS, 10, 3));
        remaining.add(new Card(3, CardRank.CUATRO, Suit.OROS, 4, 4));
        remaining.add(new Card(4, CardRank.CINCO, Suit.OROS, 5, 5));
        remaining.add(new Card(5, CardRank.SEIS, Suit.OROS, 6, 6));
        remaining.add(new Card(6, CardRank.SIETE, Suit.OROS, 7, 7));
        remaining.add(new Card(7, CardRank.J, Suit.OROS, 10, 10));
        remaining.add(new Card(8, CardRank.Q, Suit.OROS, 10, 11));
        remaining.add(new Card(9, CardRank.CERDO, Suit.OROS, 10, 12));

        remaining.add(new Card(10, CardRank.PITO, Suit.COPAS, 1, 1));
        remaining.add(new Card(11, CardRank.PITO, Suit.COPAS, 1, 2));
        remaining.add(new Card(12, CardRank.CERDO, Suit.COPAS, 10, 3));
        remaining.add(new Card(13, CardRank.CUATRO, Suit.COPAS, 4, 4));
        remaining.add(new Card(14, CardRank.CINCO, Suit.COPAS, 5, 5));
        remaining.add(new Card(15, CardRank.SEIS, Suit.COPAS, 6, 6));
        remaining.add(new Card(16, CardRank.SIETE, Suit.COPAS, 7, 7));
        remaining.add(new Card(17, CardRank.J, Suit.COPAS, 10, 10));
        remaining.add(new Card(18, CardRank.Q, Suit.COPAS, 10, 11));
        remaining.add(new Card(19, CardRank.CERDO, Suit.COPAS, 10, 12));

        remaining.add(new Card(20, CardRank.PITO, Suit.ESPADAS, 1, 1));
        remaining.add(new Card(21, CardRank.PITO, Suit.ESPADAS, 1, 2));
        remaining.add(new Card(22, CardRank.CERDO, Suit.ESPADAS, 10, 3));
        remaining.add(new Card(23, CardRank.CUATRO, Suit.ESPADAS, 4, 4));
        remaining.add(new Card(24, CardRank.CINCO, Suit.ESPADAS, 5, 5));
        remaining.add(new Card(25, CardRank.SEIS, Suit.ESPADAS, 6, 6));
        remaining.add(new Card(26, CardRank.SIETE, Suit.ESPADAS, 7, 7));
        remaining.add(new Card(27, CardRank.J, Suit.ESPADAS, 10, 10));
        remaining.add(new Card(28, CardRank.Q, Suit.ESPADAS, 10, 11));
        remaining.add(new Card(29, CardRank.CERDO, Suit.ESPADAS, 10, 12));

        remaining.add(new Card(30, CardRank.PITO, Suit.BASTOS, 1, 1));
        remaining.add(new Card(31, CardRank.PITO, Suit.BASTOS, 1, 2));
        remaining.add(new Card(32, CardRank.CERDO, Suit.BASTOS, 10, 3));
        remaining.add(new Card(33, CardRank.CUATRO, Suit.BASTOS, 4, 4));
        remaining.add(new Card(34, CardRank.CINCO, Suit.BASTOS, 5, 5));
        remaining.add(new Card(35, CardRank.SEIS, Suit.BASTOS, 6, 6));
        remaining.add(new Card(36, CardRank.SIETE, Suit.BASTOS, 7, 7));
        remaining.add(new Card(37, CardRank.J, Suit.BASTOS, 10, 10));
        remaining.add(new Card(38, CardRank.Q, Suit.BASTOS, 10, 11));
        remaining.add(new Card(39, CardRank.CERDO, Suit.BASTOS, 10, 12));

        // A shallow copy: deck holds the same Card objects as remaining, in build order, so
        // drawing from remaining does not change what deck.get(index) returns.
        deck = (ArrayList<Card>) remaining.clone();

    }


    /**
     * Removes the selected cards from every hand; offline they go to the discard pile.
     */
    private void discardSelected(Player[] players){

        // Covers four players with four slots each; every slot must hold a card here because
        // getCard(r) is dereferenced directly.
        for(int i=0; i<4; i++){
            for(int r=0; r<4; r++){
                if(players[i].getCard(r).isSelected()){
                    if(table.getMode() == GameConstants.ConnectionMode.ONLINE){
                        // The flag is cleared before removeCard because afterwards getCard(r)
                        // returns null.
                        players[i].getCard(r).setSelected(false);
                        players[i].removeCard(r);
                        // Online, only the slot number is recorded in player i's match entry; the
                        // card goes to no pile.
                        matchData.getEntries().get(i).setDiscard(r);
                    } else if(table.getMode() == GameConstants.ConnectionMode.OFFLINE){

                        players[i].getCard(r).setSelected(false);
                        // Added to the discard pile before the slot is emptied, so the card is not
                        // lost.
                        discard.add(players[i].getCard(r));


                        players[i].removeCard(r);

                    }
                }
            }
        }
    }

    /**
     * Moves the discard pile back into the remaining cards.
     */
    private void refillDeck(boolean start){

        // Every discarded card can now be drawn again, and the discard pile is left empty.
        remaining.addAll(discard);
        discard.clear();
        // start is true only when gathering cards for a fresh deal, so the shuffle message appears
        // only when the draw pile ran out during a deal.
        if(!start){
            table.dispatchMessage(GameConstants.announceDiscardPileShuffled());
        }

    }

    /**
     * Offline only: brings the discard pile and every card still in a hand back into remaining and
     * empties all sixteen slots, so the deal loop that follows refills every slot. Online it does
     * nothing.
     */
    private void collectAllCards(Player[] players){

        if(table.getMode() == GameConstants.ConnectionMode.OFFLINE){

            refillDeck(true);

            for(int i=0; i<4; i++){
                for(int r=0; r<4; r++){
                    if(players[i].getCard(r) != null){
                        remaining.add(players[i].getCard(r));
                        players[i].removeCard(r);
                    }
                }
            }

        }

    }

    /**
     * Takes cards off the deck and sets them in each player's hand.
     */
    public void deal(GameConstants.DealPhase dealPhase, Player[] players, HandProcessor processor){

        if(table.getMode() == GameConstants.ConnectionMode.OFFLINE){

            // INCIO_REPARTO starts over from a full draw pile; MUS_REPARTO keeps held cards and
            // replaces only the selected ones.
            if(dealPhase == GameConstants.DealPhase.INCIO_REPARTO){

                collectAllCards(players);

            } else if(dealPhase == GameConstants.DealPhase.MUS_REPARTO){

                discardSelected(players);

            }
        }

        // Deal Cards To Players
        for(int i=0; i<4; i++){
            for(int r=0; r<4; r++){
                if(
                    table.getMode() == GameConstants.ConnectionMode.ONLINE
                ){
                   // Checked for every slot but cleared on the first hit, so the shuffle message
                   // is dispatched at most once per deal.
                   if(matchData.isShuffled()){
                       table.dispatchMessage(GameConstants.announceDiscardPileShuffled());
                       matchData.setShuffled(false);
                   }

                    int index = matchData.getEntries().get(i).getCard(r);

                    // -1 means the match data gives no card for this slot; the error report
                    // carries the hand count and the local seat index.
                    if(index == -1){
                        onlineTable.getSocketClient().sendGameError("DeckOfCards", "Índice -1.\nNumRonda: " + game.getScoreTracker().getHandCount() + "\nIndexPlayer: " +  table.getController().getSeatIndex());
                        // No card is known for this slot, so it keeps the card it holds.
                        continue;
                    }

                    players[i].setCard(deck.get(index), r);


                } else if(
                        table.getMode() == GameConstants.ConnectionMode.OFFLINE &&
                                players[i].getCard(r) == null
                ){

                    // nextInt would throw on an empty list, so the discard pile is moved back
                    // first.
                    if(remaining.size() == 0){
                        refillDeck(false);
                    }

                    // Picks a uniform position in the draw pile. With 24 cards left, for example,
                    // nextInt gives 0 to 23, and that card moves from remaining into the hand.
                    int index = random.nextInt(remaining.size());
                    players[i].setCard(remaining.get(index), r);
                    remaining.remove(index);

                }

            }


        }

        // Runs after all slots are set, so the evaluation sees the final hands.
        processor.evaluateHands();



    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Card> getDeck() {
        return deck;
    }

    /**
     * Clears selection on every card in the three lists and in each hand, and unlocks discarding
     * for all four players. Each hand must hold four cards, since its slots are read without null
     * checks.
     */
    public void reset() {

        for(Card card : deck){
            card.setSelected(false);
        }

        for(Card card : remaining){
            card.setSelected(false);
        }

        for(Card card : discard){
            card.setSelected(false);
        }

        for(int i=0; i<4; i++){
            players[i].getCard(0).setSelected(false);
            players[i].getCard(1).setSelected(false);
            players[i].getCard(2).setSelected(false);
            players[i].getCard(3).setSelected(false);
            players[i].setDiscardLocked(false);
        }
    }
}
