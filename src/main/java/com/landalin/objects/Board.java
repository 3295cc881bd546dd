/*
 * Draws a rounded panel with an optional title and underline, an optional Menu of text and value
 * rows with its own underline, and a wrapped block of info text. Positions are worked out in the
 * setters from the panel's left, top, width and height, so call order matters. Call setTitle
 * before setTable, because the table sits below the title's measured height. Call setTable before
 * setInfo, because the info sits below the table. Call setInfo before Draw, because Draw uses the
 * text layout without a check.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;

import com.landalin.utils.ColorTheme;
import com.landalin.weightcontrol.R;

public class Board {

    Paint backPaint;
    /** прямоугольник
     *
     */
    RectF rect;
    /** ширина и высота прямоугольника*/
    int width;
    int height;
    /** верхняя левая точка прямоугольника*/
    int left;
    int top;
    /**Закругление углов*/
    int radius;
    /**Заголовок таблицы и его параметры*/
    String title;
    Paint titlePaint;
    Typeface face;
    int titleX;
    int titleY;
    Rect bounds;

    float infoX;
    float infoY;
    StaticLayout mTextLayout;
    Paint textPaint;

    /** таблица*/
    Menu table;

    /** цветовая тема*/
    ColorTheme theme;

    /**
     * Builds the background and title paints from the given theme's colours and the rounded
     * rectangle; the title starts null, so Draw and setTable leave room for none.
     */
    public Board(Context ctx, int left, int top, int width, int height, int r, ColorTheme theme, int sound) {
        title = null;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;

        this.theme = new ColorTheme(theme);

        radius = r;
        backPaint = new Paint();
        backPaint.setDither(true);
        backPaint.setAntiAlias(true);
        backPaint.setColor(theme.backColor);
        backPaint.setStyle(Paint.Style.FILL);

        titlePaint = new Paint();
        titlePaint.setDither(true);
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(theme.subTitle);

        titlePaint.setStyle(Paint.Style.FILL);

        rect = new RectF(left, top, left+width, top+height);

    }

    /**установка заголовка*/
    public void setTitle(String title, Typeface _face, float txtSize) {
        // The title is centred on the panel's middle, with its baseline at top + measured text
        // height + height/40; for example, top 100, text height 40 and height 800 give a baseline
        // of 160 and an underline at 180.
        this.title = title;
        face = _face;

        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTypeface(face);
        titlePaint.setTextSize(txtSize);

        bounds = new Rect();
        titlePaint.getTextBounds(title, 0, title.length(), bounds);

        titleX = left+width/2;
        titleY = top + bounds.height()+height/40;

    }

    public void hilightItem(int i) {
        // -1 means nothing to highlight; any other index must be a valid row of a table already
        // set.
        if (i != -1)
            table.getItem(i).setColor(theme.hilightText);
    }

    public void setTable(Context ctx, String[] items, String[] values, float txtSize, Typeface tf, int sound) {
        int left = this.left;
        // The table starts height/12 below the title's text height, or below the panel top if
        // there is no title, and each row is height/15 tall; for example, 100, 40 and 800 give top
        // 206 and 53-pixel rows.
        int top = this.top+(this.title != null ? this.bounds.height():0) + this.height/12;
        int width = this.width;
        int height = this.height/15;
        int color = Color.WHITE;
        int left_color = theme.itemNonSelectedBorderColor;
        Bitmap image = null;
        int image_width = 0;
        int txtColor = Color.BLACK;
        int txtColor2 = Color.BLACK;

        table = new Menu(left, top, width, height, image_width, color, left_color, left_color, image_width);
        for (int i = 0; i < items.length; i++) {
            String txt = items[i];
            image = null;
            String val = values[i];
            table.addItem(ctx, txt, val, image, (int)txtSize, txtColor, txtColor2, tf, sound);
            // values needs at least as many entries as items; the first row ends up picked, and an
            // empty items array picks nothing.
            table.getItem(0).Pick();
        }
    }

    public void setValues(String[] values) {
        table.setValues(values);
    }

    /** информация внизу*/
    public void setInfo(Context ctx, String txt, Typeface tf) {

        TextPaint tPaint = new TextPaint();
        tPaint.setColor(theme.subTitle);
        tPaint.setTypeface(tf);
        tPaint.setTextSize(ctx.getResources().getDimension(R.dimen.calc_item));

        // Text wraps at 80% of the panel width, so 600 gives 480; on screens of 250 dpi or less
        // the text size drops by 2.
        int lWidth = width-width/5;

        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        if ((metrics.densityDpi <= 250)) {
            tPaint.setTextSize(tPaint.getTextSize() - 2);
        }

        mTextLayout = new StaticLayout(txt, tPaint, lWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        // Info sits width/10 in from the left and height/15 below either the panel top or the
        // table's bottom once a table is set.
        if (table == null) {
            infoX = left+width/10;
            infoY = top+height/15;

        }
        else {
            infoX = table.getLeft()+width/10;
            infoY = table.getBottom()+height/15;

        }

    }

    /**
     * Takes an explicit text size; at 250 dpi or less it also widens wrapping to 90% of the width
     * and tightens the offsets to width/15 and height/20.
     */
    public void setInfo(Context ctx, String txt, Typeface tf, float txtSize) {

        TextPaint tPaint = new TextPaint();
        tPaint.setColor(theme.subTitle);
        tPaint.setTypeface(tf);
        tPaint.setTextSize(txtSize);

        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        int density = metrics.densityDpi;
        Log.i("density= ", Integer.toString(density));

        int lWidth = width-width/5;

        if ((density <= 250)) {
            lWidth = width-width/10;
            tPaint.setTextSize(txtSize - 2);
        }

        mTextLayout = new StaticLayout(txt, tPaint, lWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        if (table == null) {
            infoX = left+width/10;
            infoY = top+height/15;

            if ((density <= 250)) {
                infoX = left+width/15;
                infoY = top+height/20;
            }


        }
        else {
            infoX = table.getLeft()+width/10;
            infoY = table.getBottom()+height/15;

            if ((density <= 250)) {
                infoX = table.getLeft()+width/15;
                infoY = table.getBottom()+height/20;
            }

        }

    }

    public void Draw(Canvas c) {
        // The background is drawn first so the title, table and text paint over it.
        c.drawRoundRect(rect, radius, radius, backPaint);

        if (title != null) {
            c.drawText(title, titleX, titleY, titlePaint);
            c.drawLine(left+width/20, top+bounds.height()+height/20, left+width-width/20, top+bounds.height()+height/20, titlePaint);
        }

        if (table != null) {
            table.Draw(c);
            c.drawLine(left+width/20, table.getBottom()+height/20, left+width-width/20, table.getBottom()+height/20, titlePaint);
        }

        /** информация*/
        c.save();
        // StaticLayout draws from the canvas origin, so the canvas is moved to the info position;
        // save and restore keep the shift from affecting later drawing.
        c.translate(infoX, infoY);
        mTextLayout.draw(c);
        c.restore();

    }

}
