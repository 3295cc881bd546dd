/*
 * Shows the full-screen "Progress" menu as one custom-drawn view and opens the chosen screen.
 * onCreate reads the saved launch time, loads the font and installs MenuView. onResume picks the
 * colour theme from preferences, which MenuView needs when it is first measured. MenuView builds
 * its title bar and menu in onMeasure from the view size and paints them in onDraw. It turns a
 * press followed by a release into a start call that launches the progress, history or statistics
 * activity.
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
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.landalin.objects.Menu;
import com.landalin.objects.Title;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.Constants;
import com.landalin.utils.PDA;

/**
 * Класс для отображения пунктов меню для группы "Прогресс"
 *
 */
public class ProgressMenuActivity extends Activity {
	
	int time;
	/**
	 * Saved launch time, read in onCreate with 600 as the default when the key is absent.
	 */
	int launchTime;
	ImageButton settingsButton;
	ImageButton calcButton;
	ImageButton historyButton;
	ImageButton progressButton;
	ImageButton weightButton;
	ImageButton personButton;
	int activity;
	SharedPreferences prefs = null;
	PDA personAdapter;
	Typeface itemFace;
	Typeface titleFace;
	
	/**
	 * Colour set used by MenuView; created on the first onResume and reset from the saved choice
	 * on each later resume.
	 */
	ColorTheme theme;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFormat(PixelFormat.RGBA_8888);
        prefs = getSharedPreferences("com.landalin.WeightControl", MODE_PRIVATE);
        launchTime = prefs.getInt("time", 600);

        // Both faces load the same asset; titleFace goes to the title bar and itemFace to every
        // menu item.
        itemFace = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
        titleFace = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");

        // MenuView reads theme in onMeasure, and the first measure pass runs only after onResume
        // has set theme, because the window is laid out after the activity resumes.
        setContentView(
        		new MenuView(this)
        );
        
        personAdapter = new PDA(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The caller's "activity" extra is re-read on every resume, and is 0 when absent.
        activity = getIntent().getIntExtra("activity", 0);
        int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
        if (theme == null)
        	theme = new ColorTheme(this, clrTheme);
        else
        	theme.setTheme(this, clrTheme);
    }

    private class MenuView extends View {
		
		Title title;
		Menu menu;
		int height;
		int width;
		Paint backPaint;
		/**
		 * Index of the item under the last ACTION_DOWN; the initial -10 matches no case in start,
		 * so a release with no earlier press starts nothing.
		 */
		int itemId = -10;

        public MenuView(Context context) {
                super(context);
        }

        /**
         * Rebuilds the paint, the title and the whole menu from the measured size on every measure
         * pass. Example for 480x800 portrait: title height 800/15 = 53, menu left 480/40 = 12, top
         * 53 + 800/40 = 73, width 480 - 2*12 = 456, height 800/5 = 160.
         */
        @Override
        protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec ) {
                //initialize variables
        	height = View.MeasureSpec.getSize( heightMeasureSpec );
        	width = View.MeasureSpec.getSize( widthMeasureSpec );
                setMeasuredDimension( width, height );
                backPaint = new Paint();
        		backPaint.setDither(true);
        		backPaint.setAntiAlias(true);
        		backPaint.setColor(theme.softLightColor);
        		backPaint.setStyle(Style.FILL);
                        
                String titText;
                
                titText = getResources().getString(R.string.progress_button);
        		float titSize = getResources().getDimension(R.dimen.person_title);
        		
                int titHeight = (height / 15);
        		// In landscape the title height follows the width instead, e.g. 800x480 gives
        		// 800/15 = 53 rather than 480/15 = 32.
        		if (width > height)
        			titHeight = width / 15;
        		
                title = new Title(titText, titleFace, titSize, 
                			theme.titleTxtColor, 
                			theme.titleBackColor, 
                			width, titHeight);
                
                int left = (width / 40);
                int top = titHeight + (height / 40);
                int mWidth = width - 2 * (width / 40);
                int mHeight = (height / 5);
                int itemHeight = 2;
                int menuColor = Color.WHITE;
                int borderColor = Color.WHITE;
                int fontColor = Color.BLACK;
                int segmentColor = Color.BLACK;
                int textSize = (int)getResources().getDimension(R.dimen.main_menu_item);
                int radius = 15;
                int borderWidth = 10;
                String itemText;
                Bitmap bmp;
                
                // Images are read by the same index as the texts, so the image array needs at
                // least as many entries, and each one must be a bitmap drawable for the cast
                // below.
                TypedArray menuImgs = getResources().obtainTypedArray(R.array.progress_menu_imgs);
                String[] menuText = getResources().getStringArray(R.array.progress_menu_txt);

                menu = new Menu(left, top, mWidth, mHeight, radius, menuColor, borderColor, borderColor, borderWidth);
                float pad = 0.45f;
                // Item width is 45% of the view width in portrait and 20% in landscape, e.g. 480 *
                // 0.45 = 216 px.
                if (width > height)
                	pad = 0.2f;
                for(int i = 0; i < menuText.length; i++){
                    itemText = menuText[i];
                    Drawable d = menuImgs.getDrawable(i);
                    bmp = ((BitmapDrawable)d).getBitmap();
                	menu.addItem(getBaseContext(), (int)(width * pad), itemHeight, itemText, bmp,
                			textSize, fontColor, segmentColor, itemFace, R.raw.menuclick);
                	menu.getItem(i).setImgColor(theme.lightColor);
                	// Icon size is a sixth of the menu height, 160/6 = 26 px in the 480x800
                	// example.
                	menu.getItem(i).setImg((mHeight/6), bmp, 0.65f);
                	menu.getItem(i).setSeparator(2, theme.titleBackColor);
                	menu.getItem(i).setShadow(2, theme.titleBackColor);
               	}
                // Releases the TypedArray once every drawable has been taken from it.
                menuImgs.recycle();
        }

        @Override
        protected void onDraw(Canvas canvas) {
        	super.onDraw(canvas);
        	// The background fills the whole view first, so the title and menu are drawn over it.
        	canvas.drawRect(0, 0, width, height, backPaint); 
        	title.Draw(canvas);
        	menu.Draw(canvas);  
        	// Requests another draw at once, so the view repaints continuously rather than only on
        	// change.
        	invalidate();
        }
        
		/**
		 * Maps a menu index to its screen: 0 progress, 1 history, 2 statistics, each tagged with
		 * its "activity" constant. Any other index, including -10, does nothing.
		 */
		private void start(int id) {
				
			Intent appsIntent;
				
			switch(id){
			case 0:
				appsIntent = new Intent(ProgressMenuActivity.this, ProgressActivity.class);
				appsIntent.putExtra("activity", Constants.PROGRESS_ACTIVITY);
				startActivity(appsIntent);
				break;
			case 1:
				appsIntent = new Intent(ProgressMenuActivity.this, HistoryActivity.class);
				appsIntent.putExtra("activity", Constants.HISTORY_ACTIVITY);
				startActivity(appsIntent);
				break;
			case 2:
				appsIntent = new Intent(ProgressMenuActivity.this, StatisticActivity.class);
				appsIntent.putExtra("activity", Constants.STATISTIC_ACTIVITY);
				startActivity(appsIntent);
				break;
			}
		}
        /** Handles Menu actions when pressed*/
        @Override
        public boolean onTouchEvent(MotionEvent event)
        {
        	int eventaction = event.getAction();
    		float x = event.getX();
    		float y = event.getY();
    		
    		switch (eventaction)
    		{
    			case MotionEvent.ACTION_DOWN: 
                    
    				// Remembers which item the press landed on; the launch waits for the release.
    				itemId = menu.onClick(x, y);
    	    		break;
    	    		
    			case MotionEvent.ACTION_UP:
    				// Starts the item recorded at the press, so where the finger is lifted is not
    				// checked.
    				start(itemId);
    				invalidate();
    			    break;
    			    
    			default:
    				break;
    		}
			// Returning true for every action keeps the view receiving the rest of the gesture,
			// including the ACTION_UP that triggers start.
			return true;
        };
        
    }
    
    /**
     * Close this menu
     */
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
