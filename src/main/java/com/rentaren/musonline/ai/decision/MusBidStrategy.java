package com.rentaren.musonline.ai.decision;

import com.rentaren.musonline.game.table.Player;
import com.rentaren.musonline.d.a.strategy.BotStrategy;
import com.rentaren.musonline.d.a.strategy.ResponseRules;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.round.RoundManager;

/**
 * Picks the bot's action for the grande, chica and juego phases. Range bounds such as
 * RANGE249 come from PercentRanges, and seats are compared by the raw values 31 and 32.
 */
public class MusBidStrategy extends PercentRanges {

    /**
     * Checks, by the bot's seat, whether one of the opponents is marked as able to win.
     */
    private static boolean hasSureWinner(RoundManager roundManager, Player botPlayer) {
        int currentPlayerId = roundManager.getPhaseMachine().getTurnSeat();
        int turn = roundManager.getPhaseMachine().getMano();
        // Positions are found by walking nextSeat from the mano, so turn4 is the
        // fourth seat in play order.
        int turn2 = roundManager.getPhaseMachine().nextSeat(turn);
        int turn3 = roundManager.getPhaseMachine().nextSeat(turn2);
        int turn4 = roundManager.getPhaseMachine().nextSeat(turn3);
        int partner = roundManager.getPhaseMachine().oppositeSeat(currentPlayerId);
        boolean isMyTurn = roundManager.getPhaseMachine().getMano() == currentPlayerId;
        boolean isTurn2MyTurn = turn2 == currentPlayerId;
        boolean isTurn3MyTurn = turn3 == currentPlayerId;
        boolean hasTeamMusForThree = roundManager.getPhaseMachine().isLastSeat(currentPlayerId);
        boolean turnResponderAction = !roundManager.getPlayer(turn).isPass();
        boolean turn2ResponderAction = !roundManager.getPlayer(turn2).isPass();
        boolean turn3ResponderAction = !roundManager.getPlayer(turn3).isPass();
        // The same test appears in every branch: the player has mus, is not ready and has passed.
        // The first player in order gets false unless isLastSeat also holds for them.
        if (isTurn2MyTurn) {
            if (roundManager.getPlayer(turn).hasMus() && 
                !roundManager.getPlayer(turn).isReady() && 
                roundManager.getPlayer(turn).isPass()) {
                return true;
            }
            return roundManager.getPlayer(turn3).hasMus() && 
                !roundManager.getPlayer(turn3).isReady() && 
                roundManager.getPlayer(turn3).isPass();
        } else if (isTurn3MyTurn) {
            if (roundManager.getPlayer(turn2).hasMus() && 
                !roundManager.getPlayer(turn2).isReady() && 
                roundManager.getPlayer(turn2).isPass()) {
                return true;
            }
            if (roundManager.getPlayer(turn2).hasMus() && 
                !roundManager.getPlayer(turn2).isReady() && 
                roundManager.getPlayer(turn2).isPass()) {
                return true;
            }
            return roundManager.getPlayer(turn4).hasMus() && 
                !roundManager.getPlayer(turn4).isReady() && 
                roundManager.getPlayer(turn4).isPass();
        } else if (hasTeamMusForThree) {
            if (roundManager.getPlayer(turn).hasMus() && 
                !roundManager.getPlayer(turn).isReady() && 
                roundManager.getPlayer(turn).isPass()) {
                return true;
            }
            if (roundManager.getPlayer(turn3).hasMus() && 
                !roundManager.getPlayer(turn3).isReady() && 
                roundManager.getPlayer(turn3).isPass()) {
                return true;
            }
        }
        return false;
    }

    public static GameConstants.PlayerAction decideGrande(RoundManager roundManager, Player botPlayer) {
        int currentPlayerId = roundManager.getPhaseMachine().getTurnSeat();
        int leftOpponent = roundManager.getPhaseMachine().getMano();
        int toLeft = roundManager.getPhaseMachine().nextSeat(leftOpponent);
        int toRight = roundManager.getPhaseMachine().nextSeat(toLeft);
        int partner = roundManager.getPhaseMachine().nextSeat(toRight);
        int botTeammateId = roundManager.getPhaseMachine().oppositeSeat(currentPlayerId);
        int givenBy = roundManager.getPhaseMachine().getMano();
        boolean isLeftOpponentGiver = givenBy == currentPlayerId;
        boolean isLeftPlayerMyTurn = toLeft == currentPlayerId;
        boolean isRightPlayerMyTurn = toRight == currentPlayerId;
        boolean hasTeamMusForThree = roundManager.getPhaseMachine().isLastSeat(currentPlayerId);
        // These flags hold the negation of isPass(), so each is true when that player has not
        // passed.
        boolean leftOpponentPassing = !roundManager.getPlayer(leftOpponent).isPass();
        boolean partnerPassing = !roundManager.getPlayer(toLeft).isPass();
        boolean partnerOfRightPassing = !roundManager.getPlayer(toRight).isPass();
        // Called before any return, so it runs even when the bot is finished. Its return value is
        // not used.
        BotStrategy.evaluateHand(roundManager, currentPlayerId);
        // True when the bot opens the phase, when it is second and the opener has not passed, or
        // when it is third and the second player has not passed.
        boolean opponentsChallenging = isLeftOpponentGiver || (isLeftPlayerMyTurn && leftOpponentPassing) || (isRightPlayerMyTurn && partnerPassing);
        // Checked before any seat rule, so a finished bot always rolls the default range, even
        // while other players still hold mus.
        if (botPlayer.isFinished()) {
            return ResponseRules.rollRange(RANGE249, RANGE250);
        }
        // Each of the following checks uses the same test: a player who has mus and is not ready
        // makes the bot pass. The checks run in turn order, and the first one that matches decides
        // the action.
        if (!isLeftOpponentGiver && roundManager.getPlayer(leftOpponent).hasMus() && !roundManager.getPlayer(leftOpponent).isReady()) {
            return GameConstants.PlayerAction.PASO;
        }
        if (roundManager.getPlayer(toLeft).hasMus() && !roundManager.getPlayer(toLeft).isReady()) {
            // Seat 31 acting as opener rolls the lower range here and does not pass.
            if (isLeftOpponentGiver && botPlayer.getPoints() == 31) {
                return ResponseRules.rollRange(RANGE251, RANGE252);
            }
            if (isRightPlayerMyTurn) {
                return GameConstants.PlayerAction.PASO;
            }
        }
        if (roundManager.getPlayer(toRight).hasMus() && !roundManager.getPlayer(toRight).isReady() && (isLeftPlayerMyTurn || hasTeamMusForThree)) {
            return GameConstants.PlayerAction.PASO;
        }
        if (roundManager.getPlayer(partner).hasMus() && !roundManager.getPlayer(partner).isReady()) {
            return GameConstants.PlayerAction.PASO;
        }
        // With no mus on its team, seat 31 rolls a narrower range when challenged. With mus, it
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

    public static GameConstants.PlayerAction decideChica(RoundManager roundManager, Player botPlayer) {
        int currentPlayerId = roundManager.getPhaseMachine().getTurnSeat();
        int leftOpponent = roundManager.getPhaseMachine().getMano();
        int toLeft = roundManager.getPhaseMachine().nextSeat(leftOpponent);
        int toRight = roundManager.getPhaseMachine().nextSeat(toLeft);
        int partner = roundManager.getPhaseMachine().nextSeat(toRight);
        int botTeammateId = roundManager.getPhaseMachine().oppositeSeat(currentPlayerId);
        boolean isLeftOpponentGiver = roundManager.getPhaseMachine().getMano() == currentPlayerId;
        boolean isLeftPlayerMyTurn = toLeft == currentPlayerId;
        boolean isRightPlayerMyTurn = toRight == currentPlayerId;
        boolean hasTeamMusForThree = roundManager.getPhaseMachine().isLastSeat(currentPlayerId);
        boolean leftOpponentPassing = !roundManager.getPlayer(leftOpponent).isPass();
        boolean partnerPassing = !roundManager.getPlayer(toLeft).isPass();
        boolean partnerOfRightPassing = !roundManager.getPlayer(toRight).isPass();
        BotStrategy.evaluateHand(roundManager, currentPlayerId);
        boolean opponentsChallenging = isLeftOpponentGiver || (isLeftPlayerMyTurn && leftOpponentPassing) || (isRightPlayerMyTurn && partnerPassing);
        // Declines unless the bot is challenged or already finished.
        if (!opponentsChallenging && !botPlayer.isFinished()) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        // Seat 31 always calls acceptChance(100). Other seats decline when hasSureWinner holds and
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
        int leftOpponent = roundManager.getPhaseMachine().getMano();
        int toLeft = roundManager.getPhaseMachine().nextSeat(leftOpponent);
        int toRight = roundManager.getPhaseMachine().nextSeat(toLeft);
        int partner = roundManager.getPhaseMachine().nextSeat(toRight);
        int botTeammateId = roundManager.getPhaseMachine().oppositeSeat(currentPlayerId);
        int givenBy = roundManager.getPhaseMachine().getMano();
        boolean isLeftOpponentGiver = givenBy == currentPlayerId;
        boolean isLeftPlayerMyTurn = toLeft == currentPlayerId;
        boolean isRightPlayerMyTurn = toRight == currentPlayerId;
        boolean hasTeamMusForThree = roundManager.getPhaseMachine().isLastSeat(currentPlayerId);
        boolean leftOpponentPassing = !roundManager.getPlayer(leftOpponent).isPass();
        boolean partnerPassing = !roundManager.getPlayer(toLeft).isPass();
        boolean partnerOfRightPassing = !roundManager.getPlayer(toRight).isPass();
        BotStrategy.evaluateHand(roundManager, currentPlayerId);
        boolean opponentsChallenging = isLeftOpponentGiver || (isLeftPlayerMyTurn && leftOpponentPassing) || (isRightPlayerMyTurn && partnerPassing);
        // Read before the finished check, so every acceptOrRaise call gets the current bid's
        // points.
        int requiredPoints = roundManager.getJuegoHandler().getState().getTotalBet();
        if (botPlayer.isFinished()) {
            return ResponseRules.acceptOrRaise(RANGE255, RANGE256, baseValue11, requiredPoints);
        }
        // Same ordering as decideGrande, but a blocking mus answers NO_QUIERO instead of PASO.
        if (!isLeftOpponentGiver && roundManager.getPlayer(leftOpponent).hasMus() && !roundManager.getPlayer(leftOpponent).isReady()) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        if (roundManager.getPlayer(toLeft).hasMus() && !roundManager.getPlayer(toLeft).isReady()) {
            if (isLeftOpponentGiver && botPlayer.getPoints() == 31) {
                return ResponseRules.acceptOrRaise(RANGE255, RANGE256, baseValue11, requiredPoints);
            }
            if (isRightPlayerMyTurn) {
                return GameConstants.PlayerAction.NO_QUIERO;
            }
        }
        if (roundManager.getPlayer(toRight).hasMus() && !roundManager.getPlayer(toRight).isReady() && (isLeftPlayerMyTurn || hasTeamMusForThree)) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        if (roundManager.getPlayer(partner).hasMus() && !roundManager.getPlayer(partner).isReady()) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        if (botPlayer.getPoints() == 31) {
            if (!roundManager.getPlayer(currentPlayerId).hasMus() && !roundManager.getPlayer(botTeammateId).hasMus()) {
                if (opponentsChallenging) {
                    return ResponseRules.acceptOrRaise(RANGE255, RANGE256, baseValue11, requiredPoints);
                }
                return ResponseRules.acceptOrRaise(RANGE258, RANGE259, 2, requiredPoints);
            }
            if (opponentsChallenging) {
                return ResponseRules.acceptOrRaise(RANGE255, RANGE256, baseValue11, requiredPoints);
            }
            return ResponseRules.acceptOrRaise(RANGE258, RANGE259, 2, requiredPoints);
        }
        // Seat 32 declines without team mus and otherwise uses its own range with step 2.
        if (botPlayer.getPoints() == 32) {
            if (!roundManager.getPlayer(currentPlayerId).hasMus() && !roundManager.getPlayer(botTeammateId).hasMus()) {
                return GameConstants.PlayerAction.NO_QUIERO;
            }
            return ResponseRules.acceptOrRaise(RANGE260, RANGE261, 2, requiredPoints);
        }
        // Seats other than 31 and 32 always decline once they get this far.
        return GameConstants.PlayerAction.NO_QUIERO;
    }
}
