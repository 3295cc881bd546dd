/*
 * A vertical time-of-day ruler: hour labels from 0 to 24 and quarter-hour ticks scroll past a
 * highlighted band at mid-screen, which shows the time under it. offset is the scroll position.
 * setValue turns minutes into an offset, setOffset turns an offset back into time, and repeated
 * Closer calls move it onto a quarter-hour tick. setButtons must run before Draw or buttonClick,
 * which returns 1 for Done, 3 for the alarm toggle and 0 otherwise.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.weightcontrol.R;

public class TimeSelector{
	final public static int MAX_OFFSET = 120*TimeSelector.SCALE*2;
	/**
	 * SCALE*10 = 40 offset units make one STEP of 15 minutes, so an hour spans 160 units and a
	 * full day spans 3840.
	 */
	final public static int SCALE = 4;
	final public static int STEP = 15;
	int closeTo;
	float offset;
	int closeOffset;
	long value;
	int hours;
	int minutes;
	String txtTime = "0:00";
	String strValue;
	public Button butOk;
	public Button butCancel;
	public OnOffButton butAlarm;
	int genLeft, genTop;
	Mathematic math = new Mathematic();
	
	float digLeft;
	float digRight;
	int textSize;
	int valSize;
	float scaleFactor;
	int scrWidth;
	int scrHeight;
	Paint digPaint;
	Rect bounds;
	Rect dRect;
	Rect fiveBounds;
	Paint txtPaint;
	Paint arrowPaint;
	Paint valPaint;
	Paint valRectPaint;
	Paint valRectBorderPaint;
	int spaceVal;
	Paint fivePaint;
	Paint riskPaint;
	Paint backPaint;
	Paint skinPaint;
		
	float radius;
	float center_x;
	float center_y;
	
	public TimeSelector(ColorTheme theme, Typeface face, int ts, int vs, int w, int h){

		textSize = ts;
		valSize = vs;
		scrWidth = w;
		scrHeight = h;
		
		digPaint = new Paint();
		digPaint.setColor(theme.titleTxtColor);
		digPaint.setTextSize(textSize);
		digPaint.setTextAlign(Align.CENTER);
		digPaint.setTypeface(face);
		bounds = new Rect();
		dRect = new Rect();
		fiveBounds = new Rect();
		arrowPaint = new Paint();
		arrowPaint.setColor(theme.softLightColor);
		arrowPaint.setStrokeWidth(5);
		
		valPaint = new Paint();
		valPaint.setColor(theme.titleTxtColor);
		valPaint.setStyle(Style.FILL);
		valPaint.setTextSize(valSize);
		valPaint.setTypeface(face);
		valRectPaint = new Paint();
		valRectPaint.setColor(theme.hilightText);
		valRectPaint.setStyle(Style.FILL);
		valRectPaint.setAlpha(150);
		valRectBorderPaint = new Paint();
		valRectBorderPaint.setColor(theme.softLightColor);
		valRectBorderPaint.setStyle(Style.STROKE);
		valRectBorderPaint.setStrokeWidth(3);
		spaceVal = scrWidth/30;
		riskPaint = new Paint();
		riskPaint.setColor(theme.softLightColor);
		riskPaint.setTextSize(30);
		riskPaint.setStrokeWidth(2);
		backPaint = new Paint();
		backPaint.setShader(new LinearGradient(0 , 0, 0, h, theme.darkColor,
				theme.lightColor, Shader.TileMode.CLAMP));
		backPaint.setStyle(Style.FILL);
		
		digPaint.getTextBounds("1", 0, 1, bounds);
		radius = scrHeight*1.5f;
		center_x = scrWidth/2;	
		center_y = scrHeight/2;
	}
	
	public long getValue(){ return value;}
	
	public void setValue(int val){
		// For example, 135 gives hours 2 and minutes 15, then offset 320 + 40 - 3840 = -3480.
		// Subtracting 3840 puts 0:00 at offset -3840 and 24:00 at 0.
		value = val;
		hours = val/60;
		minutes = val - hours*3600/60;
		int hOffset = hours*60*SCALE*10/STEP;		
		int mOffset = minutes*SCALE*10/STEP;		
		offset = hOffset + mOffset - 160*SCALE*6;	
	}
	
	public void setOffset(float off){
		// This reverses setValue for offsets at or below zero. For -3480: -3480/40 = -87, plus 96
		// is 9, and dividing by 4 gives hours 2; (96 - 87) * 15 = 135 total minutes, which leaves
		// 15.
		offset = off;
		value = ((int)offset/(10*SCALE)+96)/SCALE;
		hours = (int) value;
		int time =  (int) ((96 - Math.abs(offset)/40.f)*STEP);
		minutes = time - hours*3600/60;
	}

	/**
	 * hours and minutes come from setValue or setOffset.
	 */
	public int getTime(){
		int min = hours*60+minutes;
		return min;
	}
	
	public int getHours() {
		return hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public float getOffset(){ return offset;}
	
	public String getStrValue(){ return strValue;}
	
	public void setButtons(Context ctx, int unColor, int prColor, int clickSound){
		String txt = ctx.getResources().getString(R.string.done);
		int left = 0;
		int top = scrHeight - scrHeight/5;
		int width = scrWidth;
		int height = scrHeight/10;
		butOk = new Button(ctx, txt, digPaint.getTypeface(), left, top , width, height, unColor, prColor, clickSound);
		int size = scrHeight/10;
		if (scrWidth > scrHeight)size = scrWidth/10;
		left = scrWidth - size - size/2;
		top = size/2;
		butAlarm = new OnOffButton(ctx, left , top, null, BitmapFactory.decodeResource(ctx.getResources(), R.drawable.alarm), size, 1);
	}

	public int buttonClick(float x, float y){
		int butClick = 0;
		if(butOk.Click(x, y))butClick = 1;
		else if(butAlarm.Click(x, y))butClick = 3;
		return butClick;
	}
	
	/**
	 * Snaps offset and returns true once it rounds to a multiple of 40. Otherwise it moves offset
	 * 0.1 further from zero, so repeated calls carry it outward onto the next tick.
	 */
	public boolean Closer(){
		boolean closed = false;
		float rOffset = Math.round(offset);
		if (rOffset % (10*SCALE) == 0) {
			closed = true;
			offset = rOffset;
		}
		else offset += offset / Math.abs(offset)*0.1f;
		return closed;
	}
		
	public void Draw(Canvas c){
		int val = 0;
		float x = scrWidth/4;
		float y = scrHeight;
		// zero_y makes ruler position i reach mid-screen when i = 3840 + offset; for offset -3480
		// that is position 360, which is 2:15.
		float zero_y = scrHeight/2 - 160*SCALE*6;
		c.drawRect(0, 0, scrWidth, scrHeight, backPaint);
		for (int i = 0; i <= 160*SCALE*6; i++){
			y = i + zero_y - offset;
			// Every 160 positions (one hour) draws the hour number and a long tick, and every 40
			// (a quarter hour) adds a shorter tick.
			if (i % (10*SCALE*4) == 0){
				String strDig = Integer.toString(val);
				digPaint.getTextBounds(strDig, 0, strDig.length(), bounds);
				c.drawText(strDig, x , y + bounds.height()/2, digPaint);
				c.drawLine(0,  y, scrWidth/6, y, riskPaint);
				val++;
			}
			if (i % (10*SCALE) == 0){
				c.drawLine(0,  y, scrWidth/8, y, riskPaint);
			}
		}
		x = scrWidth*0.75f;
		y = scrHeight/2;
		strValue = Long.toString(value);
		// The text is refreshed only while offset sits exactly on a tick, so between ticks the
		// last snapped time stays on screen.
		if ((offset % (10*SCALE)) == 0) txtTime = String.format("%d:%02d", hours, minutes);
		valPaint.getTextBounds(txtTime, 0, txtTime.length(), bounds);
		c.drawRect(0, y - bounds.height()/2 - spaceVal,  scrWidth, y + bounds.height()/2 + spaceVal, valRectPaint);
		c.drawText(txtTime, x - bounds.width()/2, y + bounds.height()/2, valPaint);
		butOk.Draw(c);
		butAlarm.Draw(c);
	}
}
