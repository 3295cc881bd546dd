/*
 * Full-screen screen where the user picks a gender by tapping one of two scaled body images; the
 * choice is saved and the screen closes. onCreate sets the window flags, loads the preferences and
 * font, and installs GenderView. onResume builds or refreshes the colour theme from the
 * "color_theme" preference. GenderView shares the activity's width, height, theme and bitmap
 * fields: onMeasure stores the size and builds the title and bitmaps, onDraw paints them, and a
 * release inside either image calls setGender. initObjects reads theme, so onResume must have set
 * it before the first measure pass.
 */
package com.landalin.weightcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.landalin.objects.Title;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.PDA;
import com.landalin.utils.Person;

public class GenderActivity extends Activity {
	
	SharedPreferences prefs = null;
	Typeface face;
	Paint txtPaint, backPaint;
	Bitmap male, female;
	int width, height, clickedButton;
	Mathematic math;
	PDA personAdapter;
	Person person;
	ColorTheme theme;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // turn off the window's title bar
        Window window = getWindow();
        // Android requires window features to be requested before setContentView further down, or
        // it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Turn off statusbar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set to 32 bit color depth
        window.setFormat(PixelFormat.RGBA_8888);
        prefs = getSharedPreferences("com.landalin.WeightControl",   Context.MODE_PRIVATE);
        face = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
        txtPaint = new Paint();
        GenderView gView = new GenderView(this);
        setContentView(gView);
        personAdapter = new PDA(this);
		person = new Person();
		math = new Mathematic();
    }
    
    @Override
    public void onResume(){
    	// Falls back to BLUE when no theme is stored; an existing ColorTheme is reused and only
    	// retargeted.
    	int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
        if(theme == null){
        	theme = new ColorTheme(this, clrTheme);
        } else {
        	theme.setTheme(this, clrTheme);
        }
    	super.onResume();
    }
    
    @Override
    public void onBackPressed(){
    	this.finish();
    	super.onBackPressed();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    private class GenderView extends View {
    	Title title;
    	int female_x, female_y, male_x, male_y;
		public GenderView(Context context) {
			super(context);
		}
		
		/**
		 * Runs on every measure pass, so both bitmaps are decoded and rescaled each time;
		 * backPaint is created once and then only reconfigured.
		 */
		private void initObjects(){
			if(backPaint == null)
    			backPaint = new Paint();
			backPaint.setDither(true);
			backPaint.setAntiAlias(true);
			backPaint.setAlpha(255);
			backPaint.setStyle(Paint.Style.FILL);
			backPaint.setColor(Color.WHITE);
			
			String titText = getResources().getString(R.string.gender_title);
			float titSize = getResources().getDimension(R.dimen.person_title);
			// The title bar is one fifteenth of the longer side, e.g. 480x800 gives 800/15 = 53
			// px.
			int titHeight = height/15;
			if(width>height)
				titHeight = width/15;
			title = new Title(titText, face, titSize, theme.titleTxtColor, theme.titleBackColor, width, titHeight);	
			
			female = BitmapFactory.decodeResource(getResources(), R.drawable.female_mirror);
			male = BitmapFactory.decodeResource(getResources(), R.drawable.male_mirror);
			int bodyWidth, bodyHeight;
			// Landscape fits the bodies to 80% of the space under the title. Portrait gives each
			// body half the width minus 5% of the width, e.g. width 480 gives 240 - 24 = 216. Both
			// keep the female image's aspect ratio, and male is forced to the same size.
			if(width>height){
				bodyHeight = (int) ((height-titHeight)*0.8f);
				float rate = (float)bodyHeight/(float)female.getHeight();
				bodyWidth = (int) (female.getWidth()*rate);
			} else {
				bodyWidth = (int) ((width/2)-(width*0.05f));
				float rate = (float)bodyWidth/(float)female.getWidth();
				bodyHeight = (int) (female.getHeight()*rate);
			}
			female = Bitmap.createScaledBitmap(female, bodyWidth, bodyHeight, false);
			male = Bitmap.createScaledBitmap(male, bodyWidth, bodyHeight, false);
			
			// Leaves a gap of 5% of the width centred on the middle, with both bodies
			// bottom-aligned. With width 480 and bodyWidth 216: female_x = 24 - 12 = 12 and male_x
			// = 240 + 12 = 252.
			female_x = (int) (((width/2)-bodyWidth)-width*0.05f/2);
			female_y = height-bodyHeight;
			male_x = (int) (((width/2))+width*0.05f/2);
			male_y = height-bodyHeight;
			
			
			
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			height = View.MeasureSpec.getSize(heightMeasureSpec);
			width = View.MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, height);
			initObjects();
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawRect(0, 0, width, height, backPaint);
			title.Draw(canvas);
			canvas.drawBitmap(female, female_x, female_y, null);
			canvas.drawBitmap(male, male_x, male_y, null);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int eventaction = event.getAction();
			float x = event.getX();
			float y = event.getY();
			String gender;
			switch(eventaction){
			case MotionEvent.ACTION_MOVE: if(clickedButton==1){
						
					} else if(clickedButton==2){
						invalidate();
					} else {
						invalidate();
					}						
				break;
			// The choice is taken where the finger lifts, and the female image is tested first.
			case MotionEvent.ACTION_UP:
				 	if(math.inRect(female_x, female_y, female_x+female.getWidth(), female_y+female.getHeight(), x, y)) {
				 		gender = "female";
				 		setGender(gender);
				 	} else if(math.inRect(male_x, male_y, male_x+male.getWidth(), male_y+male.getHeight(), x, y)) {
				 		gender = "male";
				 		setGender(gender);
				 		 
				 	}
							
				break;
			}
			// Consuming every event, including ACTION_DOWN, is what makes Android deliver the
			// later ACTION_UP of the gesture.
			return true;
		}

		/**
		 * If the person store already exists, record 1 is loaded, given the new gender and written
		 * back; otherwise a new Person is added. Either way the screen closes.
		 */
		private void setGender(String gender) {
			 if(personAdapter.isCreated()){
	  				Person p = personAdapter.select(1);
	  				p.setGender(gender);
	  				personAdapter.updatePerson(p);
				} else {
					personAdapter.addPerson(new Person(gender));
				}
				finish();
		}
	}
}
