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
        boolean turnResponderAction = !roundManager.getPlayer(turn).hasJuego();
        boolean turn2ResponderAction = !roundManager.getPlayer(turn2).hasJuego();
        boolean turn3ResponderAction = !roundManager.getPlayer(turn3).hasJuego();
        // The same test appears in every branch: the player has mus, has no pares and has juego.
        // The first player in order gets false unless isLastSeat also holds for them.
        if (isTurn2MyTurn) {
            if (roundManager.getPlayer(turn).hasMus() && 
                !roundManager.getPlayer(turn).hasPares() && 
                roundManager.getPlayer(turn).hasJuego()) {
                return true;
            }
            return roundManager.getPlayer(turn3).hasMus() && 
                !roundManager.getPlayer(turn3).hasPares() && 
                roundManager.getPlayer(turn3).hasJuego();
        } else if (isTurn3MyTurn) {
            if (roundManager.getPlayer(turn2).hasMus() && 
                !roundManager.getPlayer(turn2).hasPares() && 
                roundManager.getPlayer(turn2).hasJuego()) {
                return true;
            }
            if (roundManager.getPlayer(turn2).hasMus() && 
                !roundManager.getPlayer(turn2).hasPares() && 
                roundManager.getPlayer(turn2).hasJuego()) {
                return true;
            }
            return roundManager.getPlayer(turn4).hasMus() && 
                !roundManager.getPlayer(turn4).hasPares() && 
                roundManager.getPlayer(turn4).hasJuego();
        } else if (hasTeamMusForThree) {
            if (roundManager.getPlayer(turn).hasMus() && 
                !roundManager.getPlayer(turn).hasPares() && 
                roundManager.getPlayer(turn).hasJuego()) {
                return true;
            }
            if (roundManager.getPlayer(turn3).hasMus() && 
                !roundManager.getPlayer(turn3).hasPares() && 
                roundManager.getPlayer(turn3).hasJuego()) {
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
        // These flags hold the negation of hasJuego(), so each is true when that player has no
        // juego.
        boolean leftOpponentPassing = !roundManager.getPlayer(leftOpponent).hasJuego();
        boolean partnerPassing = !roundManager.getPlayer(toLeft).hasJuego();
        boolean partnerOfRightPassing = !roundManager.getPlayer(toRight).hasJuego();
        // Called before any return, so it runs even when the bot has La Real. Its return value is
        // not used.
        BotStrategy.evaluateHand(roundManager, currentPlayerId);
        // True when the bot opens the phase, when it is second and the opener has not passed, or
        // when it is third and the second player has not passed.
        boolean opponentsChallenging = isLeftOpponentGiver || (isLeftPlayerMyTurn && leftOpponentPassing) || (isRightPlayerMyTurn && partnerPassing);
        // Checked before any seat rule, so a bot with La Real always rolls the default range, even
        // while other players still hold mus.
        if (botPlayer.hasLaReal()) {
            return ResponseRules.rollRange(RANGE249, RANGE250);
        }
        // Each of the following checks uses the same test: a player who has mus and has no pares
        // makes the bot pass. The checks run in turn order, and the first one that matches decides
        // the action.
        if (!isLeftOpponentGiver && roundManager.getPlayer(leftOpponent).hasMus() && !roundManager.getPlayer(leftOpponent).hasPares()) {
            return GameConstants.PlayerAction.PASO;
        }
        if (roundManager.getPlayer(toLeft).hasMus() && !roundManager.getPlayer(toLeft).hasPares()) {
            // A 31 hand acting as opener rolls the lower range here and does not pass.
            if (isLeftOpponentGiver && botPlayer.getPoints() == 31) {
                return ResponseRules.rollRange(RANGE251, RANGE252);
            }
            if (isRightPlayerMyTurn) {
                return GameConstants.PlayerAction.PASO;
            }
        }
        if (roundManager.getPlayer(toRight).hasMus() && !roundManager.getPlayer(toRight).hasPares() && (isLeftPlayerMyTurn || hasTeamMusForThree)) {
            return GameConstants.PlayerAction.PASO;
        }
        if (roundManager.getPlayer(partner).hasMus() && !roundManager.getPlayer(partner).hasPares()) {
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
        boolean leftOpponentPassing = !roundManager.getPlayer(leftOpponent).hasJuego();
        boolean partnerPassing = !roundManager.getPlayer(toLeft).hasJuego();
        boolean partnerOfRightPassing = !roundManager.getPlayer(toRight).hasJuego();
        BotStrategy.evaluateHand(roundManager, currentPlayerId);
        boolean opponentsChallenging = isLeftOpponentGiver || (isLeftPlayerMyTurn && leftOpponentPassing) || (isRightPlayerMyTurn && partnerPassing);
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
        boolean leftOpponentPassing = !roundManager.getPlayer(leftOpponent).hasJuego();
        boolean partnerPassing = !roundManager.getPlayer(toLeft).hasJuego();
        boolean partnerOfRightPassing = !roundManager.getPlayer(toRight).hasJuego();
        BotStrategy.evaluateHand(roundManager, currentPlayerId);
        boolean opponentsChallenging = isLeftOpponentGiver || (isLeftPlayerMyTurn && leftOpponentPassing) || (isRightPlayerMyTurn && partnerPassing);
        // Read before the La Real check, so every acceptOrRaise call gets the current bid's
        // points.
        int requiredPoints = roundManager.getJuegoHandler().getBet().getTotalBet();
        if (botPlayer.hasLaReal()) {
            return ResponseRules.acceptOrRaise(RANGE255, RANGE256, baseValue11, requiredPoints);
        }
        // Same ordering as decideGrande, but a blocking mus answers NO_QUIERO instead of PASO.
        if (!isLeftOpponentGiver && roundManager.getPlayer(leftOpponent).hasMus() && !roundManager.getPlayer(leftOpponent).hasPares()) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        if (roundManager.getPlayer(toLeft).hasMus() && !roundManager.getPlayer(toLeft).hasPares()) {
            if (isLeftOpponentGiver && botPlayer.getPoints() == 31) {
                return ResponseRules.acceptOrRaise(RANGE255, RANGE256, baseValue11, requiredPoints);
            }
            if (isRightPlayerMyTurn) {
                return GameConstants.PlayerAction.NO_QUIERO;
            }
        }
        if (roundManager.getPlayer(toRight).hasMus() && !roundManager.getPlayer(toRight).hasPares() && (isLeftPlayerMyTurn || hasTeamMusForThree)) {
            return GameConstants.PlayerAction.NO_QUIERO;
        }
        if (roundManager.getPlayer(partner).hasMus() && !roundManager.getPlayer(partner).hasPares()) {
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
        // A 32 hand declines without team mus and otherwise uses its own range with step 2.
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
