/*
 * Keeps the size and zero_h of a calendar view, plus a background paint taken from the theme's
 * backColor. It also defines a Day cell that draws itself as a filled rounded rectangle with a
 * themed border. A Day gets its bounds from setDimens, its weight and change from setData and its
 * trend icon from setIcon, while Draw uses only the bounds and paints.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.landalin.utils.ColorTheme;
import com.landalin.weightcontrol.R;

import java.util.Calendar;

public class WeightCalendar {
	Paint backPaint, borderPaint;
	int width, height, zero_h;
	Calendar calendar;
	
	public WeightCalendar(int zero_h, int width, int height, ColorTheme colorTheme){
		this.zero_h = zero_h;
		this.width = width;
		this.height = height;
		
		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setColor(colorTheme.backColor);
		backPaint.setStyle(Paint.Style.FILL);
	}
	
	private class Day {
		RectF bRect;
		int left, top, width, height;
		int bRadius, bSize;
		Bitmap icon;
		float weight;
		float difference;
		boolean today, selected, clicked;
		
		int day, day_x, day_y;
		Paint backPaint, borderPaint, dayPaint, diffPaint, weightPaint;
		Typeface font;
		int day_size;
		ColorTheme colorTheme;
		
		public Day(int left, int top, int width, int height, int bRadius, int bSize, ColorTheme colorTheme){
			setDimens(left, top, width, height, bRadius, bSize);
			
			this.colorTheme = new ColorTheme(colorTheme);
			
			backPaint = new Paint();
			backPaint.setDither(true);
			backPaint.setAntiAlias(true);
			// The fill uses the theme's title text colour and the border and day paints use the
			// title background colour; the colours are read once, so a later theme change needs a
			// new Day.
			backPaint.setColor(this.colorTheme.titleTxtColor);
			backPaint.setStyle(Paint.Style.FILL);
			
			borderPaint = new Paint();
			borderPaint.setDither(true);
			borderPaint.setAntiAlias(true);
			borderPaint.setColor(this.colorTheme.titleBackColor);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(bSize);
			
			dayPaint = new Paint();
			dayPaint.setDither(true);
			dayPaint.setAntiAlias(true);
			dayPaint.setColor(this.colorTheme.titleBackColor);
			dayPaint.setStyle(Paint.Style.STROKE);
			dayPaint.setStrokeWidth(bSize);
		}
		
		public void setDimens(int left, int top, int width, int height, int bRadius, int bSize){
			this.left = left;
			this.top = top;
			this.width = width;
			this.height = height;
			this.bRadius = bRadius;
			this.bSize = bSize;
			
			// bRect is rebuilt on every call so that Draw always follows the latest bounds.
			bRect = new RectF(left, top, left + width, top + height);
		}
		
		public void setIcon(Context context, float difference, int icon_size){
			// A positive change picks the up arrow and a negative one the down arrow; zero or NaN,
			// where both comparisons are false, picks the level icon. The result is scaled to an
			// icon_size square without filtering.
			if (difference > 0)
				icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_up);
			else if (difference < 0)
				icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_down);
			else
				icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.zerro);
			icon = Bitmap.createScaledBitmap(icon, icon_size, icon_size, false);
		}
		
		public void setData(float weight, float difference){
			this.weight = weight;
			this.difference = difference;
		}
		
		public void Draw(Canvas c){
			c.drawRoundRect(bRect, bRadius, bRadius, backPaint);
			// The border is stroked after the fill so it stays visible, and because strokes are
			// centred on the path, half of bSize lies outside bRect.
			c.drawRoundRect(bRect, bRadius, bRadius, borderPaint);
		}
	}
}
