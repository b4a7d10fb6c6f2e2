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
	private Table highlightTable;
	private Image highlightImage;
	private MatchScreen screen;

	public TableListPanel(MatchScreen screenForTable){
		screen = screenForTable;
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
	
	private void initHighlight()
	{
		TextureRegion l = new TextureRegion(GameAssets.INSTANCE.restOfImages.getLoadIcon());
		l.flip(true, false);
		highlightImage = new Image(l);
		highlightImage.setColor(Color.GREEN);
		highlightTable = new Table();
		highlightTable.add(highlightImage).size(MatchScreen.baseWidth*0.15f, MatchScreen.baseHeight*0.09f);
	}

	private void createScrollPane()
	{
		// All drawables are null, so the pane draws no background or scroll bars.
		ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle(null, null, null, null, null);
		scrollPane = new ScrollPane(rowTable, scrollPaneStyle);
		scrollPane.setVisible(true);
		// Scrolling is vertical only.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFadeScrollBars(true);
		scrollPane.layout();
	}
	
	/**
	 * Checks run in order hidden, locked, then points, so a locked entry never shows the plain
	 * "Mesa" text. Points act as a zero-based table index shown one-based: 0 gives "Mesa 1".
	 * Negative points on an unlocked, unhidden entry give an empty status.
	 */
	private String statusText(Score p){
		String status = "";

		if (p.isHidden()) {
			status = "[RED]En torneo[RED]";
		}else if (p.isLocked()) {
			status = "[RED]Partida - Mesa "+(p.getPoints()+1)+"[RED]";
		}else if(p.getPoints()>=72)
		{
			status = "[GREEN]En torneo "+"[GREEN]";
		}else if(p.getPoints()>=0)
		{
			status = "[GREEN]Mesa " + (p.getPoints()+1) + "[GREEN]";
		}
		
		return status;
	}

	private Table createRow(final Competitor c, Score p)
	{
		String status = statusText(p);
		final String playerName	= p.getLabel();
		int bnd = p.getRank();

		Image run = new Image(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getCardRegion(bnd, 0)));
		Label name = new Label(playerName, StyleFactory.createDefaultLabelStyle());
		Label stat = new Label(status, StyleFactory.createDefaultLabelStyle());
		stat.setAlignment(Align.center);
		ImageButton example = new ImageButton(new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getSendInvitationIcon()));
		// The user's own row gets no join button.
		if(!screen.getConnection().getPlayer().getName().equals(playerName))
		{
			example.addListener(new ChangeListener(){
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					// The connection is checked when the button is clicked, not when the row is
					// built.
					if(screen.getConnection()!=null && screen.getConnection().isSocketConnected())
					{
						if(c.getRank() != -1)
						{
							@SuppressWarnings("unchecked")
							ArrayList<Score> scores = (ArrayList<Score>) screen.getPlayerEntries().clone();
							// free seats left at the competitor's table
							int idxs=4;
							for (Score p : scores)
								if(p.getPoints() == c.getRank())
									idxs--;
							screen.getDialogs().getRoomHandler().showSentState(true);
							screen.getConnection().sendInvitationGame(c.getClub(), playerName, c.getRank(), idxs);
						}else {
							screen.getDialogs().getRoomHandler().showSentState(false);
						}
					}
				}
			});
			
		}
		else 
			example.setVisible(false);
		
		Table playerF = new Table();
		playerF.setDebug(false);
		playerF.add(run).size(MatchScreen.baseWidth*0.06f, MatchScreen.baseHeight*0.038f).left();
		playerF.add(name).width(MatchScreen.baseWidth*0.5f).left().padLeft(MatchScreen.baseWidth*0.02f).left();
		playerF.add(stat).width(MatchScreen.baseWidth*0.3f).left().padRight(MatchScreen.baseWidth*0.01f).center();
		playerF.add(example).size(MatchScreen.baseWidth*0.06f, MatchScreen.baseHeight*0.032f).right();
		NinePatchDrawable k = StyleHelpers.createNinePatchDrawable(GameAssets.INSTANCE.restOfImages.getRoundLightGrey(), 10);
		Table bkt = new Table();
		bkt.setDebug(false);
		bkt.add(new Image(k));
		Stack rt = new Stack();
		rt.add(bkt);
		rt.add(playerF);
		Table row = new Table();
		row.setDebug(false);
		row.add(rt).size(MatchScreen.baseWidth*0.98f, MatchScreen.baseHeight*0.042f);
		return row;
	}


	Table build()
	{
		// rowTable must exist before initLists(), because createScrollPane() wraps it. Creating it
		// later would leave the scroll pane with no content.
		rowTable = new Table();
		rowTable.top();
		initLists();
		initHighlight();
		// Stack draws later children on top, so the spinner overlays the rows and the rows overlay
		// the panel background.
		Stack tableSt = new Stack();
		tableSt.setVisible(true);
		tableSt.add(createImageTable());
		tableSt.add(scrollPane);
		tableSt.add(highlightTable);
		Table tableT	= new Table();
		tableT.setVisible(false);
		tableT.setDebug(false);
		tableT.top();
		tableT.padTop(MatchScreen.unitSize*0.8f);
		tableT.add(tableSt).size(MatchScreen.baseWidth, MatchScreen.baseHeight);
		return tableT;
	}

	public void spin()
	{
		if(highlightImage != null && highlightTable.isVisible())
		{
			// The origin is reset on every call because layout may change the image size. Each
			// call turns the image a further 5 degrees clockwise.
			highlightImage.setOrigin(highlightImage.getWidth()/2f, highlightImage.getHeight()/2f);
			highlightImage.rotateBy(-5f);
		}
	}

	public void refresh() 
	{
		// The spinner shows by default. It only gives way to the list once the list is built, the
		// user is logged in and there is at least one entry; otherwise old rows stay hidden.
		highlightTable.setVisible(true);
		scrollPane.setVisible(false);
		
		if(tableNames != null)
		if(screen.getConnection()!=null && screen.getConnection().isSocketConnected())	if(screen.getConnection().getPlayer()!= null) if(screen.getPlayerEntries()!=null) if(screen.getPlayerEntries().size()>0)
		{
			highlightTable.setVisible(false);
			scrollPane.setVisible(true);
			Competitor c = new Competitor(screen.getConnection().getPlayer());
			@SuppressWarnings("unchecked")
			ArrayList<Score> playerEntries = (ArrayList<Score>) screen.getPlayerEntries().clone();
			rowTable.clear();
			rowTable.padTop(MatchScreen.baseHeight*0.01f);
			// Entries whose label contains "CPU" get no row.
			for(int i=0; i<playerEntries.size(); i++)
				if(!playerEntries.get(i).getLabel().contains("CPU"))
				{
					Table p = createRow(c, playerEntries.get(i));
					rowTable.add(p).padBottom(MatchScreen.baseHeight*0.01f);
					rowTable.row();
				}
		}
	}
}
