/*
 * Displays the lobby chat. addMessage queues messages, and refreshMessages redraws them as colored
 * labels inside a scroll pane, while a text row sends new lines to the server through the match
 * screen's connection. The constructor only sets up the color palette. buildPanel must run before
 * the other methods, because it creates the message list, tables and input row they depend on.
 * Each sender other than the local player gets a palette color the first time they appear and
 * keeps it. On Android the input row slides to mid-screen while typing and back to the position
 * recorded by savePosition.
 */
package com.rentaren.musonline.ui.lobby;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.assets.StyleHelpers;
import com.rentaren.musonline.screens.MatchScreen;

import java.util.ArrayList;
import java.util.Random;

/**
 * Manages the chat UI and message list.
 */
public class ChatPanel {
    private MatchScreen game;

    /**
     * Each entry is a two-element array of sender id and message text, kept in arrival order; the
     * list stays null until buildPanel runs.
     */
    private ArrayList<String[]> messages;
    private Table messageTable;
    private Table inputRow;
    private ScrollPane messageScroll;
    private Random random;
    /**
     * seenNames and nameColors are parallel lists: the color tag at index i belongs to the sender
     * at index i, and entries are only ever appended together.
     */
    private ArrayList<String> seenNames;
    private ArrayList<String> nameColors;
    private String[] colorTags;
    /**
     * Counts how many senders have been given each tag of colorTags, at matching indices; counts
     * only grow.
     */
    private int[] colorUsage;
    /**
     * savedX and savedY are the resting position of the input row and the return target of
     * slideInputRow(0); both stay 0 until savePosition records them.
     */
    private float savedX;
    private float savedY;
    boolean positionSaved = false;

    /**
     * Creates the chat panel and initializes color usage tracking.
     * The panel is not visible by default.
     */
    public ChatPanel(MatchScreen game) {
        this.game = game;
        // Six tags with every usage count at 0, so the first six new senders take the tags in this
        // order, starting with [BLACK].
        this.colorTags = new String[] { "[BLACK]", "[#0000CB]", "[WHITE]", "[#7A00CC]", "[#9C1101]", "[#EF8511]" };
        this.colorUsage = new int[] { 0, 0, 0, 0, 0, 0 };
        this.savedX = 0f;
        this.savedY = 0f;
    }

    /**
     * Builds message area and input row widgets.
     */
    private void buildUi() {
        buildMessageArea();
        buildInputRow();
    }

    /**
     * Builds the text input row and action buttons.
     */
    private void buildInputRow() {
        final TextField input = new TextField("", StyleFactory.createTextFieldStyle(this.game.getSkin()));
        input.setAlignment(Align.left);
        input.addCaptureListener(new ChangeListener() {
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // A bracket anywhere wipes the whole field, not just the bracket, so a sent
                // message can never carry tags like the ones refreshMessages wraps around text.
                if (input.getText().contains("[") || input.getText().contains("]"))
                    input.setText("");
            }
        });
        input.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Only Android raises the row to mid-screen on tap; other platforms leave it where
                // it is.
                if (Gdx.app.getType() == Application.ApplicationType.Android)
                    ChatPanel.this.slideInputRow(1);
            }
        });
        TextButton send = new TextButton("Enviar", StyleFactory.createDownColorButtonStyle(this.game.getSkin()));
        send.addListener(new ChangeListener() {
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // With no connection or a closed socket, pressing Send does nothing and keeps the
                // typed text.
                if (ChatPanel.this.game.getConnection() != null && ChatPanel.this.game.getConnection().isSocketConnected()) {
                    ChatPanel.this.sendMessage(input.getText());
                    // The field is cleared even when sendMessage drops the text for being empty or
                    // too long.
                    input.setText("");
                    Gdx.input.setOnscreenKeyboardVisible(false);
                    ChatPanel.this.slideInputRow(0);
                }
            }
        });
        TextButton clear = new TextButton("X", StyleFactory.createDownColorButtonStyle(this.game.getSkin()));
        clear.addListener(new ChangeListener() {
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                input.setText("");
            }
        });
        // Keyboard focus goes to the field as soon as the row is built.
        this.game.getStage().setKeyboardFocus(input);
        this.inputRow = new Table();
        this.inputRow.setDebug(false);
        // Widths of 0.7, 0.1 and 0.2 of the base width add up to the full base width, matching the
        // message area above.
        this.inputRow.add(input).size(MatchScreen.baseWidth * 0.7f, MatchScreen.baseHeight * 0.05f);
        this.inputRow.add(clear).size(MatchScreen.baseWidth * 0.1f, MatchScreen.baseHeight * 0.05f);
        this.inputRow.add(send).size(MatchScreen.baseWidth * 0.2f, MatchScreen.baseHeight * 0.05f);
    }

    /**
     * Builds the scrollable message area and its backing table.
     */
    private void buildMessageArea() {
        this.messages = new ArrayList<>();
        this.random = new Random();
        this.seenNames = new ArrayList<>();
        this.nameColors = new ArrayList<>();
        this.messageTable = new Table();
        this.messageTable.setDebug(false);
        // top() stacks rows from the top when there are too few messages to fill the pane.
        this.messageTable.top().padLeft(MatchScreen.baseWidth * 0.01f).padRight(MatchScreen.baseWidth * 0.01f);
        NinePatchDrawable background = StyleHelpers.createNinePatchDrawable(GameAssets.INSTANCE.restOfImages.getRoundGraySquare(), 10);
        ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle(background, null, null, null, null);
        this.messageScroll = new ScrollPane(this.messageTable, scrollStyle);
        this.messageScroll.setFadeScrollBars(false);
    }

    /**
     * Picks the color tag with the lowest usage count to vary sender colors.
     *
     * @return index of the chosen color in the palette
     */
    private int pickColorIndex() {
        // The strict less-than sends ties to the lowest index: with usage {1,1,0,0,0,0}, index 2
        // is chosen and its count becomes 1.
        int best = -1;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < this.colorUsage.length; i++) {
            if (this.colorUsage[i] < min) {
                min = this.colorUsage[i];
                best = i;
            }
        }
        this.colorUsage[best] = this.colorUsage[best] + 1;
        return best;
    }

    /**
     * Sends a message to the server if it is valid.
     */
    private void sendMessage(String message) {
        // Only messages of 1 to 50 characters are sent; a 51-character message is dropped without
        // any feedback.
        if (!message.isEmpty() && message.length() <= 50) {
            String myName = this.game.getConnection().getPlayer().getId();
            this.game.getConnection().sendHallMessage(myName, message);
        }
    }

    /**
     * Builds the chat panel container with messages and input row.
     *
     * @return the configured panel table
     */
    Table buildPanel() {
        Table panel;
        // buildUi must run first so messageScroll and inputRow exist before they are added below.
        buildUi();
        panel = new Table();
        // The panel starts hidden; the lobby menu's panel switching shows it and slides it into
        // place.
        panel.setVisible(false);
        panel.setDebug(false);
        panel.top();
        panel.padTop(MatchScreen.unitSize * 0.8f);
        // The scroll pane takes the full base width and 95% of the base height, with the input row
        // on the table row beneath it.
        panel.add(this.messageScroll).size(MatchScreen.baseWidth, MatchScreen.baseHeight * 0.95f);
        panel.row();
        panel.add(this.inputRow);
        return panel;
    }

    /**
     * Slides the input row for mobile keyboard behavior.
     *
     * @param direction 0 to restore, 1 to move up
     */
    public void slideInputRow(int direction) {
        // Both moves take 0.2 seconds and keep x at savedX; any direction other than 0 or 1 does
        // nothing.
        if (direction == 0) {
            this.inputRow.addAction(Actions.moveTo(this.savedX, this.savedY, 0.2f));
        } else if (direction == 1) {
            // baseHeight / 2 is the same value refreshMessages compares the row's y against to
            // tell that the row is raised.
            this.inputRow.addAction(Actions.moveTo(this.savedX, MatchScreen.baseHeight / 2.0f, 0.2f));
        }
    }

    /**
     * Adds a message entry to the chat list.
     *
     * @param senderName the sender name as text
     * @param message the message content
     */
    public void addMessage(String senderName, String message) {
        // Messages that arrive before buildPanel are discarded, because the list does not exist
        // yet.
        if (this.messages != null)
            this.messages.add(new String[] { senderName, message });
    }

    /**
     * Rebuilds chat message rows from the local list.
     */
    public void refreshMessages() {
        boolean keyboardVisible = false;
        // The row counts as raised only when its y exactly equals the raised target, so a row
        // still mid-animation counts as lowered.
        if (Gdx.app.getType() == Application.ApplicationType.Android && this.inputRow.getY() == MatchScreen.baseHeight / 2.0f)
            keyboardVisible = true;
        // The whole table is rebuilt from the list on every call, so the work grows with the
        // number of stored messages.
        this.messageTable.clear();
        for (int i = 0; i < this.messages.size(); i++) {
            Label messageLabel = new Label("", StyleFactory.createAlternateLabelStyle());
            String senderName = this.messages.get(i)[0];
            String message = this.messages.get(i)[1];
            // The local player's own lines are shown in green, right-aligned and without a name;
            // this needs a connection with a player.
            if (senderName.equals(this.game.getConnection().getPlayer().getId())) {
                messageLabel.setText("[#00B800]" + message + "[WHITE]");
                this.messageTable.add(messageLabel).right().expandX();
            } else {
                int nameIndex = this.seenNames.indexOf(senderName);
                String newColor = "";
                // A first-time sender gets a tag from pickColorIndex, appended to both lists at
                // once so their indices stay aligned.
                if (nameIndex == -1) {
                    this.seenNames.add(senderName);
                    this.nameColors.add(this.colorTags[pickColorIndex()]);
                    newColor = this.nameColors.get(this.nameColors.size() - 1);
                } else {
                    newColor = this.nameColors.get(nameIndex);
                }
                // The trailing [WHITE] resets the color after the line: the first new sender "p2"
                // saying "hi" becomes "[BLACK]p2: hi[WHITE]".
                messageLabel.setText(newColor + senderName + ": " + message + "[WHITE]");
                this.messageTable.add(messageLabel).left().expandX();
            }
            this.messageTable.row();
        }
        // The view jumps to the newest message when the content fits or the user is already at the
        // bottom (percent 1.0); if they have scrolled up, the position is left alone.
        if (!this.messageScroll.isScrollY()) {
            this.messageScroll.scrollTo(0.0f, 0.0f, 0.0f, 0.0f);
        } else if (this.messageScroll.getScrollPercentY() == 1.0f) {
            this.messageScroll.scrollTo(0.0f, 0.0f, 0.0f, 0.0f);
        }
        // The row is raised again after the rebuild if it was up before.
        if (keyboardVisible)
            slideInputRow(1);
    }

    /**
     * Saves the current input row position for slide animations.
     */
    public void savePosition() {
        // Only the first call records a position; later calls keep it even if the row has moved
        // since.
        if (!this.positionSaved) {
            this.savedX = this.inputRow.getX();
            this.savedY = this.inputRow.getY();
            this.positionSaved = true;
        }
    }
}
