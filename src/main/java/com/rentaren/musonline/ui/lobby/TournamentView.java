package com.rentaren.musonline.ui.lobby;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.Settings;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.assets.StyleHelpers;
import com.rentaren.musonline.tournament.Competitor;
import com.rentaren.musonline.tournament.Round;
import com.rentaren.musonline.tournament.Score;
import com.rentaren.musonline.ui.seat.SeatWidget;
import com.rentaren.musonline.screens.MatchScreen;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Vista de torneo perteneciente al menú de lobby.
 */
public class TournamentView {

    private Label firstRoundSeatB, firstRoundSeatC, firstRoundSeatD;
    private Label secondRoundSeatA, secondRoundSeatB, secondRoundSeatC, secondRoundSeatD;
    private Label thirdRoundSeatA, thirdRoundSeatB, thirdRoundSeatC, thirdRoundSeatD;
    private Label fourthRoundSeatA, fourthRoundSeatB, fourthRoundSeatC, fourthRoundSeatD;
    private Label semiSeatA, semiSeatB, semiSeatC, semiSeatD, semiSeatE, semiSeatF, semiSeatG;
    private Label finalHeaderA, finalHeaderB, finalHeaderC, finalHeaderD;
    private ArrayList<Label> scoreLabels;

    private Label pairScoreA1, pairScoreA2, pairScoreA3, pairScoreA4;
    private Label pairScoreB1, pairScoreB2, pairScoreB3, pairScoreB4;
    private Label roundScoreLeft1, roundScoreLeft2, roundScoreRight1, roundScoreRight2;
    private Label roundScoreLeft3, roundScoreRight3;
    private ArrayList<Label> pairScoreLabels;

    private Table contentTable, headerTable;
    private ScrollPane scrollPane;
    private Stack contentStack;
    private SeatWidget[] seats;
    private Window rulesWindow;
    private Table loadingTable, openTable;
    private Image loadingIcon;
    private Stack progressStack;
    private Label firstRoundTitle;
    private Label semiTitle;
    private MatchScreen screen;
    private int tournamentIndex, playersNum, roundsNum, firstTable, lastTable;

    /**
     * Constructor de la vista.
     *
     * @param tournamentIndex Valor de la mesa en la que va a jugar el usuario.
     */
    public TournamentView(MatchScreen screen, int tournamentIndex) {
        this.screen = screen;
        this.tournamentIndex = tournamentIndex;

        // Only indexes 0 and 1 are configured. Any other value leaves playersNum, roundsNum,
        // firstTable and lastTable at 0, which builds no seats or pair buttons and makes update()
        // draw no bracket rows. The 7 rounds are 4 first-round tables, 2 semifinals and 1 final.
        switch (tournamentIndex) {
            case 0: case 1:
                playersNum = 16;
                roundsNum = 7;
                break;
        }

        if (tournamentIndex == 0) {
            // firstTable..lastTable spans 7 table numbers, one per round. Seats are only created
            // for the first playersNum / 4 = 4 of them.
            firstTable = 72;
            lastTable = 78;
        }
        if (tournamentIndex == 1) {
            firstTable = 79;
            lastTable = 85;
        }
    }

    /**
     * Construye todos los botones del menú.
     */
    private void buildControls() {
        // Rueda de carga
        TextureRegion iconTexture = new TextureRegion(GameAssets.INSTANCE.restOfImages.getLoadIcon());
        iconTexture.flip(true, false);
        loadingIcon = new Image(iconTexture);
        loadingIcon.setColor(Color.GREEN);

        loadingTable = new Table();
        loadingTable.add(loadingIcon).size(MatchScreen.baseWidth * 0.15f, MatchScreen.baseHeight * 0.09f);

        // Botón de título
        TextureRegionDrawable plancha = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getTournamentRibbon());
        Button titleButton = new TextButton("", StyleFactory.createPlainDrawableButtonStyle(plancha));
        titleButton.setDisabled(true);

        // Botón que muestra u oculta las reglas
        TextureRegionDrawable note = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getInfoMenuIcon());
        Button noteButton = new Button(note);
        noteButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                // rulesWindow is assigned in createRulesWindow(). The listener reads it at click
                // time, so the window must exist before the first click.
                rulesWindow.setVisible(!rulesWindow.isVisible());
            }
        });
        Table titleTable = new Table();
        titleTable.add(titleButton).size(MatchScreen.baseWidth * 0.64f, MatchScreen.baseHeight * 0.085f).center().colspan(2);

        Table noteTable = new Table();
        noteTable.add(new Actor()).width(MatchScreen.baseWidth * 0.83f);
        noteTable.add(noteButton).size(MatchScreen.baseWidth * 0.1f, MatchScreen.baseHeight * 0.05f);

        // Conjunto de botones con las parejas
        TextButton[] pairs = new TextButton[playersNum / 2];
        for (int i = 0; i < playersNum / 2; i++) {
            pairs[i] = createPairButton("Pareja " + (i + 1));
        }

        // Conjunto de botones con las sillas para mesas abiertas
        seats = new SeatWidget[playersNum];
        Round tournament = screen.getQuickTournaments().get(tournamentIndex);

        int row = firstTable;
        int seatIndex = 0;
        for (int i = 0; i < playersNum / 4; i++) {
            TextureRegionDrawable leftChair = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getChairLeft());
            TextureRegionDrawable rightChair = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getChairRight());
            // Seat index equals row offset * 4 + col. For example, the third row's col 2 is
            // seats[10]. Cols 0-1 use the left chair image and cols 2-3 the right one. update()
            // finds seats by (row, col), not by index.
            seats[seatIndex] = new SeatWidget(screen, leftChair, seatIndex++, row, 0, screen.getSkin(), "?", "");
            seats[seatIndex] = new SeatWidget(screen, leftChair, seatIndex++, row, 1, screen.getSkin(), "?", "");
            seats[seatIndex] = new SeatWidget(screen, rightChair, seatIndex++, row, 2, screen.getSkin(), "?", "");
            seats[seatIndex] = new SeatWidget(screen, rightChair, seatIndex++, row, 3, screen.getSkin(), "?", "");
            row++;
        }


        // Panel con las sillas para las mesas abiertas
        openTable = new Table();
        openTable.setDebug(false);
        openTable.setVisible(false);
        openTable.top().padTop(MatchScreen.baseHeight * 0.05f);
        float pairButtonWidth = MatchScreen.baseWidth * 0.32f;
        float pairButtonHeight = MatchScreen.baseHeight * 0.045f;
        float chairButtonWidth = MatchScreen.contentWidth * 0.12f;
        float chairButtonHeight = MatchScreen.contentHeight * 0.09f;
        int pairIndex = 0;
        seatIndex = 0;
        for (int i = 0; i < playersNum / 4; i++) {
            openTable.add(pairs[pairIndex]).size(pairButtonWidth, pairButtonHeight).colspan(2).padBottom(3);
            openTable.add(pairs[pairIndex + 1]).size(pairButtonWidth, pairButtonHeight).colspan(2).padBottom(3);
            openTable.row();
            openTable.add(new Actor()).height(MatchScreen.baseHeight * 0.005f).expandX().colspan(4);
            openTable.row();
            // The cells are added in col order 0, 2, 1, 3, so the first pair button (colspan 2)
            // sits over cols 0 and 2 and the second over cols 1 and 3.
            openTable.add(seats[seatIndex]).size(chairButtonWidth, chairButtonHeight).padBottom(5);
            openTable.add(seats[seatIndex + 2]).size(chairButtonWidth, chairButtonHeight).padBottom(5);
            openTable.add(seats[seatIndex + 1]).size(chairButtonWidth, chairButtonHeight).padBottom(5);
            openTable.add(seats[seatIndex + 3]).size(chairButtonWidth, chairButtonHeight).padBottom(5);
            openTable.row();
            openTable.add(new Actor()).height(MatchScreen.baseHeight * 0.05f).colspan(4);
            openTable.row();
            pairIndex += 2;
            seatIndex += 4;
        }

        // Panel con la progresión del torneo
        initLayout();

        // Joins buttons
        Stack controlsStack = new Stack();
        controlsStack.add(titleTable);
        controlsStack.add(noteTable);

        headerTable = new Table();
        headerTable.add(controlsStack);

        // contentStack exists here only because initLayout() ran just above.
        contentStack.setDebug(false);
        // The stack order puts loadingTable on top of openTable and progressStack. update() keeps
        // only one of the three visible.
        contentStack.add(openTable);
        contentStack.add(progressStack);
        contentStack.add(loadingTable);

        contentTable.add(headerTable).expandX().padTop(10);
        contentTable.row();
        contentTable.add(contentStack);
    }

    /**
     * Construye las etiquetas de texto con el nombre de los jugadores y la puntuación de los partidos,
     * y el panel con el cuadro del torneo.
     */
    private void buildScoreLabels() {
        // firstRoundTitle is a player-name slot like the seat labels. update() writes names[0] of
        // round 0 into it.
        firstRoundTitle = createScoreLabel(true, false);
        firstRoundSeatB = createScoreLabel(true, false);
        firstRoundSeatC = createScoreLabel(true, false);
        firstRoundSeatD = createScoreLabel(true, false);

        secondRoundSeatA = createScoreLabel(true, false);
        secondRoundSeatB = createScoreLabel(true, false);
        secondRoundSeatC = createScoreLabel(true, false);
        secondRoundSeatD = createScoreLabel(true, false);

        thirdRoundSeatA = createScoreLabel(true, false);
        thirdRoundSeatB = createScoreLabel(true, false);
        thirdRoundSeatC = createScoreLabel(true, false);
        thirdRoundSeatD = createScoreLabel(true, false);

        fourthRoundSeatA = createScoreLabel(true, false);
        fourthRoundSeatB = createScoreLabel(true, false);
        fourthRoundSeatC = createScoreLabel(true, false);
        fourthRoundSeatD = createScoreLabel(true, false);

        // semiTitle is also a name slot. update() writes names[0] of round 4 into it.
        semiTitle = createScoreLabel(false, false);
        semiSeatA = createScoreLabel(false, false);
        semiSeatB = createScoreLabel(false, false);
        semiSeatC = createScoreLabel(false, false);
        semiSeatD = createScoreLabel(false, false);
        semiSeatE = createScoreLabel(false, false);
        semiSeatF = createScoreLabel(false, false);
        semiSeatG = createScoreLabel(false, false);

        finalHeaderA = createScoreLabel(false, true);
        finalHeaderB = createScoreLabel(false, true);
        finalHeaderC = createScoreLabel(false, true);
        finalHeaderD = createScoreLabel(false, true);

        // Small result labels start hidden at 0.40 scale. update() still writes the first-round
        // scores into them.
        pairScoreA1 = createResultLabel(true, true);
        pairScoreA2 = createResultLabel(true, true);
        pairScoreA3 = createResultLabel(true, true);
        pairScoreA4 = createResultLabel(true, true);

        pairScoreB1 = createResultLabel(false, true);
        pairScoreB2 = createResultLabel(false, true);
        pairScoreB3 = createResultLabel(false, true);
        pairScoreB4 = createResultLabel(false, true);

        roundScoreLeft1 = createResultLabel(true, false);
        roundScoreLeft2 = createResultLabel(true, false);
        roundScoreRight1 = createResultLabel(false, false);
        roundScoreRight2 = createResultLabel(false, false);

        roundScoreLeft3 = createResultLabel(true, false);
        roundScoreRight3 = createResultLabel(false, false);

        scoreLabels = new ArrayList<>();
        scoreLabels.add(firstRoundTitle);
        scoreLabels.add(firstRoundSeatB);
        scoreLabels.add(firstRoundSeatC);
        scoreLabels.add(firstRoundSeatD);

        scoreLabels.add(secondRoundSeatA);
        scoreLabels.add(secondRoundSeatB);
        scoreLabels.add(secondRoundSeatC);
        scoreLabels.add(secondRoundSeatD);

        scoreLabels.add(thirdRoundSeatA);
        scoreLabels.add(thirdRoundSeatB);
        scoreLabels.add(thirdRoundSeatC);
        scoreLabels.add(thirdRoundSeatD);

        scoreLabels.add(fourthRoundSeatA);
        scoreLabels.add(fourthRoundSeatB);
        scoreLabels.add(fourthRoundSeatC);
        scoreLabels.add(fourthRoundSeatD);

        scoreLabels.add(semiTitle);
        scoreLabels.add(semiSeatA);
        scoreLabels.add(semiSeatB);
        scoreLabels.add(semiSeatC);
        scoreLabels.add(semiSeatD);
        scoreLabels.add(semiSeatE);
        scoreLabels.add(semiSeatF);
        scoreLabels.add(semiSeatG);

        scoreLabels.add(finalHeaderA);
        scoreLabels.add(finalHeaderB);
        scoreLabels.add(finalHeaderC);
        scoreLabels.add(finalHeaderD);
        // The list holds 28 labels, which is roundsNum * 4 for the 16-player setup. After the
        // reverse, index 0 is finalHeaderD, indexes 0-3 are the final, 4-11 the two semifinal
        // boxes and 12-27 the four first-round boxes. update() depends on this order, so adding,
        // removing or reordering any label above shifts every name to a different box.
        Collections.reverse(scoreLabels);

        pairScoreLabels = new ArrayList<>();
        pairScoreLabels.add(pairScoreA1);
        pairScoreLabels.add(pairScoreB1);
        pairScoreLabels.add(pairScoreA2);
        pairScoreLabels.add(pairScoreB2);
        pairScoreLabels.add(pairScoreA3);
        pairScoreLabels.add(pairScoreB3);
        pairScoreLabels.add(pairScoreA4);
        pairScoreLabels.add(pairScoreB4);
        pairScoreLabels.add(roundScoreLeft1);
        pairScoreLabels.add(roundScoreRight1);
        pairScoreLabels.add(roundScoreLeft2);
        pairScoreLabels.add(roundScoreRight2);
        pairScoreLabels.add(roundScoreLeft3);
        pairScoreLabels.add(roundScoreRight3);

        // Cuadro con la progresión del torneo
        float titleWidth = MatchScreen.contentWidth * 0.38f;
        float titleHeight = MatchScreen.baseHeight * 0.05f;
        float lineWidth = MatchScreen.contentWidth * 0.005f;
        float lineThickness = MatchScreen.contentHeight * 0.002f;
        float width = MatchScreen.contentWidth;
        float height = MatchScreen.contentHeight;

        Table bracketTable = new Table();
        bracketTable.row();
        bracketTable.row();
        // The bracket is laid out top-down on a 12-column grid: final header, vertical and
        // horizontal joining lines, the two semifinal boxes, one vertical line per first-round
        // box, then the four first-round boxes.
        bracketTable.add(createMatchHeader(12)).colspan(12);
        bracketTable.row();
        float finalLineHeight = 0.03f * height;
        bracketTable.add(createArrowImage(true)).colspan(12).size(lineWidth, finalLineHeight);
        bracketTable.row();
        bracketTable.add(createArrowImage(false)).colspan(12).size(width * 0.5f, lineThickness);
        bracketTable.row();
        // Negative padding pulls each vertical line toward the centre so it meets the ends of the
        // half-width horizontal line.
        bracketTable.add(createArrowImage(true)).colspan(6).size(lineWidth, finalLineHeight).padRight(-4).padBottom(3);
        bracketTable.add(createArrowImage(true)).colspan(6).size(lineWidth, finalLineHeight).padLeft(-4).padBottom(3);
        bracketTable.row();
        bracketTable.add(createHalfSeatGrid(12)).colspan(12);
        bracketTable.row();
        float semiLineHeight = height * 0.04f;
        // Four lines of colspan 3 place one line above each of the four first-round boxes.
        bracketTable.add(createArrowImage(true)).colspan(3).size(lineWidth, semiLineHeight).padRight(-7).padBottom(3);
        bracketTable.add(createArrowImage(true)).colspan(3).size(lineWidth, semiLineHeight).padRight(-7).padBottom(3);
        bracketTable.add(createArrowImage(true)).colspan(3).size(lineWidth, semiLineHeight).padRight(-7).padBottom(3);
        bracketTable.add(createArrowImage(true)).colspan(3).size(lineWidth, semiLineHeight).padRight(-7).padBottom(3);
        bracketTable.row();
        bracketTable.add(createSeatGrid(12)).colspan(12);

        // Tabla con el título de la final; no se añade a la vista
        Table finalTable = new Table();
        finalTable.setDebug(false);
        finalTable.top();
        finalTable.add(createTitleLabel("FINAL")).size(titleWidth, titleHeight).colspan(12).padTop(height * 0.02f);
        finalTable.row();
        finalTable.add(new Actor()).height(height * 0.2f).colspan(12);
        finalTable.row();
        finalTable.row();
        finalTable.add(new Actor()).height(height * 0.2f).colspan(12);
        finalTable.row();
        finalTable.row();
        finalTable.add(new Actor()).height(height * 0.2f).colspan(12);
        finalTable.row();

        progressStack = new Stack();
        progressStack.setDebug(false);
        progressStack.setVisible(false);
        progressStack.add(bracketTable);
    }

    /**
     * Construye los paneles con la progresión del torneo.
     */
    private void initLayout() {
        // buildScoreLabels() creates progressStack, which buildControls() adds to contentStack
        // right after this call.
        buildScoreLabels();
        contentStack = new Stack();
    }

    /**
     * Estructura y contenido de la ventana de Reglas.
     *
     * @return tabla con la ventana.
     */
    private Table createRulesWindow() {
        // Información de las reglas del torneo
        String ruleString = "[CYAN]" +
                "1. Escoge una silla y espera a que se completen\nlas mesas.\n\n" +
                "2. Una vez termianda la partida deberás\nesperar a que tus rivales hayan terminado.\n\n" +
                "3. Si te toca jugar y no aceptas antes de\n120 segundos se te descalificará del torneo.\n\n" +
                "4. El temporizador de turno será de " + Math.round(30.0f) + "\nsegundos.\n\n" +
                "5. Configuración de torneos:\n" +
                "   [MAROON]Torneo rápido:[WHITE]\n" +
                "       [GREEN]Partidas:[WHITE] 2 juegos de 30 piedras.\n" +
                "       [GREEN]Final:[WHITE] 2 juegos de 40 piedras.\n";

        Label rulesLabel = new Label(ruleString, StyleFactory.createDefaultLabelStyle());
        rulesLabel.setAlignment(Align.left);

        // Botón de salida
        TextButton exitButton = new TextButton(" Vale ", StyleFactory.createButtonStyle(screen.getSkin()));

        exitButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Settings.playTurnSound();
                rulesWindow.setVisible(false);
            }
        });

        rulesWindow = new Window(" Reglas del torneo ", StyleFactory.createAltWindowStyle(screen.getSkin()));
        rulesWindow.setVisible(false);
        // The tint is RGB 50, 75, 250 out of 255, fully opaque.
        rulesWindow.setColor(new Color(0.19607843f, 0.29411766f, 0.98039216f, 1));
        rulesWindow.getTitleLabel().setAlignment(Align.center);
        // The window is fixed in place and size; it is shown and hidden only through the note
        // button and the "Vale" button.
        rulesWindow.setMovable(false);
        rulesWindow.setResizable(false);
        rulesWindow.add(rulesLabel).padLeft(10).padRight(10).padTop(5).padBottom(5);
        rulesWindow.row();
        rulesWindow.add(exitButton).padBottom(20).padTop(20);

        Table ruleTable = new Table();
        ruleTable.setVisible(true);
        ruleTable.add(rulesWindow);

        return ruleTable;
    }

    /**
     * Devuelve una plancha de fondo con el tamaño indicado.
     *
     * @return tabla con la plancha.
     */
    private Table createBackdrop(float width, float height) {
        Table backdrop = new Table();
        backdrop.setDebug(false);
        // 20-pixel borders keep the panel corners unscaled while the middle stretches to the
        // requested size.
        backdrop.add(new Image(new NinePatchDrawable(new NinePatch(GameAssets.INSTANCE.restOfImages.getBoxFrame(), 20, 20, 20, 20)))).size(width, height);
        return backdrop;
    }

    /**
     * Configura unos botones con formato de etiqueta para mostrar los nombres de las parejas.
     * @param name Nombre que aparece en la etiqueta.
     * @return Etiqueta configurada.
     */
    private TextButton createPairButton(String name) {
        Label label = new Label(name, StyleFactory.createGoldColorLabelStyle());
        label.setColor(Color.BLACK);

        NinePatch nine = new NinePatch(GameAssets.INSTANCE.restOfImages.getBoxFrame(), 5, 5, 5, 5);
        NinePatchDrawable drawable = new NinePatchDrawable(nine);
        // The same drawable is used for up, down and checked, and the button is disabled, so it
        // behaves as a label with a panel background. The style takes the gold label's shared font.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(drawable, drawable, drawable, label.getStyle().font);

        TextButton button = new TextButton("", style);
        // The gold label is swapped in for the button's own label and then recoloured black in the
        // lines above.
        button.setLabel(label);
        button.getLabel().setAlignment(Align.center);
        button.setDisabled(true);

        return button;
    }

    /**
     * Crea una etiqueta de texto con el nombre de un jugador en el cuadro.
     * @param horizontal Orientación de la etiqueta; no afecta al resultado.
     * @param small Si el tamaño de fuente es pequeño o no.
     * @return Etiqueta con los parámetros establecidos.
     */
    private Label createScoreLabel(boolean horizontal, boolean small) {
        Label label = new Label("-", StyleFactory.createPlainLabelStyle());
        label.setAlignment(Align.center);
        label.setColor(Color.BLUE);

        // Only the four final header labels are created small, at 0.65 scale.
        if (small) label.setFontScale(0.65f);

        return label;
    }

    /**
     * Crea un título para la etiqueta encima de cada fase del torneo.
     * @param title Título del texto a mostrar.
     * @return Etiqueta con el texto.
     */
    private Label createTitleLabel(String title) {
        Label label = new Label(title, StyleFactory.createAmberLabelStyle());
        label.setAlignment(Align.center);

        return label;
    }

    /**
     * Crea una etiqueta de texto para el resultado de un enfrentamiento.
     * @param horizontal Si se alinea a la derecha (true) o a la izquierda (false) cuando no es pequeña.
     * @param small Si el tamaño de fuente es pequeño o no. Las etiquetas pequeñas quedan ocultas.
     * @return Etiqueta con los parámetros establecidos.
     */
    private Label createResultLabel(boolean horizontal, boolean small) {
        Label label = new Label("0 - 0", StyleFactory.createPlainLabelStyle());
        label.setColor(new Color(0.003921569f, 0.34117648f, 1.0f, 1.0f));
        label.setColor(Color.WHITE);

        if(small){
            label.setFontScale(0.40f);
            label.setAlignment(Align.center);
            label.setVisible(false);
        } else {
            if(horizontal)
                label.setAlignment(Align.right);
            else
                label.setAlignment(Align.left);
        }

        return label;
    }

    /**
     * Crea una etiqueta con el texto "vs".
     * @param horizontal No afecta a la etiqueta.
     * @return Etiqueta con el texto.
     */
    private Label createVsLabel(boolean horizontal) {
        Label label = new Label("vs", StyleFactory.createDefaultLabelStyle());
        label.setAlignment(Align.center);
        label.setColor(Color.RED);

        return label;
    }

    /**
     * Crea la cabecera del torneo. Con la ronda final y el resultado del enfrentamiento.
     * @param columns Número de columnas de la cuadrícula.
     * @return Cabecera con la ronda final y el resultado.
     */
    private Stack createMatchHeader(int columns) {
        Label vsLabel = createVsLabel(false);

        Table headerTable = new Table();
        headerTable.setDebug(false);

        headerTable.add(new Actor()).width(MatchScreen.baseWidth * 0.98f).colspan(columns);
        headerTable.row();
        headerTable.add(finalHeaderA).colspan(columns);
        headerTable.row();
        headerTable.add(finalHeaderC).colspan(columns);
        headerTable.row();
        // With 12 columns, columns / 3 gives three cells of 4 each. A column count not divisible
        // by 3 would leave the row shorter than the others.
        headerTable.add(roundScoreLeft3).colspan(columns / 3).right();
        headerTable.add(vsLabel).colspan(columns / 3);
        headerTable.add(roundScoreRight3).colspan(columns / 3).left();
        headerTable.row();
        headerTable.add(finalHeaderB).colspan(columns);
        headerTable.row();
        headerTable.add(finalHeaderD).colspan(columns);

        Stack headerStack = new Stack();
        headerStack.setDebug(false);
        headerStack.add(createBackdrop(MatchScreen.baseWidth * 0.60f, MatchScreen.baseHeight * 0.22f));
        headerStack.add(headerTable);

        return headerStack;
    }

    /**
     * Crea una línea de unión del cuadro.
     * @param arrowUp Si la línea es vertical (true) u horizontal (false).
     * @return Imagen con la línea indicada.
     */
    private Image createArrowImage(boolean arrowUp) {
        TextureRegionDrawable textureRegionDrawable;
        if (arrowUp)
            textureRegionDrawable = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getVerticalBar());
        else
            textureRegionDrawable = new TextureRegionDrawable(GameAssets.INSTANCE.restOfImages.getHorizontalBar());

        return new Image(textureRegionDrawable);
    }

    /**
     * Crea una cuadrícula con las cuatro mesas de la primera fase del cuadro.
     * @param columns Número de columnas de la cuadrícula.
     * @return Cuadrícula con las cuatro mesas.
     */
    private Table createSeatGrid(int columns) {
        float cellWidth = MatchScreen.baseWidth * 1 / 4;
        float backdropWidth = MatchScreen.baseWidth * 1 / 4;
        float msgHeight = MatchScreen.baseHeight * 0.18f;

        // First table
        Table firstTable = new Table();
        firstTable.setDebug(false);
        firstTable.add(new Actor()).width(cellWidth).colspan(columns / 4);
        firstTable.row();
        // Integer division gives 12 / 8 = 1, so each name cell spans one column while the spacer
        // row spans 12 / 4 = 3.
        firstTable.add(firstRoundTitle).expandX().colspan(columns / 8);
        firstTable.row();
        firstTable.add(firstRoundSeatC).expandX().colspan(columns / 8);
        firstTable.row();
        firstTable.add(createVsLabel(true)).colspan(columns / 8);
        firstTable.row();
        firstTable.add(firstRoundSeatB).expandX().colspan(columns / 8);
        firstTable.row();
        firstTable.add(firstRoundSeatD).expandX().colspan(columns / 8);
        Stack firstStack = new Stack();
        firstStack.add(createBackdrop(backdropWidth, msgHeight));
        firstStack.add(firstTable);

        // Second Table
        Table secondTable = new Table();
        secondTable.setDebug(false);
        secondTable.add(new Actor()).width(cellWidth).colspan(columns / 4);
        secondTable.row();
        secondTable.add(secondRoundSeatA).expandX().colspan(columns / 8);
        secondTable.row();
        secondTable.add(secondRoundSeatC).expandX().colspan(columns / 8);
        secondTable.row();
        secondTable.add(createVsLabel(true)).colspan(columns / 8);
        secondTable.row();
        secondTable.add(secondRoundSeatB).expandX().colspan(columns / 8);
        secondTable.row();
        secondTable.add(secondRoundSeatD).expandX().colspan(columns / 8);
        Stack secondStack = new Stack();
        secondStack.add(createBackdrop(backdropWidth, msgHeight));
        secondStack.add(secondTable);

        // Third Table
        Table thirdTable = new Table();
        thirdTable.setDebug(false);
        thirdTable.add(new Actor()).width(cellWidth).colspan(columns / 4);
        thirdTable.row();
        thirdTable.add(thirdRoundSeatA).expandX().colspan(columns / 8);
        thirdTable.row();
        thirdTable.add(thirdRoundSeatC).expandX().colspan(columns / 8);
        thirdTable.row();
        thirdTable.add(createVsLabel(true)).colspan(columns / 8);
        thirdTable.row();
        thirdTable.add(thirdRoundSeatB).expandX().colspan(columns / 8);
        thirdTable.row();
        thirdTable.add(thirdRoundSeatD).expandX().colspan(columns / 8);
        Stack thirdStack = new Stack();
        thirdStack.add(createBackdrop(backdropWidth, msgHeight));
        thirdStack.add(thirdTable);

        // Fourth table
        Table fourthTable = new Table();
        fourthTable.setDebug(false);
        fourthTable.add(new Actor()).width(cellWidth).colspan(columns / 4);
        fourthTable.row();
        fourthTable.add(fourthRoundSeatA).expandX().colspan(columns / 8);
        fourthTable.row();
        fourthTable.add(fourthRoundSeatC).expandX().colspan(columns / 8);
        fourthTable.row();
        fourthTable.add(createVsLabel(true)).colspan(columns / 8);
        fourthTable.row();
        fourthTable.add(fourthRoundSeatB).expandX().colspan(columns / 8);
        fourthTable.row();
        fourthTable.add(fourthRoundSeatD).expandX().colspan(columns / 8);
        Stack fourthStack = new Stack();
        fourthStack.add(createBackdrop(backdropWidth, msgHeight));
        fourthStack.add(fourthTable);

        // Total grid
        float gridWidth = MatchScreen.baseWidth * 0.97f / 4;
        Table grid = new Table();
        grid.setDebug(false);
        grid.row();
        grid.add(firstStack).width(gridWidth).colspan(columns / 4);
        grid.add(secondStack).width(gridWidth).colspan(columns / 4);
        grid.add(thirdStack).width(gridWidth).colspan(columns / 4);
        grid.add(fourthStack).width(gridWidth).colspan(columns / 4);

        return grid;
    }

    /**
     * Crea una cuadrícula con la etapa de semifinales del torneo.
     * @param columns Número de columnas de la cuadrícula.
     * @return Cuadrícula con la etapa de semifinales.
     */
    private Table createHalfSeatGrid(int columns) {
        float cellWidth = MatchScreen.baseWidth * 1 / 2;
        float backdropWidth = MatchScreen.baseWidth * 0.88f / 2;
        float msgHeight = MatchScreen.baseHeight * 0.18f;

        // First table
        Table firstTable = new Table();
        firstTable.setDebug(false);
        firstTable.add(new Actor()).width(cellWidth).colspan(columns / 2);
        firstTable.row();
        firstTable.add(semiTitle).expandX().colspan(columns / 4);
        firstTable.row();
        firstTable.add(semiSeatB).expandX().colspan(columns / 4);
        firstTable.row();
        // The score row uses three single cells, while the name rows above and below span columns
        // / 4 = 3.
        firstTable.add(roundScoreLeft1).right();
        firstTable.add(createVsLabel(false));
        firstTable.add(roundScoreRight1).left();
        firstTable.row();
        firstTable.add(semiSeatA).expandX().colspan(columns / 4);
        firstTable.row();
        firstTable.add(semiSeatC).expandX().colspan(columns / 4);
        Stack firstStack = new Stack();
        firstStack.add(createBackdrop(backdropWidth, msgHeight));
        firstStack.add(firstTable);

        // Second Table
        Table secondTable = new Table();
        secondTable.setDebug(false);
        secondTable.add(new Actor()).width(cellWidth).colspan(columns / 2);
        secondTable.row();
        secondTable.add(semiSeatD).expandX().colspan(columns / 4);
        secondTable.row();
        secondTable.add(semiSeatF).expandX().colspan(columns / 4);
        secondTable.row();
        secondTable.add(roundScoreLeft2).right();
        secondTable.add(createVsLabel(false));
        secondTable.add(roundScoreRight2).left();
        secondTable.row();
        secondTable.add(semiSeatE).expandX().colspan(columns / 4);
        secondTable.row();
        secondTable.add(semiSeatG).expandX().colspan(columns / 4);
        Stack secondStack = new Stack();
        secondStack.add(createBackdrop(backdropWidth, msgHeight));
        secondStack.add(secondTable);

        // Total grid
        Table grid = new Table();
        grid.setDebug(false);
        grid.row();
        grid.add(firstStack).expandX().colspan(columns / 2);
        grid.add(secondStack).expandX().colspan(columns / 2);

        return grid;
    }

    /**
     * Coloca a todas las etiquetas el guión "-" y lo colorea de negro para indicar que no se ha disputado ningún enfrentamiento.
     */
    private void resetScores() {
        for (int i = 0; i < scoreLabels.size(); i++) {
            // Every bracket name returns to "-" in black, replacing the blue used at creation.
            scoreLabels.get(i).setText("-");
            scoreLabels.get(i).setColor(Color.BLACK);
        }
    }

    /**
     * Modifica el texto y color de una etiqueta de una silla del grupo de etiquetas del cuadro del torneo para que aparezca el nombre de un jugador.
     * @param index Índice de la etiqueta que se quiere modificar.
     * @param name Nombre a insertar.
     * @param winner Si el jugador ha ganado una ronda o no.
     */
    private void setPlayerName(int index, String name, boolean winner) {
        scoreLabels.get(index).setText(name);
        // A name is coloured green only when its pair won that round. Otherwise it is reset to
        // black so an earlier win colour does not linger.
        if (winner) scoreLabels.get(index).setColor(Color.GREEN);
        else scoreLabels.get(index).setColor(Color.BLACK);
    }

    /**
     * Actualiza una etiqueta con el resultado para que se muestre en el cuadro del torneo.
     * @param index Índice de la etiqueta que se quiere modificar.
     * @param score Texto que se quiere insertar con el resultado.
     */
    private void setPairScore(int index, String score) {
        pairScoreLabels.get(index).setText(score);
    }

    /**
     * Crea el contenido donde se almacenan todos los elementos del menú.
     * @return Tabla con el contenido.
     */
    Table createRoot() {
        // contentTable must exist before buildControls() runs, because buildControls() adds the
        // header and content stack to it.
        contentTable = new Table();
        contentTable.top();
        contentTable.pack();

        contentTable.setTransform(false);
        contentTable.setOrigin(contentTable.getWidth(), contentTable.getHeight());

        scrollPane = new ScrollPane(contentTable, StyleFactory.createScrollPaneStyle(screen.getSkin()));
        scrollPane.setDebug(false);
        // Only vertical scrolling is allowed. The content is sized to the screen width.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(true);
        scrollPane.layout();

        Stack windowStack = new Stack();
        windowStack.add(scrollPane);
        // The rules window is stacked over the scroll pane so it overlays the content when shown.
        // It must be created before buildControls() so the note button finds rulesWindow set.
        windowStack.add(createRulesWindow());

        Table root = new Table();
        root.setDebug(false);
        // The root starts hidden; the caller has to make it visible.
        root.setVisible(false);
        root.top();
        root.padTop(MatchScreen.unitSize * 0.8f);
        root.add(windowStack).size(MatchScreen.baseWidth * 1.03f, MatchScreen.baseHeight * 1.01f);

        // buildControls() runs last because it fills contentTable, creates seats and creates the
        // panels that update() toggles.
        buildControls();

        return root;
    }

    /**
     * Hace que el icono rotatorio gire a derecha.
     */
    public void rotateLoadingIcon() {
        // loadingIcon and loadingTable are created together in buildControls(), so a null
        // loadingIcon also covers a missing loadingTable. The rotation only runs while the loading
        // panel is shown.
        if (loadingIcon != null && loadingTable.isVisible()) {
            // The origin is reset on each call because the icon's size is only final after layout.
            // Rotating around the default corner origin would swing the icon instead of spinning
            // it in place.
            loadingIcon.setOrigin(loadingIcon.getWidth()/2, loadingIcon.getHeight()/2);
            // A negative angle turns clockwise in libGDX, 5 degrees per call.
            loadingIcon.rotateBy(-5);
        }
    }

    /**
     * Actualiza el contenido de la escena con los nuevos datos recibidos del jugador.
     */
    public void update() {
        Round tournament = screen.getQuickTournaments().get(tournamentIndex);

        // seats is only created by createRoot(), so calls made before it return here. A missing
        // tournament also returns without touching visibility.
        if(seats == null || tournament == null) return;

        // The loading panel is shown first so that a status other than the three handled here
        // still leaves the loading wheel visible.
        loadingTable.setVisible(true);
        openTable.setVisible(false);
        progressStack.setVisible(false);

        if (tournament.getStatus() == Round.RoundStatus.OPEN) {
            // A new nine-patch drawable is built on every update while the round is open. It
            // replaces the background of this scroll pane's style object.
            scrollPane.getStyle().background = StyleHelpers.createNinePatchDrawable(GameAssets.INSTANCE.restOfImages.getSquareBoardBorder(), 20);

            loadingTable.setVisible(false);
            openTable.setVisible(true);
            progressStack.setVisible(false);

            ArrayList<Score> playerList = screen.getPlayerEntries();
            // Reinicia las sillas
            for (int i = 0; i < playersNum; i++) {
                seats[i].showButton();
            }

            // Asigna las sillas dependiendo de la lista de jugadores
            int occSeats = 0;
            for (Score entry : playerList) {
                int row = entry.getTable();
                int col = entry.getChair();
                int icon = entry.getUserIcon();
                String name = entry.getName();

                // Rows firstTable + 4..lastTable pass this check, but no seat has those rows, so
                // entries there are ignored and not counted.
                if(row >= firstTable && row <= lastTable) {
                    for (int i = 0; i < seats.length; i++) {
                        // Only the first seat with this row and col is filled. Two entries for the
                        // same seat both count in occSeats, and the later name overwrites the
                        // earlier one.
                        if (seats[i].getRow() == row && seats[i].getCol() == col) {
                            seats[i].showName(name, icon);
                            occSeats++;

                            if (name.equals(screen.getConnection().getPlayer().getId())) {
                                seats[i].setHighlight(true);
                            } else
                                seats[i].setHighlight(false);
                            break;
                        }
                    }
                }

            }

            // This clears any names and win colours left from an earlier in-progress round so the
            // bracket starts blank.
            resetScores();
            // occSeats is reported against playersNum, for example 5 of 16 seats taken.
            screen.getMenuPanels().setTournamentProgress(tournamentIndex, occSeats, playersNum);
        } else if (tournament.getStatus() == Round.RoundStatus.IN_PROGRESS) {
            scrollPane.getStyle().background = StyleHelpers.createNinePatchDrawable(GameAssets.INSTANCE.restOfImages.getBlueSquare(), 5);

            loadingTable.setVisible(false);
            openTable.setVisible(false);
            progressStack.setVisible(true);

            // pairScoreLabels has roundsNum * 2 = 14 entries and is filled from the end. Round 6
            // writes index 13 (roundScoreRight3) and 12 (roundScoreLeft3), rounds 5 and 4 write
            // the roundScore 2 and 1 labels, and rounds 3..0 write the hidden pairScoreB/A labels.
            int scoreIndex = roundsNum * 2 - 1;
            int startSeat = 0;
            // Round i runs from roundsNum - 1 down to 0 while startSeat climbs by 4, so round 6
            // fills scoreLabels 0-3 (final), rounds 5 and 4 fill the second and first semifinal
            // boxes, and rounds 3..0 fill the fourth..first first-round boxes. getWonPairs(),
            // getNames() and getScores() must each hold at least roundsNum entries; nothing here
            // catches an index error in this loop.
            for (int i = roundsNum - 1; i >= 0; i--) {
                // A slot value of 0 paints the left pair green and 1 paints the right pair green.
                // Any other value leaves all four names black.
                boolean leftWin = tournament.getWonPairs()[i] == 0;
                boolean rightWin = tournament.getWonPairs()[i] == 1;
                String[] roundNames = tournament.getNames()[i];

                // Names 0 and 2 form the left pair and take the leftWin colour; names 1 and 3 form
                // the right pair. For the final, names[0] goes to finalHeaderA, names[2] to
                // finalHeaderC, names[1] to finalHeaderB and names[3] to finalHeaderD, which
                // matches the A, C, vs, B, D order in the header. Every names row needs at least
                // four entries.
                setPlayerName(startSeat + 3, roundNames[0], leftWin);
                setPlayerName(startSeat + 1, roundNames[2], leftWin);
                setPlayerName(startSeat + 2, roundNames[1], rightWin);
                setPlayerName(startSeat, roundNames[3], rightWin);

                // Columns 0-1 of a scores row form the left text and columns 2-3 the right text.
                // For example, {2, 1, 0, 3} gives "2 - 1" and "0 - 3".
                String leftScore = "" + tournament.getScores()[i][0];
                leftScore += " - " + tournament.getScores()[i][1];
                String rightScore = "" + tournament.getScores()[i][2];
                rightScore += " - " + tournament.getScores()[i][3];

                setPairScore(scoreIndex--, rightScore);
                setPairScore(scoreIndex--, leftScore);

                startSeat += 4;
            }

            // Muestra el resultado de la mesa del jugador local en este torneo
            Competitor p = screen.getConnection().getPlayer();
            // Only a local player with isInTournament() true, not in tournament validation and whose
            // tournamentId equals this view's tournamentIndex gets a result panel from this view.
            if (p.isInTournament() && p.getTournamentId() == tournamentIndex && !p.isInTournamentValidation()) {
                String stageName = p.getNextStageName();
                String pairName = p.getPairName();
                // This index converts the player's absolute table number into a row of
                // getNames()/getScores(). For example, table 74 with firstTable 72 gives row 2. A
                // value below firstTable gives a negative index, and the catch below handles it.
                int iTable = p.getOpponentTable() - firstTable;
                String[] names = new String[4];
                int[] scores = new int[4];
                String[] shownNames = null;

                try {
                    // Puede que los nombres de los oponentes no estén disponibles
                    if(tournament.getNames()[iTable][0].equals("-")) names = null;
                    else {
                        names[0] = tournament.getNames()[iTable][0];
                        names[2] = tournament.getNames()[iTable][2];
                        names[1] = tournament.getNames()[iTable][1];
                        names[3] = tournament.getNames()[iTable][3];
                    }

                    scores[0] = tournament.getScores()[iTable][0];
                    scores[1] = tournament.getScores()[iTable][1];
                    scores[2] = tournament.getScores()[iTable][2];
                    scores[3] = tournament.getScores()[iTable][3];

                    shownNames = names;
                } catch (ArrayIndexOutOfBoundsException e) {
                    scores[0] = 0;
                    scores[1] = 0;
                    scores[2] = 0;
                    scores[3] = 0;

                    // Dump de toda la información para resolver el error
                    screen.getConnection().sendGameError("ArrayIndexOutOfBoundsException en updateTournament() - Ventana de espera torneo", "Nombre jugador: " + p.getId()
                            + "\nMesa: " + p.getTable() + "\nMesa oponentes: " + p.getOpponentTable()
                            + "\nTamaño array nombres: " + tournament.getNames().length + "\nTamaño array puntuación: " + tournament.getScores().length
                            + "\nFirstTable: " + firstTable + "\nLastTable: " + lastTable + "\nÍndice iTable: " + iTable);
                }

                // Names may be null here, either when the opponents are unknown or after an index
                // error. The scores array is always passed with four entries.
                screen.getDialogs().getTournamentDialog().updateMatch(stageName, pairName, shownNames, scores);
            }

            // Once the tournament is in progress, the table is always reported as full.
            screen.getMenuPanels().setTournamentProgress(tournamentIndex, playersNum, playersNum);
        } else if (tournament.getStatus() == Round.RoundStatus.LOADING){
            loadingTable.setVisible(true);
            openTable.setVisible(false);
            progressStack.setVisible(false);
        }

    }
}
