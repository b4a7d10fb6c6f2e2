package com.rentaren.musonline.tournament;

import java.util.ArrayList;

import com.rentaren.musonline.game.table.NewsItem;

public class Tournament {
    private ArrayList<Round> tournaments;
    private String lastRankingUpdate;
    private ArrayList<Score> users;
    private int currentRanking;
    private ArrayList<NewsItem> news;
    private int currentOrder;
    private String newsVersion;
    private ArrayList<Division>[][] rankings;

    /**
     * Starts with two LOADING placeholder tournaments, an empty user list and a 12x2 grid of null
     * ranking lists. Ranking and order start at -1 for "none selected".
     */
    public Tournament(String newsVersion) {
        this.newsVersion = newsVersion;
        this.users = new ArrayList<>();
        initTournaments();
        // Java cannot create a generic array, hence the raw ArrayList array. New arrays already
        // hold null, so the loop only makes that explicit.
        this.rankings = new ArrayList[12][2];
        for (int i = 0; i < 12; i++) {
            this.rankings[i][0] = null;
            this.rankings[i][1] = null;
        }
        this.currentRanking = -1;
        this.currentOrder = -1;
        this.news = new ArrayList<>();
    }

    private void initTournaments() {
        tournaments = new ArrayList<>();
        // The placeholder tournaments share these arrays. They have zero length, so nothing can be
        // written through them.
        int[] emptyWonPairs = new int[0];
        String[][] emptyNames = new String[0][];
        int[][] emptyScores = new int[0][];
        for (int i = 0; i < 2; i++) {
            tournaments.add(new Round(i, Round.RoundStatus.LOADING, emptyWonPairs, emptyNames, emptyScores));
        }
    }

    /**
     * Rows 0 to 11 are indexed directly and 100 maps to row 11. Any other ranking outside 0..11,
     * or order outside 0..1, throws ArrayIndexOutOfBoundsException. The result is null for a cell never
     * set.
     */
    public ArrayList<Division> getRanking(int ranking, int order) {
        // ranking 100 is kept in the last row
        if (ranking == 100)
            return this.rankings[this.rankings.length - 1][order];
        return this.rankings[ranking][order];
    }

    public ArrayList<Round> getTournaments() {
        return tournaments;
    }

    public ArrayList<NewsItem> getNews() {
        return news;
    }

    public ArrayList<Score> getUsers() {
        return users;
    }

    public String getLastRankingUpdate() {
        return lastRankingUpdate;
    }

    public int getRankingCount() {
        return rankings.length;
    }

    public String getNewsVersion() {
        return newsVersion;
    }

    public int getCurrentOrder() {
        return currentOrder;
    }

    public int getCurrentRanking() {
        return currentRanking;
    }

    public void setNews(ArrayList<NewsItem> news) {
        this.news = news;
    }

    /**
     * Also makes ranking and order current and replaces lastRankingUpdate. Because 100 maps to the
     * last row, rankings 11 and 100 share it and overwrite each other.
     */
    public void setRanking(int ranking, int order, String lastRankingUpdate, ArrayList<Division> entries) {
        this.currentRanking = ranking;
        this.currentOrder = order;
        this.lastRankingUpdate = lastRankingUpdate;
        if (ranking == 100)
            rankings[rankings.length - 1][order] = entries;
        else
            rankings[ranking][order] = entries;
    }

    public void setTournaments(ArrayList<Round> tournaments) {
        this.tournaments = tournaments;
    }

    public void setUsers(ArrayList<Score> users) {
        this.users = users;
    }

    public void setNewsVersion(String newsVersion) {
        this.newsVersion = newsVersion;
    }

    public void setCurrentOrder(int order) {
        this.currentOrder = order;
    }

    public void setCurrentRanking(int ranking) {
        this.currentRanking = ranking;
    }
}
