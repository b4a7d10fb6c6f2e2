package com.rentaren.musonline.tournament;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.rentaren.musonline.Headless;
import com.rentaren.musonline.OnlineSession;
import com.rentaren.musonline.game.screen2.MatchScreen;
import com.rentaren.musonline.ui.seat.SeatWidget;

/** Job 23: a seat of a quick tournament, taken from its panel and left from the own card before it starts. */
class TournamentTest
{
	@Test
	void takeATournamentSeatAndLeave()
	{
		OnlineSession.signIn();
		MatchScreen hall = (MatchScreen) Headless.game().getScreen();
		SeatWidget seat = Headless.onRenderThread(() -> {
			SeatWidget free = OnlineSession.find(hall.getStage().getRoot(), SeatWidget.class, w -> w.getRow() >= 72
					&& hall.getPlayerEntries().stream().noneMatch(s -> s.getPoints() == w.getRow() && s.getBonus() == w.getCol()));
			free.getChildren().first().fire(new ChangeEvent());
			return free;
		});
		assertTrue(Headless.waitFor(() -> hall.getConnection().getPlayer().getRank() >= 72
				&& !seat.getChildren().first().isVisible(), 10000));
		// Before the tournament starts, the own card on the seat stands the user up.
		Headless.onRenderThread(() -> seat.getChildren().get(1).fire(new ChangeEvent()));
		assertTrue(Headless.waitFor(() -> hall.getConnection().getPlayer().getRank() == -1, 10000));
	}
}
