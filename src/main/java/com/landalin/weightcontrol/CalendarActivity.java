/*
 * Full-screen screen holding a CalendarView. onCreate loads the font and builds the theme from the
 * shared color_theme preference. The view uses its measured size to set the activity's width and
 * height and to prepare paints and the bounds of the height label text. It consumes every touch
 * event.
 */
package com.landalin.weightcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.landalin.objects.WeightCalendar;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;

public class CalendarActivity extends Activity {
	
	/**
	 * Written by CalendarView.onMeasure from the measure spec.
	 */
	int height,width;
	SharedPreferences prefs = null;
	ColorTheme theme;
	Mathematic math; 
	Typeface face;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove application title bar
		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFormat(PixelFormat.RGBA_8888);		 
		face = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
		prefs = getSharedPreferences("com.landalin.WeightControl", MODE_PRIVATE);		
		int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
		// Uses the same preferences file and key as the other screens, defaulting to the blue
		// theme.
		theme = new ColorTheme(this, clrTheme);
		
		setContentView(new CalendarView(this));
	}
		
	@Override
	public void onResume() {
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
	
	private class CalendarView extends View {
		
		Paint  paint;
		Paint  txtPaint;
		String text;
		Rect bounds;
		
		WeightCalendar calendar;
		
		float yDown;
		float yMove;
		int deltaY = 0;
		float velocity_y = 0;
		
		int clickedButton = 0;	
		
		public CalendarView(Context context) {
			super(context);					
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			height = MeasureSpec.getSize(heightMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);
			 
			setMeasuredDimension(width, height);
				
			math = new Mathematic();
			
			paint = new Paint();
			paint.setColor(Color.RED);
		    txtPaint = new Paint();
		    txtPaint.setColor(Color.BLACK);
		    txtPaint.setStyle(Paint.Style.FILL);
		    txtPaint.setTextSize(getResources().getDimension(R.dimen.text_wizard));
		    txtPaint.setTypeface(face);

		    text = getResources().getString(R.string.height);

		    bounds = new Rect();
		    // Bounds of the height label as drawn with txtPaint's font and size.
		    txtPaint.getTextBounds(text, 0, text.length(), bounds);
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);	
		    paint.setTextSize(40);
		}
		
		/**
		 * Stores t under "time" with commit, which writes synchronously, then closes the activity.
		 */
		private void setTime(int t) {
			prefs.edit().putInt("time", t).commit();
			finish();
		}
				
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int eventaction = event.getAction();
			
			// Every action returns true, so the view keeps receiving the rest of each gesture.
			switch (eventaction) {
			default:
				return true;
			}
		}
	}
}
