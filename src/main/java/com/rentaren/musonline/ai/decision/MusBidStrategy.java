package com.rentaren.musonline.ai.decision;

import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.ai.BotStrategy;
import com.rentaren.musonline.ai.ResponseRules;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.round.RoundManager;

/**
 * Picks the bot's action for the juego opening, bet and ordago. Range bounds such as
 * RANGE249 come from PercentRanges, and seats are compared by the raw values 31 and 32.
 */
public class MusBidStrategy extends PercentRanges {

    /**
     * Checks, by the bot's seat, whether one of the opponents is marked as able to win.
     */
    private static boolean hasSureWinner(RoundManager roundManager, Player botPlayer) {
        int currentPlayerId = roundManager.getPhaseMachine().getTurnSeat();
        int manoSeat = roundManager.getPhaseMachine().getMano();
        // Positions are found by walking nextSeat from the mano, so fourthSeat is the
        // fourth seat in play order.
        int secondSeat = roundManager.getPhaseMachine().nextSeat(manoSeat);
        int thirdSeat = roundManager.getPhaseMachine().nextSeat(secondSeat);
        int fourthSeat = roundManager.getPhaseMachine().nextSeat(thirdSeat);
        int partner = roundManager.getPhaseMachine().oppositeSeat(currentPlayerId);
        boolean isMano = roundManager.getPhaseMachine().getMano() == currentPlayerId;
        boolean isSecondSeat = secondSeat == currentPlayerId;
        boolean isThirdSeat = thirdSeat == currentPlayerId;
        boolean isLastSeat = roundManager.getPhaseMachine().isLastSeat(currentPlayerId);
        boolean manoNotPassed = !roundManager.getPlayer(manoSeat).isPass();
        boolean secondNotPassed = !roundManager.getPlayer(secondSeat).isPass();
        boolean thirdNotPassed = !roundManager.getPlayer(thirdSeat).isPass();
        // The same test appears in every branch: the player has mus, is not ready and has passed.
        // The first player in order gets false unless isLastSeat also holds for them.
        if (isSecondSeat) {
            if (roundManager.getPlayer(manoSeat).hasMus() && 
                !roundManager.getPlayer(manoSeat).isReady() && 
                roundManager.getPlayer(manoSeat).isPass()) {
                return true;
            }
            return roundManager.getPlayer(thirdSeat).hasMus() && 
                !roundManager.getPlayer(thirdSeat).isReady() && 
                roundManager.getPlayer(thirdSeat).isPass();
        } else if (isThirdSeat) {
            if (roundManager.getPlayer(secondSeat).hasMus() && 
                !roundManager.getPlayer(secondSeat).isReady() && 
                roundManager.getPlayer(secondSeat).isPass()) {
                return true;
            }
            if (roundManager.getPlayer(secondSeat).hasMus() && 
                !roundManager.getPlayer(secondSeat).isReady() && 
                roundManager.getPlayer(secondSeat).isPass()) {
                return true;
            }
            return roundManager.getPlayer(fourthSeat).hasMus() && 
                !roundManager.getPlayer(fourthSeat).isReady() && 
                roundManager.getPlayer(fourthSeat).isPass();
        } else if (isLastSeat) {
            if (roundManager.getPlayer(manoSeat).hasMus() && 
                !roundManager.getPlayer(manoSeat).isReady() && 
                roundManager.getPlayer(manoSeat).isPass()) {
                return true;
            }
            if (roundManager.getPlayer(thirdSeat).hasMus() && 
                !roundManager.getPlayer(thirdSeat).isReady() && 
                roundManager.getPlayer(thirdSeat).isPass()) {
                return true;
            }
        }
        return false;
    }

    public static GameConstants.PlayerAction decideOpening(RoundManager roundManager, Player botPlayer) {
        int currentPlayerId = roundManager.getPhaseMachine().getTurnSeat();
        int manoSeat = roundManager.getPhaseMachine().getMano();
        int secondSeat = roundManager.getPhaseMachine().nextSeat(manoSeat);
        int thirdSeat = roundManager.getPhaseMachine().nextSeat(secondSeat);
        int fourthSeat = roundManager.getPhaseMachine().nextSeat(thirdSeat);
        int botTeammateId = roundManager.getPhaseMachine().oppositeSeat(currentPlayerId);
        boolean isMano = roundManager.getPhaseMachine().getMano() == currentPlayerId;
        boolean isSecondSeat = secondSeat == currentPlayerId;
        boolean isThirdSeat = thirdSeat == currentPlayerId;
        boolean isLastSeat = roundManager.getPhaseMachine().isLastSeat(currentPlayerId);
        // These flags hold the negation of isPass(), so each is true when that player has not
        // passed.
        boolean manoNotPassed = !roundManager.getPlayer(manoSeat).isPass();
        boolean secondNotPassed = !roundManager.getPlayer(secondSeat).isPass();
        boolean thirdNotPassed = !roundManager.getPlayer(thirdSeat).isPass();
        // Called before any return, so it runs even when the bot is finished. Its return value is
        // not used.
        BotStrategy.evaluateHand(roundManager, currentPlayerId);
        // True when the bot opens the phase, when it is second and the opener has not passed, or
        // when it is third and the second player has not passed.
        boolean opponentsChallenging = isMano || (isSecondSeat && manoNotPassed) || (isThirdSeat && secondNotPassed);
        // Checked before any seat rule, so a finished bot always rolls the default range, even
        // while other players still hold mus.
        if (botPlayer.isFinished()) {
            return ResponseRules.rollRange(RANGE249, RANGE250);
        }
        // Each of the following checks uses the same test: a player who has mus and is not ready
        // makes the bot pass. The checks run in turn order, and the first one that matches decides
        // the action.
        if (!isMano && roundManager.getPlayer(manoSeat).hasMus() && !roundManager.getPlayer(manoSeat).isReady()) {
            return GameConstants.PlayerAction.PASO;
        }
        if (roundManager.getPlayer(secondSeat).hasMus() && !roundManager.getPlayer(secondSeat).isReady()) {
            // Seat 31 acting as opener rolls the lower range here and does not pass.
            if (isMano && botPlayer.getSeat() == 31) {
                return ResponseRules.rollRange(RANGE251, RANGE252);
            }
            if (isThirdSeat) {
                return GameConstants.PlayerAction.PASO;
            }
        }
        if (roundManager.getPlayer(thirdSeat).hasMus() && !roundManager.getPlayer(thirdSeat).isReady() && (isSecondSeat || isLastSeat)) {
            return GameConstants.PlayerAction.PASO;
        }
        if (roundManager.getPlayer(fourthSeat).hasMus() && !roundManager.getPlayer(fourthSeat).isReady()) {
            return GameConstants.PlayerAction.PASO;
        }
        // With no mus on its team, seat 31 rolls a narrower range when challenged. With mus, it
        // rolls the default range when challenged and otherwise raises by 2.
        if (botPlayer.getSeat() == 31) {
            if (!roundManager.getPlayer(currentPlayerId).hasMus() && !roundManager.getPlayer(botTeammateId).hasMus()) {
                if (opponentsChallenging) {
                    return ResponseRules.rollRange(RANGE251, RANGE252);
                }
                return ResponseRules.rollRange(RANGE253, RANGE254);
            }
            if (opponentsChallenging) {
                return ResponseRules.rollRange(RANGE249, RANGE250);
            }
            return ResponseRules.envidoBet(2);
        }
        // All other seats pass without team mus and otherwise raise by 2.
        if (!roundManager.getPlayer(currentPlayerId).hasMus() && !roundManager.getPlayer(botTeammateId).hasMus()) {
            return GameConstants.PlayerAction.PASO;
        }
        return ResponseRules.envidoBet(2);
    }

    public static GameConstants.PlayerAction decideOrdago(RoundManager roundManager, Player botPlayer) {
        int currentPlayerId = roundManager.getPhaseMachine().getTurnSeat();
        int manoSeat = roundManager.getPhaseMachine().getMano();
        int secondSeat = roundManager.getPhaseMachine().nextSeat(manoSeat);
        int thirdSeat = roundManager.getPhaseMachine().nextSeat(secondSeat);
        int fourthSeat = roundManager.getPhaseMachine().nextSeat(thirdSeat);
        int botTeammateId = roundManager.getPhaseMachine().oppositeSeat(currentPlayerId);
        boolean isMano = roundManager.getPhaseMachine().getMano() == currentPlayerId;
        boolean isSecondSeat = secondSeat == currentPlayerId;
        boolean isThirdSeat = thirdSeat == currentPlayerId;
        boolean isLastSeat = roundManager.getPhaseMachine().isLastSeat(currentPlayerId);
        boolean manoNotPassed = !roundManager.getPlayer(manoSeat).isPass();
        boolean secondNotPassed = !roundManager.getPlayer(secondSeat).isPass();
        boolean thirdNotPassed = !roundManager.getPlayer(thirdSeat).isPass();
        BotStrategy.evaluateHand(roundManager, currentPlayerId);
        boolean opponentsChallenging = isMano || (isSecondSeat && manoNotPassed) || (isThirdSeat && secondNotPassed);
        // Declines unless the bot is challenged or already finished.
        if (!opponentsChallenging && !botPlayer.isFinished()) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        // Seat 31 always calls acceptChance(100). Other seats decline when hasSureWinner holds and
        // otherwise accept with chance 20.
        if (botPlayer.getSeat() == 31) {
            return ResponseRules.acceptChance(100);
        } else if (hasSureWinner(roundManager, botPlayer)) {
            return GameConstants.PlayerAction.NO_QUIERO;
        } else {
            return ResponseRules.acceptChance(20);
        }
    }

    public static GameConstants.PlayerAction decideJuego(RoundManager roundManager, Player botPlayer) {
        int currentPlayerId = roundManager.getPhaseMachine().getTurnSeat();
        int manoSeat = roundManager.getPhaseMachine().getMano();
        int secondSeat = roundManager.getPhaseMachine().nextSeat(manoSeat);
        int thirdSeat = roundManager.getPhaseMachine().nextSeat(secondSeat);
        int fourthSeat = roundManager.getPhaseMachine().nextSeat(thirdSeat);
        int botTeammateId = roundManager.getPhaseMachine().oppositeSeat(currentPlayerId);
        boolean isMano = roundManager.getPhaseMachine().getMano() == currentPlayerId;
        boolean isSecondSeat = secondSeat == currentPlayerId;
        boolean isThirdSeat = thirdSeat == currentPlayerId;
        boolean isLastSeat = roundManager.getPhaseMachine().isLastSeat(currentPlayerId);
        boolean manoNotPassed = !roundManager.getPlayer(manoSeat).isPass();
        boolean secondNotPassed = !roundManager.getPlayer(secondSeat).isPass();
        boolean thirdNotPassed = !roundManager.getPlayer(thirdSeat).isPass();
        BotStrategy.evaluateHand(roundManager, currentPlayerId);
        boolean opponentsChallenging = isMano || (isSecondSeat && manoNotPassed) || (isThirdSeat && secondNotPassed);
        // Read before the finished check, so every acceptOrRaise call gets the current bid's
        // points.
        int juegoStake = roundManager.getJuegoHandler().getState().getTotalBet();
        if (botPlayer.isFinished()) {
            return ResponseRules.acceptOrRaise(RANGE255, RANGE256, baseValue11, juegoStake);
        }
        // Same ordering as decideOpening, but a blocking mus answers NO_QUIERO instead of PASO.
        if (!isMano && roundManager.getPlayer(manoSeat).hasMus() && !roundManager.getPlayer(manoSeat).isReady()) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        if (roundManager.getPlayer(secondSeat).hasMus() && !roundManager.getPlayer(secondSeat).isReady()) {
            if (isMano && botPlayer.getSeat() == 31) {
                return ResponseRules.acceptOrRaise(RANGE255, RANGE256, baseValue11, juegoStake);
            }
            if (isThirdSeat) {
                return GameConstants.PlayerAction.NO_QUIERO;
            }
        }
        if (roundManager.getPlayer(thirdSeat).hasMus() && !roundManager.getPlayer(thirdSeat).isReady() && (isSecondSeat || isLastSeat)) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        if (roundManager.getPlayer(fourthSeat).hasMus() && !roundManager.getPlayer(fourthSeat).isReady()) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        if (botPlayer.getSeat() == 31) {
            if (!roundManager.getPlayer(currentPlayerId).hasMus() && !roundManager.getPlayer(botTeammateId).hasMus()) {
                if (opponentsChallenging) {
                    return ResponseRules.acceptOrRaise(RANGE255, RANGE256, baseValue11, juegoStake);
                }
                return ResponseRules.acceptOrRaise(RANGE258, RANGE259, 2, juegoStake);
            }
            if (opponentsChallenging) {
                return ResponseRules.acceptOrRaise(RANGE255, RANGE256, baseValue11, juegoStake);
            }
            return ResponseRules.acceptOrRaise(RANGE258, RANGE259, 2, juegoStake);
        }
        // Seat 32 declines without team mus and otherwise uses its own range with step 2.
        if (botPlayer.getSeat() == 32) {
            if (!roundManager.getPlayer(currentPlayerId).hasMus() && !roundManager.getPlayer(botTeammateId).hasMus()) {
                return GameConstants.PlayerAction.NO_QUIERO;
            }
            return ResponseRules.acceptOrRaise(RANGE260, RANGE261, 2, juegoStake);
        }
        // Seats other than 31 and 32 always decline once they get this far.
        return GameConstants.PlayerAction.NO_QUIERO;
    }
}
