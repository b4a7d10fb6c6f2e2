/*
 * Holds public static integer tables and integer constants, with no methods. Every table is an
 * int[][] of {min, max} rows; value tables mostly cover small counts from 0 upward, some rows are
 * pinned to BaseGameScreen.pointsToWin, and percentage tables cover parts of 1 to 100. Percentage
 * tables take two shapes: rows that tile 1 to 100 end to end, or rows that all start at 1 with
 * falling upper bounds, so a percentage can sit in several rows. Many later names are aliases that
 * share an earlier array instance. Java rejects a forward reference by simple name in a static
 * initializer, so each alias must stay below the field it names.
 */
package com.rentaren.musonline.ai.decision;

import com.rentaren.musonline.ai.ResponseRules;
import com.rentaren.musonline.game.screen.BaseGameScreen;

/**
 * The fields are final, but that fixes only the references, not the array contents. Writing an
 * element through any name changes what every alias of that array sees.
 */
public class PercentRanges extends ResponseRules
{
	/* Tables come in pairs: a table of {min, max} value ranges followed by
	 * the table of percentage ranges that goes with it. Many entries share
	 * the same array instance as an earlier entry. */
	
	public static final int RANGE1[][] = 
	   {{BaseGameScreen.pointsToWin, BaseGameScreen.pointsToWin},
	    {0, 0},
	    {2, 2},
	    {3, 4},
	    {5, 8}};
	/**
	 * The widths 1, 3, 11, 80 and 5 add up to 100, one per row of RANGE1, so each percentage from
	 * 1 to 100 falls in exactly one row. For example, 50 lands in {16, 95}, the fourth row, which
	 * lines up with {3, 4} in RANGE1.
	 */
	public static final int RANGE2[][] = new int[][] 
	    {{1,  1},
		{2,  4},
		{5,  15},
		{16,  95},
		{96,  100}};
	/**
	 * A value of 1 lies in no row here, as in most value tables below that jump from {0, 0} to {2,
	 * ...}. A min <= v <= max test on 1 matches nothing.
	 */
	public static final int RANGE3[][] = new int[][] 
		{{0,  0},
		{2,  2},
		{3,  4},
		{5,  5}};
		
	/**
	 * The widths 3, 12, 80 and 5 cover 1 to 100 with no gap or overlap; 10 falls in {4, 15}.
	 */
	public static final int RANGE4[][] = new int[][] 
	    {{1,  3},
        {4,  15},
        {16,  95},
        {96,  100}};

	public static final int RANGE5[][] = new int[][] 
	    {{0,  0},
		{2,  2},
		{3,  4}}; 

	/**
	 * The widths are 40, 35 and 25, one for each of RANGE5's three rows.
	 */
	public static final int RANGE6[][] = new int[][] 
    	{{1,  40},
		{41,  75},
		{76,100}}; 

	public static final int RANGE7[][] = new int[][] 
	    {{0,  0},
		{2,  4}}; 
	
	/**
	 * The split is 95 and 5, so only 96 through 100 reach the second row.
	 */
	public static final int RANGE8[][] = new int[][] 
	    {{1,  95},
		{96,  100}}; 
	
	public static final int RANGE9[][] = new int[][] 
	    {{0,  0},
		{2,  2},
		{3,  4},
		{5,  5}};
	/**
	 * The widths 3, 37, 55 and 5 sum to 100.
	 */
	public static final int RANGE10[][] = new int[][] 
	    {{1,  3},
		{4,  40},
		{41,  95},
		{96,  100}};
	
	public static final int RANGE11[][] = new int[][] 
	    {{0,  0},
		{2,  4}}; 
	/**
	 * This is an 80 and 20 split across two rows.
	 */
	public static final int RANGE12[][] = new int[][] 
	    {{1,  80},
		{81,  100}}; 
	
	public static final int RANGE13[][] = new int[][] 
	    {{0,  0},
		{2,  2},
		{3,  4}};
	
	/**
	 * The widths 70, 20 and 10 match RANGE13's three rows.
	 */
	public static final int RANGE14[][] = new int[][] 
	    {{1,  70},
		{71,  90},
		{91,  100}}; 
	
	/**
	 * RANGE15 through RANGE20 alternate between the RANGE1 and RANGE2 instances rather than
	 * copying them. Each odd name is the RANGE1 array and each even name is the RANGE2 array.
	 */
	public static final int RANGE15[][] = RANGE1;
	public static final int RANGE16[][] = RANGE2;
	public static final int RANGE17[][] = RANGE1;
	public static final int RANGE18[][] = RANGE2;
	public static final int RANGE19[][] = RANGE1;
	public static final int RANGE20[][] = RANGE2;
	/**
	 * A trailing comma inside an array initializer is legal Java and adds no row, so this table
	 * has three rows.
	 */
	public static final int RANGE21[][] = new int[][] 
	    {{0,  0},
		{2,  2},
		{3,  3},
		}; 
	/**
	 * The widths are 50, 45 and 5.
	 */
	public static final int RANGE22[][] = new int[][] 
	    {{1,  50},
		{51,  95},
		{96,  100},
		}; 
	/**
	 * This is one more alias pair onto RANGE1 and RANGE2.
	 */
	public static final int RANGE23[][] = RANGE1; 
	public static final int RANGE24[][] = RANGE2;
	public static final int RANGE25[][] = new int[][] 
	    {{0,  0},
		{2,  2},
		{3,  3},
		}; 
	/**
	 * The widths are 70, 28 and 2.
	 */
	public static final int RANGE26[][] = new int[][] 
	    {{1,  70},
		{71,  98},
		{99,  100}
		}; 
	public static final int RANGE27[][] = new int[][] 
	    {{0,  0},
		{2,  2},
		{3,  4},
		}; 
	/**
	 * The widths are 2, 43 and 55.
	 */
	public static final int RANGE28[][] = new int[][] 
	    {{1,  2},
		{3,  45},
		{46,  100},
		}; 
	/**
	 * These alias RANGE27 and RANGE28 and create no new arrays.
	 */
	public static final int RANGE29[][] = RANGE27; 
	public static final int RANGE30[][] = RANGE28; 
	public static final int RANGE31[][] = new int[][] 
        {{0,  0},
        {2,  2},
        {3,  4},
        }; 
	/**
	 * The widths are 2, 63 and 35; the blank line adds no row.
	 */
	public static final int RANGE32[][] = new int[][] 
	    {{1,  2},
		{3,  65},
		{66,  100},
		
		}; 
	public static final int RANGE33[][] = new int[][] 
        {{0,  0},
        {2,  2},
        {3,  4},
        {5,  5},
        }; 
	/**
	 * The widths 10, 10, 76 and 4 sum to 100.
	 */
	public static final int RANGE34[][] = new int[][] 
	    {{1,  10},
		{11,  20},
		{21,  96},
		{97,  100}
		}; 
	public static final int RANGE35[][] = RANGE33;
	public static final int RANGE36[][] = RANGE34;
	/**
	 * Values 1 and 2 fall in neither row.
	 */
	public static final int RANGE37[][] = new int[][] 
        {{0,  0},
        {3,  4},
        }; 
	/**
	 * The split is 30 and 70.
	 */
	public static final int RANGE38[][] = new int[][] 
	    {{1,  30},
		{31,  100}
		}; 
	public static final int RANGE39[][] = RANGE37;
	public static final int RANGE40[][] = RANGE38;
	/**
	 * The single row covers every value from 2 to 99999, and RANGE42 covers the whole 1 to 100
	 * span for it.
	 */
	public static final int RANGE41[][] = new int[][] 
	    {{2,  99999},
		}; 
	public static final int RANGE42[][] = new int[][] 
	    {{1,  100}
		}; 
	
	/**
	 * Copies BaseGameScreen.pointsToWin when this class initializes. baseValue2 through baseValue6
	 * chain back to it, so all of them hold the same number.
	 */
	public static final int baseValue1 = BaseGameScreen.pointsToWin;
	public static final int RANGE43[][] = new int[][] 
	    {{2,  5},
		{6,  6},
		{7,  9},
		}; 
	/**
	 * These rows all begin at 1 and nest instead of tiling. A min <= v <= max test on 3 matches
	 * both rows, while 50 matches only the first, so the widths do not sum to 100.
	 */
	public static final int RANGE45[][] = new int[][] 
	    {{1, 100},
		{1, 5},
		}; 
	public static final int RANGE46[][] = new int[][] 
	    {{2,  4},
		{5,  6},
		{7,  8},
		}; 
	/**
	 * The rows equal RANGE45's, but this is a separate array.
	 */
	public static final int RANGE47[][] = new int[][] 
	    {{1, 100},
		{1, 5},
		}; 
	public static final int RANGE48[][] = new int[][] 
	    {{2,  2},
		{3,  3},
		}; 
	/**
	 * The value 1 is in both rows, 2 through 10 only in the first, and 11 through 100 in neither.
	 */
	public static final int RANGE49[][] = new int[][] 
	    {{1, 10},
		{1,  1},
		}; 
	public static final int RANGE50[][] = new int[][] 
	    {{2,  4},
		{5,  5},
		{6,  6},
		}; 
	/**
	 * This holds three nested cut-offs at 100, 80 and 10; 50 matches the first two rows.
	 */
	public static final int RANGE51[][] = new int[][] 
	    {{1, 100},
		{1, 80},
		{1, 10},
		}; 
	public static final int RANGE52[][] = new int[][] 
	    {{2,  2},
		{3,  3},
		}; 
	/**
	 * The first row stops at 80, so 81 through 100 match neither row.
	 */
	public static final int RANGE53[][] = new int[][] 
	    {{1, 80},
		{1, 10},
		}; 
	public static final int RANGE54[][] = new int[][] 
	    {{2,  4},
		{5,  5},
		}; 
	public static final int RANGE55[][] = new int[][] 
	    {{1, 100},
		{1, 70},
		}; 
	public static final int RANGE56[][] = new int[][] 
	    {{2,  2},
		{3,  3},
		{4,  5},
		}; 
	public static final int RANGE57[][] = new int[][] 
	    {{1, 100},
		{1, 60},
		{1, 20},
		}; 
	public static final int RANGE58[][] = new int[][] 
	    {{2,  4},
		{5,  5},
		}; 
	public static final int RANGE59[][] = new int[][] 
	    {{1, 100},
		{1, 50},
		}; 
	public static final int RANGE60[][] = new int[][] 
	    {{2,  2},
		{3,  3},
		{4,  5},
		}; 
	/**
	 * The cut-offs are 100, 10 and 1, so 1 is the only value inside all three rows.
	 */
	public static final int RANGE61[][] = new int[][] 
	    {{1,100},
		{1, 10},
		{1, 1},
		}; 
	/**
	 * RANGE62 and RANGE63 are the RANGE41 and RANGE42 instances. RANGE65, RANGE130, RANGE141 and
	 * RANGE144 resolve to RANGE41's array through these links, and RANGE66, RANGE131, RANGE142 and
	 * RANGE145 resolve to RANGE42's.
	 */
	public static final int RANGE62[][] = RANGE41;
	public static final int RANGE63[][] = RANGE42;
	/**
	 * Static fields initialize in textual order, so baseValue1 is already set when this line runs.
	 */
	public static final int baseValue2 = baseValue1;
	public static final int baseValue3 = baseValue2;
	public static final int RANGE65[][] = RANGE62;
	public static final int RANGE66[][] = RANGE63;
	/**
	 * The last row reaches 99999, which leaves every value from 15 to 99999 in one row.
	 */
	public static final int RANGE68[][] = new int[][] 
	    {{2,  10},
	    {11, 14},
	    {15,  99999},
		};
	/**
	 * These are nested cut-offs; 30 matches the first two rows, and 10 matches all three.
	 */
	public static final int RANGE69[][] = new int[][] 
	    {{1,  100},
		{1,   50},
		{1,   20},
		};
	public static final int RANGE70[][] = new int[][] 
	    {{2,  6},
	    {7, 8},
	    {9,  12},
		};
	public static final int RANGE71[][] = new int[][] 
    	{{1,  100},
    	{1,   40},
    	{1,   8},
    	};
	public static final int RANGE72[][] = new int[][] 
	    {{2,  3},
	    {4, 5},
	    {6,  6},
		};
	/**
	 * The first row accepts every value, and only 1 or 2 reach the third.
	 */
	public static final int RANGE73[][] = new int[][] 
		{{1,  100},
		{1,   10},
		{1,   2},
		};
	/**
	 * These alias RANGE68 and RANGE69, and RANGE149 and RANGE150 alias them in turn.
	 */
	public static final int RANGE74[][] = RANGE68;
	public static final int RANGE75[][] = RANGE69;
	public static final int RANGE76[][] = new int[][] 
		{{2,  4},
		{5, 6},
		{7,  8},
		};
	public static final int RANGE77[][] = new int[][] 
		{{1,  100},
		{1,   30},
		{1,   3},
		};
	/**
	 * Each row holds a single value: 2, 3 or 4.
	 */
	public static final int RANGE78[][] = new int[][] 
		{{2,  2},
		{3, 3},
		{4,  4},
		};
	/**
	 * The rows equal RANGE77's, held in a separate array.
	 */
	public static final int RANGE79[][] = new int[][] 
		{{1,  100},
		{1,   30},
		{1,   3},
		};
	/**
	 * RANGE52, RANGE98 and RANGE100 hold equal rows in separate arrays, so an edit to one of those
	 * does not carry over to the others.
	 */
	public static final int RANGE80[][] = RANGE43;
	/**
	 * Together with RANGE80, RANGE81 through RANGE97 alias RANGE45 through RANGE61 in declaration
	 * order, so the two runs are the same arrays.
	 */
	public static final int RANGE81[][] = RANGE45;	
	public static final int RANGE82[][] = RANGE46;
	public static final int RANGE83[][] = RANGE47;
	public static final int RANGE84[][] = RANGE48;
	public static final int RANGE85[][] = RANGE49;
	public static final int RANGE86[][] = RANGE50;
	public static final int RANGE87[][] = RANGE51;
	public static final int RANGE88[][] = RANGE52;
	public static final int RANGE89[][] = RANGE53;
	public static final int RANGE90[][] = RANGE54;
	public static final int RANGE91[][] = RANGE55;
	public static final int RANGE92[][] = RANGE56;
	public static final int RANGE93[][] = RANGE57;
	public static final int RANGE94[][] = RANGE58;
	public static final int RANGE95[][] = RANGE59;
	public static final int RANGE96[][] = RANGE60;
	public static final int RANGE97[][] = RANGE61;
	public static final int RANGE98[][] = new int[][] 
	    {{2,  2},
		{3,  3},
		};
	/**
	 * The cut-offs are 85 and 15; 86 through 100 match no row.
	 */
	public static final int RANGE99[][] = new int[][] 
	    {{1, 85},
		{1, 15},
		};
	public static final int RANGE100[][] = new int[][] 
	    {{2,  2},
		{3,  3},
		};
	/**
	 * The cut-offs are 5 and 1, so 6 through 100 fall outside both rows.
	 */
	public static final int RANGE101[][] = new int[][] 
	    {{1, 5},
		{1, 1},
		};
	/**
	 * RANGE15 already points at the RANGE1 array, so RANGE102 is that same instance, just as
	 * RANGE103 is RANGE2's.
	 */
	public static final int RANGE102[][] = RANGE15; 
	public static final int RANGE103[][] = RANGE16;
	public static final int RANGE104[][] = RANGE3; 
	public static final int RANGE105[][] = RANGE4;
	
	public static final int RANGE106[][] = RANGE9;
	public static final int RANGE107[][] = RANGE10;

	public static final int RANGE108[][] = RANGE13;
	public static final int RANGE109[][] = RANGE14;
	
	/**
	 * RANGE110 through RANGE117 all resolve, directly or through one link, to the RANGE1 and
	 * RANGE2 arrays.
	 */
	public static final int RANGE110[][] = RANGE1; 
	public static final int RANGE111[][] = RANGE2;
	public static final int RANGE112[][] = RANGE15; 
	public static final int RANGE113[][] = RANGE16;
	public static final int RANGE114[][] = RANGE19; 
	public static final int RANGE115[][] = RANGE20;
	public static final int RANGE116[][] = RANGE23; 
	public static final int RANGE117[][] = RANGE24;
	/**
	 * Both pairs point at RANGE27 and RANGE28, so RANGE118 and RANGE120 are the same array.
	 */
	public static final int RANGE118[][] = RANGE27;
	public static final int RANGE119[][] = RANGE28;
	public static final int RANGE120[][] = RANGE27;
	public static final int RANGE121[][] = RANGE28;
	
	/**
	 * These reach RANGE31 through RANGE42 arrays; RANGE128 ends at RANGE37's array through
	 * RANGE39.
	 */
	public static final int RANGE122[][] = RANGE31;
	public static final int RANGE123[][] = RANGE32;
	public static final int RANGE124[][] = RANGE33;
	public static final int RANGE125[][] = RANGE34;
	public static final int RANGE126[][] = RANGE35;
	public static final int RANGE127[][] = RANGE36;
	public static final int RANGE128[][] = RANGE39;
	public static final int RANGE129[][] = RANGE40;
	public static final int RANGE130[][] = RANGE41;
	public static final int RANGE131[][] = RANGE42;
	
	public static final int baseValue4 = baseValue1;
	
	public static final int RANGE133[][] = RANGE43;
	public static final int RANGE134[][] = RANGE45;	
	
	public static final int RANGE135[][] = RANGE50;
	public static final int RANGE136[][] = RANGE51;
	
	public static final int RANGE137[][] = RANGE54;
	public static final int RANGE138[][] = RANGE55;

	public static final int RANGE139[][] = RANGE58;
	public static final int RANGE140[][] = RANGE59;

	public static final int RANGE141[][] = RANGE62;
	public static final int RANGE142[][] = RANGE63;
	public static final int baseValue5 = baseValue2;
	
	public static final int RANGE144[][] = RANGE65;
	public static final int RANGE145[][] = RANGE66;
	public static final int baseValue6 = baseValue3;
	public static final int RANGE147[][] = RANGE68;
	public static final int RANGE148[][] = RANGE69;
	/**
	 * Chains resolve at initialization: RANGE149 is RANGE68's array by way of RANGE74, and
	 * RANGE151 is RANGE43's by way of RANGE80.
	 */
	public static final int RANGE149[][] = RANGE74;
	public static final int RANGE150[][] = RANGE75;
	public static final int RANGE151[][] = RANGE80;
	public static final int RANGE152[][] = RANGE81;
	public static final int RANGE153[][] = RANGE86;
	public static final int RANGE154[][] = RANGE87;
	public static final int RANGE155[][] = RANGE90;
	public static final int RANGE156[][] = RANGE91;
	public static final int RANGE157[][] = RANGE94;
	public static final int RANGE158[][] = RANGE95;
	public static final int RANGE159[][] = RANGE98;
	public static final int RANGE160[][] = RANGE99;
	public static final int RANGE161[][] = RANGE100;
	public static final int RANGE162[][] = RANGE101;
	/**
	 * The rows equal RANGE1's, but this is a new array that reads pointsToWin again at this point
	 * of initialization.
	 */
	public static final int RANGE163[][] = new int[][] 
	   {{BaseGameScreen.pointsToWin, BaseGameScreen.pointsToWin},
	    {0, 0},
	    {2, 2},
	    {3, 4},
	    {5, 8}};
	/**
	 * The contents copy RANGE2's tiling of 1 to 100 into a separate array.
	 */
	public static final int RANGE164[][] = new int[][] 
	    {{1,  1},
		{2,  4},
		{5,  15},
		{16,  95},
		{96,  100}};
	
	/**
	 * RANGE165 through RANGE168 alias RANGE163 and RANGE164 in alternation.
	 */
	public static final int RANGE165[][] = RANGE163; 
	public static final int RANGE166[][] = RANGE164;
	public static final int RANGE167[][] = RANGE165; 
	public static final int RANGE168[][] = RANGE166;
	
	/**
	 * This resembles RANGE1 without its pointsToWin row.
	 */
	public static final int RANGE169[][] = new int[][] 
		{{0,  0},
		{2,  2},
		{3,  4},
		{5,  8}};
	/**
	 * The contents equal RANGE4's, held in a separate array.
	 */
	public static final int RANGE170[][] = new int[][] 
	    {{1,  3},
        {4,  15},
        {16,  95},
        {96,  100}};
	
	/**
	 * RANGE171 through RANGE176 all resolve to the RANGE169 and RANGE170 arrays.
	 */
	public static final int RANGE171[][] = RANGE169; 
	public static final int RANGE172[][] = RANGE170;
	public static final int RANGE173[][] = RANGE171; 
	public static final int RANGE174[][] = RANGE172;
	public static final int RANGE175[][] = RANGE173; 
	public static final int RANGE176[][] = RANGE174;
	
	public static final int RANGE177[][] = new int[][] 
		{{0,  0},
		{2,  2},
		{3,  4},
		{5,  7}};
	/**
	 * The widths 2, 13, 82 and 3 sum to 100.
	 */
	public static final int RANGE178[][] = new int[][] 
	    {{1,  2},
		{3,  15},
		{16,  97},
		{98,  100}};
	
	public static final int RANGE179[][] = new int[][] 
	    {{0,  0},
		{2,  2},
		{3,  3},
		};
	/**
	 * The widths are 70, 25 and 5.
	 */
	public static final int RANGE180[][] = new int[][] 
	    {{1,  70},
		{71,  95},
		{96,  100},
		};
	/**
	 * The rows equal RANGE177 and RANGE178, but each is a separate array, as are RANGE185 and
	 * RANGE186 further down.
	 */
	public static final int RANGE181[][] = new int[][] 
	    {{0,  0},
		{2,  2},
		{3,  4},
		{5,  7},
		};
	public static final int RANGE182[][] = new int[][] 
	    {{1,  2},
		{3,  15},
		{16,  97},
		{98,  100},
		};
	
	public static final int RANGE183[][] = new int[][] 
	    {{0,  0},
		{2,  2},
		{3,  3},
		};
	public static final int RANGE184[][] = new int[][] 
	    {{1,  70},
		{71,  95},
		{96,  100},
		};
	
	public static final int RANGE185[][] = new int[][] 
		{{0,  0},
		{2,  2},
		{3,  4},
		{5,  7}};
	public static final int RANGE186[][] = new int[][] 
	    {{1,  2},
		{3,  15},
		{16,  97},
		{98,  100}};
	
	public static final int RANGE187[][] = new int[][] 
	    {{0,  0},
		{2,  2},
		{3,  3},
		};
	public static final int RANGE188[][] = new int[][] 
	    {{1,  70},
		{71,  95},
		{96,  100},
		};
	
	public static final int RANGE189[][] = new int[][] 
	    {{0,  0},
		{2,  2},
		{3,  4},
		};
	/**
	 * The rows equal RANGE28's: widths 2, 43 and 55.
	 */
	public static final int RANGE190[][] = new int[][] 
	    {{1,  2},
		{3,  45},
		{46,  100},
		};
	public static final int RANGE191[][] = new int[][] 
	    {{0,  0},
		{2,  2},
		{3,  4},
		};
	/**
	 * The widths are 10, 20 and 70.
	 */
	public static final int RANGE192[][] = new int[][] 
	    {{1,  10},
		{11,  30},
		{31,  100},
		};
	
	public static final int RANGE193[][] = new int[][] 
	    {{0,  0},
		{2,  2},
		{3,  4},
		};
	/**
	 * The widths are 20, 40 and 40.
	 */
	public static final int RANGE194[][] = new int[][] 
	    {{1,  20},
		{21,  60},
		{61,  100},
		};
	/**
	 * The rows equal RANGE41's, held in a separate array.
	 */
	public static final int RANGE195[][] = new int[][] 
	    {{2,  99999},
		};
	public static final int RANGE196[][] = new int[][] 
	    {{1,  100}
		};
	
	
	/**
	 * This reads pointsToWin directly instead of copying baseValue1.
	 */
	public static final int baseValue7 = BaseGameScreen.pointsToWin;
	/**
	 * RANGE198, RANGE201 and RANGE204 chain back to the RANGE195 array, and RANGE199, RANGE202 and
	 * RANGE205 chain back to RANGE196.
	 */
	public static final int RANGE198[][] = RANGE195;
	public static final int RANGE199[][] = RANGE196;
	public static final int baseValue8 = baseValue7;
	public static final int RANGE201[][] = RANGE198;
	public static final int RANGE202[][] = RANGE199;
	public static final int baseValue9 = baseValue8;
	public static final int RANGE204[][] = RANGE201;
	public static final int RANGE205[][] = RANGE202;
	
	public static final int baseValue10 = BaseGameScreen.pointsToWin;
	public static final int RANGE207[][] = new int[][] 
		{{2,  10},
		{11, 15},
		{16,  99999},
		};
		/**
		 * The nested cut-offs are 100, 80 and 70.
		 */
		public static final int RANGE208[][] = new int[][] 
		    {{1,  100},
			{1, 80},
			{1,  70},
			};
		/**
		 * This reuses RANGE207's rows, but its partner RANGE210 tops out at 50, so 51 through 100
		 * match none of its rows.
		 */
		public static final int RANGE209[][] = RANGE207;
		public static final int RANGE210[][] = new int[][] 
			{{1,  50},
			{1, 30},
			{1,  20},
			};
	public static final int RANGE211[][] = new int[][] 
		{{2,  6},
		{7, 9},
		{10,  13},
		};
	/**
	 * The nested cut-offs are 100, 60 and 5.
	 */
	public static final int RANGE212[][] = new int[][] 
	    {{1,  100},
		{1, 60},
		{1,   5},
		};
	public static final int RANGE213[][] = new int[][] 
		{{2,  5},
		{6, 8},
		{9,  10},
		};
	public static final int RANGE214[][] = new int[][] 
	    {{1,  100},
		{1, 50},
		{1,  30},
		};
		public static final int RANGE215[][] = new int[][] 
			{{2,  3},
			{4, 5},
			{6,  9},
			};
		public static final int RANGE216[][] = new int[][] 
		    {{1,  100},
			{1, 50},
			{1,  5},
			};
	/**
	 * These alias RANGE211 and RANGE212.
	 */
	public static final int RANGE217[][] = RANGE211;
	public static final int RANGE218[][] = RANGE212;
	public static final int RANGE219[][] = new int[][] 
		{{2,  6},
		{7, 7},
		{8,  9},
		};
	public static final int RANGE220[][] = new int[][] 
	    {{1,  100},
		{1, 50},
		{1,  20},
		};
	public static final int RANGE221[][] = new int[][] 
		{{2,  3},
		{4, 5},
		{6,  7},
		};
	public static final int RANGE222[][] = new int[][] 
	    {{1,  100},
		{1, 40},
		{1,   5},
		};
	/**
	 * RANGE223 through RANGE228 resolve to RANGE211, RANGE212 and RANGE219 through RANGE222.
	 */
	public static final int RANGE223[][] = RANGE217;
	public static final int RANGE224[][] = RANGE218;
	public static final int RANGE225[][] = RANGE219;
	public static final int RANGE226[][] = RANGE220;
	public static final int RANGE227[][] = RANGE221;
	public static final int RANGE228[][] = RANGE222;
		public static final int RANGE229[][] = new int[][] 
			{{2,  5},
			{6, 7},
			{8,  9},
			};
		public static final int RANGE230[][] = new int[][] 
		    {{1,  100},
			{1, 70},
			{1,  10},
			};
		public static final int RANGE231[][] = new int[][] 
			{{2,  3},
			{4, 5},
			{6,  7},
			};
		public static final int RANGE232[][] = new int[][] 
		    {{1,  100},
			{1, 50},
			{1,   5},
			};
	public static final int RANGE233[][] = new int[][] 
		{{2,  5},
		{6, 6},
		};
	/**
	 * Any value from 1 to 100 matches the first row, but only 1 through 70 match the second.
	 */
	public static final int RANGE234[][] = new int[][] 
	    {{1,  100},
		{1, 70},
		};
	public static final int RANGE235[][] = new int[][] 
		{{2,  2},
		{3, 4},
		};
	public static final int RANGE236[][] = new int[][] 
	    {{1,  100},
		{1, 20},
		};
	public static final int RANGE237[][] = new int[][] 
		{{2,  5},
		{6, 6},
		};
	public static final int RANGE238[][] = new int[][] 
	    {{1,  100},
		{1, 40},
		};
	public static final int RANGE239[][] = new int[][] 
		{{2,  2},
		{3, 3},
		};
	public static final int RANGE240[][] = new int[][] 
	    {{1,  100},
		{1, 10},
		};
	public static final int RANGE241[][] = new int[][] 
		{{2,  5},
		{6, 6},
		};
	public static final int RANGE242[][] = new int[][] 
	    {{1,  100},
		{1, 20},
		};
	/**
	 * These alias RANGE239 and RANGE240.
	 */
	public static final int RANGE243[][] = RANGE239;
	public static final int RANGE244[][] = RANGE240;
	
	public static final int RANGE245[][] = new int[][] 
		{{2,  3},
		{4, 5},
		};
	public static final int RANGE246[][] = new int[][] 
	    {{1,  100},
		{1, 80},
		};
	public static final int RANGE247[][] = new int[][] 
		{{2,  3},
		{4, 4},
		};
	public static final int RANGE248[][] = new int[][] 
	    {{1,  100},
		{1, 20},
		};

	/**
	 * The pointsToWin row comes last here, while in RANGE1 it comes first. The percent widths 70,
	 * 20, 5 and 5 add up to 100.
	 */
	public static final int RANGE249[][] = new int[][] 
		{{2,  2},
		{3, 3},
		{4, 5},
		{BaseGameScreen.pointsToWin, BaseGameScreen.pointsToWin},
		};
	public static final int RANGE250[][] = new int[][] 
	    {{1,  70},
		{71, 90},
		{91, 95},
		{96, 100}
		};
	/**
	 * baseValue1 holds the same number as BaseGameScreen.pointsToWin, so this row pins that single
	 * value.
	 */
	public static final int RANGE251[][] = new int[][] 
		{{0,  0},
		{2, 3},
		{ baseValue1,  baseValue1}
		};
	/**
	 * The widths 70, 20 and 10 match RANGE251's three rows.
	 */
	public static final int RANGE252[][] = new int[][] 
	    {{1,  70},
		{71, 90},
		{91, 100}
		};
	public static final int RANGE253[][] = new int[][] 
		{{0,  0},
		{2, 2},
		};
	/**
	 * The split is 70 and 30.
	 */
	public static final int RANGE254[][] = new int[][] 
	    {{1, 70},
		{71, 100},
		};
	/**
	 * The single row runs from 2 up to pointsToWin. If pointsToWin is below 2, min exceeds max,
	 * and a min <= v <= max test matches nothing.
	 */
	public static final int RANGE255[][] = new int[][] 
		{{2,  BaseGameScreen.pointsToWin},
		};
	/**
	 * A single row spans the whole of 1 to 100.
	 */
	public static final int RANGE256[][] = new int[][] 
	    {{1,  100}
		};
	
	public static final int baseValue11 = BaseGameScreen.pointsToWin;
	public static final int RANGE258[][] = new int[][] 
		{{2,  3},
		{4, 4},
		};
	public static final int RANGE259[][] = new int[][] 
	    {{1,  100},
		{1, 20}
		};
	public static final int RANGE260[][] = new int[][] 
		{{2,  2},
		};
	/**
	 * The one row stops at 45, so 46 through 100 lie outside it.
	 */
	public static final int RANGE261[][] = new int[][] 
	    {{1,  45}
		};

	/**
	 * The rows equal RANGE251's, held in a separate array.
	 */
	public static final int RANGE262[][] = new int[][] 
		{{0,  0},
		{2,  3},
		{ baseValue1,  baseValue1},
		};
	public static final int RANGE263[][] = new int[][] 
	    {{1,  70},
		{71, 90},
		{91, 100}
		};
	public static final int RANGE264[][] = new int[][] 
		{{0,  0},
		{2, 2},
		};
	public static final int RANGE265[][] = new int[][] 
	    {{1, 70},
		{71, 100},
		};
	/**
	 * The pinned pointsToWin row comes first, and a single value 30 sits in the fourth row.
	 */
	public static final int RANGE266[][] = new int[][] 
		{{BaseGameScreen.pointsToWin,  BaseGameScreen.pointsToWin},
		{0,  0},
		{2, 4},
		{30, 30}};
	/**
	 * The widths 5, 50, 40 and 5 sum to 100.
	 */
	public static final int RANGE267[][] = new int[][] 
	    {{1,  5},
		{6, 55},
		{56,  95},
		{96, 100}
		};
		public static final int RANGE268[][] = new int[][] 
			{{BaseGameScreen.pointsToWin,  BaseGameScreen.pointsToWin},
			{0,  0},
			{2, 4}
			};
		/**
		 * Rows two and three split 1 to 100 evenly at 50, while the first row matches only 0.
		 */
		public static final int RANGE269[][] = new int[][] 
		    {{0,  0},
			{1, 50},
			{51, 100}
			};
	
	public static final int RANGE270[][] = new int[][] 
			{{0,  0},
			{2,  3},
			};
		/**
		 * The split is 65 and 35.
		 */
		public static final int RANGE271[][] = new int[][] 
		    {{1,  65},
			{66, 100}
			};
		public static final int RANGE272[][] = new int[][] 
			{{0,  0},
			{2,  3}
			};
		public static final int RANGE273[][] = new int[][] 
		    {{1,  65},
			{66, 100}
			};
		public static final int RANGE274[][] = new int[][] 
			{{0,  0},
			{2,  3}
			};
		/**
		 * The split is 85 and 15.
		 */
		public static final int RANGE275[][] = new int[][] 
		    {{1,  85},
			{86, 100}
			};
	/**
	 * The single row matches only 0.
	 */
	public static final int RANGE276[][] = new int[][] 
		{{0,  0}
		};
	public static final int RANGE277[][] = new int[][] 
	    {{1, 100}
		};
	public static final int RANGE278[][] = new int[][] 
		{{2,  99999},
		};
	public static final int RANGE279[][] = new int[][] 
	    {{1, 100}
		};
	public static final int RANGE280[][] = new int[][] 
		{{2,  2},
		{3, 3},
		{4,  5},
		{6, 7}
		};
	/**
	 * The first two rows both accept every value, and the later cut-offs are 80 and 75; so 70
	 * matches all four rows.
	 */
	public static final int RANGE281[][] = new int[][] 
	    {{1,  100},
	    {1, 100},
		{1, 80},
		{1, 75},
		};
	/**
	 * RANGE282 through RANGE289 form three more pairs with equal rows, each in its own array.
	 * Their last cut-off is 65.
	 */
	public static final int RANGE282[][] = new int[][] 
		{{2,  2},
		{3, 3},
		{4,  5},
		{6, 7}
		};
	public static final int RANGE283[][] = new int[][] 
	    {{1,  100},
	    {1, 100},
		{1, 80},
		{1, 65},
		};
	
	public static final int RANGE284[][] = new int[][] 
		{{2,  2},
		{3, 3},
		{4,  5},
		{6, 7}
		};
	public static final int RANGE285[][] = new int[][] 
	    {{1,  100},
	    {1, 100},
		{1, 80},
		{1, 65},
		};
	public static final int RANGE286[][] = new int[][] 
		{{2,  2},
		{3, 3},
		{4,  5},
		{6, 7}
		};
	public static final int RANGE287[][] = new int[][] 
	    {{1,  100},
	    {1, 100},
		{1, 80},
		{1, 65},
		};
	public static final int RANGE288[][] = new int[][] 
		{{2,  2},
		{3, 3},
		{4,  5},
		{6, 7}
		};
	public static final int RANGE289[][] = new int[][] 
	    {{1,  100},
	    {1, 100},
		{1, 80},
		{1, 65},
		};
	public static final int RANGE290[][] = new int[][] 
		{{2,  3},
		{4, 4},
		{5,  6},
		};
	/**
	 * The nested cut-offs are 100, 20 and 5.
	 */
	public static final int RANGE291[][] = new int[][] 
	    {{1,  100},
	    {1, 20},
		{1,  5},
		};
	public static final int RANGE292[][] = new int[][] 
		{{2,  3},
		{4, 4},
		{5,  6},
		};
	/**
	 * The first row tops out at 80, and only 1 reaches the third row.
	 */
	public static final int RANGE293[][] = new int[][] 
	    {{1,  80},
	    {1, 10},
		{1,  1},
		};
	public static final int RANGE294[][] = new int[][] 
		{{2,  2},
		};
	/**
	 * The single row takes 1 through 5 and leaves 6 through 100 outside.
	 */
	public static final int RANGE295[][] = new int[][] 
	    {{1,  5}
		};
	/**
	 * The rows equal RANGE41's, held in a separate array.
	 */
	public static final int RANGE296[][] = new int[][] 
		{{2,  99999},
		};
	public static final int RANGE297[][] = new int[][] 
	   {{0,  0}
	   };
    
	
}
