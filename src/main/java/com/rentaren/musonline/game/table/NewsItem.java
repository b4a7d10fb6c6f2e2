/*
 * Immutable holder of the three strings of one news entry, read by the news panel to fill its
 * title, date and text labels; nothing here checks them for null.
 */
package com.rentaren.musonline.game.table;

/**
 * A news item sent by the server: title, date and text.
 */
public class NewsItem {
    private String title;
    private String date;
    private String text;

    public NewsItem(String title, String date, String text) {
        this.title = title;
        this.date = date;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }
}
