/*
 * Runs the pares betting phase. resolveRound announces which seats hold pares and decides whether
 * any betting happens. handleAction then routes pass, envite, órdago and answers to private
 * handlers, which update the inherited bet, the shared Phase.actions and phaseSteps arrays, and
 * the PhaseController turn. findBestPlayer settles who wins pares, either for an accepted órdago
 * inside quiero or for callers after the phase. The bet is built here from the score tracker and
 * turn controller, and startRound must reset it, together with the actions, before each hand.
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

public class PairsPhase extends PhaseBase {
    private static final String tag = PairsPhase.class.getName();
    private BaseGameScreen table;
    private ScoreTracker scores;
    private PhaseController turns;
    private GameConstants.TurnState[] phaseSteps;
    private RoundManager game;
    private Player[] players;

    public PairsPhase(BaseGameScreen table, RoundManager game) {
        this.table = table;
        this.game = game;
        turns = game.getPhaseMachine();
        scores = game.getScoreTracker();
        phaseSteps = game.getTurnStates();
        players = game.getPlayers();
        // Assigns the bet field inherited from PhaseBase, so resetBet and the handlers all act on
        // this one instance.
        bet = new Bet(scores, turns);
    }

    private void envido(int player, int points) {
        Phase.actions[player] = GameConstants.PlayerAction.ENVIDO;
        // register returning false selects the envido-más announcement rather than the plain
        // envido one, and the points are registered either way.
        if (bet.register(player, points)) {
            table.dispatchMessage(GameConstants.announceEnvido(table.getPlayerName(player), points));
        } else {
            table.dispatchMessage(GameConstants.announceEnvidoMas(table.getPlayerName(player), points));
        }
        turns.advanceSpeaker();
        phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.RESPONSE;
    }

    /**
     * When refuseBet() settles the refusal, the bet is announced as taken by the bettor and the
     * phase advances unless a juego was won. Otherwise the refuser's partner answers.
     */
    private void noQuiero(int player) {
        Phase.actions[player] = GameConstants.PlayerAction.NO_QUIERO;
        table.dispatchMessage(GameConstants.announceNoQuiero(table.getPlayerName(player)));
        if (bet.refuseBet(player)) {
            table.dispatchMessage(GameConstants.announceEnvidoTaken(table.getPlayerName(bet.getBettor()), bet.getLastBet()));
            // Once a juego is won, the phase is not advanced and the game is left where the score
            // put it.
            if (scores.isJuegoWon()) {
                return;
            }
            turns.advancePhase();
        } else {
            turns.moveToPartner();
            // A closed bet leaves the partner facing an órdago, so the partner's turn state is
            // ORDAGO rather than RESPONSE.
            if (bet.isClosed()) {
                phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.ORDAGO;
            } else {
                phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.RESPONSE;
            }
        }
    }

    /**
     * Órdago is announced before it is registered. The device vibrates for 500 ms when the setting
     * allows, and the opposing speaker then gets the ORDAGO state.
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
        // A pass by the player who hasPriority ends the phase. Any other pass moves the turn to
        // the next decider with DECISION_PHASE.
        if (turns.hasPriority(player)) {
            turns.advancePhase();
        } else {
            turns.advanceToNextDecider();
            phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.DECISION_PHASE;
        }
    }

    /**
     * When acceptBet() is true, findBestPlayer's seat scores BaseGameScreen.pointsToWin points at
     * once. Otherwise the phase advances.
     */
    private void quiero(int player) {
        Phase.actions[player] = GameConstants.PlayerAction.QUIERO;
        if (bet.acceptBet()) {
            table.dispatchMessage(GameConstants.announceOrdagoQuiero(table.getPlayerName(player)));
            int winner = findBestPlayer();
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
     * Chooses one seat from at least two candidates, where a lower enum ordinal ranks higher. pick
     * selects the stage that findBestPlayer stopped at, and any other value returns -1. Stage 0
     * clears and refills the caller's candidates list. The sentinel 99 assumes every ordinal is
     * below it.
     */
    private int pickBestCandidate(ArrayList<Integer> candidates, int pick) {
        ArrayList<Integer> values = new ArrayList<Integer>();
        int lowest = 99;
        int bestIndex = -1;
        int compare = 99;
        switch (pick) {
            // Stage 0: lowest getPairRank() ordinal first, then lowest getSecondPairRank() ordinal among
            // those tied.
            case 0:
                compare = 99;
                for (Integer index : candidates) {
                    if (players[index].getPairRank().ordinal() < compare) {
                        values.clear();
                        values.add(index);
                        compare = players[index].getPairRank().ordinal();
                    } else if (players[index].getPairRank().ordinal() == compare) {
                        values.add(index);
                    }
                }
                // Worked case: seats 1 and 3 share pair rank ordinal 2 with second pair ordinals 0
                // and 1, so candidates shrinks to [1] and seat 1 wins.
                if (values.size() > 1) {
                    candidates.clear();
                    for (Integer index : values) {
                        if (players[index].getSecondPairRank().ordinal() < lowest) {
                            candidates.clear();
                            candidates.add(index);
                            lowest = players[index].getSecondPairRank().ordinal();
                        } else if (players[index].getSecondPairRank().ordinal() == lowest) {
                            candidates.add(index);
                        }
                    }
                    // Still tied after the second pair, the lower relativeSeat of the first two
                    // entries wins.
                    if (candidates.size() > 1) {
                        compare = turns.relativeSeat(candidates.get(0));
                        if (compare < turns.relativeSeat(candidates.get(1))) {
                            bestIndex = candidates.get(0);
                        } else {
                            bestIndex = candidates.get(1);
                        }
                    } else {
                        bestIndex = candidates.get(0);
                    }
                } else {
                    bestIndex = values.get(0);
                }
                break;
            // Stage 1: lowest getTrioRank() ordinal; compare still holds its initial 99 here.
            case 1:
                for (Integer index : candidates) {
                    if (players[index].getTrioRank().ordinal() < compare) {
                        values.clear();
                        values.add(index);
                        compare = players[index].getTrioRank().ordinal();
                    } else if (players[index].getTrioRank().ordinal() == compare) {
                        values.add(index);
                    }
                }
                // A trio tie goes to whichever of the first two leaders has the lower
                // relativeSeat.
                if (values.size() > 1) {
                    compare = turns.relativeSeat(values.get(0));
                    bestIndex = values.get(0);
                    if (compare < turns.relativeSeat(values.get(1))) {
                        bestIndex = values.get(0);
                    } else {
                        bestIndex = values.get(1);
                    }
                } else {
                    bestIndex = values.get(0);
                }
                break;
            // Stage 2: lowest getPairRank() ordinal. Ties are scanned across all leaders, not just
            // two.
            case 2:
                compare = 99;
                for (Integer index : candidates) {
                    if (players[index].getPairRank().ordinal() < compare) {
                        values.clear();
                        values.add(index);
                        compare = players[index].getPairRank().ordinal();
                    } else if (players[index].getPairRank().ordinal() == compare) {
                        values.add(index);
                    }
                }
                if (values.size() > 1) {
                    // ties go to the seat closest to the mano
                    for (Integer index : values) {
                        if (turns.relativeSeat(index) < lowest) {
                            lowest = turns.relativeSeat(index);
                            bestIndex = index;
                        }
                    }
                } else {
                    bestIndex = values.get(0);
                }
                break;
        }
        return bestIndex;
    }

    /**
     * Returns the bettor when the bet was refused. Otherwise it tries players with getSecondPairRank(),
     * then getTrioRank(), then getPairRank(), stopping at the first non-empty group.
     */
    public int findBestPlayer() {
        int winner = 0;
        if (bet.getState() == GameConstants.CallState.NO_QUERIDA) {
            return bet.getBettor();
        } else {
            ArrayList<Integer> values = null;
            int count;
            // count stays at the stage that found players and is passed as pick. For example, no
            // second pair rank but two trio ranks stops at count 1 and calls pickBestCandidate(values, 1).
            for (count = 0; count < 3; count++) {
                if (count == 0) {
                    values = new ArrayList<Integer>();
                    for (int i = 0; i < 4; i++) {
                        if (players[i].getSecondPairRank() != null) {
                            values.add(i);
                        }
                    }
                    if (values.size() != 0) {
                        break;
                    }
                } else if (count == 1) {
                    values.clear();
                    for (int i = 0; i < 4; i++) {
                        if (players[i].getTrioRank() != null) {
                            values.add(i);
                        }
                    }
                    if (values.size() != 0) {
                        break;
                    }
                } else if (count == 2) {
                    values.clear();
                    for (int i = 0; i < 4; i++) {
                        if (players[i].getPairRank() != null) {
                            values.add(i);
                        }
                    }
                    // With no pairs at all, continue lets count reach 3 and the loop ends with
                    // values empty.
                    if (values.size() == 0) {
                        continue;
                    } else {
                        break;
                    }
                }
            }
            // A single holder wins without ranking. No holder at all gives -1, which is also what
            // count 3 would give from pickBestCandidate.
            if (values.size() > 1) {
                winner = pickBestCandidate(values, count);
            } else if (values.size() == 1) {
                winner = values.get(0);
            } else {
                winner = -1;
            }
            return winner;
        }
    }

    public void startRound() {
        resetActions();
        resetBet();
    }

    /**
     * Announces pares (hasPares) for each seat, starting at the mano. Seats 0 and 2 are one team, 1
     * and 3 the other.
     */
    public void resolveRound() {
        // The walk starts at the mano and follows nextSeat, so the announcements come out in
        // playing order.
        int seat = turns.getMano();
        boolean teamOdd = false;
        boolean teamEven = false;
        for (int i = 0; i < 4; i++) {
            if (players[seat].hasPares()) {
                table.dispatchMessage(GameConstants.announceParesYes(table.getPlayerName(seat)));
                if (seat == 0 || seat == 2) {
                    teamEven = true;
                } else if (seat == 1 || seat == 3) {
                    teamOdd = true;
                }
            } else {
                table.dispatchMessage(GameConstants.announceNoPares(table.getPlayerName(seat)));
            }
            seat = turns.nextSeat((seat));
        }
        // Betting opens through findFirstDecider only when both teams hold pares. When neither
        // team or only one team holds pares, the phase advances with no bet.
        if (!teamEven && !teamOdd) {
            turns.advancePhase();
        } else if (teamEven && teamOdd) {
            turns.findFirstDecider();
        } else {
            turns.advancePhase();
        }
    }

    /**
     * Only PASO, ENVIDO, ORDAGO, QUIERO and NO_QUIERO are handled here. Anything else is logged
     * and shown through game.showError, leaving the turn unchanged.
     */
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
            default:
                final String errMsg = "ERROR. No existe " + action + " para la fase PARES.";
                Gdx.app.error(tag, errMsg);
                game.showError(errMsg);
        }
    }
}
