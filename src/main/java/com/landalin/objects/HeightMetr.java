/*
 * Scrolling height ruler drawn on a canvas: a vertical scale on the left half of the screen slides
 * under a fixed red line at mid-height, and the reading under that line is shown in a rounded box
 * on the right. The constructor picks centimeters or, for system "inch", feet and inches; in both
 * modes value holds centimeters, and cmToFt converts it for display. setOffset turns a drag offset
 * into value and setValue turns a value into offset, while Draw lays out the ticks from offset
 * alone. setSkin and setButtons must run before Draw and buttonClick, which use skin and butOk
 * without checks.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.weightcontrol.R;

public class HeightMetr {
	static final String FIVE_CM = "5";
	static final String FIVE_INCH = "6";
	// max offset in centimeters
	public static final int MAX_OFFSET_CM = 1500;
	// max offset in inches
	public static final int MAX_OFFSET_INCH = 720;
	// cm scale
	public static final int SCALE_CM = 5;
	// inch scale
	public static final int SCALE_INCH = 6;
	public int scale = SCALE_CM;
	public int maxOffset = MAX_OFFSET_CM;
	public Button butDate;
	public Button butOk;
	String five = FIVE_CM;
	/**
	 * Cm spacing: a number every digScale*scale = 500 pixels stepping by 10, a magenta mark every
	 * fiveScale*scale = 250 pixels and a tick every riskScale*scale = 50 pixels, so one centimeter
	 * is 50 pixels. The inch branch switches to foot numbers every 864 pixels, half-foot marks
	 * every 432 and inch ticks every 72.
	 */
	int digScale = 100;
	int digStep = 10;
	public int fiveScale = 50;
	public int riskScale = 10;
	Boolean inches = false;
	Mathematic math;
	int textSize; 
	int valSize; 
	int scrWidth; 
	int scrHeight;
	int width;
	float radius;
	Paint digPaint;
	Rect bounds;
	Rect dRect;
	Rect fiveBounds;
	Paint arrowPaint;
	Paint valPaint;
	int spaceVal;
	Paint fivePaint;
	Paint riskPaint;
	Paint backPaint;
	Paint skinPaint;
	float offset;
	float digRight;
	float digLeft;
	float center_x;
	float center_y;
	String strValue;
	protected float txt_x;
	protected float txt_y; 
	int value;
	int genLeft;
	int genTop;
	Bitmap skin;
	Bitmap gender;
	public RoundRect valRect;
	float scaleFactor;
    int closeOffset;
    int closeTo;
    Paint txtPaint;

	public HeightMetr(Context context, String system, Typeface font, int tSize, int vSize, int scrWidth, int scrHeight){
		if(system.equalsIgnoreCase("inch")) {
			inches = true;
			scale = SCALE_INCH;
			maxOffset = MAX_OFFSET_INCH;
			five = FIVE_INCH;
			digScale = 144;
			digStep = 1;
			fiveScale = 72;
			riskScale = 12;
			
		}
		math = new Mathematic();
		this.textSize = tSize;
		this.valSize = vSize;
		this.scrWidth = scrWidth; 
		this.scrHeight = scrHeight;
		width = this.scrWidth;
		// width is the shorter screen side, used for tick lengths and the number column.
		if(scrWidth>scrHeight) width = this.scrHeight;
		digPaint = new Paint();
		digPaint.setColor(Color.BLACK);
		digPaint.setTextSize(this.textSize);
		digPaint.setTextAlign(Paint.Align.CENTER);
		digPaint.setTypeface(font);
		bounds = new Rect();
		dRect = new Rect();
		fiveBounds = new Rect();
		arrowPaint = new Paint();
		arrowPaint.setColor(Color.RED);
		arrowPaint.setStrokeWidth(5);
		valPaint = new Paint();
		valPaint.setColor(Color.BLACK);
		valPaint.setStyle(Paint.Style.FILL);
		valPaint.setTextAlign(Paint.Align.CENTER);
		valPaint.setTextSize(this.valSize);
		valPaint.setTypeface(font);
		spaceVal = this.scrWidth/30;
		fivePaint = new Paint();
		fivePaint.setColor(Color.MAGENTA);
		fivePaint.setStyle(Paint.Style.FILL);
		fivePaint.setTextSize(this.valSize/2);
		fivePaint.setTypeface(font);
		riskPaint = new Paint();
		riskPaint.setColor(Color.BLACK);
		riskPaint.setTextSize(30);
		riskPaint.setStrokeWidth(2);
		backPaint = new Paint();
		backPaint.setColor(Color.WHITE);
		backPaint.setStyle(Paint.Style.FILL);
		skinPaint = new Paint();
		skinPaint.setColor(Color.WHITE);
		skinPaint.setShader(new LinearGradient(0, 0, 0, this.scrHeight, 0xff000509, 0xff0283e7, Shader.TileMode.CLAMP));
		digPaint.getTextBounds("1", 0, 1, bounds);
		radius = this.scrHeight*1.5f;
		center_x = this.scrWidth/2;
		center_y = this.scrHeight/2;
		// value is still 0 here, so the bounds measured for the zero reading set txt_y for the
		// life of the object.
		strValue = Integer.toString(value);
		if(inches) strValue = math.cmToFt(value);	
		valPaint.getTextBounds(strValue, 0, strValue.length(), bounds);
		// The value box runs from 20 pixels right of the middle to 20 pixels short of the right
		// edge, with a height of 0.65 times that width, centered on center_y; e.g. scrWidth 1080
		// gives left 560, right 1060 and height 325.
		RectF rect = new RectF(this.scrWidth/2+20, center_y-(float)(this.scrWidth-20-(this.scrWidth/2+20))*0.65f/2, this.scrWidth-20, center_y+(float)(this.scrWidth-20-(this.scrWidth/2+20))*0.65f/2);
		txt_x = rect.left + (rect.right - rect.left) / 2; 
		txt_y = (this.scrHeight/2) + bounds.height() / 2;
		valRect = new RoundRect(rect, 10, Color.WHITE, Color.BLACK, 2);
	}

	public float getValue(){
		return value;
	}

	public void setValue(float value){
		this.value = (int) value;
		// In cm mode value 150 (maxOffset/riskScale) sits at offset 0 and each centimeter adds 50
		// pixels; e.g. 170 gives (170-150)*50 = 1000.
		offset = (this.value-maxOffset/riskScale)*(scale*riskScale);
		// In inch mode the centimeters split into whole feet and rounded inches, and offset counts
		// from the 5-foot point: 170 cm gives 5.577, so feet 5, inches 0.577*12 ≈ 6.9 rounded to
		// 7, and offset -4320+4320+504 = 504.
		if(inches){
			float inch= value / 30.48f;
			int feet = (int) inch;
			double intpart, fraction;
			fraction = inch - feet;
			intpart = fraction * 12;
			int inches = (int) Math.round(intpart);
			offset = -(float)maxOffset*scale+(float)riskScale*feet*scale*riskScale+(float)riskScale*inches*scale;
		}
	}

	public void setValueColor(int color){
		valPaint.setColor(color);
	}

	public void setOffset(float offset){
		this.offset = offset;
		// Cm mode keeps whole centimeters: offset 1000 gives 150 + 1000/50 = 170; the int division
		// truncates toward zero, so an offset of -30 still gives 150.
		value = maxOffset/riskScale + (int)this.offset/(scale*riskScale);
		if(inches){
			// Inch mode turns the pixels from the ruler start into feet (864 pixels each), then
			// into centimeters, truncates and adds 1: offset 504 gives 30.48*4824/864 ≈ 170.2, so
			// value 171.
			float inch = 30.48f*((maxOffset*scale+this.offset)/((float)(riskScale*scale*riskScale)));
			value = (int) inch + 1;
		}
	}

	public float getOffset(){
		return offset;
	}

	public String getStrValue(){
		return strValue;
	}

	public void setSkin(Bitmap bmp){
		skin = Bitmap.createScaledBitmap(bmp, scrWidth, scrHeight, false);
	}

	/**
	 * Scales to the given height keeping the aspect ratio and centers the image at three quarters
	 * of the screen width and a quarter of its height.
	 */
	public void setGender(Bitmap bmp, int height){
		float coeff = (float)height/(float)bmp.getHeight();
		int width = (int) (bmp.getWidth() * coeff);
		gender = Bitmap.createScaledBitmap(bmp, width, height, false);
		genLeft = (int) (0.75f*scrWidth-gender.getWidth()/2);
		genTop = (int) (0.25f*scrHeight-gender.getHeight()/2);
	}

	/**
	 * The done button spans the full width in portrait or the middle 40% in landscape, is one
	 * tenth of the screen high with its top at 80% of the height, and takes its text size from the
	 * dimension resource used by that Button constructor.
	 */
	public void setButtons(Context context, int unPressColor, int pressColor, int clickSound){
		String txt = context.getResources().getString(R.string.done); 
		int butWidth;
		int butHeight = scrHeight/10; 
		float left;
		int top = scrHeight-scrHeight/5;
		left = 0;
		butWidth = scrWidth;
		if(scrWidth>scrHeight){
			left = 0.3f*scrWidth;
			butWidth = (int) (scrWidth-2f*left); 
		}
		butOk = new Button(context, txt, digPaint.getTypeface() ,left, top, 
				butWidth, butHeight, unPressColor, pressColor, clickSound);	
	}	

	/**
	 * Returns 1 when the point hits butOk, else 0.
	 */
	public int buttonClick(float x, float y){
		int click = 0;
		if(butOk.Click(x, y)){
			click = 1;
		}
		return click;
	}

	public void Draw(Canvas canvas){
		int dig = 0;
		float left = (float)(this.width/4);
		// zero_y puts ruler pixel 0 maxOffset*scale pixels below mid-screen (7500 in cm mode), so
		// with offset 0 the red line reads 150 cm or 5 feet; a larger offset moves the ruler down
		// and brings higher readings to the line.
		float zero_y = this.scrHeight/2 + maxOffset*scale;
		canvas.drawRect(0, 0, this.scrWidth, this.scrHeight, backPaint);
	    int from = 0;
		int to = maxOffset*2*scale;
		// Walks every pixel of the ruler (15000 in cm mode, 8640 in inch mode) and draws ticks at
		// the left edge and at the right edge of the left half; numbered lines get the longest
		// ticks (width/6), half marks width/7 and unit ticks width/8, drawn over each other where
		// spacings coincide.
		for(int i = from; i<to; i++){
			float y = zero_y-i+offset;
			if(i%(digScale*scale)==0){
				String strDig = Integer.toString(dig);
				digPaint.getTextBounds(strDig,0,strDig.length(),bounds);
				canvas.drawText(strDig, left, bounds.height() / 2 + y, digPaint);
				canvas.drawLine(0, y, width/6, y, riskPaint);
				canvas.drawLine(width/2-width/6, y, width/2, y, riskPaint);
				dig = dig + digStep;
			}
			if(i%(fiveScale*scale)==0){
				canvas.drawLine(0, y, width/7, y, riskPaint);
				canvas.drawLine(width/2-width/7, y, width/2, y, riskPaint);
			}
			if(i%(fiveScale*scale)==0 && i%(digScale*scale)!=0){
				// Half marks that are not also numbered get the five or six digit, placed using
				// the height of the last measured number.
				fivePaint.getTextBounds(five,0,1,fiveBounds);
				canvas.drawText(five, left-fiveBounds.width()/2, bounds.height() / 2 + y, fivePaint);
			}
			if(i%(riskScale*scale)==0){
				canvas.drawLine(0, y, width/8, y, riskPaint);
				canvas.drawLine(width/2-width/8, y, width/2, y, riskPaint);
			}
		}
		canvas.drawLine(0, center_y, this.scrWidth, center_y, arrowPaint);
		// The skin goes on with no paint over the ruler and the red line.
		canvas.drawBitmap(skin, 0, 0, null);
		butOk.Draw(canvas);
		valRect.Draw(canvas);
		// strValue is refreshed here, so getStrValue reflects the last Draw, not the last
		// setValue.
		strValue = Integer.toString(value);
		if(inches) strValue = math.cmToFt(value);	
		canvas.drawText(strValue, txt_x, txt_y, valPaint);
		if(gender!=null) canvas.drawBitmap(gender, genLeft, genTop, null);
	}
}
