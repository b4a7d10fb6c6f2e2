/*
 * Picks a bot's action for the Chica opening, the Ordago response and the Envido bid from the rank
 * and counter state held on a Player. Each method reads the turn seat from the round's phase
 * machine and that seat's mus round. It then tests second-pair, trio and pair ranks and the
 * counters array in a fixed priority order. The first matching branch returns a ResponseRules
 * result, and if nothing matches it returns a fixed fallback: PASO for the opening and NO_QUIERO
 * for the other two.
 */
package com.rentaren.musonline.ai.decision;

import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.ai.BotStrategy;
import com.rentaren.musonline.ai.ResponseRules;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.round.RoundManager;

/**
 * Static deciders for the Chica opening, Envido and Ordago bids. The percent-range tables they pass on
 * come from PercentRanges.
 */
public class BidDecider extends PercentRanges {

    /**
     * Returns a rolled range from the first branch that matches, or PASO otherwise.
     */
    public static GameConstants.PlayerAction decideOpening(RoundManager round, Player player) {

        // The mus round comes from the player at the turn seat, while every rank and counter check
        // below reads the player argument.
        int seat = round.getPhaseMachine().getTurnSeat();
        int musRound = round.getPlayer(seat).getMusRound();

        // Runs before any rank getter is read below; decideOrdago does not call it.
        BotStrategy.evaluateHand(round, seat);

        // A non-null second pair rank selects the two-pair branch. Only the three combinations
        // tested here act, and any other pairing skips the else branch and reaches the final PASO.
        if(player.getSecondPairRank() != null) {
            if(player.getSecondPairRank() == GameConstants.CardRank.PITO && player.getPairRank() == GameConstants.CardRank.PITO) {
                return ResponseRules.rollRange(RANGE102, RANGE103);
            }

            if(player.getSecondPairRank() == GameConstants.CardRank.PITO && player.getPairRank() == GameConstants.CardRank.CUATRO) {
                // Bids only when the mus round is exactly one; zero or two or more pass.
                if(musRound == 1) {
                    return ResponseRules.rollRange(RANGE104, RANGE105);
                } else {
                    return GameConstants.PlayerAction.PASO;
                }
            }

            if(player.getSecondPairRank() == GameConstants.CardRank.PITO && player.getPairRank() == GameConstants.CardRank.CINCO) {
                if(musRound == 1) {
                    return ResponseRules.rollRange(RANGE106, RANGE107);
                } else {
                    return GameConstants.PlayerAction.PASO;
                }
            }

        } else {
            // Counters are compared with exact equality, in priority order 6, 5, then 4 or 3, then
            // 1, 2 or 0. For example, counters[6]=2 and counters[5]=1 picks RANGE112/RANGE113. If
            // no listed index equals 1, control falls through to the pair check.
            if(player.getTrioRank() != null && player.getTrioRank() == GameConstants.CardRank.PITO) {
                if(player.getCounters()[6] == 1) {
                    return ResponseRules.rollRange(RANGE110, RANGE111);
                } else if(player.getCounters()[5] == 1) {
                    return ResponseRules.rollRange(RANGE112, RANGE113);
                } else if(player.getCounters()[4] == 1 || player.getCounters()[3] == 1) {
                    return ResponseRules.rollRange(RANGE114, RANGE115);
                } else if(player.getCounters()[1] == 1 || player.getCounters()[2] == 1 || player.getCounters()[0] == 1) {
                    return ResponseRules.rollRange(RANGE116, RANGE117);
                }
            }

            // This PASO, the one for index 7 and the final one are the same, so every path that
            // does not roll a range passes.
            if(player.getPairRank() != null && player.getPairRank() == GameConstants.CardRank.PITO) {
                return GameConstants.PlayerAction.PASO;
            }

            if(player.getCounters()[7] == 1) {
                return GameConstants.PlayerAction.PASO;

            }
        }

        return GameConstants.PlayerAction.PASO;
    }

    /**
     * Returns an acceptChance result or NO_QUIERO. It reads ranks and counters as they already
     * stand on the player.
     */
    public static GameConstants.PlayerAction decideOrdago(RoundManager round, Player player) {

        int seat = round.getPhaseMachine().getTurnSeat();
        int musRound = round.getPlayer(seat).getMusRound();

        // There is no else here. A second-pair hand that matches neither combination falls through
        // to the trio and pair checks below.
        if(player.getSecondPairRank() != null) {
            if(player.getSecondPairRank() == GameConstants.CardRank.PITO && player.getPairRank() == GameConstants.CardRank.PITO) {
                return ResponseRules.acceptChance(100);
            }
            if(player.getSecondPairRank() == GameConstants.CardRank.PITO && player.getPairRank() == GameConstants.CardRank.CUATRO) {
                if(musRound == 1) {
                    return ResponseRules.acceptChance(30);
                } else if (musRound == 2) {
                    return ResponseRules.acceptChance(5);
                }
                else {
                    // A mus round of zero or three or more declines without a roll.
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }
        }

        // This trio test applies whether or not a second pair was set.
        if(player.getTrioRank() != null && player.getTrioRank() == GameConstants.CardRank.PITO) {
            return ResponseRules.acceptChance(100);
        }

        // Needs at least one count at index 6. One mus round gives 30, two give 5, and zero or three
        // or more decline.
        if(player.getPairRank() != null && player.getPairRank() == GameConstants.CardRank.PITO && player.getCounters()[6] >= 1) {
            if(musRound == 1) {
                return ResponseRules.acceptChance(30);
            } else if (musRound == 2) {
                return ResponseRules.acceptChance(5);
            } else {
                return GameConstants.PlayerAction.NO_QUIERO;
            }

        }

        // Any hand not matched above declines.
        return GameConstants.PlayerAction.NO_QUIERO;
    }

    /**
     * Every accept uses acceptOrRaise with two range tables, a base value and the chica
     * stake. The base is a field for some branches and a literal 2, 5 or 10 for others.
     */
    public static GameConstants.PlayerAction decideEnvido(RoundManager round, Player player) {

        int seat = round.getPhaseMachine().getTurnSeat();
        int musRound = round.getPlayer(seat).getMusRound();

        BotStrategy.evaluateHand(round, seat);

        // Read once after the hand evaluation and passed unchanged as the last argument of every
        // acceptOrRaise call below.
        int chicaStake = round.getChicaHandler().getBet().getTotalBet();

        if(player.getSecondPairRank() != null) {

            // These checks test pairRank first and secondPairRank second, the reverse of
            // decideOpening's order, with the same meaning.
            if(player.getPairRank() == GameConstants.CardRank.PITO && player.getSecondPairRank() == GameConstants.CardRank.PITO) {
                return ResponseRules.acceptOrRaise(RANGE130, RANGE131, baseValue4, chicaStake);
            }

            if(player.getPairRank() == GameConstants.CardRank.CUATRO && player.getSecondPairRank() == GameConstants.CardRank.PITO) {
                // musRound <= 2 includes zero, so only three or more mus rounds decline.
                if(musRound <= 2) {
                    return ResponseRules.acceptOrRaise(RANGE133, RANGE134, 5, chicaStake);
                }
                else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }

            // Shares the RANGE133/RANGE134 tables with the CUATRO case but uses base 2 instead of
            // 5.
            if(player.getPairRank() == GameConstants.CardRank.CINCO && player.getSecondPairRank() == GameConstants.CardRank.PITO) {
                if(musRound <= 2) {
                    return ResponseRules.acceptOrRaise(RANGE133, RANGE134, 2, chicaStake);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }

            // SEIS, SIETE and J share one pair of tables. Q and CERDO below share another, and
            // both use base 2.
            if(player.getSecondPairRank() == GameConstants.CardRank.PITO && (player.getPairRank() == GameConstants.CardRank.SEIS || player.getPairRank() == GameConstants.CardRank.SIETE || player.getPairRank() == GameConstants.CardRank.J)) {
                if (musRound <= 2) {
                    return ResponseRules.acceptOrRaise(RANGE137, RANGE138, 2, chicaStake);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }

            if(player.getSecondPairRank() == GameConstants.CardRank.PITO && (player.getPairRank() == GameConstants.CardRank.Q || player.getPairRank() == GameConstants.CardRank.CERDO)) {
                if(musRound <= 2) {
                    return ResponseRules.acceptOrRaise(RANGE139, RANGE140, 2, chicaStake);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }

        } else {
            // Unlike decideOpening, index 2 joins 3 and 4 here. When no count is exactly 1, this
            // returns NO_QUIERO and never reaches the second-rank check.
            if(player.getTrioRank() != null && player.getTrioRank() == GameConstants.CardRank.PITO) {
                // The trio branch uses exact equality, so counters[6]=2 with counters[5]=0 and no
                // other count of 1 ends in NO_QUIERO.
                if(player.getCounters()[6] == 1) {
                    return ResponseRules.acceptOrRaise(RANGE141, RANGE142, baseValue5, chicaStake);
                } else if(player.getCounters()[5] == 1) {
                    return ResponseRules.acceptOrRaise(RANGE144, RANGE145, baseValue6, chicaStake);
                } else if(player.getCounters()[4] == 1 || player.getCounters()[3] == 1 || player.getCounters()[2] == 1) {
                    return ResponseRules.acceptOrRaise(RANGE147, RANGE148, 10, chicaStake);
                } else if(player.getCounters()[1] == 1 || player.getCounters()[0] == 1) {
                    return ResponseRules.acceptOrRaise(RANGE149, RANGE150, 10, chicaStake);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }

            // Unlike the trio branch, these tests use at least one. For example, counters[6]=2
            // returns RANGE151/RANGE152 with base 5.
            if(player.getPairRank() != null && player.getPairRank() == GameConstants.CardRank.PITO) {
                if(player.getCounters()[6] >= 1) {
                    return ResponseRules.acceptOrRaise(RANGE151, RANGE152, 5, chicaStake);
                } else if(player.getCounters()[5] >= 1) {
                    return ResponseRules.acceptOrRaise(RANGE153, RANGE154, 2, chicaStake);
                } else if(player.getCounters()[4] >= 1 || player.getCounters()[3] >= 1 || player.getCounters()[2] >= 1) {
                    return ResponseRules.acceptOrRaise(RANGE155, RANGE156, 2, chicaStake);
                } else if(player.getCounters()[1] >= 1 || player.getCounters()[0] >= 1) {
                    return ResponseRules.acceptOrRaise(RANGE157, RANGE158, 2, chicaStake);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }

            // Index 7 applies only with at most two mus rounds, and then needs a count at index 6 or
            // 5, or it declines.
            if(player.getCounters()[7] == 1 && musRound <= 2) {
                if(player.getCounters()[6] >= 1) {
                    return ResponseRules.acceptOrRaise(RANGE159, RANGE160, 2, chicaStake);
                } else if(player.getCounters()[5] >= 1) {
                    return ResponseRules.acceptOrRaise(RANGE161, RANGE162, 2, chicaStake);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }
            }
        }

        // Second-pair combinations not listed above, and hands matching no branch, decline here.
        return GameConstants.PlayerAction.NO_QUIERO;
    }

}
