/*
 * A popup number pad that edits a decimal number as text and shows it in a strip above the keys.
 * The constructor splits the window into six equal rows: the result, four rows of keys built by
 * setKeys, and a Cancel/Done row. Each tap goes to setResult, which applies the key through
 * getStrValue and then parses the text into value. okClicked and cancelClicked only clear
 * isOpened, so the caller reads getValue afterwards and calls setZeroResult before the next use.
 * Show draws only while isOpened is true.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Graphics;
import com.landalin.utils.ColorTheme;
import com.landalin.weightcontrol.R;

public class Numpad extends Window{
	
	private int offset;
	private int interval;


	Context context;
	int scrWidth;
	int scrHeight;
	int radius;
	Paint butPaint;
	Paint linePaint;
	
	Button[] keys;
	Button cancelButton;
	Button okButton;
	
	Rect okRect;
	
	int keyWidth;
	int keyHeight;
	
	/**
	 * Counts digits typed after the decimal point. getStrValue refuses more digits once this
	 * reaches 1, so at most one decimal place can be entered; pointPressed stays set while the
	 * text holds a point.
	 */
	int ppCount = 0;
	boolean pointPressed = false;
	
	float value = 0f;
	
	public boolean isOpened;
	public Item currentTheme;
	
	String strValue = "0";
	Title result;

	
	public Numpad(Context ctx, Typeface tTF, int centerX, int centerY, int wd, int hg, int bw, int bCol, ColorTheme colorTheme ) {
		super(centerX, centerY, wd, hg, bw, bCol, colorTheme);
		
		float rFontSize = ctx.getResources().getDimension(R.dimen.result);
		// Height is cut down to a multiple of six so all six rows are equal; for example, 605
		// gives rows of 100 and a height of 600. Top and bottom are then re-centred on centerY.
		int resultHeight = height/6;
		
		height = resultHeight*6;
		bRect.top = centerY - height/2;
		bRect.bottom = centerY + height/2;
		
		result = new Title(strValue, tTF, rFontSize, colorTheme.titleBackColor, colorTheme.backColor, width, resultHeight);
		result.setLeftTop(bRect.left, bRect.top);
		
		// Must come after result is built, because key rows start at result.getBottom().
		setKeys(ctx, tTF, colorTheme);
		
		// Reset after setKeys, which used a third of the width: the bottom row holds only Cancel
		// on the left half and Done from center_x.
		keyWidth = width/2;
		keyHeight = height/6;
		float txtSize = ctx.getResources().getDimension(R.dimen.main_menu_item);
		String txt = ctx.getResources().getString(R.string.cancel);
		float left = bRect.left;
		float top =  bRect.bottom - keyHeight;
		
		cancelButton = new Button(ctx, txt, txtSize, colorTheme.titleBackColor, tTF, left, top, keyWidth, keyHeight, colorTheme.backColor, colorTheme.titleBackColor, R.raw.menuclick);
		
		txt = ctx.getResources().getString(R.string.done);
		left = center_x;
		okButton = new Button(ctx, txt, txtSize, colorTheme.titleBackColor, tTF, left, top, keyWidth, keyHeight, colorTheme.backColor, colorTheme.titleBackColor, R.raw.menuclick);
	}




	// 4x3 grid: key 2 is backspace, the last key is the decimal point, the rest are digits
	protected void setKeys(Context ctx, Typeface f,
			ColorTheme colorTheme) {
		keyWidth = width/3;
		keyHeight =  height/6;
		keys = new Button[12];
		int k = 0;
		int index = 0;
		for (int j = 0; j < 4; j++) {
			for (int i = 0; i < 3; i++) {
				// The label comes from index, which the backspace branch holds back by one, so
				// each key k above 2 shows digit k-1: key 3 reads 2 and key 10 reads 9.
				String txt = Integer.toString(index);
				float txtSize = ctx.getResources().getDimension(R.dimen.number);

				float left = bRect.left + keyWidth*i;
				// Leaves 2 px below the result's bottom edge, where Draw puts the separator line.
				float top =  result.getBottom() + keyHeight*j + 2;
				
				if (k == 2) {
					Bitmap bmpUn = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.backspace);
					// White pixels of the unpressed icon take the theme's light colour; the
					// pressed icon is used as it is.
					bmpUn = Graphics.replacePixels(bmpUn, 0xFFFFFFFF, colorTheme.lightColor);
	
					Bitmap bmpPr = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.backspace_press);
					keys[k] = new Button(ctx,left,top, keyWidth, keyHeight, bmpUn, bmpPr, R.raw.menuclick);
					index--;
				} else if (k == keys.length-1) {
					txt = ".";
					keys[k] = new Button(ctx, txt, txtSize, colorTheme.titleBackColor, f, left, top, keyWidth, keyHeight, colorTheme.backColor, colorTheme.titleBackColor, R.raw.menuclick);
				} else {
					keys[k] = new Button(ctx, txt, txtSize, colorTheme.titleBackColor, f, left, top, keyWidth, keyHeight, colorTheme.backColor, colorTheme.titleBackColor, R.raw.menuclick);
				}
				k++;
				index++;
			}
		}
	}

	public void setBorderColor(int value) {
		borderPaint.setColor(value);
	}
	
	@Override
	public void setScreenSize(int scr_w, int scr_h) {
		super.setScreenSize(scr_w, scr_h);
		// Both are scaled from the screen width; for example, 1080 px gives interval 10 and offset
		// 21.
		interval = scr_w / 100;
		offset = scr_w/50;
	}
	
	public boolean okClicked(float x, float y) {
		boolean okClicked = false;
		if (okButton.Click(x, y)) {
			isOpened = false;
			okClicked = true;
		}
		return okClicked;
	}
	
	public boolean cancelClicked(float x, float y) {
		boolean cClicked = false;
		if (cancelButton.Click(x, y)) {
			isOpened = false;
			cClicked = true;
		}
		return cClicked;
	}
	
	
	/**
	 * Returns the index of the first key whose bounds contain the point, or -1 when none does.
	 */
	protected int clickedItem(float x, float y) {
	
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].Click(x, y)) return  i;
		}
		
		
		return -1;
	}
	
	/**
	 * Applies one tap to strValue and returns the new text; a tap that hits no key returns the
	 * text unchanged. Key indexes map to digits as in setKeys, so k above 2 means digit k-1.
	 */
	public String getStrValue(float x, float y) {
		String sv;
		
		int key = clickedItem(x,y);
		if (key == -1) return strValue;
		
		// Backspace: if a point is followed by one digit, both go, so "12.5" becomes "12" and the
		// point state resets. A trailing point alone, as in "12.", is dropped and may be typed
		// again. A single character falls back to "0".
		if ((key == 2)) {
			if (strValue.equalsIgnoreCase("0")) {
				sv = strValue;
			} else {
				if (strValue.length() == 1) {
					sv = "0";
				} else {
					String sub = strValue.substring(strValue.length()-2, strValue.length()-1);
					if (sub.equalsIgnoreCase(".")) {
						sv = strValue.substring(0, strValue.length()-2);
						pointPressed = false;
						ppCount = 0;
					} else {
						if (strValue.endsWith(".")) {
							pointPressed = false;
						}
						sv = strValue.substring(0, strValue.length()-1);
					}
				}
			}
			strValue = sv;
		} else {
			// The first point press appends a dot, so "0" becomes "0." and keeps its zero.
			if ( (key == keys.length-1) && !pointPressed) {
				pointPressed = true;
				sv = strValue + ".";
			} else if (strValue.equalsIgnoreCase("0")) {
				if (key>2) {
					sv =  Integer.toString(key-1);
				} else {
					sv =  Integer.toString(key);
				}
			} else {
				if (key == keys.length-1) {
					sv = strValue;
				} else {
					// Before the point, any number of digits is appended; after it, one digit is
					// accepted. For example, "7." then 5 gives "7.5", and a further 3 is ignored.
					if (ppCount < 1) {
						if (pointPressed) ppCount++;
						
						if (key>2) {
							sv = strValue+Integer.toString(key-1);
						} else {
							sv = strValue+Integer.toString(key);
						}
					} else {
						sv = strValue;
					}
				}
			}
			strValue = sv;
		}
		
		return sv;
	}
	
	private void delay(long Mills) {
	}
	
	/**
	 * Float.parseFloat accepts a trailing point, so "7." yields 7.0.
	 */
	public void setResult(float x, float y) {
		result.title = getStrValue(x, y);
		value = Float.parseFloat(result.title);
	}
	
	/**
	 * Clears the text and the point state, which getStrValue otherwise keeps between openings.
	 */
	public void setZeroResult() {
		result.title = "0";
		strValue = "0";
		value = 0f;
		ppCount = 0;
		pointPressed = false;
		
		
	}
	
	public float getValue() { return value; }
	
	public void Show(Canvas c) {
		if (isOpened) {
			Draw(c);
		}
	}
	
	
	@Override
	public void Draw(Canvas c) {
		
		super.Draw(c);
		
		result.Draw(c);
		
		// Separator under the result, inset by width/40 on each side.
		c.drawLine(bRect.left + width/40, result.getBottom(), bRect.right - width/40, result.getBottom(), borderPaint);
		
		for (Button k: keys) {
			k.Draw(c);
		}
		
		// The result strip is one row tall, so this line sits on top of the Cancel/Done row; the
		// vertical line after the buttons splits that row at center_x.
		c.drawLine(bRect.left + width/40, bRect.bottom - result.getHeight(), bRect.right - width/40, bRect.bottom - result.getHeight(), borderPaint);
		okButton.Draw(c);
		cancelButton.Draw(c);
		c.drawLine(center_x, bRect.bottom - result.getHeight() + width/40, center_x, bRect.bottom - width/40, borderPaint);
		
	}
}
