/*
 * Gathers app-wide constants: measurement, screen and time-range codes, unit labels, purchase
 * codes and store identifiers, plus activity multipliers and unit factors. Several groups reuse
 * the same small ints, so a value only means something together with the switch or call that
 * receives it; for example, 3 is both BUST and BMR. The activity factors are read by position, and
 * the *_ACT_INDEX constants name positions in ACTIVITES.
 */
package com.landalin.utils;

public final class Constants {
    public static final int ALL_TIME = 4;
    public static final String APP_NAME = "com.landalin.weightcontrol";
    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    public static final String BANNER_ID = "YOUR_BANNER_ID";
    /**
     * BMI, BODY_FAT, WAIST_HEIGHT, BMR and DAILY_WATER take 0 to 4. WEIGHT, WAIST, HIPS, BUST and
     * NECK also take 0 to 4; these are the codes Data.setValue and getValue switch on.
     */
    public static final int BMI = 0;
    public static final int BMR = 3;
    public static final int BODY_FAT = 1;
    public static final int BUST = 3;
    public static final int DAILY_WATER = 4;
    public static final int GOALS_ACTIVITY = 7;
    public static final String GOOGLE_MARKET_LINK = "market://details?id=";
    public static final int HIPS = 2;
    public static final int HISTORY_ACTIVITY = 3;
    public static final int MENU_ACTIVITY = 2;
    /**
     * WEEK 0, MONTH 1, THREE_MONTH 2, YEAR 3 and ALL_TIME 4 form one range of periods.
     */
    public static final int MONTH = 1;
    public static final int NECK = 4;
    public static final int PERSON_ACTIVITY = 1;
    public static final int PERSON_ACTIVITY_GOAL = 4;
    public static final int PROGRESS_ACTIVITY = 5;
    public static final int RC_REQUEST = 10001;
    public static final boolean SALES = false;
    /**
     * ActivityDialog writes act_index to a preferences file of this same name, and DailyReminder
     * reads "time" from it.
     */
    public static final String SHARED_PREFS_NAME = "com.landalin.WeightControl";
    public static final String SKU_ADS_DISABLE = "com.ads.disable";
    public static final String SKU_BOTH = "com.weightcontrol.both";
    public static final String SKU_PRO_UPGRADED = "com.pro.unlock";
    public static final int STATISTIC_ACTIVITY = 6;
    public static final String TAG = "purchasefordisablingadvertising";
    public static final int THREE_MONTH = 2;
    public static final String UNIT_CM = "sm";
    public static final String UNIT_INCH = "inch";
    public static final String UNIT_KCAL = "kcal";
    public static final String UNIT_KG = "kg";
    public static final String UNIT_KJ = "kj";
    public static final String UNIT_LBS = "lbs";
    public static final int WAIST = 1;
    public static final int WAIST_HEIGHT = 2;
    public static final int WEEK = 0;
    public static final int WEIGHT = 0;
    public static final int YEAR = 3;
    public static final String MY_AD_APP_NAME = "com.landalin.tabatatimer";
    public static final String MY_AD_APP_LINK = "market://details?id=com.landalin.pushups";
    /**
     * Has five entries, as many as the rows in ActivityDialog, so any act_index from 0 to 4 is a
     * valid index here; for example, index 2 gives 1.55.
     */
    public static final float[] ACTIVITES = {1.2f, 1.375f, 1.55f, 1.725f, 1.9f};
    public static final int NO_ACT_INDEX = 0;
    /**
     * These are read from the array at class initialisation, so they are not compile-time
     * constants, and changing ACTIVITES changes them as well.
     */
    public static final float NO_ACTIVITY = ACTIVITES[NO_ACT_INDEX];
    public static final int LIGHT_ACT_INDEX = 1;
    public static final float LIGHT_ACTIVITY = ACTIVITES[LIGHT_ACT_INDEX];
    public static final int MODERAT_ACT_INDEX = 2;
    public static final float MODERAT_ACTIVITY = ACTIVITES[MODERAT_ACT_INDEX];
    public static final int VERY_ACT_INDEX = 3;
    public static final float VERY_ACTIVITY = ACTIVITES[VERY_ACT_INDEX];
    public static final int EXTRA_ACT_INDEX = 4;
    public static final float EXTRA_ACTIVITY = ACTIVITES[EXTRA_ACT_INDEX];
    /**
     * Kilojoules per kilocalorie: kcal × 4.1868 gives kJ, so 2000 kcal gives 8373.6 kJ.
     */
    public static final float ONE_KCAL = 4.1868f;
    /**
     * Inches and centimetres per foot: 5 ft is 60 inches or 152.4 cm.
     */
    public static final float ONE_FT_INCH = 12.0f;
    public static final float ONE_FT_CM = 30.48f;
    /**
     * PRO_ADS is 3, the sum of ADS_DISABLE (1) and UNLOCK_PRO (2).
     */
    public static final int NO_PURCHASE = 0;
    public static final int UNLOCK_PRO = 2;
    public static final int ADS_DISABLE = 1;
    public static final int PRO_ADS = 3;
    public static final int PURCHASE = 4;
}
