package com.rentaren.musonline.ai.decision;

import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.d.a.strategy.BotStrategy;
import com.rentaren.musonline.d.a.strategy.ResponseRules;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.GameConstants.CardRank;
import com.rentaren.musonline.assets.GameConstants.PlayerAction;
import com.rentaren.musonline.round.RoundManager;

/**
 * BiddingRules: decides grande, pairs and the response to a bid
 * from hand strength and seat order.
 */
public class BiddingRules extends PercentRanges {

    // Player is bidding grande with signals and call factored in
    public static GameConstants.PlayerAction chooseGrandeBid(RoundManager round, Player player) {
        int meId   = round.getPhaseMachine().getCurrentSeat();
        int myRel = round.getPhaseMachine().getFirstSeat();
        // Seat order starts at the first seat. frontTurn is the seat after it and middleTurn the
        // one after that, so myTurn, midTurn and rearTurn mark the current seat as first, second
        // or third.
        int frontTurn = round.getPhaseMachine().getNextSeat(myRel);
        int middleTurn = round.getPhaseMachine().getNextSeat(frontTurn);
        boolean myTurn = round.getPhaseMachine().getFirstSeat() == meId;
        boolean midTurn = frontTurn == meId;
        boolean rearTurn = middleTurn == meId;
        boolean pairsFirst  = round.getPhaseMachine().isPairsFirst(meId);
        // These read the readiness of the first and second seats, not of the current seat.
        boolean nextPairWaiting = !round.getPlayer(myRel).isReady();
        boolean lastPairWaiting = !round.getPlayer(frontTurn).isReady();
        int myTricks = round.getPlayer(meId).getTricks();
        boolean hasMus = round.getPlayer(meId).hasMus();

        // Evaluate my hand
        BotStrategy.HandEvaluation h = BotStrategy.evaluateHand(round, meId);

        // Every CERDO, Q, J, SIETE, SEIS, CINCO, CUATRO or PITO best call returns in this block,
        // so only other best calls reach the signal checks.
        if (player.getLastCall() != null) {

            if (player.getBestCall() == CardRank.CERDO) {
                if (player.getLastCall() == CardRank.CERDO) {
                    // Matched
                    return ResponseRules.rollRange(PercentRanges.rangeTable163, PercentRanges.rangeTable164);
                } else if (player.getLastCall() == CardRank.Q) {
                    return ResponseRules.rollRange(PercentRanges.rangeTable165, PercentRanges.rangeTable166);
                } else if (player.getLastCall() == CardRank.J) {
                    return ResponseRules.rollRange(PercentRanges.rangeTable167, PercentRanges.rangeTable168);
                } else if (player.getLastCall() == CardRank.SIETE ||
                        player.getLastCall() == CardRank.SEIS ||
                        player.getLastCall() == CardRank.CINCO) {
                    // Pass only when all three hold: more than two tricks, no mus, and pairs not
                    // first. Otherwise roll the range.
                    if (myTricks > 2 && hasMus == false && pairsFirst == false) {
                        return PlayerAction.PASO;
                    }
                    return ResponseRules.rollRange(PercentRanges.rangeTable169, PercentRanges.rangeTable170);
                } else if (player.getLastCall() == CardRank.CUATRO || player.getLastCall() == CardRank.PITO) {
                    if (myTricks > 2 && hasMus == false && pairsFirst == false) {
                        return PlayerAction.PASO;
                    }
                    return ResponseRules.rollRange(PercentRanges.rangeTable171, PercentRanges.rangeTable172);
                } else {
                    // Any other last call against a CERDO best call passes outright.
                    return PlayerAction.PASO;
                }

            } else if (player.getBestCall() == CardRank.Q) {
                if (myTricks > 2 && hasMus == false && pairsFirst == false) {
                    return PlayerAction.PASO;
                }
                return ResponseRules.rollRange(PercentRanges.rangeTable173, PercentRanges.rangeTable174);

            } else if (player.getBestCall() == CardRank.J ||
                    player.getBestCall() == CardRank.SIETE ||
                    player.getBestCall() == CardRank.SEIS ||
                    player.getBestCall() == CardRank.CINCO ||
                    player.getBestCall() == CardRank.CUATRO ||
                    player.getBestCall() == CardRank.PITO) {
                if (myTricks > 2 && hasMus == false && pairsFirst == false) {
                    return PlayerAction.PASO;
                }
                return ResponseRules.rollRange(PercentRanges.rangeTable175, PercentRanges.rangeTable176);
            }
        }


        // Evaluate signals when no call matched above
        if (player.getSignal() != null) {
            // A CERDO signal with two tricks or fewer is settled here, before the broader check
            // below.
            if (player.getSignal() == CardRank.CERDO) {
                if (myTricks <= 2) {
                    return ResponseRules.rollRange(PercentRanges.rangeTable177, PercentRanges.rangeTable178);
                }
                if (myTricks == 3) {
                    if (hasMus == true || pairsFirst == true) {
                        return ResponseRules.rollRange(PercentRanges.rangeTable179, PercentRanges.rangeTable180);
                    }
                }
            }
            // Any signal other than PITO enters here. A CERDO signal that gets this far takes
            // neither return, because the same trick and mus tests already failed above, so it
            // falls through to the best-call checks.
            if (player.getSignal() == CardRank.CERDO || player.getSignal() != CardRank.PITO) {
                if (myTricks <= 2) {
                    return ResponseRules.rollRange(PercentRanges.rangeTable181, PercentRanges.rangeTable182);
                }
                if (myTricks == 3) {
                    if (hasMus == true || pairsFirst == true) {
                        return ResponseRules.rollRange(PercentRanges.rangeTable183, PercentRanges.rangeTable184);
                    }
                }
            }
            // Every PITO signal reaches this, because the check above leaves PITO out.
            if (player.getSignal() == CardRank.PITO) {
                if (myTricks <= 2) {
                    return ResponseRules.rollRange(PercentRanges.rangeTable185, PercentRanges.rangeTable186);
                }
                if (myTricks == 3) {
                    if (hasMus == true || pairsFirst == true) {
                        return ResponseRules.rollRange(PercentRanges.rangeTable187, PercentRanges.rangeTable188);
                    }
                }
            }
        }

        // Evaluate the best call
        if (player.getBestCall() != null) {

            // With one trick, any of four conditions rolls the same tables. With two tricks, only
            // mus or the first two seat conditions do. Three or more tricks pass.
            if (player.getBestCall() == CardRank.CERDO) {
                if (myTricks == 1) {
                    if (hasMus == true) {
                        return ResponseRules.rollRange(PercentRanges.rangeTable189, PercentRanges.rangeTable190);
                    }
                    if (myTurn == true || (midTurn == true && nextPairWaiting == true)) {
                        return ResponseRules.rollRange(PercentRanges.rangeTable189, PercentRanges.rangeTable190);
                    }
                    // The third seat needs the players in both earlier seats to be not ready.
                    if (rearTurn == true && nextPairWaiting == true && lastPairWaiting == true) {
                        return ResponseRules.rollRange(PercentRanges.rangeTable189, PercentRanges.rangeTable190);
                    }
                    if (pairsFirst == true) {
                        return ResponseRules.rollRange(PercentRanges.rangeTable189, PercentRanges.rangeTable190);
                    }
                } else if (myTricks == 2) {
                    if (hasMus == true) {
                        return ResponseRules.rollRange(PercentRanges.rangeTable189, PercentRanges.rangeTable190);
                    }
                    if (myTurn == true || (midTurn == true && nextPairWaiting == true)) {
                        return ResponseRules.rollRange(PercentRanges.rangeTable189, PercentRanges.rangeTable190);
                    }
                }
                return PlayerAction.PASO;
            } else if ((player.getBestCall() == CardRank.Q || player.getBestCall() == CardRank.J)) {
                // Q and J bet only with mus. At two tricks, pairs first picks tables 191 and 192,
                // and otherwise 193 and 194. Without mus this falls to the final pass.
                if (myTricks == 1 && hasMus == true) {
                    return ResponseRules.rollRange(PercentRanges.rangeTable191, PercentRanges.rangeTable192);
                }
                if (myTricks == 2 && hasMus == true && pairsFirst == true) {
                    return ResponseRules.rollRange(PercentRanges.rangeTable191, PercentRanges.rangeTable192);
                }
                if (myTricks == 2 && hasMus == true && pairsFirst == false) {
                    return ResponseRules.rollRange(PercentRanges.rangeTable193, PercentRanges.rangeTable194);
                }
            }
        }

        // Otherwise pass
        return PlayerAction.PASO;
    }

    // Player is responding to a bid
    public static PlayerAction chooseResponse(RoundManager round, Player player) {
        int meId   = round.getPhaseMachine().getCurrentSeat();
        int myRel = round.getPhaseMachine().getFirstSeat();
        int frontTurn = round.getPhaseMachine().getNextSeat(myRel);
        int middleTurn = round.getPhaseMachine().getNextSeat(frontTurn);
        boolean myTurn = round.getPhaseMachine().getFirstSeat() == meId;
        boolean pairsFirst  = round.getPhaseMachine().isPairsFirst(meId);
        boolean nextPairWaiting = !round.getPlayer(myRel).isReady();
        boolean lastPairWaiting = !round.getPlayer(frontTurn).isReady();
        // This reads the third seat in order.
        boolean frontPairWaiting = !round.getPlayer(middleTurn).isReady();
        int myTricks = round.getPlayer(meId).getTricks();
        boolean hasMus = round.getPlayer(meId).hasMus();

        // Evaluate my hand
        BotStrategy.HandEvaluation h = BotStrategy.evaluateHand(round, meId);

        if (player.getLastCall() != null) {

            // Only a CERDO best call answers the last call here. Any other best call, or a CERDO
            // best call facing an unlisted rank, goes on to the signal check.
            if (player.getBestCall() == CardRank.CERDO) {
                if (player.getLastCall() == CardRank.CERDO) {
                    // Matched
                    return ResponseRules.acceptChance(100);
                } else if (player.getLastCall() == CardRank.Q) {
                    return ResponseRules.acceptChance(100);
                } else if (player.getLastCall() == CardRank.J) {
                    return ResponseRules.acceptChance(100);
                } else if (player.getLastCall() == CardRank.SIETE) {
                    return ResponseRules.acceptChance(100);
                } else if (player.getLastCall() == CardRank.SEIS || player.getLastCall() ==
                CardRank.CINCO || player.getLastCall() == CardRank.CUATRO){
                    // Weaker last calls scale with tricks: up to two tricks passes 100, three or
                    // four passes 70 (50 against PITO), and five or more refuses.
                    if (myTricks <=2){
                        return ResponseRules.acceptChance(100);
                    } else if (myTricks <=4){
                        return ResponseRules.acceptChance(70);
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                } else if (player.getLastCall() == CardRank.PITO) {
                    if (myTricks <=2){
                        return ResponseRules.acceptChance(100);
                    } else if (myTricks <=4){
                        return ResponseRules.acceptChance(50);
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                }
            }
        }

        if (player.getSignal() != null) {
            if (player.getSignal() == CardRank.CERDO) {
                // A CERDO signal always returns here. Without a LIMIT hand the chance drops with
                // tricks, 80, 35 then 10, and four or more tricks refuse. A LIMIT hand accepts
                // outright up to two tricks.
                if (h!= BotStrategy.HandEvaluation.LIMIT) {
                    if (myTricks == 1) {
                        return ResponseRules.acceptChance(80);
                    } else if (myTricks == 2) {
                        return ResponseRules.acceptChance(35);
                    } else if (myTricks == 3) {
                        return ResponseRules.acceptChance(10);
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                } else  {
                    if (myTricks <= 2) {
                        return PlayerAction.QUIERO;
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                }
            }
        }

        // Reached with no signal, and with no last call or one that returned nothing above. Accept
        // only with a LIMIT hand, from the first seat, while the third seat's player is not ready,
        // and with exactly one trick.
        if ((player.getBestCall() == CardRank.CERDO)) {
            if (h == BotStrategy.HandEvaluation.LIMIT &&
            myTurn == true && frontPairWaiting == true) {
                if (myTricks == 1) {
                    return PlayerAction.QUIERO;
                }
            }
        }

        return PlayerAction.NO_QUIERO;
    }

    // Player is bidding pairs with signals and call factored in
    public static PlayerAction choosePairsBid(RoundManager round, Player player) {
        int meId   = round.getPhaseMachine().getCurrentSeat();
        int myRel = round.getPhaseMachine().getFirstSeat();
        int frontTurn = round.getPhaseMachine().getNextSeat(myRel);
        int middleTurn = round.getPhaseMachine().getNextSeat(frontTurn);
        boolean myTurn = round.getPhaseMachine().getFirstSeat() == meId;
        boolean midTurn = frontTurn == meId;
        boolean rearTurn = middleTurn == meId;
        boolean pairsFirst  = round.getPhaseMachine().isPairsFirst(meId);
        boolean nextPairWaiting = !round.getPlayer(myRel).isReady();
        boolean lastPairWaiting = !round.getPlayer(frontTurn).isReady();
        int myTricks = round.getPlayer(meId).getTricks();
        boolean hasMus = round.getPlayer(meId).hasMus();
        BotStrategy.HandEvaluation h = BotStrategy.evaluateHand(round, meId);

        // Points left in the game go to every chooseEnvidoBet call in this method.
        int pointsUntil = round.getScorer().getState().getPointsLeft();

        if (player.getLastCall() != null) {
            if ((player.getBestCall() == CardRank.CERDO)) {
                if (player.getLastCall() == CardRank.CERDO) {
                    // Matched
                    return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable195, PercentRanges.rangeTable196, PercentRanges.rangeTable197, pointsUntil);
                } else if (player.getLastCall() == CardRank.Q) {
                    return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable198, PercentRanges.rangeTable199, PercentRanges.rangeTable200, pointsUntil);
                } else if (player.getLastCall() == CardRank.J) {
                    return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable201, PercentRanges.rangeTable202, PercentRanges.rangeTable203, pointsUntil);
                } else if (player.getLastCall() == CardRank.SIETE ||
                        player.getLastCall() == CardRank.SEIS ||
                        player.getLastCall() == CardRank.CINCO) {
                    if (myTricks == 1) {
                        return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable204, PercentRanges.rangeTable205, PercentRanges.rangeTable206, pointsUntil);
                    } else if (myTricks == 2) {
                        // From two tricks on, the third argument is a plain number instead of a
                        // table, falling from 10 at two tricks to 5 at three. Four or more tricks
                        // refuse.
                        return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable207,PercentRanges.rangeTable208, 10, pointsUntil);
                    } else if (myTricks == 3) {
                        return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable209,PercentRanges.rangeTable210, 5, pointsUntil);
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                } else if (player.getLastCall() == CardRank.CUATRO || player.getLastCall() == CardRank.PITO) {
                        if (myTricks == 1) {
                            return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable211, PercentRanges.rangeTable212, 8, pointsUntil);
                        } else if (myTricks == 2) {
                            return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable213,PercentRanges.rangeTable214, 7, pointsUntil);
                        } else if (myTricks == 3) {
                            return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable215,PercentRanges.rangeTable216, 4, pointsUntil);
                        } else {
                            return PlayerAction.NO_QUIERO;
                        }

                }
            }
            // Any best call except CERDO and PITO lands here, including no best call at all. A
            // CERDO best call reaches this only when its last call matched none of the ranks
            // above, and then it skips this block.
            if (player.getBestCall() != CardRank.CERDO && player.getBestCall() != CardRank.PITO) {
                if (myTricks == 1) {
                    return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable217, PercentRanges.rangeTable218, 8, pointsUntil);
                } else if (myTricks == 2) {
                    return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable219, PercentRanges.rangeTable220, 6, pointsUntil);
                } else if (myTricks == 3) {
                    return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable221,PercentRanges.rangeTable222, 4, pointsUntil);
                } else {
                    return PlayerAction.NO_QUIERO;
                }
            }
            // A PITO best call bets here only against a PITO last call. Any other last call falls
            // through to the signal checks.
            if (player.getBestCall() == CardRank.PITO && player.getLastCall() == CardRank.PITO) {
                if (myTricks == 1) {
                    return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable223,PercentRanges.rangeTable224,  8, pointsUntil);
                } else if (myTricks == 2) {
                    return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable225,PercentRanges.rangeTable226, 6, pointsUntil);
                } else if (myTricks == 3) {
                    return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable227, PercentRanges.rangeTable228, 4, pointsUntil);
                } else {
                    return PlayerAction.NO_QUIERO;
                }
            }
        }

        // Every signal returns somewhere in this block, so the best-call check below runs only
        // when there is no signal.
        if (player.getSignal() != null) {
            if (player.getSignal() == CardRank.CERDO) {
                if (myTricks <= 2) {
                    return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable229, PercentRanges.rangeTable230, 5, pointsUntil);
                }
                if (myTricks == 3) {
                    return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable231,PercentRanges.rangeTable232, 3, pointsUntil);
                } else {
                    return PlayerAction.NO_QUIERO;
                }
            } else if (player.getSignal() == CardRank.Q) {
                if (myTricks <= 2) {
                    return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable233, PercentRanges.rangeTable234, 5, pointsUntil);
                }
                if (myTricks == 3) {
                    return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable235,PercentRanges.rangeTable236, 2, pointsUntil);
                } else {
                    return PlayerAction.NO_QUIERO;
                }
            } else {
                // PITO is tested inside this else, so every signal other than CERDO, Q and PITO
                // gets tables 237 to 240.
                if (player.getSignal() == CardRank.PITO) {
                    if (myTricks <= 2) {
                        return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable241, PercentRanges.rangeTable242, 5, pointsUntil);
                    }
                    if (myTricks == 3) {
                        return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable243,PercentRanges.rangeTable244, 4, pointsUntil);
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                } else {
                    if (myTricks <= 2) {
                        return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable237, PercentRanges.rangeTable238, 5, pointsUntil);
                    }
                    if (myTricks == 3) {
                        return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable239,PercentRanges.rangeTable240, 4, pointsUntil);
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                }
            }
        }

        if (player.getBestCall() != null) {
            // Mus counts only while the first seat's player is not ready. One trick and two tricks
            // use different tables, and three or more refuse.
            if ((player.getBestCall() == CardRank.CERDO)) {
                // Bet when the seat order favours us, or with mus while the next pair is waiting
                if (myTurn == true ||
                        (midTurn == true && nextPairWaiting == true) ||
                                (rearTurn == true && nextPairWaiting == true && lastPairWaiting == true) ||
                        (hasMus == true && nextPairWaiting == true)) {
                    if (myTricks == 1) {
                        return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable245, PercentRanges.rangeTable246, 4, pointsUntil);
                    } else if (myTricks == 2) {
                        return ResponseRules.chooseEnvidoBet(PercentRanges.rangeTable247, PercentRanges.rangeTable248, 2, pointsUntil);
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                } else {
                    return PlayerAction.NO_QUIERO;
                }
            }
        }

        // Otherwise pass
        return PlayerAction.NO_QUIERO;
    }
}
