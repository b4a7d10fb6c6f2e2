/*
 * Checks the count at the end of a hand using MusRulesTest's helpers. Team 0 is seats 0 and 2,
 * team 1 is seats 1 and 3. getTotal is a team's points in the current juego, and getResult is its
 * juegos won. The tests drive whole lances with each, then check the totals, the move to the next
 * hand (hand count and mano) and how a reached juego or match ends the hand.
 */
package com.rentaren.musonline.round;

import static com.rentaren.musonline.round.MusRulesTest.act;
import static com.rentaren.musonline.round.MusRulesTest.deal;
import static com.rentaren.musonline.round.MusRulesTest.each;
import static com.rentaren.musonline.round.MusRulesTest.logged;
import static com.rentaren.musonline.round.MusRulesTest.newRound;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.rentaren.musonline.assets.GameConstants.PlayerAction;
import com.rentaren.musonline.assets.GameConstants.RoundStage;
import com.rentaren.musonline.assets.GameConstants.TurnState;
import com.rentaren.musonline.bet.ScoreTracker;
import com.rentaren.musonline.game.screen.BaseGameScreen;

/**
 * The count at the end of a hand (TanteoPhase), and the juegos and vaca that ScoreTracker keeps.
 */
class TanteoTest
{
	/** Seat 0: three kings and a one (31). Seat 1: queens and sevens (34). Seat 3: ones. */
	private static RoundManager handWithParesAndJuego()
	{
		RoundManager round = newRound();
		deal(round, new int[] { 9, 19, 29, 0 }, new int[] { 8, 18, 6, 16 }, new int[] { 7, 3, 4, 5 }, new int[] { 10, 20, 13, 14 });
		// Cutting opens grande with seat 0 to decide, which is where every test here starts.
		act(round, PlayerAction.CORTO, 0, -1);
		return round;
	}

	@Test
	void everyLanceInPasoIsCountedWithTheParesAndJuegoBonuses()
	{
		RoundManager round = handWithParesAndJuego();
		// Grande, chica, then pares (seats 0, 1, 3) and juego (seats 0, 1) are bet by both teams.
		each(round, PlayerAction.PASO, 0, 1, 2, 3, 0, 1, 2, 3);
		assertEquals(RoundStage.PARES, round.getPhaseMachine().getPhase());
		each(round, PlayerAction.PASO, 0, 1, 3);
		assertEquals(RoundStage.JUEGO, round.getPhaseMachine().getPhase());
		each(round, PlayerAction.PASO, 0, 1);

		// Grande 1 and juego 31 (3) to seat 0; chica 1 to seat 3, duples 3 to seat 1 and the pair 1
		// to its partner.
		assertEquals(4, round.getScoreTracker().getTotal(0));
		assertEquals(5, round.getScoreTracker().getTotal(1));
		assertTrue(round.isTurnState(0, TurnState.CONTINUE));
		// Once all four seats continue, the hand count rises to 2 and the mano moves to seat 1,
		// who is asked for mus.
		each(round, PlayerAction.CONTINUE, 0, 1, 2, 3);
		assertEquals(2, round.getScoreTracker().getHandCount());
		assertEquals(1, round.getPhaseMachine().getMano());
		assertTrue(round.isTurnState(1, TurnState.MUS));
	}

	@Test
	void acceptedEnvitesAndThePuntoAreCountedWhenNobodyHasJuego()
	{
		RoundManager round = newRound();
		// Only seat 0 has pares (kings); nobody reaches 31, seat 3 has the best punto (28).
		deal(round, new int[] { 9, 19, 0, 3 }, new int[] { 8, 6, 5, 10 }, new int[] { 1, 4, 15, 16 }, new int[] { 7, 26, 25, 14 });
		// Pares is skipped because only seat 0 has it, and juego because nobody has it, so after
		// the chica passes the hand goes to punto.
		act(round, PlayerAction.CORTO, 0, -1);
		act(round, PlayerAction.ENVIDO, 0, 2);
		act(round, PlayerAction.QUIERO, 1, -1);
		each(round, PlayerAction.PASO, 0, 1, 2, 3);
		assertEquals(RoundStage.PUNTO, round.getPhaseMachine().getPhase());
		assertTrue(round.isTurnState(0, TurnState.DECISION_PHASE));
		act(round, PlayerAction.ENVIDO, 0, 2);
		act(round, PlayerAction.QUIERO, 1, -1);

		// Grande envite 2, chica 1 and the pair 1 to seat 0; punto envite 2 and 1 to seat 3.
		assertEquals(4, round.getScoreTracker().getTotal(0));
		assertEquals(3, round.getScoreTracker().getTotal(1));
	}

	@Test
	void aJuegoStopsTheCountAndTheSecondJuegoWinsTheVacaAndTheMatch()
	{
		RoundManager round = handWithParesAndJuego();
		ScoreTracker score = round.getScoreTracker();
		// From the assertions below, the third value is team 0's points, so team 0 starts the hand
		// at 29.
		score.setState(0, 0, 29, 0);
		// Thirteen passes run grande (4), chica (4), pares (0, 1, 3) and juego (0, 1).
		each(round, PlayerAction.PASO, 0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 3, 0, 1);
		// The grande point makes 30: the juego is won and nothing after it is counted.
		assertEquals(1, score.getResult(0));
		assertEquals(0, score.getTotal(1));
		assertTrue(logged(round, "Jugador 1 y Jugador 3 han ganado el juego"));
		// Points later in the same hand win no second juego.
		score.addPoints(0, 1);
		assertEquals(1, score.getResult(0));
		assertTrue(round.isTurnState(0, TurnState.CONTINUE));
		each(round, PlayerAction.CONTINUE, 0, 1, 2, 3);
		// The next hand starts the totals from 0, keeps the juego won and, with 1 of 2 juegos, the
		// match goes on.
		assertEquals(0, score.getTotal(0));
		assertEquals(1, score.getResult(0));
		assertFalse(score.isGameOver());

		round = handWithParesAndJuego();
		// Team 0 starts one juego short of the match. Seat 0's grande ordago, once accepted, wins
		// the second juego, which ends the match with every seat in EXIT.
		round.getScoreTracker().setState(BaseGameScreen.gamesToWin - 1, 0, 0, 0);
		act(round, PlayerAction.ORDAGO, 0, BaseGameScreen.pointsToWin);
		act(round, PlayerAction.QUIERO, 1, -1);
		assertTrue(round.getScoreTracker().isGameOver());
		assertEquals(RoundStage.EXIT, round.getPhaseMachine().getPhase());
		for (int seat = 0; seat < 4; seat++)
			assertTrue(round.isTurnState(seat, TurnState.EXIT));
		assertTrue(logged(round, "Jugador 1 y Jugador 3 han ganado la vaca"));
		assertTrue(logged(round, "Jugador 1 y Jugador 3 HAN GANADO LA PARTIDA"));
	}
}
