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
        boolean manoNotPassed = !roundManager.getPlayer(manoSeat).hasJuego();
        boolean secondNotPassed = !roundManager.getPlayer(secondSeat).hasJuego();
        boolean thirdNotPassed = !roundManager.getPlayer(thirdSeat).hasJuego();
        // The same test appears in every branch: the player has mus, has no pares and has juego.
        // The first player in order gets false unless isLastSeat also holds for them.
        if (isSecondSeat) {
            if (roundManager.getPlayer(manoSeat).hasMus() && 
                !roundManager.getPlayer(manoSeat).hasPares() && 
                roundManager.getPlayer(manoSeat).hasJuego()) {
                return true;
            }
            return roundManager.getPlayer(thirdSeat).hasMus() && 
                !roundManager.getPlayer(thirdSeat).hasPares() && 
                roundManager.getPlayer(thirdSeat).hasJuego();
        } else if (isThirdSeat) {
            if (roundManager.getPlayer(secondSeat).hasMus() && 
                !roundManager.getPlayer(secondSeat).hasPares() && 
                roundManager.getPlayer(secondSeat).hasJuego()) {
                return true;
            }
            if (roundManager.getPlayer(secondSeat).hasMus() && 
                !roundManager.getPlayer(secondSeat).hasPares() && 
                roundManager.getPlayer(secondSeat).hasJuego()) {
                return true;
            }
            return roundManager.getPlayer(fourthSeat).hasMus() && 
                !roundManager.getPlayer(fourthSeat).hasPares() && 
                roundManager.getPlayer(fourthSeat).hasJuego();
        } else if (isLastSeat) {
            if (roundManager.getPlayer(manoSeat).hasMus() && 
                !roundManager.getPlayer(manoSeat).hasPares() && 
                roundManager.getPlayer(manoSeat).hasJuego()) {
                return true;
            }
            if (roundManager.getPlayer(thirdSeat).hasMus() && 
                !roundManager.getPlayer(thirdSeat).hasPares() && 
                roundManager.getPlayer(thirdSeat).hasJuego()) {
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
        // These flags hold the negation of hasJuego(), so each is true when that player has no
        // juego.
        boolean manoNotPassed = !roundManager.getPlayer(manoSeat).hasJuego();
        boolean secondNotPassed = !roundManager.getPlayer(secondSeat).hasJuego();
        boolean thirdNotPassed = !roundManager.getPlayer(thirdSeat).hasJuego();
        // Called before any return, so it runs even when the bot has La Real. Its return value is
        // not used.
        BotStrategy.evaluateHand(roundManager, currentPlayerId);
        // True when the bot opens the phase, when it is second and the opener has not passed, or
        // when it is third and the second player has not passed.
        boolean opponentsChallenging = isMano || (isSecondSeat && manoNotPassed) || (isThirdSeat && secondNotPassed);
        // Checked before any seat rule, so a bot with La Real always rolls the default range, even
        // while other players still hold mus.
        if (botPlayer.hasLaReal()) {
            return ResponseRules.rollRange(RANGE249, RANGE250);
        }
        // Each of the following checks uses the same test: a player who has mus and has no pares
        // makes the bot pass. The checks run in turn order, and the first one that matches decides
        // the action.
        if (!isMano && roundManager.getPlayer(manoSeat).hasMus() && !roundManager.getPlayer(manoSeat).hasPares()) {
            return GameConstants.PlayerAction.PASO;
        }
        if (roundManager.getPlayer(secondSeat).hasMus() && !roundManager.getPlayer(secondSeat).hasPares()) {
            // A 31 hand acting as opener rolls the lower range here and does not pass.
            if (isMano && botPlayer.getPoints() == 31) {
                return ResponseRules.rollRange(RANGE251, RANGE252);
            }
            if (isThirdSeat) {
                return GameConstants.PlayerAction.PASO;
            }
        }
        if (roundManager.getPlayer(thirdSeat).hasMus() && !roundManager.getPlayer(thirdSeat).hasPares() && (isSecondSeat || isLastSeat)) {
            return GameConstants.PlayerAction.PASO;
        }
        if (roundManager.getPlayer(fourthSeat).hasMus() && !roundManager.getPlayer(fourthSeat).hasPares()) {
            return GameConstants.PlayerAction.PASO;
        }
        // With no mus on its team, a 31 hand rolls a narrower range when challenged. With mus, it
        // rolls the default range when challenged and otherwise raises by 2.
        if (botPlayer.getPoints() == 31) {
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
        boolean manoNotPassed = !roundManager.getPlayer(manoSeat).hasJuego();
        boolean secondNotPassed = !roundManager.getPlayer(secondSeat).hasJuego();
        boolean thirdNotPassed = !roundManager.getPlayer(thirdSeat).hasJuego();
        BotStrategy.evaluateHand(roundManager, currentPlayerId);
        boolean opponentsChallenging = isMano || (isSecondSeat && manoNotPassed) || (isThirdSeat && secondNotPassed);
        // Declines unless the bot is challenged or holds La Real.
        if (!opponentsChallenging && !botPlayer.hasLaReal()) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        // A 31 hand always calls acceptChance(100). Other hands decline when hasSureWinner holds and
        // otherwise accept with chance 20.
        if (botPlayer.getPoints() == 31) {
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
        boolean manoNotPassed = !roundManager.getPlayer(manoSeat).hasJuego();
        boolean secondNotPassed = !roundManager.getPlayer(secondSeat).hasJuego();
        boolean thirdNotPassed = !roundManager.getPlayer(thirdSeat).hasJuego();
        BotStrategy.evaluateHand(roundManager, currentPlayerId);
        boolean opponentsChallenging = isMano || (isSecondSeat && manoNotPassed) || (isThirdSeat && secondNotPassed);
        // Read before the La Real check, so every acceptOrRaise call gets the current bid's
        // points.
        int juegoStake = roundManager.getJuegoHandler().getBet().getTotalBet();
        if (botPlayer.hasLaReal()) {
            return ResponseRules.acceptOrRaise(RANGE255, RANGE256, baseValue11, juegoStake);
        }
        // Same ordering as decideOpening, but a blocking mus answers NO_QUIERO instead of PASO.
        if (!isMano && roundManager.getPlayer(manoSeat).hasMus() && !roundManager.getPlayer(manoSeat).hasPares()) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        if (roundManager.getPlayer(secondSeat).hasMus() && !roundManager.getPlayer(secondSeat).hasPares()) {
            if (isMano && botPlayer.getPoints() == 31) {
                return ResponseRules.acceptOrRaise(RANGE255, RANGE256, baseValue11, juegoStake);
            }
            if (isThirdSeat) {
                return GameConstants.PlayerAction.NO_QUIERO;
            }
        }
        if (roundManager.getPlayer(thirdSeat).hasMus() && !roundManager.getPlayer(thirdSeat).hasPares() && (isSecondSeat || isLastSeat)) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        if (roundManager.getPlayer(fourthSeat).hasMus() && !roundManager.getPlayer(fourthSeat).hasPares()) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        if (botPlayer.getPoints() == 31) {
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
        // A 32 hand declines without team mus and otherwise uses its own range with step 2.
        if (botPlayer.getPoints() == 32) {
            if (!roundManager.getPlayer(currentPlayerId).hasMus() && !roundManager.getPlayer(botTeammateId).hasMus()) {
                return GameConstants.PlayerAction.NO_QUIERO;
            }
            return ResponseRules.acceptOrRaise(RANGE260, RANGE261, 2, juegoStake);
        }
        // Seats other than 31 and 32 always decline once they get this far.
        return GameConstants.PlayerAction.NO_QUIERO;
    }
}
