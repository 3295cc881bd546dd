/*
 * Draws a dial with ticks and numbers on a long arc whose centre lies far below the screen. The
 * dial is rotated so that the reading under a fixed red vertical line equals the stored value. A
 * skin bitmap, an optional date button and a boxed numeric readout are drawn over it. setValue and
 * setAngle keep the two fields tied by angle = 90 - value, so one degree of rotation is one unit
 * of value. setSkin must run before Draw, and setButtons before buttonClick.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.weightcontrol.R;

public class Scales {
	float angle;
	float value;
	String strValue;
	float val_x;
	float val_y;
	public RoundRect valRect;
	Bitmap skin;
	String currentDate = null;
	public Button butOk;
	public Button butCancel;
	public Button butDate;
	float date_x;
	float date_y;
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
	Paint datePaint;
	Paint arrowPaint;
	Paint valPaint;
	Paint fivePaint;
	Paint riskPaint;
	Paint backPaint;
	Paint skinPaint;
		
	float radius;
	float center_x;
	float center_y;
	
	public Scales(Typeface face, int ts, int vs, int w, int h){
		// scaleFactor compares the screen with an 800-pixel height. In landscape (width > height)
		// the digit size is halved and the readout box is sized from the height.
		scaleFactor = h/800f;
		textSize = ts;
		valSize = vs;
		scrWidth = w;
		scrHeight = h;
		
		digPaint = new Paint();
		digPaint.setColor(Color.BLACK);
		digPaint.setTextSize(textSize);
		if (scrWidth > scrHeight)digPaint.setTextSize(textSize/2);
		digPaint.setTypeface(face);
		bounds = new Rect();
		dRect = new Rect();
		fiveBounds = new Rect();
		arrowPaint = new Paint();
		arrowPaint.setColor(Color.RED);
		arrowPaint.setStrokeWidth(5);
		
		valPaint = new Paint();
		valPaint.setColor(Color.BLACK);
		valPaint.setStyle(Style.FILL);
		valPaint.setTextSize(valSize);
		valPaint.setTextAlign(Align.CENTER);
		valPaint.setTypeface(face);
		int valRectSize = scrWidth/2;
		if (scrWidth > scrHeight)valRectSize = scrHeight/2;
		// The box is valRectSize wide and two thirds of that tall, centred on the screen; in
		// landscape it starts at mid-height and is one third tall. For example, a 480x800 portrait
		// screen gives valRectSize 240 and a box from (120, 320) to (360, 480).
		RectF r = new RectF(scrWidth/2 - valRectSize/2, scrHeight/2 - valRectSize/3, scrWidth/2 + valRectSize/2, scrHeight/2 + valRectSize/3);
		if (scrWidth > scrHeight){
			r.top = scrHeight/2;	
			r.bottom = r.top + valRectSize/3;
		}
		valRect = new RoundRect(r, 0, Color.WHITE, Color.BLACK, 2);
		val_x = scrWidth/2;
		Rect bds = new Rect();
		valPaint.getTextBounds("1", 0, 1, bds);
		val_y = r.top + (r.bottom - r.top)/2 + bds.height()/2;
		fivePaint = new Paint();
		fivePaint.setColor(Color.MAGENTA);
		fivePaint.setStyle(Style.FILL);
		fivePaint.setTextSize(valSize/2);
		fivePaint.setTypeface(Typeface.MONOSPACE);
		riskPaint = new Paint();
		riskPaint.setColor(Color.BLACK);
		riskPaint.setTextSize(30);
		riskPaint.setStrokeWidth(2);
		backPaint = new Paint();
		backPaint.setColor(Color.WHITE);
		backPaint.setStyle(Style.FILL);
		
		skinPaint = new Paint();
		skinPaint.setColor(Color.WHITE);
		skinPaint.setShader(new LinearGradient(0 , 0, 0, scrHeight, Color.rgb(0, 5, 9),
				Color.rgb(2, 131, 231), Shader.TileMode.CLAMP));
		
		digPaint.getTextBounds("1", 0, 1, bounds);
		// A radius of 1.5 screen heights keeps the visible arc nearly flat. Putting center_y one
		// radius below the top places the arc's top at 50*scaleFactor plus two digit heights,
		// which leaves room for the labels.
		radius = scrHeight*1.5f;
		center_x = scrWidth/2;	
		center_y = radius + 50*scaleFactor + bounds.height()*2;
		if (scrWidth > scrHeight) 
			center_y = radius + 50*scaleFactor + bounds.height()*2.8f;
	}
	
	public float getValue(){ return value;}
	public void setDate(String date){currentDate = date;}
	
	public void setDateButton(Context ctx, String d, int tColor, Typeface face, int unColor, int prColor, int clickSound){
		setDate(d);
		// The date button matches the box width and half its height, at 32% of the screen height.
		// Only the box's top then moves to 2% below the button, and val_y is recomputed for the
		// shorter box.
		float width = valRect.rect.width();
		float left = scrWidth/2 - width/2;
		float top = 0.32f*scrHeight;
		float height = valRect.rect.height()/2;
		float tSize = ctx.getResources().getDimension(R.dimen.main_menu_item);
		butDate = new Button(ctx, d, tSize, tColor, face, left, top, (int)width, (int)height, unColor, prColor, clickSound);
		if (unColor < 0)butDate.setBorder(2, Color.BLACK);
		Rect bds = new Rect();
		valPaint.getTextBounds("1", 0, 1, bds);
		valRect.rect.top = (float) (top + height + 0.02*scrHeight);
		val_y =valRect.rect.top + (valRect.rect.bottom - valRect.rect.top)/2 + bds.height()/2;
	}
	
	public void setValue(float val){
		value = val;
		// For example, value 70 gives angle 20; setAngle computes the reverse of this.
		angle = math.roundPlus(90 - value, 1);
	}
	
	public void setValueColor(int clr){
		valPaint.setColor(clr);
	}
	
	public void setAngle(float an){
		value = math.roundPlus(90 - an, 1);
		angle = an;
	}
	public String getStrValue(){ return strValue;}
	
	public void setSkin(Bitmap bmp){
		skin = Bitmap.createScaledBitmap(bmp, scrWidth, scrHeight, false);
	}
	
	public void setButtons(Context ctx, int unColor, int prColor, int clickSound){
		String txt = ctx.getResources().getString(R.string.done);
		int top = scrHeight - scrHeight/5;
		int width = scrWidth;
		int height = scrHeight/10;
		// Only the Done button is built, full width and a tenth of the screen tall, at four fifths
		// of the height; buttonClick returns 1 on it and 0 otherwise.
		butOk = new Button(ctx, txt, digPaint.getTypeface(), 0, top , width, height, unColor, prColor, clickSound);
	}

	public int buttonClick(float x, float y){
		int butClick = 0;
		if(butOk.Click(x, y))butClick = 1;
		return butClick;
	}
		
	public void Draw(Canvas c){
		int val = 0;
		int step = 10;
		c.drawRect(0, 0, scrWidth, scrHeight, backPaint);
		c.save();
		
		// Degree i carries the label i - 180. The positive rotation moves degree 180 + value to
		// 270, the top of the circle, right under the red line. For example, angle 20 brings label
		// 70 from 250 to 270.
		c.rotate(angle, center_x, center_y);
		for (int i=180; i < 180+350; i++){
			float x = (float) (center_x + radius*Math.cos(Math.toRadians(i)));
			float y = (float) (center_y + radius*Math.sin(Math.toRadians(i)));
			c.save();
				// Rotating by i+90 about the tick point makes each label and tick stand
				// perpendicular to the arc.
				c.rotate(i+90, x, y);		
			if (i % (step*1) == 0){
				String strDig = Integer.toString(val);
				digPaint.getTextBounds(strDig, 0, strDig.length(), bounds);
				c.drawText(strDig, x - bounds.width()/2, y, digPaint);
				riskPaint.setStrokeWidth(3);
				c.drawLine(x , y+bounds.height()/5, x, y+bounds.height()*2, riskPaint);
				val += 10;
			}
			if (i != 180 && i % (step/2) == 0  && i % (step*1) != 0){
				fivePaint.getTextBounds("5", 0, 1, fiveBounds);
				c.drawText("5", x - fiveBounds.width()/2, y-bounds.height()/2 + fiveBounds.height()/2, fivePaint);
				riskPaint.setStrokeWidth(2);
				c.drawLine(x , y, x, y+bounds.height()*2, riskPaint);
			}	
				// Every degree also gets a short tick. The width is reset here because the
				// branches above change the shared riskPaint.
				riskPaint.setStrokeWidth(2);
				c.drawLine(x , y+bounds.height()/2, x, y+bounds.height()*2, riskPaint);
			c.restore();
		}
		c.restore();
		c.drawLine(center_x,  0, center_x, scrHeight, arrowPaint);
		// The skin covers the dial and the red line, and the readout is drawn last so it stays on
		// top.
		c.drawBitmap(skin, 0, 0, null);
		if (currentDate != null)butDate.Draw(c);
		valRect.Draw(c);
		// strValue is set only here, so getStrValue returns null before the first Draw.
		strValue = Float.toString(value);
		digPaint.getTextBounds(strValue, 0, strValue.length(), bounds);
		c.drawText(strValue, val_x, val_y, valPaint);
	}
}
