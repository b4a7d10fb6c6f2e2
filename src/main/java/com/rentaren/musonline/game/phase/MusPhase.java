/*
 * Runs the mus stage of a hand: startRound clears actions and deals the opening cards, then
 * handleAction routes each player's choice to a private handler. Every handler follows the same
 * pattern. It records the action in the shared Phase.actions array, announces it through the
 * table, moves the turn through the PhaseController and writes the next TurnState for the new turn
 * seat into the shared phaseSteps array. Mus calls lead to discards, and discards lead back to mus
 * after cards are redealt. A cut (corto) advances to the next phase, and may open a bet there at
 * once.
 */
package com.rentaren.musonline.game.phase;

import com.badlogic.gdx.Gdx;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.bet.PhaseController;
import com.rentaren.musonline.bet.ScoreTracker;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.game.table.Deck;
import com.rentaren.musonline.game.table.Player;

public class MusPhase extends PhaseBase {
    private static final String tag = MusPhase.class.getName();
    private PhaseController turns;
    private Player[] players;
    private ScoreTracker scores;
    private Deck deck;
    private BaseGameScreen table;
    private RoundManager game;
    private GameConstants.TurnState[] phaseSteps;
    /**
     * Counts mus calls made during the first hand only. It is cleared when it reaches four, not
     * when someone cuts.
     */
    private int musCount;

    public MusPhase(BaseGameScreen table, RoundManager game) {
        this.table = table;
        this.game = game;
        turns = game.getPhaseMachine();
        scores = game.getScoreTracker();
        deck = game.getDeck();
        players = game.getPlayers();
        phaseSteps = game.getTurnStates();
        musCount = 0;
    }

    /**
     * Ends the mus stage without a bet: the phase advances, the turn seat is reset, and that seat
     * gets DECISION_PHASE.
     */
    private void corto(int player) {
        Phase.actions[player] = GameConstants.PlayerAction.CORTO;
        players[player].setHasMus(true);
        table.dispatchMessage(GameConstants.announceCutMus(table.getPlayerName(player)));
        turns.advancePhase();
        turns.resetTurnSeat();
        phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.DECISION_PHASE;
    }

    /**
     * Cuts and bets in one move. advancePhase runs first so that the envite is registered on the
     * Grande handler's bet, and the player's recorded action is then overwritten from CORTO to
     * ENVIDO. advanceSpeaker hands the turn to the side that must answer.
     */
    private void cortoEnvido(int player, int points) {
        Phase.actions[player] = GameConstants.PlayerAction.CORTO;
        players[player].setHasMus(true);
        table.dispatchMessage(GameConstants.announceCutMus(table.getPlayerName(player)));
        turns.advancePhase();
        Phase.actions[player] = GameConstants.PlayerAction.ENVIDO;
        game.getGrandeHandler().bet.register(player, points);
        table.dispatchMessage(GameConstants.announceEnvido(table.getPlayerName(player), points));
        turns.advanceSpeaker();
        phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.RESPONSE;

    }

    private void mus(int player) {
        Phase.actions[player] = GameConstants.PlayerAction.MUS;
        table.dispatchMessage(GameConstants.announceMusCalled(table.getPlayerName(player)));
        // On the first hand every player must call mus before discarding. For example, the third
        // call leaves musCount at 3 and passes the turn on, and the fourth opens the discard.
        if (scores.getHandCount() == 1) {
            musCount++;
            if (musCount == 4) {
                table.dispatchMessage(GameConstants.phaseDiscard());
                turns.advanceToNextDecider();
                musCount = 0;
                resetActions();
                phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.MUS_DISCARD;
            } else {
                turns.advanceToNextDecider();
                phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.MUS;
            }
        } else {
            // On later hands the discard starts as soon as the player who hasPriority calls mus,
            // with no counting.
            if (turns.hasPriority(player)) {
                resetActions();
                table.dispatchMessage(GameConstants.phaseDiscard());
                turns.advanceToNextDecider();
                phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.MUS_DISCARD;
            } else {
                turns.advanceToNextDecider();
                phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.MUS;
            }
        }
    }

    /**
     * Each discard adds one to the player's mus round and announces how many of the four cards are
     * selected, for example two when two cards are marked.
     */
    private void discard(int player) {
        Phase.actions[player] = GameConstants.PlayerAction.MUS_DISCARD;
        players[player].incrementMusRound();
        int discards = 0;
        for (int i = 0; i < 4; i++) {
            if (players[player].getCard(i).isSelected()) {
                discards++;
            }
        }
        // no card chosen means the whole hand is discarded
        if (discards == 0) {
            for (int i = 0; i < 4; i++) {
                players[player].getCard(i).setSelected(true);
            }
            discards = 4;
        }
        table.dispatchMessage(GameConstants.announceDiscard(table.getPlayerName(turns.getTurnSeat()), discards));
        // The discard round closes with the priority player. Replacement cards are dealt, the deck
        // is reset, and the game returns to MUS for another round of calls.
        if (turns.hasPriority(player)) {
            dealCards();
            deck.reset();
            table.dispatchMessage(GameConstants.phaseMus());
            turns.advanceToNextDecider();
            phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.MUS;
        } else {
            turns.advanceToNextDecider();
            phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.MUS_DISCARD;
        }
    }

    /**
     * Same sequence as cortoEnvido, but the turn goes to ORDAGO, and the device vibrates for 500
     * ms when the setting is on.
     */
    private void cortoOrdago(int player, int points) {
        Phase.actions[player] = GameConstants.PlayerAction.CORTO;
        players[player].setHasMus(true);
        table.dispatchMessage(GameConstants.announceCutMus(table.getPlayerName(player)));
        turns.advancePhase();
        Phase.actions[player] = GameConstants.PlayerAction.ORDAGO;
        game.getGrandeHandler().bet.register(player, points);
        table.dispatchMessage(GameConstants.announceOrdagoCalled(table.getPlayerName(player)));
        if(Settings.isVibrationOrdagoOn())
            Gdx.input.vibrate(500);
        turns.advanceSpeaker();
        phaseSteps[turns.getTurnSeat()] = GameConstants.TurnState.ORDAGO;
    }

    private void dealCards() {
        deck.deal(GameConstants.DealPhase.MUS_REPARTO, players, game.getHandProcessor());
        table.dispatchMessage(GameConstants.cardsDealt());
    }

    public GameConstants.PlayerAction actionOf(int player) {
        return Phase.actions[player];
    }

    public int getMusCount() {
        return musCount;
    }

    /**
     * Must be called before any handleAction of a new hand, because it clears every recorded
     * action and deals the opening cards.
     */
    public void startRound() {
        Gdx.app.log(tag, "***INIT ROUND***");
        table.restartChatLog();
        resetActions();
        deck.deal(GameConstants.DealPhase.INCIO_REPARTO, players, game.getHandProcessor());
    }

    public void handleAction(GameConstants.PlayerAction action, int player, int points) {
        switch (action) {
            case MUS:
                mus(player);
                break;
            case CORTO:
                corto(player);
                break;
            case ENVIDO:
                cortoEnvido(player, points);
                break;
            case ORDAGO:
                cortoOrdago(player, points);
                break;
            case MUS_DISCARD:
                discard(player);
                break;
            // Unknown actions are logged and reported through game.showError, and neither turn nor
            // state changes.
            default:
                final String errMsg = "ERROR. No existe " + action + " para la fase MUS o MUS_DISCARD";
                Gdx.app.error(tag, errMsg);
                game.showError(errMsg);
        }
    }

}
