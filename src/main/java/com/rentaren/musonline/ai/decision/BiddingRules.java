package com.rentaren.musonline.ai.decision;

import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.ai.BotStrategy;
import com.rentaren.musonline.ai.ResponseRules;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.GameConstants.CardRank;
import com.rentaren.musonline.assets.GameConstants.PlayerAction;
import com.rentaren.musonline.round.RoundManager;

/**
 * BiddingRules: decides the opening bid, pairs and the response to a bid
 * from hand strength and seat order.
 */
public class BiddingRules extends PercentRanges {

    // Player is opening the bid with trio ranks and call factored in
    public static GameConstants.PlayerAction chooseOpeningBid(RoundManager round, Player player) {
        int meId   = round.getPhaseMachine().getTurnSeat();
        int manoSeat = round.getPhaseMachine().getMano();
        // Seat order starts at the first seat. secondSeat is the seat after it and thirdSeat the
        // one after that, so isMano, isSecondSeat and isThirdSeat mark the current seat as first,
        // second or third.
        int secondSeat = round.getPhaseMachine().nextSeat(manoSeat);
        int thirdSeat = round.getPhaseMachine().nextSeat(secondSeat);
        boolean isMano = round.getPhaseMachine().getMano() == meId;
        boolean isSecondSeat = secondSeat == meId;
        boolean isThirdSeat = thirdSeat == meId;
        boolean pairsFirst  = round.getPhaseMachine().canActIn(meId, GameConstants.RoundStage.PARES);
        // These read the readiness of the first and second seats, not of the current seat.
        boolean manoNotReady = !round.getPlayer(manoSeat).hasPares();
        boolean secondNotReady = !round.getPlayer(secondSeat).hasPares();
        int musRound = round.getPlayer(meId).getMusRound();
        boolean hasMus = round.getPlayer(meId).hasMus();

        // Evaluate my hand
        BotStrategy.HandEvaluation handInfo = BotStrategy.evaluateHand(round, meId);

        // Every CERDO, Q, J, SIETE, SEIS, CINCO, CUATRO or PITO pair rank returns in this block,
        // so only other pair ranks reach the trio rank checks.
        if (player.getSecondPairRank() != null) {

            if (player.getPairRank() == CardRank.CERDO) {
                if (player.getSecondPairRank() == CardRank.CERDO) {
                    // Matched
                    return ResponseRules.rollRange(PercentRanges.RANGE163, PercentRanges.RANGE164);
                } else if (player.getSecondPairRank() == CardRank.Q) {
                    return ResponseRules.rollRange(PercentRanges.RANGE165, PercentRanges.RANGE166);
                } else if (player.getSecondPairRank() == CardRank.J) {
                    return ResponseRules.rollRange(PercentRanges.RANGE167, PercentRanges.RANGE168);
                } else if (player.getSecondPairRank() == CardRank.SIETE ||
                        player.getSecondPairRank() == CardRank.SEIS ||
                        player.getSecondPairRank() == CardRank.CINCO) {
                    // Pass only when all three hold: more than two mus rounds, no mus, and pairs not
                    // first. Otherwise roll the range.
                    if (musRound > 2 && hasMus == false && pairsFirst == false) {
                        return PlayerAction.PASO;
                    }
                    return ResponseRules.rollRange(PercentRanges.RANGE169, PercentRanges.RANGE170);
                } else if (player.getSecondPairRank() == CardRank.CUATRO || player.getSecondPairRank() == CardRank.PITO) {
                    if (musRound > 2 && hasMus == false && pairsFirst == false) {
                        return PlayerAction.PASO;
                    }
                    return ResponseRules.rollRange(PercentRanges.RANGE171, PercentRanges.RANGE172);
                } else {
                    // Any other second pair rank against a CERDO pair rank passes outright.
                    return PlayerAction.PASO;
                }

            } else if (player.getPairRank() == CardRank.Q) {
                if (musRound > 2 && hasMus == false && pairsFirst == false) {
                    return PlayerAction.PASO;
                }
                return ResponseRules.rollRange(PercentRanges.RANGE173, PercentRanges.RANGE174);

            } else if (player.getPairRank() == CardRank.J ||
                    player.getPairRank() == CardRank.SIETE ||
                    player.getPairRank() == CardRank.SEIS ||
                    player.getPairRank() == CardRank.CINCO ||
                    player.getPairRank() == CardRank.CUATRO ||
                    player.getPairRank() == CardRank.PITO) {
                if (musRound > 2 && hasMus == false && pairsFirst == false) {
                    return PlayerAction.PASO;
                }
                return ResponseRules.rollRange(PercentRanges.RANGE175, PercentRanges.RANGE176);
            }
        }


        // Evaluate trio ranks when no call matched above
        if (player.getTrioRank() != null) {
            // A CERDO trio rank with two mus rounds or fewer is settled here, before the broader check
            // below.
            if (player.getTrioRank() == CardRank.CERDO) {
                if (musRound <= 2) {
                    return ResponseRules.rollRange(PercentRanges.RANGE177, PercentRanges.RANGE178);
                }
                if (musRound == 3) {
                    if (hasMus == true || pairsFirst == true) {
                        return ResponseRules.rollRange(PercentRanges.RANGE179, PercentRanges.RANGE180);
                    }
                }
            }
            // Any trio rank other than PITO enters here. A CERDO trio rank that gets this far takes
            // neither return, because the same mus round and mus tests already failed above, so it
            // falls through to the pair-rank checks.
            if (player.getTrioRank() == CardRank.CERDO || player.getTrioRank() != CardRank.PITO) {
                if (musRound <= 2) {
                    return ResponseRules.rollRange(PercentRanges.RANGE181, PercentRanges.RANGE182);
                }
                if (musRound == 3) {
                    if (hasMus == true || pairsFirst == true) {
                        return ResponseRules.rollRange(PercentRanges.RANGE183, PercentRanges.RANGE184);
                    }
                }
            }
            // Every PITO trio rank reaches this, because the check above leaves PITO out.
            if (player.getTrioRank() == CardRank.PITO) {
                if (musRound <= 2) {
                    return ResponseRules.rollRange(PercentRanges.RANGE185, PercentRanges.RANGE186);
                }
                if (musRound == 3) {
                    if (hasMus == true || pairsFirst == true) {
                        return ResponseRules.rollRange(PercentRanges.RANGE187, PercentRanges.RANGE188);
                    }
                }
            }
        }

        // Evaluate the pair rank
        if (player.getPairRank() != null) {

            // With one mus round, any of four conditions rolls the same tables. With two mus rounds, only
            // mus or the first two seat conditions do. Three or more mus rounds pass.
            if (player.getPairRank() == CardRank.CERDO) {
                if (musRound == 1) {
                    if (hasMus == true) {
                        return ResponseRules.rollRange(PercentRanges.RANGE189, PercentRanges.RANGE190);
                    }
                    if (isMano == true || (isSecondSeat == true && manoNotReady == true)) {
                        return ResponseRules.rollRange(PercentRanges.RANGE189, PercentRanges.RANGE190);
                    }
                    // The third seat needs the players in both earlier seats to have no pares.
                    if (isThirdSeat == true && manoNotReady == true && secondNotReady == true) {
                        return ResponseRules.rollRange(PercentRanges.RANGE189, PercentRanges.RANGE190);
                    }
                    if (pairsFirst == true) {
                        return ResponseRules.rollRange(PercentRanges.RANGE189, PercentRanges.RANGE190);
                    }
                } else if (musRound == 2) {
                    if (hasMus == true) {
                        return ResponseRules.rollRange(PercentRanges.RANGE189, PercentRanges.RANGE190);
                    }
                    if (isMano == true || (isSecondSeat == true && manoNotReady == true)) {
                        return ResponseRules.rollRange(PercentRanges.RANGE189, PercentRanges.RANGE190);
                    }
                }
                return PlayerAction.PASO;
            } else if ((player.getPairRank() == CardRank.Q || player.getPairRank() == CardRank.J)) {
                // Q and J bet only with mus. At two mus rounds, pairs first picks tables 191 and 192,
                // and otherwise 193 and 194. Without mus this falls to the final pass.
                if (musRound == 1 && hasMus == true) {
                    return ResponseRules.rollRange(PercentRanges.RANGE191, PercentRanges.RANGE192);
                }
                if (musRound == 2 && hasMus == true && pairsFirst == true) {
                    return ResponseRules.rollRange(PercentRanges.RANGE191, PercentRanges.RANGE192);
                }
                if (musRound == 2 && hasMus == true && pairsFirst == false) {
                    return ResponseRules.rollRange(PercentRanges.RANGE193, PercentRanges.RANGE194);
                }
            }
        }

        // Otherwise pass
        return PlayerAction.PASO;
    }

    // Player is responding to a bid
    public static PlayerAction chooseResponse(RoundManager round, Player player) {
        int meId   = round.getPhaseMachine().getTurnSeat();
        int manoSeat = round.getPhaseMachine().getMano();
        int secondSeat = round.getPhaseMachine().nextSeat(manoSeat);
        int thirdSeat = round.getPhaseMachine().nextSeat(secondSeat);
        boolean isMano = round.getPhaseMachine().getMano() == meId;
        boolean pairsFirst  = round.getPhaseMachine().canActIn(meId, GameConstants.RoundStage.PARES);
        boolean manoNotReady = !round.getPlayer(manoSeat).hasPares();
        boolean secondNotReady = !round.getPlayer(secondSeat).hasPares();
        // This reads the third seat in order.
        boolean thirdNotReady = !round.getPlayer(thirdSeat).hasPares();
        int musRound = round.getPlayer(meId).getMusRound();
        boolean hasMus = round.getPlayer(meId).hasMus();

        // Evaluate my hand
        BotStrategy.HandEvaluation handInfo = BotStrategy.evaluateHand(round, meId);

        if (player.getSecondPairRank() != null) {

            // Only a CERDO pair rank answers the second pair rank here. Any other pair rank, or a CERDO
            // pair rank facing an unlisted rank, goes on to the trio rank check.
            if (player.getPairRank() == CardRank.CERDO) {
                if (player.getSecondPairRank() == CardRank.CERDO) {
                    // Matched
                    return ResponseRules.acceptChance(100);
                } else if (player.getSecondPairRank() == CardRank.Q) {
                    return ResponseRules.acceptChance(100);
                } else if (player.getSecondPairRank() == CardRank.J) {
                    return ResponseRules.acceptChance(100);
                } else if (player.getSecondPairRank() == CardRank.SIETE) {
                    return ResponseRules.acceptChance(100);
                } else if (player.getSecondPairRank() == CardRank.SEIS || player.getSecondPairRank() ==
                CardRank.CINCO || player.getSecondPairRank() == CardRank.CUATRO){
                    // Weaker second pair ranks scale with mus rounds: up to two mus rounds passes 100, three or
                    // four passes 70 (50 against PITO), and five or more refuses.
                    if (musRound <=2){
                        return ResponseRules.acceptChance(100);
                    } else if (musRound <=4){
                        return ResponseRules.acceptChance(70);
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                } else if (player.getSecondPairRank() == CardRank.PITO) {
                    if (musRound <=2){
                        return ResponseRules.acceptChance(100);
                    } else if (musRound <=4){
                        return ResponseRules.acceptChance(50);
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                }
            }
        }

        if (player.getTrioRank() != null) {
            if (player.getTrioRank() == CardRank.CERDO) {
                // A CERDO trio rank always returns here. Without a LIMIT hand the chance drops with
                // mus rounds, 80, 35 then 10, and four or more mus rounds refuse. A LIMIT hand accepts
                // outright up to two mus rounds.
                if (handInfo!= BotStrategy.HandEvaluation.LIMIT) {
                    if (musRound == 1) {
                        return ResponseRules.acceptChance(80);
                    } else if (musRound == 2) {
                        return ResponseRules.acceptChance(35);
                    } else if (musRound == 3) {
                        return ResponseRules.acceptChance(10);
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                } else  {
                    if (musRound <= 2) {
                        return PlayerAction.QUIERO;
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                }
            }
        }

        // Reached with no trio rank, and with no second pair rank or one that returned nothing above. Accept
        // only with a LIMIT hand, from the first seat, while the third seat's player has no pares,
        // and with exactly one mus round.
        if ((player.getPairRank() == CardRank.CERDO)) {
            if (handInfo == BotStrategy.HandEvaluation.LIMIT &&
            isMano == true && thirdNotReady == true) {
                if (musRound == 1) {
                    return PlayerAction.QUIERO;
                }
            }
        }

        return PlayerAction.NO_QUIERO;
    }

    // Player is bidding pairs with trio ranks and call factored in
    public static PlayerAction choosePairsBid(RoundManager round, Player player) {
        int meId   = round.getPhaseMachine().getTurnSeat();
        int manoSeat = round.getPhaseMachine().getMano();
        int secondSeat = round.getPhaseMachine().nextSeat(manoSeat);
        int thirdSeat = round.getPhaseMachine().nextSeat(secondSeat);
        boolean isMano = round.getPhaseMachine().getMano() == meId;
        boolean isSecondSeat = secondSeat == meId;
        boolean isThirdSeat = thirdSeat == meId;
        boolean pairsFirst  = round.getPhaseMachine().canActIn(meId, GameConstants.RoundStage.PARES);
        boolean manoNotReady = !round.getPlayer(manoSeat).hasPares();
        boolean secondNotReady = !round.getPlayer(secondSeat).hasPares();
        int musRound = round.getPlayer(meId).getMusRound();
        boolean hasMus = round.getPlayer(meId).hasMus();
        BotStrategy.HandEvaluation handInfo = BotStrategy.evaluateHand(round, meId);

        // The current pares stake goes to every acceptOrRaise call in this method.
        int paresStake = round.getParesHandler().getBet().getTotalBet();

        if (player.getSecondPairRank() != null) {
            if ((player.getPairRank() == CardRank.CERDO)) {
                if (player.getSecondPairRank() == CardRank.CERDO) {
                    // Matched
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE195, PercentRanges.RANGE196, PercentRanges.baseValue7, paresStake);
                } else if (player.getSecondPairRank() == CardRank.Q) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE198, PercentRanges.RANGE199, PercentRanges.baseValue8, paresStake);
                } else if (player.getSecondPairRank() == CardRank.J) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE201, PercentRanges.RANGE202, PercentRanges.baseValue9, paresStake);
                } else if (player.getSecondPairRank() == CardRank.SIETE ||
                        player.getSecondPairRank() == CardRank.SEIS ||
                        player.getSecondPairRank() == CardRank.CINCO) {
                    if (musRound == 1) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE204, PercentRanges.RANGE205, PercentRanges.baseValue10, paresStake);
                    } else if (musRound == 2) {
                        // From two mus rounds on, the third argument is a plain number instead of a
                        // table, falling from 10 at two mus rounds to 5 at three. Four or more mus rounds
                        // refuse.
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE207,PercentRanges.RANGE208, 10, paresStake);
                    } else if (musRound == 3) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE209,PercentRanges.RANGE210, 5, paresStake);
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                } else if (player.getSecondPairRank() == CardRank.CUATRO || player.getSecondPairRank() == CardRank.PITO) {
                        if (musRound == 1) {
                            return ResponseRules.acceptOrRaise(PercentRanges.RANGE211, PercentRanges.RANGE212, 8, paresStake);
                        } else if (musRound == 2) {
                            return ResponseRules.acceptOrRaise(PercentRanges.RANGE213,PercentRanges.RANGE214, 7, paresStake);
                        } else if (musRound == 3) {
                            return ResponseRules.acceptOrRaise(PercentRanges.RANGE215,PercentRanges.RANGE216, 4, paresStake);
                        } else {
                            return PlayerAction.NO_QUIERO;
                        }

                }
            }
            // Any pair rank except CERDO and PITO lands here, including no pair rank at all. A
            // CERDO pair rank reaches this only when its second pair rank matched none of the ranks
            // above, and then it skips this block.
            if (player.getPairRank() != CardRank.CERDO && player.getPairRank() != CardRank.PITO) {
                if (musRound == 1) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE217, PercentRanges.RANGE218, 8, paresStake);
                } else if (musRound == 2) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE219, PercentRanges.RANGE220, 6, paresStake);
                } else if (musRound == 3) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE221,PercentRanges.RANGE222, 4, paresStake);
                } else {
                    return PlayerAction.NO_QUIERO;
                }
            }
            // A PITO pair rank bets here only against a PITO second pair rank. Any other second pair rank falls
            // through to the trio rank checks.
            if (player.getPairRank() == CardRank.PITO && player.getSecondPairRank() == CardRank.PITO) {
                if (musRound == 1) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE223,PercentRanges.RANGE224,  8, paresStake);
                } else if (musRound == 2) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE225,PercentRanges.RANGE226, 6, paresStake);
                } else if (musRound == 3) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE227, PercentRanges.RANGE228, 4, paresStake);
                } else {
                    return PlayerAction.NO_QUIERO;
                }
            }
        }

        // Every trio rank returns somewhere in this block, so the pair-rank check below runs only
        // when there is no trio rank.
        if (player.getTrioRank() != null) {
            if (player.getTrioRank() == CardRank.CERDO) {
                if (musRound <= 2) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE229, PercentRanges.RANGE230, 5, paresStake);
                }
                if (musRound == 3) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE231,PercentRanges.RANGE232, 3, paresStake);
                } else {
                    return PlayerAction.NO_QUIERO;
                }
            } else if (player.getTrioRank() == CardRank.Q) {
                if (musRound <= 2) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE233, PercentRanges.RANGE234, 5, paresStake);
                }
                if (musRound == 3) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE235,PercentRanges.RANGE236, 2, paresStake);
                } else {
                    return PlayerAction.NO_QUIERO;
                }
            } else {
                // PITO is tested inside this else, so every trio rank other than CERDO, Q and PITO
                // gets tables 237 to 240.
                if (player.getTrioRank() == CardRank.PITO) {
                    if (musRound <= 2) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE241, PercentRanges.RANGE242, 5, paresStake);
                    }
                    if (musRound == 3) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE243,PercentRanges.RANGE244, 4, paresStake);
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                } else {
                    if (musRound <= 2) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE237, PercentRanges.RANGE238, 5, paresStake);
                    }
                    if (musRound == 3) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE239,PercentRanges.RANGE240, 4, paresStake);
                    } else {
                        return PlayerAction.NO_QUIERO;
                    }
                }
            }
        }

        if (player.getPairRank() != null) {
            // Mus counts only while the first seat's player has no pares. One mus round and two mus rounds
            // use different tables, and three or more refuse.
            if ((player.getPairRank() == CardRank.CERDO)) {
                // Bet when the seat order favours us, or with mus while the mano is not ready
                if (isMano == true ||
                        (isSecondSeat == true && manoNotReady == true) ||
                                (isThirdSeat == true && manoNotReady == true && secondNotReady == true) ||
                        (hasMus == true && manoNotReady == true)) {
                    if (musRound == 1) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE245, PercentRanges.RANGE246, 4, paresStake);
                    } else if (musRound == 2) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE247, PercentRanges.RANGE248, 2, paresStake);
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
