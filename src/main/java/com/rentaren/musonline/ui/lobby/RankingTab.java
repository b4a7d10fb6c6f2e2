/*
 * Builds the ranking panel and drives it from two select boxes. Either choice calls
 * requestRanking, which turns the season index into a ranking number and either shows the
 * session's copy at once or asks the server for it. refreshRanking reads the session's current
 * ranking and order and fills PointsTable or GamesTable, chosen by perfectPair. The panel and its
 * spinner come from NewsTab's shared helpers, and build must run before update or refreshRanking.
 */
package com.rentaren.musonline.ui.lobby;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import java.util.ArrayList;

import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.tournament.Division;
import com.rentaren.musonline.tournament.Tournament;

/**
 * Ranking panel: a season and order choice above the ranking the server sends, in PointsTable
 * for the seasons and in GamesTable for the quick tournaments (ranking 100).
 */
public class RankingTab
{
	private MatchScreen screen;
	private PointsTable pointsTable;
	private GamesTable gamesTable;
	private boolean perfectPair;
	private SelectBox<String> seasonBox;
	private SelectBox<String> orderBox;
	private Label titleLabel;
	private Table listTable;
	private ScrollPane scrollPane;
	private Table spinnerTable;
	private Image spinnerImage;

	public RankingTab(MatchScreen screenForRanking){
		screen = screenForRanking;
		// Starts true, so the points table is used until setPerfectPair changes it.
		perfectPair = true;
	}

	Table build()
	{
		pointsTable = new PointsTable(screen, this);
		gamesTable = new GamesTable(screen, this);

		// Entry i is season 10 - i; the last entry is the quick-tournament ranking.
		String[] seasons = new String[12];
		for (int i = 0; i < 11; i++)
			seasons[i] = "Temporada " + (10 - i);
		seasons[11] = "Torneo rápido";
		seasonBox = new SelectBox<String>(StyleFactory.createSelectBoxStyle(screen.getSkin()));
		seasonBox.setItems(seasons);
		orderBox = new SelectBox<String>(StyleFactory.createSelectBoxStyle(screen.getSkin()));
		orderBox.setItems("Puntos", "Ratio");
		// One listener serves both boxes, so changing either one re-requests with the current pair
		// of choices.
		ChangeListener choice = new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				requestRanking();
			}
		};
		seasonBox.addListener(choice);
		orderBox.addListener(choice);

		titleLabel = new Label("", StyleFactory.createDefaultLabelStyle());
		titleLabel.setColor(Color.LIGHT_GRAY);
		listTable = new Table();
		listTable.top();
		scrollPane = new ScrollPane(listTable, StyleFactory.createEmptyScrollPaneStyle());
		scrollPane.setScrollingDisabled(true, false);

		Table content = new Table();
		content.top().padTop(MatchScreen.baseHeight*0.02f);
		content.add(seasonBox).size(MatchScreen.baseWidth*0.45f, MatchScreen.baseHeight*0.045f).padRight(MatchScreen.baseWidth*0.02f);
		content.add(orderBox).size(MatchScreen.baseWidth*0.3f, MatchScreen.baseHeight*0.045f);
		content.row();
		content.add(titleLabel).colspan(2).padTop(MatchScreen.baseHeight*0.01f);
		content.row();
		content.add(scrollPane).colspan(2).size(MatchScreen.baseWidth, MatchScreen.baseHeight*0.8f);

		spinnerImage = NewsTab.spinner();
		spinnerTable = new Table();
		spinnerTable.add(spinnerImage).size(MatchScreen.baseWidth*0.15f, MatchScreen.baseHeight*0.09f);
		return NewsTab.panel(content, spinnerTable);
	}

	/**
	 * A ranking already received is shown again from the session; any other is asked for.
	 */
	private void requestRanking()
	{
		// Example: index 0 gives ranking 10, index 10 gives ranking 0, and index 11 gives 100.
		int ranking = seasonBox.getSelectedIndex() == 11 ? 100 : 10 - seasonBox.getSelectedIndex();
		// The order index is used as it is: 0 for Puntos and 1 for Ratio, following the item
		// order.
		int order = orderBox.getSelectedIndex();
		if (screen.getSession().getRanking(ranking, order) != null)
		{
			// perfectPair is set only on this cached path; a ranking requested from the server
			// does not change it here.
			setPerfectPair(ranking != 100);
			screen.showRanking(ranking, order);
		}
		else
			screen.getConnection().sendRankingPlayers(ranking, order);
	}

	public void setPerfectPair(boolean perfectPair)
	{
		this.perfectPair = perfectPair;
	}

	public void update()
	{
		// Does nothing before build; each call turns the spinner 5 degrees clockwise.
		if(spinnerImage != null && spinnerTable.isVisible())
		{
			spinnerImage.setOrigin(spinnerImage.getWidth()/2f, spinnerImage.getHeight()/2f);
			spinnerImage.rotateBy(-5f);
		}
	}

	/**
	 * Shows the current ranking of the session. The tables only append rows, so they are cleared
	 * first.
	 */
	public void refreshRanking()
	{
		Tournament session = screen.getSession();
		ArrayList<Division> entries = session.getRanking(session.getCurrentRanking(), session.getCurrentOrder());
		// A ranking not yet in the session keeps the spinner up and returns before the title or
		// the list is touched.
		spinnerTable.setVisible(entries == null);
		scrollPane.setVisible(entries != null);
		if (entries == null)
			return;
		titleLabel.setText(session.getLastRankingUpdate());
		// listTable holds only the single table chosen below, so clearing it drops the one shown
		// before.
		listTable.clear();
		// The choice follows perfectPair, not the ranking number, so perfectPair must be set
		// before this runs.
		if (perfectPair)
		{
			pointsTable.getRoot().clear();
			pointsTable.fillRows(entries);
			listTable.add(pointsTable.getRoot());
		}
		else
		{
			gamesTable.getRoot().clear();
			gamesTable.fillRows(entries);
			listTable.add(gamesTable.getRoot());
		}
	}
}
