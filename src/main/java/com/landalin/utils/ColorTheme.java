/*
 * Holds the colour values for one of eight themes, picked by index 0 to 7 from the THEME table.
 * The Context constructor and setTheme call setButtons, which does nothing, and then setColors.
 * setColors copies the thirteen entries of the chosen THEME row into the int fields in column
 * order. The copy constructor copies theme and those thirteen colours but not the Bitmap fields,
 * which this class never assigns.
 */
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
     * Each row is one theme, indexed by the constants above, and each column feeds one field in
     * setColors: column 0 is titleBackColor and column 12 is darkColor. The values are ARGB ints
     * with full alpha, except column 8, which is 0.
     */
    public static final int[][] THEME = {
            {0xFF760000, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0xFF760000, 0xFF760000, 0xFFFFFFFF, 0xFF760000, 0, 0xFF09B1FF, 0xFFFFBCBC, 0xFFFD0404, 0xFF320101},
            {0xFFDF8000, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0xFF760000, 0xFFDF8000, 0xFFFFFFFF, 0xFFDF8000, 0, 0xFFDF0000, 0xFFFFE4A5, 0xFFFFD800, 0xFF4C1D00},
            {0xFF007633, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0xFF007633, 0xFF007633, 0xFFFFFFFF, 0xFF007633, 0, 0xFFFFB709, 0xFFC1FFBC, 0xFF21FE04, 0xFF01320D},
            {0xFF016668, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0xFF00A2A6, 0xFF00A2A6, 0xFFFFFFFF, 0xFF00A2A6, 0, 0xFF00E105, 0xFF99FFF6, 0xFF05F5FB, 0xFF013C3D},
            {0xFF000876, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0xFF000876, 0xFF000876, 0xFFFFFFFF, 0xFF000876, 0, 0xFFFF09F1, 0xFFBCE0FF, 0xFF021AFC, 0xFF000439},
            {0xFF8200B3, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0xFF8200B3, 0xFF8200B3, 0xFFFFFFFF, 0xFF000876, 0, 0xFF02FE14, 0xFFEDBCFF, 0xFFD906FF, 0xFF330046},
            {0xFFAD007E, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0xFFDA03A0, 0xFFDA03A0, 0xFFFFFFFF, 0xFFDA03A0, 0, 0xFF00D4FA, 0xFFFFC6F0, 0xFFFE60D3, 0xFF4E0023},
            {0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0xFF000000, 0xFF000000, 0xFFFFFFFF, 0xFF000000, 0, 0xFFFF0000, 0xFFC8C8C8, 0xFF838080, 0xFF000000}};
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

    /**
     * Leaves theme and every colour at 0 until setTheme or setColors is called.
     */
    public ColorTheme() {
    }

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
     * cTheme reaches setColors unchecked, so its range rule applies here and in the Context
     * constructor.
     */
    public void setTheme(Context ctx, int cTheme) {
        setButtons(ctx, cTheme);
        setColors(cTheme);
    }

    /**
     * Empty: the Context is unused and the Bitmap fields keep whatever values they had.
     */
    public void setButtons(Context ctx, int cTheme) {
    }

    /**
     * cTheme must be 0–7; anything else throws ArrayIndexOutOfBoundsException on the first lookup.
     * Example: GOLD (1) gives titleBackColor = THEME[1][0] = 0xFFDF8000.
     */
    public void setColors(int cTheme) {
        // theme is stored before the first table lookup, so an out-of-range cTheme leaves theme
        // changed while the colours keep their earlier values.
        this.theme = cTheme;
        this.titleBackColor = THEME[cTheme][0];
        this.backColor = THEME[cTheme][1];
        this.titleTxtColor = THEME[cTheme][2];
        this.itemTxtColor = THEME[cTheme][3];
        this.itemValColor = THEME[cTheme][4];
        this.itemSelectedBorderColor = THEME[cTheme][5];
        this.itemNonSelectedBorderColor = THEME[cTheme][6];
        this.subTitle = THEME[cTheme][7];
        // Column 8 is 0 in every row, so butIndexColor is always 0, a colour with alpha 0.
        this.butIndexColor = THEME[cTheme][8];
        this.hilightText = THEME[cTheme][9];
        this.softLightColor = THEME[cTheme][10];
        this.lightColor = THEME[cTheme][11];
        this.darkColor = THEME[cTheme][12];
    }
}
