package com.rentaren.musonline.tournament;

import com.rentaren.musonline.assets.GameConstants;

public class Competitor {
    private String id;
    private String name;
    private boolean host;
    private boolean ai;
    private int table;
    private int chair;
    private boolean observer;
    private boolean online;
    private boolean paid;
    private String statusCode;
    private int tournamentId;
    private String pairName;
    private boolean inGame;
    private boolean inTournament;
    private boolean inTournamentValidation;
    private int userIcon;
    private int nextStage;
    private int opponentTable;
    private boolean[] discards;
    private int[] cards;
    private String statusNote;
    private float[][] ratings; // 12 x 6 values

    private int wins, played;
    private float average;

    /**
     * -1 in table, chair, tournamentId, nextStage, opponentTable and the cards means unset.
     * PairName "?" matches getNextStageName's fallback. StatusNote and statusCode stay null, and
     * wins, played and average stay 0.
     */
    public Competitor(String id) {
        this.id = id;
        this.name = "";
        this.table = -1;
        this.chair = -1;
        this.online = true;
        this.userIcon = 0;
        this.paid = false;
        this.inGame = false;
        this.inTournament = false;
        this.tournamentId = -1;
        this.inTournamentValidation = false;
        this.pairName = "?";
        this.nextStage = -1;
        this.opponentTable = -1;
        this.host = false;
        this.ai = false;
        this.observer = false;
        this.cards = new int[] {-1, -1, -1, -1};
        this.discards = new boolean[] {false, false, false, false};
        this.initRatings();
    }

    /**
     * Copies rows 2 to 11 only, since rows 0 and 1 are replaced whole by update and the full
     * constructor. ratings needs at least 12 rows of 6 values. This throws NullPointerException after
     * the constructor taking a discards array, which leaves ratings null.
     */
    public void copyRatings(float[][] ratings) {
        for(int i = 2; i < 12; i++) {
            for (int j = 0; j < 6; j++)
                this.ratings[i][j] = ratings[i][j];
        }
    }

    public void setRecord(int wins, float average, int played) {
        this.wins = wins;
        this.average = average;
        this.played = played;
    }

    /**
     * Rows 0 and 1 of ratings become the given arrays themselves, and
     * cards is kept by reference. Discards, statusNote and statusCode are left unchanged.
     */
    public void update(String id, String name, int table, int chair, boolean online, int userIcon, boolean pg, boolean inGame, boolean inTournament, int tournamentId, boolean inTournamentValidation, String pairName, int nextStage, int opponentTable, boolean host, boolean ai, boolean observer, int[] cards, float[] ratings1, float[] ratings2, int wins, int played, float average) {
        this.id = id;
        this.name = name;
        this.table = table;
        this.chair = chair;
        this.online = online;
        this.userIcon = userIcon;
        this.paid = pg;
        this.inGame = inGame;
        this.inTournament = inTournament;
        this.tournamentId = tournamentId;
        this.inTournamentValidation = inTournamentValidation;
        this.pairName = pairName;
        this.nextStage = nextStage;
        this.opponentTable = opponentTable;
        this.host = host;
        this.ai = ai;
        this.observer = observer;
        this.cards = cards;
        this.ratings[0] = ratings1;
        this.ratings[1] = ratings2;
        this.wins = wins;
        this.played = played;
        this.average = average;
    }

    /**
     * Id must be 0 to 3 for the default four discards, or an ArrayIndexOutOfBoundsException follows.
     */
    public void setDiscard(int id) {
        this.discards[id] = true;
    }

    /**
     * -1 means no value, as set by the id-only constructor.
     */
    public int getCard(int i) {
        return this.cards[i];
    }

    public int getChair() {
        return chair;
    }

    public boolean[] getDiscards() {
        return discards;
    }

    public float getRating(int i, int j) {
        return this.ratings[i][j];
    }

    public int getWins() {
        return wins;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public int getPlayed() {
        return played;
    }

    public String getName() {
        return name;
    }

    public int getOpponentTable() {
        return opponentTable;
    }

    public float getAverage() {
        return average;
    }

    public String getId() {
        return id;
    }

    /**
     * Any nextStage out of range, including the default -1, gives "?".
     */
    public String getNextStageName() {
        if (nextStage >= 0 && nextStage < GameConstants.stageNames.length)
            return GameConstants.stageNames[nextStage];
        return "?";
    }

    public int getTable() {
        return table;
    }

    public String getPairName() {
        return this.pairName;
    }

    public int getUserIcon() {
        return userIcon;
    }

    /**
     * Replaces every row, including rows 0 and 1 set earlier. It must therefore run before those
     * rows are assigned, as the full constructor does.
     */
    public void initRatings() {
        this.ratings = new float[12][6];
        for (int i = 0; i < 12; i++) {
            for (int j = 0; j < 6; j++)
                this.ratings[i][j] = 0;
        }
    }

    public boolean isHost() {
        return host;
    }

    public boolean isAi() {
        return ai;
    }

    public boolean isInGame() {
        return inGame;
    }

    public boolean isInTournament() {
        return inTournament;
    }

    public boolean isInTournamentValidation() {
        return inTournamentValidation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTableAndChair(int table, int chair) {
        this.table = table;
        this.chair = chair;
    }

    /**
     * Only table and chair return to -1. UserIcon, discards and ratings remain.
     */
    public void reset() {
        this.table = -1;
        this.chair = -1;
    }

    public void setPayment(boolean paid, String str, String str2) {
        this.paid = paid;
        this.statusNote = str;
        this.statusCode = str2;
    }

    /**
     * PairName stays null and tournamentId, nextStage and opponentTable stay 0, unlike the -1 and "?"
     * defaults of the id-only constructor.
     */
    public Competitor(String id, String name, boolean host, boolean ai, int table, int chair, boolean observer, boolean online, boolean inGame, boolean inTournament, boolean pg, int userIcon, int[] cards, float[] ratings1, float[] ratings2) {
        this.id = id;
        this.name = name;
        this.host = host;
        this.ai = ai;
        this.table = table;
        this.chair = chair;
        this.observer = observer;
        this.online = online;
        this.inGame = inGame;
        this.inTournament = inTournament;
        this.paid = pg;
        this.userIcon = userIcon;
        this.initRatings();
        this.ratings[0] = ratings1;
        this.ratings[1] = ratings2;
        this.cards = cards;
        this.discards = new boolean[] {false, false, false, false};
    }

    /**
     * Ratings stays null, so getRating, copyRatings and update throw NullPointerException until
     * initRatings runs. UserIcon stays 0 and pairName stays null.
     */
    public Competitor(String id, String name, boolean host, boolean ai, int table, int chair, boolean observer, boolean online, boolean inGame, boolean inTournament, int[] cards, boolean[] discards) {
        this.id = id;
        this.name = name;
        this.table = table;
        this.chair = chair;
        this.observer = observer;
        this.online = online;
        this.inGame = inGame;
        this.inTournament = inTournament;
        this.cards = cards;
        this.discards = discards;
        this.host = host;
        this.ai = ai;
    }

    /**
     * Shallow copy: cards, discards and ratings are shared with other, so setDiscard or copyRatings
     * on either one shows in both.
     */
    public Competitor(Competitor other) {
        this.id = other.id;
        this.name = other.name;
        this.table = other.table;
        this.chair = other.chair;
        this.online = other.online;
        this.userIcon = other.userIcon;
        this.paid = other.paid;
        this.statusNote = other.statusNote;
        this.statusCode = other.statusCode;
        this.inGame = other.inGame;
        this.inTournament = other.inTournament;
        this.tournamentId = other.tournamentId;
        this.inTournamentValidation = other.inTournamentValidation;
        this.pairName = other.pairName;
        this.nextStage = other.nextStage;
        this.opponentTable = other.opponentTable;
        this.host = other.host;
        this.ai = other.ai;
        this.observer = other.observer;
        this.cards = other.cards;
        this.discards = other.discards;
        this.ratings = other.ratings;
        this.wins = other.wins;
        this.played = other.played;
        this.average = other.average;
    }
}
