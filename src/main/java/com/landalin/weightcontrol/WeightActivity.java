/*
 * Full-screen editor where the user sets one weight on a drawn scales dial, by dragging or
 * flinging the needle or by typing on a numpad, and then saves it. The "activity" intent extra
 * picks the mode: editing a history entry, setting the goal, adding a new entry from the menu,
 * replacing the person's last weight, or a first entry when nothing is stored. onResume loads the
 * starting value and date into shared fields, WeightView.onMeasure builds the Scales and Numpad
 * from them, and the Done button passes the dial value to setWeight, which stores it for that
 * mode. After a new menu entry a ResultWindow can cover the dial and lead to rating, sharing or
 * another screen.
 */
package com.landalin.weightcontrol;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.landalin.data.Goals;
import com.landalin.data.Weight;
import com.landalin.objects.Numpad;
import com.landalin.objects.ResultWindow;
import com.landalin.objects.Scales;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.Constants;
import com.landalin.utils.DataAdapter;
import com.landalin.utils.Dialogs;
import com.landalin.utils.GDA;
import com.landalin.utils.MyDate;
import com.landalin.utils.PDA;
import com.landalin.utils.Person;

import java.util.Calendar;

public class WeightActivity extends Activity implements View.OnClickListener
{
    String wUnit;
    Typeface face;
    SharedPreferences prefs = null;
    WeightView weightView;              
    RelativeLayout layout;
    Button doneButton;
    Scroller mScroller;
    Paint digPaint;
     
    /**
     * minWeight is the smallest stored weight in the display unit, or 0 when none is stored;
     * lastWeight is the dial value saved in menu mode, compared with previosWeight when the result
     * window closes.
     */
    float minWeight, lastWeight;
    String strDate;
    /**
     * Entry date in epoch milliseconds; strDate is its text form shown on the date button.
     */
    Long date;
    String currentDate;

    int activity;
    Weight weight;
    DataAdapter weightAdapter;
    Goals goal;
    GDA gAdapter;
    Mathematic math;
    /**
     * currentWeight holds the dial value, in the display unit until onClick converts it back to
     * kilograms; previosWeight keeps the value shown when the screen opened.
     */
    float currentWeight, previosWeight;
    /**
     * looseWeight is false only when a goal exists at or above the first stored weight;
     * dateChanged is set when the date picker changes the date.
     */
    boolean looseWeight, dateChanged;
    boolean rated, myAdsClick;
    int width, height;
    ColorTheme theme;
    boolean bothPurchased, adsRemoved;
    String myAdsText;
    Numpad numpad;
    VelocityTracker velocity;
    Activity thisActivity;
    Resources res;
    
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

    	Window window = getWindow();
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFormat(PixelFormat.RGBA_8888);
		face = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
		prefs = getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE);
		// Read once here; stored weights are in kilograms and are scaled by 2.205 for display when
		// this is "lbs".
		wUnit = prefs.getString("w_unit", "kg");
		
        weightView = new WeightView(this); 
        setContentView(R.layout.weight_view);
        layout = (RelativeLayout)findViewById(R.id.layout_weight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(weightView, params);
        
		doneButton = new Button(this);
		doneButton.setText(getResources().getString(R.string.done));
		doneButton.setOnClickListener(this);
	    params = new RelativeLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(doneButton, params); 
		
		math = new Mathematic();
		thisActivity = this;
		res = getResources();
    }
	
	public void onResume()
	{    
		adsRemoved = false;
		// Ads count as removed only when the "both_purchased" preference is set.
		bothPurchased = prefs.getBoolean("both_purchased", false);
		if(bothPurchased)
    		adsRemoved = true;
		
    	activity = getIntent().getIntExtra("activity", 0);
    	rated = prefs.getBoolean("rated", false);
    	myAdsClick = prefs.getBoolean("my_ads_click", false);
    	int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
    	// The theme is built on the first resume and only re-applied on later ones.
    	if(theme == null)
    		theme = new ColorTheme(this, clrTheme);
    	else
    		theme.setTheme(this, clrTheme);
		doneButton.setBackgroundColor(theme.lightColor);
    	
    	
		weightAdapter = new DataAdapter(this); 
		weight = weightAdapter.getLastWeight();
		gAdapter = new GDA(this);
		goal = gAdapter.getLastWeight();
		Weight w = weightAdapter.getFirstWeight();
		looseWeight = true;
		
		// Example: goal 70 and first weight 80 give 70 < 80, so looseWeight stays true; a goal of
		// 85 makes it false.
		if(goal != null && w != null && !(goal.getWeight() < w.value))
			looseWeight = false;
		else
			looseWeight = true;
		
		// The branches choose the starting value and date by launching mode; a mode whose data
		// store is empty falls through to the default branch.
		if(activity == Constants.HISTORY_ACTIVITY && weightAdapter.isCreated(Constants.WEIGHT))
		{
			// -1 means no entry was selected, so weight and date keep the values from
			// getLastWeight, as they do when the entry is gone.
			int position = prefs.getInt("position", -1);
			if(position != -1 && weightAdapter.getWeight(position) != null)
			{
				weight = weightAdapter.getWeight(position);
			}
			currentWeight = weight.value;
			date = weight.date;
			strDate = MyDate.convertDate(date);
		}
		else if(activity == Constants.GOALS_ACTIVITY && gAdapter.isCreated())
		{
			// Goal mode keeps the goal's date but shows no date text; onMeasure turns the empty
			// string into a space for the date button.
			currentWeight = goal.getWeight();
			date = goal.getDate();
			strDate = "";
		}
		else if(activity == Constants.MENU_ACTIVITY && weightAdapter.isCreated(Constants.WEIGHT))
		{
			// A new entry starts from the last stored weight, dated now.
			currentWeight = weight.value;
			strDate = MyDate.getNowDate();
			Calendar cal = Calendar.getInstance();
			date = cal.getTimeInMillis();
		}
		else if(activity == Constants.PERSON_ACTIVITY && weightAdapter.isCreated(Constants.WEIGHT))
		{
			currentWeight = weight.value;
			strDate = MyDate.getNowDate();
			Calendar cal = Calendar.getInstance();
			date = cal.getTimeInMillis();
		}
		else
		{
			// Nothing stored yet: the dial starts at 80 kg, dated now.
			currentWeight = 80.0F;
			strDate = MyDate.getNowDate();
			Calendar cal = Calendar.getInstance();
			date = cal.getTimeInMillis();
		}
		
    	// Example: 80 kg shows as 80 × 2.205 = 176.4 lbs.
    	if(wUnit.equalsIgnoreCase("lbs"))
    		currentWeight = currentWeight*2.205F;
    	
    	// Snapshot of the opening value, compared later with lastWeight to choose the rating or
    	// ads path.
    	previosWeight = currentWeight;
    	
    	float weis[] = weightAdapter.getWeights(DataAdapter.DESC);
    	if(weis.length > 0)
    	{
	   	    // Taken over the whole array getWeights returns, then converted to the display unit
	   	    // like currentWeight.
	   	    minWeight = math.roundPlus(math.min(weis), 1);
	   	    if(wUnit.equalsIgnoreCase("lbs"))
	   	    	minWeight = minWeight*2.205F;
    	}
    	else
    		minWeight = 0.0F;
    	
    	super.onResume();
	}

    public void onBackPressed()
    {
    	finish();
    	super.onBackPressed();
    }

    public void onDestroy()
    {
    	weightView = null;
    	super.onDestroy();
    }
    
	public void onClick(View v) 
	{
		Button clickedButton = (Button)v;
		   if(clickedButton.getId() == doneButton.getId())
		   {
			   	// scales exists only after WeightView's first onMeasure; its value is in the
			   	// display unit, so lbs is converted back, e.g. 176.4 / 2.205 = 80.0 before
			   	// roundPlus.
			   	currentWeight = scales.getValue();
			   	if(wUnit.equalsIgnoreCase("lbs"))
		    		currentWeight = math.roundPlus(currentWeight/2.205F, 1);
		
			   	// Created here, sized from the last measure, but only setWeight's menu branch
			   	// opens it; that branch relies on rw being non-null.
			   	rw = new ResultWindow(this, width, height);
				weightView.setWeight(activity, currentWeight, date);
		   }
	}
	    
	/**
	 * Shared between the activity and WeightView: rw covers the dial once opened, and scales is
	 * rebuilt on each measure.
	 */
	ResultWindow rw;
	Scales scales;
    /**
     * Custom view that draws the dial and numpad, turns touches into needle movement and performs
     * the save for the chosen mode.
     */
    private class WeightView extends View
    {
    	Paint paint;
    	/**
    	 * angle is the needle position, 90 minus the weight, clamped from 90 (weight 0) down to
    	 * -250 (weight 340); angleSpeed is the fling speed that decays on each frame.
    	 */
    	float angle, angleSpeed;
    	/**
    	 * Last drag distance in pixels; its sign also gives the direction of a fling.
    	 */
    	int deltaX; 
    	float xDown;
    	float xMove;
        float velocity_x;
        int clickedButton;
        String strWU;

        /**
         * setAngle asks the next onDraw to jump the needle to newAngle, the value entered on the
         * numpad.
         */
        boolean setAngle;
        float newAngle, deltaAngle;      
        
        DatePickerDialog.OnDateSetListener myCallBack = new DatePickerDialog.OnDateSetListener()
        {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
            	Calendar c = Calendar.getInstance();
            	// Calendar.getInstance keeps the current time of day; only year, month and day are
            	// replaced.
            	c.set(year, monthOfYear, dayOfMonth);
            	strDate = MyDate.convertDate(c.getTimeInMillis());
            	date = c.getTimeInMillis();
    			System.out.println("date="+date);
        		// The button text is updated directly, since the button is only rebuilt from
        		// strDate in onMeasure.
        		scales.butDate.setText(strDate);
        		dateChanged = true;
        		invalidate();
            }
      };     	
    	
        public WeightView(Context context) 
        {
            super(context);
            angleSpeed = 0.0F;
            deltaX = 0;
            velocity_x = 0.0F;
            clickedButton = 0;
            setAngle = false;
            newAngle = 0.0F;
            deltaAngle = 0.0F;        
        }
        
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    	{        	        	            
        	// Runs on every measure and recreates Scales and Numpad each time, resetting the
        	// needle from currentWeight, so it depends on the fields onResume filled.
        	height = MeasureSpec.getSize(heightMeasureSpec);
        	width = MeasureSpec.getSize(widthMeasureSpec);
        	        	
        	setMeasuredDimension(width, height);
        	
	        scales = new Scales(face, 
	        					(int)getResources().getDimension(R.dimen.digit), 
	        					(int)getResources().getDimension(R.dimen.value),
	        					width,
	        					height);
	        scales.setButtons(getContext(), theme.lightColor, Color.WHITE, R.raw.menuclick);
	        scales.setSkin(BitmapFactory.decodeResource(getResources(), R.drawable.scales_skin));
	        
	    	scales.setDate(strDate);
	    	int unColor = Color. WHITE;
	    	int prColor = theme.lightColor;
	    	int txtColor = theme.lightColor; 
			System.out.println("activity="+activity);
	        // Outside menu mode the picker never opens, and the date button is drawn in other
	        // colors.
	        if(activity != Constants.MENU_ACTIVITY)
	        {
		        unColor = 0x0a;
		    	prColor = Color.GREEN;
		    	txtColor = Color.BLACK;
	        }
	        
	        if(strDate.length() == 0)
	        	strDate = " ";
	        
	        scales.setDateButton(getContext(), strDate, txtColor, face, unColor, prColor, R.raw.menuclick);
	        
	        scales.setValue(currentWeight);
	        scales.setValueColor(theme.titleBackColor);
	        // Example: 80 gives an angle of 90 − 80 = 10; 176.4 lbs gives −86.4.
	        angle = 90.0F - currentWeight;
	        angle = math.roundPlus(angle, 1);
	        paint = new Paint();
	        paint.setColor(Color.RED);
	        
	        // In portrait the numpad is 4/5 of the width by half the height, e.g. 1000×1600 gives
	        // 800×800; in landscape it is half the width by 9/10 of the height.
	        int xSize = width - (width/5);
	        int ySize = height/2;
	        if(width > height)
	        {
	        	xSize = width/2;
	        	ySize = height-(height/10);
	        }
	        
	        numpad = new Numpad(getBaseContext(), face, width/2, height/2, xSize, ySize, 1, 0, theme); 
	        numpad.setScreenSize(width, height);
	        dateChanged = false;
    	}

        protected void onDraw(Canvas canvas) 
        {
            super.onDraw(canvas);
            
            // An open result window replaces the whole dial drawing.
            if(rw != null)
            {
            	System.out.println("rw.closed OnDraw="+rw.isClosed());
            	if(!rw.isClosed())
            	{
		            rw.Draw(canvas);
		            return;
            	}
            }
            paint.setTextSize(40.0f);
            canvas.drawARGB (255, 200, 200, 200);
            
            // Fling: each frame moves the needle by deltaX × 0.01 × angleSpeed and lowers the
            // speed by 0.1, redrawing until the speed runs out; e.g. deltaX 100 and speed 0.5 give
            // steps of roughly 0.5, 0.4, 0.3, 0.2, 0.1.
            if(angleSpeed > 0.0F && !setAngle)
            {
    			angle += deltaX*0.01F*angleSpeed;
    			angleSpeed -= 0.1F;
    			if(angle > 90.0F)
    				angle = 90.0F;
    			if(angle < -250)
    				angle = -250;
    			invalidate();
            }
            else if(setAngle) 
            {
            	// A numpad entry overrides any fling in progress.
            	angle = newAngle;
            	setAngle = false;
            	invalidate();
            }
            else
            	angleSpeed = 0.0F;
            
            angle = math.roundPlus(angle, 1);
            
            scales.setAngle(angle);
            scales.Draw(canvas);         
            numpad.Show(canvas);           
        }
      
        public boolean onTouchEvent(MotionEvent event) 
        {
    	    
    	    int eventaction = event.getAction(); 
    	    
    	    // получаем координаты нажатия
    	    float X = event.getX(); 
    	    float Y = event.getY();
    	    
    	    switch (eventaction ) 
    	    {
	    	    case MotionEvent.ACTION_DOWN: //touch
	    	    		// A new tracker for each press; it is recycled on up or cancel.
	    	    		velocity = VelocityTracker.obtain();
	    	    		xDown = event.getX();
	    	    		//is numpad opened
		    	    	if(numpad.isOpened)
		    	    	{
		    	    		if(numpad.okClicked(X, Y)) // ok
		    	    		{
		    	    			float value = numpad.getValue();
		    	    			// Values above 340 pin the needle at the -250 limit, and zero or
		    	    			// less puts it at 0.
		    	    			if(value > 0 && value <= 340)
		    	    				newAngle = 90.0F-value;
		    	    			else if(value > 340)
		    	    				newAngle = -250.0F;
		    	    			else
		    	    				newAngle = 90.0F;
		    	    			// The jump is applied by onDraw on the redraw requested below.
		    	    			setAngle = true;
		    	    		}
		    	    		else if(numpad.cancelClicked(X, Y)) // cancel
		    	    		{
		    	    		}
		    	    		else
		    	    		{
		    	    			// draw number
		    	    			numpad.setResult(X, Y);
		    	    		}
		    	    		invalidate();
			    	    	break;
		    	    	}
		    	    	
    	    			// The date press does not break, so the same press still reaches the
    	    			// checks below.
    	    			if(scales.butDate.Click(X, Y))
    	    			{
    	    				if(activity == Constants.MENU_ACTIVITY)
    	    				{
			    		    	Calendar c = Calendar.getInstance();
			    		    	c.setTimeInMillis(date);
			    		        int mYear = c.get(Calendar.YEAR);
			    		        int mMonth = c.get(Calendar.MONTH);
			    		        int mDay = c.get(Calendar.DAY_OF_MONTH);
		    					DatePickerDialog dialog = new DatePickerDialog(WeightActivity.this, 
		    																   myCallBack, mYear, mMonth, mDay);
		    					dialog.show();
		    					invalidate();
    	    				}
    	    			}
		    	    	
		    	    	//is valueRect clicked
		    	    	if(scales.valRect.Click(X, Y))
		    	    	{
		    	    		// Pressing the value area opens the numpad with a cleared entry.
		    	    		numpad.isOpened = true;
		    	    		numpad.setZeroResult();
			    	    	invalidate();
			    	    	break;
		    	    	}

		    	    	
		    	    	// Result window buttons only show as pressed here; their actions run on
		    	    	// ACTION_UP.
		    	    	if(rw != null)
	    	    		{
		    	    		if(!rw.isClosed())
		    	    		{
		    	    			if(rw.butOk.Click(event.getX(), event.getY()))
		    	    			{
		    	    				rw.butOk.Pick();
		    	    				break;
		    	    			}
		    	    			else if(rw.butShare.Click(event.getX(), event.getY()))
		    	    			{
		    	    				rw.butShare.Pick();
		    	    				break;
		    	    			}
		    	    		}
	    	    		}
		    	    	
	    	    		// Any other press goes to the dial's own buttons, and the returned id is
	    	    		// kept in clickedButton.
	    	    		clickedButton = scales.buttonClick(event.getX(), event.getY());
			    	    angle = math.roundPlus(angle, 1);
    	    		break;
    	    	case MotionEvent.ACTION_MOVE: //move
    	    		if(velocity != null)
	    	    	{
    	    			xMove = event.getX();
		    	    	velocity.addMovement(event);
		    	    	deltaX = (int)(xMove - xDown);
		    	    	// Drags shorter than 50 pixels are ignored; a longer one moves the needle
		    	    	// by deltaX × 0.001, e.g. 60 px gives 0.06, then xDown is reset so the
		    	    	// next step is measured from here.
		    	    	if(Math.abs(deltaX) >= 50)
		    	    	{
			    			angle+=deltaX*0.001f;
			    			angle = math.roundPlus(angle, 1);
			    			if(angle > 90.0F)
			    				angle = 90.0F;
			    			if(angle < -250)
			    				angle = -250;
			    			xDown = event.getX();
		    	    		invalidate();
		    	    	}
	    	    	}
    	    		break;
		        case MotionEvent.ACTION_UP: // touch off
		        		
		        	if(rw != null)
		    		{
		    			if(!rw.isClosed())
		    	    	{
		    	    		if(rw.butOk.Click(event.getX(), event.getY()))
		    	    		{
		    	    			rw.butOk.unPick();
		    	    			System.out.println("rw.closed ACTION_UP="+rw.isClosed());
		    	    			rw.Close();
		    	    			// A loss against the opening value may ask for a rating, a gain
		    	    			// may open MyAdsActivity, and either way this screen finishes;
		    	    			// lastWeight is set by setWeight before the window opens.
		    	    			if(!rated && lastWeight < previosWeight)
		    	    				Dialogs.RateDialog(thisActivity, res.getString(R.string.rate_title), res.getString(R.string.rate_message));
		    	    		    else if(!myAdsClick && !adsRemoved && lastWeight > previosWeight)
		    	    		    {
										Intent appsIntent = new Intent(WeightActivity.this,
																	   MyAdsActivity.class);
										startActivity(appsIntent); 
										finish();
		    	    		    }
		    	    			else
		    	    				finish();
		    	    			break;
		    	    		}
		    	    		else if(rw.butShare.Click(event.getX(), event.getY()))
		    	    		{
		    	    			rw.butShare.unPick();
		    	    			shareResult();
		    	    			break;
		    	    		}
		    	    	}
		    		}
		        	if(velocity != null)
			    	{
				        velocity.addMovement(event);
				        // Velocity is in pixels per second, divided by 3 and then by 1000, so 3000
				        // px/s gives an angleSpeed of 1.0; the fling itself runs in onDraw.
				        velocity.computeCurrentVelocity(1000);
				        velocity_x = velocity.getXVelocity() / 3;
				        angleSpeed = Math.abs(velocity_x/1000.0f);	        
				        velocity.recycle();
				        velocity = null;
			    	}
		            break;
		        case MotionEvent.ACTION_CANCEL: // touch cancelled
		            if(velocity != null)
		            	velocity.recycle();
		            velocity = null;
		            break;
    	    }
    	    // Returning true keeps the rest of the gesture coming to this view.
    	    return true; 
    	}
        /**
         * Set once the entry has been saved; in menu mode it stops a second save from adding
         * another entry.
         */
        boolean close = false; 
        public void setWeight(int actionType, float newWeight, long dateMillis)
        {
        	Weight w;
        	Long now;
        	// Person mode: a stored entry on the same day opens the replace dialog; otherwise the
        	// weight loaded in onResume is overwritten with the new value and date.
        	if(actionType == Constants.PERSON_ACTIVITY && weightAdapter.isCreated(Constants.WEIGHT))
        	{
        		long prevDate = MyDate.getPrevDate(dateMillis);
        		long nextDate = MyDate.getNextDate(dateMillis);
        		Object o = weightAdapter.getOneDayObject(Constants.WEIGHT, prevDate, nextDate);
        		w = (Weight)o;
				if(MyDate.alreadyExist(dateMillis, w.date))
				{
					Dialogs.showReplaceDialog(WeightActivity.this, 0, w, newWeight); 
				}
				else
				{
		    		weight.value = newWeight;
		    		weight.date = dateMillis;
		    		weightAdapter.updateWeight(weight);
		    		close = true;
		    		finish();
				}
        	}
        	else if(actionType == Constants.GOALS_ACTIVITY)
        	{
        		// Goal mode updates the newest goal or adds one dated dateMillis; currentWeight
        		// equals newWeight here, as onClick passes it.
        		if(gAdapter.isCreated()) // update
        		{
            		goal = gAdapter.getLastWeight();
            		goal.setWeight(newWeight);
            		gAdapter.updateWeight(goal);
        		}
        		else // add
        		{
            		goal = new Goals();
        			gAdapter.addWeight(new Goals(dateMillis, math.roundPlus(currentWeight, 1)));
        		}
        		
        		close = true;
        		finish();
        	}
        	else if(actionType == Constants.HISTORY_ACTIVITY && weightAdapter.isCreated(Constants.WEIGHT))
        	{
        		// History mode overwrites the entry at the saved list position; when that entry is
        		// gone nothing is written but the screen still closes.
        		int position = prefs.getInt("position", -1);
        		if(position != -1 && weightAdapter.getWeight(position) != null)
        		{
            		weight = weightAdapter.getWeight(position);
            		weight.value = newWeight;
            		weight.date = dateMillis;
            		weightAdapter.updateWeight(weight);
        		}
        		
        		close = true;
        		finish();
        	}

        	else if(actionType == Constants.MENU_ACTIVITY && weightAdapter.isCreated(Constants.WEIGHT))
        	{
        		// Same lookup as person mode, but the range passed starts 100 ms later.
        		long prevDate = MyDate.getPrevDate(dateMillis);
        		long nextDate = MyDate.getNextDate(dateMillis);
        		Object o = weightAdapter.getOneDayObject(Constants.WEIGHT, prevDate+100, nextDate);
        		w = (Weight)o;
				if(MyDate.alreadyExist(dateMillis, w.date))
				{
					Dialogs.showReplaceDialog(WeightActivity.this, 0, w, newWeight); 
				}
				else if(!close)
				{
					// A new entry, added only while close is still false.
					weight = new Weight();
					weight.value = math.roundPlus(currentWeight, 1);
					weight.date = dateMillis;
					weightAdapter.addWeight(weight);
					close = true;
					// With no earlier weights there is nothing to compare, so no result window is
					// shown.
					if(minWeight != 0.0F)
					{
	                	// lastWeight and strWU are in the display unit, as is previosWeight, so
	                	// the window compares like with like.
	                	lastWeight = scales.getValue();
	                	
			    		strWU = getResources().getString(R.string.unit_kg);
			    		if(wUnit.equalsIgnoreCase("lbs"))
			    			strWU = getResources().getString(R.string.unit_lbs);
			    		
					    // Only a user aiming to lose weight sees the result window; the Done
					    // button is hidden so it cannot save again.
					    if(looseWeight)
					    {
				    		doneButton.setVisibility(View.GONE);
				    	   	rw.setData(getApplicationContext(), lastWeight, previosWeight, minWeight, strWU);
				    	   	rw.Open();
				    	   	System.out.println("rw.closed= "+rw.isClosed());
				    	   	invalidate();
					    }
					    else if(rw.isClosed())
					    {
							finish();
					    }
					}
				}
        	}
        	else
        	{
        		// First entry: the same value is stored as a weight dated dateMillis and as a goal
        		// dated now.
        		weight = new Weight();
        		now = System.currentTimeMillis();
        		weightAdapter.addWeight(new Weight(dateMillis, math.roundPlus(currentWeight, 1)));
        		goal = new Goals();
        		gAdapter.addWeight(new Goals(now, math.roundPlus(currentWeight, 1)));
        		close = true;
        		finish();
        	}
        }
        
    	private void shareResult()
    	{
    		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    		shareIntent.setType("text/plain");
    		PDA pAdapter = new PDA(getContext());
    		// The person selected with 1 supplies the gender used to pick the message.
    		Person pr = pAdapter.select(1);
    		String gender = pr.getGender();
    		String strMessage = getResources().getString(R.string.share_female_message);
    		// Any combination not listed keeps the female share text; the final text is the
    		// message followed by rw.value and strWU, which setWeight set before the window
    		// opened.
    		if(gender.equalsIgnoreCase("male") && rw.what == ResultWindow.LOSE_WEIGHT)
        		strMessage = getResources().getString(R.string.share_male_message);
    		else if(gender.equalsIgnoreCase("female") && rw.what == ResultWindow.LOSE_WEIGHT)
    			strMessage = getResources().getString(R.string.share_female_message);
    		else if(gender.equalsIgnoreCase("male") && rw.what == ResultWindow.NEW_RECORD)
        		strMessage = getResources().getString(R.string.record_male_message);
    		else if(gender.equalsIgnoreCase("female") && rw.what == ResultWindow.NEW_RECORD)
    			strMessage = getResources().getString(R.string.record_female_message);
    		
    		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "WEIGHT CONTROL");
    		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, strMessage+rw.value+strWU);
    		startActivity(Intent.createChooser(shareIntent, "Share via"));
    	}    	
   }   
}
