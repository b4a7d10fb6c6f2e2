package com.rentaren.musonline.tournament;

import com.rentaren.musonline.assets.GameConstants;

public class Competitor {
    private String name;
    private String club;
    private boolean retired;
    private boolean disqualified;
    private int rank;
    private int seed;
    private boolean checkedIn;
    private boolean active;
    private boolean paid;
    private String statusCode;
    private int slot;
    private String label;
    private boolean bye;
    private boolean forfeit;
    private boolean seeded;
    private int points;
    private int countryIndex;
    private int tableIndex;
    private boolean[] flags;
    private int[] tiebreaks;
    private String statusNote;
    private float[][] ratings; // 12 x 6 values

    private int wins, losses;
    private float average;

    /**
     * -1 in rank, seed, slot, the indexes and the tiebreaks means unset. Label "?" matches
     * getCountry's fallback. StatusNote and statusCode stay null, and wins, losses and average
     * stay 0.
     */
    public Competitor(String n) {
        this.name = n;
        this.club = "";
        this.rank = -1;
        this.seed = -1;
        this.active = true;
        this.points = 0;
        this.paid = false;
        this.bye = false;
        this.forfeit = false;
        this.slot = -1;
        this.seeded = false;
        this.label = "?";
        this.countryIndex = -1;
        this.tableIndex = -1;
        this.retired = false;
        this.disqualified = false;
        this.checkedIn = false;
        this.tiebreaks = new int[] {-1, -1, -1, -1};
        this.flags = new boolean[] {false, false, false, false};
        this.initRatings();
    }

    /**
     * Copies rows 2 to 11 only, since rows 0 and 1 are replaced whole by update and the full
     * constructor. r needs at least 12 rows of 6 values. This throws NullPointerException after
     * the constructor taking a flags array, which leaves ratings null.
     */
    public void copyRatings(float[][] r) {
        for(int i = 2; i < 12; i++) {
            for (int j = 0; j < 6; j++)
                this.ratings[i][j] = r[i][j];
        }
    }

    public void setRecord(int wins, float avg, int losses) {
        this.wins = wins;
        this.average = avg;
        this.losses = losses;
    }

    /**
     * Country goes to club, qualified to active, pos to rank, country_no to countryIndex and
     * position to tableIndex. Rows 0 and 1 of ratings become the given arrays themselves, and
     * tiebreaks is kept by reference. Flags, statusNote and statusCode are left unchanged.
     */
    public void update(String protagonist, String country, int pos, int seed, boolean qualified, int points, boolean pg, boolean bye, boolean forfeit, int slot, boolean seeded, String label, int country_no, int position, boolean retired, boolean disqualified, boolean checkedIn, int[] tiebreaks, float[] ratings1, float[] ratings2, int wins, int losses, float average) {
        this.name = protagonist;
        this.club = country;
        this.rank = pos;
        this.seed = seed;
        this.active = qualified;
        this.points = points;
        this.paid = pg;
        this.bye = bye;
        this.forfeit = forfeit;
        this.slot = slot;
        this.seeded = seeded;
        this.label = label;
        this.countryIndex = country_no;
        this.tableIndex = position;
        this.retired = retired;
        this.disqualified = disqualified;
        this.checkedIn = checkedIn;
        this.tiebreaks = tiebreaks;
        this.ratings[0] = ratings1;
        this.ratings[1] = ratings2;
        this.wins = wins;
        this.losses = losses;
        this.average = average;
    }

    /**
     * Id must be 0 to 3 for the default four flags, or an ArrayIndexOutOfBoundsException follows.
     */
    public void setFlag(int id) {
        this.flags[id] = true;
    }

    /**
     * -1 means no value, as set by the name-only constructor.
     */
    public int getTiebreak(int i) {
        return this.tiebreaks[i];
    }

    public int getSeed() {
        return seed;
    }

    public boolean[] getFlags() {
        return flags;
    }

    public float getRating(int i, int j) {
        return this.ratings[i][j];
    }

    public int getWins() {
        return wins;
    }

    public int getSlot() {
        return slot;
    }

    public int getLosses() {
        return losses;
    }

    public String getClub() {
        return club;
    }

    public int getTableIndex() {
        return tableIndex;
    }

    public float getAverage() {
        return average;
    }

    public String getName() {
        return name;
    }

    /**
     * Any countryIndex out of range, including the default -1, gives "?".
     */
    public String getCountry() {
        if (countryIndex >= 0 && countryIndex < GameConstants.stageNames.length)
            return GameConstants.stageNames[countryIndex];
        return "?";
    }

    public int getRank() {
        return rank;
    }

    public String getLabel() {
        return this.label;
    }

    public int getPoints() {
        return points;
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

    public boolean isRetired() {
        return retired;
    }

    public boolean isDisqualified() {
        return disqualified;
    }

    public boolean isBye() {
        return bye;
    }

    public boolean isForfeit() {
        return forfeit;
    }

    public boolean isSeeded() {
        return seeded;
    }

    public void setClub(String c) {
        this.club = c;
    }

    public void setRankAndSeed(int r, int s) {
        this.rank = r;
        this.seed = s;
    }

    /**
     * Only rank and seed return to -1. Points, flags and ratings remain.
     */
    public void reset() {
        this.rank = -1;
        this.seed = -1;
    }

    public void setPayment(boolean paid, String str, String str2) {
        this.paid = paid;
        this.statusNote = str;
        this.statusCode = str2;
    }

    /**
     * Label stays null and slot, countryIndex and tableIndex stay 0, unlike the -1 and "?"
     * defaults of the name-only constructor.
     */
    public Competitor(String name, String club, boolean r, boolean d, int rk, int sd, boolean cIn, boolean qu, boolean b, boolean f, boolean pg, int pt, int[] tiebreaks, float[] ratings1, float[] ratings2) {
        this.name = name;
        this.club = club;
        this.retired = r;
        this.disqualified = d;
        this.rank = rk;
        this.seed = sd;
        this.checkedIn = cIn;
        this.active = qu;
        this.bye = b;
        this.forfeit = f;
        this.paid = pg;
        this.points = pt;
        this.initRatings();
        this.ratings[0] = ratings1;
        this.ratings[1] = ratings2;
        this.tiebreaks = tiebreaks;
        this.flags = new boolean[] {false, false, false, false};
    }

    /**
     * Ratings stays null, so getRating, copyRatings and update throw NullPointerException until
     * initRatings runs. Points stays 0 and label stays null.
     */
    public Competitor(String name, String club, boolean retired, boolean disqualified, int rank, int seed, boolean checkedIn, boolean active, boolean bye, boolean forfeit, int[] tb, boolean[] flg) {
        this.name = name;
        this.club = club;
        this.rank = rank;
        this.seed = seed;
        this.checkedIn = checkedIn;
        this.active = active;
        this.bye = bye;
        this.forfeit = forfeit;
        this.tiebreaks = tb;
        this.flags = flg;
        this.retired = retired;
        this.disqualified = disqualified;
    }

    /**
     * Shallow copy: tiebreaks, flags and ratings are shared with other, so setFlag or copyRatings
     * on either one shows in both.
     */
    public Competitor(Competitor other) {
        this.name = other.name;
        this.club = other.club;
        this.rank = other.rank;
        this.seed = other.seed;
        this.active = other.active;
        this.points = other.points;
        this.paid = other.paid;
        this.statusNote = other.statusNote;
        this.statusCode = other.statusCode;
        this.bye = other.bye;
        this.forfeit = other.forfeit;
        this.slot = other.slot;
        this.seeded = other.seeded;
        this.label = other.label;
        this.countryIndex = other.countryIndex;
        this.tableIndex = other.tableIndex;
        this.retired = other.retired;
        this.disqualified = other.disqualified;
        this.checkedIn = other.checkedIn;
        this.tiebreaks = other.tiebreaks;
        this.flags = other.flags;
        this.ratings = other.ratings;
        this.wins = other.wins;
        this.losses = other.losses;
        this.average = other.average;
    }
}
