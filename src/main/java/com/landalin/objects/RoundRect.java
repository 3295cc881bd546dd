/*
 * A rounded rectangle with a fill and an outline that can also test whether a point falls inside
 * it. Each constructor copies the bounds into its own RectF and builds both paints. Click stores
 * its answer in clicked as well as returning it.
 */
package com.landalin.objects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.landalin.utilities.Mathematic;

/**
  * class for drawing round rectangles
  */
public class RoundRect {
	
	int b_width;
	Paint paint;
	Paint bPaint;
	public boolean clicked = false;
	RectF rect;
	float radius;
	Mathematic math; 
	
	
	public RoundRect(int left, int top, int right, int bottom, float rad, int color, int bcolor, int bWidth ) {
		math = new Mathematic();
		rect = new RectF();
		
		rect.left = left;
		rect.top = top;
		rect.right = right;
		rect.bottom = bottom;
		radius = rad;
		
		setPaints(color, bcolor, bWidth);
	}
	
	/**
	 * Copies the coordinates into a new RectF, so later changes to r do not move this shape.
	 */
	public RoundRect(RectF r, float rad, int color, int bcolor, int bWidth ) {
		math = new Mathematic();
		rect = new RectF();
		
		rect.left = r.left;
		rect.top = r.top;
		rect.right = r.right;
		rect.bottom = r.bottom;
		radius = rad;
		
		setPaints(color, bcolor, bWidth);
	}

	/**
	 * Returns the shape's own RectF, so changing it moves what Draw and Click use.
	 */
	public RectF getRect() {
		return rect;
	}
	
	private void setPaints(int bckColor, int borderColor, int bWidth) {
		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	  	paint.setColor(bckColor);
	  	
	  	bPaint = new Paint();
	  	bPaint.setDither(true);
		bPaint.setAntiAlias(true);
		bPaint.setStyle(Paint.Style.STROKE);
		bPaint.setStrokeWidth(bWidth);
	  	bPaint.setColor(borderColor);
	}
	
	
	/**
	 * The bounds are cast to int before math.inRect, dropping fractions. clicked is reset on every
	 * call, so it holds only the latest test.
	 */
	public boolean Click(float x, float y) {
		clicked = false;
	  		
	  	if ( math.inRect((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom, x, y) ) {
	  		clicked = true;
	  	}
	  	
	  	return clicked;
	}
	
	/**
	 *  Draw round rectangle
	  *   
	 * @see android.graphics.Canvas drawRoundRect(RectF, float radius, paint)
	  */
	public void Draw(Canvas c) {
		
		// The fill is drawn first so the outline stays on top; the stroke is centred on the edge,
		// so half of bWidth falls outside rect.
		c.drawRoundRect(rect, radius, radius, paint);
	  	c.drawRoundRect(rect, radius, radius, bPaint);
	    
	    
	}
}
