/*
 * Lets the user pick a daily reminder time on a scrolling selector and switch the reminder on or
 * off. onCreate installs a TimeView, and onResume loads the theme, stored time and alarm flag.
 * TimeView.onMeasure builds the TimeSelector from those values, so it depends on onResume having
 * run before layout. Dragging moves a pixel offset, releasing turns touch velocity into a decaying
 * fling, and onDraw snaps the offset to a multiple of 40. Pressing OK either stores the chosen
 * time and registers the DailyReminder alarm, or stores -1 and unregisters the alarm when it is
 * off.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Scroller;

import com.landalin.objects.TimeSelector;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.DailyReminder;

public class TimeActivity extends Activity {
	
	/**
	 * Stored reminder time, defaulting to 600; -1 in preferences marks the reminder as switched
	 * off.
	 */
	int currentTime;
	boolean alarm;
	SharedPreferences prefs = null;
	
	Paint digPaint;
	Mathematic math;
	Scroller mScroller;
	VelocityTracker velocity;
	Typeface face;
	ColorTheme theme;
	int width, height;
	/**
	 * Rebuilt on every measure pass, which also resets the scroll offset to the stored time.
	 */
	TimeSelector timeSelector;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		window.setFormat(PixelFormat.RGBA_8888);
		
		face = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
			
		prefs =  getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE);
		setContentView (new TimeView(this));
	} 
	
	@Override
	public void onResume(){
		
		int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE); 
		currentTime = prefs.getInt("time",600);
		alarm = prefs.getBoolean("alarm", true);
		
		theme = new ColorTheme (this, clrTheme);	
		
		super.onResume();
	}
	
	@Override
	public void onBackPressed (){
		
		finish();
		super.onBackPressed();
	}
	
	@Override
	public void onDestroy (){
		
		super.onDestroy();
	}
	
	private class TimeView extends View {

		Paint paint;
		Paint txtPaint;
		/**
		 * Fling speed: the release velocity divided by 1000 and truncated; 0 means no fling is
		 * running.
		 */
		float offsetSpeed = 0;

		Rect bounds;
		String text;
		/**
		 * Vertical scroll position in pixels passed to the selector, kept within -3840..0 by
		 * setLimits.
		 */
		int offset;
		int mod = 0;
		int deltaY = 0;
		float yDown, yMove;
		float velocity_y = 0;
		
		
		int clickedButton = 0;
		
		public TimeView(Context context) {
			super(context);

			math = new Mathematic();
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
			height = MeasureSpec.getSize(heightMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width,height); 
			
			timeSelector = new TimeSelector(theme, face, 
					(int)getResources().getDimension(R.dimen.h_digit), 
					(int)getResources().getDimension(R.dimen.value), 
					width, height);
			
			timeSelector.setButtons(getContext(), theme.darkColor, Color.WHITE, R.raw.menuclick);
			
			paint = new Paint();
			paint.setColor(Color.RED);
			txtPaint = new Paint();
			txtPaint.setColor(Color.BLACK);
			txtPaint.setStyle(Paint.Style.FILL);
			txtPaint.setTextSize(getResources().getDimension(R.dimen.text_wizard));
			txtPaint.setTypeface(face);
			
			text = getResources().getString(R.string.height);
			bounds = new Rect();
			txtPaint.getTextBounds(text, 0, text.length(), bounds);
		
			timeSelector.setValue(currentTime);
			
			// -1 means the reminder was off, so the selector shows 600 and the alarm is recorded
			// as off, which the check below also reflects on the button.
			if (currentTime == -1){
				timeSelector.setValue(600);
				timeSelector.butAlarm.setOff();
				setAlarm(false);
				}		
				
			if (!alarm) timeSelector.butAlarm.setOff();
			else timeSelector.butAlarm.setOn();
				
			// Scrolling starts from the offset that matches the stored value.
			offset = (int)timeSelector.getOffset();
			
			
		}

		private void setLimits(){	

			if (offset > 0) offset = 0;
			// -6*640 is -3840, the lowest allowed offset.
			if (offset < -6*640) offset = -6*640;

		}
		
		@Override
		protected void onDraw(Canvas canvas){
			super.onDraw(canvas);
			
			paint.setTextSize(40);			
			
			// Each fling frame moves by the last drag step times the speed, then lowers the speed
			// by its reciprocal. Speed 2 goes to 1.5, then 0.83, then below 0, so it stops after
			// three frames.
			if (offsetSpeed > 0){
				offset -= deltaY * offsetSpeed;
				offsetSpeed -= 1/offsetSpeed;
				
				setLimits();
				
				invalidate();
			}
			else{
				offsetSpeed = 0;
					
				int direct = 1;
					if (offset < 0) direct = -1;
					
					// Java's % keeps the sign, so abs gives the distance past a multiple of 40. At
					// 20 or more the offset moves one pixel away from zero, and below 20 it moves
					// one pixel toward zero, redrawing until aligned; -95 steps to -80 and -105
					// steps to -120.
					mod = Math.abs(offset%40);
				
					if (mod>=20 && mod<40){
						offset += direct;
						invalidate();	
						}
					else if (mod<20 && mod>0){	
						offset -= direct;
						invalidate();	
						}	
			}

			Log.i("offset=",Integer.toString(offset));
			
			timeSelector.setOffset(offset);
			timeSelector.Draw(canvas);
			
		}
		
		private void setTime(int time){
			prefs.edit().putInt("time", time).commit();
		}
		
		private void setAlarm(boolean on){
			prefs.edit().putBoolean("alarm", on).commit();
			alarm = on;
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event){
			
		    int eventaction = event.getAction(); 

		    switch (eventaction ) { 
		      case MotionEvent.ACTION_DOWN: 
					// buttonClick returns the hit button, where 1 is OK and 3 is the alarm toggle;
					// any other result starts a drag with a fresh velocity tracker.
					clickedButton = timeSelector.buttonClick(event.getX(), event.getY());
					
				  if (clickedButton == 1){
					  timeSelector.butOk.Pick();
					  invalidate();  
				  }
				  else{
					  velocity = VelocityTracker.obtain();
				      yDown = event.getY();
				    }
		        break; 

		      case MotionEvent.ACTION_UP: 

			    if (clickedButton == 3){
			    	alarm = timeSelector.butAlarm.switchState();
			    	Log.i("alarm= ",Boolean.toString(alarm));
			    	setAlarm(alarm);
					invalidate();  
			    }		      
				else if (clickedButton == 1){
					timeSelector.butOk.unPick();
					// With the alarm on, the selected time is saved and the reminder registered;
					// otherwise -1 is saved and the reminder removed.
					if (alarm)
					{
						prefs.edit().putInt("time",timeSelector.getTime()).commit();
						DailyReminder.RegisterAlarm(TimeActivity.this,timeSelector.getTime() );
					}
					else	{
						prefs.edit().putInt("time",-1).commit();
						DailyReminder.UnregisterAlarm(TimeActivity.this);
					}
					invalidate(); 
					finish();
				}
					
				// A tracker exists only for touches that began outside OK. Its speed in px/s is
				// divided by 1000 and truncated to start the fling, so 2500 px/s gives 2.
				if (velocity != null){	
					
		      		velocity.addMovement(event); 
		      		velocity.computeCurrentVelocity(1000); 
		      		
		      		velocity_y = velocity.getYVelocity();

		      		offsetSpeed = (int)Math.abs(velocity_y/1000); 
		      		velocity.recycle();
		      		velocity = null;
			      }
		        
		        break; 

		        case MotionEvent.ACTION_MOVE:
		        	
			        if (clickedButton == 1){
			        	timeSelector.butOk.Pick();
			        	invalidate(); 
			        }
		        	else if (velocity != null){
		        		
		        		yMove = event.getY();
		        		velocity.addMovement(event);
		        		// yDown is reset after each move, so deltaY is the step since the last
		        		// event, and onDraw reuses the final step as the fling's direction and
		        		// size.
		        		deltaY = (int)(yMove - yDown);
		        		
		        		offset -= deltaY;
		        			
		        		setLimits();
		        		yDown = event.getY();
		        		invalidate();
		        	}
		           break;
		   
		      case MotionEvent.ACTION_CANCEL: 
					// Cancel releases the tracker and then falls through to default.
					if (velocity != null)	{
						velocity.recycle();
						velocity = null;
					}
		      default: 
		        break; 
		    }

		    // Returning true keeps move and up events coming to this view.
		    return true; 
		
			
		}
	} 
}
