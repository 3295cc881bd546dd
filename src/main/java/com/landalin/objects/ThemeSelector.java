/*
 * Shows the current colour theme as a large centre ball labelled "Ok", inside a ring of smaller
 * balls, one per drawable in R.array.color_balls. clickedItem reports which ring ball a point
 * hits. setCurrentTheme copies that ball's bitmap into the centre ball, rescaled to its size.
 */
package com.landalin.objects;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.weightcontrol.R;

public class ThemeSelector extends Window{
	Context context;
	public boolean isOpened;
	Paint okPaint;
	Paint mainBackPaint;
	int radius;
	int size;
	int center_x;
	int center_y;
	int currentColor;
	public Item currentTheme;
	Item[] themeItems;
	Rect okRect;	
	
	public ThemeSelector(Context ctx, int cx, int cy, int w, int h, int bw, int br, ColorTheme theme) {
		super(cx, cy, w, h, bw, br, theme);
		context = ctx;
		TypedArray itemList = context.getResources().obtainTypedArray(R.array.color_balls);
		// theme.theme indexes color_balls to choose the starting centre image, so it must be a
		// valid index into that array.
		Drawable d = itemList.getDrawable(theme.theme);
		currentTheme = new Item(((BitmapDrawable)d).getBitmap(), cx, cy, w/4);
		themeItems = new Item[itemList.length()];
		int item_size = w/6;
		int items_radius = w/3;
		// Balls are spaced by 360 over the count in whole degrees, on a circle a third of the
		// width from the centre. For example, 6 balls sit every 60 degrees, and the first one lies
		// directly right of the centre.
		int angle = 360/themeItems.length;
		for (int i = 0; i < themeItems.length; i++){
			d = itemList.getDrawable(i);
			int item_cx  = (int) (cx + items_radius*Math.cos(Math.toRadians(angle*i)));
			int item_cy  = (int) (cy + items_radius*Math.sin(Math.toRadians(angle*i)));
			themeItems[i] = new Item(((BitmapDrawable)d).getBitmap(), item_cx,item_cy, item_size);
		}
		okPaint = new Paint();
		okPaint.setDither(true);
		okPaint.setAntiAlias(true);
		okPaint.setColor(Color.WHITE);
		okPaint.setTextSize(context.getResources().getDimension(R.dimen.ok_height));
		okPaint.setTextAlign(Align.CENTER);
		okPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// The Ok label starts half transparent at alpha 150, and clickedItem raises it to 255 once
		// any ball is hit.
		okPaint.setAlpha(150);
		okPaint.setStyle(Style.FILL);
		okRect = new Rect();
		okPaint.getTextBounds("Ok", 0, 2, okRect);
		itemList.recycle();
	}
	
	public void setBorderColor(int color){
		borderPaint.setColor(color);
	}
	
	public void setCurrentTheme(int clr){
		currentTheme.setImg(themeItems[clr].img);
	}
	
	/**
	 * Returns the index of the first ring ball whose circle contains the point, or -1 if none
	 * does.
	 */
	public int clickedItem(float x, float y){
		int i;
		for (i = 0;  i < themeItems.length; i++){
			if (themeItems[i].Click(x, y)){
				okPaint.setAlpha(255);
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * A round image button: its bitmap is scaled to size x size and hit-tested as a circle of half
	 * that size around its centre.
	 */
	public class Item{
		Mathematic math = new Mathematic();
		int center_x;
		int center_y;
		int size;
		int radius;
		Bitmap img;
		public Item(Bitmap itemImg, int cx, int cy, int s){
			center_x = cx;
			center_y = cy;
			size = s;
			radius = size/2;
			img = Bitmap.createScaledBitmap(itemImg, size, size, false);
		}
		
		public void setImg(Bitmap itemImg){
			img = Bitmap.createScaledBitmap(itemImg, size, size, false);
		}
		
		public Bitmap getImg(){ return img;}
		
		public void setItem(int clr){ 			
		}
		
		public boolean Click(float x, float y){
			boolean clicked = false;
			if (math.inCircle(radius, center_x,  center_y, x, y))clicked = true;
			return clicked;
		}
		
		public void DrawOk(Canvas c){

		}
		
		public void Draw(Canvas c){
			c.drawBitmap(img, center_x - radius, center_y -radius, null);
		}
	}
	
	@Override
	public void Draw(Canvas c) {
		super.Draw(c);
		currentTheme.Draw(c);
		// Centre alignment handles x, and adding half the text height to the ball's centre puts
		// "Ok" vertically in the middle.
		c.drawText("Ok", currentTheme.center_x, currentTheme.center_y + okRect.height()/2, okPaint);
		for (Item i: themeItems){
			i.Draw(c);
		}
	}

}
