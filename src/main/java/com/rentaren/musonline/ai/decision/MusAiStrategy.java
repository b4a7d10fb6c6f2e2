package com.rentaren.musonline.ai.decision;

import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.ai.BotStrategy;
import com.rentaren.musonline.ai.ResponseRules;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.round.RoundManager;

//Here we will place the rules of the bot / what to do in each instance
public class MusAiStrategy extends PercentRanges {

    public MusAiStrategy() {
    }

    /**
     * Each block below returns on the first rule that matches. The order is second pair rank, then
     * trio rank, then pair rank, then counter zero. A block that matches nothing falls through to the
     * next one, so moving a block changes which rule wins.
     */
    public static GameConstants.PlayerAction chooseMove(RoundManager roundManager, Player player) {

        int myPlayerSeat = roundManager.getPhaseMachine().getTurnSeat();

        int firstInTurn = roundManager.getPhaseMachine().getTurnSeat();
        int secondInTurn = roundManager.getPhaseMachine().nextSeat(firstInTurn);
        int thirdInTurn = roundManager.getPhaseMachine().nextSeat(secondInTurn);
        int fourthInTurn = roundManager.getPhaseMachine().getTurnSeat();
        boolean hasMano = roundManager.getPhaseMachine().getMano() == myPlayerSeat;
        int musRound = roundManager.getPlayer(myPlayerSeat).getMusRound();
        boolean hasMus = roundManager.getPlayer(myPlayerSeat).hasMus();

        // This is kept ahead of every rule check, which read the player's pair ranks, trio rank and
        // counters.
        BotStrategy.evaluateHand(roundManager, myPlayerSeat);

        if (player.getSecondPairRank() != null) {

            if (player.getPairRank() == GameConstants.CardRank.CERDO && player.getSecondPairRank() == GameConstants.CardRank.CERDO) {
                return ResponseRules.rollRange(PercentRanges.RANGE1, PercentRanges.RANGE2);
            }

            if (player.getPairRank() == GameConstants.CardRank.CERDO && player.getSecondPairRank() == GameConstants.CardRank.Q) {
                if (musRound == 1) {
                    return ResponseRules.rollRange(PercentRanges.RANGE3, PercentRanges.RANGE4);
                }

                if (musRound == 2) {
                    return ResponseRules.rollRange(PercentRanges.RANGE5, PercentRanges.RANGE6);
                }

                if (musRound == 3) {
                    return ResponseRules.rollRange(PercentRanges.RANGE7, PercentRanges.RANGE8);
                }

                return GameConstants.PlayerAction.PASO;

            } else if (!hasMus) {
                return GameConstants.PlayerAction.PASO;
            } else if (player.getPairRank() == GameConstants.CardRank.CERDO && player.getSecondPairRank() == GameConstants.CardRank.J) {
                if (musRound == 1) {
                    return ResponseRules.rollRange(PercentRanges.RANGE9, PercentRanges.RANGE10);
                }

                if (musRound == 2) {
                    return ResponseRules.rollRange(PercentRanges.RANGE11, PercentRanges.RANGE12);
                }

                return GameConstants.PlayerAction.PASO;

            } else if (musRound == 1) {
                return ResponseRules.rollRange(PercentRanges.RANGE13, PercentRanges.RANGE14);
            }

        }

        if (player.getTrioRank() != null) {

            if (player.getTrioRank() == GameConstants.CardRank.CERDO) {
                // Trio rank rules match a counter of exactly 1. A counter of 2 skips these rules,
                // unlike the pair rank rules, which test for 1 or more.
                if (player.getCounters()[1] == 1) {
                    return ResponseRules.rollRange(PercentRanges.RANGE15, PercentRanges.RANGE16);
                } else if (player.getCounters()[2] == 1) {
                    return ResponseRules.rollRange(PercentRanges.RANGE17, PercentRanges.RANGE18);
                } else if (player.getCounters()[3] == 1 || player.getCounters()[4] == 1 || player.getCounters()[5] == 1) {

                    if (musRound <= 2) {
                        return ResponseRules.rollRange(PercentRanges.RANGE19, PercentRanges.RANGE20);
                    } else if (musRound == 3) {
                        return ResponseRules.rollRange(PercentRanges.RANGE21, PercentRanges.RANGE22);
                    } else {
                        return GameConstants.PlayerAction.PASO;
                    }

                } else if (player.getCounters()[6] == 1 || player.getCounters()[7] == 1) {
                    if (musRound <= 2) {
                        return ResponseRules.rollRange(PercentRanges.RANGE23, PercentRanges.RANGE24);
                    } else if (musRound == 3) {
                        return ResponseRules.rollRange(PercentRanges.RANGE25, PercentRanges.RANGE26);
                    } else {
                        return GameConstants.PlayerAction.PASO;
                    }

                }
            }

        }

        if (player.getPairRank() != null) {

            //SINGLE PAIR RULES

            if (player.getPairRank() == GameConstants.CardRank.CERDO) {
                // With one mus round, if none of counters 1 to 7 is at least 1, nothing returns here.
                // Control then falls through to the counter zero rules.
                if (musRound == 1) {

                    if (player.getCounters()[1] >= 1) {
                        return ResponseRules.rollRange(PercentRanges.RANGE27, PercentRanges.RANGE28);
                    } else if (player.getCounters()[2] >= 1) {
                        return ResponseRules.rollRange(PercentRanges.RANGE29, PercentRanges.RANGE30);
                    } else if (player.getCounters()[3] >= 1 || player.getCounters()[4] >= 1 ||
                            player.getCounters()[5] >= 1 || player.getCounters()[6] >= 1 || player.getCounters()[7] >= 1) {
                        return ResponseRules.rollRange(PercentRanges.RANGE31, PercentRanges.RANGE32);
                    }

                } else if (musRound == 2 && hasMus) {
                    // The bet amount is fixed at 3 and does not depend on the counters.
                    return ResponseRules.envidoBet(3);

                } else {
                    return GameConstants.PlayerAction.PASO;
                }
            }
        }

		/* CUANDO NO HAY SENIALES O CANTOS */

        if (player.getCounters()[0] == 1) {

            // Only a single mus round, mus and mano together lead to a roll. Every other case passes.
            if (musRound == 1 && hasMus && hasMano) {

                if (player.getCounters()[1] >= 1) {
                    return ResponseRules.rollRange(PercentRanges.RANGE33, PercentRanges.RANGE34);
                } else if (player.getCounters()[2] >= 1) {
                    return ResponseRules.rollRange(PercentRanges.RANGE35, PercentRanges.RANGE36);
                } else {
                    return ResponseRules.rollRange(PercentRanges.RANGE37, PercentRanges.RANGE38);
                }

            } else {
                return GameConstants.PlayerAction.PASO;
            }


        } else {
            if (musRound == 1 && hasMus && hasMano) {
                return ResponseRules.rollRange(PercentRanges.RANGE39, PercentRanges.RANGE40);
            } else {
                return GameConstants.PlayerAction.PASO;
            }

        }

    }

    /**
     * Unlike the other two methods, this one does not evaluate the hand first. It returns only
     * acceptChance results or NO_QUIERO, never PASO.
     */
    public static GameConstants.PlayerAction chooseOrdagoResponse(RoundManager roundManager, Player player) {

        int myPlayerSeat = roundManager.getPhaseMachine().getTurnSeat();

        int firstInTurn = roundManager.getPhaseMachine().getTurnSeat();
        int secondInTurn = roundManager.getPhaseMachine().nextSeat(firstInTurn);
        int thirdInTurn = roundManager.getPhaseMachine().nextSeat(secondInTurn);
        int fourthInTurn = roundManager.getPhaseMachine().getTurnSeat();
        boolean hasMano = roundManager.getPhaseMachine().getMano() == myPlayerSeat;
        int musRound = roundManager.getPlayer(myPlayerSeat).getMusRound();
        boolean hasMus = roundManager.getPlayer(myPlayerSeat).hasMus();


        if (player.getSecondPairRank() != null) {

            // A second pair rank of CERDO is accepted outright whatever the pair rank is. The CERDO and Q
            // rule below is therefore reached only when the second pair rank is Q.
            if (player.getSecondPairRank() == GameConstants.CardRank.CERDO) {
                return ResponseRules.acceptChance(100);
            }

            if (player.getPairRank() == GameConstants.CardRank.CERDO && player.getSecondPairRank() == GameConstants.CardRank.Q) {
                if (musRound == 1) {
                    // The acceptance chance drops as mus rounds grow: 30 for one mus round and 5 for two.
                    // Three or more mus rounds always refuse.
                    return ResponseRules.acceptChance(30);
                } else if (musRound == 2) {
                    return ResponseRules.acceptChance(5);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }

            }
        }

        if (player.getTrioRank() != null) {

            if (player.getTrioRank() == GameConstants.CardRank.CERDO) {

                if (player.getCounters()[1] == 1 || player.getCounters()[2] == 1) {
                    return ResponseRules.acceptChance(100);

                } else if (player.getCounters()[3] == 1 || player.getCounters()[4] == 1) {
                    // musRound of 0 also lands in the 100 branch. Mus rounds 3 and 4 share the reduced
                    // chance.
                    if (musRound <= 2) {
                        return ResponseRules.acceptChance(100);
                    } else if (musRound <= 4) {
                        return ResponseRules.acceptChance(70);
                    } else {
                        return GameConstants.PlayerAction.NO_QUIERO;
                    }

                } else if (player.getCounters()[5] == 1 || player.getCounters()[6] == 1 || player.getCounters()[7] == 1) {
                    if (musRound <= 2) {
                        return ResponseRules.acceptChance(100);
                    } else if (musRound <= 4) {
                        return ResponseRules.acceptChance(60);
                    } else {
                        return GameConstants.PlayerAction.NO_QUIERO;
                    }

                }
            }

        }

        //SINGLE PAIR RULES

        if (player.getPairRank() != null) {

            // Any pair rank other than CERDO refuses. A CERDO pair rank refuses too unless counter
            // 1 is at least 1.
            if (player.getPairRank() == GameConstants.CardRank.CERDO) {
                if (player.getCounters()[1] >= 1) {
                    if (musRound == 1) {
                        return ResponseRules.acceptChance(30);
                    } else if (musRound == 2) {
                        return ResponseRules.acceptChance(5);
                    } else {
                        return GameConstants.PlayerAction.NO_QUIERO;
                    }

                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;

                }

            }

            /* CUANDO NO HAY SENIALES O CANTOS */

            return GameConstants.PlayerAction.NO_QUIERO;

        }
        // This is reached when neither a second pair rank, a trio rank nor a pair rank produced a result.
        return GameConstants.PlayerAction.NO_QUIERO;

    }

    public static GameConstants.PlayerAction chooseSpecialMove(RoundManager roundManager, Player player) {

        int myPlayerSeat = roundManager.getPhaseMachine().getTurnSeat();

        int firstInTurn = roundManager.getPhaseMachine().getTurnSeat();
        int secondInTurn = roundManager.getPhaseMachine().nextSeat(firstInTurn);
        int thirdInTurn = roundManager.getPhaseMachine().nextSeat(secondInTurn);
        // fourthInTurn follows thirdInTurn, so firstInTurn to fourthInTurn walk the four seats in
        // turn order starting from the current seat.
        int fourthInTurn = roundManager.getPhaseMachine().nextSeat(thirdInTurn);

        // Where this bot sits in the turn order, used by the last pair rule
        boolean isFirstSeat = roundManager.getPhaseMachine().getTurnSeat() == myPlayerSeat;
        boolean isSecondSeat = secondInTurn == myPlayerSeat;
        boolean isThirdSeat = thirdInTurn == myPlayerSeat;

        boolean hasMano = roundManager.getPhaseMachine().getMano() == myPlayerSeat;
        int musRound = roundManager.getPlayer(myPlayerSeat).getMusRound();
        boolean hasMus = roundManager.getPlayer(myPlayerSeat).hasMus();

        boolean rivalPairHasMus, ownPairHasMus;
        // Seats one and three in turn order form ownPairHasMus, and seats two and four form
        // rivalPairHasMus. Each flag is true if either seat of its pair has mus. The flags are
        // read only by the counter rules at the end of this method.
        ownPairHasMus = roundManager.getPlayer(firstInTurn).hasMus() || roundManager.getPlayer(thirdInTurn).hasMus();
        rivalPairHasMus = roundManager.getPlayer(secondInTurn).hasMus() || roundManager.getPlayer(fourthInTurn).hasMus();

        //EVALUATE CURRENT HAND
        BotStrategy.evaluateHand(roundManager, myPlayerSeat);

        // The grande stake is read after the evaluation above and is passed to every
        // acceptOrRaise call below.
        int grandeStake = roundManager.getGrandeHandler().getBet().getTotalBet();

        if (player.getSecondPairRank() != null) {

            if (player.getPairRank() == GameConstants.CardRank.CERDO && player.getSecondPairRank() == GameConstants.CardRank.CERDO) {
                return ResponseRules.acceptOrRaise(PercentRanges.RANGE41, PercentRanges.RANGE42, PercentRanges.baseValue1,
                        grandeStake);

            }


            if (player.getPairRank() == GameConstants.CardRank.CERDO && player.getSecondPairRank() == GameConstants.CardRank.Q) {
                if (musRound == 1) {
                    // The third argument shrinks as mus rounds grow: 5 for one mus round, 4 for two and 2
                    // for three.
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE43, PercentRanges.RANGE45, 5, grandeStake);
                } else if (musRound == 2) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE46, PercentRanges.RANGE47, 4, grandeStake);
                } else if (musRound == 3) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE48, PercentRanges.RANGE49, 2, grandeStake);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }


            }

            if (player.getPairRank() == GameConstants.CardRank.CERDO && player.getSecondPairRank() == GameConstants.CardRank.J) {
                if (musRound == 1) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE50, PercentRanges.RANGE51, 2, grandeStake);
                } else if (musRound == 2) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE52, PercentRanges.RANGE53, 2, grandeStake);
                } else {
                    return GameConstants.PlayerAction.NO_QUIERO;
                }

            }


            // SIETE, SEIS and CINCO share one set of tables, and CUATRO and PITO share another.
            // Any other second pair rank falls through to the trio rank rules.
            if (player.getPairRank() == GameConstants.CardRank.CERDO) {
                if (player.getSecondPairRank() == GameConstants.CardRank.SIETE ||
                        player.getSecondPairRank() == GameConstants.CardRank.SEIS ||
                        player.getSecondPairRank() == GameConstants.CardRank.CINCO) {
                    if (musRound == 1) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE54, PercentRanges.RANGE55, 2, grandeStake);
                    } else if (musRound == 2) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE56, PercentRanges.RANGE57, 2, grandeStake);
                    } else {
                        return GameConstants.PlayerAction.NO_QUIERO;
                    }


                } else if (player.getSecondPairRank() == GameConstants.CardRank.CUATRO ||
                        player.getSecondPairRank() == GameConstants.CardRank.PITO) {
                    if (musRound == 1) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE58, PercentRanges.RANGE59, 2, grandeStake);
                    } else if (musRound == 2) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE60, PercentRanges.RANGE61, 2, grandeStake);
                    } else {
                        return GameConstants.PlayerAction.NO_QUIERO;
                    }

                }
            }

        }

        if (player.getTrioRank() != null) {

            if (player.getTrioRank() == GameConstants.CardRank.CERDO) {
                if (player.getCounters()[1] == 1) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE62, PercentRanges.RANGE63, PercentRanges.baseValue2, grandeStake);
                } else if (player.getCounters()[2] == 1) {
                    return ResponseRules.acceptOrRaise(PercentRanges.RANGE65, PercentRanges.RANGE66, PercentRanges.baseValue3, grandeStake);
                } else if (player.getCounters()[3] == 1 || player.getCounters()[4] == 1 || player.getCounters()[5] == 1) {
                    if (musRound <= 2) {
                        // Zero to two mus rounds allow 10, three allow 5 and four allow 2. Five or
                        // more mus rounds refuse.
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE68, PercentRanges.RANGE69, 10, grandeStake);
                    } else if (musRound == 3) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE70, PercentRanges.RANGE71, 5, grandeStake);
                    } else if (musRound == 4) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE72, PercentRanges.RANGE73, 2, grandeStake);
                    } else {
                        return GameConstants.PlayerAction.NO_QUIERO;
                    }

                } else if (player.getCounters()[6] == 1 || player.getCounters()[7] == 1) {
                    // These use the same shape as the branch above, except that three mus rounds allow
                    // 4.
                    if (musRound <= 2) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE74, PercentRanges.RANGE75, 10, grandeStake);
                    } else if (musRound == 3) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE76, PercentRanges.RANGE77, 4, grandeStake);
                    } else if (musRound == 4) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE78, PercentRanges.RANGE79, 2, grandeStake);
                    } else {
                        return GameConstants.PlayerAction.NO_QUIERO;
                    }

                }
            }

        }

        if (player.getPairRank() != null) {

            //SINGLE PAIR RULES

            if (player.getPairRank() == GameConstants.CardRank.CERDO) {
                // The counters are checked from 1 upward, and the first one at 1 or more picks the
                // tables. A higher counter is consulted only when all lower ones are zero.
                if (player.getCounters()[1] >= 1) {
                    if (musRound == 1) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE80, PercentRanges.RANGE81, 5, grandeStake);
                    } else if (musRound == 2) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE82, PercentRanges.RANGE83, 4, grandeStake);
                    } else if (musRound == 3) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE84, PercentRanges.RANGE85, 2, grandeStake);
                    } else {
                        return GameConstants.PlayerAction.NO_QUIERO;
                    }

                } else if (player.getCounters()[2] >= 1) {
                    if (musRound == 1) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE86, PercentRanges.RANGE87, 2, grandeStake);
                    } else if (musRound == 2) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE88, PercentRanges.RANGE89, 2, grandeStake);
                    } else {
                        return GameConstants.PlayerAction.NO_QUIERO;
                    }

                } else if (player.getCounters()[3] >= 1 || player.getCounters()[4] >= 1 ||
                        player.getCounters()[5] >= 1) {
                    if (musRound == 1) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE90, PercentRanges.RANGE91, 2, grandeStake);
                    } else if (musRound == 2) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE92, PercentRanges.RANGE93, 2, grandeStake);
                    } else {
                        return GameConstants.PlayerAction.NO_QUIERO;
                    }

                } else if (player.getCounters()[6] >= 1 || player.getCounters()[7] >= 1) {
                    if (musRound == 1) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE94, PercentRanges.RANGE95, 2, grandeStake);
                    } else if (musRound == 2) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE96, PercentRanges.RANGE97, 2, grandeStake);
                    } else {
                        return GameConstants.PlayerAction.NO_QUIERO;
                    }

                }

            }

        }

        /* CUANDO NO HAY SENIALES O CANTOS */

        if (player.getCounters()[0] == 1) {

            // The counter 1 rule goes first, so when the bot has one mus round, counter 2 below is
            // reached only with counter 1 at zero.
            if (player.getCounters()[1] >= 1 && musRound == 1) {
                return ResponseRules.acceptOrRaise(PercentRanges.RANGE98, PercentRanges.RANGE99, 2, grandeStake);
            }


            if (player.getCounters()[2] >= 1 && musRound == 1) {
                // Seats here count in turn order from the current seat, as firstInTurn to
                // fourthInTurn. The first test passes when the bot is not on seat one or three, or
                // when neither seat two nor four has mus. For example, a bot on seat one with mus
                // on seat two gets NO_QUIERO.
                if ((!isFirstSeat && !isThirdSeat) || !rivalPairHasMus) {
                    // The second test passes when the bot is neither on seat two nor mano, or when
                    // neither seat one nor three has mus. For example, a bot on seat four that is
                    // not mano always reaches the raise. If it is mano, it raises only when
                    // ownPairHasMus is false.
                    if ((!isSecondSeat && !hasMano) || !ownPairHasMus) {
                        return ResponseRules.acceptOrRaise(PercentRanges.RANGE100, PercentRanges.RANGE101, 2, grandeStake);
                    }
                    return GameConstants.PlayerAction.NO_QUIERO;
                }

                return GameConstants.PlayerAction.NO_QUIERO;
            }

            // With counter zero at 1, any case outside the two rules above refuses.
            return GameConstants.PlayerAction.NO_QUIERO;


        } else {
            // Without counter zero at exactly 1, this method always refuses.
            return GameConstants.PlayerAction.NO_QUIERO;

        }


    }

}
