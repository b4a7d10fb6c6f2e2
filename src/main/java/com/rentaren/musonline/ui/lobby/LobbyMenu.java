/*
 * Builds the lobby's bottom navigation bar and seven overlapping panels, and keeps at most one
 * panel open at a time. The constructor creates the tab objects. buildPanels must then be called
 * once: it builds each tab's panel and then calls buildBottomBar, which copies those panels into
 * the panels array that switchPanel and the toggles read. Each button listener calls a toggle
 * method, which plays a sound and passes switchPanel an off-screen move action, the panel index
 * and the panel's new visibility. switchPanel either hides the others and slides the target in, or
 * slides the target out. update must be called every frame to drive the scroll arrows and the
 * tabs' own animations.
 */
package com.rentaren.musonline.ui.lobby;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.core.ServerConnection;
import com.rentaren.musonline.components.widgets.MenuButton;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.tournament.Tournament;

/**
 * Orchestrates the lobby menu: a bottom navigation bar and the sliding panels it toggles.
 */
public class LobbyMenu {

    private static final Color normalColor = Color.WHITE;
    /**
     * dimmedColor refers to the same white Color as normalColor, so the toggles that swap between
     * the two leave the label white either way.
     */
    private static final Color dimmedColor = normalColor;

    private MatchScreen game;

    private ChatPanel chatTab;
    private NewsTab newsTab;
    private TableListPanel playersTab;
    private UserTab userTab;
    private RankingTab rankingTab;
    private TournamentView tournamentTab0;
    private TournamentView tournamentTab1;

    private Button rightArrow, leftArrow;
    /**
     * arrowOffsetX flips sign on each bob, so the arrows move 2 units one way and then 2 back;
     * arrowBaseY is read in buildBottomBar.
     */
    private float arrowOffsetX = 2f, arrowBaseY;
    /**
     * The timer starts above the 0.7-second bob interval, so the first update call starts a bob at
     * once.
     */
    private float arrowTimer = 3.0f;
    private float arrowPeriod = 3.0f;

    private Table playersPanel, newsPanel, userPanel, rankingPanel, tournament0Panel, tournament1Panel, chatPanel;

    private MenuButton exitButton, playersButton, chatButton, newsButton, userButton, rankingButton, tournament0Button, tournament1Button;

    /**
     * These are the scroll percentages near each end of the bar at which the matching arrow hides;
     * they are set in buildBottomBar.
     */
    private float scrollUpperBound, scrollLowerBound;
    private ScrollPane menuScroll;

    float buttonPadding = 15f;

    /**
     * panels and menuItems share indices: 0 players, 1 chat, 2 news, 3 user, 4 ranking, 5 and 6
     * the two tournaments.
     */
    private Actor[] panels;
    private MenuButton[] menuItems;

    /**
     * Creates the lobby menu and its UI tabs.
     */
    public LobbyMenu(MatchScreen game) {
        this.game = game;
        this.playersTab = new TableListPanel(this.game);
        this.chatTab = new ChatPanel(this.game);
        this.newsTab = new NewsTab(this.game);
        this.userTab = new UserTab(this.game);
        this.rankingTab = new RankingTab(this.game);
        this.tournamentTab0 = new TournamentView(this.game, 0);
        this.tournamentTab1 = new TournamentView(this.game, 1);
        // Both arrays are sized for the seven slots but hold only nulls until buildPanels runs.
        this.panels = new Actor[7];
        this.menuItems = new MenuButton[7];
    }

    /**
     * Creates the bottom navigation bar and its buttons/listeners.
     *
     * @return the configured bottom bar table
     */
    private Table buildBottomBar() {
        GameAssets assets = GameAssets.INSTANCE;
        NinePatch barPatch = new NinePatch(assets.restOfImages.getTopRoundGraySquare(), 5, 5, 5, 5);
        NinePatchDrawable patchDrawable = new NinePatchDrawable(barPatch);
        Button background = new Button(patchDrawable);
        background.setDisabled(true);
        Table buttonsTable = new Table();
        // The bar background and the scroll pane are both 405 by 72, so they overlap exactly
        // inside the stack.
        buttonsTable.add(background).size(405f, 72f);
        TextureRegionDrawable leftArrowImage = new TextureRegionDrawable(assets.restOfImages.getLeftArrow());
        leftArrow = new Button(leftArrowImage);
        leftArrow.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The arrows jump straight to either end of the bar instead of stepping one button
                // at a time.
                menuScroll.setScrollPercentX(0.0f);
            }
        });
        TextureRegionDrawable rightArrowImage = new TextureRegionDrawable(assets.restOfImages.getRightArrow());
        rightArrow = new Button(rightArrowImage);
        rightArrow.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuScroll.setScrollPercentX(1.0f);
            }
        });
        Table arrows = new Table();
        arrows.add(leftArrow).size(20.25f, 25.199999f);
        // The arrow row is 20.25 + 400.95 + 20.25 = 441.45 wide, wider than the 405 bar, so when
        // centered each arrow sits just outside an edge of the bar.
        arrows.add(new Actor()).width(400.95f);
        arrows.add(rightArrow).size(20.25f, 25.199999f);
        TextureRegionDrawable exitIcon = new TextureRegionDrawable(assets.restOfImages.getExitIcon());
        TextureRegionDrawable newsIcon = new TextureRegionDrawable(assets.restOfImages.getNewsUpIcon());
        TextureRegionDrawable newsAlternateIcon = new TextureRegionDrawable(assets.restOfImages.getNewsDownIcon());
        TextureRegionDrawable playersIcon = new TextureRegionDrawable(assets.restOfImages.getPlayersUpIcon());
        TextureRegionDrawable playersAlternateIcon = new TextureRegionDrawable(assets.restOfImages.getPlayersDownIcon());
        TextureRegionDrawable chatIcon = new TextureRegionDrawable(assets.restOfImages.getChatUpIcon());
        TextureRegionDrawable chatAlternateIcon = new TextureRegionDrawable(assets.restOfImages.getChatDownIcon());
        TextureRegionDrawable userIcon = new TextureRegionDrawable(assets.restOfImages.getUserUpIcon());
        TextureRegionDrawable userAlternateIcon = new TextureRegionDrawable(assets.restOfImages.getUserDownIcon());
        TextureRegionDrawable rankingIcon = new TextureRegionDrawable(assets.restOfImages.getRankingUpIcon());
        TextureRegionDrawable rankingAlternateIcon = new TextureRegionDrawable(assets.restOfImages.getRankingDownIcon());
        TextureRegionDrawable tournamentIcon = new TextureRegionDrawable(assets.restOfImages.getTournamentUpIcon());
        TextureRegionDrawable tournamentAlternateIcon = new TextureRegionDrawable(assets.restOfImages.getTournamentDownIcon());
        // The exit button passes the same icon for both of its states.
        exitButton = new MenuButton(this, "bExit", exitIcon, exitIcon, game.getSkin());
        newsButton = new MenuButton(this, "bNews", newsIcon, newsAlternateIcon, game.getSkin());
        playersButton = new MenuButton(this, "bPlayers", playersIcon, playersAlternateIcon, game.getSkin());
        chatButton = new MenuButton(this, "bChat", chatIcon, chatAlternateIcon, game.getSkin());
        userButton = new MenuButton(this, "bUser", userIcon, userAlternateIcon, game.getSkin());
        rankingButton = new MenuButton(this, "bRanking", rankingIcon, rankingAlternateIcon, game.getSkin());
        tournament0Button = new MenuButton(this, "bTournament0", tournamentIcon, tournamentAlternateIcon, game.getSkin());
        tournament1Button = new MenuButton(this, "bTournament1", tournamentIcon, tournamentAlternateIcon, game.getSkin());
        exitButton.getButton().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onExit();
            }
        });
        playersButton.getButton().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                togglePlayers();
            }
        });
        chatButton.getButton().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                toggleChat();
            }
        });
        newsButton.getButton().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                showNews(false);
            }
        });
        userButton.getButton().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                toggleUser();
            }
        });
        rankingButton.getButton().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                toggleRanking();
            }
        });
        tournament0Button.getButton().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                toggleTournament0();
            }
        });
        tournament1Button.getButton().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                toggleTournament1();
            }
        });
        // switchPanel and isAnyPanelVisible read these slots, so the panel fields must already be
        // assigned; buildPanels does that before calling this method.
        this.panels[0] = this.playersPanel;
        this.menuItems[0] = this.playersButton;
        this.panels[1] = this.chatPanel;
        this.menuItems[1] = this.chatButton;
        this.panels[2] = this.newsPanel;
        this.menuItems[2] = this.newsButton;
        this.panels[3] = this.userPanel;
        this.menuItems[3] = this.userButton;
        this.panels[4] = this.rankingPanel;
        this.menuItems[4] = this.rankingButton;
        this.panels[5] = this.tournament0Panel;
        this.menuItems[5] = this.tournament0Button;
        this.panels[6] = this.tournament1Panel;
        this.menuItems[6] = this.tournament1Button;
        Table menuTable = new Table();
        menuTable.setVisible(true);
        menuTable.setDebug(false);
        // Eight buttons 67.5 wide plus 120 of padding come to 660 units, more than the 405
        // viewport, so the bar scrolls horizontally; the on-screen order differs from the slot
        // order of panels.
        menuTable.add(this.playersButton).size(67.5f, 50.399998f).padRight(this.buttonPadding);
        menuTable.add(this.tournament0Button).size(67.5f, 50.399998f).padRight(this.buttonPadding);
        menuTable.add(this.tournament1Button).size(67.5f, 50.399998f).padRight(this.buttonPadding);
        menuTable.add(this.chatButton).size(67.5f, 50.399998f).padRight(this.buttonPadding);
        menuTable.add(this.rankingButton).size(67.5f, 50.399998f).padRight(this.buttonPadding);
        menuTable.add(this.userButton).size(67.5f, 50.399998f).padRight(this.buttonPadding);
        menuTable.add(this.newsButton).size(67.5f, 50.399998f).padRight(this.buttonPadding / 2f);
        menuTable.add(this.exitButton).size(67.5f, 50.399998f).padRight(this.buttonPadding).padLeft(this.buttonPadding / 2f);
        this.menuScroll = new ScrollPane(menuTable, StyleFactory.createEmptyScrollPaneStyle());
        this.menuScroll.setDebug(false);
        this.menuScroll.scrollTo(0.0f, 0.0f, 0.0f, 0.0f);
        // With these bounds the right arrow hides at 95% scroll or more and the left arrow at 5%
        // or less; in between both are shown.
        this.scrollLowerBound = 0.05f;
        this.scrollUpperBound = 0.95f;
        Table scrollTable = new Table();
        scrollTable.add(this.menuScroll).size(405f, 72f);
        // Stack children draw in add order: background first, then the scrolling buttons, then the
        // arrows on top.
        Stack stack = new Stack();
        stack.add(buttonsTable);
        stack.add(scrollTable);
        stack.add(arrows);
        // Read right after the arrow is created, before the stack is laid out, so it holds the
        // arrow's y from before any layout.
        this.arrowBaseY = this.leftArrow.getY();
        Table table = new Table();
        table.setFillParent(true);
        table.setVisible(true);
        table.setDebug(false);
        // The table fills its parent and pins the bar to the bottom edge with 4 units of padding.
        table.bottom().padBottom(4.0f);
        table.add(stack);
        return table;
    }

    /**
     * Switches a menu button between active and normal states.
     *
     * @param button the menu button to update
     * @param isActive whether the button should be active
     */
    private void setMenuButtonState(MenuButton button, boolean isActive) {
        if (isActive) {
            button.activate();
        } else {
            button.deactivate();
        }
    }

    /**
     * Shows or hides the chosen menu panel and updates the selected button state.
     *
     * @param animation the movement action to apply to the panel
     * @param panelIndex the target panel index in {@link #panels}
     * @param isOn whether the target panel should become visible
     */
    private void switchPanel(MoveToAction animation, int panelIndex, boolean isOn) {
        // panelIndex must be 0 to 6; it selects the same panel and button pair as the matching
        // slot in panels and menuItems.
        Actor panelActor = null;
        MenuButton targetMenu = null;
        if (panelIndex == 0) {
            panelActor = this.playersPanel;
            targetMenu = this.playersButton;
        } else if (panelIndex == 1) {
            panelActor = this.chatPanel;
            targetMenu = this.chatButton;
        } else if (panelIndex == 2) {
            panelActor = this.newsPanel;
            targetMenu = this.newsButton;
        } else if (panelIndex == 3) {
            panelActor = this.userPanel;
            targetMenu = this.userButton;
        } else if (panelIndex == 4) {
            panelActor = this.rankingPanel;
            targetMenu = this.rankingButton;
        } else if (panelIndex == 5) {
            panelActor = this.tournament0Panel;
            targetMenu = this.tournament0Button;
        } else if (panelIndex == 6) {
            panelActor = this.tournament1Panel;
            targetMenu = this.tournament1Button;
        }
        if (isOn) {
            // Opening first hides every panel, including one that is mid-slide, and deactivates
            // every button, so only the target ends up shown and active.
            for (int i = 0; i < 7; i++) {
                this.panels[i].setVisible(false);
                setMenuButtonState(this.menuItems[i], false);
            }
            setMenuButtonState(targetMenu, true);
            // Both actions run together, but the zero-length move finishes in the first frame, so
            // the panel jumps off-screen (for example to (0, 800), or to (450, 0) for tournaments)
            // and then slides to (0, 0) over 0.25 seconds.
            animation.setDuration(0.0f);
            panelActor.setVisible(true);
            panelActor.addAction(animation);
            panelActor.addAction(Actions.moveTo(0.0f, 0.0f, 0.25f));
        } else {
            // When closing, the panel stays visible during its 0.25-second move off-screen; the
            // runnable hides it only after the move ends.
            setMenuButtonState(targetMenu, false);
            RunnableAction run = new RunnableAction();
            final Actor closingPanel = panelActor;
            run.setRunnable(new Runnable() {
                public void run() {
                    closingPanel.setVisible(false);
                }
            });
            panelActor.addAction(Actions.sequence(animation, run));
        }
    }

    /**
     * Builds all lobby panels and returns them in a stacked root widget.
     *
     * @return the root stack containing all sliding panels and the menu bar
     */
    public Stack buildPanels() {
        // Every panel must be built before buildBottomBar runs, since that method copies these
        // fields into panels.
        this.playersPanel = this.playersTab.build();
        this.chatPanel = this.chatTab.buildPanel();
        this.newsPanel = this.newsTab.build();
        this.userPanel = this.userTab.buildRoot();
        this.rankingPanel = this.rankingTab.build();
        this.tournament0Panel = this.tournamentTab0.createRoot();
        this.tournament1Panel = this.tournamentTab1.createRoot();
        Stack sliderStack = new Stack();
        sliderStack.setDebug(false);
        // The bar is added last so it draws over whichever panel is shown.
        sliderStack.add(this.playersPanel);
        sliderStack.add(this.chatPanel);
        sliderStack.add(this.newsPanel);
        sliderStack.add(this.userPanel);
        sliderStack.add(this.rankingPanel);
        sliderStack.add(this.tournament0Panel);
        sliderStack.add(this.tournament1Panel);
        sliderStack.add(buildBottomBar());
        return sliderStack;
    }

    /**
     * Updates lobby menu animation state and delegates tab-specific updates.
     *
     * @param deltaTime frame delta time in seconds
     */
    public void update(float deltaTime) {
        if (this.menuScroll != null) {
            // For example, at a scroll percent of 0.97 the right arrow hides and the left arrow
            // shows.
            if (this.menuScroll.getScrollPercentX() >= this.scrollUpperBound) {
                this.rightArrow.setVisible(false);
            } else {
                this.rightArrow.setVisible(true);
            }
            if (this.menuScroll.getScrollPercentX() <= this.scrollLowerBound) {
                this.leftArrow.setVisible(false);
            } else {
                this.leftArrow.setVisible(true);
            }
            // Every 0.7 seconds both arrows start a 0.7-second moveBy in opposite horizontal
            // directions, then the offset flips, so they drift apart by 2 units and back in turns;
            // arrowBaseY is added as the vertical part of each move.
            this.arrowTimer += deltaTime;
            if (this.arrowTimer >= 0.7f) {
                this.rightArrow.addAction(Actions.sequence(Actions.moveBy(this.arrowOffsetX, this.arrowBaseY, 0.7f)));
                this.leftArrow.addAction(Actions.sequence(Actions.moveBy(-this.arrowOffsetX, this.arrowBaseY, 0.7f)));
                this.arrowTimer = 0.0f;
                this.arrowOffsetX = -this.arrowOffsetX;
            }
        }
        // The tabs' animations advance every frame, even while their panels are hidden.
        this.userTab.rotateSpinner();
        this.playersTab.spin();
        this.rankingTab.update();
        this.newsTab.update();
        this.tournamentTab0.rotateLoadingIcon();
        this.tournamentTab1.rotateLoadingIcon();
    }

    public ChatPanel getChatTab() {
        return this.chatTab;
    }

    public NewsTab getNewsTab() {
        return this.newsTab;
    }

    public TableListPanel getPlayersTab() {
        return this.playersTab;
    }

    public RankingTab getRankingTab() {
        return this.rankingTab;
    }

    public TournamentView getTournamentTab0() {
        return this.tournamentTab0;
    }

    public TournamentView getTournamentTab1() {
        return this.tournamentTab1;
    }

    public UserTab getUserTab() {
        return this.userTab;
    }

    /**
     * The index follows the slot mapping of menuItems; the entries are null before buildPanels.
     */
    public MenuButton getMenuItem(int index) {
        return this.menuItems[index];
    }

    /**
     * A panel that is still sliding out counts as visible here, because it is hidden only when its
     * closing move ends.
     */
    public boolean isAnyPanelVisible() {
        return (this.playersPanel.isVisible() || this.chatPanel.isVisible() || this.userPanel.isVisible() || this.rankingPanel.isVisible()
                || this.newsPanel.isVisible() || this.tournament0Panel.isVisible() || this.tournament1Panel.isVisible());
    }

    /**
     * Toggles the chat panel and triggers related UI/data updates.
     */
    public void toggleChat() {
        if (!this.chatPanel.isVisible()) {
            this.chatButton.getTextButton().getLabel().setColor(dimmedColor);
        } else {
            this.chatButton.getTextButton().getLabel().setColor(normalColor);
        }
        Settings.playTurnSound();
        // The new state is taken from visibility before the switch: a hidden chat opens and a
        // visible chat closes.
        switchPanel(Actions.moveTo(0.0f, 800.0f, 0.25f), 1, !this.chatPanel.isVisible());
        // This is true after opening and also right after closing, since the closing panel stays
        // visible until its slide ends, so the input row reset and badge clear run both ways.
        if (this.chatPanel.isVisible()) {
            this.chatTab.slideInputRow(0);
            this.chatButton.setBadge(false, "");
        }
    }

    /**
     * Plays click sound and exits the current match connection.
     */
    public void onExit() {
        Settings.playTurnSound();
        this.game.disconnect(true);
    }

    /**
     * Toggles the news panel and optionally loads/focuses news data.
     *
     * @param newsArrowFocused whether to scroll the menu bar towards the news button
     */
    public void showNews(boolean newsArrowFocused) {
        Settings.playTurnSound();
        switchPanel(Actions.moveTo(0.0f, 800.0f, 0.25f), 2, !this.newsPanel.isVisible());
        // News is requested only when the screen's news list is empty and a connection exists; the
        // check runs on close as well as on open.
        if (this.game.getNewsList().size() == 0 && this.game.getConnection() != null) {
            this.game.getConnection().sendGetNews();
        }
        if (newsArrowFocused) {
            // A scroll of 0.65 brings the part of the bar with the news button into view.
            this.menuScroll.setScrollPercentX(0.65f);
        }
        // The badge is cleared whether the panel opened or closed.
        this.newsButton.setBadge(false, "");
    }

    /**
     * Toggles the players panel visibility.
     */
    public void togglePlayers() {
        if (!this.playersPanel.isVisible()) {
            this.playersButton.getTextButton().getLabel().setColor(dimmedColor);
        } else {
            this.playersButton.getTextButton().getLabel().setColor(normalColor);
        }
        Settings.playTurnSound();
        switchPanel(Actions.moveTo(0.0f, 800.0f, 0.25f), 0, !this.playersPanel.isVisible());
    }

    /**
     * Toggles the ranking panel and fetches ranking data when needed.
     */
    public void toggleRanking() {
        Settings.playTurnSound();
        switchPanel(Actions.moveTo(0.0f, 800.0f, 0.25f), 4, !this.rankingPanel.isVisible());
        Tournament session = this.game.getSession();
        // Checked after switchPanel(), so a close also passes this test while the panel slides
        // out. The request goes out only when ranking and order are both -1 and a connection exists.
        // getSession() must not return null.
        if (this.rankingPanel.isVisible() && session.getCurrentRanking() == -1 && session.getCurrentOrder() == -1) {
            ServerConnection server = this.game.getConnection();
            if (server != null) {
                server.sendRankingPlayers(session.getRankingCount() - 2, 0);
            }
        }
    }

    /**
     * Toggles the first tournament panel visibility.
     */
    public void toggleTournament0() {
        if (!this.tournament0Panel.isVisible()) {
            this.tournament0Button.getTextButton().getLabel().setColor(dimmedColor);
        } else {
            this.tournament0Button.getTextButton().getLabel().setColor(normalColor);
        }
        Settings.playTurnSound();
        // The tournament panels enter from and leave toward x 450 on the right instead of from
        // above.
        switchPanel(Actions.moveTo(450f, 0.0f, 0.25f), 5, !this.tournament0Panel.isVisible());
    }

    /**
     * Toggles the second tournament panel visibility.
     */
    public void toggleTournament1() {
        if (!this.tournament1Panel.isVisible()) {
            this.tournament1Button.getTextButton().getLabel().setColor(dimmedColor);
        } else {
            this.tournament1Button.getTextButton().getLabel().setColor(normalColor);
        }
        Settings.playTurnSound();
        switchPanel(Actions.moveTo(450f, 0.0f, 0.25f), 6, !this.tournament1Panel.isVisible());
    }

    /**
     * Toggles the user panel visibility.
     */
    public void toggleUser() {
        Settings.playTurnSound();
        MoveToAction animation = Actions.moveTo(0.0f, 800.0f, 0.25f);
        // The user tab is refreshed before every toggle, whether the panel is opening or closing.
        this.userTab.refresh();
        switchPanel(animation, 3, !this.userPanel.isVisible());
    }

    /**
     * Shows a "new messages" indicator on the chat button when chat is hidden.
     */
    public void showChatBadge() {
        // A chat panel still sliding out counts as visible, so no badge is set during that time.
        if (!this.chatPanel.isVisible()) {
            this.chatButton.setBadge(true, "[WHITE]*[WHITE]");
        }
    }

    /**
     * Updates the players button badge with the number of real players in the lobby.
     */
    public void updatePlayersCount() {
        int realPlayers = 0;
        // Entries whose name contains "CPU" are not counted. For example, 6 entries with 2 of
        // them CPU give the badge "4". The badge is shown even when the count is 0.
        for (int i = 0; i < this.game.getPlayerEntries().size(); i++) {
            if (!this.game.getPlayerEntries().get(i).getName().contains("CPU"))
                realPlayers++;
        }
        this.playersButton.setBadge(true, "" + realPlayers);
    }

    /**
     * Updates a tournament button badge text for the selected tournament slot.
     */
    public void setTournamentProgress(int slot, int current, int total) {
        MenuButton target;
        if (slot == 0) {
            target = this.tournament0Button;
        } else if (slot == 1) {
            target = this.tournament1Button;
        } else {
            // Any slot other than 0 or 1 changes nothing.
            return;
        }
        // For example, current 3 and total 8 show the badge "3/8" at font scale 0.4.
        target.getTextButton().getLabel().setFontScale(0.4f);
        target.setBadge(true, current + "/" + total);
    }
}
