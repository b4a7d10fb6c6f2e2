/*
 * Tracks which of four seats (0–3) is mano and whose turn it is, and steps a hand through its
 * stages: MUS, GRANDE, CHICA, PARES, JUEGO, then PUNTO or straight to TANTEO, and on to the next
 * hand. Each advancePhase call moves one stage, announces it through the screen, and for pares,
 * juego and tanteo calls that handler's resolveRound at once. Seat arithmetic wraps modulo 4 with
 * partners two seats apart, and the controller marks the seat that must decide by writing into the
 * TurnState array taken from the session. initRound must run before advancePhase, because it
 * fetches the phase handlers and uses the score tracker's hand count to choose the mano.
 */
package com.rentaren.musonline.bet;

import com.badlogic.gdx.Gdx;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.GameConstants.ConnectionMode;
import com.rentaren.musonline.assets.GameConstants.RoundStage;
import com.rentaren.musonline.assets.GameConstants.TurnState;
import com.rentaren.musonline.round.RoundManager;
import com.rentaren.musonline.game.phase.MusPhase;
import com.rentaren.musonline.game.phase.PairsPhase;
import com.rentaren.musonline.game.phase.PlayPhase;
import com.rentaren.musonline.game.phase.PuntoPhase;
import com.rentaren.musonline.game.phase.TanteoPhase;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.game.table.Player;

public class PhaseController {

    private static final String TAG = PhaseController.class.getName();

    // Dependencies
    private BaseGameScreen screen;
    private RoundManager session;
    private ScoreTracker scores;
    private Player[] players;
    /**
     * Indexed by seat; this class writes DECISION_PHASE, CONTINUE or EXIT into it, so every seat
     * value used as an index must be 0–3.
     */
    private TurnState[] decisions;

    private MusPhase musPhase;
    private PairsPhase paresPhase;
    private PlayPhase juegoPhase;
    private PuntoPhase puntoPhase;
    private TanteoPhase tanteoPhase;

    private RoundStage phase;

    // Seat indices
    private int mano;
    /**
     * Seat whose turn it is. It is set only by the seek and advance methods below, and they read
     * the current phase.
     */
    private int turnSeat;
    private int firstSeat;
    private int startSeat;

    /**
     * All seats stay -1 until initRound chooses the first mano.
     */
    public PhaseController(BaseGameScreen screen, RoundManager session) {
        this.screen = screen;
        this.session = session;
        this.scores = session.getScoreTracker();
        this.players = session.getPlayers();
        this.decisions = session.getTurnStates();
        this.mano = -1;
        this.turnSeat = -1;
        this.firstSeat = -1;
        this.startSeat = -1;
        this.phase = RoundStage.MUS;
    }

    // ── Query ─────────────────────────────────────────────────────────────────

    public int getTurnSeat() {
        return turnSeat;
    }

    public int getMano() {
        return mano;
    }

    /**
     * Maps a seat to its position counted from mano. For example, with mano 3, seat 3 gives 0,
     * seat 0 gives 1, seat 2 gives 3, and seat 1, the partner, gives 2.
     */
    public int relativeSeat(int seat) {
        if (seat == mano) {
            return 0;
        } else if (seat == nextSeat(mano)) {
            return 1;
        } else if (seat == previousSeat(mano)) {
            return 3;
        } else {
            return 2;
        }
    }

    public RoundStage getPhase() {
        return phase;
    }

    // ── Lifecycle ──────────────────────────────────────────────────────

    public void initRound() {
        // Handlers are taken from the session again each round, so the phase methods below act on
        // the current hand's objects.
        this.musPhase = session.getMusHandler();
        this.paresPhase = session.getParesHandler();
        this.juegoPhase = session.getJuegoHandler();
        this.puntoPhase = session.getPuntoHandler();
        this.tanteoPhase = session.getTanteoHandler();

        this.phase = RoundStage.MUS;

        // First hand?
        if (scores.getHandCount() == 1) {
            // On the first hand an offline game draws a random mano and an online game takes it
            // from the screen. Any other mode leaves firstSeat as it was, which is -1 after
            // construction. On later hands mano moves one seat on, and findFirstDecider, seeing
            // the MUS phase just set, puts turnSeat on the new mano.
            if (session.getScreen().getMode() == GameConstants.ConnectionMode.OFFLINE) {
                firstSeat = randomSeat();
            } else if (session.getScreen().getMode() == ConnectionMode.ONLINE) {
                firstSeat = session.getScreen().getFirstSeat();
            }

            startSeat = firstSeat;
            mano = firstSeat;
            turnSeat = mano;
        } else {
            advanceMano();
            findFirstDecider();
        }
    }

    public void advanceMano() {
        // Wraps 3 to 0; from the initial -1 it gives 0.
        mano = (mano + 1 >= 4) ? 0 : mano + 1;
    }

    /**
     * Each call moves exactly one stage. After JUEGO, PUNTO is played only while the juego handler
     * says its round is not over; otherwise the hand goes straight to TANTEO. Any other phase,
     * such as EXIT, is left unchanged.
     */
    public void advancePhase() {
        if (phase == RoundStage.MUS) {
            // The deck is reset only when leaving MUS.
            session.getDeck().reset();
            startGrandePhase();

        } else if (phase == RoundStage.GRANDE) {
            startChicaPhase();

        } else if (phase == RoundStage.CHICA) {
            startParesPhase();

        } else if (phase == RoundStage.PARES) {
            startJuegoPhase();

        } else if (phase == RoundStage.JUEGO && !juegoPhase.isRoundOver()) {
            startPuntoPhase();

        } else if (phase == RoundStage.PUNTO
                || (phase == RoundStage.JUEGO && juegoPhase.isRoundOver())) {
            startTanteoPhase();
        } else if (phase == RoundStage.TANTEO) {
            startNextHand();
        }
    }

    // ── Phase lifecycle ────────────────────────────────────────────────────────

    private void startGrandePhase() {
        this.phase = RoundStage.GRANDE;
        screen.dispatchMessage(GameConstants.phaseGrande());
        Gdx.app.log(TAG, "**FASE DE GRANDE**");
    }

    private void startChicaPhase() {
        this.phase = RoundStage.CHICA;
        screen.dispatchMessage(GameConstants.phaseChica());
        Gdx.app.log(TAG, "**FASE DE CHICA**");
    }

    private void startParesPhase() {
        this.phase = RoundStage.PARES;
        screen.dispatchMessage(GameConstants.phasePares());
        Gdx.app.log(TAG, "**FASE DE PARES**");

        // Begin pares resolution immediately
        paresPhase.resolveRound();
    }

    private void startJuegoPhase() {
        this.phase = RoundStage.JUEGO;
        screen.dispatchMessage(GameConstants.phaseJuego());
        Gdx.app.log(TAG, "**FASE DE JUEGO**");

        // Begin juego resolution immediately
        juegoPhase.resolveRound();
    }

    private void startPuntoPhase() {
        this.phase = RoundStage.PUNTO;
        screen.dispatchMessage(GameConstants.phasePunto());
        Gdx.app.log(TAG, "**FASE DE PUNTO**");

        // With phase now PUNTO, findFirstDecider falls to its plain branch, so turnSeat is mano
        // and mano is the seat marked below.
        findFirstDecider();

        // Mark the seat as awaiting a decision
        decisions[turnSeat] = TurnState.DECISION_PHASE;
    }

    /**
     * If resolveRound left the tracker's juegoWon flag set (ScoreTracker sets it when a team's
     * totals reach pointsToWin), the phase stays TANTEO without a decider. Another call to the
     * public startTanteoContinue is then needed to move on.
     */
    private void startTanteoPhase() {
        this.phase = RoundStage.TANTEO;
        screen.dispatchMessage(GameConstants.phaseTanteo());
        Gdx.app.log(TAG, "**FASE TANTEO**");

        // Begin tanteo resolution
        tanteoPhase.resolveRound();
        // Continue directly unless a juego was won
        if (!scores.isJuegoWon()) {
            startTanteoContinue();
        }
    }

    /**
     * The phase is not changed here; it stays TANTEO until initRound sets MUS again.
     */
    private void startNextHand() {
        Gdx.app.log(TAG, "**FASE MUS (MULTIPLAYER INIT)**");
        session.reset();
    }

    public void startTanteoContinue() {
        this.phase = RoundStage.TANTEO;
        Gdx.app.log(TAG, "**FASE TANTEO-CONTINUE**");
        // The phase must already be TANTEO so turnSeat lands on mano before mano's entry is set to
        // CONTINUE. Clearing juegoWon keeps the next tanteo from stopping early on this hand's
        // flag.
        findFirstDecider();
        screen.dispatchMessage(GameConstants.announceRoundFinished());
        scores.setJuegoWon(false);
        this.decisions[turnSeat] = TurnState.CONTINUE;
    }

    public void endGame() {
        // EXIT is set first so findFirstDecider takes its plain branch. A last match winner of 0
        // announces seats 0 and 2; any other value, including -1, announces seats 1 and 3.
        this.phase = RoundStage.EXIT;

        int matchWinner = scores.getLastMatchWinner();
        if (matchWinner == 0) {
            screen.dispatchMessage(GameConstants.announceMatchWon(screen.getPlayerName(0), screen.getPlayerName(2)));
        } else {
            screen.dispatchMessage(GameConstants.announceMatchWon(screen.getPlayerName(1), screen.getPlayerName(3)));
        }
        screen.dispatchMessage(GameConstants.announceGameFinished());
        Gdx.app.log(TAG, "**FIN DE JUEGO**");
        // The loop after this overwrites every seat's state with EXIT, including the one
        // findFirstDecider just pointed at.
        findFirstDecider();
        for (int i = 0; i < 4; i++) {
            decisions[i] = TurnState.EXIT;
        }

    }

    // ── Seat advancement ───────────────────────────────────────────────────────

    public void advanceSpeaker() {
        int oppositePlayer;
        // partnerOf(mano) is two seats on from mano.
        oppositePlayer = partnerOf(mano);

        // If turnSeat is on the team without mano, the turn goes to mano; otherwise it goes to the
        // seat after mano. In PARES or JUEGO, a chosen seat lacking pares or juego passes the turn
        // two seats on, and that partner is not checked. Example: mano 1 and turnSeat 2 gives seat
        // 1; if seat 1 lacks pares, the turn goes to 3.
        if (phase == RoundStage.PARES) {
            if (turnSeat != mano && turnSeat != oppositePlayer) {
                turnSeat = mano;
                if (!players[mano].hasPares()) {
                    moveToPartner();
                }
            } else {
                turnSeat = nextSeat(mano);
                if (!players[turnSeat].hasPares()) {
                    moveToPartner();
                }
            }
        } else if (phase == RoundStage.JUEGO) {
            if (turnSeat != mano && turnSeat != oppositePlayer) {
                turnSeat = mano;
                if (!players[mano].hasJuego()) {
                    moveToPartner();
                }
            } else {
                turnSeat = nextSeat(mano);
                if (!players[turnSeat].hasJuego()) {
                    moveToPartner();
                }
            }
        } else {
            if (turnSeat != mano && turnSeat != oppositePlayer) {
                turnSeat = mano;
            } else {
                turnSeat = nextSeat(mano);
            }
        }
    }

    public boolean hasPriority(int seat) {
        int last;
        // last is the seat just before mano.
        if (mano - 1 <= -1) {
            last = 3;
        } else {
            last = mano - 1;
        }

        // Walks back from last through two more seats. The target seat wins unless a seat passed
        // before it holds pares or juego. Mano itself is never reached, so for mano the result is
        // true only when all three other seats lack it. Example: mano 0, seat 1 has priority when
        // seats 3 and 2 both lack pares.
        if (phase == RoundStage.PARES) {
            // Walk back from the seat before mano; an earlier eligible seat takes priority
            if (last == seat) {
                return true;
            }
            if (players[last].hasPares()) {
                return false;
            }

            int leftSide1 = previousSeat(last);
            if (leftSide1 == seat) {
                return true;
            }
            if (players[leftSide1].hasPares()) {
                return false;
            }

            int leftSide2 = previousSeat(leftSide1);
            if (leftSide2 == seat) {
                return true;
            }
            return !players[leftSide2].hasPares();
        } else if (phase == RoundStage.JUEGO) {
            // Walk back from the seat before mano; an earlier eligible seat takes priority
            if (last == seat) {
                return true;
            }
            if (players[last].hasJuego()) {
                return false;
            }

            int leftSide1 = previousSeat(last);
            if (leftSide1 == seat) {
                return true;
            }
            if (players[leftSide1].hasJuego()) {
                return false;
            }

            int leftSide2 = previousSeat(leftSide1);
            if (leftSide2 == seat) {
                return true;
            }
            return !players[leftSide2].hasJuego();
        } else {
            if (last == seat) {
                return true;
            }
        }

        return false;
    }

    public boolean canAct(int seat) {
        // left is the seat after mano, last the seat before mano, and oppositeSeat is the partner
        // of the seat asked about, not of mano.
        int left = nextSeat(mano);
        int manoPartner = partnerOf(mano);
        int oppositeSeat = partnerOf(seat);
        int last = nextSeat(manoPartner);

        // In PARES and JUEGO, mano and the seat after it may act only when their own partner lacks
        // pares or juego; the other two seats always may. Those four checks cover every seat from
        // 0 to 3.
        if (phase == RoundStage.PARES) {
            if (seat == mano && !players[oppositeSeat].hasPares()) {
                return true;
            } else if (seat == mano && players[oppositeSeat].hasPares()) {
                return false;
            }

            if (seat == left && !players[oppositeSeat].hasPares()) {
                return true;
            } else if (seat == left && players[oppositeSeat].hasPares()) {
                return false;
            }

            if (seat == manoPartner) {
                return true;
            }

            if (seat == last) {
                return true;
            }
        } else if (phase == RoundStage.JUEGO) {
            if (seat == mano && !players[oppositeSeat].hasJuego()) {
                return true;
            } else if (seat == mano && players[oppositeSeat].hasJuego()) {
                return false;
            }

            if (seat == left && !players[oppositeSeat].hasJuego()) {
                return true;
            } else if (seat == left && players[oppositeSeat].hasJuego()) {
                return false;
            }

            if (seat == manoPartner) {
                return true;
            }

            if (seat == last) {
                return true;
            }
        } else {
            if (mano == seat || left == seat) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * The phase argument hides the field, but hasPriority below still reads the controller's
     * current phase. For any argument other than PARES or JUEGO, only mano gets true.
     */
    public boolean canActIn(int seat, RoundStage phase) {
        if (phase == RoundStage.PARES && !players[seat].hasPares()) {
            return false;
        } else if (phase == RoundStage.JUEGO && !players[seat].hasJuego()) {
            return false;
        }

        int left = nextSeat(mano);
        int manoPartner = nextSeat(left);

        if (mano == seat) {
            return true;
        }

        if (phase != RoundStage.PUNTO) {
            // The seat after mano may act only if mano lacks pares or juego. The seat opposite
            // mano may act only if the seat after mano lacks it.
            if (left == seat) {
                if (phase == RoundStage.PARES && !players[mano].hasPares()) {
                    return true;
                } else if (phase == RoundStage.PARES && players[mano].hasPares()) {
                    return false;
                }

                if (phase == RoundStage.JUEGO && !players[mano].hasJuego()) {
                    return true;
                } else if (phase == RoundStage.JUEGO && players[mano].hasJuego()) {
                    return false;
                }
            }

            if (manoPartner == seat) {
                if (phase == RoundStage.PARES && !players[left].hasPares()) {
                    return true;
                } else if (phase == RoundStage.PARES && players[left].hasPares()) {
                    return false;
                }

                if (phase == RoundStage.JUEGO && !players[left].hasJuego()) {
                    return true;
                } else if (phase == RoundStage.JUEGO && players[left].hasJuego()) {
                    return false;
                }
            }

            // Example: PARES with mano 0, seat 3 holding pares and seats 0 and 2 lacking it gives
            // true, since seat 3 is the last seat and has priority.
            if (hasPriority(seat)) {
                if (phase == RoundStage.PARES && !players[manoPartner].hasPares() && !players[mano].hasPares()) {
                    return true;
                }

                if (phase == RoundStage.JUEGO && !players[manoPartner].hasJuego() && !players[mano].hasJuego()) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isLastSeat(int seat) {
        final int last = (mano - 1 <= -1) ? 3 : mano - 1;
        return last == seat;
    }

    public void advanceToNextDecider() {
        // Always steps at least one seat, then scans up to four seats for one holding pares or
        // juego and marks it. If none holds it, the five steps leave turnSeat one seat past where
        // it began, with nothing marked.
        if (phase == RoundStage.PARES) {
            turnSeat = (turnSeat + 1 >= 4) ? 0 : turnSeat + 1;
            for (int i = 0; i < 4; i++) {
                if (players[turnSeat].hasPares()) {
                    decisions[turnSeat] = TurnState.DECISION_PHASE;
                    return;
                }

                turnSeat = (turnSeat + 1 >= 4) ? 0 : turnSeat + 1;
            }
        } else if (phase == RoundStage.JUEGO) {
            turnSeat = (turnSeat + 1 >= 4) ? 0 : turnSeat + 1;
            for (int i = 0; i < 4; i++) {
                if (players[turnSeat].hasJuego()) {
                    decisions[turnSeat] = TurnState.DECISION_PHASE;
                    return;
                }

                turnSeat = (turnSeat + 1 >= 4) ? 0 : turnSeat + 1;
            }
        } else if (scores.getHandCount() == 1 && phase == RoundStage.MUS) {
            // The first action of the mus phase moves mano on
            if (musPhase.actionOf(turnSeat).ordinal() == 0) {
                // On a count of 4, mano moves twice. Example: mano 2 becomes 0, and turnSeat
                // resets to the new mano.
                if (musPhase.getMusCount() == 4) {
                    advanceMano();
                }

                advanceMano();
                resetTurnSeat();
                return;
            } else {
                turnSeat = (turnSeat + 1 < 4) ? turnSeat + 1 : 0;
                return;
            }
        } else {
            turnSeat = (turnSeat + 1 < 4) ? turnSeat + 1 : 0;
            return;
        }
    }

    /**
     * Adds two seats modulo 4, so 2 becomes 0 and 3 becomes 1.
     */
    public void moveToPartner() {
        if (turnSeat + 2 == 4) {
            turnSeat = 0;
        } else if (turnSeat + 2 > 4) {
            turnSeat = 1;
        } else {
            turnSeat += 2;
        }
    }

    /**
     * In PARES or JUEGO, scans forward from mano for the first seat holding pares or juego and
     * marks it as deciding. If no seat holds it, four steps bring turnSeat back to mano with
     * nothing marked. Other phases just start at mano.
     */
    public void findFirstDecider() {
        if (phase == RoundStage.PARES) {
            turnSeat = mano;

            for (int i = 0; i < 4; i++) {
                if (players[turnSeat].hasPares()) {
                    // Mark the seat as awaiting a decision
                    decisions[turnSeat] = TurnState.DECISION_PHASE;
                    return;
                }

                turnSeat = nextSeat(turnSeat);
            }
        } else if (phase == RoundStage.JUEGO) {
            turnSeat = mano;

            for (int i = 0; i < 4; i++) {
                if (players[turnSeat].hasJuego()) {
                    // Mark the seat as awaiting a decision
                    decisions[turnSeat] = TurnState.DECISION_PHASE;
                    return;
                }

                turnSeat = nextSeat(turnSeat);
            }
        } else {
            turnSeat = mano;
        }
    }

    /**
     * Announces that the player at the current turn left the game, then passes the turn to the
     * next seat.
     */
    public void announceAndAdvance() {
        String username;
        username = screen.getPlayerName(turnSeat);

        screen.dispatchMessage(GameConstants.announceLeftGame(username));
        turnSeat = (turnSeat + 1 >= 4) ? 0 : turnSeat + 1;
    }

    private int randomSeat() {
        // Math.random is in [0, 1), so the truncated product is 0, 1, 2 or 3.
        return (int) (Math.random() * 4 + 0);
    }

    public int nextSeat(int seat) {
        return seat + 1 >= 4 ? 0 : seat + 1;
    }

    /**
     * Two single-seat steps give the same seat as oppositeSeat: 0↔2, 1↔3.
     */
    private int partnerOf(int seat) {
        int opposite = seat + 1 >= 4 ? 0 : seat + 1;
        opposite = opposite + 1 >= 4 ? 0 : opposite + 1;
        return opposite;
    }

    public int oppositeSeat(int seat) {
        int opposite;
        if (seat + 2 == 4) {
            opposite = 0;
        } else if (seat + 2 > 4) {
            opposite = 1;
        } else {
            opposite = seat + 2;
        }

        return opposite;
    }

    public int previousSeat(int seat) {
        // Wraps 0 back to 3.
        return (seat - 1 <= -1) ? 3 : seat - 1;
    }

    /**
     * No range check; callers must pass 0–3, as the seat indexes players and decisions.
     */
    public void setTurnSeat(int seat) {
        this.turnSeat = seat;
    }

    public void resetTurnSeat() { this.turnSeat = mano; }

    /**
     * Also unchecked, and every seat helper here derives its seats from this value.
     */
    public void setMano(int mano) {
        this.mano = mano;
    }
}
