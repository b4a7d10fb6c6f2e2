/*
 * Builds the scene2d button layers shown for each turn phase of a mus game and sends the player's
 * choices to the GameView controller. Each builder returns a new Table. An empty row that expands
 * vertically pushes a single row of buttons to the bottom. Nearly every button listener calls
 * controller.sendAction with the phase, the action and an amount, using -1 when the action carries
 * no amount. The MUS, DECISION and RESPONSE layers each hold a select box of bet amounts kept in a
 * field, so resetSelectBoxes can refill them later and must run only after those three builders.
 */
package com.rentaren.musonline.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rentaren.musonline.assets.GameConstants.PlayerAction;
import com.rentaren.musonline.assets.GameConstants.TurnState;
import com.rentaren.musonline.assets.StyleFactory;
import com.rentaren.musonline.game.screen.BaseGameScreen;

/**
 * En esta clase, se hace posible la generación del Layer de botones
 */
public class MusButtonLayer {
    /**
     * Each box stays null until its builder runs, and calling that builder again replaces the
     * field with a new box. The listener inside the builder and resetSelectBoxes both read these
     * fields, not local variables.
     */
    private SelectBox musEnvidoBox;
    private SelectBox decisionEnvidoBox;
    private SelectBox responseEnvidoBox;
    /**
     * Receives every player action through sendAction(state, action, amount); the return-to-menu
     * layer instead calls toggleChat.
     */
    private GameView controller;
    private Skin skin;

    /**
     * Only stores the references; no widget exists until a build method is called.
     */
    MusButtonLayer(GameView controller, Skin skin) {
        this.controller = controller;
        this.skin = skin;
    }//constructor

    /**
     * The button gets its style from StyleFactory and then the shared blue tint, so all layers
     * look alike.
     */
    private TextButton createButton(String label) {
        TextButton button = new TextButton(label, StyleFactory.createScaledTextButtonStyle(skin));
        applyButtonColor(button);
        return button;
    }

    /**
     * Builds a box with the bet amounts and the "Envido >2" label, centred both in the closed box
     * and in its drop-down list.
     */
    private SelectBox createEnvidoBox() {
        SelectBox box = new SelectBox(StyleFactory.createSelectBoxStyle(skin));
        applyButtonColor(box);
        box.setVisible(true);
        box.setAlignment(Align.center);
        box.getList().setAlignment(Align.center);
        box.setItems(buildEnvidoOptions());
        // The last item is "Envido >2", so the box starts on the label rather than on an amount.
        // No listener is attached yet, so this selection sends nothing.
        box.setSelectedIndex(box.getItems().size - 1);
        return box;
    }

    /**
     * Lists bet amounts from BaseGameScreen.pointsToWin - 1 down to 3, then the "Envido >2" entry. For
     * example, with pointsToWin = 40 this gives "39" through "3" (37 numbers) and then "Envido
     * >2", 38 items in all. If pointsToWin is 4 or less, the loop adds nothing and only "Envido
     * >2" is left.
     */
    private Array<String> buildEnvidoOptions() {
        // Raw Array, but every element added is a String, so getSelected().toString() later yields
        // one of these texts.
        Array items = new Array();
        // Counts down so the largest bet is at the top of the list. With pointsToWin = 10 the
        // items are "9" through "3" (7 numbers).
        for (int i = BaseGameScreen.pointsToWin - 1; i >= 3; i--) {
            items.add("" + i);
        }
        // Última opción: texto por defecto que no envía nada
        items.add("Envido >2");
        return items;
    }

    /**
     * Tints the actor with RGB (0, 0, about 0.61), a blue, at 0.9 alpha.
     */
    private void applyButtonColor(Actor actor) {
        actor.setColor(0, 0, 155 / 255f, 0.9f);
    }

    /**
     * Gestiona la creación del layer de botones para la fase CONTINUAR
     *
     * @return Table
     */
    Table buildContinueLayer() {
        //Botones
        final TextButton continueButton = createButton("CONTINUAR");
        // CONTINUE carries no bet, so the amount is -1.
        continueButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                controller.sendAction(TurnState.CONTINUE, PlayerAction.CONTINUE, -1);
            }
        });

        Table layer = new Table();
        // Anchors the table's content to the top-left. Unlike the MUS, ORDAGO, DECISION and
        // RESPONSE layers, setFillParent is not called here, so the size comes from wherever the
        // caller places the table.
        layer.top().left();
        layer.row();
        // An empty Actor with expandY takes all spare height in the first row, leaving the button
        // on the bottom row.
        layer.add(new Actor()).expandY();
        layer.row();
        // The 450 width matches the full row width of the other layers: 5 × 90, 2 × 225 and 4 ×
        // 112.5 all equal 450.
        layer.add(continueButton).size(450f, 47.058823f);

        return layer;
    }//buildContinueLayer

    /**
     * Gestiona la creación del layer de botones para volver al menú principal
     *
     * @return Table
     */
    Table buildReturnToMenuLayer() {
        //Botones
        final TextButton returnButton = createButton("Volver al Menú Principal");
        returnButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // This button sends no game action; it only calls controller.toggleChat.
                controller.toggleChat();
            }
        });

        Table layer = new Table();
        layer.top().left();
        layer.row();
        layer.add(new Actor()).expandY();
        layer.row();
        layer.add(returnButton).size(450f, 47.058823f);

        return layer;
    }//buildReturnToMenuLayer

    /**
     * Gestiona la creación del layer de botones para la fase MUS_DISCARD
     *
     * @return Table
     */
    Table buildDiscardLayer() {
        //Creación del botón
        final TextButton discardButton = createButton("Descartar selección");
        discardButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The discard action carries no amount. Which cards are discarded is not passed
                // here, so any card selection must come from elsewhere.
                controller.sendAction(TurnState.MUS_DISCARD, PlayerAction.MUS_DISCARD, -1);
            }
        });

        Table layer = new Table();
        layer.setVisible(true);
        layer.top().left();
        layer.row();
        layer.add(new Actor()).expandY();
        layer.row();
        layer.add(discardButton).size(450f, 47.058823f);

        return layer;
    }//buildDiscardLayer

    /**
     * Gestiona la creación del layer de botones para la fase MUS
     *
     * @return Table
     */
    Table buildMusLayer() {
        //Creación de los botones
        final TextButton musButton = createButton("MUS");
        musButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                controller.sendAction(TurnState.MUS, PlayerAction.MUS, -1);
            }
        });

        final TextButton cortarButton = createButton("Cortar");
        cortarButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Cortar is sent as PlayerAction.CORTO within the MUS phase.
                controller.sendAction(TurnState.MUS, PlayerAction.CORTO, -1);
            }
        });

        final TextButton envidarButton = createButton("Envidar");
        envidarButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The Envidar button bets a fixed 2, the same amount the box's "Envido >2" label
                // refers to.
                controller.sendAction(TurnState.MUS, PlayerAction.ENVIDO, 2);
            }
        });

        final TextButton ordagoButton = createButton("ÓRDAGO");
        // Only the font turns red; the button background keeps the blue tint from createButton.
        ordagoButton.getStyle().fontColor = Color.RED;
        ordagoButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // An órdago bets BaseGameScreen.pointsToWin, the full amount needed to win.
                controller.sendAction(TurnState.MUS, PlayerAction.ORDAGO, BaseGameScreen.pointsToWin);
            }
        });

        musEnvidoBox = createEnvidoBox();
        musEnvidoBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The null check skips events that fire while nothing is selected.
                if (musEnvidoBox.getSelected() != null) {
                    // Picking the "Envido >2" label sends nothing. Every other item is a numeric
                    // string from buildEnvidoOptions, so parseInt succeeds. For example, choosing
                    // "15" sends ENVIDO with amount 15.
                    if (musEnvidoBox.getSelected() != "Envido >2")
                        controller.sendAction(TurnState.MUS, PlayerAction.ENVIDO,
                                Integer.parseInt(musEnvidoBox.getSelected().toString()));
                    // Puts the label back after each pick so the same amount can be chosen again.
                    // If this selection fires another change event, it arrives with "Envido >2"
                    // selected and the check above skips it.
                    musEnvidoBox.setSelectedIndex(musEnvidoBox.getItems().size - 1);
                }
            }
        });

        Table layer = new Table();
        // Makes the table as large as its parent, so the expanding spacer reaches the parent's
        // full height.
        layer.setFillParent(true);
        layer.top().left();
        layer.row();
        // colspan(5) lets the spacer cover all five button columns of the next row.
        layer.add(new Actor()).expandY().colspan(5);
        layer.row();
        // Left to right the row reads ÓRDAGO, amount box, Envidar, Cortar and MUS, each 90 wide.
        layer.add(ordagoButton).size(90f, 47.058823f);
        layer.add(musEnvidoBox).size(90f, 47.058823f);
        layer.add(envidarButton).size(90f, 47.058823f);
        layer.add(cortarButton).size(90f, 47.058823f);
        layer.add(musButton).size(90f, 47.058823f);
        return layer;
    }//buildMusLayer

    /**
     * Gestiona la creación del layer de botones para la fase ORDAGO
     *
     * @return Layer de botones de la fase ORDAGO
     */
    Table buildOrdagoLayer() {
        //Creación de los dos botones
        final TextButton quieroButton = createButton("VER EL ÓRDAGO");
        // setColor tints the whole button red and replaces the blue that createButton applied.
        quieroButton.setColor(Color.RED);
        quieroButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Accepting the órdago sends QUIERO with no amount; the bet was already fixed when
                // the órdago was made.
                controller.sendAction(TurnState.ORDAGO, PlayerAction.QUIERO, -1);
            }
        });

        final TextButton noQuieroButton = createButton("No quiero");
        noQuieroButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                controller.sendAction(TurnState.ORDAGO, PlayerAction.NO_QUIERO, -1);
            }
        });

        Table layer = new Table();
        layer.setFillParent(true);
        layer.top().left();
        layer.row();
        // colspan(2) spans the two 225-wide buttons below.
        layer.add(new Actor()).expandY().colspan(2);
        layer.row();
        layer.add(quieroButton).size(225f, 47.058823f);
        layer.add(noQuieroButton).size(225f, 47.058823f);

        return layer;
    }//buildOrdagoLayer

    /**
     * Gestiona la creación del layer de botones para la fase Decisión
     *
     * @return Layer de botones de la fase de decisión
     */
    Table buildDecisionLayer() {
        //Creación de los botones
        final TextButton pasoButton = createButton("Pasar");
        pasoButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                controller.sendAction(TurnState.DECISION_PHASE, PlayerAction.PASO, -1);
            }
        });

        final TextButton envidarButton = createButton("Envidar");
        envidarButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                controller.sendAction(TurnState.DECISION_PHASE, PlayerAction.ENVIDO, 2);
            }
        });

        decisionEnvidoBox = createEnvidoBox();
        decisionEnvidoBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Logs each change on this box, including the one caused by resetting the
                // selection below.
                Gdx.app.log("*buildButtonMusLayer*", "*DECISION*");
                if (decisionEnvidoBox.getSelected() != null) {
                    if (decisionEnvidoBox.getSelected() != "Envido >2")
                        controller.sendAction(TurnState.DECISION_PHASE, PlayerAction.ENVIDO,
                                Integer.parseInt(decisionEnvidoBox.getSelected().toString()));
                    decisionEnvidoBox.setSelectedIndex(decisionEnvidoBox.getItems().size - 1);
                }
            }
        });

        final TextButton ordagoButton = createButton("ÓRDAGO");
        ordagoButton.getStyle().fontColor = Color.RED;
        ordagoButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // As in the MUS layer, the órdago amount is pointsToWin, here sent under
                // DECISION_PHASE.
                controller.sendAction(TurnState.DECISION_PHASE, PlayerAction.ORDAGO, BaseGameScreen.pointsToWin);
            }
        });

        Table layer = new Table();
        layer.setFillParent(true);
        layer.top().left();
        layer.row();
        // Four columns of 112.5 in the row below.
        layer.add(new Actor()).expandY().colspan(4);
        layer.row();
        layer.add(ordagoButton).size(112.5f, 47.058823f);
        layer.add(decisionEnvidoBox).size(112.5f, 47.058823f);
        layer.add(envidarButton).size(112.5f, 47.058823f);
        layer.add(pasoButton).size(112.5f, 47.058823f);

        return layer;
    }//buildDecisionLayer

    /**
     * Gestiona la creación del layer de botones para la fase Response
     *
     * @return Layer de botones de la Response
     */
    Table buildResponseLayer() {
        //Creación de los botones
        final TextButton quieroButton = createButton("Quiero");
        quieroButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                controller.sendAction(TurnState.RESPONSE, PlayerAction.QUIERO, -1);
            }
        });

        final TextButton noQuieroButton = createButton("No quiero");
        noQuieroButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                controller.sendAction(TurnState.RESPONSE, PlayerAction.NO_QUIERO, -1);
            }
        });

        final TextButton envMasButton = createButton("Env. 2 más");
        envMasButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Raises by a fixed 2 in the RESPONSE phase as an ENVIDO action, the same action
                // and amount Envidar sends in the other layers.
                controller.sendAction(TurnState.RESPONSE, PlayerAction.ENVIDO, 2);
            }
        });

        responseEnvidoBox = createEnvidoBox();
        responseEnvidoBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Logs under the same tag as the decision box, with a different message text.
                Gdx.app.log("*buildButtonMusLayer*", "*RESPONSE*");
                if (responseEnvidoBox.getSelected() != null) {
                    // Same rule as the other two boxes: the label sends nothing and any other item
                    // is sent as its integer amount.
                    if (responseEnvidoBox.getSelected() != "Envido >2")
                        controller.sendAction(TurnState.RESPONSE, PlayerAction.ENVIDO,
                                Integer.parseInt(responseEnvidoBox.getSelected().toString()));
                    responseEnvidoBox.setSelectedIndex(responseEnvidoBox.getItems().size - 1);
                }
            }
        });

        final TextButton ordagoButton = createButton("ÓRDAGO");
        ordagoButton.getStyle().fontColor = Color.RED;
        ordagoButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                controller.sendAction(TurnState.RESPONSE, PlayerAction.ORDAGO, BaseGameScreen.pointsToWin);
            }
        });

        Table layer = new Table();
        layer.setFillParent(true);
        layer.top().left();
        layer.row();
        // Five columns: ÓRDAGO, amount box, Env. 2 más, Quiero and No quiero, each 90 wide.
        layer.add(new Actor()).expandY().colspan(5);
        layer.row();
        layer.add(ordagoButton).size(90f, 47.058823f);
        layer.add(responseEnvidoBox).size(90f, 47.058823f);
        layer.add(envMasButton).size(90f, 47.058823f);
        layer.add(quieroButton).size(90f, 47.058823f);
        layer.add(noQuieroButton).size(90f, 47.058823f);

        return layer;
    }//buildResponseLayer

    /**
     * Call this only after buildMusLayer, buildDecisionLayer and buildResponseLayer have all run,
     * since it uses all three boxes. It rebuilds the items so they follow the current
     * BaseGameScreen.pointsToWin, then selects the trailing "Envido >2" entry so no amount shows as
     * chosen.
     */
    public void resetSelectBoxes() {
        // setItems replaces the whole list. If pointsToWin is now 30, the items become "29"
        // through "3" plus the label, 28 items, and the next line selects index 27.
        musEnvidoBox.setItems(buildEnvidoOptions());
        musEnvidoBox.setSelectedIndex(musEnvidoBox.getItems().size - 1);
        // Each box is refilled and then set to its last index. Reading size after setItems makes
        // the index match the new list.
        decisionEnvidoBox.setItems(buildEnvidoOptions());
        decisionEnvidoBox.setSelectedIndex(decisionEnvidoBox.getItems().size - 1);
        responseEnvidoBox.setItems(buildEnvidoOptions());
        responseEnvidoBox.setSelectedIndex(responseEnvidoBox.getItems().size - 1);
    }//resetSelectBoxes
}
