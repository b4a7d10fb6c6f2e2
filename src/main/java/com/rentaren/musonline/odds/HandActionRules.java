package com.rentaren.musonline.odds;

import com.rentaren.musonline.bet.Bet;
import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.d.a.strategy.ResponseRules;
import com.rentaren.musonline.model.GameTypes.PlayerAction;

import static com.rentaren.musonline.model.GameTypes.CardRank.CERDO;
import static com.rentaren.musonline.model.GameTypes.CardRank.CINCO;
import static com.rentaren.musonline.model.GameTypes.CardRank.CUATRO;
import static com.rentaren.musonline.model.GameTypes.CardRank.J;
import static com.rentaren.musonline.model.GameTypes.CardRank.PITO;
import static com.rentaren.musonline.model.GameTypes.CardRank.Q;
import static com.rentaren.musonline.model.GameTypes.CardRank.SEIS;
import static com.rentaren.musonline.model.GameTypes.CardRank.SIETE;
import static com.rentaren.musonline.model.GameTypes.PlayerAction.CORTO;
import static com.rentaren.musonline.model.GameTypes.PlayerAction.MUS;
import static com.rentaren.musonline.model.GameTypes.PlayerAction.MUS_DISCARD;
import static com.rentaren.musonline.model.GameTypes.PlayerAction.NO_QUIERO;
import static com.rentaren.musonline.model.GameTypes.PlayerAction.PASO;

/**
 * Each static method turns a player's state into a PlayerAction for one hand. It picks either a
 * pair of range tables or a percentage and hands it to ResponseRules. The tables are referenced
 * unqualified, so they come through OddsTables. Within a method the rules run top to bottom and
 * the first match returns. Moves without a stake default to PASO; bets and stake responses default
 * to NO_QUIERO. Only resolveDiscard changes the player.
 */
public class HandActionRules extends OddsTables {

    // GRANDE
    public static PlayerAction resolveGrandeMove(Player activePlayer) {
        // determine responses for a player when asked to move in a particular Hand (Grande only)

        if (activePlayer.getLastCall() != null) {
            // The rules run in a fixed order: last call, then signal, then best call, then the
            // counter fallback. A last call that matches none of these three pairs does not
            // return; it falls through to the signal checks.
            if (activePlayer.getLastCall() == PITO && activePlayer.getBestCall() == PITO) {
                return ResponseRules.rollRange(rangeTableLowerASet0, rangeTableLowerBSet0);
            }
            if (activePlayer.getLastCall() == PITO && activePlayer.getBestCall() == CUATRO) {
                return ResponseRules.rollRange(rangeTableLowerCSet0, rangeTableLowerDSet0);
            }
            if (activePlayer.getLastCall() == CINCO && activePlayer.getBestCall() == PITO) {
                return ResponseRules.rollRange(rangeTableLowerESet0, rangeTableLowerFSet0);
            }
        }

        if (activePlayer.getSignal() != null) {
            if (activePlayer.getSignal() == PITO) {
                // getCounters() must hold at least eight entries, because index 7 is read further
                // down. In this block each counter must equal 1 exactly. A counter of 2 skips this
                // block and can only match the >= 1 tests in the best-call block.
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
                    // If the signal is PITO but none of counters 0 to 6 equals 1, nothing here
                    // returns and the best-call checks still run.
                    return ResponseRules.rollRange(rangeTableLowerMSet0, rangeTableLowerNSet0);
                }
            }
        }

        if (activePlayer.getBestCall() != null) {
            if (activePlayer.getBestCall() == PITO) {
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
     * the figure for each case: for example, 100 for a PITO last call, and 80 for a PITO signal
     * with counters[2] or counters[0] at 1.
     */
    public static PlayerAction resolveGrandeBet(Player activePlayer) {
        // determine responses for a player when asked to bet on a particular Hand (Grande only)
        if (activePlayer.getLastCall() != null) {
            // A PITO last call returns here whatever the best call is.
            if (activePlayer.getLastCall() == PITO) {
                return ResponseRules.acceptChance(100);
            }
            else if (activePlayer.getLastCall() == PITO && activePlayer.getBestCall() == CUATRO) {
                return ResponseRules.acceptChance(20);
            }
        }

        if (activePlayer.getSignal() != null) {
            if (activePlayer.getSignal() == PITO) {
                // Counters 6, 5, 4 and 3 all lead to the same figure, 100. A PITO signal whose
                // counters match none of these branches falls through to the best-call rule.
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

        if (activePlayer.getBestCall() != null) {
            if (activePlayer.getBestCall() == PITO) {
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

    public static PlayerAction resolveGrandeMoveWithStake(Player activePlayer, Bet stake) {
        // The stake is read before any rule is tried, so a null stake throws even when the result
        // would be NO_QUIERO. The same total is passed with every table pair chosen below.
        int wagerValue = stake.getTotalBet();

        if (activePlayer.getLastCall() != null) {
            // The best call must be PITO for any of these four last-call cases. With any other
            // best call, the signal checks decide instead.
            if (activePlayer.getBestCall() == PITO && activePlayer.getLastCall() == PITO) {
                return ResponseRules.acceptInRange(rangeTableUpperUSet0, rangeTableUpperVSet0, wagerValue);
            }
            if (activePlayer.getBestCall() == PITO && activePlayer.getLastCall() == CUATRO) {
                return ResponseRules.acceptInRange(rangeTableUpperWSet0, rangeTableUpperXSet0, wagerValue);
            }
            if (activePlayer.getBestCall() == PITO && activePlayer.getLastCall() == CINCO) {
                return ResponseRules.acceptInRange(rangeTableUpperYSet0, rangeTableUpperZSet0, wagerValue);
            }
            if (activePlayer.getBestCall() == PITO && activePlayer.getLastCall() == SEIS) {
                return ResponseRules.acceptInRange(rangeTableUpperASet0, rangeTableUpperBSet0, wagerValue);
            }
        }

        if (activePlayer.getSignal() != null) {
            if (activePlayer.getSignal() == PITO) {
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

        if (activePlayer.getBestCall() != null) {
            if (activePlayer.getBestCall() == PITO) {
                if (activePlayer.getCounters()[6] >= 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperKSet0, rangeTableUpperLSet0, wagerValue);
                } else if (activePlayer.getCounters()[5] >= 1) {
                    return ResponseRules.acceptInRange(rangeTableUpperMSet0, rangeTableUpperNSet0, wagerValue);
                } else if ((activePlayer.getCounters()[4] >= 1) || (activePlayer.getCounters()[3] >= 1) || (activePlayer.getCounters()[2] >= 1) ||
                        (activePlayer.getCounters()[1] >= 1) || (activePlayer.getCounters()[0] >= 1)) {
                    // With a PITO best call, any of counters 0 to 6 at 1 or more returns in this
                    // block. The counters[7] fallback below is then reached only for other best
                    // calls, or when counters 0 to 6 are all 0.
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

    // CHICA
    public static PlayerAction resolveChicaMove(Player activePlayer) {

        // determine responses for a player when asked to move in a particular Hand
        if (activePlayer.getLastCall() != null) {
            // Chica follows the Grande layout with the counter order reversed. counters[1] and
            // counters[2] lead here, and counters[0] is the fallback where Grande uses
            // counters[7].
            if (activePlayer.getBestCall() == CERDO && activePlayer.getLastCall() == CERDO) {
                return ResponseRules.rollRange(rangeTableLowerA, rangeTableLowerB);
            }
            if (activePlayer.getBestCall() == CERDO && activePlayer.getLastCall() == Q) {
                return ResponseRules.rollRange(rangeTableLowerC, rangeTableLowerD);
            }
            if (activePlayer.getBestCall() == CERDO && activePlayer.getLastCall() == J) {
                return ResponseRules.rollRange(rangeTableLowerE, rangeTableLowerF);
            }

            // ANY OTHER
            if (activePlayer.getBestCall() == CERDO) {
                // With a CERDO best call and any non-null last call, this block always returns.
                // The signal rules below therefore only see players whose best call is not CERDO,
                // or who have no last call.
                return ResponseRules.rollRange(rangeTableLowerG, rangeTableLowerH);
            }
        }

        if (activePlayer.getSignal() != null) {
            if (activePlayer.getSignal() == CERDO) {
                // As in Grande, the counters must equal 1 exactly. Counts of 2 or more are left
                // for the >= 1 rules in the best-call block.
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

        if (activePlayer.getBestCall() != null) {
            if (activePlayer.getBestCall() == CERDO) {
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

    public static PlayerAction resolveChicaBet(Player activePlayer) {

        // determine responses for a player when asked to bet on a particular Hand
        if (activePlayer.getLastCall() != null) {
            // A CERDO last call returns here regardless of the best call. The next branch is
            // reached only for a Q last call combined with a CERDO best call.
            if (activePlayer.getLastCall() == CERDO) {
                return ResponseRules.acceptChance(100);
            }
            else if (activePlayer.getBestCall() == CERDO && activePlayer.getLastCall() == Q) {
                return ResponseRules.acceptChance(20);
            }
        }

        if (activePlayer.getSignal() != null) {
            // A CERDO signal always returns inside this block, because the final else passes 80.
            // The best-call rule further down is never tried for a player with that signal.
            if (activePlayer.getSignal() == CERDO) {
                if (activePlayer.getCounters()[1] == 1 || activePlayer.getCounters()[2] == 1) {
                    return ResponseRules.acceptChance(100);
                }
                else if (activePlayer.getCounters()[3] == 1 || activePlayer.getCounters()[4] == 1) {
                    return ResponseRules.acceptChance(100);
                }
                else return ResponseRules.acceptChance(80);
            }
        }

        if (activePlayer.getBestCall() != null) {
            if (activePlayer.getBestCall() == CERDO) {
                // This needs exactly one counters[1] and exactly one counters[2].
                if (activePlayer.getCounters()[1] == 1 && activePlayer.getCounters()[2] == 1) {
                    return ResponseRules.acceptChance(5);
                }
            }
        }

        return NO_QUIERO; // default
    }

    // vs STAKE

    public static PlayerAction resolveChicaMoveWithStake(Player activePlayer, Bet stake) {
        // As in Grande, the stake total is read first, and a null stake throws before any rule
        // runs.
        int wagerValue = stake.getTotalBet();

        // determine responses for a player when asked to move in a particular Hand
        if (activePlayer.getLastCall() != null) {
            if (activePlayer.getBestCall() == CERDO && activePlayer.getLastCall() == CERDO) {
                return ResponseRules.acceptInRange(rangeTableUpperA, rangeTableUpperB, wagerValue);
            }
            if (activePlayer.getBestCall() == CERDO && activePlayer.getLastCall() == Q) {
                return ResponseRules.acceptInRange(rangeTableUpperC, rangeTableUpperD, wagerValue);
            }
            if (activePlayer.getBestCall() == CERDO && activePlayer.getLastCall() == J) {
                return ResponseRules.acceptInRange(rangeTableUpperE, rangeTableUpperF, wagerValue);
            }
            // Only these four last calls get stake tables. Any other last call with a CERDO best
            // call falls through to the signal rules, unlike the move resolver, which catches all
            // others.
            if (activePlayer.getBestCall() == CERDO && activePlayer.getLastCall() == SIETE) {
                return ResponseRules.acceptInRange(rangeTableUpperG, rangeTableUpperH, wagerValue);
            }
        }

        if (activePlayer.getSignal() != null) {
            if (activePlayer.getSignal() == CERDO) {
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

        if (activePlayer.getBestCall() != null) {
            if (activePlayer.getBestCall() == CERDO) {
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

    // PARES
    public static PlayerAction resolvePairsMove(Player activePlayer, boolean activePlayerRight) {
        // determine responses for a player when asked to move in a particular Hand

        final int ind = activePlayer.getSeat();

        // getSeat() is compared with the point values 31, 32, 40, 37 and 34 to 36. Any other
        // value, including 33, 38 and 39, gets PASO.
        boolean pairs31 = ind == 31;
        boolean pairs32 = ind == 32;
        boolean pairs40 = ind == 40;
        boolean sobr37 = ind == 37;
        boolean sobr3436 = (ind == 36 || ind == 35 || ind == 34);

        // activePlayerRight picks one of two table sets for every value. The two blocks cover both
        // cases, so the second test acts as an else.
        if (activePlayerRight) {
            // 31
            if (pairs31) {
                return ResponseRules.rollRange(rangeTableLowerA3, rangeTableLowerB3);
            } else if (pairs32) { // 32
                return ResponseRules.rollRange(rangeTableLowerE3, rangeTableLowerF3);
            } else if (pairs40) { // 40
                return ResponseRules.rollRange(rangeTableLowerI3, rangeTableLowerJ3);
            } else if (sobr37) { // 37
                return ResponseRules.rollRange(rangeTableLowerM3, rangeTableLowerN3);
            } else if (sobr3436) { // 36-34
                return ResponseRules.rollRange(rangeTableLowerQ3, rangeTableLowerR3);
            }
        }

        if (!activePlayerRight) {
            // 31
            if (pairs31) {
                return ResponseRules.rollRange(rangeTableLowerC3, rangeTableLowerD3);
            } else if (pairs32) { // 32
                return ResponseRules.rollRange(rangeTableLowerG3, rangeTableLowerH3);
            } else if (pairs40) { // 40
                return ResponseRules.rollRange(rangeTableLowerK3, rangeTableLowerL3);
            } else if (sobr37) { // 37
                return ResponseRules.rollRange(rangeTableLowerO3, rangeTableLowerP3);
            } else if (sobr3436) { // 36-34
                return ResponseRules.rollRange(rangeTableLowerS3, rangeTableLowerT3);
            }
        }

        return PASO; // default
    }

    public static PlayerAction resolvePairsBet(Player activePlayer, boolean activePlayerRight) {

        // determine responses for a player when asked to bet on a particular Hand
        final int ind = activePlayer.getSeat();

        // Only 31 and 32 are judged when betting, and every other value gives NO_QUIERO. The
        // figure drops sharply when activePlayerRight is false: from 100 to 20 for 31, and from 5
        // to 1 for 32.
        boolean pairs31 = ind == 31;
        boolean pairs32 = ind == 32;

        if (activePlayerRight) {
            // 31
            if (pairs31) {
                return ResponseRules.acceptChance(100);
            } else if (pairs32) { // 32
                return ResponseRules.acceptChance(5);
            }
        }

        if (!activePlayerRight) {
            // 31
            if (pairs31) {
                return ResponseRules.acceptChance(20);
            } else if (pairs32) { // 32
                return ResponseRules.acceptChance(1);
            }
        }

        return NO_QUIERO; // default
    }

    public static PlayerAction resolvePairsMoveWithStake(Player activePlayer, boolean activePlayerRight, Bet stake) {
        final int ind = activePlayer.getSeat();
        // The stake total is read before the seat values are tested, so a null stake throws for
        // every value.
        int wagerValue = stake.getTotalBet();

        // Stake responses cover only 31, 32 and 40. Values 34 to 37 have move tables but reach
        // NO_QUIERO here.
        boolean pairs31 = ind == 31;
        boolean pairs32 = ind == 32;
        boolean pairs40 = ind == 40;

        if (activePlayerRight) {
            // 31
            if (pairs31) {
                return ResponseRules.acceptInRange(rangeTableUpperU3, rangeTableUpperV3, wagerValue);
            } else if (pairs32) { // 32
                return ResponseRules.acceptInRange(rangeTableUpperY3, rangeTableUpperZ3, wagerValue);
            } else if (pairs40) { // 40
                return ResponseRules.acceptInRange(rangeTableUpperC4, rangeTableUpperD4, wagerValue);
            }
        }

        if (!activePlayerRight) {
            // 31
            if (pairs31) {
                return ResponseRules.acceptInRange(rangeTableUpperW3, rangeTableUpperX3, wagerValue);
            } else if (pairs32) { // 32
                return ResponseRules.acceptInRange(rangeTableUpperA4, rangeTableUpperB4, wagerValue);
            } else if (pairs40) { // 40
                return ResponseRules.acceptInRange(rangeTableUpperE4, rangeTableUpperF4, wagerValue);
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
            if (activePlayer.getCard(i).isMarkedForDiscard()) {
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
                    activePlayer.getCard(j).setMarkedForDiscard(true);
                }
            }
        }

        return MUS_DISCARD;
    }

    public static PlayerAction resolveMusCall(Player activePlayer) {

        // Only a player who is ready or has passed can cut. Every other player gets MUS, and no
        // card or call is looked at.
        if (activePlayer.isReady() || activePlayer.isPass()) {
            // CORTO on a signal, a last call, a score of 31, or a CERDO best call with 32 or 40
            if (activePlayer.getSignal() != null) {
                // The checks run in order and the first hit wins, so a signal alone is enough to
                // cut whatever the best call is.
                return CORTO;
            } else if (activePlayer.getLastCall() != null) {
                return CORTO;
            } else if (activePlayer.getSeat() == 31) {
                return CORTO;
            } else if (activePlayer.getBestCall() == CERDO && (activePlayer.getSeat() == 32 || activePlayer.getSeat() == 40)) {
                return CORTO;
            }

            return MUS;
        } else {
            return MUS;
        }
    }

    // POINT
    public static PlayerAction resolvePointMove(Player activePlayer) {

        // determine responses for a player when asked to move in a particular Hand
        if (activePlayer.getLastCall() != null) {
            // The whole chain sits inside the last-call test. For best calls CERDO, Q and J, a
            // last call outside the listed ranks matches nothing and falls through to the signal
            // rules. A best call from SIETE down to PITO returns here whatever the last call is.
            if (activePlayer.getBestCall() == CERDO) {
                if (activePlayer.getLastCall() == CERDO) {
                    return ResponseRules.rollRange(rangeTableLowerU0, rangeTableLowerV0);
                } else if (activePlayer.getLastCall() == Q) {
                    return ResponseRules.rollRange(rangeTableLowerW0, rangeTableLowerX0);
                } else if (activePlayer.getLastCall() == J) {
                    return ResponseRules.rollRange(rangeTableLowerY0, rangeTableLowerZ0);
                } else if (activePlayer.getLastCall() == SIETE) {
                    return ResponseRules.rollRange(rangeTableLowerA1, rangeTableLowerB1);
                } else if (activePlayer.getLastCall() == SEIS || activePlayer.getLastCall() == CINCO) {
                    return ResponseRules.rollRange(rangeTableLowerC1, rangeTableLowerD1);
                } else if (activePlayer.getLastCall() == CUATRO || activePlayer.getLastCall() == PITO) {
                    return ResponseRules.rollRange(rangeTableLowerE1, rangeTableLowerF1);
                }
            }

            if (activePlayer.getBestCall() == Q) {
                if (activePlayer.getLastCall() == Q) {
                    return ResponseRules.rollRange(rangeTableLowerG1, rangeTableLowerH1);
                } else if (activePlayer.getLastCall() == J) {
                    return ResponseRules.rollRange(rangeTableLowerI1, rangeTableLowerJ1);
                } else if (activePlayer.getLastCall() == SIETE) {
                    return ResponseRules.rollRange(rangeTableLowerK1, rangeTableLowerL1);
                } else if (activePlayer.getLastCall() == SEIS || activePlayer.getLastCall() == CINCO) {
                    return ResponseRules.rollRange(rangeTableLowerM1, rangeTableLowerN1);
                } else if (activePlayer.getLastCall() == CUATRO || activePlayer.getLastCall() == PITO) {
                    return ResponseRules.rollRange(rangeTableLowerO1, rangeTableLowerP1);
                }
            }

            if (activePlayer.getBestCall() == J) {
                if (activePlayer.getLastCall() == J || activePlayer.getLastCall() == SIETE) {
                    return ResponseRules.rollRange(rangeTableLowerQ1, rangeTableLowerR1);
                } else if (activePlayer.getLastCall() == SEIS || activePlayer.getLastCall() == CINCO || activePlayer.getLastCall() == CUATRO || activePlayer.getLastCall() == PITO) {
                    return ResponseRules.rollRange(rangeTableLowerS1, rangeTableLowerT1);
                }
            }

            else if (activePlayer.getBestCall() == SIETE) {
                return ResponseRules.rollRange(rangeTableLowerU1, rangeTableLowerV1);
            }

            else if (activePlayer.getBestCall() == SEIS) {
                return ResponseRules.rollRange(rangeTableLowerW1, rangeTableLowerX1);
            }

            else if (activePlayer.getBestCall() == CINCO) {
                return ResponseRules.rollRange(rangeTableLowerY1, rangeTableLowerZ1);
            }

            else if (activePlayer.getBestCall() == CUATRO) {
                return ResponseRules.rollRange(rangeTableLowerA2, rangeTableLowerB2);
            } else if (activePlayer.getBestCall() == PITO) {
                return ResponseRules.rollRange(rangeTableLowerC2, rangeTableLowerD2);
            }
        }

        // A signal of a rank not listed here falls through to the best-call rules.
        if (activePlayer.getSignal() != null) {
            if (activePlayer.getSignal() == CERDO) {
                return ResponseRules.rollRange(rangeTableLowerE2, rangeTableLowerF2);
            }

            else if (activePlayer.getSignal() == Q) {
                return ResponseRules.rollRange(rangeTableLowerG2, rangeTableLowerH2);
            }

            else if (activePlayer.getSignal() == J) {
                return ResponseRules.rollRange(rangeTableLowerI2, rangeTableLowerJ2);
            }

            else if (activePlayer.getSignal() == SIETE) {
                return ResponseRules.rollRange(rangeTableLowerK2, rangeTableLowerL2);
            }

            else if (activePlayer.getSignal() == SEIS) {
                return ResponseRules.rollRange(rangeTableLowerM2, rangeTableLowerN2);
            }

            else if (activePlayer.getSignal() == CINCO) {
                return ResponseRules.rollRange(rangeTableLowerO2, rangeTableLowerP2);
            }

            else if (activePlayer.getSignal() == CUATRO) {
                return ResponseRules.rollRange(rangeTableLowerQ2, rangeTableLowerR2);
            }

            else if (activePlayer.getSignal() == PITO) {
                return ResponseRules.rollRange(rangeTableLowerS2, rangeTableLowerT2);
            }
        }

        // Reached when there is no last call, or an unmatched one, and no matched signal. Each
        // best-call rank has its own pair, and a null best call gives PASO.
        if (activePlayer.getBestCall() != null) {
            if (activePlayer.getBestCall() == CERDO) {
                return ResponseRules.rollRange(rangeTableLowerU2, rangeTableLowerV2);
            } else if (activePlayer.getBestCall() == Q) {
                return ResponseRules.rollRange(rangeTableLowerW2, rangeTableLowerX2);
            } else if (activePlayer.getBestCall() == J) {
                return ResponseRules.rollRange(rangeTableLowerY2, rangeTableLowerZ2);
            } else if (activePlayer.getBestCall() == SIETE) {
                return ResponseRules.rollRange(rangeTableLowerASet2, rangeTableLowerBSet2);
            } else if (activePlayer.getBestCall() == SEIS) {
                return ResponseRules.rollRange(rangeTableLowerCSet2, rangeTableLowerDSet2);
            } else if (activePlayer.getBestCall() == CINCO) {
                return ResponseRules.rollRange(rangeTableLowerESet2, rangeTableLowerFSet2);
            } else if (activePlayer.getBestCall() == CUATRO) {
                return ResponseRules.rollRange(rangeTableLowerGSet2, rangeTableLowerHSet2);
            } else if (activePlayer.getBestCall() == PITO) {
                return ResponseRules.rollRange(rangeTableLowerISet2, rangeTableLowerJSet2);
            }
        }

        return PASO; // default
    }

    /**
     * Only a CERDO best call with a last call, or a CERDO signal, can lead to a bet, with figures
     * of 100 and 50. Every other state gives NO_QUIERO.
     */
    public static PlayerAction resolvePointBet(Player activePlayer) {

        // determine responses for a player when asked to bet on a particular Hand
        if (activePlayer.getLastCall() != null) {
            if (activePlayer.getBestCall() == CERDO) {
                if (activePlayer.getBestCall() == CERDO) {
                    return ResponseRules.acceptChance(100);
                } else if (activePlayer.getBestCall() == Q) {
                    return ResponseRules.acceptChance(100);
                } else if (activePlayer.getBestCall() == J) {
                    return ResponseRules.acceptChance(100);
                } else if (activePlayer.getBestCall() == SIETE) {
                    return ResponseRules.acceptChance(100);
                } else if (activePlayer.getBestCall() == SEIS || activePlayer.getBestCall() == CINCO ||
                        activePlayer.getBestCall() == CUATRO || activePlayer.getBestCall() == PITO) {
                    return ResponseRules.acceptChance(100);
                }
            }
        }

        if (activePlayer.getSignal() != null) {
            if (activePlayer.getSignal() == CERDO) {
                return ResponseRules.acceptChance(50);
            }
        }

        return NO_QUIERO; // default
    }

    /**
     * activePlayerRight affects only the final CERDO best-call rule; every other rule in this
     * method ignores it.
     */
    public static PlayerAction resolvePointMoveWithStake(Player activePlayer, boolean activePlayerRight, Bet stake) {
        int wagerValue = stake.getTotalBet();

        // determine responses for a player when asked to move in a particular Hand
        if (activePlayer.getLastCall() != null) {
            if (activePlayer.getBestCall() == CERDO) {
                if (activePlayer.getLastCall() == CERDO) {
                    return ResponseRules.acceptInRange(rangeTableUpperK2, rangeTableUpperL2, wagerValue);
                } else if (activePlayer.getLastCall() == Q) {
                    return ResponseRules.acceptInRange(rangeTableUpperM2, rangeTableUpperN2, wagerValue);
                } else if (activePlayer.getLastCall() == J) {
                    return ResponseRules.acceptInRange(rangeTableUpperO2, rangeTableUpperP2, wagerValue);
                } else if (activePlayer.getLastCall() == SIETE) {
                    return ResponseRules.acceptInRange(rangeTableUpperQ2, rangeTableUpperR2, wagerValue);
                } else if (activePlayer.getLastCall() == SEIS || activePlayer.getLastCall() == CINCO) {
                    return ResponseRules.acceptInRange(rangeTableUpperS2, rangeTableUpperT2, wagerValue);
                } else if (activePlayer.getLastCall() == CUATRO || activePlayer.getLastCall() == PITO) {
                    return ResponseRules.acceptInRange(rangeTableUpperU2, rangeTableUpperV2, wagerValue);
                }
            }

            if (activePlayer.getBestCall() == Q) {
                if (activePlayer.getLastCall() == Q) {
                    return ResponseRules.acceptInRange(rangeTableUpperW2, rangeTableUpperX2, wagerValue);
                } else if (activePlayer.getLastCall() == J) {
                    return ResponseRules.acceptInRange(rangeTableUpperY2, rangeTableUpperZ2, wagerValue);
                } else if (activePlayer.getLastCall() == SIETE || activePlayer.getLastCall() == SEIS || activePlayer.getLastCall() == CINCO) {
                    return ResponseRules.acceptInRange(rangeTableUpperA3, rangeTableUpperB3, wagerValue);
                } else if (activePlayer.getLastCall() == CUATRO || activePlayer.getLastCall() == PITO) {
                    return ResponseRules.acceptInRange(rangeTableUpperC3, rangeTableUpperD3, wagerValue);
                }
            }

            if (activePlayer.getBestCall() == J) {
                if (activePlayer.getLastCall() == J || activePlayer.getLastCall() == SIETE) {
                    return ResponseRules.acceptInRange(rangeTableUpperE3, rangeTableUpperF3, wagerValue);
                } else if (activePlayer.getLastCall() == SEIS || activePlayer.getLastCall() == CINCO || activePlayer.getLastCall() == CUATRO || activePlayer.getLastCall() == PITO) {
                    return ResponseRules.rollRange(rangeTableUpperG3, rangeTableUpperH3);
                }
            }

            if (activePlayer.getBestCall() == SIETE) {
                return ResponseRules.acceptInRange(rangeTableUpperI3, rangeTableUpperJ3, wagerValue);
            } else if (activePlayer.getBestCall() == SEIS) {
                return ResponseRules.acceptInRange(rangeTableUpperK3, rangeTableUpperL3, wagerValue);
            } else if (activePlayer.getBestCall() == CINCO) {
                return ResponseRules.acceptInRange(rangeTableUpperM3, rangeTableUpperN3, wagerValue);
            } else if (activePlayer.getBestCall() == CUATRO) {
                return ResponseRules.acceptInRange(rangeTableUpperO3, rangeTableUpperP3, wagerValue);
            } else if (activePlayer.getBestCall() == PITO) {
                return ResponseRules.acceptInRange(rangeTableUpperQ3, rangeTableUpperR3, wagerValue);
            }
        }

        // Each signal rank has its own table pair. This block is reached only when there is no
        // last call, or when the last call matched nothing above.
        if (activePlayer.getSignal() != null) {
            if (activePlayer.getSignal() == CERDO) {
                return ResponseRules.acceptInRange(rangeTableUpperS3, rangeTableUpperT3, wagerValue);
            } else if (activePlayer.getSignal() == Q) {
                return ResponseRules.acceptInRange(rangeTableUpperUSet2, rangeTableUpperVSet2, wagerValue);
            } else if (activePlayer.getSignal() == J) {
                return ResponseRules.acceptInRange(rangeTableUpperWSet2, rangeTableUpperXSet2, wagerValue);
            } else if (activePlayer.getSignal() == SIETE) {
                return ResponseRules.acceptInRange(rangeTableUpperYSet2, rangeTableUpperZSet2, wagerValue);
            } else if (activePlayer.getSignal() == SEIS) {
                return ResponseRules.acceptInRange(rangeTableUpperASet3, rangeTableUpperBSet3, wagerValue);
            } else if (activePlayer.getSignal() == CINCO) {
                return ResponseRules.acceptInRange(rangeTableUpperCSet3, rangeTableUpperDSet3, wagerValue);
            } else if (activePlayer.getSignal() == CUATRO) {
                return ResponseRules.acceptInRange(rangeTableUpperESet3, rangeTableUpperFSet3, wagerValue);
            } else if (activePlayer.getSignal() == PITO) {
                return ResponseRules.acceptInRange(rangeTableUpperGSet3, rangeTableUpperHSet3, wagerValue);
            }
        }

        if (activePlayer.getBestCall() != null) {
            if (activePlayer.getBestCall() == CERDO) {
                // The right side uses the ISet3/JSet3 pair, and the other side falls to
                // KSet3/LSet3.
                if (activePlayerRight) {
                    return ResponseRules.acceptInRange(rangeTableUpperISet3, rangeTableUpperJSet3, wagerValue);
                }
                return ResponseRules.acceptInRange(rangeTableUpperKSet3, rangeTableUpperLSet3, wagerValue);
            } else if (activePlayer.getBestCall() == Q) {
                return ResponseRules.acceptInRange(rangeTableUpperMSet3, rangeTableUpperNSet3, wagerValue);
            } else if (activePlayer.getBestCall() == J) {
                return ResponseRules.acceptInRange(rangeTableUpperOSet3, rangeTableUpperPSet3, wagerValue);
            } else if (activePlayer.getBestCall() == SIETE) {
                return ResponseRules.acceptInRange(rangeTableUpperQSet3, rangeTableUpperRSet3, wagerValue);
            } else if (activePlayer.getBestCall() == SEIS) {
                return ResponseRules.acceptInRange(rangeTableUpperSSet3, rangeTableUpperTSet3, wagerValue);
            } else if (activePlayer.getBestCall() == CINCO) {
                return ResponseRules.acceptInRange(rangeTableUpperUSet3, rangeTableUpperVSet3, wagerValue);
            } else if (activePlayer.getBestCall() == CUATRO) {
                return ResponseRules.acceptInRange(rangeTableUpperWSet3, rangeTableUpperXSet3, wagerValue);
            } else if (activePlayer.getBestCall() == PITO) {
                return ResponseRules.acceptInRange(rangeTableUpperYSet3, rangeTableUpperZSet3, wagerValue);
            }
        }

        return NO_QUIERO; // default
    }

    // PUNTO
    public static PlayerAction resolvePuntoMove(Player activePlayer, boolean activePlayerRight) {
        // Only 28, 29 and 30 are judged here. Any other value from getSeat() passes.
        final int ind = activePlayer.getSeat();

        boolean punto30 = ind == 30;
        boolean punto29 = ind == 29;
        boolean punto28 = ind == 28;

        if (activePlayerRight) {
            // 30
            if (punto30) {
                return ResponseRules.rollRange(rangeTableLowerG4, rangeTableLowerH4);
            } else if (punto29) { // 29
                return ResponseRules.rollRange(rangeTableLowerK4, rangeTableLowerL4);
            } else if (punto28) { // 28
                return ResponseRules.rollRange(rangeTableLowerO4, rangeTableLowerP4);
            }
        }

        if (!activePlayerRight) {
            // 30
            if (punto30) {
                return ResponseRules.rollRange(rangeTableLowerI4, rangeTableLowerJ4);
            } else if (punto29) { // 29
                return ResponseRules.rollRange(rangeTableLowerM4, rangeTableLowerN4);
            } else if (punto28) { // 28
                return ResponseRules.rollRange(rangeTableLowerQ4, rangeTableLowerR4);
            }
        }

        return PASO; // default
    }

    public static PlayerAction resolvePuntoBet(Player activePlayer, boolean activePlayerRight) {
        final int ind = activePlayer.getSeat();

        boolean punto30 = ind == 30;
        boolean punto29 = ind == 29;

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
        final int ind = activePlayer.getSeat();
        // The stake total is read first, so a null stake throws even for values that would reach
        // NO_QUIERO.
        int wagerValue = stake.getTotalBet();

        boolean punto30 = ind == 30;
        boolean punto29 = ind == 29;
        boolean punto28 = ind == 28;
        boolean punto27 = ind == 27;
        boolean punto26 = ind == 26;
        // The range 23 to 25 is inclusive, and puntoLow takes 22 and everything below it,
        // negatives included. Only values of 31 or more match no flag and reach NO_QUIERO.
        boolean punto2325 = ind <= 25 && ind >= 23;
        boolean puntoLow = ind <= 22;

        if (activePlayerRight) {
            // 30
            if (punto30) {
                return ResponseRules.acceptInRange(rangeTableUpperS4, rangeTableUpperT4, wagerValue);
            } else if (punto29) { // 29
                return ResponseRules.acceptInRange(rangeTableUpperW4, rangeTableUpperX4, wagerValue);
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
                return ResponseRules.acceptInRange(rangeTableUpperU4, rangeTableUpperV4, wagerValue);
            } else if (punto29) { // 29
                return ResponseRules.acceptInRange(rangeTableUpperY4, rangeTableUpperZ4, wagerValue);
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
