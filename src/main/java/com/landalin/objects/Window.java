/*
 * Draws a modal panel: a semi-transparent black layer over the whole screen, then a filled,
 * bordered rounded rectangle centred on a given point. The paints come from the theme at
 * construction. setScreenSize must be called before Draw for the dimming layer to cover anything,
 * because the screen size starts at zero.
 */
package com.landalin.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.landalin.utils.ColorTheme;

public class Window {
	public boolean isOpened;
	protected int center_x, center_y;
	protected int width, height;
	protected int radius;
	
	int scrWidth, scrHeight;
	protected RectF bRect;
	protected Paint backPaint, borderPaint;
	protected Paint mainBackPaint;
	
	private int backAlpha;
	
	public Window(int center_x, int center_y, int width, int height, int border_size, int radius, ColorTheme colorTheme){
		initPaints(colorTheme, border_size);
		initDimens(center_x, center_y, width, height, radius);
		isOpened = false;
	}
	
	protected void initDimens(int center_x, int center_y, int width, int height, int radius){
		this.radius = radius;
		this.width = width;
		this.height = height;
		// Integer halving drops a pixel on odd sizes: a width of 301 around centre 500 spans
		// 350..650, which is 300 wide.
		bRect = new RectF(center_x - width / 2, center_y - height / 2, center_x + width / 2, center_y + height / 2);
		this.center_x = center_x;
		this.center_y = center_y;
	}

	public void setScreenSize(int scrWidth, int scrHeight){
		this.scrWidth = scrWidth;
		this.scrHeight = scrHeight;
	}
	
	protected void initPaints(ColorTheme colorTheme, int border_size){	
		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setColor(colorTheme.backColor);
		backPaint.setStyle(Paint.Style.FILL);
		
		borderPaint = new Paint();
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(colorTheme.titleBackColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(border_size);

		// Alpha runs from 0 to 255, so 200 leaves the screen behind the window visible but dark;
		// setBackAlpha can change it later.
		backAlpha = 200;

		// Dimming overlay drawn behind the window
		mainBackPaint = new Paint();
		mainBackPaint.setDither(true);
		mainBackPaint.setAntiAlias(true);
		mainBackPaint.setColor(Color.BLACK);
		mainBackPaint.setAlpha(backAlpha);
		mainBackPaint.setStyle(Paint.Style.FILL);
	}
	
	public void setBackAlpha(int alpha){
		backAlpha = alpha;
		mainBackPaint.setAlpha(backAlpha);
	}

	public void Draw(Canvas c){
		// The overlay goes first, then the fill, then the border, so the panel sits above the
		// dimmed screen with its edge on top.
		c.drawRect(0, 0, scrWidth, scrHeight, mainBackPaint);
		c.drawRoundRect(bRect, radius, radius, backPaint);
		c.drawRoundRect(bRect, radius, radius, borderPaint);
	}
}
