/*
 * Shows a full-screen editor for one body measurement, chosen by the "button" intent extra. The
 * user sets the value by dragging or flinging a drawn scale or by typing on a numpad, then saves
 * it. The "activity" extra decides where the starting value comes from and how the result is
 * stored: as a new dated record, as an update to the history row named by the "position"
 * preference, or as a goal. onResume reads the extras, and the view's onMeasure loads data and
 * builds the VolumeMetr scale and the LenNumpad. onTouchEvent and onDraw share and move the offset
 * field, and pressing OK calls setVolume, which writes through DataAdapter or GDA.
 */
package com.landalin.weightcontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.Scroller;

import com.landalin.data.Bust;
import com.landalin.data.Data;
import com.landalin.data.Goals;
import com.landalin.data.Hips;
import com.landalin.data.Neck;
import com.landalin.data.Waist;
import com.landalin.objects.LenNumpad;
import com.landalin.objects.VolumeMetr;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.Constants;
import com.landalin.utils.DataAdapter;
import com.landalin.utils.Dialogs;
import com.landalin.utils.GDA;
import com.landalin.utils.MyDate;

import java.util.Calendar;

/**
 * Hosts VolumeView and holds the state it shares across lifecycle calls: intent extras, theme,
 * adapters, the record date and the starting value.
 */
@SuppressLint("DrawAllocation")
public class VolumeActivity extends Activity {

	Scroller mScroller;
	GDA gAdapter;
	VelocityTracker velocity;
	VolumeView volumeView;
	DataAdapter dataAdapter;
	VolumeMetr vMetr;
	ColorTheme theme;
	/**
	 * width and height come from onMeasure; button is the measurement code (Constants.WAIST, HIPS,
	 * BUST or NECK) taken from the intent.
	 */
	int height, width, button;
	/**
	 * Epoch milliseconds of the record being saved. onMeasure sets it to now or to the history
	 * row's date, the date picker can replace it, and setVolume stores it.
	 */
	long date; 
	SharedPreferences prefs = null;
	Typeface face;
	Mathematic math;
	String lUnit;
	LenNumpad numpad;
	String strDate;
	Paint digPaint;
	float currentVolume;
	float currentHeight; 
	Waist waist;
	Hips hips; 
	Bust bust; 
	Neck neck;
	Data data;
	/**
	 * Code of the calling screen (MENU, PERSON, HISTORY or GOALS); it selects both the load path
	 * and the save path.
	 */
	int activity;
	Bitmap gender;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
	    Window window = getWindow();
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFormat(PixelFormat.RGBA_8888); 
		
		face = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
		prefs = getSharedPreferences("com.landalin.WeightControl",Context.MODE_PRIVATE);  
		lUnit = prefs.getString("l_unit", getResources().getString(R.string.unit_cm));
		// Only the view is created here; its data is loaded once it is measured, because the setup
		// needs the screen size.
		volumeView = new VolumeView(this);
		setContentView(volumeView);
		math = new Mathematic();
		
	}
	
	
	/**
	 * Creates each adapter on first use, then loads the latest waist, hips, bust and neck records,
	 * or an empty object when a measurement has none yet.
	 */
	private void initData(Context mContext){
		
		if (gAdapter == null) gAdapter = new GDA(mContext); 
		if (dataAdapter == null) dataAdapter  = new DataAdapter(VolumeActivity.this);
		if (dataAdapter.isCreated(Constants.WAIST))
			waist = (Waist) dataAdapter.getLastData(Constants.WAIST);
		else waist = new Waist();
		if (dataAdapter.isCreated(Constants.HIPS)) 
			hips = (Hips) dataAdapter.getLastData(Constants.HIPS);
		else hips = new Hips();
		if (dataAdapter.isCreated(Constants.BUST))
			bust = (Bust) dataAdapter.getLastData(Constants.BUST);
		else bust = new Bust();
		if (dataAdapter.isCreated(Constants.NECK))
			neck = (Neck) dataAdapter.getLastData(Constants.NECK);
		else neck = new Neck();
		
	}
	
	@Override
	public void onResume(){
		
		// The extras are read on every resume, before the view's first measure pass, because
		// onMeasure branches on activity and button.
		activity = getIntent().getIntExtra("activity", 0);
		button = getIntent().getIntExtra("button", 0);
		int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
		
		if (theme == null) theme = new ColorTheme(VolumeActivity.this, clrTheme);
		else theme.setTheme(VolumeActivity.this, clrTheme);
		
		
		// Rebuilds the view only if onDestroy has cleared it.
		if (volumeView == null){
			volumeView = new VolumeView(this);
			setContentView(volumeView);
		}
		
		super.onResume();
	}
	
	   /**
	    * Fallback starting value: 60 for waist, 90 for hips and bust, 30 for neck, and 100 for any
	    * other code.
	    */
	   private float getDefValue(int but){
		   
		   float val = 100;
			switch (but){

				case Constants.WAIST:{
					val = 60;
					break;
				}
				case Constants.HIPS:{
					val = 90;
					break;
				}
				case Constants.BUST:{
					val = 90;
					break;
				}
				case Constants.NECK:{
					val = 30;
					break;
				}
		   }
			
		   return val;
		   
	   }
	   
	   /**
	    * Reads the value from a Waist, Hips, Bust or Neck object; d must be the type that matches
	    * but, and an unknown code gives 0.
	    */
	   private float getValue(int but, Object d){
		   
		   float val = 0;
			
			switch (but){
				case Constants.WAIST:{
					Waist w = (Waist) d;
					val = w.value;
					break;
				}
				case Constants.HIPS:{
					Hips h = (Hips) d;
					val = h.value;
					break;
				}
				case Constants.BUST:{
					Bust b = (Bust) d;
					val = b.value;
					break;
				}
				case Constants.NECK:{
					Neck n = (Neck) d;
					val = n.value;
					break;
				}
			}
			
		   return val;
		   
	   }



	   private float getGoalValue(int but, Goals w){
		   
		   float val = 0;
			
			switch (but){
				case Constants.WAIST:{
					val = w.getWaist();
					break;
				}
				case Constants.HIPS:{
					val = w.getHips();
					break;
				}
				case Constants.BUST:{
					val = w.getBust();
					break;
				}
				case Constants.NECK:{
					val = w.getNeck();
					break;
				}
			}
			
		   return val;
		   
	   }

	   
	   /**
	    * Works like getValue but returns the record's date; an unknown code gives 0.
	    */
	   private long getDate(int but, Object d){
		   
		   long val = 0;
			
			switch (but){
				case Constants.WAIST:{
					Waist w = (Waist) d;
					val = w.date;
					break;
				}
				case Constants.HIPS:{
					Hips h = (Hips) d;
					val = h.date;
					break;
				}
				case Constants.BUST:{
					Bust b = (Bust) d;
					val = b.date;
					break;
				}
				case Constants.NECK:{
					Neck n = (Neck) d;
					val = n.date;
					break;
				}
			}
			
		   return val;
		   
	   }
	
	/**
	 * Draws the scale, the numpad and the title, and turns touches into changes of offset, the
	 * scale's pixel position, which VolumeMetr maps to a value.
	 */
	private class VolumeView extends View{

		Paint paint, txtPaint;
		String text;
		Rect bounds;
		int offset, newOffset;
		/**
		 * Fling speed multiplier left over after a drag; onDraw lowers it each frame until it is
		 * no longer positive.
		 */
		float offsetSpeed = 0;
		int mod = 0, deltaX = 0;
		float velocity_x = 0;
		/**
		 * Set after numpad entry so that the next frame redraws once without snapping.
		 */
		boolean setOffset; 
		int clickedButton = 0;
		
		public VolumeView(Context context) {
			super(context); 
		}
		
		/**
		 * Each measure pass rebuilds the scale and the numpad from stored data, so a value that
		 * was dragged but not saved is replaced.
		 */
		@SuppressLint("DrawAllocation")
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		    height = MeasureSpec.getSize(heightMeasureSpec);
		    width = MeasureSpec.getSize(widthMeasureSpec);
		    setMeasuredDimension(width, height);  
		    
		    initData(getContext());
		    
		    Calendar cal = Calendar.getInstance(); 
		    Long now = cal.getTimeInMillis();
		    
		    // History edits load the row whose id is stored under "position" and keep that row's
		    // own date; when the id is -1, nothing is loaded here.
		    if (activity == Constants.HISTORY_ACTIVITY && dataAdapter.isCreated(button)){
		    	int id = prefs.getInt("position", -1);

	  		    if (id != -1){
					Object data = dataAdapter.getData(button, id);
					currentVolume = getValue(button, data);
					System.out.println("button= " + button);
				 	// A stored 0 becomes 200 here, so the default fallback further down never
				 	// applies to history rows.
				 	if (currentVolume == 0) currentVolume = 200;
					date = getDate(button, data);
				 	strDate = MyDate.convertDate(date);
	  		    }
	  		    
		    } else if (activity == Constants.MENU_ACTIVITY && dataAdapter.isCreated(button)){
	  		    Object data = dataAdapter.getLastData(button);
	   		    currentVolume = getValue(button, data);
			    strDate = MyDate.getNowDate();
			    date = now;
		    } else if (activity == Constants.PERSON_ACTIVITY && dataAdapter.isCreated(button)){
	  		    Object data = dataAdapter.getLastData(button);
	   		    currentVolume = getValue(button, data);
			    strDate = MyDate.getNowDate();
			    date = now;
		    } else if (activity == Constants.GOALS_ACTIVITY && gAdapter.isCreated()){
	  		    Goals goalWeight = gAdapter.getLastWeight();
	   		    currentVolume = getGoalValue(button, goalWeight);
	   		    strDate = "";
		    } else {
	   		    currentVolume = getDefValue(button);
		  	    strDate = MyDate.getNowDate();
			    date = now;
		    }
		    
		    // An unknown code, or a record or goal holding 0, falls back to the default for this
		    // measurement.
		    if (currentVolume == 0) currentVolume = getDefValue(button);
		    	
		    vMetr = new VolumeMetr(getBaseContext(), lUnit, face, (int) getResources().getDimension(R.dimen.v_date), 
					(int) getResources().getDimension(R.dimen.value),	width, height);
		    
		    vMetr.setButtons(getContext(), theme.lightColor, Color.WHITE, R.raw.menuclick);
		    
		    if (height < width){
		    	vMetr.setSkin(BitmapFactory.decodeResource(getResources(), R.drawable.volume_skin_land));
		    } else
		    	vMetr.setSkin(BitmapFactory.decodeResource(getResources(), R.drawable.volume_skin));
		    
			vMetr.setValue(currentVolume);
			vMetr.setValueColor(theme.titleBackColor);
			vMetr.setDate(strDate);
			
			int unColor = Color.WHITE, prColor = theme.lightColor, txtColor = theme.lightColor; 
			
			System.out.println("activity=" + activity);
			
			// Outside the menu the date button gets different colours; it opens the picker only
			// when the screen was called from the menu.
			if (activity != Constants.MENU_ACTIVITY){
				
				unColor = 10;
				prColor = Color.GREEN;
				txtColor = Color.BLACK;
				
			}
			
			vMetr.setDateButton(getContext(), strDate, txtColor,
		    		face, unColor,
					prColor, R.raw.menuclick);

			// Places the scale at the pixel position that matches currentVolume, which setValue
			// has just given the meter.
			offset = (int) vMetr.getOffset(); 
		
			paint = new Paint();
			paint.setColor(Color.RED);
		
			txtPaint = new Paint();
			txtPaint.setColor(Color.BLACK);
			txtPaint.setStyle(Paint.Style.FILL);
			txtPaint.setTextSize(getResources().getDimension(R.dimen.text_wizard));
			txtPaint.setTypeface(face);
			text = getTitle(button);
			bounds = new Rect();
			txtPaint.getTextBounds(text, 0, text.length(), bounds);
			// The numpad takes 4/5 of the width and half the height in portrait; for example,
			// 1080x1920 gives 864x960. In landscape it takes half the width and 9/10 of the
			// height.
			int numWidth = width - width /5;
			int numHeight = height /2; 
			if (width > height) {
				numWidth = width/2;
				numHeight = height - height /10;
			}
		    numpad = new LenNumpad(getBaseContext(), lUnit, face, 
					width/2, height/2, numWidth, numHeight, 1, 0, theme);
			numpad.setScreenSize(width, height);
			dateChanged = false;
			
		}
		
		private String getTitle(int but){
			
			String title = "";
			   
			   switch (but){
				case Constants.WAIST:
					title = getResources().getString(R.string.waist);
					break;
				case Constants.HIPS:
					title = getResources().getString(R.string.hips);
					break;
				case Constants.BUST:
					title = getResources().getString(R.string.bust);
					break;
				case Constants.NECK:
					title = getResources().getString(R.string.neck);
					break;
				default:
					break;
				}
				
			
			   return title;

		}
		
		/**
		 * Clamps offset to the scale's range; for example, with maxOffset 50 and scale 4, offset
		 * stays within -200..200.
		 */
		private void setLimits(){

			if (offset > vMetr.maxOffset*vMetr.scale){
				offset = vMetr.maxOffset*vMetr.scale;
	      	}
			
			if (offset < -vMetr.maxOffset*vMetr.scale){
				offset = -vMetr.maxOffset*vMetr.scale;
	      	}
			
		}
		
		
	    float xDown, xMove;
		

	  		   /**
	  		    * Each frame does one of three things: it continues a fling, redraws once after
	  		    * numpad entry, or nudges offset one pixel toward a mark. Every branch that still
	  		    * moves calls invalidate, so the view keeps redrawing until the scale comes to
	  		    * rest.
	  		    */
	  		   @Override
	  		   protected void onDraw(Canvas canvas) {
	  		       super.onDraw(canvas);
	  		       paint.setTextSize(40);
	  		       canvas.drawARGB(255, 200,200,200);
	        		    
	  		       if (offsetSpeed > 0){
 		        	// The fling steps by the last drag increment times the speed, so it keeps
 		        	// going in the direction of the drag.
 		        	offset -= deltaX*offsetSpeed;
 		        	// The decay grows as the speed falls: 6 becomes about 5.83, then 5.66, and so
 		        	// on. Once the speed is below 1, one step takes it to zero or below, which
 		        	// ends the fling.
 		        	offsetSpeed -= 1/offsetSpeed;
 		        	setLimits();
 		        	invalidate();
 		       } else if (setOffset){
 		        	invalidate();
 		        	setOffset = false;
 		       } else {
	         	  
 		        	offsetSpeed = 0;
 		        	int direct = 1;
 		        	if (offset < 0) direct = -1;
	         	   
 		        	// mod is how far offset lies past the last mark on the zero side. offset +=
 		        	// direct increases it and offset -= direct decreases it, one pixel per frame.
 		        	mod = Math.abs(offset  % (vMetr.riskScale*vMetr.scale));
	         	   
	         	   // snap the scale to the nearest mark
	         	   if (mod >= vMetr.fiveScale/2 && mod < vMetr.fiveScale) {
	        		    offset += direct;
	        		    invalidate();
	         	   } else if (mod < vMetr.fiveScale/2 && mod > 0) {
	        		    offset -= direct;
	        		    invalidate();
	         	   }
 		        }
	        	
			        
	  		    vMetr.setOffset(offset);
			    vMetr.Draw(canvas);
			    
			    numpad.Show(canvas);
			    
			    // Centres the title horizontally, one text height plus 1/40 of the screen height
			    // below the top.
			    canvas.drawText(text, width/2 - bounds.width()/2, bounds.height()+height/40, txtPaint);
			    
	  		   }
	    
	  		   /**
	  		    * Stores the picked day as the record date. Calendar.getInstance keeps the current
	  		    * time of day, and monthOfYear is zero-based, as Calendar expects.
	  		    */
	  		   DatePickerDialog.OnDateSetListener myCallBack = new DatePickerDialog.OnDateSetListener() {

	  			   public void onDateSet(DatePicker view, int year, int monthOfYear,	int dayOfMonth) {
	  				   Calendar c = Calendar.getInstance(); 
	  				   c.set(year, monthOfYear, dayOfMonth);

	  				   strDate = MyDate.convertDate(c.getTimeInMillis());
	  				   date = c.getTimeInMillis();
	  				   System.out.println("date=" + date);
	  				   vMetr.butDate.setText(strDate);
	  				   dateChanged = true;
	  				   invalidate();
	  			   }
	  		   };
	  		   
	  		   boolean dateChanged; 
	    
	    
	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	    	
	    	int eventaction = event.getAction();
	    	
	    	float X = event.getX();
	    	float Y = event.getY();
	    	
	    	switch (eventaction) {
	    	   
	    	   case MotionEvent.ACTION_DOWN: 
	    		   
	    		   
	    		    // While the numpad is open, every press goes to it; OK moves the scale to the
	    		    // typed value, and any other key except cancel goes to setResult.
	    		    if (numpad.isOpened) {
	    		    	
	    		    	if (numpad.okClicked(X, Y)) { 
	    		    		float value = numpad.getValue();
	    		    		vMetr.setValue(value);
	    		    		offset = (int) vMetr.getOffset();
	    		    		setLimits();
    		    			setOffset = true;
	    		    	    Log.i("angle=", Float.toString(offset));
	    		    	    Log.i("deltaAngle=", Float.toString(newOffset));
        		    			
	    		    	} else if (!numpad.cancelClicked(X, Y)){
	    		    		numpad.setResult(X, Y);
	    		    	}   		    	
	    		    	
	    		    invalidate(); break; 
	    		    }
	    		    // This branch does not break, so a press on the date button also reaches the
	    		    // OK check and the drag start below.
	    		    if (vMetr.butDate.Click(X, Y) && activity == Constants.MENU_ACTIVITY){
			 				   Calendar c = Calendar.getInstance(); 
			 				   c.setTimeInMillis(date);
				  				  int mYear = c.get(Calendar.YEAR); 
				  				  int mMonth = c.get(Calendar.MONTH); 
				  				  int mDay = c.get(Calendar.DAY_OF_MONTH); 
				  				  DatePickerDialog dialog = new DatePickerDialog(VolumeActivity.this, 
				  						myCallBack, mYear, mMonth, mDay); 
				  				  dialog.show(); 	
				  				  invalidate();
	    		    } else if (vMetr.valRect.Click(X,Y)){
	    		    	numpad.isOpened = true;
	    		    	numpad.setZeroResult();
	    		    	invalidate();
	    		    	break;
	    		    }
	    		    	 
	         	    // buttonClick returns 1 for the OK button; the press is remembered so that
	         	    // ACTION_UP can save.
	         	    clickedButton = vMetr.buttonClick(event.getX(), event.getY());
	         	   if (clickedButton == 1) { 
	         		   vMetr.butOk.Pick();
	         		   invalidate();
	        		   break;
	            	}  
	         	 
	        	   // A fresh tracker is obtained for each drag; MOVE and UP act only while it is
	        	   // non-null.
	        	   velocity = VelocityTracker.obtain();  
	        	   xDown = event.getX();
	         	   break;
	     
	           case MotionEvent.ACTION_UP:
	        	   
	        	   if (!numpad.isOpened) {
	        		if (clickedButton == 1) {
	        	    	vMetr.butOk.unPick();
	            		setVolume(activity, button, vMetr.getValue());
	                	invalidate();
	           		}  
	       	   
	        	   // this code places this data onto the velocity tracker, then
	        	   // computes the pixels per second and gets the horizontal component

	        	  if (velocity != null) {
	        		  velocity.addMovement(event);
	        		  velocity.computeCurrentVelocity(1000);
	        		  // With units of 1000 the velocity is in pixels per second. It is doubled and
	        		  // divided by 500, so 1500 px/s gives speed 6, and anything under 250 px/s
	        		  // gives 0, which means no fling.
	        		  velocity_x = velocity.getXVelocity()*2; 
	                  
	        		  offsetSpeed = (int) Math.abs(velocity_x/500);
	                  
	        		  velocity.recycle();
	        		  velocity = null;
	        	  }
	        	   }
	        	  break;
	        	  
	           case MotionEvent.ACTION_MOVE:
	        	   
	        	   if (!numpad.isOpened) {
	        		   if (clickedButton == 1) { 
	        			   vMetr.butOk.Pick();
	        			   invalidate();
	        			   break;
	        		   }
			   
	        		   if (velocity != null) {
	        			   xMove = event.getX();
	        			   velocity.addMovement(event);
	        			   deltaX = (int)(xMove - xDown);
	        			   // Dragging right lowers offset. xDown is then reset so each MOVE
	        			   // applies only its own increment, and deltaX is kept for the fling.
	        			   offset -= deltaX;
	        			   setLimits();
	        			   xDown = event.getX();
	        			   invalidate();
	        		   }
	        	   }
	        		   break;           
	           case MotionEvent.ACTION_CANCEL:
	        	   if (velocity != null) {
	        		   velocity.recycle();
	        		   velocity = null;
	        		   break;
	        	   }
	        	   
	        	   break;
		    }
		return true;
	    }
	    
	       /**
	        * Writes val into a Waist, Hips, Bust or Neck object; obj must match but, and an
	        * unknown code changes nothing.
	        */
	       private void setValue(int but, Object obj, float val){
			
			switch (but){
				case Constants.WAIST:{
					Waist w = (Waist) obj;
					w.value = val;
					break;
				}
				case Constants.HIPS:{
					Hips h = (Hips) obj;
					h.value = val;
					break;
				}
				case Constants.BUST:{
					Bust b = (Bust) obj;
					b.value = val;
					break;
				}
				case Constants.NECK:{
					Neck n = (Neck) obj;
					n.value = val;
					break;
				}
		   }

	   }
	
	   
	   private void setGoalValue(int but, Goals w, float val){
		   
			switch (but){
				case Constants.WAIST:{
					w.setWaist(val);
					break;
				}
				case Constants.HIPS: {
					w.setHips(val);
					break;
				}
				case Constants.BUST:{
					w.setBust(val);
					break;
				}
				case Constants.NECK:{
					w.setNeck(val);
					break;
				}
		   }
			
		   
	   }
	   
	   private void setDate(int but, Object obj, long val){
		   
			
			switch (but){
				case Constants.WAIST:{
					Waist w = (Waist) obj;
					w.date = val;
					break;
				}
				case Constants.HIPS:{
					Hips h = (Hips) obj;
					h.date = val;
					break;
				}
				case Constants.BUST:{
					Bust b = (Bust) obj;
					b.date = val;
					break;
				}
				case Constants.NECK:{
					Neck n = (Neck) obj;
					n.date = val;
					break;
				}
		   }
			
	   }
	   
	   
	  	   //Save the new value
	   private void setVolume(int act, int but, float val){
				
			// Picks the save path by the calling screen. Goals are updated or created, and history
			// rows are updated in place. Menu and person entries are added unless a record already
			// exists for that day. A measurement with no records gets its first record. Any other
			// combination saves nothing and leaves the screen open.
			Calendar cal = Calendar.getInstance(); 
			Long now = cal.getTimeInMillis();
			
			// An existing goal takes val unchanged, while a new goal is stored through
			// math.roundPlus(val, 1).
			if (act == Constants.GOALS_ACTIVITY) {
				
				if (gAdapter.isCreated()){ //Goal already exists, so update
					Goals goalWeight = gAdapter.getLastWeight();
					setGoalValue(button, goalWeight, val);
					gAdapter.updateWeight(goalWeight);
				} else { //Goal doesn't exist yet, so create it
					Goals goalWeight = new Goals(now, 0);
					setGoalValue(button, goalWeight, math.roundPlus(val, 1));
					gAdapter.addWeight(goalWeight);
				}

				VolumeActivity.this.finish();	
			} else if (act == Constants.HISTORY_ACTIVITY && dataAdapter.isCreated(but)){
				
	  		    // Uses the same "position" id as onMeasure; with -1 nothing is saved, but the
	  		    // screen still closes.
	  		    int id = prefs.getInt("position", -1);

	  		    if (id != -1){
	  		    	Object w = dataAdapter.getData(button, id);
					setValue(but, w, val);
	  		    	setDate(but, w, date);
					dataAdapter.updateData(but, w, val);
	  		    }
				
				VolumeActivity.this.finish();
				
			} else if ((act == Constants.MENU_ACTIVITY || act == Constants.PERSON_ACTIVITY)
					&& dataAdapter.isCreated(but)){
				// Fetches a record of this measurement between the previous and the next day and
				// passes its date to MyDate.alreadyExist. If it matches, the replace dialog takes
				// over and the screen stays open.
				long startDate = MyDate.getPrevDate(date);
				long endDate = MyDate.getNextDate(date);
				Object obj = dataAdapter.getOneDayObject(but, startDate, endDate);
				long d = getDate(but, obj);
				if (MyDate.alreadyExist(date, d))
					Dialogs.showReplaceDialog(VolumeActivity.this, but, obj, val);
				else {
					dataAdapter.addData(but, date, math.roundPlus(val, 1));
					VolumeActivity.this.finish();
				}
			} else if (!dataAdapter.isCreated(but)) {
					// Reached for the first record of a measurement from any screen other than
					// goals.
					dataAdapter.addData(but, date, math.roundPlus(val, 1));
					VolumeActivity.this.finish();
			}
			
	   }
		  	   
	 }  		   
	  		   
	     @Override
	     public void onBackPressed() {
	    	 finish();
	    	 super.onBackPressed();
	     }
	  
	     @Override
	     public void onDestroy(){
	    	 
	         volumeView = null;
	         super.onDestroy();
	    	 
	     }
	
}
