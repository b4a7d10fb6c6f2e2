/*
 * Builds the profile tab: the player's name and avatar, a tournament summary, and a scrolling grid
 * of results per season, set over a header frame and under a spinner placeholder. buildRoot must
 * run once before anything else. It creates the labels from the connection's player, then the
 * content with its two popup windows, then the spinner, and returns a hidden root. refresh chooses
 * between spinner and content on each call and rewrites the labels from the player's ratings,
 * while rotateSpinner animates the spinner as it shows. The avatar button opens either the rate
 * prompt or the icon picker, and both popups report an icon to the server.
 */
package com.rentaren.musonline.ui.lobby;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.assets.StyleHelpers;
import com.rentaren.musonline.core.ServerConnection;
import com.rentaren.musonline.game.widgets.AvatarWidget;
import com.rentaren.musonline.screens.MatchScreen;
import com.rentaren.musonline.tournament.Competitor;

import java.util.ArrayList;

/**
 * Holds the label and popup references that buildRoot creates and refresh rewrites in place, so
 * the layout is built once and later updates only change text.
 */
public class UserTab {

    private MatchScreen screen;
    private Table placeholderTable;
    private Table contentTable;
    private Image spinnerImage;

    private Label playerNameLabel;
    private Label tournamentsTitleLabel;
    private Label tournamentNameLabel;
    private Label tournamentRatioLabel;
    private Label tournamentPlayedLabel;
    private Label wonTournamentsLabel;
    private Label tournamentWinsValue;
    private Label tournamentRatioValue;
    private Label tournamentGamesValue;

    private Label publicTitleLabel;
    private Label publicPositionLabel;
    private Label publicPointsLabel;
    private Label publicRatioLabel;
    private Label publicWonLabel;
    private Label publicLostLabel;
    private Label publicAbandonedLabel;

    private Label rankingTitleLabel;
    private Label rankingPositionLabel;
    private Label rankingPointsLabel;
    private Label rankingRatioLabel;
    private Label rankingWonLabel;
    private Label rankingLostLabel;
    private Label rankingAbandonedLabel;

    private Label legendWonLabel;
    private Label legendLostLabel;
    private Label legendAbandonedLabel;

    /**
     * For each row, index 0 is the season name and index 1 is its open or closed status.
     */
    private Label[][] seasonLabels;
    private Label[][] resultLabels;

    /**
     * Created by createIconPicker and read by the avatar listener, the picker buttons and
     * hideIconPicker.
     */
    private Window iconPickerWindow;

    /**
     * Created by createRatePrompt; the avatar listener shows it and both of its buttons hide it.
     */
    private Window ratePromptWindow;

    /**
     * Only allocates the label arrays; nothing is laid out until buildRoot runs.
     */
    public UserTab(MatchScreen screen) {
        this.screen = screen;
        // Each of the 12 rows has six result cells in header order: position, points, ratio, won,
        // lost, abandoned.
        seasonLabels = new Label[12][2];
        resultLabels = new Label[12][6];

        // Labels exist from construction, so the arrays are filled even before buildRoot;
        // initLabels replaces them with new ones.
        for(int i = 0; i < 12; i++) {
            for(int j = 0; j < 6; j++) {
                resultLabels[i][j] = createLabel("-");
            }
        }
    }

    /**
     * Builds every label and the avatar button, and wires the avatar click. Titles get a 0.65
     * scale and a shared colour, headers are coloured by kind, and each of the 12 season rows gets
     * a name label, a status label and six "-" result cells.
     */
    private void initLabels() {

        // Read once, so the connection and its player must be non-null when buildRoot runs;
        // refresh later updates the name and icon taken from it.
        final Competitor player = screen.getConnection().getPlayer();

        // Built with the icon the player has at build time; refresh calls setIcon to keep it
        // current.
        avatarWidget = new AvatarWidget(player.getUserIcon());
        avatarWidget.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // Players still on the default icon on Android are asked for a review first
                if(player.getUserIcon() == 0 && Gdx.app.getType() == Application.ApplicationType.Android && !Settings.isShowReview()) {
                    ratePromptWindow.setVisible(true);

                } else {
                    // Each click toggles the picker, so a second click closes it.
                    iconPickerWindow.setVisible(!iconPickerWindow.isVisible());
                }
            }
        });

        // refresh replaces the text but not the font scale chosen below, so the scale follows the
        // name the player had at build time.
        playerNameLabel = new Label(player.getName(), StyleFactory.createDefaultLabelStyle());
        // A name of exactly 10 characters gets the smallest scale. 8 or 9 characters, and
        // also anything longer than 10, get 0.80. Shorter names get 0.90.
        if(player.getName().length() == 10) {
            playerNameLabel.setFontScale(0.65f);
        } else if(player.getName().length() >= 8) {
            playerNameLabel.setFontScale(0.80f);
        } else {
            playerNameLabel.setFontScale(0.90f);
        }
        playerNameLabel.setAlignment(Align.center);
        playerNameLabel.setColor(new Color(0.09411765f, 0.42352942f, 0.8901961f, 1f));

        tournamentsTitleLabel = createLabel("TORNEOS");
        tournamentsTitleLabel.setFontScale(0.65f);
        tournamentsTitleLabel.setColor(new Color(0.49411765f, 0.23137255f, 0.7529412f, 1f));

        wonTournamentsLabel = createLabel("Torneos ganados");
        wonTournamentsLabel.setColor(Color.ORANGE);
        tournamentRatioLabel = createLabel("Ratio");
        tournamentRatioLabel.setColor(Color.CYAN);
        tournamentPlayedLabel = createLabel("Jugados");
        tournamentPlayedLabel.setColor(Color.CYAN);

        // These four cells form the single tournament row under the header labels.
        tournamentNameLabel = createLabel("Torneo rápido");
        tournamentWinsValue = createLabel("-");
        tournamentRatioValue = createLabel("-");
        tournamentGamesValue = createLabel("-");


        publicTitleLabel = createLabel("PÚBLICAS");
        publicTitleLabel.setFontScale(0.65f);
        publicTitleLabel.setColor(new Color(0.49411765f, 0.23137255f, 0.7529412f, 1f));
        publicPositionLabel = createLabel("Posición");
        publicPositionLabel.setColor(Color.ORANGE);
        publicPointsLabel = createLabel("Puntos");
        publicPointsLabel.setColor(Color.CYAN);
        publicRatioLabel = createLabel("Ratio");
        publicRatioLabel.setColor(Color.CYAN);
        publicWonLabel = createLabel("P.G");
        publicWonLabel.setColor(Color.MAROON);
        publicLostLabel = createLabel("P.P");
        publicLostLabel.setColor(Color.MAROON);
        publicAbandonedLabel = createLabel("P.A");
        publicAbandonedLabel.setColor(Color.MAROON);

        // Header labels for the season grid, in the same order as the six result columns.
        rankingTitleLabel = createLabel("CLASIFICACIÓN");
        rankingTitleLabel.setFontScale(0.65f);
        rankingTitleLabel.setColor(new Color(0.49411765f, 0.23137255f, 0.7529412f, 1f));
        rankingPositionLabel = createLabel("Posición");
        rankingPositionLabel.setColor(Color.ORANGE);
        rankingPointsLabel = createLabel("Puntos");
        rankingPointsLabel.setColor(Color.CYAN);
        rankingRatioLabel = createLabel("Ratio");
        rankingRatioLabel.setColor(Color.CYAN);
        rankingWonLabel = createLabel("P.G");
        rankingWonLabel.setColor(Color.MAROON);
        rankingLostLabel = createLabel("P.P");
        rankingLostLabel.setColor(Color.MAROON);
        rankingAbandonedLabel = createLabel("P.A");
        rankingAbandonedLabel.setColor(Color.MAROON);

        for(int i = 0; i < 12; i++) {
            // Row 0 is the public-games row. Seasons count down, so row 1 is "Temporada 10" and
            // row 11 is "Temporada 0".
            String season = (i == 0 ? "Públicas" : "Temporada " + (11-i));
            seasonLabels[i][0] = createLabel(season);
            seasonLabels[i][1] = createLabel(season);

            Color colorStatus = Color.RED;
            String seasonStatus = "Cerrada";
            // Only row 1, the newest season, is marked open; every other row is "Cerrada".
            if(i == 1) {
               seasonStatus = "Abierta";
               colorStatus = Color.GREEN;

            }

            seasonLabels[i][1] = createLabel(seasonStatus);
            seasonLabels[i][1].setColor(colorStatus);

            for(int j = 0; j < 6; j++) {
                resultLabels[i][j] = createLabel("-");
            }
        }

        // The bracketed colour tags render as colours only if the label font has markup enabled;
        // otherwise they appear as literal text.
        legendWonLabel = new Label("P.G: Partidas Ganadas [GREEN](+5)[WHITE]", StyleFactory.createPlainLabelStyle());
        legendWonLabel.setAlignment(Align.left);

        legendLostLabel = new Label("P.P: Partidas Perdidas [RED](-1)[WHITE]", StyleFactory.createPlainLabelStyle());
        legendLostLabel.setAlignment(Align.left);

        legendAbandonedLabel = new Label("P.A: Partidas Abandonadas [RED](-5)[WHITE]", StyleFactory.createPlainLabelStyle());
        legendAbandonedLabel.setAlignment(Align.left);


    }

    /**
     * Builds the bottom layer of buildRoot's stack: a framed image the size of the tab.
     */
    private Table createHeader() {
        // The header frame is a nine-patch with 10-pixel borders, so it stretches to the full base
        // size without distorting its corners.
        Image headerImage = new Image(StyleHelpers.createNinePatchDrawable(GameAssets.INSTANCE.restOfImages.getFrame2(), 10));

        Table headerTable = new Table();
        headerTable.setDebug(false);
        // Padded down by the same unitSize * 0.8 as the content in buildRoot, so the frame lines
        // up behind it.
        headerTable.top().padTop(MatchScreen.unitSize * 0.8f);
        headerTable.add(headerImage).size(MatchScreen.baseWidth, MatchScreen.baseHeight);

        return headerTable;
    }

    /**
     * Builds the spinner placeholder that buildRoot stacks over the content. It sets spinnerImage,
     * which rotateSpinner needs to be non-null, and placeholderTable, which refresh toggles.
     */
    private void createPlaceholder() {
        TextureRegion spinnerRegion = new TextureRegion(GameAssets.INSTANCE.restOfImages.getLoadIcon());
        // The region is mirrored horizontally before it is wrapped in the image.
        spinnerRegion.flip(true, false);
        spinnerImage = new Image(spinnerRegion);
        spinnerImage.setColor(Color.GREEN);

        placeholderTable = new Table();
        // Fixed at 15% of the base width and 9% of the base height, the same size as the other
        // lobby tabs' spinners.
        placeholderTable.add(spinnerImage).size(MatchScreen.baseWidth * 0.15f, MatchScreen.baseHeight * 0.09f);
    }

    /**
     * Lays out the profile in contentTable as five stacked layers: background band, ranking pane,
     * name and avatar, icon picker, rate prompt. It uses the labels and avatarWidget from
     * initLabels and creates both popup windows, which fills the window fields the avatar listener
     * reads.
     */
    private void buildContent() {
        // Clearing first keeps a rebuild from appending a second stack.
        contentTable.clear();

        Drawable backgroundDrawable = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getBackgroundPlayer());
        Image backgroundImage = new Image(backgroundDrawable);

        Table backgroundTable = new Table();
        backgroundTable.top();
        // A plain, not nine-patch, background stretched across the top 18% of the base height
        // behind the name and avatar.
        backgroundTable.add(backgroundImage).size(MatchScreen.baseWidth, MatchScreen.baseHeight * 0.18f);

        Table avatarWrap = new Table();
        avatarWrap.top();
        avatarWrap.add(playerNameLabel).padTop(MatchScreen.baseHeight * 0.03f);
        avatarWrap.row();
        // Name above avatar; this table is added after the ranking pane, so it draws above it.
        avatarWrap.add(avatarWidget).padTop(MatchScreen.baseHeight * 0.02f);

        ScrollPane avatarPane = createRankingPane();

        Table avatarContainer = new Table();
        avatarContainer.setDebug(false);
        avatarContainer.top();
        // The pane starts a quarter of the base height down, below the name and avatar, and takes
        // the remaining three quarters: 0.25 + 0.75 = 1.
        avatarContainer.add(avatarPane).padTop(MatchScreen.baseHeight * 0.25f).size(MatchScreen.baseWidth * 0.98f, MatchScreen.baseHeight * 0.75f);

        // The icon picker and rate prompt are added last so they draw over the profile and receive
        // touches first.
        Stack stack = new Stack();
        stack.add(backgroundTable);
        stack.add(avatarContainer);
        stack.add(avatarWrap);
        stack.add(createIconPicker());
        stack.add(createRatePrompt());

        contentTable.add(stack).size(MatchScreen.baseWidth, MatchScreen.baseHeight);

    }

    /**
     * Builds the scrolling results table: a tournament block with one value row, then a ranking
     * block with a header row and two rows per season. Every cell is 3% of the base height tall.
     */
    private ScrollPane createRankingPane() {

        // Width of the first column, a quarter of the base width, shared by every name and status
        // cell so all rows line up.
        float sized = MatchScreen.baseWidth * 0.25f;
        Table headerInner = new Table();
        headerInner.setDebug(false);
        headerInner.top();

        // colspan 7 spans one name column plus six result columns. The header row below adds up to
        // the same: 1 + 4 + 1 + 1.
        headerInner.add(tournamentsTitleLabel).height(MatchScreen.baseHeight * 0.03f).expandX().colspan(7).center().padBottom(10);
        headerInner.row();
        // The empty actor holds the name column's width so the headers line up over the value
        // columns.
        headerInner.add(new Actor()).height(MatchScreen.baseHeight * 0.03f).width(sized).center();
        headerInner.add(wonTournamentsLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center().colspan(4);
        headerInner.add(tournamentRatioLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center().colspan(1);
        headerInner.add(tournamentPlayedLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center().colspan(1);
        headerInner.row();
        headerInner.add(tournamentNameLabel).height(MatchScreen.baseHeight * 0.03f).width(sized).center();
        headerInner.add(tournamentWinsValue).height(MatchScreen.baseHeight * 0.03f).expandX().center().colspan(4);
        headerInner.add(tournamentRatioValue).height(MatchScreen.baseHeight * 0.03f).expandX().center().colspan(1);
        headerInner.add(tournamentGamesValue).height(MatchScreen.baseHeight * 0.03f).expandX().center().colspan(1);
        headerInner.row();

        Table seasonData = new Table();
        seasonData.setDebug(false);
        seasonData.top();
        // Seven columns again: the name column plus the six result columns that refresh fills.
        seasonData.add(rankingTitleLabel).height(MatchScreen.baseHeight * 0.03f).expandX().colspan(7).center().padBottom(10);
        seasonData.row();
        seasonData.add(new Actor()).height(MatchScreen.baseHeight * 0.03f).width(sized).center();
        seasonData.add(rankingPositionLabel).height(MatchScreen.baseHeight * 0.03f).expandX().center();
        seasonData.add(rankingPointsLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        seasonData.add(rankingRatioLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        seasonData.add(rankingWonLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        seasonData.add(rankingLostLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        seasonData.add(rankingAbandonedLabel).height(MatchScreen.baseHeight * 0.03f).expandX();
        seasonData.row();

        // The loop starts at 1, so row 0 ("Públicas") is never laid out, though refresh still
        // fills its labels. Each season takes two table rows: name plus six results, then status
        // plus a filler spanning the six result columns.
        for(int i = 1; i < 12; i++) {
            seasonData.add(seasonLabels[i][0]).height(MatchScreen.baseHeight * 0.03f).width(sized).center();
            for (int j = 0; j < 6; j++) {
                seasonData.add(resultLabels[i][j]).height(MatchScreen.baseHeight * 0.03f).expandX().center();
            }
            seasonData.row();
            seasonData.add(seasonLabels[i][1]).height(MatchScreen.baseHeight * 0.03f).width(sized).center();
            seasonData.add(new Actor()).height(MatchScreen.baseHeight*0.03f).expandX().center().colspan(6);
            seasonData.row();
        }

        Table combined = new Table();
        // Both blocks take the full base width and are stacked top to bottom, the season block a
        // little lower.
        combined.add(headerInner).width(MatchScreen.baseWidth);
        combined.row();
        combined.add(seasonData).width(MatchScreen.baseWidth).padTop(MatchScreen.baseHeight * 0.025f);

        // With every style drawable null, no background or scroll bars are drawn.
        ScrollPane pane = new ScrollPane(combined, new ScrollPane.ScrollPaneStyle(null, null, null, null, null));
        pane.setVisible(true);
        // Horizontal scrolling is disabled and vertical is allowed, so the long season list
        // scrolls up and down only.
        pane.setScrollingDisabled(true,false);
        pane.setFadeScrollBars(true);
        // Lays out now so the pane has sizes before its first draw.
        pane.layout();

        return pane;
    }

    private Table createIconPicker() {
        // Drawables are built first, then one button for each drawable; both lists are indexed 0
        // to 5 for icons 1 to 6.
        ArrayList<Drawable> avatarIcons = new ArrayList<Drawable>();
        ArrayList<ImageButton> avatarIconButtons = new ArrayList<ImageButton>();

        // Icons are fetched 1-based, 1 to 6, matching the ids sent to the server.
        for(int i = 1; i <= 6; i++) {
            Drawable iconDrawable = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getAvatarRegion(i, 0));
            avatarIcons.add(iconDrawable);
        }

        for(int i = 1; i <= 6; i++) {
            avatarIconButtons.add(new ImageButton(avatarIcons.get(i-1)));

            // A copy the listener can capture; the icon sent is 1-based, 1 to 6.
            final int iconId = i;
            avatarIconButtons.get(i-1).addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // The picker closes even when offline, and the choice is then dropped.
                    if (screen.getConnection() != null && screen.getConnection().isSocketConnected()) {
                        screen.getConnection().sendSelectUserIcon(iconId);
                    }
                    // The new icon shows only when refresh later reads it back from the player;
                    // this listener does not change avatarWidget.
                    iconPickerWindow.setVisible(false);
                }
            });

        }

        // The field is set before any click can happen, and the listeners above read it only when
        // clicked, so they find the window.
        iconPickerWindow = new Window("Selecciona un icono", StyleFactory.createAltWindowStyle(this.screen.getSkin()));
        iconPickerWindow.setVisible(false);
        iconPickerWindow.setDebug(false);
        iconPickerWindow.setMovable(false);
        iconPickerWindow.setResizable(false);
        iconPickerWindow.setColor(new Color(0.4392157f, 0.8352941f, 0.32156864f, 1f));
        iconPickerWindow.getTitleLabel().setAlignment(Align.center);
        Table pickerTable = new Table();
        // pickerTable fills the stack and centres the window over the profile by default.
        pickerTable.setFillParent(true);

        // Six buttons in a 3 by 2 grid; only the second row adds bottom padding.
        iconPickerWindow.add(avatarIconButtons.get(0)).size(MatchScreen.baseWidth * 0.22f, MatchScreen.baseHeight * 0.08f).padTop(10);
        iconPickerWindow.add(avatarIconButtons.get(1)).size(MatchScreen.baseWidth * 0.22f, MatchScreen.baseHeight * 0.08f).padTop(10);
        iconPickerWindow.add(avatarIconButtons.get(2)).size(MatchScreen.baseWidth * 0.22f, MatchScreen.baseHeight * 0.08f).padTop(10);
        iconPickerWindow.row();
        iconPickerWindow.add(avatarIconButtons.get(3)).size(MatchScreen.baseWidth * 0.22f, MatchScreen.baseHeight * 0.08f).padTop(10).padBottom(10);
        iconPickerWindow.add(avatarIconButtons.get(4)).size(MatchScreen.baseWidth * 0.22f, MatchScreen.baseHeight * 0.08f).padTop(10).padBottom(10);
        iconPickerWindow.add(avatarIconButtons.get(5)).size(MatchScreen.baseWidth * 0.22f, MatchScreen.baseHeight * 0.08f).padTop(10).padBottom(10);

        pickerTable.add(iconPickerWindow);

        return pickerTable;
    }

    /**
     * Every label starts black and centred with the plain style; callers override the colour where
     * needed.
     */
    private Label createLabel(String text) {
        Label label = new Label(text, StyleFactory.createPlainLabelStyle());
        label.setAlignment(Align.center);
        label.setColor(Color.BLACK);
        return label;
    }

    Table buildRoot() {

        // contentTable must exist before buildContent, which clears it and fills it.
        contentTable = new Table();
        contentTable.setVisible(true);
        contentTable.setDebug(false);

        // Order matters: buildContent places playerNameLabel, avatarWidget and the ranking labels,
        // so initLabels must run first. It also creates both popup windows that the avatar
        // listener opens.
        initLabels();
        buildContent();
        // Sets placeholderTable and spinnerImage; refresh and rotateSpinner do not work before
        // this.
        createPlaceholder();
        Table parent = new Table();
        parent.setVisible(true);
        parent.setDebug(false);
        parent.top();
        // Same top padding as the header frame, so the content sits inside the frame.
        parent.padTop(MatchScreen.unitSize * 0.8f);
        parent.add(contentTable).size(MatchScreen.baseWidth, MatchScreen.baseHeight);

        // Later Stack children draw on top, so the spinner placeholder covers the content while
        // refresh keeps it visible.
        Stack stack = new Stack();
        stack.add(createHeader());
        stack.add(parent);
        stack.add(placeholderTable);

        Table container = new Table();
        container.setDebug(false);
        // The root starts hidden; the caller has to make it visible.
        container.setVisible(false);
        container.top();
        container.add(stack).size(MatchScreen.baseWidth, MatchScreen.baseHeight);

        return container;
    }

    /**
     * Builds the review prompt: a message spanning two columns above an accept button and a later
     * button, in a hidden, fixed window centred by a fill-parent table. Each call stores a new
     * window in ratePromptWindow, the one the avatar listener shows.
     */
    public Table createRatePrompt() {

        Label messageLabel = new Label("¡Déjanos una valoración en la\nPlay Store y ayúdanos a llegar a más gente\n\nValóranos y cambia cambia tu icono de juego", StyleFactory.createDefaultLabelStyle());
        messageLabel.setAlignment(Align.center);

        TextButton dismissButton = new TextButton(" ¡Dejar valoración! ", StyleFactory.createButtonStyle(this.screen.getSkin()));
        dismissButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // Hidden first; then the platform is asked to open the review page.
                ratePromptWindow.setVisible(false);
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.app");
                // Storing showReview makes the avatar-click check false, so later clicks open the
                // icon picker instead of this prompt. Icon 2 is sent here with no connection
                // check.
                Settings.setShowReview(true);
                screen.getConnection().sendSelectUserIcon(2);
            }
        });

        TextButton endGameButton = new TextButton(" Quizás más tarde ", StyleFactory.createButtonStyle(this.screen.getSkin()));
        endGameButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Only hides the prompt; showReview stays false, so the next avatar click shows it
                // again.
                ratePromptWindow.setVisible(false);
            }
        });

        ratePromptWindow = new Window("  ¡Ayúdanos a llegar a más gente!  ", StyleFactory.createAltWindowStyle(this.screen.getSkin()));
        ratePromptWindow.setColor(new Color(0.4392157f, 0.8352941f, 0.32156864f, 1f));
        ratePromptWindow.setVisible(false);
        ratePromptWindow.setMovable(false);
        ratePromptWindow.setResizable(false);
        ratePromptWindow.getTitleLabel().setAlignment(Align.center);
        // The message spans the two button columns of the row below.
        ratePromptWindow.add(messageLabel).padLeft(10).padRight(10).padTop(5).padBottom(5).colspan(2);
        ratePromptWindow.row();
        ratePromptWindow.add(dismissButton).padBottom(20).padTop(20);
        ratePromptWindow.add(endGameButton).padBottom(20).padLeft(20).padRight(5).padTop(20);

        Table origin = new Table();
        origin.setFillParent(true);
        // Centred in a fill-parent table, the same way as the icon picker.
        origin.add(ratePromptWindow);
        return origin;
    }

    /**
     * Valid only after buildRoot, which creates the window.
     */
    public void hideIconPicker() {
        iconPickerWindow.setVisible(false);
    }

    /**
     * Created in initLabels and placed by buildContent; refresh updates its icon.
     */
    private AvatarWidget avatarWidget;

    /**
     * Each call turns the spinner 5 degrees clockwise, so its speed follows how often this is
     * called.
     */
    public void rotateSpinner() {
        // The null check makes calls before buildRoot do nothing.
        if(spinnerImage != null && placeholderTable.isVisible()) {
            // The origin is reset every call because the image size is only known after layout.
            spinnerImage.setOrigin(spinnerImage.getWidth() / 2, spinnerImage.getHeight() / 2);
            spinnerImage.rotateBy(-5);
        }
    }

    /**
     * The spinner shows by default and content appears only with a live socket and at least one
     * player entry; otherwise the view stays on the spinner.
     */
    public void refresh() {
        // Both flags are reset at the start of every call, so a lost connection goes back to the
        // spinner on the next refresh.
        placeholderTable.setVisible(true);
        contentTable.setVisible(false);

        ServerConnection server = screen.getConnection();
        // An empty player-entries list keeps the spinner even when the socket is live.
        if(server != null && server.isSocketConnected() && screen.getPlayerEntries().size() > 0) {
            placeholderTable.setVisible(false);
            contentTable.setVisible(true);
            Competitor player = screen.getConnection().getPlayer();
            // If getPlayer() is null, the content is shown with whatever the labels held before.
            if (contentTable != null && player != null) {
                playerNameLabel.setText(player.getName());
                avatarWidget.setIcon(player.getUserIcon());

                for (int i = 0; i < 12; i++) {
                    // Rows without any won, lost or abandoned game show placeholders
                    int availableGames = (int)(player.getRating(i,3) + player.getRating(i,4) + player.getRating(i,5));
                    // Example: ratings 2, 1 and 0 in columns 3, 4 and 5 give availableGames 3, so
                    // the row shows numbers. The sum is cast after adding, so 0.4 + 0.4 + 0.1
                    // gives 0 and every cell shows "-".
                    for(int j = 0; j < 6; j++) {
                        // Column 2 is the ratio and keeps its fraction through formatFloat; every
                        // other column is cast to int, which truncates, so 12.7 shows as "12".
                        String value = (j == 2 ?
                            StyleHelpers.formatFloat(player.getRating(i, j)) :
                            Integer.toString((int)(player.getRating(i, j))));
                        resultLabels[i][j].setText(value);
                        // The value is written first and then overwritten with "-", so a row
                        // without games never keeps numbers from an earlier refresh.
                        if(availableGames == 0) {
                            resultLabels[i][j].setText("-");
                        }
                    }
                    // Rows 0 and 1 never show a position, even when they have games.
                    if(i == 0 || i == 1) {
                        resultLabels[i][0].setText("-");
                    }
                }

                int validGames = player.getPlayed();

                // Example: played 4 and wins 1 show "1", "4" and the formatted average; played 0
                // replaces all three with "-" below.
                tournamentWinsValue.setText(Integer.toString(player.getWins()));
                tournamentGamesValue.setText(Integer.toString(player.getPlayed()));
                tournamentRatioValue.setText(StyleHelpers.formatFloat(player.getAverage()));

                // All three tournament values fall back to "-" whenever getPlayed() is zero,
                // whatever getWins() returns.
                if(validGames == 0) {
                    tournamentWinsValue.setText("-");
                    tournamentGamesValue.setText("-");
                    tournamentRatioValue.setText("-");
                }

            }
        }

    }
}
