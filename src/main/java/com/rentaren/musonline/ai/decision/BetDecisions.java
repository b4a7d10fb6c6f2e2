package com.rentaren.musonline.ai.decision;

import com.rentaren.musonline.assets.GameConstants.PlayerAction;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.d.a.strategy.BotStrategy;
import com.rentaren.musonline.d.a.strategy.ResponseRules;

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
    public static PlayerAction chooseOpeningAction(RoundManager betController, Player player) {
        int opener = betController.getPhaseMachine().getTurnSeat();
        int dealer = betController.getPhaseMachine().getMano();
        int rightOfDealer = betController.getPhaseMachine().nextSeat(dealer);
        int overDealer = betController.getPhaseMachine().nextSeat(rightOfDealer);

        // True when the turn seat is the mano. The two blocks below test this flag and its
        // negation, so exactly one of them runs.
        boolean opponentIsDealer = betController.getPhaseMachine().getMano() == opener;
        boolean opponentIsLast = betController.getPhaseMachine().isLastSeat(opener);

        BotStrategy.HandEvaluation handState = BotStrategy.evaluateHand(betController, opener);

        //Handle dealer
        if (opponentIsDealer) {

            // The mano case uses the table pairs 266/267, 270/271 and 274/275. The non-mano case
            // uses the pairs that fall between them.
            if (player.getPoints() == 30) {
                return ResponseRules.rollRange(RANGE266, RANGE267);

            } else if (player.getPoints() == 29) {
                return ResponseRules.rollRange(RANGE270, RANGE271);
            } else if (player.getPoints() == 28) {
                return ResponseRules.rollRange(RANGE274, RANGE275);
            }
        }

        //Handle non dealer
        if (!opponentIsDealer) {

            if (player.getPoints() == 30) {
                return ResponseRules.rollRange(RANGE268, RANGE269);

            } else if (player.getPoints() == 29) {
                return ResponseRules.rollRange(RANGE272, RANGE273);
            } else if (player.getPoints() == 28) {
                return ResponseRules.rollRange(RANGE276, RANGE277);
            }
        }
        return PlayerAction.PASO;
    }

    /**
     * Answers a bet by passing a fixed value to acceptChance. Only 30 and 29 are handled, so a 28
     * answers NO_QUIERO here, although the other two methods cover it.
     */
    public static PlayerAction chooseBetAmount(RoundManager turnManager, final Player player) {
        int opener = turnManager.getPhaseMachine().getTurnSeat();
        int dealer = turnManager.getPhaseMachine().getMano();
        int rightOfDealer = turnManager.getPhaseMachine().nextSeat(dealer);
        int overDealer = turnManager.getPhaseMachine().nextSeat(rightOfDealer);

        boolean opponentIsDealer = turnManager.getPhaseMachine().getMano() == opener;
        boolean opponentIsLast = turnManager.getPhaseMachine().isLastSeat(opener);

        BotStrategy.HandEvaluation handState = BotStrategy.evaluateHand(turnManager, opener);

        //Handle dealer
        if (opponentIsDealer) {

            // At 30 the mano case passes 100 and the other case passes 20. At 29 they pass 5 and
            // 1.
            if (player.getPoints() == 30) {

                return ResponseRules.acceptChance(100);

            } else if (player.getPoints() == 29) {
                return ResponseRules.acceptChance(5);
            }

        }

        //Handle non dealer
        if (!opponentIsDealer) {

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
    public static PlayerAction chooseTotalBet(RoundManager betController, final Player player) {

        int opener = betController.getPhaseMachine().getTurnSeat();
        int dealer = betController.getPhaseMachine().getMano();
        int rightOfDealer = betController.getPhaseMachine().nextSeat(dealer);
        int overDealer = betController.getPhaseMachine().nextSeat(rightOfDealer);

        boolean opponentIsDealer = betController.getPhaseMachine().getMano() == opener;
        boolean opponentIsLast = betController.getPhaseMachine().isLastSeat(opener);
        BotStrategy.HandEvaluation handState = BotStrategy.evaluateHand(betController, opener);
        // This is the total of every raise so far, not only the last one.
        int roll = betController.getPuntoHandler().getBet().getTotalBet();

        //Handle dealer
        if (opponentIsDealer) {

            if (player.getPoints() == 30) {
                return ResponseRules.acceptInRange(RANGE278, RANGE279, roll);

            } else if (player.getPoints() == 29) {
                return ResponseRules.acceptInRange(RANGE282, RANGE283, roll);
            } else if (player.getPoints() == 28) {
                return ResponseRules.acceptInRange(RANGE286, RANGE287, roll);
            } else if (player.getPoints() == 27) {
                return ResponseRules.acceptInRange(RANGE290, RANGE291, roll);
            }

        }

        //Handle non dealer
        if (!opponentIsDealer) {

            if (player.getPoints() == 30) {
                return ResponseRules.acceptInRange(RANGE280, RANGE281, roll);
            } else if (player.getPoints() == 29) {
                return ResponseRules.acceptInRange(RANGE284, RANGE285, roll);
            } else if (player.getPoints() == 28) {
                return ResponseRules.acceptInRange(RANGE288, RANGE289, roll);
            } else if (player.getPoints() == 27) {
                return ResponseRules.acceptInRange(RANGE290, RANGE291, roll);
            }
        }

        return PlayerAction.NO_QUIERO;
    }
}
