/*
 * Decides a bot's moves in the mus phase: chooseDiscard marks which of the player's four cards to
 * throw and returns MUS_DISCARD, and chooseCall answers MUS or CORTO. Both read the seat order
 * from the round's phase machine to tell whether the player is mano, sits just before mano, sits
 * two seats before mano, or is last. Both also read the mano player's mus round count and the mano
 * seat's hand evaluation. The rules lean on the player's counters array, its pair, trio and second
 * pair ranks and its points, with BotStrategy.chance adding percentage-based randomness.
 * chooseDiscard leaves its answer in each card's selected flag, so the caller reads the cards
 * rather than the returned action.
 */
package com.rentaren.musonline.ai.decision;

import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.ai.BotStrategy;
import com.rentaren.musonline.game.table.Card;
import com.rentaren.musonline.game.table.Player;

/**
 * Declares no fields of its own; both public methods are static and read or change only the round
 * and player passed in.
 */
public class MusStrategy extends PercentRanges
{
    /**
     * Overwrites the selected flag of all four cards, marking every non-CERDO card and unmarking
     * each CERDO card. A hand of four CERDO cards ends with nothing marked but still returns
     * MUS_DISCARD.
     */
    private static GameConstants.PlayerAction discardNonKings(Player player) {
        for (int i = 0; i < 4; i++)
            player.getCard(i).setSelected(player.getCard(i).getRank() != GameConstants.CardRank.CERDO);
        return GameConstants.PlayerAction.MUS_DISCARD;
    }

    /**
     * Picks the cards player throws. The rules run in a fixed order and the first one that matches
     * marks cards and returns. Anything no rule catches falls back to discardNonKings.
     */
    public static GameConstants.PlayerAction chooseDiscard(RoundManager round, Player player) {
        int seatMano = round.getPhaseMachine().getMano();
        int seatActual = round.getPhaseMachine().getTurnSeat();
        int seatProximo = round.getPhaseMachine().nextSeat(seatActual);
        // seatParDeMano is two seats after the current one, so dameParDeMano holds when mano sits
        // two places ahead of the player.
        int seatParDeMano = round.getPhaseMachine().nextSeat(seatProximo);

        boolean dameMano = round.getPhaseMachine().getTurnSeat() == seatMano;
        boolean dameParDeMano = seatParDeMano == seatMano;
        boolean postre = round.getPhaseMachine().isLastSeat(seatActual);
        // ronda is the mus round count of the mano player, not of player.
        int ronda = round.getPlayer(seatMano).getMusRound();
        BotStrategy.HandEvaluation handInfo = BotStrategy.evaluateHand(round, seatMano);

        // This is the sum of the first three counters. The branches below split on 2, 3 and 4; a
        // sum above 4 skips to the pair-rank rule at the end.
        int figureCount = player.getCounters()[0] + player.getCounters()[1] + player.getCounters()[2];

        // Si ya hay cartas seleccionadas, confirmar descarte
        boolean yaSeleccionado = false;
        // All four cards are checked, and any existing mark makes the method return before a rule
        // can add marks on top of it.
        for (int i = 0; i < 4; i++)
            if (player.getCard(i).isSelected()) yaSeleccionado = true;
        if (yaSeleccionado) return GameConstants.PlayerAction.MUS_DISCARD;

        // handInfo is evaluated for the mano seat, not for player.
        if (handInfo == BotStrategy.HandEvaluation.LIMIT) return discardNonKings(player);

        // This applies only when player is not mano and the pair rank is SIETE. SIETE cards are never
        // thrown in this block.
        if (!dameMano && player.getPairRank() == GameConstants.CardRank.SIETE && (player.getCounters()[0]>=1||player.getCounters()[1]>=1||player.getCounters()[2]>=1)) {
            for (int u = 0; u < 4; u++) {
                GameConstants.CardRank cr = player.getCard(u).getRank();
                if (cr != GameConstants.CardRank.SIETE) {
                    // With figureCount 2 or more, only Q and J can be marked: every J is marked,
                    // and a Q only when counters[0] is at least 1. CERDO and other ranks are kept.
                    // Example: counters 0, 1, 1 give figureCount 2, so the Q stays and the J is
                    // thrown.
                    if (figureCount >= 2) {
                        if (cr != GameConstants.CardRank.CERDO) {
                            if (cr == GameConstants.CardRank.Q && player.getCounters()[0] >= 1) {
                                player.getCard(u).setSelected(true);
                            } else if (cr == GameConstants.CardRank.Q && player.getCounters()[0] == 0) {
                                continue;
                            }
                            if (cr == GameConstants.CardRank.J) {
                                player.getCard(u).setSelected(true);
                            }
                        }
                    } else {
                        // Below 2 the choice flips: CERDO, Q and J stay, and every other non-SIETE
                        // card is thrown.
                        if (cr == GameConstants.CardRank.CERDO || cr == GameConstants.CardRank.Q || cr == GameConstants.CardRank.J) {
                            // Keep Cerdos, Q y J
                        } else {
                            player.getCard(u).setSelected(true);
                        }
                    }
                }
            }
            // Returns MUS_DISCARD even when no card was marked.
            return GameConstants.PlayerAction.MUS_DISCARD;
        }


        // Entered by mano or by the seat two places before mano. Sums of 2, 3 and 4 are handled,
        // and a sum above 4 falls through.
        if ((dameMano || dameParDeMano) && figureCount >= 2) {
            // A sum of 2 with counters[7] at 0 skips this block and reaches the pair-rank rule
            // below.
            if (figureCount == 2 && player.getCounters()[7] >= 1) {
                // Only mano refines the choice by counters[7]. The dameParDeMano seat throws every
                // non-CERDO card.
                if (dameMano) {
                    if (player.getCounters()[7] == 1) {
                        for (int u = 0; u < 4; u++) {
                            Card c = player.getCard(u);
                            // With counters[7] at 1, the cards whose face is CERDO, Q, J or PITO
                            // are kept and the rest are thrown. The test uses getFace rather than
                            // getRank.
                            if (c.getFace() != GameConstants.CardRank.CERDO &&
                                    c.getFace() != GameConstants.CardRank.Q &&
                                    c.getFace() != GameConstants.CardRank.J &&
                                    c.getFace() != GameConstants.CardRank.PITO) {
                                c.setSelected(true);
                            }
                        }
                        return GameConstants.PlayerAction.MUS_DISCARD;
                    } else if (player.getCounters()[7] == 2) {
                        // With counters[7] at 2, only the first PITO card found is thrown, and the
                        // break stops any second one from being marked.
                        for (int u = 0; u < 4; u++) {
                            Card c = player.getCard(u);
                            if (c.getFace() == GameConstants.CardRank.PITO) {
                                c.setSelected(true);
                                break;
                            }
                        }
                        return GameConstants.PlayerAction.MUS_DISCARD;
                    } else {
                        // counters[7] of 3 or more throws every non-CERDO card.
                        return discardNonKings(player);
                    }
                } else {
                    return discardNonKings(player);
                }
            } else if (figureCount == 3) {
                // A sum of 3 keeps CERDO, Q and J and throws every other card.
                for(int u = 0;u<4;u++){
                    GameConstants.CardRank cr = player.getCard(u).getRank();
                    if ((cr!= GameConstants.CardRank.CERDO && cr!= GameConstants.CardRank.Q && cr!= GameConstants.CardRank.J)) {
                        player.getCard(u).setSelected(true);
                    }
                }
                return GameConstants.PlayerAction.MUS_DISCARD;
            } else if (figureCount == 4) {
                // Cards are scanned in order, and the first J (when counters[2] is 1) or the first
                // Q (when counters[1] is 1) is marked and returned at once, so at most one card
                // goes. Example: counters[1] at 1 and counters[2] at 2 skip the Js and throw the
                // Q.
                for(int u = 0;u<4;u++){
                    GameConstants.CardRank cr = player.getCard(u).getRank();
                    if (cr== GameConstants.CardRank.J && player.getCounters()[2] == 1) {
                        player.getCard(u).setSelected(true);
                        return GameConstants.PlayerAction.MUS_DISCARD;
                    }
                    if (cr== GameConstants.CardRank.Q && player.getCounters()[1] == 1) {
                        player.getCard(u).setSelected(true);
                        return GameConstants.PlayerAction.MUS_DISCARD;
                    }
                }
                return discardNonKings(player);
            }
        }
        // On the 80 chance check, the cards of CERDO rank and of the pair rank are kept and
        // the rest are thrown.
        if (player.getPairRank() != null && player.getCounters()[0] >= 1 && !dameMano) {
            if (BotStrategy.chance(80, "Pareja y K, Para Dúplex")) {
                GameConstants.CardRank bestCall = player.getPairRank();
                for(int u = 0; u<4;u++){
                    GameConstants.CardRank cr = player.getCard(u).getRank();
                    if (cr!=GameConstants.CardRank.CERDO && cr!=bestCall) {
                        player.getCard(u).setSelected(true);
                    }
                }
                return GameConstants.PlayerAction.MUS_DISCARD;
            } else {
                // On the other 20, the pair-rank cards are thrown as well, unless the pair rank is
                // CERDO.
                return discardNonKings(player);
            }
        }
        // Reached by mano when no rule above matched, by hands without a pair rank or without
        // counters[0], and by any other case the rules above do not catch.
        return discardNonKings(player);
    }

    /**
     * Chooses MUS or CORTO for player. The first return wins. A failed chance check moves on to the
     * next test instead of answering MUS, and anything unmatched ends at MUS.
     */
    public static GameConstants.PlayerAction chooseCall(RoundManager round, Player player) {
        int seatMano = round.getPhaseMachine().getMano();
        int seatActual = round.getPhaseMachine().getTurnSeat();
        int seatProximo = round.getPhaseMachine().nextSeat(seatActual);
        int seatParDeMano = round.getPhaseMachine().nextSeat(seatProximo);
        boolean dameMano = round.getPhaseMachine().getTurnSeat() == seatMano;
        // dameProxMano holds when the player sits just before mano.
        boolean dameProxMano = seatProximo == seatMano;
        boolean dameParDeMano = seatParDeMano == seatMano;
        boolean postre = round.getPhaseMachine().isLastSeat(seatActual);
        int ronda = round.getPlayer(seatMano).getMusRound();
        // Evaluated for seatMano. In this method only the juego-without-pares rules consult it.
        BotStrategy.HandEvaluation handInfo = BotStrategy.evaluateHand(round,seatMano);

        // Con señal o último canto, cortar
        if (player.getTrioRank() != null || player.getSecondPairRank() != null) {
            return GameConstants.PlayerAction.CORTO;
        }
        // With 30 points as last seat in round 1, a CERDO pair always cuts, other pairs cut on 60
        // and no pairs on 10. A missed check continues to the rules below.
        if (player.getPoints() == 30 && postre && ronda == 1) {

            if (player.hasPares()) {
                if (player.getPairRank() == GameConstants.CardRank.CERDO) { // Con Cerdos
                    return GameConstants.PlayerAction.CORTO;
                } else {
                    if (BotStrategy.chance(60,"Postre, 30 al punto, Con pares"))
                    {
                        return GameConstants.PlayerAction.CORTO;
                    }
                }
            } else {
                if (BotStrategy.chance(10,"Postre, 30 al punto, Sin pares"))
                {
                    return GameConstants.PlayerAction.CORTO;
                }
            }
        }
        // A player that has neither pares nor juego always asks for MUS, so every later rule sees a
        // player that has pares, juego, or both.
        if (!player.hasPares() && !player.hasJuego()) {
            return GameConstants.PlayerAction.MUS;
        }

        if (player.hasJuego()) {

            if(!player.hasPares()){
                // A LIMIT evaluation, or points other than 31 and 32, return nothing here and end
                // at the final MUS.
                if (handInfo != BotStrategy.HandEvaluation.LIMIT) {
                    // A 31 in the first hand of the score tracker cuts for any seat, before any
                    // chance check.
                    if (player.getPoints() == 31 && round.getScoreTracker().getHandCount()==1) {
                        return GameConstants.PlayerAction.CORTO;
                    }
                    // The seat tests run in order, and a missed chance check moves on to the next
                    // one. So a mano that misses its 98 can still cut if postre is also true.
                    if (player.getPoints() == 31) {
                        if (dameMano && BotStrategy.chance(98,"Mano,31,NO Pares")) {
                            return GameConstants.PlayerAction.CORTO;
                        }
                        else if (dameProxMano && BotStrategy.chance(95,"NextMano,31,NO Pares")){
                            return GameConstants.PlayerAction.CORTO;
                        }
                        else if (dameParDeMano && BotStrategy.chance(50,"PairMano,31,NO Pares")) {
                            return GameConstants.PlayerAction.CORTO;
                        }
                        else if(postre) {
                            return GameConstants.PlayerAction.CORTO;
                        }
                        else{
                        return GameConstants.PlayerAction.MUS;
                        }
                    } else if (player.getPoints() == 32 && ronda == 1) {
                        if (dameMano && BotStrategy.chance(20,"Mano,32,NO Pares")) {
                            return GameConstants.PlayerAction.CORTO;
                        }
                        else if(postre) {
                            return GameConstants.PlayerAction.CORTO;
                        }
                        else{
                            return GameConstants.PlayerAction.MUS;
                        }
                    }
                }
            }  else {
                if (player.getPoints() == 31 && player.getTrioRank() != null) {
                    return GameConstants.PlayerAction.CORTO;
                }
                else if (player.getPoints() == 31 && player.getPairRank() != null) {
                    if (player.getPairRank() != GameConstants.CardRank.CERDO) { //Con Pares no K
                        if (dameMano||postre) {
                            return GameConstants.PlayerAction.CORTO;
                        }
                        else if (dameProxMano && BotStrategy.chance(90,"NextMano,31,Pares!=K")) {
                            return GameConstants.PlayerAction.CORTO;
                        }
                        else if (dameParDeMano && BotStrategy.chance(50,"PairMano,31,Pares!=K")) {
                            return GameConstants.PlayerAction.CORTO;
                        }
                        else {
                            return GameConstants.PlayerAction.MUS;
                        }
                    } else { //Con Cerdos
                        return GameConstants.PlayerAction.CORTO;
                    }
                }
                // With CERDO in round 1, a 32 hand returns only on these two tests. Otherwise it
                // drops to the KKQ and K rules below.
                if (player.getPoints() == 32 && player.getPairRank() == GameConstants.CardRank.CERDO && ronda == 1) {
                    if (dameMano && BotStrategy.chance(97,"Mano,32,Con Pares K")) {
                        return GameConstants.PlayerAction.CORTO;
                    }
                    else if (dameProxMano||postre) {
                            return GameConstants.PlayerAction.CORTO;
                    }
                }

                // In round 2, a 32 hand with a CERDO pair cuts only as postre, and every other
                // seat answers MUS.
                if (player.getPoints() == 32 && player.getPairRank() == GameConstants.CardRank.CERDO && ronda == 2) {
                    if(postre) {
                        return GameConstants.PlayerAction.CORTO;
                    }
                    else {
                        return GameConstants.PlayerAction.MUS;
                    }
                }

                // A miss here falls through to the pair rules below. Example: a mano that is not
                // postre, with 32 and a non-CERDO pair in round 1, cuts on the 30 check and then
                // on the later 20 check, giving 0.3 + 0.7 × 0.2 = 0.44 overall.
                if (player.getPoints() == 32 && player.getPairRank() != GameConstants.CardRank.CERDO && ronda == 1) {
                    if (dameMano && BotStrategy.chance(30,"Mano,32,Con Pares!=K")) {
                        return GameConstants.PlayerAction.CORTO;
                    }
                    else if (dameProxMano||postre) {
                            return GameConstants.PlayerAction.CORTO;
                    }
                }

                // For a mano in round 2 whose 80 check fails, the following test still cuts unless
                // dameParDeMano is also true. Only round 3 onward can end in MUS for that seat.
                if (player.getPairRank() == GameConstants.CardRank.CERDO && player.getCounters()[1] == 1) { //Pares KKQ
                    if (dameMano && ronda ==1) {
                        return GameConstants.PlayerAction.CORTO;
                    } else if (dameMano && ronda > 1 && BotStrategy.chance(80,"Mano, Ronda>1, KKQ")) {
                        return GameConstants.PlayerAction.CORTO;
                    } else if (!dameParDeMano && ronda <= 2) {
                            return GameConstants.PlayerAction.CORTO;
                    } else {
                        return GameConstants.PlayerAction.MUS;
                    }
                } else if (player.getPairRank() == GameConstants.CardRank.CERDO && ronda == 1) {//Pares K
                    if (dameMano && BotStrategy.chance(90,"Mano, Juego con ParesK")){
                        return GameConstants.PlayerAction.CORTO;
                    } else if (dameProxMano && BotStrategy.chance(95,"NextMano, Juego con ParesK")) {
                        return GameConstants.PlayerAction.CORTO;
                    } else if (postre) {
                        return GameConstants.PlayerAction.CORTO;
                    } else {
                        return GameConstants.PlayerAction.MUS;
                    }
                } else if (player.getPairRank() != GameConstants.CardRank.CERDO && ronda == 1) {//Pares !K

                    if (dameMano && BotStrategy.chance(20,"Mano, Juego con Pares!=K")) {
                        return GameConstants.PlayerAction.CORTO;
                    } else if (postre) {
                        return GameConstants.PlayerAction.CORTO;
                    } else {
                        return GameConstants.PlayerAction.MUS;
                    }
                }

            }
        }
    else if (postre && ronda==1 && player.hasPares()) {

        // Reached only by a player that has pares but not juego. Only CERDO, or PITO with
        // counters[6] of 1, can cut, each behind a chance check.
        if (player.getPairRank() == GameConstants.CardRank.CERDO && BotStrategy.chance(30,"Postre, ParesK, No Juego")) { //Con Cerdos
            return GameConstants.PlayerAction.CORTO;

        } else if (player.getPairRank() == GameConstants.CardRank.PITO && player.getCounters()[6]==1 && BotStrategy.chance(10,"Postre, ParesPito y 4, No Juego")) {
            return GameConstants.PlayerAction.CORTO;


        }
    }
        // Reached, for example, by a juego hand of 32 with a non-CERDO pair in round 3, or by
        // juego without pares at 33.
        return GameConstants.PlayerAction.MUS;
        }
}
