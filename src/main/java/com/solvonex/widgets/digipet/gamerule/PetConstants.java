/*
 * Holds the fixed numbers and strings that set digi-pet game rules: an ID sentinel, thresholds for
 * happiness, energy and waste, growth-stage codes with per-stage timings and limits, timer
 * periods, notification and view-state codes, animation frame names, and build flags. It has no
 * methods or state, and other code reads the fields directly. The int, long, String and boolean
 * fields are compile-time constants, so Java copies their values into the classes that use them. A
 * change here therefore takes effect only once those classes are rebuilt too. The four ID arrays
 * are the only fields that are not such constants.
 */
package com.solvonex.widgets.digipet.gamerule;

/**
 * This class is used to configure the rule setting of digi-pets.
 */
public class PetConstants {
	
	/**
	 * Negative, so it cannot clash with any entry of the pet ID arrays below, all of which are
	 * four-digit positive numbers.
	 */
	public static final int INVALID_PET_ID = -1;
	
	/**
	 * Both happiness thresholds lie inside the 0 to MAX_HAPPY_VALUE scale of 100, and 70 sits
	 * above 30, leaving a band between them.
	 */
	public static final int HAPPY_TO_HAPPY = 70;
	public static final int HAPPY_TO_SAD = 30;
	public static final int POO_TO_SICK = 4;
	public static final int MAX_POOPOO = 5;
	public static final int CALL_TO_SAD = 3;
	public static final int TOUCH_TO_WAKE_UP = 5;
	
	/**
	 * Stage codes run without gaps from 0 to 7, one per stage name, in the same name order used by
	 * the EVO_TIME, COUNT, MAX_AGE and MAX_POWER groups below.
	 */
	public static final int TYPE_EGG = 0;
	public static final int TYPE_BABY1 = 1;
	public static final int TYPE_BABY2 = 2;
	public static final int TYPE_CHILD = 3;
	public static final int TYPE_ADULT = 4;
	public static final int TYPE_PERFECT = 5;
	public static final int TYPE_ULTIMATE = 6;
	public static final int TYPE_ULTRA = 7;
	
	public static final int FOOD_ID_MEAT = 0;
	public static final int FOOD_ID_VEGATABLE = 1;
	public static final int FOOD_ID_VITAMINS = 2;
	/**
	 * Unlike the other food IDs, which run 0 to 2, this one is 10 and lies outside that run.
	 */
	public static final int FOOD_ID_M_AND_V = 10;

	/**
	 * Values rise at every stage, from 1 for the egg to 28800 for the last stage.
	 */
	public static final int EVO_TIME_EGG = 1;
	public static final int EVO_TIME_BABY1 = 12;
	public static final int EVO_TIME_BABY2 = 48;
	public static final int EVO_TIME_CHILD = 288;
	public static final int EVO_TIME_ADULT = 576;
	public static final int EVO_TIME_PERFECT = 864;
	public static final int EVO_TIME_ULTIMATE = 1152;
	public static final int EVO_TIME_ULTRA = 28800;
	
	/**
	 * The per-stage counts sum to 14 across the eight stages (1+1+1+2+6+2+1+0), and the last stage
	 * has 0.
	 */
	public static final int COUNT_EGG = 1;
	public static final int COUNT_BABY1 = 1;
	public static final int COUNT_BABY2 = 1;
	public static final int COUNT_CHILD = 2;
	public static final int COUNT_ADULT = 6;
	public static final int COUNT_PERFECT = 2;
	public static final int COUNT_ULTIMATE = 1;
	public static final int COUNT_ULTRA = 0;

	
	/**
	 * Each array holds 12 IDs. The thousands digit names the array (1 to 4), and the hundreds
	 * digit runs from 1 to 5, so 1100 and 1504 are the first and last entries of the first array.
	 */
	public static final int[] PET1_ID_ARR = {1100, 1200, 1300, 1301, 1400, 1401, 1402, 1500, 1501, 1502, 1503, 1504};
	public static final int[] PET2_ID_ARR = {2100, 2200, 2300, 2301, 2400, 2401, 2402, 2500, 2501, 2502, 2503, 2504};
	public static final int[] PET3_ID_ARR = {3100, 3200, 3300, 3301, 3400, 3401, 3402, 3500, 3501, 3502, 3503, 3504};
	public static final int[] PET4_ID_ARR = {4100, 4200, 4300, 4301, 4400, 4401, 4402, 4500, 4501, 4502, 4503, 4504};

	/**
	 * Defined from EVO_TIME_EGG, so the two stay equal if that value changes.
	 */
	public static final int MAX_AGE_EGG = EVO_TIME_EGG;
	public static final int MAX_AGE_BABY1 = 60;
	public static final int MAX_AGE_BABY2 = 360;
	public static final int MAX_AGE_CHILD = 5760;
	public static final int MAX_AGE_ADULT = 7200;
	public static final int MAX_AGE_PERFECT = 8640;
	/**
	 * The last two stages share the same ceiling of 144000.
	 */
	public static final int MAX_AGE_ULTIMATE = 144000;
	public static final int MAX_AGE_ULTRA = 144000;
	
	/**
	 * The egg stage allows no power at all, and the limit then rises at every stage up to 200.
	 */
	public static final int MAX_POWER_EGG = 0;
	public static final int MAX_POWER_BABY1 = 10;
	public static final int MAX_POWER_BABY2 = 15;
	public static final int MAX_POWER_CHILD = 30;
	public static final int MAX_POWER_ADULT = 50;
	public static final int MAX_POWER_PERFECT = 80;
	public static final int MAX_POWER_ULTIMATE = 120;
	public static final int MAX_POWER_ULTRA = 200;
	
	//function level positioins:
	public static final int INTERVAL_PET_CHECKING = 300000;		//every 5mins
    /**
     * Computed as 1000 × 60 × 15 = 900000, on the same millisecond scale as the 300000 above, so
     * it is three times the checking interval.
     */
    public static final long NOTI_INTERVAL = 1000*60*15;	//15min
	
	public static final int MISSCARE_INTERVAL = 20;
	public static final int MAX_MISSCARE_TIME = 8;
	
	public static final int INTERVAL_WIDGET_REFRESH = 500;
	
	/**
	 * The start hour is later than the stop hour, so the span from 22 to 8 wraps past midnight and
	 * covers ten hours.
	 */
	public static final int HOUR_SLEEP_START = 22;
	public static final int HOUR_SLEEP_STOP = 8;
	
	
	//notification id:
	public static final int NOTI_NONE = 0;
	/**
	 * Notification codes start from NOTI_NONE at 0, so 0 means no notification and 1 to 6 each
	 * name a kind.
	 */
	public static final int NOTI_INJURY = 1;
	public static final int NOTI_SICK = 2;
	public static final int NOTI_FOOD = 3;
	public static final int NOTI_LIGHT_OFF = 4;
	public static final int NOTI_HATCH = 5;
	public static final int NOTI_EVOLVE = 6;
	
	/** VIEW STATE **/
	public static final int VIEW_STATE_INVALIB = -1;
	/**
	 * View states form an unbroken run from 0 to 20, with -1 set aside for an invalid state.
	 */
	public static final int VIEW_STATE_EGG = 0;
	public static final int VIEW_STATE_NORMAL = 1;
	public static final int VIEW_STATE_FEED_A = 2;
	public static final int VIEW_STATE_FEED_B = 3;
	public static final int VIEW_STATE_FEED_C = 4;
	public static final int VIEW_STATE_SLEEP_LAMP_ON = 5;
	public static final int VIEW_STATE_SLEEP_LAMP_OFF = 6;
	public static final int VIEW_STATE_TOUCH = 7;
	public static final int VIEW_STATE_TRAIN = 8;
	public static final int VIEW_STATE_BATTLE = 9;
	public static final int VIEW_STATE_WIN = 10;
	public static final int VIEW_STATE_LOSE = 11;
	public static final int VIEW_STATE_CLEAN = 12;
	public static final int VIEW_STATE_HEAL = 13;
	public static final int VIEW_STATE_GAME1 = 14;
	public static final int VIEW_STATE_GAME2 = 15;
	public static final int VIEW_STATE_GAME3 = 16;
	public static final int VIEW_STATE_HAPPY = 17;
	public static final int VIEW_STATE_ANGRY = 18;
	public static final int VIEW_STATE_AGREE = 19;
	public static final int VIEW_STATE_REJECT = 20;
	

	/**
	 * Each _F name appends this suffix, so FRAME_Q1_F is "q1flip". Frames q11 and q12 have no
	 * flipped form.
	 */
	public static final String FRAME_FLIP_SUFFIX = "flip";	
	public static final String FRAME_Q1 = "q1";
	public static final String FRAME_Q1_F = FRAME_Q1 + FRAME_FLIP_SUFFIX;
	
	public static final String FRAME_Q2 = "q2";
	public static final String FRAME_Q2_F = FRAME_Q2 + FRAME_FLIP_SUFFIX;
	
	public static final String FRAME_Q3 = "q3";
	public static final String FRAME_Q3_F = FRAME_Q3 + FRAME_FLIP_SUFFIX;
	
	public static final String FRAME_Q4 = "q4";
	public static final String FRAME_Q4_F = FRAME_Q4 + FRAME_FLIP_SUFFIX;

	public static final String FRAME_Q5 = "q5";
	public static final String FRAME_Q5_F = FRAME_Q5 + FRAME_FLIP_SUFFIX;
	
	public static final String FRAME_Q6 = "q6";
	public static final String FRAME_Q6_F = FRAME_Q6 + FRAME_FLIP_SUFFIX;

	public static final String FRAME_Q7 = "q7";
	public static final String FRAME_Q7_F = FRAME_Q7 + FRAME_FLIP_SUFFIX;

	public static final String FRAME_Q8 = "q8";
	public static final String FRAME_Q8_F = FRAME_Q8 + FRAME_FLIP_SUFFIX;

	public static final String FRAME_Q9 = "q9";
	public static final String FRAME_Q9_F = FRAME_Q9 + FRAME_FLIP_SUFFIX;

	public static final String FRAME_Q10 = "q10";
	public static final String FRAME_Q10_F = FRAME_Q10 + FRAME_FLIP_SUFFIX;

	public static final String FRAME_Q11 = "q11";

	public static final String FRAME_Q12 = "q12";
	
	// EMOTION	
	public static final int EMOTION_HAPPY = 0;
	/**
	 * Emotion codes run from 0 to 3. They share values with the health-state and NORMAL_VIEW codes
	 * below but form a separate set.
	 */
	public static final int EMOTION_SAD = 1;
	public static final int EMOTION_ANGRY = 2;
	public static final int EMOTION_NORMAL = 3;
	
	// Pet state
	public static final int STATE_HEALTH = 0;
	/**
	 * Health states run from 0 to 3.
	 */
	public static final int STATE_SICK = 1;
	public static final int STATE_INJURY = 2;
	public static final int STATE_DEAD = 3;
	
	public static final int MAX_HAPPY_VALUE = 100;
	
	public static final int ENERGY_CONSUME_PER_INTERVAL = 2;
	
	/**
	 * The energy thresholds ascend 20, 70, 98, all within the MAX_ENERGY scale of 100, so
	 * ENERGY_TO_FULL sits two points below the top.
	 */
	public static final int ENERGY_TO_HAPPY = 70;
	public static final int ENERGY_TO_SAD = 20;
	public static final int ENERGY_TO_FULL = 98;
	
	public static final int MAX_ENERGY = 100;
	
	public static final int SUPPORT_VERSION = 4;
	
	// Widget appearence settings
	public static final int NORMAL_VIEW_GENERAL = 0;
	/**
	 * Appearance codes 0 to 2 are a set of their own, apart from the emotion codes even where the
	 * numbers match.
	 */
	public static final int NORMAL_VIEW_HAPPY = 1;
	public static final int NORMAL_VIEW_SAD = 2;
	
	/**
	 * Because these flags are compile-time constants, switching one means rebuilding every class
	 * that reads it.
	 */
	public static final boolean TRIAL = true;
	public static final boolean FAST_FORWARD = false;
	public static final boolean DEBUG = false;
}
