/*
 * A full-screen panel that compares a value val with minVal and limVal and shows one of four
 * outcomes. setData picks the colours, texts and number for the outcome, then builds the paints,
 * title and buttons, so it must run before Draw. Draw fills the screen, writes the title, message
 * and number, and adds the share button only for a loss or a new record. Open, Close and isClosed
 * only keep a flag; Draw never checks it, so the caller must.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.landalin.utilities.Mathematic;
import com.landalin.weightcontrol.R;

public class ResultWindow {
	
	public static final int LOSE_WEIGHT = 2;
	public static final int NEW_RECORD = 1;
	
	
	public float value;
	public String progressValue;
	/**
	 * Holds NEW_RECORD, LOSE_WEIGHT, or -1 for an increase or no change; Draw shows the share
	 * button only for the first two.
	 */
	public int what;
	public Button butOk;
	public Button butShare;
	int width; int height;
	
	String titleTxt;
	String progressMessage;
	String buttonTxt;
	
	Typeface titleFace;
	Typeface messageFace;
	Typeface valueFace;
	
	int lightColor;
	int darkColor;
	Paint backPaint;
	Title title;
	TextPaint titlePaint;
	TextPaint messagePaint;
	TextPaint txtPaint;
	boolean closed = true;
	Mathematic math;
	RelativeLayout layout;
	
	public ResultWindow(Context ctx, int scr_w, int scr_h) {
		closed = true;		
		
		math = new Mathematic();

		titleFace = Typeface.createFromAsset(ctx.getAssets(), "fonts/AVA_TCB.TTF");
		messageFace = Typeface.DEFAULT;
		valueFace = Typeface.createFromAsset(ctx.getAssets(), "fonts/fut_rb.tff");
	
		width = scr_w;
		height = scr_h;
	}
	
	public void setData(Context ctx, float val, float minVal, float limVal, String units) {
		// The default outcome is a loss: val below minVal but not below limVal. For example, val
		// 80, minVal 82 and limVal 78 give value 2 in green.
		value = minVal - val;
		what = LOSE_WEIGHT;
		darkColor = 0xFF028B49;
		lightColor = 0xFF04B861;
		
		titleTxt = ctx.getResources().getString(R.string.congratulations);
		progressMessage = ctx.getResources().getString(R.string.congrat_message);
		
		// An increase shows the gain, so val 84 and minVal 82 give 2. A new record needs val below
		// both minVal and limVal, and then value is val itself, so val 77 shows 77.
		if (minVal < val) {
			darkColor = 0xFF7F0202;
			lightColor = 0xFFC70000;
			titleTxt = ctx.getResources().getString(R.string.unfortunatly);
			progressMessage = ctx.getResources().getString(R.string.unfort_message);
			value = val-minVal;
			what = -1;
		} else if (minVal == val) {
			darkColor = 0xFFA98B00;
			lightColor = 0xFFD1AC00;
			titleTxt = ctx.getResources().getString(R.string.good);
			progressMessage = ctx.getResources().getString(R.string.not_change);
			value = 0f;
			progressValue = "";
			what = -1;
		} else if (val < limVal) {
			darkColor = 0xFFA96700;
			lightColor = 0xFFD58403;
			titleTxt = ctx.getResources().getString(R.string.congratulations);
			progressMessage = ctx.getResources().getString(R.string.new_record);
			value = val;
			what = NEW_RECORD;
		}
		
		// progressValue is built for every branch but the equal one, which sets it to empty
		// itself, so a new record of 0 shows its value too. Units follow with no space.
		if (minVal != val) {
			progressValue = Float.toString(math.roundPlus(value, 1))+units;
		}
		
		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setColor(lightColor);
		backPaint.setStyle(Paint.Style.FILL);
		
		
		float titSize = ctx.getResources().getDimension(R.dimen.value);
		// In landscape, a seventh of the width is used, which is taller than a seventh of the
		// height.
		int titHeight = height/7;
		if (width > height) titHeight = width/7;
		title = new Title(titleTxt, titleFace, titSize, 0xFFFFFFFF, darkColor, width, titHeight);
		
		messagePaint = new TextPaint();
		messagePaint.setDither(true);
		messagePaint.setAntiAlias(true);
		messagePaint.setColor(0xFFFFFFFF);
		messagePaint.setStyle(Paint.Style.FILL);
		messagePaint.setStrokeWidth(10);
		messagePaint.setTextSize(ctx.getResources().getDimension(R.dimen.value));
		messagePaint.setTypeface(messageFace);
		messagePaint.setTextAlign(Paint.Align.CENTER);
		
		txtPaint = new TextPaint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setColor(0xFFFFFFFF);
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setTextSize(ctx.getResources().getDimension(R.dimen.value_height));
		txtPaint.setTypeface(valueFace);
		txtPaint.setTextAlign(Paint.Align.CENTER);
		
		
		
		String txt = ctx.getResources().getString(R.string.done);
		// Done spans the full width and a tenth of the height, starting a fifth of the height
		// above the bottom.
		int top = height - height/5;
		int butHeight = height/10;
		butOk = new Button(ctx, txt,Typeface.MONOSPACE , 0, top, width, butHeight, 0xFFFFFFFF, darkColor, R.raw.menuclick);
		// The share icon is a square an eighth of the shorter screen side, inset width/20 from the
		// right and raised width/20 above Done. At 1080x1920 it is 135 px with left 891 and top
		// 1347.
		int size = width/8;
		if (width > height) {
			size = height/8;
		}
		Bitmap unBut = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.share_un);
		Bitmap prBut = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.share_pr);

		int left = width -size - width/20;
		top = top - size - width/20;
		butShare = new Button(ctx, left, top, size, size, unBut, prBut, R.raw.menuclick);


	}
	
	public void Open() {
		closed = false;
	}
	
	public boolean isClosed() { return closed; }
	
	public void Close() {
		closed = true;
	}
	
	private void drawTitle(Canvas c) {
		
		Rect bounds = new Rect();
		title.Draw(c);
		
		// messagePaint's stroke width of 10 sets this line's thickness.
		c.drawLine(0, title.getHeight(), width, title.getHeight(), messagePaint);
		// The message wraps to the canvas width less 20. After the translate to mid-width, the
		// paint's CENTER alignment draws each line around that x, and the block is centred
		// vertically on a third of the height.
		StaticLayout mTextLayout = new StaticLayout(progressMessage, messagePaint, c.getWidth()-20, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

		c.save();
		float textX = width/2;
		float textY = height/3 - mTextLayout.getHeight()/2;
		c.translate(textX, textY);
		mTextLayout.draw(c);
		c.restore();
		
		txtPaint.getTextBounds(progressValue, 0, progressValue.length(), bounds);
		// The number's baseline lies its own height below mid-screen, so the text sits just under
		// the middle.
		c.drawText(progressValue, textX, height/2+bounds.height(), txtPaint);
		
		
		

	}

	public void Draw(Canvas c) {
		c.drawRect(0, 0, width, height, backPaint);
	
		drawTitle(c);
		
		if ( (what == NEW_RECORD) || (what == LOSE_WEIGHT) ) {
			butShare.Draw(c);
		}
		
		butOk.Draw(c);
		
		
	}
	

}
