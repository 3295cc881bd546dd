/*
 * Shows the stored history of one body measurement at a time (weight, waist, hips or bust) in a
 * list, with each row's change from the next value and its distance to the saved goal. The
 * selected index in value drives everything: onClick sets it, and updateListView reads the units
 * and goal, queries DataAdapter and binds a CustomCursorAdapter. That adapter reads the activity's
 * shared fields (goalValue, vProgress, unit strings, typefaces) while binding, so updateListView
 * runs only after onCreate has set the fonts and wAdapter. Tapping or long-pressing a row opens a
 * context menu that either edits the row in WeightActivity or VolumeActivity, or deletes it and
 * rebuilds the list.
 */
package com.landalin.weightcontrol;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.landalin.data.Goals;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.Constants;
import com.landalin.utils.DataAdapter;
import com.landalin.utils.GDA;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@TargetApi(11)
public class HistoryActivity extends Activity implements View.OnClickListener, View.OnCreateContextMenuListener {
	 Button    weightButton;
	 Button    waistButton;
	 Button    hipsButton;
	 Button    bustButton;
	 Button    currentButton;
	 Button    previosButton;
	 ColorTheme theme;
	 TextView  title;
	 Typeface  tit_face;
	 Typeface  weight_face;
	 Typeface  goal_face;
	 Typeface  date_face;
	 boolean   proUnlocked;
	 boolean   adsRemoved;
	 boolean   bothPurchased;
	 SharedPreferences     prefs = null;
	 Mathematic math = new Mathematic();
	 DataAdapter wAdapter;
	 GDA gAdapter;
	 Goals goal;
	 int       value;
	 String    what;
	 float[]   vProgress;
	 String 	wUnit;
	 String 	lUnit;
	 String 	strWU;
	 String 	strLU;
	 float		goalValue;
	 int count;
	 int dataId;
	 
	 /**
	  * Compute progress for specific column
	  * @param col column index
	  * @return array of differences between each value and the next one
	  */
	 private float[] getProgress(int col) {
		 
		 // Values come back in DataAdapter.DESC order, and entry i becomes w[i] - w[i+1]. For
		 // example {70.5, 71.0, 72.0} gives {-0.5, -1.0, 0}. The last slot stays 0 because new
		 // float arrays are zero-filled, and an empty result gives an empty array. bindView
		 // indexes this array by cursor position, so getValues and getAll must list the same rows
		 // in the same order.
		 float[] w = wAdapter.getValues(col, DataAdapter.DESC);
		 float[] wp = new float[w.length];
		 for (int i = 0; i < w.length - 1; i++) {
			 wp[i] = w[i] -w[i+1];
		 }

		 return wp;
	 }
	 
	 /**
	  * Get Goal value from database for current controls
	  * @param val current control index
	  * @return value for specific control
	  */
	 private float getGoalValue(int val) {
		 float gv = 0;
		 // Re-reads the latest goal record itself rather than using the one the caller just
		 // loaded. Indexes 0 to 3 pick weight, waist, hips or bust. Any other index yields 0,
		 // which bindView shows as having no goal.
		 goal = gAdapter.getLastWeight();
			switch (val) {
			case 0:
				gv = goal.getWeight();
				break;
			case 1:
				gv = goal.getWaist();
				break;
			case 2:
				gv = goal.getHips();
				break;
			case 3:
				gv = goal.getBust();
				break;
			default:
				break;
			}		 
		 
		 return gv;
	 }
	 
	 private void updateListView(int val) {
		 
			// Stored unit codes default to "kg" and "sm". Only "lbs" and "inch", compared ignoring
			// case, switch the label strings.
			wUnit = prefs.getString("w_unit", "kg");
			strWU = getResources().getString(R.string.unit_kg);
			if (wUnit.equalsIgnoreCase("lbs")) {
				strWU = getResources().getString(R.string.unit_lbs);
			}
			
			lUnit = prefs.getString("l_unit", "sm");
			strLU = getResources().getString(R.string.unit_cm);
			if (lUnit.equalsIgnoreCase("inch")) {
				strLU = getResources().getString(R.string.unit_in);
			}			

			if (gAdapter == null)
				gAdapter = new GDA(this);
			
			// If the goal storage does not exist yet, an all-zero Goals and a goalValue of 0 are
			// used, so every row shows the no-goals text.
			if (gAdapter.isCreated()) {
				goal = gAdapter.getLastWeight();
				goalValue = getGoalValue(val);
			} else {
			    goal = new Goals ();
				goal.setWeight(0);
				goal.setWaist(0);
				goal.setHips(0);
				goal.setBust(0);
				goal.setNeck(0);
				goalValue = 0;
			}

			// The click listener below captures this cursor as final, so a tapped position is
			// looked up in the same rows the list shows.
			final Cursor c = wAdapter.getAll(val);
			
			vProgress = getProgress(val);
			
			String[] from = new String[] { DataAdapter.getColumnName(val), "date"};
			count = c.getCount();
			
			SimpleCursorAdapter adapter = new CustomCursorAdapter(getApplicationContext(), R.layout.history_item, c, from, 
							new int[] {R.id.weight, R.id.date}); 

			ListView lv = (ListView)findViewById(R.id.vList);
			// The list's previous cursor is done with once the new one is set.
			if (lv.getAdapter() != null) ((SimpleCursorAdapter) lv.getAdapter()).getCursor().close();
			lv.setAdapter(adapter);
			registerForContextMenu(lv);
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The row id in column 0 is stored in dataId before the menu opens, so a
					// choice from that menu has a row to act on even when it carries no adapter
					// menu info.
					view.setLongClickable(false);
					c.moveToPosition(position);
					dataId = c.getInt(0);
					
					openContextMenu(view);
					return;
				}}); 
	 }

	 /** Called when the activity is first created. */
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
		Window window = getWindow();
		// requestWindowFeature has to come before setContentView, which is called further down.
		requestWindowFeature( Window.FEATURE_NO_TITLE );   
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                 WindowManager.LayoutParams.FLAG_FULLSCREEN );   
		window.setFormat( PixelFormat.RGBA_8888 );          
		prefs = getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE);
		int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
		
		if (theme == null) 
			theme = new ColorTheme(this, clrTheme);
		else
			theme.setTheme(this, clrTheme);
		
		setContentView(R.layout.history_view);
		
		// While pro is not unlocked, the three locked tabs get the softer text colour.
		int txtColor = theme.titleBackColor;
		proUnlocked = prefs.getBoolean("pro_upgraded", false);
		if (!proUnlocked) {
			txtColor = theme.softLightColor;
		}

	    weightButton = (Button)findViewById(R.id.weightButton);
	    weightButton.setClickable(true);
	    weightButton.setOnClickListener(this);
	    weightButton.setBackgroundColor(theme.titleBackColor);
	    weightButton.setTextColor(theme.backColor);
	    
	    waistButton  = (Button)findViewById(R.id.waistButton);
	    waistButton.setClickable(true);
	    waistButton.setOnClickListener(this);
	    waistButton.setBackgroundColor(theme.backColor);
	    waistButton.setTextColor(txtColor);
	    
	    hipsButton   = (Button)findViewById(R.id.hipsButton);
	    hipsButton.setClickable(true);
	    hipsButton.setOnClickListener(this);
	    hipsButton.setBackgroundColor(theme.backColor);
	    hipsButton.setTextColor(txtColor);
	    
	    bustButton   = (Button)findViewById(R.id.bustButton);
	    bustButton.setClickable(true);
	    bustButton.setOnClickListener(this);
	    bustButton.setBackgroundColor(theme.backColor);
	    bustButton.setTextColor(txtColor);
	    
	    // Weight is the starting tab, so current and previous both point at it, matching value = 0
	    // below.
	    currentButton = weightButton;
	    previosButton = currentButton;
	    
	    title = (TextView)findViewById(R.id.titleView);
        tit_face = Typeface.createFromAsset(getAssets(),"fonts/AVA_NB.TTF");
        weight_face = Typeface.createFromAsset(getAssets(),"fonts/AVA_IBK.TTF");
        goal_face = Typeface.createFromAsset(getAssets(),"fonts/AVG45__C.TTF");
        date_face = Typeface.createFromAsset(getAssets(),"fonts/KBL.TTF");
        // wAdapter must exist before updateListView, which queries it straight away.
        wAdapter = new DataAdapter (this);    

        value = 0;
        
        updateListView(value);
	 }

	 /**
	  * Maps a control index to the editor that handles it: weight goes to WeightActivity and the
	  * body measurements, including neck, go to VolumeActivity. An unmatched index returns null.
	  * This is an overload taking an int, separate from Object.getClass().
	  */
	 private Class<?> getClass(int but) {
		 Class<?> cls = null;
		 switch (but) {
		 case Constants.WEIGHT:
			 cls = WeightActivity.class;
			 break;
		 case Constants.WAIST:
			 cls = VolumeActivity.class;
			 break;
		 case Constants.HIPS:
			 cls = VolumeActivity.class;
			 break;
		 case Constants.BUST:
			 cls =  VolumeActivity.class;
			 break;
		 case Constants.NECK:
			 cls =  VolumeActivity.class;
			 break;
		 default:
			 break;
		 }
		 return cls;
	 }
	 
	 /**
	  * When activity is resumed
	  */
	 @Override
	 public void onResume() {
	    // The purchase flags are re-read on every resume, so changes to the stored values take
	    // effect when returning to this screen. If both_purchased is set, it turns on both of the
	    // other flags.
	    proUnlocked = prefs.getBoolean("pro_upgraded",false);
	    adsRemoved = prefs.getBoolean("ads_removed",false);	  
	    bothPurchased = prefs.getBoolean("both_purchased",false);	  
	    
	    if (bothPurchased) {
	    	adsRemoved=true;
	    	proUnlocked=true;
	    }
	    
	    if (!adsRemoved) {
	       	AppBrain.init(this);	    	
	    }

	    // The list is rebuilt on each resume, so edits made in the editor screens show up here.
	    updateListView(value);
    
		int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
		
		if (theme == null) 
			theme = new ColorTheme(this, clrTheme);
		else
			theme.setTheme(this, clrTheme);
	   
	    title.setBackgroundColor(theme.titleBackColor);
	    title.setTextColor(theme.titleTxtColor);
	    title.setText(getResources().getString(R.string.history_button));
        title.setTypeface(tit_face);	    
	 
	    super.onResume();
	 }	 
	 
	 /**
	  * When Back button pressed
	  */
	 @Override 
	 public void onBackPressed() {    
	  finish();
	  super.onBackPressed();
	 }   	 
	
	/**
	 * When controls button clicked 
	 */
	public void onClick(View v) {
		Button clickedButton = (Button)v;
		
		// Buttons are matched by view id. A locked tab opens PurchaseMenuActivity and leaves
		// value, currentButton and previosButton unchanged.
		if (clickedButton.getId() == weightButton.getId()) {
			value = 0;
			previosButton = currentButton;
			currentButton = weightButton;
			weightButton.setBackgroundColor(Color.WHITE);
			weightButton.setTextColor(theme.backColor);
		}
		else
		if (clickedButton.getId() == waistButton.getId()) {
			if (proUnlocked) {
				value = 1;
				previosButton = currentButton;
				currentButton = waistButton;
			} else {
				Intent appsIntent = new Intent(this, PurchaseMenuActivity.class);	
				startActivity(appsIntent);
			}
		}
		else
		if (clickedButton.getId() == hipsButton.getId()) {
			if (proUnlocked) {
				value = 2;
				previosButton = currentButton;
				currentButton = hipsButton;
			} else {
				Intent appsIntent = new Intent(this, PurchaseMenuActivity.class);	
				startActivity(appsIntent);
			}
		}
		else
		if (clickedButton.getId() == bustButton.getId()) {
			if (proUnlocked) {
				value = 3;
				previosButton = currentButton;
				currentButton = bustButton;
			} else {
				Intent appsIntent = new Intent(this, PurchaseMenuActivity.class);	
				startActivity(appsIntent);
			}
		} else {
				Intent appsIntent = new Intent(this, PurchaseMenuActivity.class);	
				startActivity(appsIntent);
		}
		
		// The order of these calls matters. Reselecting the current tab makes previous and current
		// the same button; its white background is then overwritten by the title colour, so the
		// selected look wins.
		previosButton.setBackgroundColor(Color.WHITE);
		previosButton.setTextColor(theme.titleBackColor);
		currentButton.setBackgroundColor(theme.titleBackColor);
		currentButton.setTextColor(Color.WHITE);
		
		// The list is reloaded even when a locked tab changed nothing.
		updateListView(value);
	}
	 
   private String convertDate(long lDate) {	
	   
	   // Uses the FULL date style of the default locale and drops the time of day.
	   DateFormat f = DateFormat.getDateInstance(DateFormat.FULL);
	   return f.format(new Date(lDate));
   }
   
   /**
    * Formats the millisecond value directly with a fixed day/month/year pattern. hh is the 12-hour
    * clock and the pattern has no am/pm marker.
    */
   public static String getDate(long milliSeconds) {
	    final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS");

	    // Create a calendar object that will convert the date and time value in milliseconds to date. 
	    final Calendar calendar = Calendar.getInstance();

	    calendar.setTimeInMillis(milliSeconds);
	    return formatter.format(milliSeconds);
	}	   

 @Override
 public void onCreateContextMenu(ContextMenu menu, View v,
                                 ContextMenu.ContextMenuInfo menuInfo) {
     super.onCreateContextMenu(menu, v, menuInfo);
     MenuInflater inflater = getMenuInflater();
     // The same h_actions menu is shown for any view registered for context menus, which here is
     // the list.
     inflater.inflate(R.menu.h_actions, menu);	 	
 }
 
 @Override
 public boolean onContextItemSelected(MenuItem item) {
		 boolean result = true;
		 Intent appsIntent;
		 // For a long press, info.position locates the row in the list's current cursor. For a
		 // tap, dataId was already set by the click listener.
		 final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		 // A long press opens the menu with no tap before it, so the row comes from the menu info.
		 if (info != null) {
			 Cursor c = ((SimpleCursorAdapter) ((ListView) findViewById(R.id.vList)).getAdapter()).getCursor();
			 c.moveToPosition(info.position);
			 dataId = c.getInt(0);
		 }

		 switch (item.getItemId()) {
		 case R.id.edit_item:
			 // The edit path saves the row id and the source screen to preferences, each with its
			 // own commit. It also passes the source screen and the control index as extras. value
			 // picks both the target activity and the button extra.
			 prefs.edit().putInt("position", dataId).commit();
			 prefs.edit().putInt("activity", Constants.HISTORY_ACTIVITY).commit();
			 appsIntent = new Intent(this, getClass(value));
	    	 appsIntent.putExtra("activity", Constants.HISTORY_ACTIVITY);
	    	 appsIntent.putExtra("button", value);
	    	 startActivity(appsIntent);
			 break;
		 case R.id.delete_item: 
			 // Deletes by control index and row id, then rebuilds the list; updateListView closes
			 // the old cursor when it swaps adapters.
			 wAdapter.delete(value, dataId);
			 Toast.makeText(getApplicationContext(), getResources().getString(R.string.record_delete), 
					 Toast.LENGTH_SHORT).show();
			 updateListView(value);
			 break;
		 default:
			 // Items this menu does not handle fall back to the Activity default.
			 result = super.onContextItemSelected(item);
			 break;
		 }
		 return result;
 }

 /**
  * Binds each history row: value, full date, change from the next entry with a coloured arrow, and
  * distance to the goal. It draws on the activity's fields, so it must be rebuilt whenever value,
  * units or goal change.
  */
 class CustomCursorAdapter extends SimpleCursorAdapter {
		Context context;
		float     evenWeight=0;
		float     oddWeight=0;
		float     progress=0;
		private int layout;

		public CustomCursorAdapter(Context context, int layout, Cursor cursor, String[] from,
				int[] to) {
			super(context, layout, cursor, from, to);
			this.layout = layout;
			this.context = context;
		}

	    public void bindView(View view, Context context, Cursor cursor) {
	        ViewHolder holder = null;
	        // A new holder is built and tagged onto the row on every bind, whenever the view is
	        // non-null.
	        if (view != null) {
	            holder = new ViewHolder();
	            holder.weightView = (TextView) view.findViewById(R.id.weight);
	            holder.dateView = (TextView) view.findViewById(R.id.date);
	            holder.progressView = (TextView) view.findViewById(R.id.progress);
	            holder.goalView = (TextView) view.findViewById(R.id.goal);
	            holder.imgProgress = (ImageView)view.findViewById(R.id.arrowImg);
	            view.setTag(holder);
	        } else {
	            holder = (ViewHolder) view.getTag();
	        }
	        
	        // Rows alternate colour: even positions get the soft theme colour and odd positions
	        // get white.
	        view.setBackgroundColor((cursor.getPosition()%2 == 0) ? theme.softLightColor : Color.WHITE);
	        
	        // Column 3 is read as text, parsed as a float and rounded to one decimal. The goal
	        // distance is then, for example, 72.4 - 70 = 2.4, with float rounding.
	        float w    = math.roundPlus(Float.parseFloat(cursor.getString(3)), 1);
	        float toGoal = w - goalValue;
	        
	        String strW = Float.toString(math.roundPlus(w, 1)); 
	        String strToGoal = Float.toString(math.roundPlus(toGoal, 1)); 
	        int prImageId = R.drawable.arrow_down;
	        
	        String strUnit = strWU;
	        // Stored weights are kg and are converted only for display.
	        if (value == 0 && wUnit.equalsIgnoreCase("lbs")) {
	        	strW = math.kgToLb(math.roundPlus(w, 1));
	        	strToGoal = math.kgToLb(math.roundPlus(toGoal, 1));
	        }
            	
	        // Every non-weight tab shows the length unit. When the unit is "inch", both numbers go
	        // through cmToFt.
	        if (value !=0) {
	        	strUnit = strLU;
	            if (lUnit.equalsIgnoreCase("inch")) {
	            	strW = math.cmToFt(math.roundPlus(w, 1));
	            	strToGoal = math.cmToFt(math.roundPlus(toGoal, 1));
	            }	            	
	        }
	        
	        if (holder.dateView != null) {
	            android.text.format.DateFormat.getDateFormat(getApplicationContext());
	            long date = cursor.getLong(cursor.getColumnIndex("date"));
	        	holder.dateView.setText(convertDate(date));
	        	holder.dateView.setTextColor(theme.titleBackColor);
	        	holder.dateView.setTypeface(date_face);
	        }            
            
            if (holder.weightView != null) {
	            holder.weightView.setText(strW);
	            holder.weightView.setTextColor(theme.itemTxtColor);
	            holder.weightView.setTypeface(weight_face, Typeface.BOLD);
            }

            if (holder.progressView != null) {
            	// Progress is looked up by cursor position in vProgress. A positive value shows
            	// red with a leading "+" and an up arrow. Zero shows yellow with the zerro image.
            	// A negative value, for example -0.5, keeps the green colour and the down arrow.
            	progress = vProgress[cursor.getPosition()];
	            holder.progressView.setText(Float.toString(math.roundPlus(progress, 1)));
	            holder.progressView.setTextColor(0xFF00A017);
	            
	            if (progress>0) {
		            holder.progressView.setTextColor(Color.RED);
		            holder.progressView.setText("+" + Float.toString(math.roundPlus(progress, 1)));
		           	prImageId = R.drawable.arrow_up;
	            }
	            else
		        if (progress==0) {
		            holder.progressView.setTextColor(Color.YELLOW);
		            holder.progressView.setText(Float.toString(math.roundPlus(progress, 1)));
		           	prImageId = R.drawable.zerro;
	            }
	            
	            
	            holder.progressView.setTypeface(tit_face);
            }

            if (holder.goalView  != null) {
            	holder.goalView.setTextColor(0xFF00A017);
	            holder.goalView.setTextColor(theme.itemTxtColor);
	            String goalString = context.getResources().getString(R.string.to_goals) + ' ' + strToGoal + strUnit;
	            // A goal of exactly 0 is treated the same as having no goal, so the no-goals text
	            // replaces the distance.
	            if (goalValue==0) {
	            	goalString = context.getResources().getString(R.string.no_goals);
	            }
	            holder.goalView.setText(goalString);
	            holder.goalView.setTypeface(goal_face);
            }

            if (holder.imgProgress  != null) {
            	holder.imgProgress.setImageResource(prImageId);
            }

	    }	    
	 
	    @Override
	    public View newView(Context context, Cursor cursor, ViewGroup parent) {
       
	        LayoutInflater inflater = LayoutInflater.from(context);
	        // The row is inflated without being attached, because the list attaches it.
	        View view = inflater.inflate(layout, parent, false);
	        
	        return view;
	    }
	    
	    @Override
	    public long getItemId(int id) {
	        // Returns the position rather than a database id. That is why row lookups go through
	        // the cursor by position.
	        return id;
	    }
	    
	    @Override
	    public Object getItem(int position) {
	        return position;
	    }
	}
	
    /**
     * Holds one row's child views; any of them may be null, and bindView checks each before use.
     */
    class ViewHolder {
        TextView weightView;
        TextView dateView;
        TextView progressView;
        TextView goalView;        
        ImageView imgProgress;
    }

}
