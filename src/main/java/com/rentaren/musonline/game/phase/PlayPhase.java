/*
 * Runs the juego betting phase, using the same handler pattern as the pares phase: handleAction
 * dispatches each action, and the handlers update the inherited bet, Phase.actions, phaseSteps and
 * the PhaseController turn. resolveRound announces who holds juego, starts betting only when both
 * teams do, and sets the roundOver flag read through isRoundOver. bestHandIndex compares juego
 * totals, and quiero uses it to score an accepted órdago. startRound resets the actions and the
 * bet before a hand.
 */
package com.rentaren.musonline.game.phase;

import com.badlogic.gdx.Gdx;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.bet.Bet;
import com.rentaren.musonline.bet.PhaseController;
import com.rentaren.musonline.bet.ScoreTracker;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.game.table.Player;

import java.util.ArrayList;

public class PlayPhase extends PhaseBase {
    private static final String tag = PlayPhase.class.getName();
    private ScoreTracker scores;
    private PhaseController turns;
    private Player[] players;
    private GameConstants.TurnState[] phaseSteps;
    private BaseGameScreen table;
    private RoundManager game;
    /**
     * Set only by resolveRound: true when at least one player holds juego, false when none does.
     */
    private boolean roundOver;

    public PlayPhase(BaseGameScreen table, RoundManager game) {
        this.table = table;
        this.game = game;
        turns = game.getPhaseMachine();
        scores = game.getScoreTracker();
        phaseSteps = game.getTurnStates();
        players = game.getPlayers();
        bet = new Bet(scores, turns);
    }

    private void envido(int player, int points) {
        Phase.actions[player] = GameConstants.PlayerAction.ENVIDO;
        // A false result from register selects the envido-más announcement. The points are
        // registered in both cases.
        if (bet.register(player, points)) {
            table.dispatchMessage(GameConstants.announceEnvido(table.getPlayerName(player), points));
        } else {
            table.dispatchMessage(GameConstants.announceEnvidoMas(table.getPlayerName(player), points));
        }
        turns.advanceSpeaker();
        phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.RESPONSE;
    }

    /**
     * When refuseBet() settles the refusal, the bet is announced as taken by the bettor. Otherwise
     * the refuser's partner still answers, facing an órdago if the bet is closed.
     */
    private void noQuiero(int player) {
        Phase.actions[player] = GameConstants.PlayerAction.NO_QUIERO;
        table.dispatchMessage(GameConstants.announceNoQuiero(table.getPlayerName(player)));
        if (bet.refuseBet(player)) {
            table.dispatchMessage(GameConstants.announceEnvidoTaken(table.getPlayerName(bet.getBettor()), bet.getLastBet()));
            // Once a juego is won, the phase is not advanced.
            if (scores.isJuegoWon()) {
                return;
            }
            turns.advancePhase();
        } else {
            turns.moveToPartner();
            // When the bet is closed, the partner's only answers are those of an órdago.
            if (bet.isClosed()) {
                phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.ORDAGO;
            } else {
                phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.RESPONSE;
            }
        }
    }

    /**
     * The órdago is announced first, with a 500 ms vibration if enabled. It is then registered on
     * the bet and the turn passes to the opposing speaker.
     */
    private void ordago(int player, int points) {
        Phase.actions[player] = GameConstants.PlayerAction.ORDAGO;
        table.dispatchMessage(GameConstants.announceOrdagoCalled(table.getPlayerName(player)));
        if(Settings.isVibrationOrdagoOn())
            Gdx.input.vibrate(500);
        bet.register(player, points);
        turns.advanceSpeaker();
        phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.ORDAGO;
    }

    private void paso(int player) {
        Phase.actions[player] = GameConstants.PlayerAction.PASO;
        table.dispatchMessage(GameConstants.announcePaso(table.getPlayerName(player)));
        // If the passer hasPriority the juego phase ends. Otherwise the next decider takes the
        // turn in DECISION_PHASE.
        if (turns.hasPriority(player)) {
            turns.advancePhase();
        } else {
            turns.advanceToNextDecider();
            phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.DECISION_PHASE;
        }
    }

    private void quiero(int player) {
        Phase.actions[player] = GameConstants.PlayerAction.QUIERO;
        // When acceptBet() is true, hands are compared at once and the winner scores
        // BaseGameScreen.pointsToWin points. Otherwise the phase simply advances.
        if (bet.acceptBet()) {
            table.dispatchMessage(GameConstants.announceOrdagoQuiero(table.getPlayerName(player)));
            // bestHandIndex also honours La Real, so that hand scores here before any total is
            // compared.
            int winner = bestHandIndex();
            table.dispatchMessage(GameConstants.announceOrdagoWon(table.getPlayerName(winner)));
            scores.addPoints(winner, BaseGameScreen.pointsToWin);
            if (scores.isJuegoWon()) {
                return;
            }
        } else {
            table.dispatchMessage(GameConstants.announceQuiero(table.getPlayerName(player)));
            turns.advancePhase();
        }
    }

    /**
     * Returns the bettor when the bet was refused. Otherwise it returns the best juego seat by
     * getPoints() total, or -1 when no player hasJuego.
     */
    public int bestHandIndex() {
        if (bet.getState() == GameConstants.CallState.NO_QUERIDA) {
            return bet.getBettor();
        } else {
            ArrayList<Integer> values = new ArrayList<Integer>();
            int index = -1;
            int count = 0;
            int compare = -1;
            // 31 beats 32, which beats any other total; otherwise the highest total wins
            while (count < 4) {
                // A player with La Real wins outright, before later seats are looked at.
                if (players[count].hasLaReal()) {
                    return count;
                }
                // Only players with hasJuego compete.
                if (players[count].hasJuego()) {
                    if (players[count].getPoints() == 31 && compare != 31) {
                        values.clear();
                        values.add(count);
                        compare = 31;
                    } else if (players[count].getPoints() == 31 && compare == 31) {
                        values.add(count);
                    } else if (players[count].getPoints() == 32 && compare != 32 && compare != 31) {
                        values.clear();
                        values.add(count);
                        compare = 32;
                    } else if (players[count].getPoints() == 32 && compare == 32) {
                        values.add(count);
                    } else if (compare == 31 || compare == 32) {

                    } else if (players[count].getPoints() > compare) {
                        values.clear();
                        values.add(count);
                        compare = players[count].getPoints();
                    } else if (players[count].getPoints() == compare) {
                        values.add(count);
                    }
                }
                count++;
            }
            if (values.size() == 1) {
                index = values.get(0);
            } else {
                // ties go to the seat closest to the mano
                count = 0;
                index = -1;
                compare = 99;
                while (count < values.size()) {
                    if (turns.relativeSeat(values.get(count)) < compare) {
                        compare = turns.relativeSeat(values.get(count));
                        index = values.get(count);
                    }
                    count++;
                }
            }
            return index;
        }
    }

    public void startRound() {
        resetActions();
        resetBet();
    }

    public boolean isRoundOver() {
        return roundOver;
    }

    /**
     * Announces juego or no juego for each seat, starting at the mano and following nextSeat.
     * Seats 0 and 2 count as one team and 1 and 3 as the other.
     */
    public void resolveRound() {
        int seat = turns.getMano();
        boolean teamOdd = false;
        boolean teamEven = false;
        for (int i = 0; i < 4; i++) {
            if (players[seat].hasJuego()) {
                table.dispatchMessage(GameConstants.announceJuegoYes(table.getPlayerName(seat)));
                if (seat == 0 || seat == 2) {
                    teamEven = true;
                } else if (seat == 1 || seat == 3) {
                    teamOdd = true;
                }
            } else {
                table.dispatchMessage(GameConstants.announceNoJuego(table.getPlayerName(seat)));
            }
            seat = turns.nextSeat((seat));
        }
        roundOver = true;
        // With no juego anywhere, roundOver is cleared and the phase advances. With both teams
        // holding juego, findFirstDecider opens betting. With only one team holding juego, the
        // phase advances with roundOver left true.
        if (!teamEven && !teamOdd) {
            roundOver = false;
            turns.advancePhase();
        } else if (teamEven && teamOdd) {
            turns.findFirstDecider();
        } else {
            turns.advancePhase();
        }
    }

    public void handleAction(GameConstants.PlayerAction action, int player, int points) {
        switch (action) {
            case PASO:
                paso(player);
                break;
            case ENVIDO:
                envido(player, points);
                break;
            case ORDAGO:
                ordago(player, points);
                break;
            case QUIERO:
                quiero(player);
                break;
            case NO_QUIERO:
                noQuiero(player);
                break;
            // Actions outside the five juego actions are logged and shown through game.showError,
            // and no state changes.
            default:
                final String errMsg = "ERROR. No existe " + action + " para la fase JUEGO.";
                Gdx.app.error(tag, errMsg);
                game.showError(errMsg);
        }
    }
}
