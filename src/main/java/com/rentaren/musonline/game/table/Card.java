/*
 * Represents one card by its rank, suit, points, order and a selection flag. It picks its image at
 * construction from the texture set named in Settings.
 */
package com.rentaren.musonline.game.table;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.rentaren.musonline.assets.GameAssets;
import com.rentaren.musonline.assets.GameConstants.CardRank;
import com.rentaren.musonline.assets.GameConstants.Suit;
import com.rentaren.musonline.assets.Settings;

/**
 * A game card.
 */
public class Card {
    private CardRank rank;
    private Suit suit;
    private TextureRegion texture;
    private int points, order;
    private boolean selected;

    /**
     * index selects the region in the chosen atlas; when the setting is neither "classic" nor
     * "linux", texture stays null.
     */
    public Card(int index, CardRank rank, Suit suit, int points, int order){

        if(Settings.getTypeCards().equals("classic")){
            texture = GameAssets.INSTANCE.classicCards.getRegion(index);
        }

        if(Settings.getTypeCards().equals("linux")){
            texture = GameAssets.INSTANCE.linuxCards.getRegion(index);
        }

        this.rank = rank;
        this.suit = suit;
        this.points = points;
        this.order = order;
        this.selected = false;

    }

    public CardRank getRank() {
        return rank;
    }

    public Suit getSuit() {
        return suit;
    }

    public TextureRegion getTexture() {
        return texture;
    }

    /**
     * Returns the same value as getRank.
     */
    public CardRank getFace() {
        return rank;
    }

    public int getPoints() {
        return points;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Set by the discard choice and cleared again by Deck before a card leaves a hand.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
