/*
 * Draws a full-screen horizontal measuring scale that scrolls under a fixed centre line, with a
 * rounded box showing the current value and optional date and OK buttons. The constructor sizes
 * the value box from the screen, and setDateButton adds the date button and pushes the value box
 * down beneath it. Draw repaints in layer order: background, ticks, centre line, skin bitmap,
 * value box, date button, value text, OK button. The date button is drawn only while a date is
 * set, and setDateButton sets both.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.landalin.weightcontrol.R;

public class VolumeMetr extends HeightMetr{
	
	float date_x, date_y;
    public Button butDate;
	
	public RoundRect valRect;
	float val_x, val_y;
	Paint datePaint;
	
	String currentDate;
	
	public VolumeMetr(Context context, String five, Typeface face, int minimum, int maximum,
						int scale_width, int scale_height){
		super(context, five, face, minimum, maximum, scale_width, scale_height);
		
		datePaint = new Paint();
		datePaint.setColor(Color.BLACK);
		datePaint.setTextSize(textSize);
		datePaint.setTextAlign(Paint.Align.CENTER);
		datePaint.setTypeface(face);
		
		date_x = scrWidth / 2;
		
		// The box is half the shorter screen side wide and two thirds of that tall, centred on the
		// screen; in landscape its top moves to mid-screen and its height is one third of the
		// width. On a 1080x1920 portrait screen it is 540 wide and spans 270..810 by 780..1140.
		int valRectSize = scrWidth/2;
		if (scrWidth > scrHeight)
			valRectSize = scrHeight/2;
		RectF r = new RectF(scrWidth/2 - valRectSize/2, scrHeight/2 - valRectSize/3, scrWidth/2 + valRectSize/2, scrHeight/2 + valRectSize/3);
		if (scrWidth > scrHeight){
			r.top = scrHeight / 2;
			r.bottom = r.top + valRectSize / 3;
		}
		valRect = new RoundRect(r, 10, Color.WHITE, Color.BLACK, 2);
		
		val_x = scrWidth / 2;
		Rect bds = new Rect();
		valPaint.getTextBounds("1", 0, 1, bds);
		valPaint.setTextAlign(Paint.Align.CENTER);
		val_y = r.top + (r.bottom - r.top) / 2 + bds.height() / 2;

		datePaint.getTextBounds("1", 0, 1, bds);
		float k = 0.325f;
		if (scrWidth > scrHeight)
			k = 0.3125f;
		// The date baseline is centred between the k fraction of the screen height and the top of
		// the value box; 0.3125 is the same lower scale edge that Draw uses.
		date_y = k*scrHeight + (r.top - k*scrHeight) / 2 + bds.height() / 2;
	}
	
	public void setDate(String date){
		currentDate = date;
	}
	
	public void setDateButton(Context context, String text, int color, Typeface typeface, int border, int selColor, int pressSound){
		this.setDate(text);
		
		// The button has the value box's width and left edge, is half its height, and starts 2% of
		// the screen height below the k line. On a 1920-tall portrait screen that gives top 662.4
		// and height 180, so the value box top moves to 880.8 while its bottom stays at 1140,
		// shrinking the box.
		float left = scrWidth / 2 - valRect.rect.width() / 2f;
		float k = 0.325f;
		if (scrWidth > scrHeight)
			k = 0.3125f;
		float top = k*scrHeight + 0.02f*scrHeight;
		float width = valRect.rect.width();
		float height = valRect.rect.height() / 2f;
		float textSize = context.getResources().getDimension(R.dimen.main_menu_item);

		butDate = new Button(context, text, textSize,
							color, typeface,
							left, top, (int)width, (int)height, border, selColor, pressSound);
		if (border < 0)
			butDate.setBorder(2, Color.BLACK);
		
		// Move the value box below the date button
		Rect bds = new Rect();
		valPaint.getTextBounds("1", 0, 1, bds);
		valRect.rect.top = top + height + 0.02f*scrHeight;
		val_y = valRect.rect.top + (valRect.rect.bottom - valRect.rect.top) / 2 + bds.height() / 2;
	}

    @Override
    public void Draw(Canvas c) {
        int dig = 0;
        float y = 0.21875f * scrHeight;
        float top = 0.125f * scrHeight;
        float bottom = 0.3125f * scrHeight;
        float zero_x = scrWidth / 2 - maxOffset * scale;

        c.drawRect(0, 0, scrWidth, scrHeight, backPaint);

        // i covers 2*maxOffset*scale pixels, starting maxOffset*scale left of centre and shifted
        // left by offset. Ticks are chosen by divisibility: labelled ticks get the longest marks
        // (scrHeight/20), fiveScale ticks medium ones (/25) and riskScale ticks the shortest
        // (/40), drawn down from the top and up to mid-screen, and overlapping marks are simply
        // drawn over each other.
        for (int i = 0; i < maxOffset * 2 * scale; i++) {
            float x = zero_x + i - offset;

            if (i % (digScale * scale) == 0) {
                String strDig = Integer.toString(dig);
                digPaint.getTextBounds(strDig, 0, strDig.length(), bounds);
                c.drawText(strDig, x, y + bounds.height() / 2, digPaint);
                c.drawLine(x, 0, x, top + scrHeight / 20, riskPaint);
                c.drawLine(x, bottom - scrHeight / 20, x, scrHeight / 2, riskPaint);
                dig += digStep;
            }
            if (i % (fiveScale * scale) == 0) {
                c.drawLine(x, 0, x, top + scrHeight / 25, riskPaint);
                c.drawLine(x, bottom - scrHeight / 25, x, scrHeight / 2, riskPaint);
            }
            if ((i % (fiveScale * scale) == 0) && i % (digScale * scale) != 0) {
                fivePaint.getTextBounds("5", 0, 1, fiveBounds);
                c.drawText(five, x - fiveBounds.width() / 2, y + bounds.height() / 2, fivePaint);
            }
            if (i % (riskScale * scale) == 0) {
                c.drawLine(x, 0, x, top + scrHeight / 40, riskPaint);
                c.drawLine(x, bottom - scrHeight / 40, x, scrHeight / 2, riskPaint);
            }
        }
        c.drawLine(center_x, 0, center_x, scrHeight, arrowPaint);
        c.drawBitmap(skin, 0, 0, null);

        valRect.Draw(c);

        if (currentDate != null) {
            butDate.Draw(c);
        }

        valRect.Draw(c);

        strValue = Integer.toString(value);
        if (inches)
            strValue = math.cmToFt(value);
        c.drawText(strValue, val_x, val_y, valPaint);

        butOk.Draw(c);
    }							 
}
