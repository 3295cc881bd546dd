/*
 * Shows weight statistics built from the stored weight readings. onCreate loads every reading from
 * DataAdapter and treats index 0 as the current weight and the last index as the starting weight.
 * It fills two tables: one with current, start, goal, remaining, maximum and minimum values, and
 * one with the change since the previous reading and over this week, month, year and all time.
 * Period changes come from getProgress, which queries the adapter again for a date window and sums
 * consecutive differences through getWeightsProgress. onResume reads purchase flags and the color
 * theme from shared preferences and repaints the title and striped rows, and onBackPressed uses
 * those flags to decide whether to open the ads screen.
 */
package com.landalin.weightcontrol;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.landalin.data.Goals;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.Constants;
import com.landalin.utils.DataAdapter;
import com.landalin.utils.GDA;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class StatisticActivity extends Activity implements OnClickListener {
    
	/**
	 * Database access for weight readings, created in onCreate and reused by every getProgress
	 * call.
	 */
	DataAdapter wAdapter;
	/**
	 * Created lazily in onCreate; it supplies the latest goal record when isCreated reports that
	 * one exists.
	 */
	GDA gAdapter;
	
	/**
	 * Opened in onCreate and read again in onResume, so onResume relies on onCreate having run
	 * first.
	 */
	SharedPreferences prefs = null;
	/**
	 * Purchase and ads flags loaded in onResume; onBackPressed reads myAdsClick and adsRemoved to
	 * decide whether to show the ads screen.
	 */
	boolean myAdsClick;
	boolean proUnlocked;
	boolean adsRemoved;
	boolean bothPurchased;
    /**
     * Raw unit preference; only a case-insensitive "lbs" switches the display to pounds, and any
     * other value keeps kg.
     */
    String wUnit;
    /**
     * Localized unit suffix appended to every displayed value.
     */
    String strWU;
    float[] wProgress;
    
    Typeface txt_face;
    Typeface title_face;
    Typeface sub_title_face;
    
    /**
     * Kept as a field because onResume recolors it; onCreate also declares a local of the same
     * name for the same view.
     */
    TextView title;
    
	Goals goals;
	Mathematic math = new Mathematic();
	ColorTheme theme;
	/**
	 * Comes from the latest goal record, or is 0 when no goal is stored, in which case the to-goal
	 * value equals the current weight.
	 */
	float goalWeight;
	
    /**
     * Returns each reading minus the next one, and the last slot stays 0 because it has no
     * successor. For {80, 81, 83} the result is {-1, -2, 0}, whose sum -3 equals first minus last,
     * so summing gives the net change across the array. An empty array yields an empty result.
     */
    private float[] getWeightsProgress(float[] weights){
    	
    	float[] wp = new float[weights.length];

    	for (int i=0; i<weights.length-1; i++) wp[i] = weights[i] - weights[i+1];
    	
        return wp;
    }
    

	@Override
	protected void onCreate(Bundle savedInstanceState) { 		
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();

		// Android requires the no-title feature to be requested before setContentView below; the
		// fullscreen flag also hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		window.setFormat(PixelFormat.RGBA_8888);
		
		prefs =  getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE);
		wUnit = prefs.getString("w_unit", "kg");
		strWU = getResources().getString(R.string.unit_kg);
		if (wUnit.equalsIgnoreCase("lbs"))  strWU = getResources().getString(R.string.unit_lbs);
		setContentView(R.layout.statistic);
		
		title = (TextView) findViewById(R.id.statisticTitle);
		title.setText(getResources().getString(R.string.statistic_title));
	
		title_face = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
		
		sub_title_face = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
		txt_face = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
		
		wAdapter = new DataAdapter (this);
		//get weight values (any count)
		float[] w = wAdapter.getValues(Constants.WEIGHT,DataAdapter.DESC);
		

		// With no readings there is nothing to show, so a toast explains why and the activity
		// closes; the else branch relies on at least one reading being present for w[0].
		if (w.length == 0 || w == null){
			Toast.makeText(this,	getResources().getString(R.string.no_weight), Toast.LENGTH_SHORT).show();
			finish();
		}else{

			if (gAdapter == null) gAdapter = new GDA(this);
			// When no goal record exists, a Goals object with every measure set to 0 is used, so
			// the goal shows 0 and to-goal equals the current weight.
			if (gAdapter.isCreated()){
				goals = gAdapter.getLastWeight();
				goalWeight = goals.getWeight();
			}else{
				goals = new Goals();
				goals.setWeight(0);
				goals.setWaist(0);
				goals.setHips(0);
				goals.setBust(0);
				goals.setNeck(0);
				goalWeight = 0;	
			}
			// Current is the first reading and start is the last one, given the descending order
			// requested above. To-goal is current minus goal, so 82.3 with a goal of 75 gives 7.3,
			// and a weight under the goal gives a negative number.
			String currentWeightStr = Float.toString(math.roundPlus(w[0],1));
			String startWeightStr = Float.toString(math.roundPlus(w[w.length-1],1));
			String goalWeightStr = Float.toString(goalWeight);
			String toGoalStr = Float.toString(math.roundPlus(w[0] - goalWeight,1));	
			String maxWeightStr = Float.toString(math.roundPlus(math.max(w),1));	
			String minWeightStr = Float.toString(math.roundPlus(math.min(w),1));	
			
			// In pounds mode every string is rebuilt through math.kgToLb, which returns the text
			// shown; goalWeight goes in without roundPlus, as in the kg branch.
			if (wUnit.equalsIgnoreCase("lbs"))	{
				currentWeightStr = math.kgToLb(math.roundPlus(w[0],1));
				startWeightStr = math.kgToLb(math.roundPlus(w[w.length-1],1));
				goalWeightStr = math.kgToLb(goalWeight);
				toGoalStr = math.kgToLb(math.roundPlus(w[0] - goalWeight,1));	
				maxWeightStr = math.kgToLb(math.roundPlus(math.max(w),1));	
				minWeightStr = math.kgToLb(math.roundPlus(math.min(w),1));	
			}
	
			TextView title = (TextView)findViewById(R.id.statisticTitle);
			title.setTypeface(title_face,Typeface.BOLD);

			TextView w_title = (TextView)findViewById(R.id.titWeight);
			w_title.setTypeface(sub_title_face,Typeface.BOLD);
			
			TextView p_title = (TextView)findViewById(R.id.titProgress);
			p_title.setTypeface(sub_title_face,Typeface.BOLD);
			
			//Current Weight
			TextView currentWeightLable = (TextView)findViewById(R.id.currentWeight);
			currentWeightLable.setTypeface(txt_face);
			TextView currentWeightTxt = (TextView)findViewById(R.id.currentWeightVal);
			currentWeightTxt.setText(currentWeightStr+strWU);
			currentWeightTxt.setTypeface(txt_face,Typeface.BOLD);
			
			//Starting Weight 
			TextView startingWeightLable = (TextView)findViewById(R.id.startingWeight);
			startingWeightLable.setTypeface(txt_face);
			TextView startWeightTxt = (TextView)findViewById(R.id.startingWeightVal);
			startWeightTxt.setText(startWeightStr+strWU);
			startWeightTxt.setTypeface(txt_face,Typeface.BOLD);
		    
		    //Goal Weight 
		    TextView goalWeightLable = (TextView)findViewById(R.id.goalWeight);
		    goalWeightLable.setTypeface(txt_face);
		    TextView goalWeightTxt = (TextView)findViewById(R.id.goalWeightVal);
		    goalWeightTxt.setText(goalWeightStr+strWU);
		    goalWeightTxt.setTypeface(txt_face,Typeface.BOLD);
	        
		    //To Goal
		    TextView toGoalLable = (TextView)findViewById(R.id.toGoal);
		    toGoalLable.setTypeface(txt_face);
		    TextView toGoalTxt = (TextView)findViewById(R.id.toGoalVal);
		    toGoalTxt.setText(toGoalStr+strWU);
		    toGoalTxt.setTypeface(txt_face,Typeface.BOLD);
			
			//Max 
			TextView maxWeightLable = (TextView)findViewById(R.id.maxWeight);
			maxWeightLable.setTypeface(txt_face);
			TextView maxWeightTxt = (TextView)findViewById(R.id.maxWeightVal);
			maxWeightTxt.setText(maxWeightStr+strWU);
			maxWeightTxt.setTypeface(txt_face,Typeface.BOLD);
			
			//Min 
			TextView minWeightLable = (TextView)findViewById(R.id.minWeight);
			minWeightLable.setTypeface(txt_face);
			TextView minWeightTxt = (TextView)findViewById(R.id.minWeightVal);
			minWeightTxt.setText(minWeightStr+strWU);
			minWeightTxt.setTypeface(txt_face,Typeface.BOLD);
		    
			
			String previosWeightStr;
			// A single reading has no predecessor, so the change since the previous entry is shown
			// as 0.0.
			if (w.length == 1 ) previosWeightStr = "0.0";
			else previosWeightStr = Float.toString(math.roundPlus(w[0] - w[1],1));	
			// Each getProgress call queries the adapter again; the argument is a Calendar field or
			// Constants.ALL_TIME.
			String weekProgressStr = Float.toString(math.roundPlus(getProgress(Calendar.DAY_OF_WEEK),1));	
			String monthProgressStr = Float.toString(math.roundPlus(getProgress(Calendar.DAY_OF_MONTH),1));	
			String yearProgressStr = Float.toString(math.roundPlus(getProgress(Calendar.DAY_OF_YEAR),1));	
			String allProgressStr = Float.toString(math.roundPlus(getProgress(Constants.ALL_TIME),1));	
				
			if (wUnit.equalsIgnoreCase("lbs"))	{
				if (w.length == 1 ) previosWeightStr = "0.0";
				else previosWeightStr = math.kgToLb(math.roundPlus(w[0] - w[1],1));	
				// The pounds branch calls getProgress again for each period instead of reusing the
				// values computed above.
				weekProgressStr = math.kgToLb(math.roundPlus(getProgress(Calendar.DAY_OF_WEEK),1));	
				monthProgressStr = math.kgToLb(math.roundPlus(getProgress(Calendar.DAY_OF_MONTH),1));	
				yearProgressStr = math.kgToLb(math.roundPlus(getProgress(Calendar.DAY_OF_YEAR),1));	
				allProgressStr = math.kgToLb(math.roundPlus(getProgress(Constants.ALL_TIME),1));	
			}
			
			//Previos Weight 
			TextView previosWeightLable = (TextView)findViewById(R.id.previosTime);
			previosWeightLable.setTypeface(txt_face);
			TextView previosWeightTxt = (TextView)findViewById(R.id.previosTimeVal);
			previosWeightTxt.setText(previosWeightStr+strWU);
			previosWeightTxt.setTypeface(txt_face,Typeface.BOLD);
			   
			//Week Progress
			TextView weekProgressLable = (TextView)findViewById(R.id.thisWeek);
			weekProgressLable.setTypeface(txt_face);
			TextView weekProgressTxt = (TextView)findViewById(R.id.thisWeekVal);
			weekProgressTxt.setText(weekProgressStr+strWU);
			weekProgressTxt.setTypeface(txt_face,Typeface.BOLD);
		    
		    //Month Progress 
			TextView monthProgressLable = (TextView)findViewById(R.id.thisMonth);
			monthProgressLable.setTypeface(txt_face);
			TextView monthProgressTxt = (TextView)findViewById(R.id.thisMonthVal);
			monthProgressTxt.setText(monthProgressStr+strWU);
			monthProgressTxt.setTypeface(txt_face,Typeface.BOLD);
		    
		    //Year's Progress
			TextView yearProgressLable = (TextView)findViewById(R.id.oneYear);
			yearProgressLable.setTypeface(txt_face);
			TextView yearProgressTxt = (TextView)findViewById(R.id.oneYearVal);
			yearProgressTxt.setText(yearProgressStr+strWU);
			yearProgressTxt.setTypeface(txt_face,Typeface.BOLD);
			
		    //All Time Progress
			TextView allProgressLable = (TextView)findViewById(R.id.allTime);
			allProgressLable.setTypeface(txt_face);
			TextView allProgressTxt = (TextView)findViewById(R.id.allTimeVal);
			allProgressTxt.setText(allProgressStr+strWU);
			allProgressTxt.setTypeface(txt_face,Typeface.BOLD);
		}
	} 
	
	/**
	 * Returns the current date formatted in the device locale's long date style; only the
	 * DateFormat result is returned.
	 */
	public String getNowDate(){
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		cal.setTime(date);
		cal.getTime().toLocaleString();
		
		String dateString = DateFormat.getDateInstance(DateFormat.LONG).format(date);		
		
		return dateString;
	}
	
	//period -> 4 (all time), DAY_OF_MONTH(5), DAY_OF_YEAR(6), DAY_OF_WEEK(7)
	private float getProgress(int period ){

		// Reloads all readings on each call; with exactly one reading the result stays 0 because
		// there is no change to sum.
		float[] weights = wAdapter.getValues(Constants.WEIGHT,DataAdapter.DESC);
        float[] wpr = getWeightsProgress(weights);
        float wkPr = 0;

		if ( weights.length != 1)
		{
			// Over all time the differences telescope to newest minus oldest, so readings 80, 81,
			// 83 give -3.
			if (period == Constants.ALL_TIME) for (int i = 0; i<wpr.length; i++ ) wkPr += wpr[i];
			else {
				Calendar cal = Calendar.getInstance();

				System.out.println("Start of the next week:   " + cal.getTime());
				Long currentDate = cal.getTimeInMillis();
				
				// Truncates now to midnight, then sets the period field to its first value. That
				// is day 1 for a month or year and the locale's first day of the week for a week,
				// so a month window starts at midnight on the 1st.
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.clear(Calendar.MINUTE);
				cal.clear(Calendar.SECOND);
				cal.clear(Calendar.MILLISECOND);
				int d = 1;
				if (period == Calendar.DAY_OF_WEEK) d = cal.getFirstDayOfWeek();  
				cal.set(period, d);
				long startDate = cal.getTimeInMillis();
				
				// Only readings from the window start up to now are summed, so the result is the
				// newest minus the oldest reading in the window, and 0 when the window holds fewer
				// than two readings.
				weights = wAdapter.getValues(Constants.WEIGHT,startDate, currentDate.longValue(), DataAdapter.DESC);
				wpr = getWeightsProgress(weights);
				for (int i = 0; i<wpr.length; i++ ) wkPr += wpr[i];
			}
		}
        return wkPr;
    }
	
	
	@Override
	public void onResume (){
		
		// Rereading on every resume picks up purchases recorded while this screen was in the
		// background.
		myAdsClick = prefs.getBoolean("my_ads_click", false);
		
		proUnlocked = prefs.getBoolean("pro_upgraded", false);
		
		bothPurchased = prefs.getBoolean("both_purchased", false);
		
		adsRemoved = prefs.getBoolean("ads_removed", false);
		
		// Owning both purchases sets the other two flags regardless of their stored values.
		if (bothPurchased)
		{
			adsRemoved = true;
			proUnlocked = true;
		}
		
		int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
		// The theme object is created once and later updated in place from the current preference.
		if (theme == null) theme = new ColorTheme (this, clrTheme);
		else theme.setTheme (this, clrTheme);
		
		title.setBackgroundColor(theme.titleBackColor);
		title.setTextColor(theme.titleTxtColor);
		title.setText(getResources().getString(R.string.statistic_title));
		

		// Rows 1, 3, 5 and 01, 03, 05 get the soft light color, which stripes both tables; the
		// other rows keep the layout's background.
		TableRow row1 = (TableRow) findViewById(R.id.tableRow1);
		row1.setBackgroundColor(theme.softLightColor);
		TableRow row3 = (TableRow) findViewById(R.id.tableRow3);
		row3.setBackgroundColor(theme.softLightColor);
		TableRow row5 = (TableRow) findViewById(R.id.tableRow5);
		row5.setBackgroundColor(theme.softLightColor);
		
		TableRow row01 = (TableRow) findViewById(R.id.tableRow01);
		row01.setBackgroundColor(theme.softLightColor);
		TableRow row03 = (TableRow) findViewById(R.id.tableRow03);
		row03.setBackgroundColor(theme.softLightColor);
		TableRow row05 = (TableRow) findViewById(R.id.tableRow05);
		row05.setBackgroundColor(theme.softLightColor);
		
		TextView titWeight = (TextView) findViewById(R.id.titWeight);
		titWeight.setBackgroundColor(theme.lightColor);
		TextView titProgress = (TextView) findViewById(R.id.titProgress);
		titProgress.setBackgroundColor(theme.lightColor);
		
		super.onResume();
		
	}
	
	@Override
	public void onBackPressed (){
		super.onBackPressed();
		
		
		// Uses the flags loaded in onResume. The default back handling above already finishes this
		// activity, and the ads screen is launched afterwards from it.
		if (!myAdsClick && !adsRemoved) 	{
			// Show the ads screen unless it was already clicked or ads were removed
			Intent appsIntent = new Intent(this, MyAdsActivity.class);
			startActivity(appsIntent);
		}
		
		finish();
	}


	@Override
	public void onClick(View v) {

		Button thisButton = (Button) v;
	}
}
