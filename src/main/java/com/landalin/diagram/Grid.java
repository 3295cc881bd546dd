/*
 * Abstract base for chart grids. The GridData constructor builds a stroke paint for lines and a
 * filled, centred TextPaint for labels, and copies the origin. Subclasses call it through super
 * and implement Draw. The no-argument constructor leaves both paints null.
 */
package com.landalin.diagram;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

public abstract class Grid {
	
	Paint paint;
	TextPaint txtPaint;
	/** координаты начала графика*/
	float startX;
	float startY;
	
	public Grid() {
	}
	
	public Grid( GridData gd ) {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(gd.lineColor);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeWidth(gd.thiсk);
		
		txtPaint = new TextPaint();
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setColor(gd.txtColor);
		txtPaint.setAntiAlias(true);
		txtPaint.setTextSize( gd.txtSize );
		txtPaint.setTextAlign(Paint.Align.CENTER);
		txtPaint.setAntiAlias(true);
		txtPaint.setDither(true);
		txtPaint.setTypeface( gd.typeFace );
		
		startX = gd.zeroX;
		startY = gd.zeroY;
		
	
	}
	
		
	public abstract void Draw(Canvas c);
	
	
	
}
