/*
 * Shows a full-screen, dimmed overlay whose whole surface acts as one tap target. Pressing down
 * stores a "my_ads_click" flag in the default shared preferences. Lifting tries to open a store
 * details page for a fixed package id and then closes the activity. onCreate configures the window
 * and sets a bare custom view as content, and onResume supplies the preferences that the touch
 * handler writes to.
 */
package com.landalin.weightcontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.landalin.objects.Button;
import com.landalin.objects.Title;
import com.landalin.utilities.Mathematic;


public class ResultActivity extends Activity {
	TextPaint     txtPaint;
	TextPaint    titlePaint;
	TextPaint messagePaint;

	Paint backPaint;
	
	String titleTxt;
	String buttonTxt;

	public String progressValue;
	String progressMessage;
	
	public float value;
	
	public int what;
	public static final int NEW_RECORD = 1;
	public static final int LOSE_WEIGHT = 2;	
	
	Mathematic math;

	private SharedPreferences settings;

	boolean closed = true;
	
	Title title;
	
	public  Button butOk;
	public  Button butShare;

	
	Boolean adRemoved;

	
	Boolean myAdsClick;
	RelativeLayout     layout;

	
    int width, height;
    int lightColor, darkColor;


	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

		final Window window = getWindow();
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Alpha 0xAD is 173 of 255, so black covers about 68% and the screen beneath shows dimmed
		// through.
		getWindow().setBackgroundDrawable (new ColorDrawable(0xAD000000));
	    window.setFormat(PixelFormat.RGBA_8888);
		setContentView(new ResultWindow(this));
	
	}

	@Override
	public void onResume(){
		// settings is assigned here, not in onCreate. onTouchEvent dereferences it, which works
		// because onResume always runs before the view can receive touches.
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		super.onResume();
	}

	@Override
	public void onBackPressed() {	
		finish();
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private class ResultWindow extends View {
		int width, height;
		
		public ResultWindow(Context context) {
			super(context);
		}

		@SuppressLint("DrawAllocation")
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Takes the full size the parent offers, so every touch on the screen reaches this
			// view.
			height = MeasureSpec.getSize(heightMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, height);

		}

		

		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
	    
			
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent e) {

			// The raw getAction() value is compared, so pointer events that carry an index in
			// their upper bits match neither case and are still consumed.
			int eventaction = e.getAction();

			switch (eventaction) {
			case MotionEvent.ACTION_DOWN: 

				// commit() writes synchronously, so the flag is stored even if the up event never
				// arrives.
				settings.edit().putBoolean("my_ads_click", true).commit();
				
				break;

			case MotionEvent.ACTION_UP:

				// open the store page of the advertised app
				Intent browse = new Intent();
				
				String marketLink = "market://details?id=";

				marketLink = marketLink + "com.landalin.tabatatimer";

				browse.setData (Uri.parse (marketLink ));

				
				// With no app for market: links there is nothing to open.
				try {
					startActivity (browse);
				} catch (ActivityNotFoundException notFound) {
				}
				// Runs whether or not a store app was found, so every completed tap closes the
				// overlay.
				finish();
				
				break;

			}


			// Returning true for ACTION_DOWN claims the gesture. If it returned false, the
			// matching ACTION_UP would not be delivered here.
			return true;
		}

	}
}
