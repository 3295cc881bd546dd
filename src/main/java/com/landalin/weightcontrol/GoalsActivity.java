/*
 * Shows the user's goal weight, waist, hips and bust in a themed menu, where each item opens an
 * editor screen, plus a Done button. onResume reads the purchase flags ("both_purchased" implies
 * both others), starts AppBrain ads unless ads are removed, reads the units and theme, and loads
 * the latest goals from GDA or uses zero defaults. onPause drops goalsView and onResume recreates
 * it, so the view's onMeasure rebuilds the menu from the fresh goals and units after an editor
 * returns. A touch-down records which item was hit and the release launches it, while Done closes
 * the screen.
 */
package com.landalin.weightcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.appbrain.AppBrain;
import com.landalin.data.Goals;
import com.landalin.objects.Button;
import com.landalin.objects.Menu;
import com.landalin.objects.Title;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.Constants;
import com.landalin.utils.GDA;

public class GoalsActivity extends Activity {
	
	SharedPreferences prefs = null;
	
	Typeface face, titleFace, itemFace;
	Goals goalWeight;
	Button butOk;
	GoalsView goalsView;
	String wUnit, lUnit;
	GDA gAdapter;
	ColorTheme theme;
	
	Boolean adsRemoved;
	boolean bothPurchased, proUnlocked, resume;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // turn off the window's title bar
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Turn off statusbar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set to 32 bit color depth
        window.setFormat(PixelFormat.RGBA_8888);
        // The view is created before prefs, fonts, theme and goals exist; its onMeasure uses all
        // of them, so it depends on the first measure pass coming after onResume.
        goalsView = new GoalsView(this);
        setContentView(goalsView);
        
        prefs = getSharedPreferences("com.landalin.WeightControl",   Context.MODE_PRIVATE);
    	itemFace = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
        titleFace = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
        
}  
    
    @Override
    public void onResume(){
    	// Re-read on every resume so that a purchase made elsewhere takes effect on return.
    	adsRemoved = prefs.getBoolean("ads_removed", false);
    	proUnlocked = prefs.getBoolean("pro_upgraded", false);
    	bothPurchased = prefs.getBoolean("both_purchased", false);
    	if(bothPurchased) {
    		adsRemoved = true;
    		proUnlocked = true;
    	}
    	if(!adsRemoved) {
    		AppBrain.init(this);
    	}
    	wUnit = prefs.getString("w_unit", "kg");
    	// Length goals are shown as stored when the unit is "sm", and any other value goes through
    	// cmToFt; likewise weight is raw for "kg" and otherwise uses kgToLb.
    	lUnit = prefs.getString("l_unit", "sm");
    	int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
        if(theme == null){
        	theme = new ColorTheme(this, clrTheme);
        } else {
        	theme.setTheme(this, clrTheme);
        }
        resume = true;
	   	if(gAdapter == null)
  			gAdapter = new GDA(this);
  		// With no goals store yet, every goal is 0.0f, which the menu shows as not set.
  		if(gAdapter.isCreated())
  			goalWeight = gAdapter.getLastWeight();
  		else {
  			goalWeight = new Goals();
  			goalWeight.setWeight(0.0f);
  			goalWeight.setWaist(0.0f);
  			goalWeight.setHips(0.0f);
  			goalWeight.setBust(0.0f);
  			goalWeight.setNeck(0.0f);
  		}
	   	// Non-null only right after onCreate; after a pause a new view is installed so that its
	   	// layout is recomputed.
	   	if(goalsView == null){
	   		goalsView = new GoalsView( this);
	   		setContentView(goalsView);
	   	}
    	super.onResume();
    }
    
    @Override
    public void onBackPressed(){
    	// Unless ads are removed, an interstitial is shown before the screen closes.
    	if(!adsRemoved)
    		AppBrain.getAds().showInterstitial(this);
    	this.finish();
    	super.onBackPressed();
    }
    
	@Override
	protected void onPause(){
		super.onPause();
		goalsView = null;
	}
    
	private class GoalsView extends View{
		/**
		 * -10 matches no case in start, so a release without a recorded menu hit launches nothing.
		 */
		int width, height, itemId = -10;
		Title title;
		Menu menu;
		Paint backPaint;
		
		public GoalsView(Context context) {
			super(context);
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			height = View.MeasureSpec.getSize(heightMeasureSpec);
			width = View.MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, height);
			
	    	// The paint, title, menu and button are all rebuilt on every measure pass.
	    	backPaint = new Paint();
			backPaint.setDither(true);
			backPaint.setAntiAlias(true);
			backPaint.setColor(theme.softLightColor);
			backPaint.setStyle(Paint.Style.FILL);
			
			String titText = getResources().getString(R.string.goals_title);
			float titSize = getResources().getDimension(R.dimen.person_title);
			int titHeight = height/15;
			if(width>height)
				titHeight = width/15;
			title = new Title(titText, titleFace, titSize, theme.titleTxtColor, theme.titleBackColor, width, titHeight);
			
			// The menu is inset by width/20 on each side and starts height/40 below the title. For
			// 480x800: mX = 24, mWidth = 432, mY = 53 + 20 = 73, item height 66, corner radius 33.
			int mX = width/20;
			int mY = titHeight + height/40;
			int mWidth = width - (width/20) *2;
			int mHeight = height/12;
			int mColor = Color.WHITE;
			int bColor = Color.WHITE;
			int tColor = Color.BLACK;
			int vColor = Color.BLACK;
			int tSize = (int) getResources().getDimension(R.dimen.text_item);
			int rad = mHeight/2;
			int bWidth = 0;
			Bitmap bmp;
	        Mathematic math = new Mathematic();
	        String sGoalWeight, sGoalWaist, sGoalHips, sGoalBust;
			if(lUnit.equalsIgnoreCase("sm")){
	        	sGoalWaist = Float.toString(goalWeight.getWaist());
	        	sGoalHips = Float.toString(goalWeight.getHips());
	        	sGoalBust = Float.toString(goalWeight.getBust());
	        } else {
	        	sGoalWaist = math.cmToFt(goalWeight.getWaist());
	        	sGoalHips = math.cmToFt(goalWeight.getHips());
	        	sGoalBust = math.cmToFt(goalWeight.getBust());
	        }
	        if(wUnit.equalsIgnoreCase("kg")){
	        	sGoalWeight = Float.toString(goalWeight.getWeight());
	        } else {
	        	sGoalWeight = math.kgToLb(goalWeight.getWeight());
	        }
	        String[] menuText = getResources().getStringArray(R.array.goals_menu_txt);
	        // The order must match both goals_menu_txt and the cases in start(): weight, waist,
	        // hips, bust. The string array may hold at most four entries, or values[i] runs out of
	        // range.
	        String[] values = {sGoalWeight, sGoalWaist, sGoalHips, sGoalBust};
	        
	        menu = new Menu(mX, mY, mWidth, mHeight, rad, mColor, bColor, bColor, bWidth);
	        for(int i=0; i<menuText.length; i++){
	        	String txt = menuText[i];
	        	bmp = null;
	        	String val;
	        	// A zero goal printed by Float.toString is "0.0" and is replaced by the not_set
	        	// text.
	        	if(values[i].equalsIgnoreCase("0.0")){
	        		val = getResources().getString(R.string.not_set);
	        	} else {
	        		val = values[i];
	        	}
	        	menu.addItem(GoalsActivity.this.getBaseContext(), txt, val, bmp, tSize, tColor, vColor, 
	        				itemFace, R.raw.menuclick);
	        }
	        
			// Done spans the full width across the bottom tenth, e.g. height 800 gives butTop =
			// 720 and butHeight = 80.
			float butTop = height-(height/10);
			int butHeight = (int) (height-butTop);
			butOk = new Button(getContext(), getResources().getString(R.string.done), itemFace, 
							0, butTop, width, butHeight, theme.lightColor, Color.WHITE, R.raw.menuclick);
		}

		
		/**
		 * Matches "male" and "female" case-insensitively; any other value gets the combined mf
		 * image.
		 */
		private Bitmap setGenderBitmap(String g) {
			Bitmap gBitmap;
			if(g.equalsIgnoreCase("male")){
	        	gBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.male);
	        } else if(g.equalsIgnoreCase("female")){
	        	gBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.female);
	        } else {
	        	gBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mf);
	        }
			return gBitmap;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawRect(0, 0, width, height, backPaint);
			title.Draw(canvas);
			menu.Draw(canvas);
			butOk.Draw(canvas);
			invalidate();
		}
		
		/**
		 * id is the menu index. 0 opens WeightActivity, and 1 to 3 open VolumeActivity with the
		 * same number as "button". Every launch passes GOALS_ACTIVITY.
		 */
		private void start(int id) {
			Intent appsIntent;
			switch(id){
	        case 0: appsIntent = new Intent(GoalsActivity.this, WeightActivity.class);
	        		appsIntent.putExtra("activity", Constants.GOALS_ACTIVITY);
	        		startActivity(appsIntent);
	        	break;
	        case 1: appsIntent = new Intent(GoalsActivity.this, VolumeActivity.class);
	        		appsIntent.putExtra("button", Constants.WAIST);
	        		appsIntent.putExtra("activity", Constants.GOALS_ACTIVITY);
	        		startActivity(appsIntent);
	        	break;
	        case 2: appsIntent = new Intent(GoalsActivity.this, VolumeActivity.class);
	        		appsIntent.putExtra("activity", Constants.GOALS_ACTIVITY);
	        		appsIntent.putExtra("button", Constants.HIPS);
	        		startActivity(appsIntent);
	        	break;
	        case 3: appsIntent = new Intent(GoalsActivity.this, VolumeActivity.class);
	        		appsIntent.putExtra("button", Constants.BUST);
	        		appsIntent.putExtra("activity", Constants.GOALS_ACTIVITY);
	        		startActivity(appsIntent);
	        	break;
			}
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int eventaction = event.getAction();
			float x = event.getX();
			float y = event.getY();
			switch(eventaction){
			// A press on Done only highlights it; otherwise the id of the menu item under the
			// finger is stored for the release.
			case MotionEvent.ACTION_DOWN: if(butOk.Click(x, y)){
					 butOk.Pick();
					 invalidate();
					} else {
						itemId = menu.onClick(x, y);
					}
				break;
			// A release over Done closes the screen even if the press began elsewhere. Any other
			// release launches the item recorded on press, not the one under the release point.
			case MotionEvent.ACTION_UP: if(butOk.Click(x, y)){
					 butOk.unPick();
					 invalidate();
					 if(!adsRemoved)
						 AppBrain.getAds().maybeShowInterstitial(getContext());
					 finish();
					} else {
						start(itemId);
						invalidate();
					}
				break;
			}
			return true;
		}
	}
}
