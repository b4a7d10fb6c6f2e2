package com.rentaren.musonline.game.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.rentaren.musonline.Headless;
import com.rentaren.musonline.OnlineSession;

class OnlineGameTest
{
	@Test
	void hostSetsUpCpuTableAndTheGameStartsWithTheDeal()
	{
		OnlineSession.signIn();
		OnlineGameScreen game = OnlineSession.startCpuGame(false);
		Headless.onRenderThread(() -> {
			for (int r = 0; r < 4; r++)
				assertEquals(game.getPresenter().getScorer().getDeck().get(game.getMatchData().getEntries().get(0).getTiebreak(r)),
						game.getPresenter().getPlayer(0).getCard(r));
			return null;
		});
		Headless.waitFor(() -> false, 8000);
		System.out.println("ROUND " + Headless.onRenderThread(() -> game.getMatchData().getCurrentRound()) + " turn " + Headless.onRenderThread(() -> game.getPresenter().getPhaseMachine().getTurnSeat()) + " phase " + Headless.onRenderThread(() -> game.getPresenter().getPhaseMachine().getPhase()));
		assertFalse(Headless.onRenderThread(() -> game.getView().getView().getLostEventsWarning().isVisible()));
	}
}
