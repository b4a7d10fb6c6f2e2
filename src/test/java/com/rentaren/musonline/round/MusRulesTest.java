/*
 * Drives single hands of mus through RoundManager.performAction and checks the turn states, phase,
 * mano, bets, scores and chat log that result. newRound builds every round the same way: it sets
 * shared static settings, builds an offline screen on the render thread, and leaves seat 0 as mano
 * and the only seat allowed to act. deal fixes all sixteen cards before the hands are classified.
 * act and each then feed actions in the order a table would. Seat n appears in the chat log as
 * "Jugador n+1". TanteoTest reuses all of these helpers.
 */
package com.rentaren.musonline.round;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.rentaren.musonline.Headless;
import com.rentaren.musonline.OnlineSession;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.GameConstants.CallState;
import com.rentaren.musonline.assets.GameConstants.Confirmation;
import com.rentaren.musonline.assets.GameConstants.ConnectionMode;
import com.rentaren.musonline.assets.GameConstants.DealPhase;
import com.rentaren.musonline.assets.GameConstants.PlayerAction;
import com.rentaren.musonline.assets.GameConstants.RoundStage;
import com.rentaren.musonline.assets.GameConstants.TurnState;
import com.rentaren.musonline.assets.GameConstants.YesNoAnswer;
import com.rentaren.musonline.game.screen.BaseGameScreen;
import com.rentaren.musonline.game.screen.OfflineGameScreen;
import com.rentaren.musonline.game.screen.OnlineGameScreen;
import com.rentaren.musonline.game.table.Card;
import com.rentaren.musonline.tournament.Competitor;

/**
 * The mus and betting rules of one hand, driven through RoundManager.performAction on a round
 * that an offline game screen builds. Actions run synchronously, hands are set from the deck.
 */
class MusRulesTest
{
	/** A new offline round, first hand dealt, with seat 0 as mano on turn to say mus. */
	static RoundManager newRound()
	{
		// Runs before the statics are written, so the game exists when the screen is built further
		// down.
		Headless.game();
		// Each assertion reads the state right after act returns, so queued event delays would
		// make the checks run too early.
		GameConstants.eventDelayEnabled = false;
		// TanteoTest depends on these numbers: 29 points plus a grande point reach 30, and
		// gamesToWin - 1 = 1 leaves a team one juego short of the match.
		BaseGameScreen.pointsToWin = 30;
		BaseGameScreen.gamesToWin = 2;
		BaseGameScreen.laRealEnabled = true;
		// The screen and its round are built on the render thread, and the round is returned to
		// the test thread once set up.
		return Headless.onRenderThread(() -> {
			OfflineGameScreen screen = new OfflineGameScreen(Headless.game(), YesNoAnswer.YES, Confirmation.NO);
			RoundManager round = screen.getController().getSession();
			// The mano is fixed and the turn seat reset before the turn states are overwritten:
			// every seat waits except seat 0, which is asked for mus, so each test opens from the
			// same seat whatever the reset chose.
			round.reset();
			round.getPhaseMachine().setMano(0);
			round.getPhaseMachine().resetTurnSeat();
			Arrays.fill(round.getTurnStates(), TurnState.WAITING);
			round.getTurnStates()[0] = TurnState.MUS;
			return round;
		});
	}

	/** Gives each seat the cards at these deck positions (suits in blocks of ten) and classifies. */
	static void deal(RoundManager round, int[]... hands)
	{
		// Needs four arrays of at least four indices each. An index given twice puts one Card
		// object in two hands.
		for (int seat = 0; seat < 4; seat++)
			for (int slot = 0; slot < 4; slot++)
				round.getPlayer(seat).setCard(round.getDeck().getDeck().get(hands[seat][slot]), slot);
		// Classification runs once, after all sixteen slots are filled, so pares, juego and punto
		// reflect the final hands.
		round.getHandProcessor().evaluateHands();
	}

	/**
	 * value is the bet amount, or -1 for actions that carry none. The connection mode is always
	 * ONLINE.
	 */
	static void act(RoundManager round, PlayerAction action, int seat, int value)
	{
		round.performAction(action, seat, value, ConnectionMode.ONLINE);
	}

	/** Each seat in turn passes (or continues, or says mus). */
	static void each(RoundManager round, PlayerAction action, int... seats)
	{
		// Seats may repeat, so one call can pass through several lances, e.g. 0,1,2,3,0,1,2,3
		// covers grande and then chica.
		for (int seat : seats)
			act(round, action, seat, -1);
	}

	/**
	 * Matches substrings over the whole chat log, so lines from earlier hands of the same round
	 * also count.
	 */
	static boolean logged(RoundManager round, String text)
	{
		for (String line : round.getScreen().getController().getView().getChatLog())
			if (line.contains(text))
				return true;
		return false;
	}

	/**
	 * In the first hand every mus moves the mano on one seat, ending at 1. The discard then runs
	 * 1, 2, 3 and 0, and seat 0, now postre, triggers the redeal.
	 */
	@Test
	void firstHandAllSayMusThenDiscardsRedealOnlyTheChosenCards()
	{
		RoundManager round = newRound();
		each(round, PlayerAction.MUS, 0, 1, 2, 3);
		// On the first hand each mus passes the mano on; the discard starts at the new mano.
		assertEquals(1, round.getPhaseMachine().getMano());
		assertTrue(round.isTurnState(1, TurnState.MUS_DISCARD));

		// Card references are kept before the discard so the checks can tell a replaced card (not
		// the same object) from a kept one.
		Card[][] before = new Card[4][4];
		for (int seat = 0; seat < 4; seat++)
			for (int slot = 0; slot < 4; slot++)
				before[seat][slot] = round.getPlayer(seat).getCard(slot);
		// Only selected cards are thrown: seat 1 throws slot 0, seat 3 slot 3, seat 0 slot 1. Seat
		// 2 selects nothing.
		round.getPlayer(1).getCard(0).setSelected(true);
		act(round, PlayerAction.MUS_DISCARD, 1, -1);
		act(round, PlayerAction.MUS_DISCARD, 2, -1);
		round.getPlayer(3).getCard(3).setSelected(true);
		act(round, PlayerAction.MUS_DISCARD, 3, -1);
		round.getPlayer(0).getCard(1).setSelected(true);
		act(round, PlayerAction.MUS_DISCARD, 0, -1);

		// The postre's discard redeals and the mus is asked again from the mano.
		assertEquals(RoundStage.MUS, round.getPhaseMachine().getPhase());
		assertTrue(round.isTurnState(1, TurnState.MUS));
		assertNotSame(before[1][0], round.getPlayer(1).getCard(0));
		assertSame(before[1][1], round.getPlayer(1).getCard(1));
		for (int slot = 0; slot < 4; slot++)
			assertNotSame(before[2][slot], round.getPlayer(2).getCard(slot), "no card chosen throws all four");
		assertSame(before[3][0], round.getPlayer(3).getCard(0));
		assertNotSame(before[3][3], round.getPlayer(3).getCard(3));
		// Sixteen distinct objects show that no card went to two slots, and every selection has
		// been cleared after the redeal.
		Set<Card> cards = new HashSet<>();
		for (int seat = 0; seat < 4; seat++)
			for (int slot = 0; slot < 4; slot++)
			{
				assertFalse(round.getPlayer(seat).getCard(slot).isSelected());
				cards.add(round.getPlayer(seat).getCard(slot));
			}
		assertEquals(16, cards.size());
		// Seat 2 is "Jugador 3" in the log.
		assertTrue(logged(round, "Jugador 3 se ha descartado de 4"));
		// Second mus round
		assertEquals(2, round.getPlayer(0).getMusRound());
	}

	/**
	 * A seat whose server entry has every card unset must keep its current Card in that slot when
	 * the MUS_REPARTO deal runs.
	 */
	@Test
	void anOnlineDealKeepsTheCardOfASlotTheServerLeftUnset()
	{
		OnlineSession.signIn();
		OnlineGameScreen game = OnlineSession.startCpuGame(false);
		Headless.onRenderThread(() -> {
			RoundManager round = game.getPresenter();
			ArrayList<Competitor> entries = game.getMatchData().getEntries();
			Card kept = round.getPlayer(1).getCard(0);
			// A new entry's cards are all unset (-1).
			Competitor seat1 = entries.set(1, new Competitor("?"));
			round.getDeck().deal(DealPhase.MUS_REPARTO, round.getPlayers(), round.getHandProcessor());
			entries.set(1, seat1);
			assertSame(kept, round.getPlayer(1).getCard(0));
			return null;
		});
	}

	/**
	 * With the hand count at 2, the mus of seats 0, 1 and 2 neither moves the mano nor opens the
	 * discard. Only seat 3's mus does, and the discard then starts at mano 0, unlike the first
	 * hand.
	 */
	@Test
	void laterHandOnlyThePostresMusOpensTheDiscard()
	{
		RoundManager round = newRound();
		round.getScoreTracker().setHandCount(2);
		each(round, PlayerAction.MUS, 0, 1, 2);
		assertTrue(round.isTurnState(3, TurnState.MUS));
		act(round, PlayerAction.MUS, 3, -1);
		assertEquals(0, round.getPhaseMachine().getMano());
		assertTrue(round.isTurnState(0, TurnState.MUS_DISCARD));
	}

	/**
	 * Three fresh rounds. A cut with no bet opens grande with seat 0 to decide. A cut with envido
	 * 2 puts 2 on the bet and seat 1 to answer. An ordago for pointsToWin closes the bet and seat
	 * 1 faces it.
	 */
	@Test
	void cuttingEndsTheMusWithOrWithoutABet()
	{
		RoundManager round = newRound();
		act(round, PlayerAction.CORTO, 0, -1);
		assertEquals(RoundStage.GRANDE, round.getPhaseMachine().getPhase());
		assertTrue(round.isTurnState(0, TurnState.DECISION_PHASE));
		assertTrue(round.getPlayer(0).hasMus());

		round = newRound();
		act(round, PlayerAction.ENVIDO, 0, 2);
		assertEquals(RoundStage.GRANDE, round.getPhaseMachine().getPhase());
		assertEquals(2, round.getGrandeHandler().getBet().getTotalBet());
		assertTrue(round.isTurnState(1, TurnState.RESPONSE));

		round = newRound();
		act(round, PlayerAction.ORDAGO, 0, BaseGameScreen.pointsToWin);
		assertTrue(round.getGrandeHandler().getBet().isClosed());
		assertTrue(round.isTurnState(1, TurnState.ORDAGO));
	}

	/**
	 * Seat 1's refusal passes the answer to its partner, seat 3, and scores nothing yet. Seat 3
	 * raises 2 over 2. Seats 0 and 2 refuse, so team 1 (seats 1 and 3) takes 2, the bet standing
	 * before the raise, not 4.
	 */
	@Test
	void aRefusalGoesToThePartnerThenPaysTheBetBeforeTheRaise()
	{
		RoundManager round = newRound();
		// Both teams have pares, so the hand stops at the pares betting.
		deal(round, new int[] { 9, 19, 29, 0 }, new int[] { 8, 18, 6, 16 }, new int[] { 7, 3, 4, 5 }, new int[] { 10, 20, 13, 14 });
		act(round, PlayerAction.CORTO, 0, -1);
		act(round, PlayerAction.ENVIDO, 0, 2);
		act(round, PlayerAction.NO_QUIERO, 1, -1);
		assertTrue(round.isTurnState(3, TurnState.RESPONSE));
		assertEquals(0, round.getScoreTracker().getTotal(0));
		act(round, PlayerAction.ENVIDO, 3, 2);
		assertTrue(round.isTurnState(0, TurnState.RESPONSE));
		act(round, PlayerAction.NO_QUIERO, 0, -1);
		act(round, PlayerAction.NO_QUIERO, 2, -1);
		assertEquals(2, round.getScoreTracker().getTotal(1));
		assertEquals(RoundStage.CHICA, round.getPhaseMachine().getPhase());
		assertTrue(round.isTurnState(0, TurnState.DECISION_PHASE));
		// A first envido refused pays one.
		act(round, PlayerAction.ENVIDO, 0, 3);
		each(round, PlayerAction.NO_QUIERO, 1, 3);
		assertEquals(1, round.getScoreTracker().getTotal(0));
	}

	@Test
	void anAcceptedEnvidoWaitsForTheCountAndAnAcceptedOrdagoWinsTheJuego()
	{
		RoundManager round = newRound();
		// Seat 1 holds the best grande and chica: three kings and a one.
		deal(round, new int[] { 3, 4, 5, 6 }, new int[] { 9, 19, 29, 0 }, new int[] { 13, 14, 15, 16 }, new int[] { 23, 24, 25, 26 });
		act(round, PlayerAction.CORTO, 0, -1);
		act(round, PlayerAction.ENVIDO, 0, 2);
		// An accepted envido scores nothing when it is accepted. Both totals stay 0 and play moves
		// on to chica.
		act(round, PlayerAction.QUIERO, 1, -1);
		assertEquals(CallState.QUERIDA, round.getGrandeHandler().getBet().getState());
		assertEquals(0, round.getScoreTracker().getTotal(0) + round.getScoreTracker().getTotal(1));
		assertEquals(RoundStage.CHICA, round.getPhaseMachine().getPhase());

		act(round, PlayerAction.ORDAGO, 0, BaseGameScreen.pointsToWin);
		assertTrue(round.isTurnState(1, TurnState.ORDAGO));
		// Seat 1 holds the better chica, so its accepted ordago gives team 1 one juego. The hand
		// then skips to the count, with seat 0 to continue.
		act(round, PlayerAction.QUIERO, 1, -1);
		assertEquals(1, round.getScoreTracker().getResult(1));
		assertEquals(RoundStage.TANTEO, round.getPhaseMachine().getPhase());
		assertTrue(round.isTurnState(0, TurnState.CONTINUE));
	}

	@Test
	void paresAndJuegoAreAnnouncedAndSkippedWhenOnlyOneTeamHasThem()
	{
		RoundManager round = newRound();
		// Only seats 1 and 3 have pares or juego.
		deal(round, new int[] { 0, 3, 4, 5 }, new int[] { 9, 19, 6, 14 }, new int[] { 1, 13, 16, 7 }, new int[] { 8, 17, 26, 15 });
		act(round, PlayerAction.CORTO, 0, -1);
		// Eight passes cover grande and chica. Pares and juego are then only announced, since one
		// team alone holds them.
		each(round, PlayerAction.PASO, 0, 1, 2, 3, 0, 1, 2, 3);
		assertTrue(logged(round, "Jugador 2 SÍ tiene pares"));
		assertTrue(logged(round, "Jugador 1 NO tiene pares"));
		assertTrue(logged(round, "Jugador 4 SÍ tiene juego"));
		assertTrue(logged(round, "Jugador 3 NO tiene juego"));
		// Neither lance is bet: the hand goes straight to the count.
		assertEquals(CallState.NULL, round.getParesHandler().getBet().getState());
		assertEquals(RoundStage.TANTEO, round.getPhaseMachine().getPhase());
		assertTrue(round.isTurnState(0, TurnState.CONTINUE));
	}
}
