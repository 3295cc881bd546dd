package com.landalin.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class ColorTheme {
    public static final int BLACK = 7;
    public static final int BLUE = 4;
    public static final int CYAN = 3;
    public static final int GOLD = 1;
    public static final int GREEN = 2;
    public static final int PINK = 6;
    public static final int PURPLE = 5;
    public static final int RED = 0;
    /**
     * One row per theme constant above, RED = 0 to BLACK = 7, each with 13 values that setColors
     * reads in column order. A new colour field needs a new column in every row.
     */
    public static final int[][] THEME = {new int[]{-9043968, -1, -1, -16777216, -9043968, -9043968, -1, -9043968, 0, -16141825, -17220, -195580, -13500159}, new int[]{-2129920, -1, -1, -16777216, -9043968, -2129920, -1, -2129920, 0, -2162688, -7003, -10240, -11789056}, new int[]{-16746957, -1, -1, -16777216, -16746957, -16746957, -1, -16746957, 0, -18679, -4063300, -14549500, -16698867}, new int[]{-16685464, -1, -1, -16777216, -16735578, -16735578, -1, -16735578, 0, -16719611, -6684682, -16386565, -16696259}, new int[]{-16775050, -1, -1, -16777216, -16775050, -16775050, -1, -16775050, 0, -62991, -4398849, -16639236, -16776135}, new int[]{-8257357, -1, -1, -16777216, -8257357, -8257357, -1, -16775050, 0, -16581100, -1196801, -2554113, -13434810}, new int[]{-5439362, -1, -1, -16777216, -2489440, -2489440, -1, -2489440, 0, -16722694, -14608, -106285, -11665373}, new int[]{-16777216, -1, -1, -16777216, -16777216, -16777216, -1, -16777216, 0, -65536, -3618616, -8159104, -16777216}};
    public int backColor;
    public Bitmap buttOk;
    public Bitmap buttOkPress;
    public Bitmap buttPlay;
    public Bitmap buttPlayPress;
    public int butIndexColor;
    public int darkColor;
    public int hilightText;
    public int itemNonSelectedBorderColor;
    public int itemSelectedBorderColor;
    public int itemTxtColor;
    public int itemValColor;
    public int lightColor;
    public int softLightColor;
    public int subTitle;
    public int theme;
    public int titleBackColor;
    public int titleTxtColor;

    public ColorTheme() {
    }

    /**
     * Copies every int field, including theme; the Bitmap fields stay null in the copy.
     */
    public ColorTheme(ColorTheme ct) {
        this.theme = ct.theme;
        this.titleBackColor = ct.titleBackColor;
        this.backColor = ct.backColor;
        this.titleTxtColor = ct.titleTxtColor;
        this.itemTxtColor = ct.itemTxtColor;
        this.itemValColor = ct.itemValColor;
        this.itemSelectedBorderColor = ct.itemSelectedBorderColor;
        this.itemNonSelectedBorderColor = ct.itemNonSelectedBorderColor;
        this.subTitle = ct.subTitle;
        this.butIndexColor = ct.butIndexColor;
        this.hilightText = ct.hilightText;
        this.softLightColor = ct.softLightColor;
        this.lightColor = ct.lightColor;
        this.darkColor = ct.darkColor;
    }

    public ColorTheme(Context ctx, int cTheme) {
        setTheme(ctx, cTheme);
    }

    /**
     * Calls setButtons before setColors; theme and all colour fields come from setColors.
     */
    public void setTheme(Context ctx, int cTheme) {
        setButtons(ctx, cTheme);
        setColors(cTheme);
    }

    public void setButtons(Context ctx, int cTheme) {
    }

    /**
     * cTheme must be 0–7; anything else throws ArrayIndexOutOfBoundsException on the first lookup.
     * Example: GOLD (1) gives titleBackColor = THEME[1][0] = -2129920.
     */
    public void setColors(int cTheme) {
        this.theme = cTheme;
        this.titleBackColor = THEME[cTheme][0];
        this.backColor = THEME[cTheme][1];
        this.titleTxtColor = THEME[cTheme][2];
        this.itemTxtColor = THEME[cTheme][3];
        this.itemValColor = THEME[cTheme][4];
        this.itemSelectedBorderColor = THEME[cTheme][5];
        this.itemNonSelectedBorderColor = THEME[cTheme][6];
        this.subTitle = THEME[cTheme][7];
        this.butIndexColor = THEME[cTheme][8];
        this.hilightText = THEME[cTheme][9];
        this.softLightColor = THEME[cTheme][10];
        this.lightColor = THEME[cTheme][11];
        this.darkColor = THEME[cTheme][12];
    }
}
