/*
 * Builds the news panel and renders the screen's news list into a table that scrolls vertically.
 * build must run before showItems, update or refreshNews, because it creates the tables they use;
 * it returns the hidden panel made by panel. showItems rebuilds every row from scratch and
 * switches between the spinner and the list depending on whether the list is empty. RankingTab
 * also uses spinner and panel, so a change to either one changes both tabs.
 */
package com.rentaren.musonline.ui.lobby;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.assets.StyleHelpers;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.game.table.NewsItem;

/**
 * News panel: the list of news items sent by the server, with a spinner while the list is empty.
 */
public class NewsTab
{
	private Table newsTable;
	private ScrollPane scrollPane;
	private Table spinnerTable;
	private Image spinnerImage;
	private MatchScreen screen;

	public NewsTab(MatchScreen screenForNews){
		screen = screenForNews;
	}

	Table build()
	{
		newsTable = new Table();
		newsTable.top();
		scrollPane = new ScrollPane(newsTable, StyleFactory.createEmptyScrollPaneStyle());
		// Scrolling is vertical only.
		scrollPane.setScrollingDisabled(true, false);

		spinnerImage = spinner();
		spinnerTable = new Table();
		spinnerTable.add(spinnerImage).size(MatchScreen.baseWidth*0.15f, MatchScreen.baseHeight*0.09f);

		Table root = panel(scrollPane, spinnerTable);
		// News already in the session, from an earlier visit to the hall, are shown at once.
		showItems();
		return root;
	}

	/** The load icon that spins while a hall panel waits for the server. */
	static Image spinner()
	{
		// A new region is made, so flipping it leaves the atlas region untouched for other users.
		TextureRegion l = new TextureRegion(GameAssets.INSTANCE.restOfImages.getLoadIcon());
		l.flip(true, false);
		Image image = new Image(l);
		image.setColor(Color.GREEN);
		return image;
	}

	/** A hall panel, hidden at first: the background, the content, and the spinner drawn over both. */
	static Table panel(Actor content, Table spinnerTable)
	{
		Table background = new Table();
		// A nine-patch with 10-pixel borders, stretched to the full base size without distorting
		// its corners.
		background.add(new Image(StyleHelpers.createNinePatchDrawable(GameAssets.INSTANCE.restOfImages.getBackgroundPlayer(), 10))).size(MatchScreen.baseWidth, MatchScreen.baseHeight);

		// The spinner is added last, so it draws over the content.
		Stack stack = new Stack();
		stack.add(background);
		stack.add(content);
		stack.add(spinnerTable);
		Table root = new Table();
		// Panels start hidden, and the caller has to show them.
		root.setVisible(false);
		root.top();
		root.padTop(MatchScreen.unitSize*0.8f);
		root.add(stack).size(MatchScreen.baseWidth, MatchScreen.baseHeight);
		return root;
	}

	private void showItems()
	{
		// An empty list shows only the spinner; once there is at least one item, the spinner hides
		// and the list shows.
		spinnerTable.setVisible(screen.getNewsList().isEmpty());
		scrollPane.setVisible(!screen.getNewsList().isEmpty());
		// Cleared first, so calling this again replaces the rows instead of appending to them.
		newsTable.clear();
		for (NewsItem item : screen.getNewsList())
		{
			Label title = new Label(item.getTitle(), StyleFactory.createPlainLabelStyle());
			title.setColor(Color.ORANGE);
			Label date = new Label(item.getDate(), StyleFactory.createDefaultLabelStyle());
			date.setColor(Color.LIGHT_GRAY);
			Label text = new Label(item.getText(), StyleFactory.createDefaultLabelStyle());
			text.setWrap(true);
			text.setAlignment(Align.left);
			// Each item takes two rows: the title and the date side by side, then the text
			// spanning both columns. Title 0.6 plus date 0.3 gives 0.9 of the base width, the same
			// width as the text row below.
			newsTable.add(title).width(MatchScreen.baseWidth*0.6f).left().padLeft(MatchScreen.baseWidth*0.03f);
			newsTable.add(date).width(MatchScreen.baseWidth*0.3f).right();
			newsTable.row();
			newsTable.add(text).width(MatchScreen.baseWidth*0.9f).colspan(2).padBottom(MatchScreen.baseHeight*0.03f);
			newsTable.row();
		}
	}

	public void update()
	{
		// spinnerImage is null until build runs, so earlier calls do nothing; each call turns the
		// image 5 degrees clockwise.
		if(spinnerImage != null && spinnerTable.isVisible())
		{
			spinnerImage.setOrigin(spinnerImage.getWidth()/2f, spinnerImage.getHeight()/2f);
			spinnerImage.rotateBy(-5f);
		}
	}

	/**
	 * Rebuilds the list from the session. A news version not seen before is stored and opens the
	 * panel.
	 */
	public void refreshNews()
	{
		showItems();
		// Any difference from the stored version counts, not only a newer one. The new value is
		// stored before the panel opens, so it opens once per version.
		if (!screen.getNewsVersion().equals(Settings.getNewsVersion()))
		{
			Settings.setNewsVersion(screen.getNewsVersion());
			screen.getMenuPanels().showNews(true);
		}
	}
}
