package com.rentaren.musonline.odds;

import com.rentaren.musonline.bet.Bet;
import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.ai.ResponseRules;
import com.rentaren.musonline.assets.GameConstants.PlayerAction;

import static com.rentaren.musonline.assets.GameConstants.CardRank.CERDO;
import static com.rentaren.musonline.assets.GameConstants.CardRank.CINCO;
import static com.rentaren.musonline.assets.GameConstants.CardRank.CUATRO;
import static com.rentaren.musonline.assets.GameConstants.CardRank.J;
import static com.rentaren.musonline.assets.GameConstants.CardRank.PITO;
import static com.rentaren.musonline.assets.GameConstants.CardRank.Q;
import static com.rentaren.musonline.assets.GameConstants.CardRank.SEIS;
import static com.rentaren.musonline.assets.GameConstants.CardRank.SIETE;
import static com.rentaren.musonline.assets.GameConstants.PlayerAction.CORTO;
import static com.rentaren.musonline.assets.GameConstants.PlayerAction.MUS;
import static com.rentaren.musonline.assets.GameConstants.PlayerAction.MUS_DISCARD;
import static com.rentaren.musonline.assets.GameConstants.PlayerAction.NO_QUIERO;
import static com.rentaren.musonline.assets.GameConstants.PlayerAction.PASO;

/**
 * Each static method turns a player's state into a PlayerAction for one hand. It picks either a
 * pair of range tables or a percentage and hands it to ResponseRules. The tables are referenced
 * unqualified, so they come through OddsTables. Within a method the rules run top to bottom and
 * the first match returns. Moves without a stake default to PASO; bets and stake responses default
 * to NO_QUIERO. Only resolveDiscard changes the player.
 */
public class HandActionRules extends OddsTables {

    // CHICA
    public static PlayerAction resolveChicaMove(Player activePlayer) {
        // determine responses for a player when asked to move in a particular Hand (Chica only)

        if (activePlayer.getSecondPairRank() != null) {
            // The rules run in a fixed order: second pair rank, then trio rank, then pair rank, then the
            // counter fallback. A second pair rank that matches none of these three pairs does not
            // return; it falls through to the trio rank checks.
            if (activePlayer.getSecondPairRank() == PITO && activePlayer.getPairRank() == PITO) {
                return ResponseRules.rollRange(rangeTableLowerASet0, rangeTableLowerBSet0);
            }
            if (activePlayer.getSecondPairRank() == PITO && activePlayer.getPairRank() == CUATRO) {
                return ResponseRules.rollRange(rangeTableLowerCSet0, rangeTableLowerDSet0);
            }
            if (activePlayer.getSecondPairRank() == PITO && activePlayer.getPairRank() == CINCO) {
                return ResponseRules.rollRange(rangeTableLowerESet0, rangeTableLowerFSet0);
            }
        }

        if (activePlayer.getTrioRank() != null) {
            if (activePlayer.getTrioRank() == PITO) {
                // getCounters() must hold at least eight entries, because index 7 is read further
                // down. In this block each counter must equal 1 exactly. A counter of 2 skips this
                // block and can only match the >= 1 tests in the pair-rank block.
                if (activePlayer.getCounters()[6] == 1) {
                    return ResponseRules.rollRange(rangeTableLowerGSet0, rangeTableLowerHSet0);
                }
                else if (activePlayer.getCounters()[5] == 1) {
                    return ResponseRules.rollRange(rangeTableLowerISet0, rangeTableLowerJSet0);
                }
                else if (activePlayer.getCounters()[4] == 1 || activePlayer.getCounters()[3] == 1 || activePlayer.getCounters()[2] == 1) {
                    return ResponseRules.rollRange(rangeTableLowerKSet0, rangeTableLowerLSet0);
                }
                else if (activePlayer.getCounters()[1] == 1 || activePlayer.getCounters()[0] == 1) {
                    // If the trio rank is PITO but none of counters 0 to 6 equals 1, nothing here
                    // returns and the pair-rank checks still run.
                    return ResponseRules.rollRange(rangeTableLowerMSet0, rangeTableLowerNSet0);
                }
            }
        }

        if (activePlayer.getPairRank() != null) {
            if (activePlayer.getPairRank() == PITO) {
                if (activePlayer.getCounters()[6] >= 1) {
                    return ResponseRules.rollRange(rangeTableLowerOSet0, rangeTableLowerPSet0);
                } else if (activePlayer.getCounters()[5] >= 1) {
                    return ResponseRules.rollRange(rangeTableLowerQSet0, rangeTableLowerRSet0);
                }
            }
        }

        // Reached only when no earlier rule matched. It needs counters[7] at exactly 1 together
        // with at least one counters[6].
        if (activePlayer.getCounters()[7] == 1) {
            if (activePlayer.getCounters()[6] >= 1) {
                return ResponseRules.rollRange(rangeTableLowerSSet0, rangeTableLowerTSet0);
            }
        }

        return PASO; // default
    }

    /**
     * Unlike the move resolver, a bet defaults to NO_QUIERO. The number handed to acceptChance is
     * the figure for each case: for example, 100 for four PITOs, and 80 for a PITO trio rank
     * with counters[2] or counters[0] at 1.
     */
    public static PlayerAction resolveChicaBet(Player activePlayer) {
        // determine responses for a player when asked to bet on a particular Hand (Chica only)
        if (activePlayer.getSecondPairRank() != null) {
            if (activePlayer.getSecondPairRank() == PITO && activePlayer.getPairRank() == PITO) {
                return ResponseRules.acceptChance(100);
            }
            else if (activePlayer.getSecondPairRank() == PITO && activePlayer.getPairRank() == CUATRO) {
                return ResponseRules.acceptChance(20);
            }
        }

        if (activePlayer.getTrioRank() != null) {
            if (activePlayer.getTrioRank() == PITO) {
                // Counters 6, 5, 4 and 3 all lead to the same figure, 100. A PITO trio rank whose
                // counters match none of these branches falls through to the pair-rank rule.
                if (activePlayer.getCounters()[6] == 1 || activePlayer.getCounters()[5] == 1) {
                    return ResponseRules.acceptChance(100);
                }
                else if (activePlayer.getCounters()[4] == 1 || activePlayer.getCounters()[3] == 1) {
                    return ResponseRules.acceptChance(100);
                }
                else if (activePlayer.getCounters()[2] == 1 || activePlayer.getCounters()[0] == 1) {
                    return ResponseRules.acceptChance(80);
                }
            }
        }

        if (activePlayer.getPairRank() != null) {
            if (activePlayer.getPairRank() == PITO) {
                // Both counters[6] and counters[5] must be exactly 1. Either one alone, or either
                // at 2, ends in NO_QUIERO.
                if (activePlayer.getCounters()[6] == 1 && activePlayer.getCounters()[5] == 1) {
                    return ResponseRules.acceptChance(5);
                }
            }
        }

        return NO_QUIERO; // default
    }

    // vs STAKE

    public static PlayerAction resolveChicaMoveWithStake(Player activePlayer, Bet stake) {
        // The stake is read before any rule is tried, so a null stake throws even when the result
        // would be NO_QUIERO. The same total is passed with every table pair chosen below.
        int wagerValue = stake.getTotalBet();

        if (activePlayer.getSecondPairRank() != null) {
            // The second pair rank must be PITO for any of these four pair-rank cases. With any other
            // second pair rank, the trio rank checks decide instead.
            if (activePlayer.getPairRank() == PITO && activePlayer.getSecondPairRank() == PITO) {
                return ResponseRules.acceptInRange(rangeTableLowerUSet0, rangeTableLowerVSet0, wagerValue);
            }
            if (activePlayer.getPairRank() == CUATRO && activePlayer.getSecondPairRank() == PITO) {
                return ResponseRules.acceptInRange(rangeTableLowerWSet0, rangeTableLowerXSet0, wagerValue);
            }
            if (activePlayer.getPairRank() == CINCO && activePlayer.getSecondPairRank() == PITO) {
                return ResponseRules.acceptInRange(rangeTableLowerYSet0, rangeTableLowerZSet0, wagerValue);
            }
            if (activePlayer.getPairRank() == SEIS && activePlayer.getSecondPairRank() == PITO) {
                return ResponseRules.acceptInRange(rangeTableUpperASet0, rangeTableUpperBSet0, wagerValue);
            }
        }

        if (activePlayer.getTrioRank() != null) {
            if (activePlayer.getTrioRank() == PITO) {
                if (activePlayer.getCounters()[6] == 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperCSet0, rangeTableUpperDSet0, wagerValue);
                }
                else if (activePlayer.getCounters()[5] == 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperESet0, rangeTableUpperFSet0, wagerValue);
                }
                else if (activePlayer.getCounters()[4] == 1 || activePlayer.getCounters()[3] == 1 || activePlayer.getCounters()[2] == 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperGSet0, rangeTableUpperHSet0, wagerValue);
                }
                else if (activePlayer.getCounters()[1] == 1 || activePlayer.getCounters()[0] == 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperISet0, rangeTableUpperJSet0, wagerValue);
                }
            }
        }

        if (activePlayer.getPairRank() != null) {
            if (activePlayer.getPairRank() == PITO) {
                if (activePlayer.getCounters()[6] >= 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperKSet0, rangeTableUpperLSet0, wagerValue);
                } else if (activePlayer.getCounters()[5] >= 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperMSet0, rangeTableUpperNSet0, wagerValue);
                } else if ((activePlayer.getCounters()[4] >= 1) || (activePlayer.getCounters()[3] >= 1) || (activePlayer.getCounters()[2] >= 1) ||
                        (activePlayer.getCounters()[1] >= 1) || (activePlayer.getCounters()[0] >= 1)) {
                    // With a PITO pair rank, any of counters 0 to 6 at 1 or more returns in this
                    // block. The counters[7] fallback below is then reached only for other pair
                    // ranks, or when counters 0 to 6 are all 0.
                    return ResponseRules.acceptInRange(rangeTableUpperOSet0, rangeTableUpperPSet0, wagerValue);
                }
            }
        }

        // This fallback matches the move resolver, with an extra case for counters[5].
        if (activePlayer.getCounters()[7] == 1) {
            if (activePlayer.getCounters()[6] >= 1) {
                return ResponseRules.acceptInRange(rangeTableUpperQSet0, rangeTableUpperRSet0, wagerValue);
            }
            else if (activePlayer.getCounters()[5] >= 1) {
                return ResponseRules.acceptInRange(rangeTableUpperSSet0, rangeTableUpperTSet0, wagerValue);
            }
        }

        return NO_QUIERO; // default
    }

    // GRANDE
    public static PlayerAction resolveGrandeMove(Player activePlayer) {

        // determine responses for a player when asked to move in a particular Hand
        if (activePlayer.getSecondPairRank() != null) {
            // Grande follows the Chica layout with the counter order reversed. counters[1] and
            // counters[2] lead here, and counters[0] is the fallback where Chica uses
            // counters[7].
            if (activePlayer.getPairRank() == CERDO && activePlayer.getSecondPairRank() == CERDO) {
                return ResponseRules.rollRange(rangeTableLowerA, rangeTableLowerB);
            }
            if (activePlayer.getPairRank() == CERDO && activePlayer.getSecondPairRank() == Q) {
                return ResponseRules.rollRange(rangeTableLowerC, rangeTableLowerD);
            }
            if (activePlayer.getPairRank() == CERDO && activePlayer.getSecondPairRank() == J) {
                return ResponseRules.rollRange(rangeTableLowerE, rangeTableLowerF);
            }

            // ANY OTHER
            if (activePlayer.getPairRank() == CERDO) {
                // With a CERDO pair rank and any non-null second pair rank, this block always returns.
                // The trio rank rules below therefore only see players whose pair rank is not CERDO,
                // or who have no second pair rank.
                return ResponseRules.rollRange(rangeTableLowerG, rangeTableLowerH);
            }
        }

        if (activePlayer.getTrioRank() != null) {
            if (activePlayer.getTrioRank() == CERDO) {
                // As in Chica, the counters must equal 1 exactly. Counts of 2 or more are left
                // for the >= 1 rules in the pair-rank block.
                if (activePlayer.getCounters()[1] == 1) {
                    return ResponseRules.rollRange(rangeTableLowerI, rangeTableLowerJ);
                }
                else if (activePlayer.getCounters()[2] == 1) {
                    return ResponseRules.rollRange(rangeTableLowerK, rangeTableLowerL);
                }
                else if (activePlayer.getCounters()[3] == 1 || activePlayer.getCounters()[4] == 1 || activePlayer.getCounters()[5] == 1) {
                    return ResponseRules.rollRange(rangeTableLowerM, rangeTableLowerN);
                }
                else if (activePlayer.getCounters()[6] == 1 || activePlayer.getCounters()[7] == 1) {
                    return ResponseRules.rollRange(rangeTableLowerO, rangeTableLowerP);
                }
            }
        }

        if (activePlayer.getPairRank() != null) {
            if (activePlayer.getPairRank() == CERDO) {
                if (activePlayer.getCounters()[1] >= 1) {
                    return ResponseRules.rollRange(rangeTableLowerQ, rangeTableLowerR);
                }
                else if (activePlayer.getCounters()[2] >= 1) {
                    return ResponseRules.rollRange(rangeTableLowerS, rangeTableLowerT);
                }
                else if ((activePlayer.getCounters()[3] >= 1) ||
                        (activePlayer.getCounters()[4] >= 1) ||
                        (activePlayer.getCounters()[5] >= 1) ||
                        (activePlayer.getCounters()[6] >= 1) ||
                        (activePlayer.getCounters()[7] >= 1)) {
                    return ResponseRules.rollRange(rangeTableLowerU, rangeTableLowerV);
                }
            }
        }

        // Last resort: exactly one counters[0] together with at least one counters[1] or
        // counters[2].
        if (activePlayer.getCounters()[0] == 1) {
            if (activePlayer.getCounters()[1] >= 1) {
                return ResponseRules.rollRange(rangeTableLowerW, rangeTableLowerX);
            }
            else if (activePlayer.getCounters()[2] >= 1) {
                return ResponseRules.rollRange(rangeTableLowerY, rangeTableLowerZ);
            }
        }

        return PASO; // default
    }

    public static PlayerAction resolveGrandeBet(Player activePlayer) {

        // determine responses for a player when asked to bet on a particular Hand
        if (activePlayer.getSecondPairRank() != null) {
            // A CERDO second pair rank returns here regardless of the pair rank. The next branch is
            // reached only for a Q second pair rank combined with a CERDO pair rank.
            if (activePlayer.getSecondPairRank() == CERDO) {
                return ResponseRules.acceptChance(100);
            }
            else if (activePlayer.getPairRank() == CERDO && activePlayer.getSecondPairRank() == Q) {
                return ResponseRules.acceptChance(20);
            }
        }

        if (activePlayer.getTrioRank() != null) {
            // A CERDO trio rank always returns inside this block, because the final else passes 80.
            // The pair-rank rule further down is never tried for a player with that trio rank.
            if (activePlayer.getTrioRank() == CERDO) {
                if (activePlayer.getCounters()[1] == 1 || activePlayer.getCounters()[2] == 1) {
                    return ResponseRules.acceptChance(100);
                }
                else if (activePlayer.getCounters()[3] == 1 || activePlayer.getCounters()[4] == 1) {
                    return ResponseRules.acceptChance(100);
                }
                else return ResponseRules.acceptChance(80);
            }
        }

        if (activePlayer.getPairRank() != null) {
            if (activePlayer.getPairRank() == CERDO) {
                // This needs exactly one counters[1] and exactly one counters[2].
                if (activePlayer.getCounters()[1] == 1 && activePlayer.getCounters()[2] == 1) {
                    return ResponseRules.acceptChance(5);
                }
            }
        }

        return NO_QUIERO; // default
    }

    // vs STAKE

    public static PlayerAction resolveGrandeMoveWithStake(Player activePlayer, Bet stake) {
        // As in Chica, the stake total is read first, and a null stake throws before any rule
        // runs.
        int wagerValue = stake.getTotalBet();

        // determine responses for a player when asked to move in a particular Hand
        if (activePlayer.getSecondPairRank() != null) {
            if (activePlayer.getPairRank() == CERDO && activePlayer.getSecondPairRank() == CERDO) {
                return ResponseRules.acceptInRange(rangeTableUpperA, rangeTableUpperB, wagerValue);
            }
            if (activePlayer.getPairRank() == CERDO && activePlayer.getSecondPairRank() == Q) {
                return ResponseRules.acceptInRange(rangeTableUpperC, rangeTableUpperD, wagerValue);
            }
            if (activePlayer.getPairRank() == CERDO && activePlayer.getSecondPairRank() == J) {
                return ResponseRules.acceptInRange(rangeTableUpperE, rangeTableUpperF, wagerValue);
            }
            // Only these four second pair ranks get stake tables. Any other second pair rank with a CERDO pair
            // rank falls through to the trio rank rules, unlike the move resolver, which catches all
            // others.
            if (activePlayer.getPairRank() == CERDO && activePlayer.getSecondPairRank() == SIETE) {
                return ResponseRules.acceptInRange(rangeTableUpperG, rangeTableUpperH, wagerValue);
            }
        }

        if (activePlayer.getTrioRank() != null) {
            if (activePlayer.getTrioRank() == CERDO) {
                if (activePlayer.getCounters()[1] == 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperI, rangeTableUpperJ, wagerValue);
                }
                else if (activePlayer.getCounters()[2] == 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperK, rangeTableUpperL, wagerValue);
                }
                else if (activePlayer.getCounters()[3] == 1 || activePlayer.getCounters()[4] == 1 || activePlayer.getCounters()[5] == 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperM, rangeTableUpperN, wagerValue);
                }
                else if (activePlayer.getCounters()[6] == 1 || activePlayer.getCounters()[7] == 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperO, rangeTableUpperP, wagerValue);
                }
            }
        }

        if (activePlayer.getPairRank() != null) {
            if (activePlayer.getPairRank() == CERDO) {
                if (activePlayer.getCounters()[1] >= 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperQ, rangeTableUpperR, wagerValue);
                }
                else if (activePlayer.getCounters()[2] >= 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperS, rangeTableUpperT, wagerValue);
                }
                else if ((activePlayer.getCounters()[3] >= 1) ||
                        (activePlayer.getCounters()[4] >= 1) ||
                        (activePlayer.getCounters()[5] >= 1) ||
                        (activePlayer.getCounters()[6] >= 1) ||
                        (activePlayer.getCounters()[7] >= 1)) {
                    return ResponseRules.acceptInRange(rangeTableUpperU, rangeTableUpperV, wagerValue);
                }
            }
        }

        if (activePlayer.getCounters()[0] == 1) {
            if (activePlayer.getCounters()[1] >= 1) {
                return ResponseRules.acceptInRange(rangeTableUpperW, rangeTableUpperX, wagerValue);
            }
            else if (activePlayer.getCounters()[2] >= 1) {
                return ResponseRules.acceptInRange(rangeTableUpperY, rangeTableUpperZ, wagerValue);
            }
        }

        return NO_QUIERO; // default
    }

    // JUEGO
    public static PlayerAction resolveJuegoMove(Player activePlayer, boolean activePlayerRight) {
        // determine responses for a player when asked to move in a particular Hand

        final int points = activePlayer.getPoints();

        // getPoints() is compared with the point values 31, 32, 40, 37 and 34 to 36. Any other
        // value, including 33, 38 and 39, gets PASO.
        boolean juego31 = points == 31;
        boolean juego32 = points == 32;
        boolean juego40 = points == 40;
        boolean juego37 = points == 37;
        boolean juego3436 = (points == 36 || points == 35 || points == 34);

        // activePlayerRight picks one of two table sets for every value. The two blocks cover both
        // cases, so the second test acts as an else.
        if (activePlayerRight) {
            // 31
            if (juego31) {
                return ResponseRules.rollRange(rangeTableUpperASet3, rangeTableUpperBSet3);
            } else if (juego32) { // 32
                return ResponseRules.rollRange(rangeTableUpperESet3, rangeTableUpperFSet3);
            } else if (juego40) { // 40
                return ResponseRules.rollRange(rangeTableUpperISet3, rangeTableUpperJSet3);
            } else if (juego37) { // 37
                return ResponseRules.rollRange(rangeTableUpperMSet3, rangeTableUpperNSet3);
            } else if (juego3436) { // 36-34
                return ResponseRules.rollRange(rangeTableUpperQSet3, rangeTableUpperRSet3);
            }
        }

        if (!activePlayerRight) {
            // 31
            if (juego31) {
                return ResponseRules.rollRange(rangeTableUpperCSet3, rangeTableUpperDSet3);
            } else if (juego32) { // 32
                return ResponseRules.rollRange(rangeTableUpperGSet3, rangeTableUpperHSet3);
            } else if (juego40) { // 40
                return ResponseRules.rollRange(rangeTableUpperKSet3, rangeTableUpperLSet3);
            } else if (juego37) { // 37
                return ResponseRules.rollRange(rangeTableUpperOSet3, rangeTableUpperPSet3);
            } else if (juego3436) { // 36-34
                return ResponseRules.rollRange(rangeTableUpperSSet3, rangeTableUpperTSet3);
            }
        }

        return PASO; // default
    }

    public static PlayerAction resolveJuegoBet(Player activePlayer, boolean activePlayerRight) {

        // determine responses for a player when asked to bet on a particular Hand
        final int points = activePlayer.getPoints();

        // Only 31 and 32 are judged when betting, and every other value gives NO_QUIERO. The
        // figure drops sharply when activePlayerRight is false: from 100 to 20 for 31, and from 5
        // to 1 for 32.
        boolean juego31 = points == 31;
        boolean juego32 = points == 32;

        if (activePlayerRight) {
            // 31
            if (juego31) {
                return ResponseRules.acceptChance(100);
            } else if (juego32) { // 32
                return ResponseRules.acceptChance(5);
            }
        }

        if (!activePlayerRight) {
            // 31
            if (juego31) {
                return ResponseRules.acceptChance(20);
            } else if (juego32) { // 32
                return ResponseRules.acceptChance(1);
            }
        }

        return NO_QUIERO; // default
    }

    public static PlayerAction resolveJuegoMoveWithStake(Player activePlayer, boolean activePlayerRight, Bet stake) {
        final int points = activePlayer.getPoints();
        // The stake total is read before the points values are tested, so a null stake throws for
        // every value.
        int wagerValue = stake.getTotalBet();

        // Stake responses cover only 31, 32 and 40. Values 34 to 37 have move tables but reach
        // NO_QUIERO here.
        boolean juego31 = points == 31;
        boolean juego32 = points == 32;
        boolean juego40 = points == 40;

        if (activePlayerRight) {
            // 31
            if (juego31) {
                return ResponseRules.acceptInRange(rangeTableUpperUSet3, rangeTableUpperVSet3, wagerValue);
            } else if (juego32) { // 32
                return ResponseRules.acceptInRange(rangeTableUpperYSet3, rangeTableUpperZSet3, wagerValue);
            } else if (juego40) { // 40
                return ResponseRules.acceptInRange(rangeTableLowerCSet4, rangeTableLowerDSet4, wagerValue);
            }
        }

        if (!activePlayerRight) {
            // 31
            if (juego31) {
                return ResponseRules.acceptInRange(rangeTableUpperWSet3, rangeTableUpperXSet3, wagerValue);
            } else if (juego32) { // 32
                return ResponseRules.acceptInRange(rangeTableLowerASet4, rangeTableLowerBSet4, wagerValue);
            } else if (juego40) { // 40
                return ResponseRules.acceptInRange(rangeTableLowerESet4, rangeTableLowerFSet4, wagerValue);
            }
        }

        return NO_QUIERO; // default
    }

    // MUS
    public static PlayerAction resolveDiscard(Player activePlayer) {
        boolean anyDiscards = false;

        // The four card slots are read by index, so the player must hold cards at indices 0 to 3.
        // The loop does not stop at the first mark it finds; it only records whether any card was
        // marked before this call.
        for (int i = 0; i < 4; i++) {
            if (activePlayer.getCard(i).isSelected()) {
                anyDiscards = true;
            }
        }

        // when no card is marked yet, mark every card that is not a CERDO
        if (!anyDiscards) {
            // This changes the player's cards in place. If any card was already marked, that
            // earlier selection is kept as it is. A hand of four CERDO cards gets no marks at all,
            // yet MUS_DISCARD is still returned.
            for (int j = 0; j < 4; j++) {
                if (activePlayer.getCard(j).getRank() != CERDO) {
                    activePlayer.getCard(j).setSelected(true);
                }
            }
        }

        return MUS_DISCARD;
    }

    public static PlayerAction resolveMusCall(Player activePlayer) {

        // Only a player who has pares or juego can cut. Every other player gets MUS, and no
        // card or call is looked at.
        if (activePlayer.hasPares() || activePlayer.hasJuego()) {
            // CORTO on a trio rank, a second pair rank, a score of 31, or a CERDO pair rank with 32 or 40
            if (activePlayer.getTrioRank() != null) {
                // The checks run in order and the first hit wins, so a trio rank alone is enough to
                // cut whatever the pair rank is.
                return CORTO;
            } else if (activePlayer.getSecondPairRank() != null) {
                return CORTO;
            } else if (activePlayer.getPoints() == 31) {
                return CORTO;
            } else if (activePlayer.getPairRank() == CERDO && (activePlayer.getPoints() == 32 || activePlayer.getPoints() == 40)) {
                return CORTO;
            }

            return MUS;
        } else {
            return MUS;
        }
    }

    // PARES
    public static PlayerAction resolveParesMove(Player activePlayer) {

        // determine responses for a player when asked to move in a particular Hand
        if (activePlayer.getSecondPairRank() != null) {
            // The whole chain sits inside the second-pair-rank test. For pair ranks CERDO, Q and J, a
            // second pair rank outside the listed ranks matches nothing and falls through to the trio rank
            // rules. A pair rank from SIETE down to PITO returns here whatever the second pair rank is.
            if (activePlayer.getPairRank() == CERDO) {
                if (activePlayer.getSecondPairRank() == CERDO) {
                    return ResponseRules.rollRange(rangeTableUpperUSet0, rangeTableUpperVSet0);
                } else if (activePlayer.getSecondPairRank() == Q) {
                    return ResponseRules.rollRange(rangeTableUpperWSet0, rangeTableUpperXSet0);
                } else if (activePlayer.getSecondPairRank() == J) {
                    return ResponseRules.rollRange(rangeTableUpperYSet0, rangeTableUpperZSet0);
                } else if (activePlayer.getSecondPairRank() == SIETE) {
                    return ResponseRules.rollRange(rangeTableLowerASet1, rangeTableLowerBSet1);
                } else if (activePlayer.getSecondPairRank() == SEIS || activePlayer.getSecondPairRank() == CINCO) {
                    return ResponseRules.rollRange(rangeTableLowerCSet1, rangeTableLowerDSet1);
                } else if (activePlayer.getSecondPairRank() == CUATRO || activePlayer.getSecondPairRank() == PITO) {
                    return ResponseRules.rollRange(rangeTableLowerESet1, rangeTableLowerFSet1);
                }
            }

            if (activePlayer.getPairRank() == Q) {
                if (activePlayer.getSecondPairRank() == Q) {
                    return ResponseRules.rollRange(rangeTableLowerGSet1, rangeTableLowerHSet1);
                } else if (activePlayer.getSecondPairRank() == J) {
                    return ResponseRules.rollRange(rangeTableLowerISet1, rangeTableLowerJSet1);
                } else if (activePlayer.getSecondPairRank() == SIETE) {
                    return ResponseRules.rollRange(rangeTableLowerKSet1, rangeTableLowerLSet1);
                } else if (activePlayer.getSecondPairRank() == SEIS || activePlayer.getSecondPairRank() == CINCO) {
                    return ResponseRules.rollRange(rangeTableLowerMSet1, rangeTableLowerNSet1);
                } else if (activePlayer.getSecondPairRank() == CUATRO || activePlayer.getSecondPairRank() == PITO) {
                    return ResponseRules.rollRange(rangeTableLowerOSet1, rangeTableLowerPSet1);
                }
            }

            if (activePlayer.getPairRank() == J) {
                if (activePlayer.getSecondPairRank() == J || activePlayer.getSecondPairRank() == SIETE) {
                    return ResponseRules.rollRange(rangeTableLowerQSet1, rangeTableLowerRSet1);
                } else if (activePlayer.getSecondPairRank() == SEIS || activePlayer.getSecondPairRank() == CINCO || activePlayer.getSecondPairRank() == CUATRO || activePlayer.getSecondPairRank() == PITO) {
                    return ResponseRules.rollRange(rangeTableLowerSSet1, rangeTableLowerTSet1);
                }
            }

            else if (activePlayer.getPairRank() == SIETE) {
                return ResponseRules.rollRange(rangeTableLowerUSet1, rangeTableLowerVSet1);
            }

            else if (activePlayer.getPairRank() == SEIS) {
                return ResponseRules.rollRange(rangeTableLowerWSet1, rangeTableLowerXSet1);
            }

            else if (activePlayer.getPairRank() == CINCO) {
                return ResponseRules.rollRange(rangeTableLowerYSet1, rangeTableLowerZSet1);
            }

            else if (activePlayer.getPairRank() == CUATRO) {
                return ResponseRules.rollRange(rangeTableUpperASet1, rangeTableUpperBSet1);
            } else if (activePlayer.getPairRank() == PITO) {
                return ResponseRules.rollRange(rangeTableUpperCSet1, rangeTableUpperDSet1);
            }
        }

        // A trio rank not listed here falls through to the pair-rank rules.
        if (activePlayer.getTrioRank() != null) {
            if (activePlayer.getTrioRank() == CERDO) {
                return ResponseRules.rollRange(rangeTableUpperESet1, rangeTableUpperFSet1);
            }

            else if (activePlayer.getTrioRank() == Q) {
                return ResponseRules.rollRange(rangeTableUpperGSet1, rangeTableUpperHSet1);
            }

            else if (activePlayer.getTrioRank() == J) {
                return ResponseRules.rollRange(rangeTableUpperISet1, rangeTableUpperJSet1);
            }

            else if (activePlayer.getTrioRank() == SIETE) {
                return ResponseRules.rollRange(rangeTableUpperKSet1, rangeTableUpperLSet1);
            }

            else if (activePlayer.getTrioRank() == SEIS) {
                return ResponseRules.rollRange(rangeTableUpperMSet1, rangeTableUpperNSet1);
            }

            else if (activePlayer.getTrioRank() == CINCO) {
                return ResponseRules.rollRange(rangeTableUpperOSet1, rangeTableUpperPSet1);
            }

            else if (activePlayer.getTrioRank() == CUATRO) {
                return ResponseRules.rollRange(rangeTableUpperQSet1, rangeTableUpperRSet1);
            }

            else if (activePlayer.getTrioRank() == PITO) {
                return ResponseRules.rollRange(rangeTableUpperSSet1, rangeTableUpperTSet1);
            }
        }

        // Reached when there is no second pair rank, or an unmatched one, and no matched trio rank. Each
        // pair rank has its own pair, and a null pair rank gives PASO.
        if (activePlayer.getPairRank() != null) {
            if (activePlayer.getPairRank() == CERDO) {
                return ResponseRules.rollRange(rangeTableUpperUSet1, rangeTableUpperVSet1);
            } else if (activePlayer.getPairRank() == Q) {
                return ResponseRules.rollRange(rangeTableUpperWSet1, rangeTableUpperXSet1);
            } else if (activePlayer.getPairRank() == J) {
                return ResponseRules.rollRange(rangeTableUpperYSet1, rangeTableUpperZSet1);
            } else if (activePlayer.getPairRank() == SIETE) {
                return ResponseRules.rollRange(rangeTableLowerASet2, rangeTableLowerBSet2);
            } else if (activePlayer.getPairRank() == SEIS) {
                return ResponseRules.rollRange(rangeTableLowerCSet2, rangeTableLowerDSet2);
            } else if (activePlayer.getPairRank() == CINCO) {
                return ResponseRules.rollRange(rangeTableLowerESet2, rangeTableLowerFSet2);
            } else if (activePlayer.getPairRank() == CUATRO) {
                return ResponseRules.rollRange(rangeTableLowerGSet2, rangeTableLowerHSet2);
            } else if (activePlayer.getPairRank() == PITO) {
                return ResponseRules.rollRange(rangeTableLowerISet2, rangeTableLowerJSet2);
            }
        }

        return PASO; // default
    }

    /**
     * Only a CERDO pair rank with a second pair rank, or a CERDO trio rank, can lead to a bet, with figures
     * of 100 and 50. Every other state gives NO_QUIERO.
     */
    public static PlayerAction resolveParesBet(Player activePlayer) {

        // determine responses for a player when asked to bet on a particular Hand
        if (activePlayer.getSecondPairRank() != null) {
            if (activePlayer.getPairRank() == CERDO) {
                if (activePlayer.getPairRank() == CERDO) {
                    return ResponseRules.acceptChance(100);
                } else if (activePlayer.getPairRank() == Q) {
                    return ResponseRules.acceptChance(100);
                } else if (activePlayer.getPairRank() == J) {
                    return ResponseRules.acceptChance(100);
                } else if (activePlayer.getPairRank() == SIETE) {
                    return ResponseRules.acceptChance(100);
                } else if (activePlayer.getPairRank() == SEIS || activePlayer.getPairRank() == CINCO ||
                        activePlayer.getPairRank() == CUATRO || activePlayer.getPairRank() == PITO) {
                    return ResponseRules.acceptChance(100);
                }
            }
        }

        if (activePlayer.getTrioRank() != null) {
            if (activePlayer.getTrioRank() == CERDO) {
                return ResponseRules.acceptChance(50);
            }
        }

        return NO_QUIERO; // default
    }

    /**
     * activePlayerRight affects only the final CERDO pair-rank rule; every other rule in this
     * method ignores it.
     */
    public static PlayerAction resolveParesMoveWithStake(Player activePlayer, boolean activePlayerRight, Bet stake) {
        int wagerValue = stake.getTotalBet();

        // determine responses for a player when asked to move in a particular Hand
        if (activePlayer.getSecondPairRank() != null) {
            if (activePlayer.getPairRank() == CERDO) {
                if (activePlayer.getSecondPairRank() == CERDO) {
                    return ResponseRules.acceptInRange(rangeTableLowerKSet2, rangeTableLowerLSet2, wagerValue);
                } else if (activePlayer.getSecondPairRank() == Q) {
                    return ResponseRules.acceptInRange(rangeTableLowerMSet2, rangeTableLowerNSet2, wagerValue);
                } else if (activePlayer.getSecondPairRank() == J) {
                    return ResponseRules.acceptInRange(rangeTableLowerOSet2, rangeTableLowerPSet2, wagerValue);
                } else if (activePlayer.getSecondPairRank() == SIETE) {
                    return ResponseRules.acceptInRange(rangeTableLowerQSet2, rangeTableLowerRSet2, wagerValue);
                } else if (activePlayer.getSecondPairRank() == SEIS || activePlayer.getSecondPairRank() == CINCO) {
                    return ResponseRules.acceptInRange(rangeTableLowerSSet2, rangeTableLowerTSet2, wagerValue);
                } else if (activePlayer.getSecondPairRank() == CUATRO || activePlayer.getSecondPairRank() == PITO) {
                    return ResponseRules.acceptInRange(rangeTableLowerUSet2, rangeTableLowerVSet2, wagerValue);
                }
            }

            if (activePlayer.getPairRank() == Q) {
                if (activePlayer.getSecondPairRank() == Q) {
                    return ResponseRules.acceptInRange(rangeTableLowerWSet2, rangeTableLowerXSet2, wagerValue);
                } else if (activePlayer.getSecondPairRank() == J) {
                    return ResponseRules.acceptInRange(rangeTableLowerYSet2, rangeTableLowerZSet2, wagerValue);
                } else if (activePlayer.getSecondPairRank() == SIETE || activePlayer.getSecondPairRank() == SEIS || activePlayer.getSecondPairRank() == CINCO) {
                    return ResponseRules.acceptInRange(rangeTableUpperASet2, rangeTableUpperBSet2, wagerValue);
                } else if (activePlayer.getSecondPairRank() == CUATRO || activePlayer.getSecondPairRank() == PITO) {
                    return ResponseRules.acceptInRange(rangeTableUpperCSet2, rangeTableUpperDSet2, wagerValue);
                }
            }

            if (activePlayer.getPairRank() == J) {
                if (activePlayer.getSecondPairRank() == J || activePlayer.getSecondPairRank() == SIETE) {
                    return ResponseRules.acceptInRange(rangeTableUpperESet2, rangeTableUpperFSet2, wagerValue);
                } else if (activePlayer.getSecondPairRank() == SEIS || activePlayer.getSecondPairRank() == CINCO || activePlayer.getSecondPairRank() == CUATRO || activePlayer.getSecondPairRank() == PITO) {
                    return ResponseRules.acceptInRange(rangeTableUpperGSet2, rangeTableUpperHSet2, wagerValue);
                }
            }

            if (activePlayer.getPairRank() == SIETE) {
                return ResponseRules.acceptInRange(rangeTableUpperISet2, rangeTableUpperJSet2, wagerValue);
            } else if (activePlayer.getPairRank() == SEIS) {
                return ResponseRules.acceptInRange(rangeTableUpperKSet2, rangeTableUpperLSet2, wagerValue);
            } else if (activePlayer.getPairRank() == CINCO) {
                return ResponseRules.acceptInRange(rangeTableUpperMSet2, rangeTableUpperNSet2, wagerValue);
            } else if (activePlayer.getPairRank() == CUATRO) {
                return ResponseRules.acceptInRange(rangeTableUpperOSet2, rangeTableUpperPSet2, wagerValue);
            } else if (activePlayer.getPairRank() == PITO) {
                return ResponseRules.acceptInRange(rangeTableUpperQSet2, rangeTableUpperRSet2, wagerValue);
            }
        }

        // Each trio rank has its own table pair. This block is reached only when there is no
        // second pair rank, or when the second pair rank matched nothing above.
        if (activePlayer.getTrioRank() != null) {
            if (activePlayer.getTrioRank() == CERDO) {
                return ResponseRules.acceptInRange(rangeTableUpperSSet2, rangeTableUpperTSet2, wagerValue);
            } else if (activePlayer.getTrioRank() == Q) {
                return ResponseRules.acceptInRange(rangeTableUpperUSet2, rangeTableUpperVSet2, wagerValue);
            } else if (activePlayer.getTrioRank() == J) {
                return ResponseRules.acceptInRange(rangeTableUpperWSet2, rangeTableUpperXSet2, wagerValue);
            } else if (activePlayer.getTrioRank() == SIETE) {
                return ResponseRules.acceptInRange(rangeTableUpperYSet2, rangeTableUpperZSet2, wagerValue);
            } else if (activePlayer.getTrioRank() == SEIS) {
                return ResponseRules.acceptInRange(rangeTableLowerASet3, rangeTableLowerBSet3, wagerValue);
            } else if (activePlayer.getTrioRank() == CINCO) {
                return ResponseRules.acceptInRange(rangeTableLowerCSet3, rangeTableLowerDSet3, wagerValue);
            } else if (activePlayer.getTrioRank() == CUATRO) {
                return ResponseRules.acceptInRange(rangeTableLowerESet3, rangeTableLowerFSet3, wagerValue);
            } else if (activePlayer.getTrioRank() == PITO) {
                return ResponseRules.acceptInRange(rangeTableLowerGSet3, rangeTableLowerHSet3, wagerValue);
            }
        }

        if (activePlayer.getPairRank() != null) {
            if (activePlayer.getPairRank() == CERDO) {
                // The right side uses the ISet3/JSet3 pair, and the other side falls to
                // KSet3/LSet3.
                if (activePlayerRight) {
                    return ResponseRules.acceptInRange(rangeTableLowerISet3, rangeTableLowerJSet3, wagerValue);
                }
                return ResponseRules.acceptInRange(rangeTableLowerKSet3, rangeTableLowerLSet3, wagerValue);
            } else if (activePlayer.getPairRank() == Q) {
                return ResponseRules.acceptInRange(rangeTableLowerMSet3, rangeTableLowerNSet3, wagerValue);
            } else if (activePlayer.getPairRank() == J) {
                return ResponseRules.acceptInRange(rangeTableLowerOSet3, rangeTableLowerPSet3, wagerValue);
            } else if (activePlayer.getPairRank() == SIETE) {
                return ResponseRules.acceptInRange(rangeTableLowerQSet3, rangeTableLowerRSet3, wagerValue);
            } else if (activePlayer.getPairRank() == SEIS) {
                return ResponseRules.acceptInRange(rangeTableLowerSSet3, rangeTableLowerTSet3, wagerValue);
            } else if (activePlayer.getPairRank() == CINCO) {
                return ResponseRules.acceptInRange(rangeTableLowerUSet3, rangeTableLowerVSet3, wagerValue);
            } else if (activePlayer.getPairRank() == CUATRO) {
                return ResponseRules.acceptInRange(rangeTableLowerWSet3, rangeTableLowerXSet3, wagerValue);
            } else if (activePlayer.getPairRank() == PITO) {
                return ResponseRules.acceptInRange(rangeTableLowerYSet3, rangeTableLowerZSet3, wagerValue);
            }
        }

        return NO_QUIERO; // default
    }

    // PUNTO
    public static PlayerAction resolvePuntoMove(Player activePlayer, boolean activePlayerRight) {
        // Only 28, 29 and 30 are judged here. Any other value from getPoints() passes.
        final int points = activePlayer.getPoints();

        boolean punto30 = points == 30;
        boolean punto29 = points == 29;
        boolean punto28 = points == 28;

        if (activePlayerRight) {
            // 30
            if (punto30) {
                return ResponseRules.rollRange(rangeTableLowerGSet4, rangeTableLowerHSet4);
            } else if (punto29) { // 29
                return ResponseRules.rollRange(rangeTableLowerKSet4, rangeTableLowerLSet4);
            } else if (punto28) { // 28
                return ResponseRules.rollRange(rangeTableLowerOSet4, rangeTableLowerPSet4);
            }
        }

        if (!activePlayerRight) {
            // 30
            if (punto30) {
                return ResponseRules.rollRange(rangeTableLowerISet4, rangeTableLowerJSet4);
            } else if (punto29) { // 29
                return ResponseRules.rollRange(rangeTableLowerMSet4, rangeTableLowerNSet4);
            } else if (punto28) { // 28
                return ResponseRules.rollRange(rangeTableLowerQSet4, rangeTableLowerRSet4);
            }
        }

        return PASO; // default
    }

    public static PlayerAction resolvePuntoBet(Player activePlayer, boolean activePlayerRight) {
        final int points = activePlayer.getPoints();

        boolean punto30 = points == 30;
        boolean punto29 = points == 29;

        // The figures are 100 and 5 on the right, and 20 and 1 otherwise. 28 and below never bet.
        if (activePlayerRight) {
            // 30
            if (punto30) {
                return ResponseRules.acceptChance(100);
            } else if (punto29) { // 29
                return ResponseRules.acceptChance(5);
            }
        }

        if (!activePlayerRight) {
            // 30
            if (punto30) {
                return ResponseRules.acceptChance(20);
            } else if (punto29) { // 29
                return ResponseRules.acceptChance(1);
            }
        }

        return NO_QUIERO; // default
    }

    public static PlayerAction resolvePuntoMoveWithStake(Player activePlayer, boolean activePlayerRight, Bet stake) {
        final int points = activePlayer.getPoints();
        // The stake total is read first, so a null stake throws even for values that would reach
        // NO_QUIERO.
        int wagerValue = stake.getTotalBet();

        boolean punto30 = points == 30;
        boolean punto29 = points == 29;
        boolean punto28 = points == 28;
        boolean punto27 = points == 27;
        boolean punto26 = points == 26;
        // The range 23 to 25 is inclusive, and puntoLow takes 22 and everything below it,
        // negatives included. Only values of 31 or more match no flag and reach NO_QUIERO.
        boolean punto2325 = points <= 25 && points >= 23;
        boolean puntoLow = points <= 22;

        if (activePlayerRight) {
            // 30
            if (punto30) {
                return ResponseRules.acceptInRange(rangeTableLowerSSet4, rangeTableLowerTSet4, wagerValue);
            } else if (punto29) { // 29
                return ResponseRules.acceptInRange(rangeTableLowerWSet4, rangeTableLowerXSet4, wagerValue);
            } else if (punto28) { // 28
                return ResponseRules.acceptInRange(rangeTableUpperASet4, rangeTableUpperBSet4, wagerValue);
            } else if (punto27) { // 27
                return ResponseRules.acceptInRange(rangeTableUpperESet4, rangeTableUpperFSet4, wagerValue);
            } else if (punto26) { // 26
                return ResponseRules.acceptInRange(rangeTableUpperGSet4, rangeTableUpperHSet4, wagerValue);
            } else if (punto2325) { // 25-23
                return ResponseRules.acceptInRange(rangeTableUpperISet4, rangeTableUpperJSet4, wagerValue);
            } else if (puntoLow) { // 22 or less
                return ResponseRules.acceptInRange(rangeTableUpperKSet4, rangeTableUpperLSet4, wagerValue);
            }
        }

        if (!activePlayerRight) {
            // 30
            if (punto30) {
                return ResponseRules.acceptInRange(rangeTableLowerUSet4, rangeTableLowerVSet4, wagerValue);
            } else if (punto29) { // 29
                return ResponseRules.acceptInRange(rangeTableLowerYSet4, rangeTableLowerZSet4, wagerValue);
            } else if (punto28) { // 28
                return ResponseRules.acceptInRange(rangeTableUpperCSet4, rangeTableUpperDSet4, wagerValue);
            } else if (punto27) { // 27
                // From 27 down, both sides use the same table pairs, so activePlayerRight changes
                // the outcome only for 28, 29 and 30.
                return ResponseRules.acceptInRange(rangeTableUpperESet4, rangeTableUpperFSet4, wagerValue);
            } else if (punto26) { // 26
                return ResponseRules.acceptInRange(rangeTableUpperGSet4, rangeTableUpperHSet4, wagerValue);
            } else if (punto2325) { // 25-23
                return ResponseRules.acceptInRange(rangeTableUpperISet4, rangeTableUpperJSet4, wagerValue);
            } else if (puntoLow) { // 22 or less
                return ResponseRules.acceptInRange(rangeTableUpperKSet4, rangeTableUpperLSet4, wagerValue);
            }
        }

        return NO_QUIERO; // default
    }

}
