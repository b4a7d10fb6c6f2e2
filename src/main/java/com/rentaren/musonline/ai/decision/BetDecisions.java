/*
 * Picks a bot's PlayerAction at three betting moments: the opening action, the ordago answer and
 * the answer to the current punto stake. Each method reads the acting seat and the mano from the
 * round's phase machine and calls BotStrategy.evaluateHand for the acting seat. It then passes a
 * pair of range constants from the inherited PercentRanges, or a single percentage, to a
 * ResponseRules helper that makes the final pick. Only chooseTotalBet reads bet state, through the
 * punto handler's Bet.
 */
package com.rentaren.musonline.ai.decision;

import com.rentaren.musonline.assets.GameConstants.PlayerAction;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.ai.BotStrategy;
import com.rentaren.musonline.ai.ResponseRules;

/**
 * Decision rules for a bot's betting turns. Each method branches on whether the seat whose turn it
 * is equals the mano, then on the exact value of player.getPoints(). Any value that is not matched
 * falls through to a fixed default.
 */
public class BetDecisions extends PercentRanges {

    /**
     * Picks the opening action. Only getPoints() values 30, 29 and 28 are handled; any other value
     * returns PASO.
     */
    public static PlayerAction chooseOpeningAction(RoundManager round, Player player) {
        int turnSeat = round.getPhaseMachine().getTurnSeat();
        int manoSeat = round.getPhaseMachine().getMano();
        int secondSeat = round.getPhaseMachine().nextSeat(manoSeat);
        int thirdSeat = round.getPhaseMachine().nextSeat(secondSeat);

        // isMano is true only when the acting seat holds mano, and the two blocks below test
        // isMano and its negation, so exactly one of them runs on every call. A points value with
        // no match in that block falls to the default.
        boolean isMano = round.getPhaseMachine().getMano() == turnSeat;
        boolean isLastSeat = round.getPhaseMachine().isLastSeat(turnSeat);

        BotStrategy.HandEvaluation handState = BotStrategy.evaluateHand(round, turnSeat);

        //Handle mano
        if (isMano) {

            // Worked case: mano with 30 points passes RANGE266 and RANGE267 to rollRange, while 30
            // points off mano uses RANGE268 and RANGE269, so seat position alone switches the
            // table pair.
            if (player.getPoints() == 30) {
                return ResponseRules.rollRange(RANGE266, RANGE267);

            } else if (player.getPoints() == 29) {
                return ResponseRules.rollRange(RANGE270, RANGE271);
            } else if (player.getPoints() == 28) {
                return ResponseRules.rollRange(RANGE274, RANGE275);
            }
        }

        //Handle non mano
        if (!isMano) {

            if (player.getPoints() == 30) {
                return ResponseRules.rollRange(RANGE268, RANGE269);

            } else if (player.getPoints() == 29) {
                return ResponseRules.rollRange(RANGE272, RANGE273);
            } else if (player.getPoints() == 28) {
                return ResponseRules.rollRange(RANGE276, RANGE277);
            }
        }
        // Reached for any points value outside 28 to 30, such as 27 or 31, in either seat
        // position, so those hands open with PASO and rollRange is never called.
        return PlayerAction.PASO;
    }

    /**
     * Answers with an acceptance percentage chosen by seat position and points, and only points 30
     * and 29 reach acceptChance; every other value returns NO_QUIERO without calling
     * ResponseRules.
     */
    public static PlayerAction chooseOrdagoResponse(RoundManager round, final Player player) {
        int turnSeat = round.getPhaseMachine().getTurnSeat();
        int manoSeat = round.getPhaseMachine().getMano();
        int secondSeat = round.getPhaseMachine().nextSeat(manoSeat);
        int thirdSeat = round.getPhaseMachine().nextSeat(secondSeat);

        boolean isMano = round.getPhaseMachine().getMano() == turnSeat;
        boolean isLastSeat = round.getPhaseMachine().isLastSeat(turnSeat);

        BotStrategy.HandEvaluation handState = BotStrategy.evaluateHand(round, turnSeat);

        //Handle mano
        if (isMano) {

            if (player.getPoints() == 30) {

                // The percentage drops with both points and seat: mano gets 100 at 30 and 5 at 29,
                // while a non-mano seat gets 20 at 30 and 1 at 29.
                return ResponseRules.acceptChance(100);

            } else if (player.getPoints() == 29) {
                return ResponseRules.acceptChance(5);
            }

        }

        //Handle non mano
        if (!isMano) {

            if (player.getPoints() == 30) {
                return ResponseRules.acceptChance(20);
            } else if (player.getPoints() == 29) {
                return ResponseRules.acceptChance(1);
            }

        }
        return PlayerAction.NO_QUIERO;
    }

    /**
     * Answers against the accumulated punto total, using one table pair for each points value from
     * 27 to 30. Any other value answers NO_QUIERO.
     */
    public static PlayerAction chooseTotalBet(RoundManager round, final Player player) {

        int turnSeat = round.getPhaseMachine().getTurnSeat();
        int manoSeat = round.getPhaseMachine().getMano();
        int secondSeat = round.getPhaseMachine().nextSeat(manoSeat);
        int thirdSeat = round.getPhaseMachine().nextSeat(secondSeat);

        boolean isMano = round.getPhaseMachine().getMano() == turnSeat;
        boolean isLastSeat = round.getPhaseMachine().isLastSeat(turnSeat);
        BotStrategy.HandEvaluation handState = BotStrategy.evaluateHand(round, turnSeat);
        // The stake is the running total of the punto Bet. openBet sets it to the first registered
        // points, and each later register adds its points, except that a pointsToWin value closes
        // the bet and leaves the total unchanged. acceptInRange weighs this number against the
        // chosen table pair.
        int puntoStake = round.getPuntoHandler().getBet().getTotalBet();

        //Handle mano
        if (isMano) {

            if (player.getPoints() == 30) {
                return ResponseRules.acceptInRange(RANGE278, RANGE279, puntoStake);

            } else if (player.getPoints() == 29) {
                return ResponseRules.acceptInRange(RANGE282, RANGE283, puntoStake);
            } else if (player.getPoints() == 28) {
                return ResponseRules.acceptInRange(RANGE286, RANGE287, puntoStake);
            } else if (player.getPoints() == 27) {
                return ResponseRules.acceptInRange(RANGE290, RANGE291, puntoStake);
            }

        }

        //Handle non mano
        if (!isMano) {

            if (player.getPoints() == 30) {
                return ResponseRules.acceptInRange(RANGE280, RANGE281, puntoStake);
            } else if (player.getPoints() == 29) {
                return ResponseRules.acceptInRange(RANGE284, RANGE285, puntoStake);
            } else if (player.getPoints() == 28) {
                return ResponseRules.acceptInRange(RANGE288, RANGE289, puntoStake);
            } else if (player.getPoints() == 27) {
                return ResponseRules.acceptInRange(RANGE290, RANGE291, puntoStake);
            }
        }

        return PlayerAction.NO_QUIERO;
    }
}
