/*
 * Classifies the hands of the four seated players and writes the results back onto each Player.
 * evaluateHands runs five private passes over the shared seats array in a fixed order. The passes
 * clear each seat, count ranks and sum card points, turn the counters into pair and trio ranks,
 * set the juego and la real flags from the sum, and finally assign each player a ChallengeType
 * pose. Every loop assumes exactly four seats holding four cards each.
 */
package com.rentaren.musonline.bet;

import com.badlogic.gdx.Gdx;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.GameConstants.ChallengeType;
import com.rentaren.musonline.game.table.Card;
import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.game.screen.BaseGameScreen;

public class HandProcessor {

    private static final String TAG = HandProcessor.class.getName();
    private PhaseController rules;
    /**
     * The caller's array itself is stored, not a copy, so every pass reads and writes the same
     * Player objects that the rest of the game holds.
     */
    private Player[] seats;

    public HandProcessor(PhaseController rules, Player[] players) {
        this.rules = rules;
        this.seats = players;
    }

    /**
     * Poses follow a fixed precedence, and the first match wins: a 31-point sum, then a second
     * pair, then a trio, then a single pair, then no grouping. A 31-point hand with two pairs
     * therefore ends as TREINTA1, not DUPLEX, and SOLOMILLO needs both 31 points and a CERDO trio.
     */
    private void assignCategories() {

        for (int i = 0; i < 4; i++) {

            Player player = seats[i];

            if (player.getPoints() == 31) {


                if (player.getTrioRank() != null
                        && player.getTrioRank() == GameConstants.CardRank.CERDO) {


                    player.setPose(ChallengeType.SOLOMILLO);
                } else {
                    player.setPose(ChallengeType.TREINTA1);
                }




            } else if (player.getSecondPairRank() != null) {
                // Four of a kind also lands here, because detectPairs stores the same rank as both
                // pair ranks.
                player.setPose(ChallengeType.DUPLEX);
            } else if (player.getTrioRank() != null) {

                if (player.getTrioRank() == GameConstants.CardRank.CERDO) { //3 cerdos

                    player.setPose(ChallengeType.R3);
                } else if (player.getTrioRank() == GameConstants.CardRank.PITO) {//3 pitos
                    player.setPose(ChallengeType.P3);
                } else {
                    player.setPose(ChallengeType.MEDIAS); //3 de los demas cartas
                }


            } else if (player.getPairRank() != null) {

                if (player.getPairRank() == GameConstants.CardRank.CERDO) {
                    player.setPose(ChallengeType.R2);
                } else if (player.getPairRank() == GameConstants.CardRank.PITO) {
                    player.setPose(ChallengeType.P2);
                } else {
                    // A pair of any other rank ends as NULL. pairRank is set on this path, so the
                    // inner test fails for sums up to 30, and sums above 30 other than 31 go to
                    // NULL directly.
                    if (player.getPoints() <= 30) {

                        if ((player.getPairRank() == null)
                                && player.getTrioRank() == null) {
                            player.setPose(ChallengeType.CIEGO);
                        } else {
                            player.setPose(ChallengeType.NULL);
                        }


                    } else {
                        player.setPose(ChallengeType.NULL);
                    }
                }
            } else {
                // With no pair, trio or second pair, a sum of 30 or less gives CIEGO and a sum of
                // 32 or more gives NULL, since exactly 31 was caught by the first branch.
                if (player.getPoints() <= 30) {
                    if (player.getPairRank() == null
                            && player.getTrioRank() == null) {
                        player.setPose(ChallengeType.CIEGO);
                    } else {
                        player.setPose(ChallengeType.NULL);
                    }

                } else {
                    player.setPose(ChallengeType.NULL);
                }


            }
        }
    }

    private void checkGames() {

        // Both tallies are declared once but cleared at the start of every seat, so counts from
        // one hand never carry into the next.
        int sevens = 0;
        boolean hasFigure = false;

        for (int i = 0; i < 4; i++) {

            //reset counters
            sevens = 0;
            hasFigure = false;

            for (int k = 0; k < 4; k++) {


                Card card = seats[i]
                        .getCard(k);


                if (card.getFace() == GameConstants.CardRank.SIETE) {
                    sevens++;
                }

                if (card.getFace() == GameConstants.CardRank.CERDO
                        || card.getFace() == GameConstants.CardRank.Q
                        || card.getFace() == GameConstants.CardRank.J) {
                    hasFigure = true;
                }

            }

            Gdx.app.log(TAG, "CHECK JUEGO**");
            // Only hands whose sum is 31 or more get setHasJuego(true).
            if (seats[i].getPoints() >= 31) {

                //Assume by default
                seats[i].setHasJuego(true);

                // La real is checked only for a hand that already has juego and only while the
                // static laRealEnabled flag is on. A hand under 31 gets neither flag from this
                // pass.
                if (BaseGameScreen.laRealEnabled) {
                    // Three sevens with hasFigure set means the fourth card is a CERDO, Q or J.
                    if (sevens == 3) {

                        if (hasFigure) {
                            seats[i].setHasLaReal(true);
                        }
                    }
                }
            }

        }
    }

    /**
     * Detects pairs, trios and fours from each player's rank counters
     */
    private void detectPairs() {

        for (int i = 0; i < 4; i++) {

            //Iterate the ranks
            INNER:
            for (GameConstants.CardRank rank : GameConstants.CardRank.values()) {

                // Counters are read by rank.ordinal(), so the order of values() must match the
                // indices that scoreHands increments. Ranks arrive in ascending ordinal order.
                int count = seats[i]
                        .getCounter(rank.ordinal());


                switch (count) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:


                        if (seats[i].getPairRank() == null) {
                            seats[i].setPairRank(rank);
                            seats[i].setHasPares(true);
                        } else {
                            if (seats[i].getSecondPairRank() == null) {

                                // When a second count of two turns up, the rank with the lower
                                // ordinal stays in pairRank and the other goes to secondPairRank.
                                if (seats[i].getPairRank().ordinal() < rank.ordinal()) {
                                    seats[i].setSecondPairRank(rank);

                                } else {
                                    seats[i].setSecondPairRank(seats[i].getPairRank());
                                    seats[i].setPairRank(rank);
                                }
                                // Four cards hold at most two pairs, so once both are stored, the
                                // rest of this seat's ranks are skipped.
                                break INNER;
                            }
                        }
                        break;
                    case 3:
                        // A count of three leaves a single card, so no other group is possible and
                        // scanning stops.
                        seats[i].setTrioRank(rank);
                        seats[i].setHasPares(true);
                        break INNER;
                    case 4:

                        // Four of a kind is stored as two pairs of one rank, which
                        // assignCategories reports as DUPLEX.
                        seats[i].setPairRank(rank);
                        seats[i].setSecondPairRank(rank);
                        seats[i].setHasPares(true);
                        break INNER;
                }
            }
        }
    }

    private void resetSeats() {
        for (int i = 0; i < 4; i++) {
            // A redeal keeps the mus round, which reset() puts back to 1.
            int musRound = seats[i].getMusRound();
            seats[i].reset();
            // Calling incrementMusRound until the count catches up restores the saved value. With
            // a saved 3 and a reset value of 1 it runs twice; if the saved value is not above the
            // reset value, the loop does nothing.
            while (seats[i].getMusRound() < musRound) {
                seats[i].incrementMusRound();
            }
        }
    }

    /**
     * Counts each rank in every player's hand and adds up the card points.
     */
    private void scoreHands() {
        for (int i = 0; i < 4; i++) {

            int k = 0;
            while (k < 4) {

                //Cerdos
                if (seats[i]
                        .getCard(k).getFace() == GameConstants.CardRank.CERDO) {

                    // Counter indices 0 to 7 must match the ordinals of CERDO, Q, J, SIETE, SEIS,
                    // CINCO, CUATRO and PITO, because detectPairs reads the counters by
                    // rank.ordinal(). Any other face adds points but no count.
                    seats[i].incrementCounter(0);

                } else if (seats[i]
                        .getCard(k).getFace() == GameConstants.CardRank.Q) {

                    seats[i].incrementCounter(1);

                } else if (seats[i]
                        .getCard(k).getFace() == GameConstants.CardRank.J) {

                    seats[i].incrementCounter(2);

                } else if (seats[i]
                        .getCard(k).getFace() == GameConstants.CardRank.SIETE) {

                    seats[i].incrementCounter(3);

                } else if (seats[i]
                        .getCard(k).getFace() == GameConstants.CardRank.SEIS) {
                    seats[i].incrementCounter(4);

                } else if (seats[i]
                        .getCard(k).getFace() == GameConstants.CardRank.CINCO) {
                    seats[i].incrementCounter(5);

                } else if (seats[i]
                        .getCard(k).getFace() == GameConstants.CardRank.CUATRO) {
                    seats[i].incrementCounter(6);

                } else if (seats[i]
                        .getCard(k).getFace() == GameConstants.CardRank.PITO) {
                    seats[i].incrementCounter(7);
                }

                // Card points accumulate in the points value, on top of whatever reset() left there.
                // Four cards worth 10, 10, 7 and 4 add 31. Later steps compare this sum with 30
                // and 31.
                seats[i]
                        .setPoints(seats[i].getPoints() + seats[i]
                                .getCard(k).getPoints());

                k++;
            }
        }
    }

    /**
     * Evaluates the hands of all four players
     */
    public void evaluateHands() {
        // The order is required: scoreHands builds on the counters and points that resetSeats
        // clears, detectPairs reads the counters, checkGames reads the sums, and assignCategories
        // reads both the sums and the ranks set by detectPairs.
        resetSeats();
        scoreHands();
        detectPairs();
        checkGames();
        assignCategories();
    }


}
