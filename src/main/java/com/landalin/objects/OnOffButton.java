/*
 * A toggle drawn as a single bitmap with a caption under it: on shows the alarm-on text at full
 * opacity, and off shows the alarm-off text dimmed. Bitmap and caption share pressPaint, so the
 * alpha set by setOn or setOff fades both. The constructor starts the button in the on state.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.landalin.weightcontrol.R;

public class OnOffButton extends ImgButton {
	
	boolean on;
	
	String txt;
	String txtOn;
	String txtOff;
	float txtX;
	float txtY;
	
	
	Rect txtBounds = new Rect();

	public OnOffButton(Context ctx, float left, float top, Bitmap bmUn,
			Bitmap bmPr, int Width, int soundID) {
		super(ctx, left, top, bmUn, bmPr, Width, soundID);
		
		txtOn = ctx.getResources().getString(R.string.alarm_on);
		txtOff = ctx.getResources().getString(R.string.alarm_off);

		
		pressPaint.setTextAlign(Paint.Align.CENTER);
		pressPaint.setTextSize(ctx.getResources().getDimension(R.dimen.main_menu_item));
		pressPaint.setColor(0xFFFFFFFF);
		
		setOn();
		
	}
	
	public void setOn() {
		on = true;
		pressPaint.setAlpha(255);
		txt = txtOn;
		pressPaint.getTextBounds(txt, 0, txt.length(), txtBounds);
		// The caption is centred under the bitmap, with its baseline 5 px lower than the bitmap's
		// bottom plus the text's own height.
		txtX = left+pressBmp.getWidth()/2;
		txtY = top + pressBmp.getHeight() + txtBounds.height()+5;
		
	}
	
	public void setOff() {
		on = false;
		// An alpha of 120 out of 255 dims both the bitmap and the caption.
		pressPaint.setAlpha(120);
		

		txt = txtOff;
		pressPaint.getTextBounds(txt, 0, txt.length(), txtBounds);
		txtX = left+pressBmp.getWidth()/2;
		txtY = top + pressBmp.getHeight() + txtBounds.height()+5;
	}
	
	
	/**
	 * Flips the state, recomputes the caption, its position and the alpha, and returns the new
	 * state.
	 */
	public boolean switchState() {
		on =! on;
		if (on) {
			setOn();
		} else {
			setOff();
		}
		return on;
	}
	
	public boolean getState() { return on; }
	
	@Override
	public void Draw(Canvas c) {
		c.drawBitmap(pressBmp, left, top, pressPaint);
		c.drawText(txt, txtX, txtY, pressPaint);
		
	}
}
