/*
 * Builds a top left table with one back button that asks the screen to disconnect with true.
 * update, called each frame, reads the login panel's two buttons through the screen, so the
 * screen's loginPanel must already exist when it runs.
 */
package com.rentaren.musonline.login;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.rentaren.musonline.assets.StyleFactory;

/**
 * Top layer of the login screen: the way back to the main menu.
 */
public class MenuPanel {

    private LoginScreen screen;
    private Table table;
    private TextButton backButton;

    public MenuPanel(LoginScreen loginScreen) {
        screen = loginScreen;
        backButton = new TextButton("Menú", StyleFactory.createRoundButtonStyle(screen.getSkin()));
        backButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                screen.disconnect(true);
            }
        });
        table = new Table();
        table.setFillParent(true);
        table.left().top();
        table.add(backButton).size(100f, 45f).pad(10f);
    }

    public Table getTable() {
        return table;
    }

    /**
     * The way back stays hidden while the screen waits on a reload, like the login buttons.
     */
    public void update(float delta) {
        // Hidden only when the login button and the delayed button are both hidden.
        backButton.setVisible(screen.loginPanel.loginButton.isVisible() || screen.loginPanel.delayedButton.isVisible());
    }
}
