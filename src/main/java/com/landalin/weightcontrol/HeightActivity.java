/*
 * Shows a full-screen screen where the user sets their height, either by dragging or flinging a
 * scale drawn by HeightMetr or by typing a value on a LenNumpad that opens over it. onCreate reads
 * the colour theme and length unit from shared preferences, then installs HeightView. HeightView
 * builds its drawing objects in onMeasure, once the screen size is known, and starts them from the
 * stored height of person 1. Touch events move the shared offset, and onDraw turns it into fling
 * motion or snapping. Pressing OK writes the scale's value back through PDA and closes the
 * activity.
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

import com.landalin.objects.HeightMetr;
import com.landalin.objects.LenNumpad;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.PDA;
import com.landalin.utils.Person;

public class HeightActivity extends Activity{

	int height;
    int width;
    Typeface face; //шрифт 
    PDA personAdapter;
    Person person;
    String lUnit;             //единицы измерения длины, установленные в настройках
    Mathematic math;          //калькулятор единиц измерения
    float currentHeight;
    Bitmap gender = null;
    SharedPreferences prefs = null;
    ColorTheme theme;
    Paint digPaint;
    VelocityTracker velocity;
    Scroller mScroller;
    HeightMetr hMetr;
    LenNumpad numpad;
    
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    Window window = getWindow();
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    window.setFormat(PixelFormat.RGBA_8888);
	    // The font is loaded once and shared by the scale, the numpad and the title text.
	    face = Typeface.createFromAsset(getAssets(),"fonts/AVA_IBK.TTF");
	    prefs = getSharedPreferences("com.landalin.WeightControl", MODE_PRIVATE);
        // The blue theme and the centimetre unit are used until the user saves other choices.
        int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
        lUnit = prefs.getString("l_unit", this.getResources().getString(R.string.unit_cm));
        theme = new ColorTheme(this, clrTheme);
	    setContentView(new HeightView(this));
	}
	
    @Override
    public void onResume() {
    	
        super.onResume();
    }
	
    @Override
    public void onBackPressed() {
        this.finish();    
        super.onBackPressed();
    }
	
    @Override
    public void onDestroy() { 
        super.onDestroy();
    }

    private class HeightView extends View {
    	Paint paint;
    	Paint txtPaint;//вывод надписи
    	String text;
    	float yDown;
    	float yMove;
    	/**
    	 * Fling speed, in pixels per millisecond, set on finger lift; onDraw keeps animating while
    	 * it stays above zero.
    	 */
    	float offsetSpeed = 0;
    	int offset, newOffset;
    	int mod = 0;
    	Rect bounds;
    	int time = 1;
    	/**
    	 * The last drag step is kept after the finger lifts, so its sign and size also drive the
    	 * fling in onDraw.
    	 */
    	int deltaY = 0;
    	float velocity_y = 0;       
        /**
         * This is 1 while the scale's OK button is held; any other value means no button or a
         * drag.
         */
        int clickedButton = 0;
    	/**
    	 * Set after the numpad's OK so the next onDraw reloads offset from the new value before
    	 * snapping.
    	 */
    	boolean setOffset;
        
        public HeightView(Context context){
            super(context);
        }
        
        /**
         * The scale and numpad are built here rather than in the constructor because their layout
         * needs the measured width and height.
         */
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, height);
            personAdapter = new PDA(getContext());
            // A height of 150 is used when no person 1 is stored or their stored height is 0; with
            // no person, gender stays null.
            float personHeight = 150;
            person = personAdapter.select(1);
            if (person != null){
                if (person.getGender().equalsIgnoreCase("male"))
                    gender = BitmapFactory.decodeResource(getResources(), R.drawable.male);
                else gender = BitmapFactory.decodeResource(getResources(), R.drawable.female);
                personHeight = person.getHeight();
            }
            if (personHeight == 0) personHeight = 150;
            math = new Mathematic();
            hMetr = new HeightMetr(getBaseContext(), lUnit, face, 
                    (int)getResources().getDimension(R.dimen.h_digit), 
                	(int)getResources().getDimension(R.dimen.value), width, height);
            hMetr.setValueColor(theme.titleBackColor);
            hMetr.setButtons(getContext(), theme.lightColor, Color.WHITE, R.raw.menuclick);
            if (height < width){
                hMetr.setSkin(BitmapFactory.decodeResource(getResources(), R.drawable.height_skin_land));
            }
            else hMetr.setSkin(BitmapFactory.decodeResource(getResources(), R.drawable.height_skin));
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
			// This places the figure above the middle. With an 800 px screen and a 40 px title, h
			// = 400 - (40 + 133) = 227.
			int h = height/2 - (bounds.height() + height/6);
            hMetr.setGender(gender, h);
            hMetr.setValue(personHeight);
            offset = (int) hMetr.getOffset();
            // A portrait 480x800 screen gets a 384x400 numpad; in landscape it takes half the
            // width and nine tenths of the height.
            int numWidth = width - width/5;
            int numHeight = height/2;
            if (width > height) {
            	numWidth = width/2;
            	numHeight = height - height/10;
            }
            numpad = new LenNumpad(getBaseContext(), lUnit, face, width/2, height/2, 
            		numWidth, numHeight, 1, 0, theme);
            numpad.setScreenSize(width, height);
        }
        
        private void setLimits(){
        	// This keeps offset within plus or minus maxOffset*scale, so a drag or fling cannot
        	// move the scale past its ends.
        	if (offset > hMetr.maxOffset*hMetr.scale) offset = hMetr.maxOffset*hMetr.scale;
        	if (offset < -hMetr.maxOffset*hMetr.scale) offset = -hMetr.maxOffset*hMetr.scale;           
        }
        
        @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);	        
	        paint.setTextSize(40);
            canvas.drawARGB(255, 200, 200, 200); 
	        // Each frame of a fling adds deltaY*offsetSpeed and cuts the speed by its reciprocal.
	        // Starting at 3, the speed runs 2.67, 2.29, 1.86, 1.32, 0.56, -1.23, so the fling
	        // stops after six frames.
	        if (offsetSpeed > 0){
	        	time++;
            	offset += deltaY*offsetSpeed;
            	offsetSpeed -= 1/offsetSpeed;
                setLimits();
            	invalidate();
            }
	        else if (setOffset){
	        	offset = (int) hMetr.getOffset();
                setLimits();
	        	invalidate();
	        	setOffset = false;
	        }
            else{ 
            	time = 1;
            	offsetSpeed = 0;
            	int direct = 1;
            	if (offset < 0) direct = -1;
            	// Java's % keeps the sign of offset, so abs gives the distance past the last
            	// riskScale*scale step whichever way the scale has moved.
            	mod = Math.abs(offset%(hMetr.riskScale*hMetr.scale));
            	// This moves offset one pixel per frame and redraws until mod reaches 0 or
            	// fiveScale. Remainders of at least fiveScale/2 move away from zero; smaller ones
            	// move toward zero.
            	if ((mod >= hMetr.fiveScale/2) && (mod < hMetr.fiveScale)){
            		offset+=direct;
            		invalidate();
            	}
        		else if ((mod < hMetr.fiveScale/2) && (mod > 0)){
            		offset-=direct; 
            		invalidate();
            	}
            Log.i("offset_draw=", Float.toString(offset));
            }	          
            // The final offset is handed to the scale just before drawing, so the scale always
            // reflects this frame's position.
            hMetr.setOffset(offset);
            hMetr.Draw(canvas);
            numpad.Show(canvas);
            canvas.drawText(text, width / 2 - bounds.width()/2, 
            		bounds.height() + height/40, txtPaint);
	    }
        
        private void setHeight(float h)
        {
            // If the store has been created, person 1 is updated. Otherwise a new person holding
            // only the height is added.
            if(personAdapter.isCreated()){
                Person p = personAdapter.select(1);
                p.setHeight(h);
                personAdapter.updatePerson(p);
            }
            else{
            	Person p = new Person();
                p.setHeight(h);
                personAdapter.addPerson(p);
            }
            HeightActivity.this.finish();
        }

        @Override
	    public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
        	float x = event.getX();
        	float y = event.getY();
            switch(action){
	            case MotionEvent.ACTION_DOWN:
	            // While the numpad is open it takes every press, and the scale does not move.
	            if (numpad.isOpened){
                    if (numpad.okClicked(x, y)){
                        int value = (int) numpad.getValue();
                        Log.i("value=", Integer.toString(value));
                        // The numpad value is whole units only. setOffset defers moving the scale
                        // to the next draw.
                        hMetr.setValue(value);
                    	setOffset = true;
                        Log.i("offset=", Float.toString(offset));
                        Log.i("newOffset=", Float.toString(newOffset));
                    }
                    else{ 
                        if (numpad.cancelClicked(x, y)) ; 
                        else {
                        	numpad.setResult(x, y);
                		}
                    }
                    this.invalidate();
	            }
	            else{
	                // A tap on the value box opens the numpad with its entry cleared.
	                if (hMetr.valRect.Click(x, y)){
	                    numpad.isOpened = true;
	                    numpad.setZeroResult();
	                    this.invalidate();
	                }
	                else{
	                    clickedButton = hMetr.buttonClick(event.getX(), event.getY());
	                    if (clickedButton == 1){
	                        hMetr.butOk.Pick();
	                        this.invalidate();
	                    }
	                    else{
	                        // A drag starts only on a press outside the value box and the OK
	                        // button. The tracker obtained here is recycled on lift or cancel.
	                        velocity = VelocityTracker.obtain();
	                        yDown = event.getY();
	                    }                            
	                }
	            }
	            break;
	
	            case MotionEvent.ACTION_UP:
	            if (!numpad.isOpened){
	                if (clickedButton == 1){
	                    hMetr.butOk.unPick();
	                    this.invalidate();
	                    // The value is saved when the OK button is released, not when it is
	                    // pressed.
	                    setHeight(hMetr.getValue());                       
	                    HeightActivity.this.finish();
	                }
	                if (velocity != null){
	                    velocity.addMovement(event);
	                    velocity.computeCurrentVelocity(1000);
	                    velocity_y = velocity.getYVelocity();
	                    // pixels per second divided by 1000 gives pixels per millisecond, cut to a
	                    // whole number. For example, 2500 px/s gives a speed of 2, and anything
	                    // under 1000 px/s gives 0, so there is no fling.
	                    offsetSpeed = (int) Math.abs(velocity_y / 1000);
	                    velocity.recycle();
	                    velocity = null;
	                }
	            }
	            break;
	
	            case MotionEvent.ACTION_MOVE:
	            if (!numpad.isOpened){
	                if (clickedButton == 1){
	                    hMetr.butOk.Pick();
	                    this.invalidate();
	                }
	                else{
	                    if (velocity != null){
	                        yMove = event.getY();
	                        velocity.addMovement(event);
	                        deltaY = (int) (yMove - yDown);
	                        // Moves smaller than 10 px build up until they pass the threshold.
	                        // Only then is yDown reset, so small moves are not lost.
	                        if (Math.abs(deltaY) >= 10) {
	                            offset += deltaY;
	                            Log.i("offset_move=", Float.toString(offset));
	                            setLimits();	                            
	                            yDown = event.getY();
	                            this.invalidate();
	                        }
	                    }
	                }
	            }
	            break;
	
	            case MotionEvent.ACTION_CANCEL:
	            // A cancelled gesture releases the tracker so the next press starts fresh.
	            if (velocity != null) velocity.recycle();
	            velocity = null;
	            break;
        	}
        	// Every event is consumed so that this view keeps receiving the move and lift events
        	// that follow a press.
        	return true;
        } 	
    }   
}
