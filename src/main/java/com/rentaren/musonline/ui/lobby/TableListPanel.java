/*
 * Builds a lobby panel that lists the players in a match screen's entries: each row has an avatar,
 * a name, a status text and an invite button, drawn over a full-size background with a loading
 * spinner on top. build() must run before the other public methods, because it creates the row
 * table that the scroll pane wraps and creates the spinner. refresh() shows the spinner and, once
 * the connection, player and entries are available, swaps in a rebuilt list of rows. spin() turns
 * the spinner a step each time it is called.
 */
package com.rentaren.musonline.ui.lobby;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.assets.StyleHelpers;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.tournament.Competitor;
import com.rentaren.musonline.tournament.Score;

public class TableListPanel
{
	private static final float unit = MatchScreen.baseHeight/40;

	private List<String> tableNames;
	private List<String> playerNames;
	private VerticalGroup rowGroup;
	private Table rowTable;
	private ScrollPane scrollPane;
	private Table spinnerTable;
	private Image spinnerImage;
	private MatchScreen screen;

	public TableListPanel(MatchScreen screenForPlayers){
		screen = screenForPlayers;
	}

	private void initLists()
	{
		createScrollPane();
		tableNames = new List<String>(StyleFactory.createPurpleListStyle(screen.getSkin()));
		playerNames = new List<String>(StyleFactory.createPurpleListStyle(screen.getSkin()));
		rowGroup = new VerticalGroup();
	}

	private Table createImageTable()
	{
		Image fondo = new Image(StyleHelpers.createNinePatchDrawable(GameAssets.INSTANCE.restOfImages.getBackgroundPlayer(), 10));
		Table imagen = new Table();
		imagen.setDebug(false);
		imagen.setVisible(true);
		imagen.add(fondo).size(MatchScreen.baseWidth, MatchScreen.baseHeight);
		return imagen;
	}
	
	private void initSpinner()
	{
		TextureRegion loadIcon = new TextureRegion(GameAssets.INSTANCE.restOfImages.getLoadIcon());
		// Mirrored horizontally before use, so the spinner shows the icon flipped left to right.
		loadIcon.flip(true, false);
		spinnerImage = new Image(loadIcon);
		spinnerImage.setColor(Color.GREEN);
		spinnerTable = new Table();
		spinnerTable.add(spinnerImage).size(MatchScreen.baseWidth*0.15f, MatchScreen.baseHeight*0.09f);
	}

	private void createScrollPane()
	{
		// Every drawable is null, so the pane draws no background and no scroll bars of its own.
		ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle(null, null, null, null, null);
		scrollPane = new ScrollPane(rowTable, scrollPaneStyle);
		scrollPane.setVisible(true);
		// Only vertical scrolling is allowed; rows never scroll sideways.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFadeScrollBars(true);
		scrollPane.layout();
	}
	
	/**
	 * Checks run in order inTournament, inGame, then table, so an entry in a game never shows the
	 * plain "Mesa" text. The table is a zero-based index shown one-based: 0 gives "Mesa 1".
	 * A negative table on an entry in no game and no tournament gives an empty status.
	 */
	private String statusText(Score p){
		String status = "";

		if (p.isInTournament()) {
			status = "[RED]En torneo[RED]";
		}else if (p.isInGame()) {
			status = "[RED]Partida - Mesa "+(p.getTable()+1)+"[RED]";
		}else if(p.getTable()>=72)
		{
			status = "[GREEN]En torneo "+"[GREEN]";
		}else if(p.getTable()>=0)
		{
			status = "[GREEN]Mesa " + (p.getTable()+1) + "[GREEN]";
		}
		
		return status;
	}

	private Table createRow(final Competitor ownPlayer, Score p)
	{
		String status = statusText(p);
		final String playerName	= p.getName();
		int icon = p.getUserIcon();

		Image avatarImage = new Image(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getAvatarRegion(icon, 0)));
		Label name = new Label(playerName, StyleFactory.createDefaultLabelStyle());
		Label statusLabel = new Label(status, StyleFactory.createDefaultLabelStyle());
		statusLabel.setAlignment(Align.center);
		ImageButton inviteButton = new ImageButton(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getSendInvitationIcon()));
		// On the viewer's own row (connection player id equal to the row's name) the button is
		// hidden and gets no listener.
		if(!screen.getConnection().getPlayer().getId().equals(playerName))
		{
			inviteButton.addListener(new ChangeListener(){
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					if(screen.getConnection()!=null && screen.getConnection().isSocketConnected())
					{
						// A table of -1 sends nothing and only shows the dialog's not-sent state.
						if(ownPlayer.getTable() != -1)
						{
							@SuppressWarnings("unchecked")
							ArrayList<Score> users = (ArrayList<Score>) screen.getPlayerEntries().clone();
							// free seats left at the competitor's table
							int freeSeats=4;
							// Seats start at 4 and drop by one per entry at the competitor's
							// table: three entries at table 2 leave 1 free seat, which is sent
							// with the invitation.
							for (Score p : users)
								if(p.getTable() == ownPlayer.getTable())
									freeSeats--;
							screen.getDialogs().getInvitationDialog().showSentState(true);
							screen.getConnection().sendInvitationGame(ownPlayer.getName(), playerName, ownPlayer.getTable(), freeSeats);
						}else {
							screen.getDialogs().getInvitationDialog().showSentState(false);
						}
					}
				}
			});
			
		}
		else 
			inviteButton.setVisible(false);
		
		Table rowContent = new Table();
		rowContent.setDebug(false);
		rowContent.add(avatarImage).size(MatchScreen.baseWidth*0.06f, MatchScreen.baseHeight*0.038f).left();
		rowContent.add(name).width(MatchScreen.baseWidth*0.5f).left().padLeft(MatchScreen.baseWidth*0.02f).left();
		rowContent.add(statusLabel).width(MatchScreen.baseWidth*0.3f).left().padRight(MatchScreen.baseWidth*0.01f).center();
		rowContent.add(inviteButton).size(MatchScreen.baseWidth*0.06f, MatchScreen.baseHeight*0.032f).right();
		NinePatchDrawable rowBackground = StyleHelpers.createNinePatchDrawable(GameAssets.INSTANCE.restOfImages.getRoundLightGrey(), 10);
		Table backgroundTable = new Table();
		backgroundTable.setDebug(false);
		backgroundTable.add(new Image(rowBackground));
		// A Stack draws its children in the order added, so the grey nine-patch sits under the row
		// content.
		Stack rowStack = new Stack();
		rowStack.add(backgroundTable);
		rowStack.add(rowContent);
		Table row = new Table();
		row.setDebug(false);
		row.add(rowStack).size(MatchScreen.baseWidth*0.98f, MatchScreen.baseHeight*0.042f);
		return row;
	}


	Table build()
	{
		// Must be created before initLists(), because createScrollPane() wraps rowTable; built
		// later, the pane would hold no widget and rows added by refresh() would not appear.
		rowTable = new Table();
		rowTable.top();
		initLists();
		initSpinner();
		// Layers from bottom to top: background image, scroll pane of rows, spinner.
		Stack panelStack = new Stack();
		panelStack.setVisible(true);
		panelStack.add(createImageTable());
		panelStack.add(scrollPane);
		panelStack.add(spinnerTable);
		Table panelTable	= new Table();
		// Returned hidden, so the panel draws nothing until something makes it visible.
		panelTable.setVisible(false);
		panelTable.setDebug(false);
		panelTable.top();
		panelTable.padTop(MatchScreen.unitSize*0.8f);
		panelTable.add(panelStack).size(MatchScreen.baseWidth, MatchScreen.baseHeight);
		return panelTable;
	}

	public void spin()
	{
		// Does nothing before build() has created the spinner, or while refresh() has hidden it.
		if(spinnerImage != null && spinnerTable.isVisible())
		{
			spinnerImage.setOrigin(spinnerImage.getWidth()/2f, spinnerImage.getHeight()/2f);
			// Rotates about the image centre set just above; at -5 degrees per call, 72 calls make
			// one full turn.
			spinnerImage.rotateBy(-5f);
		}
	}

	public void refresh() 
	{
		// The spinner stays up and the list stays hidden unless every check below passes,
		// including an empty entries list.
		spinnerTable.setVisible(true);
		scrollPane.setVisible(false);
		
		if(tableNames != null)
		if(screen.getConnection()!=null && screen.getConnection().isSocketConnected())	if(screen.getConnection().getPlayer()!= null) if(screen.getPlayerEntries()!=null) if(screen.getPlayerEntries().size()>0)
		{
			spinnerTable.setVisible(false);
			scrollPane.setVisible(true);
			Competitor ownPlayer = new Competitor(screen.getConnection().getPlayer());
			@SuppressWarnings("unchecked")
			ArrayList<Score> playerEntries = (ArrayList<Score>) screen.getPlayerEntries().clone();
			// Old rows are removed first, so repeated refreshes do not pile up duplicates.
			rowTable.clear();
			rowTable.padTop(MatchScreen.baseHeight*0.01f);
			// Entries whose name contains "CPU" get no row.
			for(int i=0; i<playerEntries.size(); i++)
				if(!playerEntries.get(i).getName().contains("CPU"))
				{
					Table row = createRow(ownPlayer, playerEntries.get(i));
					// Each row goes on its own line of rowTable, with a gap below it of 1% of the
					// base height.
					rowTable.add(row).padBottom(MatchScreen.baseHeight*0.01f);
					rowTable.row();
				}
		}
	}
}
