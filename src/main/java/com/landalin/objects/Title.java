/*
 * Draws a fixed-size title bar: a filled background rectangle with one line of text centred in it.
 * The constructor builds both paints and measures the text to place it at the origin. setLeftTop
 * moves the bar and repeats the same placement, and Draw paints the background first so the text
 * stays on top.
 */
package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utils.ColorTheme;

public class Title {
	float left, top;
	float right, bottom;
	int width, height;
	Paint backPaint, titlePaint;
	String title;
	int titleX, titleY;
	float titSize;
	int titColor;
	int backColor;
	Typeface face;
	public Title(String title, Typeface face, float titSize,
				 int titColor, int backColor,
				 int width, int height){
		this.title = title;
		this.face = face;
		this.titSize = titSize;
		this.titColor = titColor;
		this.backColor = backColor;
		this.width = width;
		this.height = height;
		
		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setColor(backColor);
		backPaint.setStyle(Paint.Style.FILL);
		
		titlePaint = new Paint();
		titlePaint.setDither(true);
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(titColor);
		titlePaint.setStyle(Paint.Style.FILL);
		titlePaint.setTypeface(face);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setTextSize(titSize);
		
		// Centre alignment handles the horizontal centring, so only the vertical offset needs the
		// measured height: the baseline sits half the text height below the bar's middle. For
		// width 400, height 100 and 30-pixel-tall text, titleX is 200 and titleY is 65.
		Rect bounds = new Rect();
		titlePaint.getTextBounds(title, 0, title.length(), bounds);
		this.left = 0;
		this.top = 0;
		titleX = (int)(left + width / 2);
		titleY = (int)(top + height / 2 + bounds.height() / 2);
		
		right = left + width;
		bottom = top + height;
	}
	
	public void setLeftTop(float left, float top){
		this.left = left;
		this.top = top;
		
		right = this.left + width;
		bottom = this.top + height;
		// The text position is stored in absolute coordinates, so it must be recomputed here or it
		// would stay at the old corner.
		Rect bounds = new Rect();
		titlePaint.getTextBounds(title, 0, title.length(), bounds);
		titleX = (int)(this.left + width / 2);
		titleY = (int)(this.top + height / 2 + bounds.height() / 2);
	}
	
	public float getHeight(){
		return height;
	}
	
	public float getBottom(){
		return bottom;
	}
	
	public void setButtons(Bitmap lImg, Bitmap rImg){
	}
	
	public void setColors(ColorTheme ct){
		backPaint.setColor(ct.titleBackColor);
		titlePaint.setColor(ct.titleTxtColor);
	}
	
	public void setBackColor(int color){
		backPaint.setColor(color);
	}
	
	public void Draw(Canvas c){
		c.drawRect(left, top, left + width, top + height, backPaint);
		c.drawText(title, titleX, titleY, titlePaint);
	}
}
