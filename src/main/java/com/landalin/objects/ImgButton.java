/*
 * Image button that stacks a pressed and an unpressed bitmap at one top-left corner and switches
 * between them through paint alpha. The constructors scale both images to a square, to a given
 * width and height, or copy them at their own size. Click only hit-tests against the pressed
 * bitmap's bounds, and the caller changes the look with Pick and unPick before Draw.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.SoundManager;

public class ImgButton {
	// define the buttons
	public static final int OK= 1;
	public static final int CANCEL= 2;
	public static final int ALARM= 3;
	SoundManager SM;
	Mathematic math = new Mathematic();
	float animCount;
	boolean clicked;
	float left;
	float top;
	Bitmap unPressBmp;
	Bitmap pressBmp;
	Paint pressPaint;
	Paint unPressPaint;

	/**
	 * Both images become size x size squares; a null image is skipped.
	 */
	public ImgButton(Context context, float left, float top, Bitmap unPressBmp, Bitmap pressBmp, int size, int clickSound){
		this.left = left;
		this.top = top;
		if(unPressBmp!=null) this.unPressBmp = Bitmap.createScaledBitmap(unPressBmp, size, size, false);
		if(pressBmp!=null) this.pressBmp = Bitmap.createScaledBitmap(pressBmp, size, size, false);
		clicked = false;
		pressPaint = new Paint(); 
		unPressPaint = new Paint(); 
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
		animCount = 0;
	}

	public ImgButton(Context context, float left, float top, Bitmap unPressBmp, Bitmap pressBmp, int width, int height, int clickSound){
		this.left = left;
		this.top = top;
		if(unPressBmp!=null) this.unPressBmp = Bitmap.createScaledBitmap(unPressBmp, width, height, false);
		if(pressBmp!=null) this.pressBmp = Bitmap.createScaledBitmap(pressBmp, width, height, false);
		clicked = false;
		pressPaint = new Paint(); 
		unPressPaint = new Paint(); 
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
		animCount = 0;
	}

	/**
	 * Copies the images at their own size, with no scaling.
	 */
	public ImgButton(Context context, float left, float top, Bitmap unPressBmp, Bitmap pressBmp, int clickSound){
		this.left = left;
		this.top = top;
		if(unPressBmp!=null) this.unPressBmp = Bitmap.createBitmap(unPressBmp);
		if(pressBmp!=null) this.pressBmp = Bitmap.createBitmap(pressBmp);
		clicked = false;
		pressPaint = new Paint(); 
		unPressPaint = new Paint(); 
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
		animCount = 0;
	}

	/**
	 * The hit area is the pressed bitmap's box at left/top, so pressBmp must be set; no paint
	 * changes here.
	 */
	public boolean Click(float x, float y){
		clicked = false;
		if(math.inRect((int)left, (int)top, (int)(left+pressBmp.getWidth()), (int)(top+pressBmp.getHeight()), x, y)){
			clicked = true; 		
		}
		return clicked;
	}

	public void Pick(){
		pressPaint.setAlpha(255);
		unPressPaint.setAlpha(0);
	}

	public void unPick(){
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
	}

	public void Draw(Canvas canvas){
		// Pressed image underneath and unpressed on top, so with the starting alphas only the
		// unpressed one shows.
		if(pressBmp!=null) canvas.drawBitmap(pressBmp, left, top, pressPaint);
		if(unPressBmp!=null) canvas.drawBitmap(unPressBmp, left, top, unPressPaint);
	}
	
}
