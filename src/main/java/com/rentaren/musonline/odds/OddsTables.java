/*
 * Holds fixed lookup data and declares no methods. Each field is an array of {low, high} rows, and
 * each value table and the percentage table after it always have equal row counts. Most percentage
 * tables take one of two shapes. In the first, rows split 1-100 end to end, as {1, 10}, {11, 80},
 * {81, 100}, so a number from 1 to 100 falls in exactly one row. In the second, rows all start at
 * 1, so they overlap and each upper bound is that row's share of 100. Some fields reuse another
 * field's array, and a few value rows hold BaseGameScreen.pointsToWin as read at class
 * initialization.
 */
package com.rentaren.musonline.odds;

import com.rentaren.musonline.ai.ResponseRules;
import com.rentaren.musonline.game.screen.BaseGameScreen;

/**
 * Only public static final array fields are declared. final fixes which array each name refers to,
 * but any row can still be written through it. Such a write is seen under every name bound to that
 * same array, such as rangeTableLowerUSet0 and rangeTableUpperA.
 */
public class OddsTables extends ResponseRules {

    // Tables come in pairs: a table of value ranges followed by a table of
    // percentage ranges (1-100) for the same rows.

    public static final int[][] rangeTableLowerA = {{BaseGameScreen.pointsToWin, BaseGameScreen.pointsToWin}, {0, 0}, {2, 3}, {3, 7}};
    /**
     * Row widths 1, 9, 70 and 20 add to 100. Worked example: 45 falls only in {11, 80}, row 2,
     * whose partner in rangeTableLowerA is {2, 3}.
     */
    public static final int[][] rangeTableLowerB = {{1, 1}, {2, 10}, {11, 80}, {81, 100}};
    /**
     * Row 0 is {0, 0} and row 1 starts at 2, so value 1 lies in no row here. rangeTableLowerD
     * gives these rows shares of 10, 70 and 20.
     */
    public static final int[][] rangeTableLowerC = {{0, 0}, {2, 3}, {3, 4}};
    public static final int[][] rangeTableLowerD = {{1, 10}, {11, 80}, {81, 100}};
    public static final int[][] rangeTableLowerE = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerF = {{1, 50}, {51, 100}};
    public static final int[][] rangeTableLowerG = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerH = {{1, 90}, {91, 100}};
    /**
     * Same shape as rangeTableLowerA, differing only in rows 2 and 3, {2, 4} and {4, 7}. Its
     * partner rangeTableLowerJ holds the same numbers as rangeTableLowerB but is a separate array,
     * so editing one leaves the other as it is.
     */
    public static final int[][] rangeTableLowerI = {{BaseGameScreen.pointsToWin, BaseGameScreen.pointsToWin}, {0, 0}, {2, 4}, {4, 7}};
    public static final int[][] rangeTableLowerJ = {{1, 1}, {2, 10}, {11, 80}, {81, 100}};
    public static final int[][] rangeTableLowerK = {{0, 0}, {2, 4}, {4, 5}};
    public static final int[][] rangeTableLowerL = {{1, 10}, {11, 80}, {81, 100}};
    /**
     * In the two-row pairs from here to rangeTableLowerZ, the share of row 0 rises with each pair:
     * 10, 20, 30, 50, 90, 95 and 98 out of 100. That leaves 90, 80, 70, 50, 10, 5 and 2 for row 1.
     */
    public static final int[][] rangeTableLowerM = {{0, 0}, {2, 3}};
    public static final int[][] rangeTableLowerN = {{1, 10}, {11, 100}};
    public static final int[][] rangeTableLowerO = {{0, 0}, {2, 3}};
    public static final int[][] rangeTableLowerP = {{1, 20}, {21, 100}};
    public static final int[][] rangeTableLowerQ = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerR = {{1, 30}, {31, 100}};
    public static final int[][] rangeTableLowerS = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerT = {{1, 50}, {51, 100}};
    public static final int[][] rangeTableLowerU = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerV = {{1, 90}, {91, 100}};
    public static final int[][] rangeTableLowerW = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerX = {{1, 95}, {96, 100}};
    public static final int[][] rangeTableLowerY = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerZ = {{1, 98}, {99, 100}};

    /**
     * A single row from 2 to 99999 paired with {1, 100}, so every number from 1 to 100 maps to it.
     * rangeTableLowerUSet0 is bound to this same array.
     */
    public static final int[][] rangeTableUpperA = {{2, 99999}};
    public static final int[][] rangeTableUpperB = {{1, 100}};
    /**
     * Value rows here run 2-4, 5-6 and 7-12 with no gap or overlap. Their partner rangeTableUpperD
     * uses the overlapping shape: each row starts at 1, so its upper bound is its share out of
     * 100.
     */
    public static final int[][] rangeTableUpperC = {{2, 4}, {5, 6}, {7, 12}};
    /**
     * Shares are 100, 15 and 5. Worked example: 10 lies in rows 0 and 1 but not row 2, while 50
     * lies only in row 0. Because the rows overlap, the shares do not sum to 100.
     */
    public static final int[][] rangeTableUpperD = {{1, 100}, {1, 15}, {1, 5}};
    public static final int[][] rangeTableUpperE = {{2, 2}, {3, 4}};
    public static final int[][] rangeTableUpperF = {{1, 5}, {1, 3}};
    public static final int[][] rangeTableUpperG = {{2, 2}};
    public static final int[][] rangeTableUpperH = {{1, 1}};
    public static final int[][] rangeTableUpperI = {{2, 99999}};
    public static final int[][] rangeTableUpperJ = {{1, 100}};
    public static final int[][] rangeTableUpperK = {{2, 6}, {7, 99999}};
    public static final int[][] rangeTableUpperL = {{1, 100}, {1, 95}};
    public static final int[][] rangeTableUpperM = {{2, 4}, {5, 6}, {7, 11}, {12, 99999}};
    /**
     * Four overlapping shares: 100, 90, 85 and 80. 87 lies in rows 0 and 1 only, while 80 lies in
     * all four.
     */
    public static final int[][] rangeTableUpperN = {{1, 100}, {1, 90}, {1, 85}, {1, 80}};
    public static final int[][] rangeTableUpperO = {{2, 4}, {5, 6}, {7, 11}, {12, 99999}};
    /**
     * Same value rows as rangeTableUpperM, with lower shares for rows 1 to 3: 80, 75 and 70
     * instead of 90, 85 and 80.
     */
    public static final int[][] rangeTableUpperP = {{1, 100}, {1, 80}, {1, 75}, {1, 70}};
    public static final int[][] rangeTableUpperQ = {{2, 3}, {4, 5}};
    public static final int[][] rangeTableUpperR = {{1, 100}, {1, 60}};
    public static final int[][] rangeTableUpperS = {{2, 3}, {4, 4}};
    public static final int[][] rangeTableUpperT = {{1, 100}, {1, 5}};
    public static final int[][] rangeTableUpperU = {{2, 2}, {3, 3}};
    public static final int[][] rangeTableUpperV = {{1, 30}, {1, 5}};
    public static final int[][] rangeTableUpperW = {{2, 2}};
    public static final int[][] rangeTableUpperX = {{1, 5}};
    public static final int[][] rangeTableUpperY = {{2, 2}};
    public static final int[][] rangeTableUpperZ = {{1, 1}};

    /**
     * rangeTableLowerASet0 through rangeTableLowerFSet0 hold the same numbers as rangeTableLowerA
     * through rangeTableLowerF, but as new arrays, so a write to one does not show in the other.
     */
    public static final int[][] rangeTableLowerASet0 = {{BaseGameScreen.pointsToWin, BaseGameScreen.pointsToWin}, {0, 0}, {2, 3}, {3, 7}};
    public static final int[][] rangeTableLowerBSet0 = {{1, 1}, {2, 10}, {11, 80}, {81, 100}};
    public static final int[][] rangeTableLowerCSet0 = {{0, 0}, {2, 3}, {3, 4}};
    public static final int[][] rangeTableLowerDSet0 = {{1, 10}, {11, 80}, {81, 100}};
    public static final int[][] rangeTableLowerESet0 = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerFSet0 = {{1, 50}, {51, 100}};
    /**
     * The Set0 tables part from the earlier sequence here: three value rows {0, 0}, {2, 4}, {4,
     * 7}, given shares of 10, 70 and 20 by rangeTableLowerHSet0.
     */
    public static final int[][] rangeTableLowerGSet0 = {{0, 0}, {2, 4}, {4, 7}};
    public static final int[][] rangeTableLowerHSet0 = {{1, 10}, {11, 80}, {81, 100}};
    public static final int[][] rangeTableLowerISet0 = {{0, 0}, {2, 4}, {4, 5}};
    public static final int[][] rangeTableLowerJSet0 = {{1, 10}, {11, 80}, {81, 100}};
    public static final int[][] rangeTableLowerKSet0 = {{0, 0}, {2, 3}};
    public static final int[][] rangeTableLowerLSet0 = {{1, 10}, {11, 100}};
    public static final int[][] rangeTableLowerMSet0 = {{0, 0}, {2, 3}};
    public static final int[][] rangeTableLowerNSet0 = {{1, 20}, {21, 100}};
    public static final int[][] rangeTableLowerOSet0 = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerPSet0 = {{1, 30}, {31, 100}};
    public static final int[][] rangeTableLowerQSet0 = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerRSet0 = {{1, 50}, {51, 100}};
    public static final int[][] rangeTableLowerSSet0 = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerTSet0 = {{1, 95}, {96, 100}};
    /**
     * From here to rangeTableLowerZSet0, each name is bound to an existing array, rangeTableUpperA
     * through rangeTableUpperF in order, not a copy. The value-then-percentage order is kept, so
     * rangeTableLowerUSet0 and rangeTableLowerVSet0 still form the pair {2, 99999} and {1, 100}.
     */
    public static final int[][] rangeTableLowerUSet0 = rangeTableUpperA;
    public static final int[][] rangeTableLowerVSet0 = rangeTableUpperB;
    public static final int[][] rangeTableLowerWSet0 = rangeTableUpperC;
    public static final int[][] rangeTableLowerXSet0 = rangeTableUpperD;
    public static final int[][] rangeTableLowerYSet0 = rangeTableUpperE;
    public static final int[][] rangeTableLowerZSet0 = rangeTableUpperF;

    /**
     * The aliasing carries on six letters behind: rangeTableUpperASet0 through
     * rangeTableUpperTSet0 are rangeTableUpperG through rangeTableUpperZ. For example,
     * rangeTableUpperGSet0 and rangeTableUpperHSet0 are the four-row pair rangeTableUpperM and
     * rangeTableUpperN.
     */
    public static final int[][] rangeTableUpperASet0 = rangeTableUpperG;
    public static final int[][] rangeTableUpperBSet0 = rangeTableUpperH;
    public static final int[][] rangeTableUpperCSet0 = rangeTableUpperI;
    public static final int[][] rangeTableUpperDSet0 = rangeTableUpperJ;
    public static final int[][] rangeTableUpperESet0 = rangeTableUpperK;
    public static final int[][] rangeTableUpperFSet0 = rangeTableUpperL;
    public static final int[][] rangeTableUpperGSet0 = rangeTableUpperM;
    public static final int[][] rangeTableUpperHSet0 = rangeTableUpperN;
    public static final int[][] rangeTableUpperISet0 = rangeTableUpperO;
    public static final int[][] rangeTableUpperJSet0 = rangeTableUpperP;
    public static final int[][] rangeTableUpperKSet0 = rangeTableUpperQ;
    public static final int[][] rangeTableUpperLSet0 = rangeTableUpperR;
    public static final int[][] rangeTableUpperMSet0 = rangeTableUpperS;
    public static final int[][] rangeTableUpperNSet0 = rangeTableUpperT;
    public static final int[][] rangeTableUpperOSet0 = rangeTableUpperU;
    public static final int[][] rangeTableUpperPSet0 = rangeTableUpperV;
    public static final int[][] rangeTableUpperQSet0 = rangeTableUpperW;
    public static final int[][] rangeTableUpperRSet0 = rangeTableUpperX;
    public static final int[][] rangeTableUpperSSet0 = rangeTableUpperY;
    public static final int[][] rangeTableUpperTSet0 = rangeTableUpperZ;
    /**
     * Literal tables start again here. The first row again copies BaseGameScreen.pointsToWin at
     * class initialization, and it pairs with the {1, 1} row below.
     */
    public static final int[][] rangeTableUpperUSet0 = {{BaseGameScreen.pointsToWin, BaseGameScreen.pointsToWin}, {0, 0}, {2, 3}, {4, 7}};
    public static final int[][] rangeTableUpperVSet0 = {{1, 1}, {2, 10}, {11, 80}, {81, 100}};
    /**
     * Differs from rangeTableUpperUSet0 only in rows 2 and 3, {2, 4} and {5, 7}. The shares of
     * rangeTableUpperXSet0 match rangeTableUpperVSet0, so 1 in 100 goes to the pointsToWin row.
     */
    public static final int[][] rangeTableUpperWSet0 = {{BaseGameScreen.pointsToWin, BaseGameScreen.pointsToWin}, {0, 0}, {2, 4}, {5, 7}};
    public static final int[][] rangeTableUpperXSet0 = {{1, 1}, {2, 10}, {11, 80}, {81, 100}};
    /**
     * Same rows as rangeTableUpperWSet0 without the pointsToWin row, so its partner starts at {1,
     * 10} and has three rows.
     */
    public static final int[][] rangeTableUpperYSet0 = {{0, 0}, {2, 4}, {5, 7}};
    public static final int[][] rangeTableUpperZSet0 = {{1, 10}, {11, 80}, {81, 100}};

    /**
     * In the Set1 pairs, every percentage table splits 1-100 into adjacent rows with no gap or
     * overlap, and every value table starts with {0, 0}. Through rangeTableUpperTSet1 they all
     * have three rows, and the last three pairs have two.
     */
    public static final int[][] rangeTableLowerASet1 = {{0, 0}, {2, 4}, {5, 7}};
    public static final int[][] rangeTableLowerBSet1 = {{1, 10}, {11, 80}, {81, 100}};
    public static final int[][] rangeTableLowerCSet1 = {{0, 0}, {2, 4}, {5, 6}};
    public static final int[][] rangeTableLowerDSet1 = {{1, 10}, {11, 80}, {81, 100}};
    public static final int[][] rangeTableLowerESet1 = {{0, 0}, {2, 4}, {5, 6}};
    /**
     * Shares here are 30, 60 and 10. Worked example: 91 falls in {91, 100}, row 2, whose partner
     * in rangeTableLowerESet1 is {5, 6}.
     */
    public static final int[][] rangeTableLowerFSet1 = {{1, 30}, {31, 90}, {91, 100}};
    public static final int[][] rangeTableLowerGSet1 = {{0, 0}, {2, 3}, {4, 5}};
    public static final int[][] rangeTableLowerHSet1 = {{1, 40}, {41, 90}, {91, 100}};
    public static final int[][] rangeTableLowerISet1 = {{0, 0}, {2, 3}, {4, 5}};
    public static final int[][] rangeTableLowerJSet1 = {{1, 40}, {41, 90}, {91, 100}};
    public static final int[][] rangeTableLowerKSet1 = {{0, 0}, {2, 3}, {4, 5}};
    public static final int[][] rangeTableLowerLSet1 = {{1, 60}, {61, 95}, {96, 100}};
    public static final int[][] rangeTableLowerMSet1 = {{0, 0}, {2, 3}, {4, 5}};
    public static final int[][] rangeTableLowerNSet1 = {{1, 60}, {61, 95}, {96, 100}};
    public static final int[][] rangeTableLowerOSet1 = {{0, 0}, {2, 3}, {4, 5}};
    public static final int[][] rangeTableLowerPSet1 = {{1, 60}, {61, 95}, {96, 100}};
    public static final int[][] rangeTableLowerQSet1 = {{0, 0}, {2, 3}, {4, 5}};
    public static final int[][] rangeTableLowerRSet1 = {{1, 60}, {61, 95}, {96, 100}};
    public static final int[][] rangeTableLowerSSet1 = {{0, 0}, {2, 3}, {4, 4}};
    /**
     * Shares of 70, 28 and 2 for the rows of rangeTableLowerSSet1. The next pair moves to
     * single-value rows {2, 2} and {3, 3}.
     */
    public static final int[][] rangeTableLowerTSet1 = {{1, 70}, {71, 98}, {99, 100}};
    public static final int[][] rangeTableLowerUSet1 = {{0, 0}, {2, 2}, {3, 3}};
    public static final int[][] rangeTableLowerVSet1 = {{1, 90}, {91, 98}, {99, 100}};
    public static final int[][] rangeTableLowerWSet1 = {{0, 0}, {2, 2}, {3, 3}};
    public static final int[][] rangeTableLowerXSet1 = {{1, 90}, {91, 98}, {99, 100}};
    public static final int[][] rangeTableLowerYSet1 = {{0, 0}, {2, 2}, {3, 3}};
    public static final int[][] rangeTableLowerZSet1 = {{1, 90}, {91, 98}, {99, 100}};

    public static final int[][] rangeTableUpperASet1 = {{0, 0}, {2, 2}, {3, 3}};
    public static final int[][] rangeTableUpperBSet1 = {{1, 90}, {91, 98}, {99, 100}};
    public static final int[][] rangeTableUpperCSet1 = {{0, 0}, {2, 2}, {3, 3}};
    public static final int[][] rangeTableUpperDSet1 = {{1, 90}, {91, 98}, {99, 100}};
    /**
     * The only Set1 value table after rangeTableLowerSSet1 whose row 1 spans two values, {2, 3}.
     * Its partner gives rows 0, 1 and 2 shares of 70, 28 and 2.
     */
    public static final int[][] rangeTableUpperESet1 = {{0, 0}, {2, 3}, {4, 4}};
    public static final int[][] rangeTableUpperFSet1 = {{1, 70}, {71, 98}, {99, 100}};
    public static final int[][] rangeTableUpperGSet1 = {{0, 0}, {2, 2}, {3, 3}};
    public static final int[][] rangeTableUpperHSet1 = {{1, 70}, {71, 98}, {99, 100}};
    public static final int[][] rangeTableUpperISet1 = {{0, 0}, {2, 2}, {3, 3}};
    public static final int[][] rangeTableUpperJSet1 = {{1, 90}, {91, 98}, {99, 100}};
    public static final int[][] rangeTableUpperKSet1 = {{0, 0}, {2, 2}, {3, 3}};
    public static final int[][] rangeTableUpperLSet1 = {{1, 90}, {91, 98}, {99, 100}};
    public static final int[][] rangeTableUpperMSet1 = {{0, 0}, {2, 2}, {3, 3}};
    public static final int[][] rangeTableUpperNSet1 = {{1, 90}, {91, 98}, {99, 100}};
    public static final int[][] rangeTableUpperOSet1 = {{0, 0}, {2, 2}, {3, 3}};
    public static final int[][] rangeTableUpperPSet1 = {{1, 90}, {91, 98}, {99, 100}};
    public static final int[][] rangeTableUpperQSet1 = {{0, 0}, {2, 2}, {3, 3}};
    public static final int[][] rangeTableUpperRSet1 = {{1, 90}, {91, 98}, {99, 100}};
    public static final int[][] rangeTableUpperSSet1 = {{0, 0}, {2, 2}, {3, 3}};
    public static final int[][] rangeTableUpperTSet1 = {{1, 90}, {91, 98}, {99, 100}};
    /**
     * Two rows: {0, 0} takes 70 numbers and {2, 2} takes 30. The following two pairs keep these
     * rows and move to 95/5 and 98/2.
     */
    public static final int[][] rangeTableUpperUSet1 = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableUpperVSet1 = {{1, 70}, {71, 100}};
    public static final int[][] rangeTableUpperWSet1 = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableUpperXSet1 = {{1, 95}, {96, 100}};
    public static final int[][] rangeTableUpperYSet1 = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableUpperZSet1 = {{1, 98}, {99, 100}};

    /**
     * rangeTableLowerASet2 through rangeTableLowerJSet2 pair {0, 0}, {2, 2} with {1, 100}, {0, 0}.
     * Every number from 1 to 100 lies in row 0, and row 1's {0, 0} holds none, so no such number
     * reaches {2, 2}.
     */
    public static final int[][] rangeTableLowerASet2 = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerBSet2 = {{1, 100}, {0, 0}};
    public static final int[][] rangeTableLowerCSet2 = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerDSet2 = {{1, 100}, {0, 0}};
    public static final int[][] rangeTableLowerESet2 = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerFSet2 = {{1, 100}, {0, 0}};
    public static final int[][] rangeTableLowerGSet2 = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerHSet2 = {{1, 100}, {0, 0}};
    public static final int[][] rangeTableLowerISet2 = {{0, 0}, {2, 2}};
    public static final int[][] rangeTableLowerJSet2 = {{1, 100}, {0, 0}};
    /**
     * Single-row pairs: {2, 99999} against {1, 100}, so the whole 1-100 range maps to the one
     * value row.
     */
    public static final int[][] rangeTableLowerKSet2 = {{2, 99999}};
    public static final int[][] rangeTableLowerLSet2 = {{1, 100}};
    public static final int[][] rangeTableLowerMSet2 = {{2, 99999}};
    public static final int[][] rangeTableLowerNSet2 = {{1, 100}};
    public static final int[][] rangeTableLowerOSet2 = {{2, 99999}};
    public static final int[][] rangeTableLowerPSet2 = {{1, 100}};
    /**
     * From here, the Set2 lower pairs use the overlapping shape. Values 2-15 take all 100 numbers
     * and 16 upward takes 80, so 81 lies only in row 0.
     */
    public static final int[][] rangeTableLowerQSet2 = {{2, 15}, {16, 99999}};
    public static final int[][] rangeTableLowerRSet2 = {{1, 100}, {1, 80}};
    public static final int[][] rangeTableLowerSSet2 = {{2, 6}, {7, 12}, {13, 20}, {21, 99999}};
    public static final int[][] rangeTableLowerTSet2 = {{1, 100}, {1, 60}, {1, 20}, {1, 10}};
    /**
     * Five rows with shares 100, 80, 40, 10 and 3. Worked example: 35 lies in rows 0, 1 and 2; 2
     * lies in all five; 90 lies only in row 0.
     */
    public static final int[][] rangeTableLowerUSet2 = {{2, 4}, {5, 9}, {10, 12}, {13, 20}, {21, 99999}};
    public static final int[][] rangeTableLowerVSet2 = {{1, 100}, {1, 80}, {1, 40}, {1, 10}, {1, 3}};
    /**
     * rangeTableLowerWSet2/XSet2 and rangeTableLowerYSet2/ZSet2 hold the same numbers but are four
     * separate arrays, so a write to one is not seen in its twin.
     */
    public static final int[][] rangeTableLowerWSet2 = {{2, 4}, {5, 8}, {9, 12}, {13, 20}, {21, 99999}};
    public static final int[][] rangeTableLowerXSet2 = {{1, 100}, {1, 80}, {1, 30}, {1, 10}, {1, 3}};
    public static final int[][] rangeTableLowerYSet2 = {{2, 4}, {5, 8}, {9, 12}, {13, 20}, {21, 99999}};
    public static final int[][] rangeTableLowerZSet2 = {{1, 100}, {1, 80}, {1, 30}, {1, 10}, {1, 3}};

    /**
     * Every upper Set2 pair has three value rows covering 2 to 12 with no gap, and a percentage
     * row 0 of {1, 100}. The shares of rows 1 and 2 fall from 70 and 15 here to 20 and 1 in
     * rangeTableUpperZSet2.
     */
    public static final int[][] rangeTableUpperASet2 = {{2, 4}, {5, 7}, {8, 12}};
    public static final int[][] rangeTableUpperBSet2 = {{1, 100}, {1, 70}, {1, 15}};
    public static final int[][] rangeTableUpperCSet2 = {{2, 4}, {5, 7}, {8, 12}};
    public static final int[][] rangeTableUpperDSet2 = {{1, 100}, {1, 65}, {1, 15}};
    /**
     * The value split moves to 2-3, 4-7 and 8-12 here, and every later upper Set2 value table uses
     * it.
     */
    public static final int[][] rangeTableUpperESet2 = {{2, 3}, {4, 7}, {8, 12}};
    public static final int[][] rangeTableUpperFSet2 = {{1, 100}, {1, 60}, {1, 10}};
    public static final int[][] rangeTableUpperGSet2 = {{2, 3}, {4, 7}, {8, 12}};
    public static final int[][] rangeTableUpperHSet2 = {{1, 100}, {1, 60}, {1, 5}};
    public static final int[][] rangeTableUpperISet2 = {{2, 3}, {4, 7}, {8, 12}};
    public static final int[][] rangeTableUpperJSet2 = {{1, 100}, {1, 60}, {1, 5}};
    public static final int[][] rangeTableUpperKSet2 = {{2, 3}, {4, 7}, {8, 12}};
    public static final int[][] rangeTableUpperLSet2 = {{1, 100}, {1, 60}, {1, 5}};
    public static final int[][] rangeTableUpperMSet2 = {{2, 3}, {4, 7}, {8, 12}};
    public static final int[][] rangeTableUpperNSet2 = {{1, 100}, {1, 60}, {1, 5}};
    public static final int[][] rangeTableUpperOSet2 = {{2, 3}, {4, 7}, {8, 12}};
    public static final int[][] rangeTableUpperPSet2 = {{1, 100}, {1, 60}, {1, 5}};
    public static final int[][] rangeTableUpperQSet2 = {{2, 3}, {4, 7}, {8, 12}};
    public static final int[][] rangeTableUpperRSet2 = {{1, 100}, {1, 60}, {1, 5}};
    public static final int[][] rangeTableUpperSSet2 = {{2, 3}, {4, 7}, {8, 12}};
    public static final int[][] rangeTableUpperTSet2 = {{1, 100}, {1, 50}, {1, 3}};
    public static final int[][] rangeTableUpperUSet2 = {{2, 3}, {4, 7}, {8, 12}};
    public static final int[][] rangeTableUpperVSet2 = {{1, 100}, {1, 40}, {1, 1}};
    public static final int[][] rangeTableUpperWSet2 = {{2, 3}, {4, 7}, {8, 12}};
    public static final int[][] rangeTableUpperXSet2 = {{1, 100}, {1, 40}, {1, 1}};
    public static final int[][] rangeTableUpperYSet2 = {{2, 3}, {4, 7}, {8, 12}};
    public static final int[][] rangeTableUpperZSet2 = {{1, 100}, {1, 20}, {1, 1}};

    /**
     * The first six Set3 lower pairs have two value rows and overlapping shares. Only
     * rangeTableLowerLSet3 puts less than 100 on row 0, with 80, so 81 to 100 lie in no row there.
     */
    public static final int[][] rangeTableLowerASet3 = {{2, 3}, {4, 7}};
    public static final int[][] rangeTableLowerBSet3 = {{1, 100}, {1, 20}};

    public static final int[][] rangeTableLowerCSet3 = {{2, 3}, {4, 7}};
    public static final int[][] rangeTableLowerDSet3 = {{1, 100}, {1, 10}};

    public static final int[][] rangeTableLowerESet3 = {{2, 3}, {4, 7}};
    public static final int[][] rangeTableLowerFSet3 = {{1, 100}, {1, 10}};

    public static final int[][] rangeTableLowerGSet3 = {{2, 3}, {4, 7}};
    public static final int[][] rangeTableLowerHSet3 = {{1, 100}, {1, 10}};

    public static final int[][] rangeTableLowerISet3 = {{2, 3}, {4, 4}};
    public static final int[][] rangeTableLowerJSet3 = {{1, 100}, {1, 20}};

    public static final int[][] rangeTableLowerKSet3 = {{2, 2}, {3, 3}};
    public static final int[][] rangeTableLowerLSet3 = {{1, 80}, {1, 20}};

    /**
     * From here to rangeTableLowerZSet3, each pair gives the one value row {2, 99999} the
     * percentage row {0, 0}, which holds no number from 1 to 100.
     */
    public static final int[][] rangeTableLowerMSet3 = {{2, 99999}};
    public static final int[][] rangeTableLowerNSet3 = {{0, 0}};
    public static final int[][] rangeTableLowerOSet3 = {{2, 99999}};
    public static final int[][] rangeTableLowerPSet3 = {{0, 0}};
    public static final int[][] rangeTableLowerQSet3 = {{2, 99999}};
    public static final int[][] rangeTableLowerRSet3 = {{0, 0}};
    public static final int[][] rangeTableLowerSSet3 = {{2, 99999}};
    public static final int[][] rangeTableLowerTSet3 = {{0, 0}};
    public static final int[][] rangeTableLowerUSet3 = {{2, 99999}};
    public static final int[][] rangeTableLowerVSet3 = {{0, 0}};
    public static final int[][] rangeTableLowerWSet3 = {{2, 99999}};
    public static final int[][] rangeTableLowerXSet3 = {{0, 0}};
    public static final int[][] rangeTableLowerYSet3 = {{2, 99999}};
    public static final int[][] rangeTableLowerZSet3 = {{0, 0}};

    /**
     * Four rows. rangeTableUpperBSet3's shares are 5, 50, 40 and 5, so 1 to 5 reach the
     * pointsToWin row and 60 reaches {2, 4}.
     */
    public static final int[][] rangeTableUpperASet3 = {{BaseGameScreen.pointsToWin, BaseGameScreen.pointsToWin}, {0, 0}, {2, 4}, {5, 6}};
    public static final int[][] rangeTableUpperBSet3 = {{1, 5}, {6, 55}, {56, 95}, {96, 100}};
    /**
     * This value table has three rows and so does its pair below. The pointsToWin row lines up
     * with {0, 0}, which holds no value from 1 to 100. The other two rows split the range 80 and
     * 20.
     */
    public static final int[][] rangeTableUpperCSet3 = {{BaseGameScreen.pointsToWin, BaseGameScreen.pointsToWin}, {0, 0}, {2, 4}};
    public static final int[][] rangeTableUpperDSet3 = {{0, 0}, {1, 80}, {81, 100}};

    /**
     * The next three pairs split 85/15, 90/10 and 95/5, all with value rows {0, 0} and {2, 3}.
     */
    public static final int[][] rangeTableUpperESet3 = {{0, 0}, {2, 3}};
    public static final int[][] rangeTableUpperFSet3 = {{1, 85}, {86, 100}};
    public static final int[][] rangeTableUpperGSet3 = {{0, 0}, {2, 3}};
    public static final int[][] rangeTableUpperHSet3 = {{1, 90}, {91, 100}};
    public static final int[][] rangeTableUpperISet3 = {{0, 0}, {2, 3}};
    public static final int[][] rangeTableUpperJSet3 = {{1, 95}, {96, 100}};
    /**
     * rangeTableUpperKSet3 through rangeTableUpperTSet3 pair the lone value row {0, 0} with {1,
     * 100}, so every number from 1 to 100 lies in that row.
     */
    public static final int[][] rangeTableUpperKSet3 = {{0, 0}};
    public static final int[][] rangeTableUpperLSet3 = {{1, 100}};
    public static final int[][] rangeTableUpperMSet3 = {{0, 0}};
    public static final int[][] rangeTableUpperNSet3 = {{1, 100}};
    public static final int[][] rangeTableUpperOSet3 = {{0, 0}};
    public static final int[][] rangeTableUpperPSet3 = {{1, 100}};
    public static final int[][] rangeTableUpperQSet3 = {{0, 0}};
    public static final int[][] rangeTableUpperRSet3 = {{1, 100}};
    public static final int[][] rangeTableUpperSSet3 = {{0, 0}};
    public static final int[][] rangeTableUpperTSet3 = {{1, 100}};
    public static final int[][] rangeTableUpperUSet3 = {{2, 99999}};
    public static final int[][] rangeTableUpperVSet3 = {{1, 100}};
    /**
     * Overlapping shares of 90, 50, 10 and 5. Row 0 is not 100, so 91 to 100 lie in no row.
     * rangeTableUpperZSet3 repeats the pattern with 60, 10 and 5, leaving 61 to 100 outside every
     * row.
     */
    public static final int[][] rangeTableUpperWSet3 = {{2, 2}, {3, 3}, {4, 5}, {6, 7}};
    public static final int[][] rangeTableUpperXSet3 = {{1, 90}, {1, 50}, {1, 10}, {1, 5}};
    public static final int[][] rangeTableUpperYSet3 = {{2, 2}, {3, 3}, {4, 5}};
    public static final int[][] rangeTableUpperZSet3 = {{1, 60}, {1, 10}, {1, 5}};

    /**
     * These three pairs repeat the {2, 99999} with {0, 0} shape of rangeTableLowerMSet3.
     */
    public static final int[][] rangeTableLowerASet4 = {{2, 99999}};
    public static final int[][] rangeTableLowerBSet4 = {{0, 0}};
    public static final int[][] rangeTableLowerCSet4 = {{2, 99999}};
    public static final int[][] rangeTableLowerDSet4 = {{0, 0}};
    public static final int[][] rangeTableLowerESet4 = {{2, 99999}};
    public static final int[][] rangeTableLowerFSet4 = {{0, 0}};

    /**
     * Row 3 is the single value 30, and rangeTableLowerHSet4 gives it 96 to 100. That table uses
     * the same 5, 50, 40, 5 split as rangeTableUpperBSet3, but in a separate array.
     */
    public static final int[][] rangeTableLowerGSet4 = {{BaseGameScreen.pointsToWin, BaseGameScreen.pointsToWin}, {0, 0}, {2, 4}, {30, 30}};
    public static final int[][] rangeTableLowerHSet4 = {{1, 5}, {6, 55}, {56, 95}, {96, 100}};
    public static final int[][] rangeTableLowerISet4 = {{BaseGameScreen.pointsToWin, BaseGameScreen.pointsToWin}, {0, 0}, {2, 4}};
    /**
     * As in rangeTableUpperDSet3, the pointsToWin row lines up with {0, 0}. The remaining two rows
     * split 1-100 evenly, 50 and 50.
     */
    public static final int[][] rangeTableLowerJSet4 = {{0, 0}, {1, 50}, {51, 100}};

    /**
     * The next three pairs use value rows {0, 0} and {2, 3}, split 65/35, 65/35 and 85/15.
     */
    public static final int[][] rangeTableLowerKSet4 = {{0, 0}, {2, 3}};
    public static final int[][] rangeTableLowerLSet4 = {{1, 65}, {66, 100}};
    public static final int[][] rangeTableLowerMSet4 = {{0, 0}, {2, 3}};
    public static final int[][] rangeTableLowerNSet4 = {{1, 65}, {66, 100}};
    public static final int[][] rangeTableLowerOSet4 = {{0, 0}, {2, 3}};
    public static final int[][] rangeTableLowerPSet4 = {{1, 85}, {86, 100}};

    /**
     * {0, 0} with {1, 100} takes the whole 1-100 range, and so does {2, 99999} in the pair after
     * it.
     */
    public static final int[][] rangeTableLowerQSet4 = {{0, 0}};
    public static final int[][] rangeTableLowerRSet4 = {{1, 100}};
    public static final int[][] rangeTableLowerSSet4 = {{2, 99999}};
    public static final int[][] rangeTableLowerTSet4 = {{1, 100}};

    /**
     * Rows 0 and 1 both take 100, so any number from 1 to 100 lies in both. Rows 2 and 3 take 80
     * and 75 here, and 80 and 65 in the four pairs that follow.
     */
    public static final int[][] rangeTableLowerUSet4 = {{2, 2}, {3, 3}, {4, 5}, {6, 7}};
    public static final int[][] rangeTableLowerVSet4 = {{1, 100}, {1, 100}, {1, 80}, {1, 75}};
    public static final int[][] rangeTableLowerWSet4 = {{2, 2}, {3, 3}, {4, 5}, {6, 7}};
    public static final int[][] rangeTableLowerXSet4 = {{1, 100}, {1, 100}, {1, 80}, {1, 65}};

    public static final int[][] rangeTableLowerYSet4 = {{2, 2}, {3, 3}, {4, 5}, {6, 7}};
    public static final int[][] rangeTableLowerZSet4 = {{1, 100}, {1, 100}, {1, 80}, {1, 65}};

    public static final int[][] rangeTableUpperASet4 = {{2, 2}, {3, 3}, {4, 5}, {6, 7}};
    public static final int[][] rangeTableUpperBSet4 = {{1, 100}, {1, 100}, {1, 80}, {1, 65}};
    public static final int[][] rangeTableUpperCSet4 = {{2, 2}, {3, 3}, {4, 5}, {6, 7}};
    public static final int[][] rangeTableUpperDSet4 = {{1, 100}, {1, 100}, {1, 80}, {1, 65}};

    /**
     * Shares of 100, 20 and 5 here, and 80, 10 and 1 in the next pair, so in rangeTableUpperHSet4,
     * 81 to 100 lie in no row.
     */
    public static final int[][] rangeTableUpperESet4 = {{2, 3}, {4, 4}, {5, 6}};
    public static final int[][] rangeTableUpperFSet4 = {{1, 100}, {1, 20}, {1, 5}};
    public static final int[][] rangeTableUpperGSet4 = {{2, 3}, {4, 4}, {5, 6}};
    public static final int[][] rangeTableUpperHSet4 = {{1, 80}, {1, 10}, {1, 1}};
    public static final int[][] rangeTableUpperISet4 = {{2, 2}};
    public static final int[][] rangeTableUpperJSet4 = {{1, 5}};
    /**
     * The last pair is {2, 99999} against {0, 0}, the same shape as rangeTableLowerASet4.
     */
    public static final int[][] rangeTableUpperKSet4 = {{2, 99999}};
    public static final int[][] rangeTableUpperLSet4 = {{0, 0}};

}
