/*
 * Tests BotStrategy.decide, the CPU's choice for the seat on turn, on rounds built with
 * MusRulesTest's helpers: newRound, deal with fixed card indices per seat, and act or each to play
 * commands. The local decide asserts that a command comes back for the turn seat and returns its
 * action. The tests first let every level play whole hands, then put fixed hands and scores in
 * front of the bot to check single answers, including Intermedio's random roll.
 */
package com.rentaren.musonline.round;

import static com.rentaren.musonline.round.MusRulesTest.act;
import static com.rentaren.musonline.round.MusRulesTest.deal;
import static com.rentaren.musonline.round.MusRulesTest.each;
import static com.rentaren.musonline.round.MusRulesTest.newRound;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.rentaren.musonline.assets.GameConstants.AiLevel;
import com.rentaren.musonline.assets.GameConstants.PlayerAction;
import com.rentaren.musonline.assets.GameConstants.RoundStage;
import com.rentaren.musonline.ai.BotStrategy;
import com.rentaren.musonline.game.table.PlayerSeat;

/**
 * The CPU players as TableController asks them: BotStrategy.decide for the seat on turn, at the
 * Intermedio (odds) and Agresivo (ai.decision) levels.
 */
class CpuPlayerTest
{
	private static PlayerAction decide(RoundManager round, AiLevel level, boolean auto)
	{
		PlayerSeat command = BotStrategy.decide(level, round, auto);
		assertNotNull(command, round.getPhaseMachine().getPhase() + " " + round.getTurnStates()[round.getPhaseMachine().getTurnSeat()]);
		assertEquals(round.getPhaseMachine().getTurnSeat(), command.getSeat());
		return command.getAction();
	}

	@Test
	void eachLevelPlaysWholeHandsThroughEveryPhase()
	{
		for (AiLevel level : AiLevel.values())
		{
			RoundManager round = newRound();
			Set<RoundStage> asked = EnumSet.noneOf(RoundStage.class);
			// Hands are played until every stage from MUS to TANTEO has been asked at least once,
			// up to 600 hands per level.
			for (int hands = 0; hands < 600 && !asked.containsAll(EnumSet.range(RoundStage.MUS, RoundStage.TANTEO)); hands++)
			{
				int hand = round.getScoreTracker().getHandCount();
				// A hand ends when the hand count moves; a finished match is replaced by a new
				// round.
				for (int step = 0; round.getScoreTracker().getHandCount() == hand; step++)
				{
					if (round.getScoreTracker().isGameOver())
						round = newRound();
					else
					{
						asked.add(round.getPhaseMachine().getPhase());
						PlayerSeat command = BotStrategy.decide(level, round, false);
						assertNotNull(command, level + " " + round.getPhaseMachine().getPhase() + " "
								+ round.getTurnStates()[round.getPhaseMachine().getTurnSeat()]);
						act(round, command.getAction(), command.getSeat(), command.getValue());
					}
					// 2000 steps bound each hand, so a hand that never ends fails the test instead
					// of hanging it.
					assertTrue(step < 2000, "the hand never ends");
				}
			}
			assertEquals(EnumSet.range(RoundStage.MUS, RoundStage.TANTEO), asked, level.toString());
		}
	}

	@Test
	void bothLevelsCutWithATrioAndAcceptWhenTheRivalsAreOnePointFromTheJuego()
	{
		for (AiLevel level : AiLevel.values())
		{
			RoundManager round = newRound();
			deal(round, new int[] { 9, 19, 29, 3 }, new int[] { 0, 4, 5, 6 }, new int[] { 13, 14, 15, 16 }, new int[] { 23, 24, 25, 26 });
			// Seat 0 holds the trio named by the test and must cut at both levels.
			assertEquals(PlayerAction.CORTO, decide(round, level, false), level.toString());

			// The rivals sit at 29, one point from the juego.
			round.getScoreTracker().setState(0, 0, 29, 0);
			act(round, PlayerAction.CORTO, 0, -1);
			// After the cut, the bot on turn passes when called with auto set.
			assertEquals(PlayerAction.PASO, decide(round, level, true));
			// Seat 0 then bets 2, and every level must accept.
			act(round, PlayerAction.ENVIDO, 0, 2);
			assertEquals(PlayerAction.QUIERO, decide(round, level, false), level.toString());
		}
	}

	@Test
	void intermedioAnswersABetByItsSize()
	{
		// Pares: two jacks and two sixes answer 15 points with no.
		RoundManager round = newRound();
		deal(round, new int[] { 9, 19, 0, 3 }, new int[] { 7, 17, 5, 15 }, new int[] { 4, 13, 6, 28 }, new int[] { 24, 26, 21, 22 });
		act(round, PlayerAction.CORTO, 0, -1);
		// Two rounds of four passes lead to the pares betting named above.
		each(round, PlayerAction.PASO, 0, 1, 2, 3, 0, 1, 2, 3);
		act(round, PlayerAction.ENVIDO, 0, 15);
		assertEquals(PlayerAction.NO_QUIERO, decide(round, AiLevel.Intermedio, false));

		// Chica: two sixes and two pitos answer 2 points with yes on a roll of 1 alone.
		round = newRound();
		deal(round, new int[] { 9, 19, 7, 3 }, new int[] { 0, 10, 5, 15 }, new int[] { 2, 13, 6, 28 }, new int[] { 23, 26, 21, 22 });
		act(round, PlayerAction.CORTO, 0, -1);
		each(round, PlayerAction.PASO, 0, 1, 2, 3);
		act(round, PlayerAction.ENVIDO, 0, 2);
		// Over 500 calls the answer is QUIERO exactly when BotStrategy.roll came out 1, so the
		// roll alone decides.
		for (int tries = 0; tries < 500; tries++)
			assertEquals(decide(round, AiLevel.Intermedio, false) == PlayerAction.QUIERO, BotStrategy.roll == 1);
	}

	@Test
	void aggressiveManoWithKingsAndThirtyTwoAsksForMusInTheSecondMusRound()
	{
		RoundManager round = newRound();
		// All four seats ask for mus and then discard from seat 1 round to seat 0, before deal
		// replaces the hands.
		each(round, PlayerAction.MUS, 0, 1, 2, 3);
		each(round, PlayerAction.MUS_DISCARD, 1, 2, 3, 0);
		// Seat 1 is mano now and speaks first.
		deal(round, new int[] { 0, 4, 5, 3 }, new int[] { 9, 19, 6, 14 }, new int[] { 13, 24, 15, 16 }, new int[] { 23, 10, 25, 26 });
		// At Agresivo the mano asks for mus again with these cards.
		assertEquals(PlayerAction.MUS, decide(round, AiLevel.Agresivo, false));
	}
}
