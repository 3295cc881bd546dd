/*
 * Full-screen screen for editing a person's age. onResume loads the person with _id 1 through PDA.
 * AgeView draws the age inside a circle, and tapping the circle opens a LenNumpad whose OK value
 * replaces the age. Pressing the Done button writes the age back with updatePerson and finishes
 * the activity. Measuring happens after onCreate and onResume, so the theme, fonts and age are
 * already set when AgeView builds its paints, title, button and numpad.
 */
package com.landalin.weightcontrol;

import android.annotation.SuppressLint;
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

import com.landalin.objects.Button;
import com.landalin.objects.LenNumpad;
import com.landalin.objects.Title;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.PDA;
import com.landalin.utils.Person;

public class AgeActivity extends Activity {

	PDA personAdapter;
	LenNumpad numpad;
	Person person;
	Typeface tit_face;
	Typeface val_face;
	/**
	 * Loaded in onResume, replaced by the numpad value and saved on Done.
	 */
	int age;
	ColorTheme theme;
	SharedPreferences prefs = null;	
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// remove application title bar
		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFormat(PixelFormat.RGBA_8888);		
		tit_face = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
		val_face = Typeface.createFromAsset(getAssets(), "fonts/KBL.TTF");
		setContentView(new AgeView(this));
	    // Same preferences file as the other screens, so they share the color_theme value.
	    prefs = getSharedPreferences("com.landalin.WeightControl", MODE_PRIVATE);	      
	    int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
		theme = new ColorTheme(this, clrTheme);
		personAdapter = new PDA(this);		
	}
	
	@Override
	public void onResume() {	
		// The person is always the row with _id 1; select() returns null when that row does not
		// exist.
		if(personAdapter != null)
		  person = personAdapter.select(1);
		age = person.getAge();
		// An age of 0 is treated as unset and shown as 30.
		if(age == 0)
			age = 30;		
		int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
		// The theme is reapplied on every resume, so a color_theme changed on another screen shows
		// when this one returns.
		if(theme == null) {			
		  theme = new ColorTheme(this, clrTheme);
		}
		else {
		  theme.setTheme(this, clrTheme);			
		}		
		super.onResume(); 
	}	
	
		
	private class AgeView extends View {	
		
		float yDown;
		float yMove;
		int height;
		int width;	
		
		Paint backPaint;
		Paint tmpPaint;
		Paint agePaint;
		Paint circPaint;
		Paint borderPaint;
		Title title;
		Rect ageBounds;
		
		int circleY;
		int textY;
		int rCircle;
		
		int offset = 0;
		float offsetSpeed = 0;
		float deltaY = 0;
		
		/**
		 * Set to 1 on a touch down inside Done; the following touch up checks it before saving.
		 */
		int clickedButton = 0;	
		
		public Button butOk;
		
		String strAge;
		Mathematic math = new Mathematic();
		
		public AgeView(Context context) {
			super(context);
		}

		@SuppressLint("DrawAllocation")
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			height = MeasureSpec.getSize(heightMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, height);		
			backPaint = new Paint();
			backPaint.setDither(true);
			backPaint.setAntiAlias(true);
			backPaint.setColor(theme.softLightColor);
			backPaint.setStyle(Paint.Style.FILL);	
			tmpPaint = new Paint();
		    tmpPaint.setColor(Color.BLACK);
		    tmpPaint.setStyle(Paint.Style.FILL);
		    tmpPaint.setTextAlign(Paint.Align.CENTER);
		    tmpPaint.setTextSize(50);
		    agePaint = new Paint();
		    agePaint.setColor(Color.BLACK);
		    agePaint.setStyle(Paint.Style.FILL);
		    agePaint.setTextAlign(Paint.Align.CENTER);
		    agePaint.setTextSize(getResources().getDimension(R.dimen.age_dig));
		    agePaint.setTypeface(val_face);
		    ageBounds = new Rect();
		    // The age text bounds are measured once here; onDraw uses their height to centre the
		    // digits vertically in the circle.
		    strAge = Integer.toString(age);
		    agePaint.getTextBounds(strAge, 0, strAge.length(), ageBounds);
		    circPaint = new Paint();
		    circPaint.setColor(Color.WHITE);
		    circPaint.setStyle(Paint.Style.FILL);
		    borderPaint = new Paint();
		    borderPaint.setColor(Color.BLACK);
		    borderPaint.setStyle(Paint.Style.STROKE);
		    borderPaint.setStrokeWidth(2);
		    
		    String titText = getResources().getString(R.string.age_title);
			float titSize = getResources().getDimension(R.dimen.person_title);
			// The title is 1/15 of the longer side: for 1080x1920 portrait that is 1920/15 = 128.
			int titHeight = height / 15;
			if(width > height)
				titHeight = width / 15;
			title = new Title(titText, tit_face, titSize, theme.titleTxtColor, theme.titleBackColor, width, titHeight);
			
			textY = (int) (title.getHeight() + height / 40);
		    
		    // Must run after textY is set, because setButtons derives circleY from it.
		    setButtons(getContext(),theme.lightColor, Color.WHITE, R.raw.menuclick);
		    
		    // Portrait numpad is 4/5 of the width and half the height; landscape is half the width
		    // and 9/10 of the height.
		    int numWidth = width - width / 5;
			int numHeight = height / 2;
			if(width > height) {
			  numWidth = width / 2;
			  numHeight = height - height / 10;
			}
		    
	        numpad = new LenNumpad(getBaseContext(), "sm", tit_face, width / 2, height / 2, numWidth, numHeight, 1, 0, theme);
	        numpad.setScreenSize(width, height);	  
		}
		
		public void setButtons(Context _context, int uncolor, int color, int resId) {
			String but_name = _context.getResources().getString(R.string.done);
			// The button fills the bottom tenth: for height 1920, top = 1728 and buttonHeight =
			// 192.
			float top = height - height/10;
			
			int buttonHeight = (int) (height - top);
			butOk = new Button(_context, but_name, tit_face, 0, top, width, buttonHeight, uncolor, color, resId);
			// The radius is 3/8 of the shorter side: for width 1080, 540 - 135 = 405.
			rCircle = width / 2 - width / 8;
			if(width > height)
				rCircle = height / 2 - height / 8;
			// The circle is centred halfway between textY and the top of the button.
			circleY = (int) (textY + (top - textY)/2.0f);
		}
		
		public int buttonClick(float x, float y) {
			int id = 0;	
			if(butOk.Click(x,y)) 
				id = 1;
			return id;
		}
				
		/**
		 * Clamps the age to the range 0 to 99.
		 */
		private void setLimits() {
			if(age<0)
				age = 0;
			if(age>99)
				age = 99;
		}
	
		@SuppressWarnings("deprecation")
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);			
			strAge = Integer.toString(Math.round(age));
			canvas.drawRect(0, 0, width, height, backPaint);	            
	        title.Draw(canvas);
	        canvas.drawCircle(width / 2, circleY, rCircle, circPaint);
	        canvas.drawCircle(width / 2, circleY, rCircle, borderPaint);
	        // The baseline is lowered by half the digit height so the number sits centred on
	        // circleY.
	        canvas.drawText(strAge, width / 2, circleY + ageBounds.height() / 2, agePaint);
			butOk.Draw(canvas);	
			numpad.Show(canvas);
		}
	
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int eventaction = event.getAction();
			
			float X = event.getX();
			float Y = event.getY();
			
			switch (eventaction) {
			case MotionEvent.ACTION_DOWN: 
				// While the numpad is open, every touch down goes to it. OK takes its value as the
				// age, truncated to int. Any tap that is not Cancel is passed on as a key press.
				if(numpad.isOpened) {
					if(numpad.okClicked(X, Y)) {
						age = (int) numpad.getValue();
					}
					else {
						if(!numpad.cancelClicked(X, Y)) {
							numpad.setResult(X, Y);
						}				
					}
					invalidate();
					break;
				}
				// A tap inside the circle opens the numpad with its input cleared.
				if(math.inCircle(rCircle, width/2, circleY, X, Y)) {	
					numpad.isOpened = true;
					numpad.setZeroResult();
				    invalidate();	
				}
				else {
					clickedButton = buttonClick(event.getX(), event.getY());
					if(clickedButton == 1) {     			
	 	        		butOk.Pick();
			        	invalidate();
			     	}
				}
				break;
			
			case MotionEvent.ACTION_UP:
				// Releasing after pressing Done saves the current age to person 1 and closes the
				// screen.
				if(clickedButton == 1) {
					butOk.unPick();
					invalidate();
					person.setAge(age);
					personAdapter.updatePerson(person);
					finish();
				}
				break;
			}

			return true;
		}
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

}
