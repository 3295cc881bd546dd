/*
 * On-screen button for a canvas-drawn UI, in three styles: a pair of pressed and unpressed
 * bitmaps, a single bitmap with left-aligned text, or a colored rectangle with centered text.
 * Press state lives only in the alpha of two paints: Pick shows the pressed layer and unPick the
 * unpressed one. Click hit-tests a point against the left/top/width/height box, shows the press
 * state around a 100 ms wait and reports the hit. setBorder and setCorner add a stroked frame and
 * a filled bottom-right triangle drawn over the face.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Graphics;
import com.landalin.utilities.Mathematic;
import com.landalin.utilities.SoundManager;
import com.landalin.weightcontrol.R;

public class Button {
	// available buttons
	public static final int OK = 1;
	public static final int CANCEL = 2;
	public static final int PLUS = 3;
	public static final int MINUS = 4;
	SoundManager SM;
	/**
	 * Used by Click for its point-in-rectangle test.
	 */
	Mathematic math = new Mathematic();
	float top;
	float left;
	float width;
	float height;
	float center_x;
	float center_y;
	Bitmap unPressBmp;
	Bitmap pressBmp;
	String text;
	Paint txtPaint;
	Paint borderPaint;
	Paint cornerPaint;
	Paint pressPaint;
	Paint unPressPaint;
	Rect bounds;
	Graphics graph;
	float animCount;
	boolean clicked;
	float txtX;
	float txtY;
	int txtColor;
	int pressColor;
	int unPressColor;
	int txtPadding;
	/**
	 * Triangle vertices from setCorner: the bottom-right corner, then size pixels left of it, then
	 * size pixels above it; while null no corner is drawn.
	 */
	Point []cornerPoints;
	boolean separator;

	public Button(Context context, float left, float top, int width, int height, Bitmap unPressBmp, Bitmap pressBmp, int clickSound){
		SM = new SoundManager(context);
		// The click sound is registered under key 1.
		SM.add(1, clickSound);
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		// width and height here are the int parameters, so the halving is integer division: a
		// width of 101 puts the center 50 pixels right of left.
		center_x = this.left + width/2;
		center_y = this.top + height/2;
		// Both bitmaps are scaled to 70% of the button height, keeping the aspect ratio of
		// unPressBmp; e.g. height 100 and a 50x40 image give dstHeight 70, coeff 1.75 and dstWidth
		// 87. pressBmp gets the same size so the two layers line up in Draw.
		int dstHeight = (int) (this.height * 0.7f);
		float coeff = (float)dstHeight/(float)(unPressBmp.getHeight());
		int dstWidth = (int) (unPressBmp.getWidth() * coeff);
		this.unPressBmp = Bitmap.createScaledBitmap(unPressBmp, dstWidth, dstHeight, false);
		this.pressBmp = Bitmap.createScaledBitmap(pressBmp, dstWidth, dstHeight, false);
		clicked = false;
		pressPaint = new Paint(); 
		unPressPaint = new Paint(); 
		// The pressed layer starts invisible and the unpressed one fully opaque; Pick and unPick
		// swap these two alphas.
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
		animCount = 0;
	}

	/**
	 * Single-bitmap button: its box is the bitmap's own size and pressBmp stays null, so Draw
	 * takes the branch that draws unPressBmp at left/top and then the text.
	 */
	public Button(Context context, float left, float top, Bitmap unPressBmp, int clickSound){
		SM = new SoundManager(context);
		SM.add(1, clickSound);
		this.left = left;
		this.top = top;
		this.width = unPressBmp.getWidth();
		this.height = unPressBmp.getHeight();
		center_x = this.left + this.width/2;
		center_y = this.top + this.height/2;
		this.unPressBmp = Bitmap.createBitmap(unPressBmp);
		clicked = false;
		pressPaint = new Paint(); 
		unPressPaint = new Paint(); 
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
		animCount = 0;
	}	

	/**
	 * txtX is padding pixels in from the left edge and txtY places the baseline so the measured
	 * text height sits centered vertically; e.g. top 0, height 100 and text 20 pixels high give
	 * txtY 60.
	 */
	public void setText(int padding, String txt, int size, int color, Typeface font){
		this.txtPaint = new Paint();
		this.txtPaint.setDither(true);
		this.txtPaint.setAntiAlias(true);
		this.txtPaint.setColor(color);
		this.txtPaint.setStyle(Paint.Style.FILL);
		this.txtPaint.setTextSize(size);
		this.txtPaint.setTypeface(font);
		this.bounds = new Rect();
		this.txtPaint.getTextBounds(txt, 0, txt.length(), this.bounds);
		this.txtPadding = padding;
		this.txtX = this.left+this.txtPadding; 
		this.txtY = this.top + this.height/2f + this.bounds.height() / 2; 
		this.text = txt;
	}

	/**
	 * Replaces only the string; bounds, txtX and txtY keep the values measured for the earlier
	 * text, so the baseline does not move.
	 */
	public void setText(String txt){
		this.text = txt;
	}

	/**
	 * Colored-rectangle button with centered text whose size comes from the person_title dimension
	 * resource.
	 */
	public Button(Context context, String text, Typeface txtFont ,float left, float top, 
			int width, int height, int unPressColor, int pressColor, int clickSound){
		this.text = text;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		center_x = this.left + width/2;
		center_y = this.top + height/2;
		clicked = false;
		pressPaint = new Paint();
		pressPaint.setDither(true);
		pressPaint.setAntiAlias(true);
		pressPaint.setStyle(Paint.Style.FILL);
		// Paint.setColor also replaces the alpha, so after the next line the pressed paint carries
		// pressColor's own alpha; it stays covered in Draw because the opaque unpressed rectangle
		// is painted over it.
		pressPaint.setAlpha(0);
		pressPaint.setColor(pressColor);
		unPressPaint = new Paint();
		unPressPaint.setDither(true);
		unPressPaint.setAntiAlias(true);
		unPressPaint.setStyle(Paint.Style.FILL);
		unPressPaint.setColor(unPressColor);
		unPressPaint.setAlpha(255);
		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setAlpha(255);
		// White text by default, but on a white unpressed face the text takes the pressed color
		// instead.
		txtPaint.setColor(Color.WHITE);
		if(unPressPaint.getColor()==Color.WHITE){
			txtPaint.setColor(pressPaint.getColor());
		}
		txtPaint.setTextSize(context.getResources().getDimension(R.dimen.person_title));
		txtPaint.setTypeface(txtFont);
		txtPaint.setTextAlign(Paint.Align.CENTER);
		bounds = new Rect();
		txtPaint.getTextBounds(text, 0, text.length(), bounds);
		// The baseline sits half the text height below the vertical middle; x is worked out in
		// Draw because the paint is center-aligned.
		txtY = this.top + this.height/2f + this.bounds.height() / 2;
		animCount = 0;
	}

	/**
	 * Same as the previous constructor but with a caller-given text size and color.
	 */
	public Button(Context context, String text, float txtSize, int txtColor, Typeface txtFont ,float left, 
		float top, int width, int height, int unPressColor, int pressColor, int clickSound){
		this.text = text;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		center_x = this.left + width/2;
		center_y = this.top + height/2;
		clicked = false;
		pressPaint = new Paint();
		pressPaint.setDither(true);
		pressPaint.setAntiAlias(true);
		pressPaint.setStyle(Paint.Style.FILL);
		pressPaint.setAlpha(0);
		pressPaint.setColor(pressColor);
		// Color ints hold alpha in the top byte, so any color with alpha 0x80 or more is negative
		// and 0 is fully transparent; a positive value leaves unPressPaint null, and then Draw
		// fills no rectangle and Pick, unPick and setColor do nothing.
		if(unPressColor<=0){
			unPressPaint = new Paint();
			unPressPaint.setDither(true);
			unPressPaint.setAntiAlias(true);
			unPressPaint.setStyle(Paint.Style.FILL);
			unPressPaint.setColor(unPressColor);
			unPressPaint.setAlpha(255);
		}
		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setAlpha(255);
		txtPaint.setColor(txtColor);
		txtPaint.setTextSize(txtSize);
		txtPaint.setTypeface(txtFont);
		txtPaint.setTextAlign(Paint.Align.CENTER);
		bounds = new Rect();
		txtPaint.getTextBounds(text, 0, text.length(), bounds);
		txtY = this.top + this.height/2f + this.bounds.height() / 2;
		animCount = 0;
	}

	/**
	 * The triangle's two legs are size pixels long; it takes the border color only if setBorder
	 * ran before this call, otherwise the default Paint color.
	 */
	public void setCorner(int size){
		this.cornerPaint = new Paint();
		this.cornerPaint.setDither(true);
		this.cornerPaint.setAntiAlias(true);
		if(borderPaint!=null) this.cornerPaint.setColor(borderPaint.getColor());
		this.cornerPaint.setStyle(Paint.Style.FILL);
		this.cornerPoints = new Point[3];
		for(int i = 0; i < cornerPoints.length; i++) cornerPoints[i] = new Point();
		cornerPoints[0].x = (int) (this.left + this.width);
		cornerPoints[0].y = (int) (this.top + this.height);
		cornerPoints[1].x = cornerPoints[0].x - size;
		cornerPoints[1].y = (int) (this.top + this.height);
		cornerPoints[2].x = cornerPoints[0].x;
		cornerPoints[2].y = cornerPoints[0].y-size;
	}

	/**
	 * Only the paint changes; bounds and txtY are not recalculated.
	 */
	public void setTextSize(float size){
		txtPaint.setTextSize(size);
	}

	public float getTop(){
		return top;
	}

	public void setColor(int color){
		if(unPressPaint!=null) unPressPaint.setColor(color);
	}

	/**
	 * A size of 0 removes any existing border.
	 */
	public void setBorder(int size, int color){
		if(size!=0){
			borderPaint = new Paint();
			borderPaint.setDither(true);
			borderPaint.setAntiAlias(true);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(color);
			borderPaint.setStrokeWidth(size);
		}
		else borderPaint = null;
	}

	// busy-wait for the given number of milliseconds
	private void delay(long milliseconds){
		Long time = System.currentTimeMillis();
    	while(System.currentTimeMillis() < time + milliseconds) {}
	}

	/**
	 * On a hit the paints switch to pressed, the calling thread is held for 100 ms, and the paints
	 * are back to unpressed before true is returned. A miss returns false and leaves the paints
	 * alone.
	 */
	public boolean Click(float x, float y){
		clicked = false;
		if(math.inRect((int)left, (int)top, (int)(left+width), (int)(top+height), x, y)){
			Pick();
			clicked = true;	
			delay(100);
			unPick();
		}
		return clicked;
	}

	public void Pick(){
		if(unPressPaint!=null){
			pressPaint.setAlpha(255);
			unPressPaint.setAlpha(0);
		}
	}

	public void unPick(){
		if(unPressPaint!=null){
			pressPaint.setAlpha(0);
			unPressPaint.setAlpha(255);
		}
	}

	/**
	 * Pressed and unpressed layers are drawn at the same place, pressed underneath, so the alphas
	 * set by Pick and unPick decide which one shows. The corner and then the border come last so
	 * they stay on top.
	 */
	public void Draw(Canvas canvas){
		if(pressBmp!=null){
		// Both bitmaps are centered on the button box, since they were scaled to 70% of its
		// height.
		canvas.drawBitmap(pressBmp, center_x-pressBmp.getWidth()/2, center_y-pressBmp.getHeight()/2, pressPaint);
		canvas.drawBitmap(unPressBmp, center_x-unPressBmp.getWidth()/2, center_y-unPressBmp.getHeight()/2, unPressPaint);
		}
		else{
			if(unPressBmp!=null){
			canvas.drawBitmap(unPressBmp, this.left, this.top, unPressPaint);
			}
			else if(unPressPaint!=null){
			canvas.drawRect(this.left, this.top, this.left+width, this.top+height, pressPaint);
			canvas.drawRect(this.left, this.top, this.left+width, this.top+height, unPressPaint);
			}
			// Draw needs text and txtPaint here, so a button built from a single bitmap must get
			// setText(int, ...) before its first Draw; that text starts at txtX, left-aligned.
			float x = txtPaint.getTextAlign()==Paint.Align.CENTER ? this.left+this.width/2 : txtX;
			canvas.drawText(text, x, txtY, txtPaint);
		}
		if(cornerPoints!=null){
			// The path is rebuilt on each Draw from the three stored vertices; filling closes it
			// back to the first point.
			Path corner = new Path();
			corner.moveTo(cornerPoints[0].x, cornerPoints[0].y);
			corner.lineTo(cornerPoints[1].x, cornerPoints[1].y);
			corner.lineTo(cornerPoints[2].x, cornerPoints[2].y);
			canvas.drawPath(corner, cornerPaint);
		}
		if(borderPaint!=null){
			// A stroke is centered on the rectangle edges, so half the border width falls outside
			// the box.
			canvas.drawRect(this.left, this.top, this.left+width, this.top+height, borderPaint);
		}
	}
	
}
