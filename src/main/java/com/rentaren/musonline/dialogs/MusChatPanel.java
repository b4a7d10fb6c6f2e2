/*
 * Creates a game view's score boxes, icon button row, chat composer with emoji grid and
 * canned-phrase panel. It writes the shared widgets into fields of the given GameView and returns
 * their root tables. Typed text and emoji clicks both update a private draft held as three
 * parallel strings plus a counter, and the send button passes the encoded draft to the online
 * screen. The icon listeners swap drawables and visibility so that opening the chat composer or
 * the phrase panel hides the other. hideAll, refreshVisibility and updateScores work on widgets
 * made in buildControls, so that method must run first.
 */
package com.rentaren.musonline.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import com.rentaren.musonline.assets.EmojiAtlas;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.assets.StyleHelpers;
import com.rentaren.musonline.game.screen.OnlineGameScreen;

import java.util.ArrayList;

/**
 * Builds the score header, the button bar, the chat input with its emoji grid and the quick-phrase
 * panel for a game view, and stores the widgets in fields of screen. Listeners read
 * screen.phrasePanel, screen.chatInputTable and screen.keyboardButton when they fire, so all three build
 * methods must run before the user can interact.
 */
public class MusChatPanel {

	/**
	 * The GameView whose widget fields this class fills and whose mode, seat and windows the
	 * listeners read.
	 */
	private GameView screen;
	private Skin skin;
	/**
	 * The draft as it will be sent: typed characters as they are and each emoji in its tagged
	 * form, so it is usually longer than the field's text.
	 */
	private String encodedMessage;
	private String symbolMarkers;
	/**
	 * The field text as of the last sync; the capture listener compares it with the new text to
	 * find what was edited.
	 */
	private String shownMessage;
	/**
	 * Not the field's cursor: each update in this class sets it to the number of symbols in
	 * shownMessage, and it bounds the edit search.
	 */
	private int caretIndex;
	private Label gamesLabel;
	private Label stonesLabel;
	private Label[] gameCountLabels;
	private Label[] stoneCountLabels;
	private Label[] separatorLabels;
	/**
	 * Indexes 0 and 2 sit under the left count of the games and stones boxes, 1 and 3 under the
	 * right count.
	 */
	private Image[] cardImages;
	/**
	 * Kept so updateScores can resize each marker cell to the width of the count above it.
	 */
	private Cell[] cardCells;

	/**
	 * Starts with an empty draft; no widget exists until the build methods run.
	 */
	MusChatPanel(GameView screen, Skin skin) {
		this.screen = screen;
		this.skin = skin;
		this.encodedMessage = "";
		this.symbolMarkers = "";
		this.shownMessage = "";
		this.caretIndex = 0;
	}
	/**
	 * Every quick-phrase button is made here, so all of them share this style and tint.
	 */
	private TextButton makeButton (String label) {
		TextButton button = new TextButton(label, StyleFactory.createInvertedRoundButtonStyle(skin));
		styleButton(button);
		return button;
	}
	/**
	 * Resets the field and all four trackers as a set, since encodedLength indexes symbolMarkers
	 * by positions in shownMessage and any mismatch would splice the wrong span.
	 */
	private void clearInput() {
		caretIndex = 0;
		encodedMessage = "";
		screen.inputField.setText("");
		symbolMarkers = "";
		shownMessage = "";
	}
	/**
	 * The length of the encoded form of the field's first symbols: 1 for a typed character and
	 * 11 for an emoji, 7 for "/e//iE/", 3 for "/e/" and the 1 character replaceEmojis returns.
	 */
	private int encodedLength(int symbols) {
		int length = 0;
		for (int i = 0; i < symbols; i++) {
			length += symbolMarkers.charAt(i) == '1' ? 11 : 1;
		}
		return length;
	}
	private boolean sendMessage(String message) {
		// The limit counts symbols in symbolMarkers, not characters of the encoded text. Fifty emojis
		// pass this check although their encoded form is 550 characters long. When the message is
		// refused, the invite window is shown and the draft is kept.
		if (!symbolMarkers.isEmpty() && symbolMarkers.length() <= 50) {
			((OnlineGameScreen) screen.getGameScreen()).sendChatMessage(message);
			return true;
		}
		else {
			if (!screen.inviteWindow.isVisible()) {
				screen.inviteWindow.setVisible(true);
			}
			return false;
		}
	}
	/**
	 * Sets the actor's color, which scene2d multiplies into its drawing, to a blue of 155/255 at
	 * 92% alpha.
	 */
	private void styleButton (Actor button) {
		button.setColor(0, 0, 155 / 255f, 0.92f);
	}
	/**
	 * Lays out two score boxes side by side above a row of four icon buttons and returns the
	 * enclosing table, creating the label and marker arrays the other methods use.
	 */
	Table buildControls() {
		final TextureRegionDrawable scoreBack = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getScoreboard());
		final NinePatchDrawable cardBack = StyleHelpers.createNinePatchDrawable(GameAssets.INSTANCE.restOfImages.getFrame1(), 1);
		final Image backGames = new Image(scoreBack);
		final Image backStones = new Image(scoreBack);
		cardImages = new Image[4];
		for (int k = 0; k < 4; k++) {
			cardImages[k] = new Image(cardBack);
		}
		int seat = screen.getGameScreen().getController().getSeatIndex();
		// Even seats show the marker under the left count of each box, odd seats under the right
		// one; refreshVisibility repeats this rule.
		cardImages[0].setVisible(seat == 0 || seat == 2);
		cardImages[1].setVisible(seat == 1 || seat == 3);
		cardImages[2].setVisible(seat == 0 || seat == 2);
		cardImages[3].setVisible(seat == 1 || seat == 3);
		cardCells = new Cell[4];
		// Empty until updateScores gives it text.
		gamesLabel = new Label("", StyleFactory.createScaledLabelStyle());
		gamesLabel.setAlignment(Align.center);
		stonesLabel = new Label("", StyleFactory.createScaledLabelStyle());
		stonesLabel.setAlignment(Align.center);
		gameCountLabels = new Label[2];
		stoneCountLabels = new Label[2];
		separatorLabels = new Label[2];

		gameCountLabels[0] = new Label("", StyleFactory.createScaledLabelStyle());
		gameCountLabels[0].setAlignment(Align.center);
		gameCountLabels[1] = new Label("", StyleFactory.createScaledLabelStyle());
		gameCountLabels[1].setAlignment(Align.center);
		separatorLabels[0] = new Label(" - ", StyleFactory.createScaledLabelStyle());
		separatorLabels[0].setAlignment(Align.center);
		separatorLabels[1] = new Label(" - ", StyleFactory.createScaledLabelStyle());
		separatorLabels[1].setAlignment(Align.center);
		stoneCountLabels[0] = new Label("", StyleFactory.createScaledLabelStyle());
		stoneCountLabels[0].setAlignment(Align.center);
		stoneCountLabels[1] = new Label("", StyleFactory.createScaledLabelStyle());
		stoneCountLabels[1].setAlignment(Align.center);
		Table gamesBackTable = new Table();
		gamesBackTable.add(backGames).size(150f, 55.172413f);

		Table gamesTable = new Table();
		gamesTable.setDebug(false);
		// Row one spans all five columns; row two puts the counts in columns 1 and 3 around a thin
		// separator, and row three puts the markers in those same columns so each sits under its
		// count.
		gamesTable.add(gamesLabel).width(135f).colspan(5);
		gamesTable.row();
		gamesTable.add(new Actor()).width(22.5f);
		gamesTable.add(gameCountLabels[0]).width(22.5f);
		gamesTable.add(separatorLabels[0]).width(2.25f);
		gamesTable.add(gameCountLabels[1]).width(22.5f);
		gamesTable.add((new Actor())).width(22.5f);
		gamesTable.row();
		gamesTable.add((new Actor())).width(22.5f);
		cardCells[0] = gamesTable.add(cardImages[0]).height(.4f).top();
		gamesTable.add((new Actor())).width(2.25f);
		cardCells[1] = gamesTable.add(cardImages[1]).height(.4f).top();
		gamesTable.add((new Actor())).width(22.5f);

		// A Stack draws children in the order added, so the scoreboard image lies behind the text
		// table.
		Stack gamesStacked = new Stack();
		gamesStacked.add(gamesBackTable);
		gamesStacked.add(gamesTable);

		Table stonesBackTable = new Table();
		stonesBackTable.add(backStones).size(150f, 55.172413f);

		Table stonesTable = new Table();
		stonesTable.setDebug(false);		
		stonesTable.add(stonesLabel).width(135f).colspan(5);
		stonesTable.row();
		stonesTable.add(new Actor()).width(22.5f);
		stonesTable.add(stoneCountLabels[0]).width(22.5f);
		stonesTable.add(separatorLabels[1]).width(2.25f);
		stonesTable.add(stoneCountLabels[1]).width(22.5f);
		stonesTable.add((new Actor())).width(22.5f);
		stonesTable.row();
		stonesTable.add((new Actor())).width(22.5f);
		cardCells[2] = stonesTable.add(cardImages[2]).height(.4f).top();
		stonesTable.add((new Actor())).width(2.25f);
		cardCells[3] = stonesTable.add(cardImages[3]).height(.4f).top();
		stonesTable.add((new Actor())).width(22.5f);

		Stack stonesStacked = new Stack();
		stonesStacked.add(stonesBackTable);
		stonesStacked.add(stonesTable);

		Table scoreTotalTable = new Table();
		scoreTotalTable.setDebug(false);
		scoreTotalTable.add(gamesStacked).left();
		// Two 150-wide boxes around a 150-wide gap give a 450-wide row, the same width as the
		// button bar below.
		scoreTotalTable.add((new Actor())).width(150f);
		scoreTotalTable.add(stonesStacked).right();

		TextureRegion toggleTR = GameAssets.INSTANCE.restOfImages.getExitButtonUp();
		TextureRegionDrawable toggleTRD = new TextureRegionDrawable(toggleTR);
		screen.toggleButton = new Button(toggleTRD);
		screen.toggleButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Plays the click sound and leaves showing or hiding the chat to the view.
				Settings.playButtonSound();
				screen.toggleChat();
			}
						 
		});

		TextureRegion phrasesTR = GameAssets.INSTANCE.restOfImages.getSpeakUp();
		TextureRegionDrawable phrasesTRD = new TextureRegionDrawable(phrasesTR);
		screen.phrasesButton = new Button(phrasesTRD);
		screen.phrasesButton.setVisible(true);
		
		screen.phrasesButton.addListener(new ChangeListener() {
			@Override
		    public void changed(ChangeEvent event, Actor actor) {
				TextureRegion keyboardTR;
				TextureRegion phrasesTR;
				TextureRegionDrawable keyboardTRD;
				TextureRegionDrawable phrasesTRD;
				Settings.playButtonSound();
				// Outside ONLINE mode a press only plays the sound.
				if (screen.getGameScreen().getMode() == GameConstants.ConnectionMode.ONLINE) {
					// Closing resets the icon; opening first hides the chat input and resets the
					// keyboard icon, so opening phrases closes the composer.
					if (screen.phrasePanel.isVisible()) {
			        	phrasesTR = GameAssets.INSTANCE.restOfImages.getSpeakUp();
		        		phrasesTRD = new TextureRegionDrawable(phrasesTR);
		        		screen.phrasesButton.getStyle().up = phrasesTRD;
			        }
					else {
						screen.chatInputTable.setVisible(false);
						keyboardTR = GameAssets.INSTANCE.restOfImages.getKeyboardUp();
						keyboardTRD = new TextureRegionDrawable(keyboardTR);
						screen.keyboardButton.getStyle().up = keyboardTRD;
			        	phrasesTR = GameAssets.INSTANCE.restOfImages.getSpeakDown();
			        	phrasesTRD = new TextureRegionDrawable(phrasesTR);
			        	screen.phrasesButton.getStyle().up = phrasesTRD;
					}
					// Toggled after the branch, so the branch chose by the state before the press.
					screen.phrasePanel.setVisible(!screen.phrasePanel.isVisible());
					// The onscreen keyboard follows the chat input, so opening phrases closes it
					// too.
					Gdx.input.setOnscreenKeyboardVisible(screen.chatInputTable.isVisible());
				}
				
			}
		});
		
		TextureRegion keyboardTR = GameAssets.INSTANCE.restOfImages.getKeyboardUp();
		TextureRegionDrawable keyboardTRD = new TextureRegionDrawable(keyboardTR);
		screen.keyboardButton = new Button(keyboardTRD);
		screen.keyboardButton.setDisabled(false);
		screen.keyboardButton.setVisible(true);
		
		screen.keyboardButton.addListener(new ClickListener() {
	        // Acts on touch down, not on release as the ChangeListeners do; returning true claims
	        // the touch.
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	        	TextureRegion phrasesTR;
        		TextureRegionDrawable phrasesTRD;
        		Settings.playButtonSound();
        		if (screen.getGameScreen().getMode() == GameConstants.ConnectionMode.ONLINE) {
					// Closing only resets the icon; opening hides the phrase panel, resets its
					// icon and gives the input field keyboard focus before the table is shown.
					if (screen.chatInputTable.isVisible()) {
			        	TextureRegion keyboardTR = GameAssets.INSTANCE.restOfImages.getKeyboardUp();
			       		TextureRegionDrawable keyboardTRD = new TextureRegionDrawable(keyboardTR);
			       		screen.keyboardButton.getStyle().up = keyboardTRD;
			        }
					else {
						screen.phrasePanel.setVisible(false);
			       		phrasesTR = GameAssets.INSTANCE.restOfImages.getSpeakUp();
			        	phrasesTRD = new TextureRegionDrawable(phrasesTR);
			        	screen.phrasesButton.getStyle().up = phrasesTRD;
						screen.getController().getGameScreen().getStage().setKeyboardFocus(screen.inputField);
						TextureRegion keyboardTR = GameAssets.INSTANCE.restOfImages.getKeyboardDown();
						TextureRegionDrawable keyboardTRD = new TextureRegionDrawable(keyboardTR);
						screen.keyboardButton.getStyle().up = keyboardTRD;
					}
					// Toggled last, after the branch chose by the old state; the onscreen keyboard
					// then follows the new state, so opening the composer shows it.
					screen.chatInputTable.setVisible(!screen.chatInputTable.isVisible());
					Gdx.input.setOnscreenKeyboardVisible(screen.chatInputTable.isVisible());
				}
	        	return true;
	        }
	    });
		
		TextureRegion infoTR = GameAssets.INSTANCE.restOfImages.getInfoIcon();
		TextureRegionDrawable infoTRD = new TextureRegionDrawable(infoTR);
		screen.infoButton = new Button(infoTRD);
		screen.infoButton.setVisible(true);
		
		screen.infoButton.addListener(new ChangeListener() {
			@Override
		    public void changed(ChangeEvent event, Actor actor) {
				TextureRegion infoTR;
				TextureRegionDrawable   infoTRD;
				Settings.playButtonSound();
				// Not gated on ONLINE mode: toggles the settings window in any mode and swaps
				// between the info and question icons to mark it open.
				if (screen.settingsWindow.isVisible()) {
					screen.settingsWindow.setVisible(false);
		        	infoTR = GameAssets.INSTANCE.restOfImages.getInfoIcon();
		        	infoTRD = new TextureRegionDrawable(infoTR);
		        	screen.infoButton.getStyle().up = infoTRD;
		        }
				else {
					screen.settingsWindow.setVisible(true);
		        	infoTR = GameAssets.INSTANCE.restOfImages.getWhiteQuestionIcon();
		        	infoTRD = new TextureRegionDrawable(infoTR);
		        	screen.infoButton.getStyle().up = infoTRD;
				}
			}
		});

		// Widths sum to 22.5 + 45 + 22.5 + 45 + 180 + 45 + 22.5 + 45 + 22.5 = 450, matching the
		// score row; the 180 gap splits toggle and info on the left from keyboard and phrases on
		// the right.
		Table botonera = new Table();
		botonera.setDebug(false);
		botonera.padTop(4f);
		botonera.row();
		botonera.add(new Actor()).width(22.5f);
		botonera.add(screen.toggleButton).size(45f, 40f).center();
		botonera.add(new Actor()).width(22.5f);
		botonera.add(screen.infoButton).size(45f, 40f).center();
		botonera.add(new Actor()).width(180f);
		botonera.add(screen.keyboardButton).size(45f, 40f).center();
		botonera.add(new Actor()).width(22.5f);
		botonera.add(screen.phrasesButton).size(45f, 40f).center();
		botonera.add(new Actor()).width(22.5f);

		// Root returned to the caller: score row on top, button bar below, aligned to the table's
		// top.
		Table stackTable = new Table();
		stackTable.top();
		stackTable.add(scoreTotalTable);
		stackTable.row();
		stackTable.add(botonera);
		return stackTable;
	}
	/**
	 * Creates the input field, the close and send buttons and the 60-emoji picker, then stores the
	 * hidden composer in screen.chatInputTable and returns it.
	 */
	Table buildChatPanel() {
		screen.inputField = new TextField("", StyleFactory.createFileTextFieldStyle());
		screen.inputField.setAlignment(Align.left);
		// Focus is given here and again each time the keyboard button opens the composer.
		screen.getController().getGameScreen().getStage().setKeyboardFocus(screen.inputField);
		
		// Keeps encodedMessage in step with the field: symbolMarkers holds one marker per symbol,
		// '0' for a typed character and '1' for an encoded emoji.
		screen.inputField.addCaptureListener(new ChangeListener() {
			@Override
		    public void changed(ChangeEvent ev, Actor actor) {
				String caretChar;
				// Any text with a square bracket is refused: the invite window opens and the whole
				// draft is wiped, not only the bracket.
				if (!screen.inputField.getText().contains("[") && !screen.inputField.getText().contains("]")) {
					char[] caretSequence = screen.inputField.getText().toCharArray();
					int tamSequence = screen.inputField.getText().length();
					if (tamSequence > 0) {
						// The edit is the span between the part the text before and after it share at
						// the start and at the end: its old symbols leave the trackers, and its new
						// characters come in as typed text, wherever the caret was.
						int from = 0, tail = 0;
						while (from < caretIndex && from < tamSequence && shownMessage.charAt(from) == caretSequence[from]) {
							from++;
						}
						while (tail < caretIndex - from && tail < tamSequence - from
								&& shownMessage.charAt(caretIndex - 1 - tail) == caretSequence[tamSequence - 1 - tail]) {
							tail++;
						}
						// Example: shownMessage "ab" plus an emoji with markers "001", and a
						// backspace leaves "ab"; from stops at 2, tail is 0, caretChar is empty,
						// encodedMessage keeps its first encodedLength(2) = 2 chars and drops the
						// emoji's 11, and symbolMarkers becomes "00".
						caretChar = screen.inputField.getText().substring(from, tamSequence - tail);
						// Typing X into "abc" to get "abXc" gives from 2, tail 1 and caretChar
						// "X", which is spliced in before the encoded "c".
						encodedMessage = encodedMessage.substring(0, encodedLength(from)) + caretChar
								+ encodedMessage.substring(encodedLength(caretIndex - tail));
						// Replaced symbols lose their markers and each new character gets '0', so
						// text entered through the field counts as typed even if it holds an
						// emoji's character.
						symbolMarkers = symbolMarkers.substring(0, from) + "0".repeat(caretChar.length()) + symbolMarkers.substring(caretIndex - tail);
						caretIndex = tamSequence;
						shownMessage = screen.inputField.getText();
					}
					else {
						// An empty field, as after deleting the last symbol, resets everything
						// instead of splicing.
						clearInput();
					}
				}
				else {
					screen.inviteWindow.setVisible(true);
					clearInput();
				}
			}
		});
		
		Actor closeButton = new TextButton("X", StyleFactory.createDownColorButtonStyle(skin));
		styleButton(closeButton);
		// Clears the draft but leaves the composer open.
		closeButton.addListener(new ChangeListener() {
			@Override
		    public void changed(ChangeEvent event, Actor actor) {
				clearInput();
			}
		});

		Actor sendButton = new TextButton("Enviar", StyleFactory.createDownColorButtonStyle(skin));
		styleButton(sendButton);
		sendButton.addListener(new ChangeListener() {
			@Override
		    public void changed(ChangeEvent event, Actor actor) {
				// A successful send closes the chat. Because chatInputTable is hidden first, the
				// onscreen keyboard closes with it, and nothing changes when sending is refused.
				if (sendMessage(encodedMessage)) {
					clearInput();
					screen.chatInputTable.setVisible(false);
					TextureRegion keyboardTR = GameAssets.INSTANCE.restOfImages.getKeyboardUp();
					TextureRegionDrawable keyboardTRD = new TextureRegionDrawable(keyboardTR);
					screen.keyboardButton.getStyle().up = keyboardTRD;
					Gdx.input.setOnscreenKeyboardVisible(screen.chatInputTable.isVisible());
				}
			}
		});

		ArrayList<Image> emojiImages = new ArrayList<>();
		ArrayList<Integer> emojiRegions = new ArrayList<>();

		// Region indexes 560 to 609, then 287 to 296, set the grid order: the first five rows come
		// from the first range and the last row from the second.
		for (int i = 560; i < 560 + 50; i++) {
			emojiRegions.add(i);
		}
		for (int i = 287; i < 287 + 10; i++) {
			emojiRegions.add(i);
		}

		TextureRegionDrawable emojiImageTRD;
		TextureRegion emojiTR;
		Table emojiTable = new Table();
		emojiTable.setDebug(false);
		emojiTable.setFillParent(false);
		emojiTable.setVisible(true);

		// emojiRegions holds 50 + 10 = 60 region indexes, and this bound must match that count.
		for (int i = 0, e = 0; i < 60; i++) {
			EmojiAtlas emojiAtlas = GameAssets.INSTANCE.emojis.getRenderer();
			emojiTR = emojiAtlas.atlas.getRegions().get(emojiRegions.get(i));
			emojiImageTRD = new TextureRegionDrawable(emojiTR);
			final Image emojiImage = new Image(emojiImageTRD);
			// Layout gives the image the cell size set below, 31.5 by 32, in place of this one.
			emojiImage.setSize(228, 228);
			// The name carries the atlas region index, which the listeners parse back to build the
			// emoji.
			emojiImage.setName(Integer.toString(emojiRegions.get(i)));

			emojiImage.addListener(new ChangeListener() {
				@Override
		        public void changed(ChangeEvent event, Actor actor) {
					// The offset plus an index up to 609 stays below 65536, so each emoji is one
					// char: one slot in shownMessage and one '1' in symbolMarkers.
					String actualEmoji = "" + (char) (45056 + Integer.parseInt(emojiImage.getName()));
					// Appended at the end of both the draft and the field, whatever the cursor
					// position.
					String actualNick = "/e//iE/" + emojiAtlas.replaceEmojis(actualEmoji) + "/e/";
					encodedMessage += actualNick;
					screen.inputField.appendText(actualEmoji);
					shownMessage += actualEmoji;
					symbolMarkers += "1";
					caretIndex++;
				}
			});

			emojiImage.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					String actualEmoji = "" + (char) (45056 + Integer.parseInt(emojiImage.getName()));
					String actualNick = "/e//iE/" + emojiAtlas.replaceEmojis(actualEmoji) + "/e/";
					encodedMessage += actualNick;
					screen.inputField.appendText(actualEmoji);
					shownMessage += actualEmoji;
					symbolMarkers += "1";
					caretIndex++;
				}
			});
			emojiImages.add(emojiImage);

			// Each cell is 252/8 = 31.5 by 256/8 = 32; with 4.5-wide spacers a row of ten is 10 ×
			// 31.5 + 9 × 4.5 = 355.5 wide.
			emojiTable.add(emojiImages.get(i)).size(252 / 8f, 256 / 8f);
			e++;
			// After every tenth image except the last, a 4-high spacer row starts the next line,
			// so 60 images make six rows 6 × 32 + 5 × 4 = 212 high, inside the 378 by 224 bubble,
			// with no trailing spacer.
			if (i < 60 - 1) {
				if ((e) % 10 == 0) {
					emojiTable.row();
					emojiTable.add(new Actor()).height(4f);
					emojiTable.row();
					e = 0;
				}
				else {
					emojiTable.add(new Actor()).width(36 / 8f);
				}
			}
		}

		// The 10-pixel borders keep the bubble's corners unstretched when it is drawn at 378 by
		// 224.
		NinePatch nineBackground = new NinePatch(GameAssets.INSTANCE.restOfImages.getSpeechBubbleLeft(), 10, 10, 10, 10);
		NinePatchDrawable nineBackgroundDraw = new NinePatchDrawable(nineBackground);
		Table emojiBackTable = new Table();
		emojiBackTable.setFillParent(false);
		emojiBackTable.setDebug(false);
		emojiBackTable.setVisible(true);
		final Image backgroundEmoji = new Image(nineBackgroundDraw);
		emojiBackTable.add(backgroundEmoji).size(3024 / 8f, 1792 / 8f);
		Stack emojiStacked = new Stack();
		emojiStacked.add(emojiBackTable);
		emojiStacked.add(emojiTable);

		Table inputRow = new Table();
		inputRow.setFillParent(false);
		inputRow.setDebug(false);
		inputRow.setVisible(true);
		inputRow.row();
		// 315 + 45 + 90 = 450 wide, the same width as the score row and button bar.
		inputRow.add(screen.inputField).size(2520 / 8f, 400 / 8f);
		inputRow.add(closeButton).size(360 / 8f, 400 / 8f);
		inputRow.add(sendButton).size(720 / 8f, 400 / 8f);
		inputRow.row();

		screen.chatInputTable = new Table();
		screen.chatInputTable.top().padTop(112f);
		screen.chatInputTable.setDebug(false);
		screen.chatInputTable.setFillParent(true);
		// Hidden until the keyboard button opens it; fillParent makes it cover its parent, with
		// the picker and input row 112 below the top.
		screen.chatInputTable.setVisible(false);
		screen.chatInputTable.add(emojiStacked);
		screen.chatInputTable.row();
		screen.chatInputTable.add(inputRow);

		return screen.chatInputTable;
	}
	/**
	 * Builds 21 canned-text buttons, each sending its own label, lays out the first 20 in two
	 * columns with the last on its own full-width row, and stores the hidden panel in
	 * screen.phrasePanel.
	 */
	Table buildPhrasePanel() {
		ArrayList <TextButton> phrasesButtons = new ArrayList<>();
		phrasesButtons.add(makeButton("Buenas y suerte!"));
		phrasesButtons.add(makeButton("Corta"));
		phrasesButtons.add(makeButton("¡Órdago!"));
		phrasesButtons.add(makeButton("???"));
		phrasesButtons.add(makeButton("¿Corto o mus?"));
		phrasesButtons.add(makeButton("Mus"));
		phrasesButtons.add(makeButton("Bien jugado"));
		phrasesButtons.add(makeButton("Por mi veo, ¿tú más?"));
		phrasesButtons.add(makeButton("Con las mías"));
		phrasesButtons.add(makeButton("Envida"));
		phrasesButtons.add(makeButton("Decide tú"));
		phrasesButtons.add(makeButton("Jajajaja"));
		phrasesButtons.add(makeButton("Madre mía..."));
		phrasesButtons.add(makeButton("¡Qué suerte!"));
		phrasesButtons.add(makeButton("Soy postre"));
		phrasesButtons.add(makeButton("No eres postre"));
		phrasesButtons.add(makeButton("Tengo buenas cartas"));
		phrasesButtons.add(makeButton("No me tocan cartas"));
		phrasesButtons.add(makeButton("Consúltame"));
		phrasesButtons.add(makeButton("No te ayudo"));
		// The phrase ends with the partner's name, the seat opposite the local one.
		phrasesButtons.add(makeButton("He visto tu seña, " + screen.getController().getPlayers().getEntries()
				.get(screen.getController().getPhaseMachine().oppositeSeat(screen.getController().getSeatIndex())).getName()));
		// Each listener reads the label's text at click time and sends it directly, without
		// sendMessage's 50-symbol check, then closes the panel and resets the phrases icon; the
		// onscreen keyboard is left as it is.
		for (final TextButton button : phrasesButtons) {
			button.addListener(new ChangeListener() {
				@Override
		        public void changed(ChangeEvent event, Actor actor) {
					String message = button.getLabel().getText().toString();
					((OnlineGameScreen) screen.getGameScreen()).sendChatMessage(message);
					screen.phrasePanel.setVisible(false);
					TextureRegion phrasesTR = GameAssets.INSTANCE.restOfImages.getSpeakUp();
					TextureRegionDrawable phrasesTRD = new TextureRegionDrawable(phrasesTR);
					screen.phrasesButton.getStyle().up = phrasesTRD;
				}
			});
		}
		
		Table leftTable = new Table();
		leftTable.setDebug(false);
		leftTable.setFillParent(false);
		leftTable.setVisible(true);
		leftTable.top();
		
		// With 21 buttons this pairs indices 0 and 1 up to 18 and 19; the last index is placed
		// separately below, so the list length must stay odd for each button to appear once.
		for(int i = 0; i < phrasesButtons.size() - 1; i+=2) {
			leftTable.add(phrasesButtons.get(i)).width(1539/9f).height(324/9f).right().padBottom(6.4f);
			leftTable.add(new Actor()).width(81/9f).height(324/9f).center().padBottom(6.4f);
			leftTable.add(phrasesButtons.get(i+1)).width(1539/9f).height(324/9f).left().padBottom(6.4f);
			leftTable.row();
		}
		
		Table rightTable = new Table();
		rightTable.setDebug(false);
		rightTable.setFillParent(false);
		rightTable.setVisible(true);
		// 351 = 171 + 9 + 171, so the single button spans both columns above.
		rightTable.add(phrasesButtons.get(phrasesButtons.size()-1)).width(3159/9f).height(324/9f);
		
		screen.phrasePanel = new Table();
		screen.phrasePanel.setDebug(false);
		screen.phrasePanel.setFillParent(false);
		screen.phrasePanel.setVisible(false);
		screen.phrasePanel.top();
		screen.phrasePanel.add(leftTable).padTop(133.33333f);
		screen.phrasePanel.row();
		screen.phrasePanel.add(rightTable);
		
		return screen.phrasePanel;
	}
	/**
	 * Hides the keyboard and phrase buttons, all score text and markers, while the toggle and info
	 * buttons stay; the fields it uses are null until buildControls runs.
	 */
	void hideAll() {
		screen.keyboardButton.setVisible(false);
		screen.phrasesButton.setVisible(false);
		gamesLabel.setVisible(false);
		stonesLabel.setVisible(false);

		gameCountLabels[0].setVisible(false);
		gameCountLabels[1].setVisible(false);
		separatorLabels[0].setVisible(false);
		separatorLabels[1].setVisible(false);
		stoneCountLabels[0].setVisible(false);
		stoneCountLabels[1].setVisible(false);

		cardImages[0].setVisible(false);
		cardImages[1].setVisible(false);
		cardImages[2].setVisible(false);
		cardImages[3].setVisible(false);
	}
	/**
	 * Undoes hideAll: chat buttons only in ONLINE mode, labels always, and markers by the seat
	 * rule of buildControls, here read from screen.getSeat().
	 */
	void refreshVisibility() {
		screen.phrasesButton.setVisible(screen.getGameScreen().getMode() == GameConstants.ConnectionMode.ONLINE);
		screen.keyboardButton.setVisible(screen.getGameScreen().getMode() == GameConstants.ConnectionMode.ONLINE);
		gamesLabel.setVisible(true);
		stonesLabel.setVisible(true);

		gameCountLabels[0].setVisible(true);
		gameCountLabels[1].setVisible(true);
		separatorLabels[0].setVisible(true);
		separatorLabels[1].setVisible(true);
		stoneCountLabels[0].setVisible(true);
		stoneCountLabels[1].setVisible(true);

		cardImages[0].setVisible(screen.getSeat() == 0 || screen.getSeat() == 2);
		cardImages[1].setVisible(screen.getSeat() == 1 || screen.getSeat() == 3);
		cardImages[2].setVisible(screen.getSeat() == 0 || screen.getSeat() == 2);
		cardImages[3].setVisible(screen.getSeat() == 1 || screen.getSeat() == 3);
	}
	/**
	 * Both arrays need at least two entries, the left count at 0 and the right at 1.
	 */
	void updateScores(int games, int[] gameCounts, int stones, int[] stoneCounts) {
		// With markup enabled on the font, "[[" is an escaped bracket, so games = 3 shows as
		// JUEGOS [3] in white.
		gamesLabel.setText("[WHITE]JUEGOS [[" + games + "]");
		stonesLabel.setText("[WHITE]PIEDRAS [[" + stones + "]");

		gameCountLabels[0].setText("[WHITE]" + gameCounts[0]);
		gameCountLabels[1].setText("[WHITE]" + gameCounts[1]);
		stoneCountLabels[0].setText("[WHITE]" + stoneCounts[0]);
		stoneCountLabels[1].setText("[WHITE]" + stoneCounts[1]);

		// Done after the texts are set so getPrefWidth measures the new numbers; each marker cell
		// then matches the width of the count above it.
		cardCells[0].width(gameCountLabels[0].getPrefWidth());
		cardCells[1].width(gameCountLabels[1].getPrefWidth());
		cardCells[2].width(stoneCountLabels[0].getPrefWidth());
		cardCells[3].width(stoneCountLabels[1].getPrefWidth());
	}
}
