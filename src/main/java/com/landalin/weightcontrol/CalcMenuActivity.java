/*
 * Menu of calculators. A full-screen RelativeLayout holds a MenuView and is passed to
 * Advertise.initAppBrain. On each resume the purchase flags and theme are reread from preferences.
 * MenuView builds its items from resource arrays when measured. A touch down records the item
 * index, and the touch up starts CalcActivity with that index, or PurchaseMenuActivity for the
 * pro-only items.
 */
package com.landalin.weightcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.landalin.objects.Menu;
import com.landalin.objects.Title;
import com.landalin.utils.Advertise;
import com.landalin.utils.ColorTheme;

public class CalcMenuActivity extends Activity {

	RelativeLayout layout;
	MenuView menuView;
	ColorTheme theme;
	/**
	 * Read from the launching intent's "activity" extra on each resume, defaulting to 0.
	 */
	int activity;
	boolean proUnlocked;
	SharedPreferences prefs = null;
	Typeface itemFace;
	Typeface titleFace;
	ImageButton weightButton;
	ImageButton historyButton;
	ImageButton progressButton;
	ImageButton settingsButton;
	ImageButton personButton;
	ImageButton calcButton;
	boolean adsRemoved;
	boolean bothPurchased;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// remove application title bar
		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFormat(PixelFormat.RGBA_8888);
		prefs = getSharedPreferences("com.landalin.WeightControl", MODE_PRIVATE);
	    itemFace = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
	    titleFace = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
	    layout = new RelativeLayout(this); 
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		menuView = new MenuView(this);
	    setContentView(layout);
	    layout.addView(menuView);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // The flags are reread on every resume, so changed values apply whenever the screen
	    // returns to the foreground.
	    proUnlocked = prefs.getBoolean("pro_upgraded", false);
	    bothPurchased = prefs.getBoolean("both_purchased", false);
	    adsRemoved = prefs.getBoolean("ads_removed", false);
	    // The both_purchased flag implies both the pro upgrade and ad removal.
	    if(bothPurchased) {
		    proUnlocked = true; 
		    adsRemoved = true;
		}
	    // Receives the root layout and whether ads are removed.
	    Advertise.initAppBrain(this, layout, adsRemoved);
	    activity = getIntent().getIntExtra("activity", 0); 
	    int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
		if(theme == null) {	        
	    	theme = new ColorTheme(this, clrTheme);	        
	    }
	    else {
	      theme.setTheme(this, clrTheme);
	    }		
	  }
	
	@Override
	public void onDestroy() {
		menuView = null;
		super.onDestroy();
	}	
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();		
	}

	private class MenuView extends View {	
		
		int width;
		int height;
		Menu menu;
		Paint backPaint;
		Title title;
		/**
		 * Holds the index returned by menu.onClick on the last touch down; -10 before any touch.
		 */
		int itemId = -10;

		public MenuView(Context context) {
			super(context);		    
		}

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
			
			float titSize = getResources().getDimension(R.dimen.person_title);
			int titHeight = height / 15;
			if(width > height)
				titHeight = width / 15;
			String titleStr = getResources().getString(R.string.calc_title);
			title = new Title(titleStr, titleFace, titSize, theme.titleTxtColor, theme.titleBackColor, width, titHeight);
			
			// The image array and the text array are read in parallel by index, so the image array
			// needs at least as many entries as there are menu texts.
			TypedArray menuImgs = getResources().obtainTypedArray(R.array.calc_menu_imgs);
	        String[] menuText = getResources().getStringArray(R.array.calc_menu_txt);	
	        int left = width / 40;
	        int top = titHeight + height / 40;	        
	        // The width minus a 1/40 margin on each side: for 1080 that is 1080 - 27*2 = 1026.
	        int mWidth = width - (width / 40 * 2);
	        // Items share the height with two spare slots: for 1920 with 6 texts, each item is
	        // 1920/8 = 240.
	        int mHeight = height / (menuText.length+2);
	        int menuColor = Color.WHITE;
			int borderColor = Color.WHITE;	
			int txtColor = Color.BLACK;		
			int valColor = Color.BLACK;
			int txtSize = (int) getResources().getDimension(R.dimen.calc_menu_item);
			int radius = 15;
			int bWidth = 10;
			menu = new Menu(left, top, mWidth, mHeight, radius, menuColor, borderColor, borderColor, bWidth);	        
	        // Item text starts at 35% of the width in portrait and 20% in landscape.
	        float txtPad = 0.35f;
	        if(width > height)
	          txtPad = 0.2f;
	        for (int i = 0; i < menuText.length; i++) {
	        	String txt = menuText[i];
	        	Drawable d = menuImgs.getDrawable(i);
	        	// The cast needs every entry of calc_menu_imgs to be a bitmap drawable; any other
	        	// type throws ClassCastException.
	        	Bitmap bmp = ((BitmapDrawable)d).getBitmap();
	            menu.addItem(getBaseContext(), (int)(width*txtPad), 2, txt, bmp, txtSize, txtColor, valColor, itemFace, R.raw.menuclick);
	            int color = theme.lightColor;
	            // items from index 3 on are shown dimmed until the pro version is unlocked
	            if(i>=3 && !proUnlocked)
		          color = theme.softLightColor;
	            menu.getItem(i).setImgColor(color);
	            menu.getItem(i).setImg(mHeight/6, bmp, 0.65f);
	            menu.getItem(i).setSeparator(1, theme.titleBackColor);
	            menu.getItem(i).setShadow(2, theme.titleBackColor);
	          }
	        // Recycled only after the loop, since getDrawable needs the array to still be live.
	        menuImgs.recycle();
		  }
	        
       @Override
	   protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	        canvas.drawRect(0, 0, width, height, backPaint);
	        title.Draw(canvas);	        
	        menu.Draw(canvas);
	        // Calling invalidate inside onDraw schedules another draw, so the view redraws
	        // continuously.
	        invalidate();
		}
       
       /**
        * Maps 3, 5 and 6 to activity classes; any other value gives null.
        */
       private Class<?> getClass(int act) {
    	   Class<?> cls = null;
	   		switch(act) {
	   		  case 3: 
	   			cls = HistoryActivity.class;
  		    break;
  		    
	   		case 5:	   			
	   			cls = ProgressActivityOld.class;
	   		break;
	   		case 6:
	   			cls = StatisticActivity.class;
	   		break;  
	   		default:
	   		break;
	   		}
		return cls;
     }
       
       /**
        * Index 3 or higher opens PurchaseMenuActivity until pro is unlocked, for example id 4
        * without pro. Otherwise CalcActivity starts with the index as calc_parametr: id 1 gives
        * calc_parametr 1. Any id below 3, including the initial -10, takes the CalcActivity
        * branch.
        */
       private void start(int id) {
    		System.out.println("proUnlocked= " + proUnlocked);
    		System.out.println("id= " + id);
    		Intent appsIntent = null;
  	    	if(id>=3) {
  	    	  if(!proUnlocked) {
  	    	    appsIntent = new Intent(CalcMenuActivity.this, PurchaseMenuActivity.class);
  	    		CalcMenuActivity.this.startActivity(appsIntent);
  	    	  }
  	    	  else {
  	    		 appsIntent = new Intent(CalcMenuActivity.this, CalcActivity.class);
  	  		     appsIntent.putExtra("calc_parametr", id);
  	  	         CalcMenuActivity.this.startActivity(appsIntent);
  	    	  }
  	    	}
  	    	else {
  	    	  appsIntent = new Intent(CalcMenuActivity.this, CalcActivity.class);
  	  	      appsIntent.putExtra("calc_parametr", id);
  	  	      CalcMenuActivity.this.startActivity(appsIntent);
  	    	}
  		}
       
       @Override
   	public boolean onTouchEvent(MotionEvent event) {
   		int eventaction = event.getAction();
   		
   		float x = event.getX();
   		float y = event.getY();
   		
   		switch (eventaction) { 		
   		case MotionEvent.ACTION_DOWN:
   			// A touch down only records the item. The touch up launches whatever was recorded,
   			// wherever the finger lifts.
   			itemId = menu.onClick(x, y);
   			return true; 
                                   
	   	case MotionEvent.ACTION_UP:  
	   		start(itemId);
			invalidate();  
				
		    break;
		}
		return true;
   	}
   }
}
