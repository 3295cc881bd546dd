/*
 * Shows a full-screen menu of body measurements on a custom view, under a title chosen by the
 * launching intent's "activity" code. onCreate sets the window flags, opens the preferences and
 * loads the font, then installs MenuView. onResume reads the code, the purchase flags and the
 * colour theme, and MenuView reads all of these when it lays out, draws and handles touches. On
 * touch-up a locked item opens PurchaseMenuActivity, and any other item starts the screen chosen
 * by run. AppBrain ads are used only while ads have not been removed.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.appbrain.AppBrain;
import com.landalin.objects.Menu;
import com.landalin.objects.Title;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.Constants;

public class MeasureMenuActivity extends Activity {
    SharedPreferences prefs = null;
    
    /**
     * When bothPurchased is true, onResume also forces the other two flags to true, so later code
     * checks only proUpgraded and adsRemoved.
     */
    boolean proUpgraded, adsRemoved, bothPurchased;

	// Buttons and view variables
	ImageButton personButton;
	ImageButton weightButton;
	ImageButton progressButton;
	ImageButton calcButton;
	ImageButton historyButton;
	ImageButton settingsButton;
	
	/**
	 * Code from the launching intent's "activity" extra, 0 when the extra is absent. It picks both
	 * the title text and what a menu press opens.
	 */
	int activity;
	
	Typeface itemFace;
	Typeface titleFace;
	ColorTheme theme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        Window window = getWindow(); 
		requestWindowFeature(Window.FEATURE_NO_TITLE); // must be called before setContentView 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		window.setFormat(PixelFormat.RGBA_8888); 
		
		// The same private preferences file holds the purchase flags and the "color_theme" value
		// read in onResume.
		prefs = getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE);

		// Get typefaces from assets
		this.itemFace = Typeface.createFromAsset(this.getAssets(), "fonts/AVA_IBK.TTF");
		this.titleFace = Typeface.createFromAsset(this.getAssets(), "fonts/AVA_IBK.TTF");
		    		
		MenuView menuView = new MenuView(this);
		setContentView(menuView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Intent intent = getIntent();
				
		this.activity = intent.getIntExtra("activity", 0);
		
		this.proUpgraded = prefs.getBoolean("pro_upgraded", false);
		this.adsRemoved = prefs.getBoolean("ads_removed", false);
        this.bothPurchased = prefs.getBoolean("both_purchased", false);
        
		if (this.bothPurchased) {
			this.adsRemoved = true;
			this.proUpgraded = true;
		}

		int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);

		// The theme is built on the first resume and reused after that, so setTheme applies a
		// colour changed elsewhere when the user returns.
		if (theme == null)
			theme = new ColorTheme(this, clrTheme);
		else
			theme.setTheme(this, clrTheme);

		// onBackPressed uses the same adsRemoved check before it asks AppBrain for an
		// interstitial.
		if (!adsRemoved) {
			AppBrain.init(this);
		}
	}
	
	@Override
	public void onBackPressed() {
		if (!this.adsRemoved) {
			AppBrain.getAds().maybeShowInterstitial(this);
		}
		
	    this.finish();
	    super.onBackPressed();
	}

	private class MenuView extends View {
		int width, height;
		Paint backPaint;
		Title title;
		Menu menu;
		/**
		 * Holds -10 until the first ACTION_DOWN, which replaces it with the index returned by
		 * menu.onClick.
		 */
		int itemId = -10;

		public MenuView(Context context) {
			super(context);

		}

		/**
		 * Codes not listed in the switch give an empty title.
		 */
		private String getTitle(int activity) {
			String tit = "";

			switch (activity) {
			case Constants.HISTORY_ACTIVITY:
				tit = getResources().getString(R.string.history_button);
				break;
			case Constants.MENU_ACTIVITY:
				tit = getResources().getString(R.string.measurement_button);
				break;
 			case Constants.PROGRESS_ACTIVITY:
				tit = getResources().getString(R.string.chart_button);
				break;
			case Constants.STATISTIC_ACTIVITY:
				tit = getResources().getString(R.string.statistic_button);
				break;
								
			}

			return tit;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			this.height = MeasureSpec.getSize(heightMeasureSpec);
			this.width = MeasureSpec.getSize(widthMeasureSpec);

			setMeasuredDimension(width, height);

			backPaint = new Paint();
			backPaint.setDither(true);
			backPaint.setAntiAlias(true);
			backPaint.setColor(theme.softLightColor);
			backPaint.setStyle(Paint.Style.FILL);

			float titSize = getResources().getDimension(
					R.dimen.person_title);
			// Sets the title band to one fifteenth of the larger side. For example, 800x1280 gives
			// 85 in portrait, and 1280x800 also gives 85 in landscape.
			int titHeight = height / 15;

			if (width > height) {
				titHeight = width / 15;
			}

			title = new Title(getTitle(activity), titleFace, titSize,
					theme.titleTxtColor, theme.titleBackColor, width,
					titHeight);
			

			int left = width / 40;
			int top = titHeight + height / 40;
			// Leaves a margin of width/40 on each side. With a width of 800 that margin is 20, so
			// mWidth is 760.
			int mWidth = width - (width / 40) * 2;
			// Splits the height left below the title, minus 50, into five rows. With a height of
			// 1280 and a title of 85, each row is (1280-85-50)/5 = 229.
			int mHeight = (height - titHeight - 50) / 5;
			int menuColor = Color.WHITE, borderColor = Color.WHITE, txtColor = Color.BLACK, valColor = Color.BLACK;
			int txtSize = (int) getResources().getDimension(R.dimen.main_menu_item);
			int radius = 15, bWidth = 10;
			TypedArray menuImgs = getResources().obtainTypedArray(R.array.measures_menu_imgs);
			String[] menuText = getResources().getStringArray(R.array.measures_menu_txt);
			   
			menu = new Menu(left, top, mWidth, mHeight, radius, menuColor,borderColor, borderColor, bWidth);
			
			
			
			// Gives the fraction of the width passed to addItem: 800*0.45 = 360 in portrait, or
			// 0.2 of the width in landscape.
			float txtPad = 0.45f;
			
			if (width > height)
				txtPad = 0.2f;

			// ------------- Add menu items ---------------//

			for (int i = 0; i < menuText.length; i++) {				
				String txt = menuText[i];					   				
				Drawable d = menuImgs.getDrawable(i);
				
				// Every image entry must be a BitmapDrawable, because any other drawable makes
				// this cast throw.
				Bitmap bmp= ((BitmapDrawable)d).getBitmap();
				menu.addItem(getBaseContext(), (int) (width * txtPad), 2, txt,
						bmp, txtSize, txtColor, valColor, itemFace,R.raw.menuclick);

				int color = theme.lightColor;
				
				// items after the first are locked without the pro upgrade
				if (i > 0 && !proUpgraded) {
					color = theme.softLightColor;
				}
				
				menu.getItem(i).setImgColor(color); 				

				menu.getItem(i).setImg(mHeight/6,bmp, 0.65f);				
				menu.getItem(i).setSeparator(2, theme.titleBackColor);
				menu.getItem(i).setShadow(2, theme.titleBackColor);
				   
			}
			// Releases the TypedArray once the loop has taken all its drawables.
			menuImgs.recycle();
			
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			canvas.drawRect(0, 0, this.width, this.height, backPaint);

			title.Draw(canvas);
			menu.Draw(canvas);


			// Calling invalidate here schedules the next frame right away, so the view keeps
			// redrawing.
			this.invalidate();
		}

		/**
		 * Returns null for any code other than the three listed.
		 */
		private Class<?> getClass(int activity) {
			Class<?> cls = null;
			
			switch (activity) {
			case Constants.HISTORY_ACTIVITY:
				cls = HistoryActivity.class;
				break;
			case Constants.PROGRESS_ACTIVITY:
				cls = ProgressActivityOld.class;
				break;
			case Constants.STATISTIC_ACTIVITY:
				cls = StatisticActivity.class;
				break;
			}
			
			return cls;
		}

		private void run(int activity, int button) {
			// Only MENU_ACTIVITY handles the press itself. All other values open the class from
			// getClass with the button index.
			if (activity == Constants.MENU_ACTIVITY) {
				start(button);				
			} else {
				Intent appsIntent = new Intent(MeasureMenuActivity.this,  getClass(activity));
				
				appsIntent.putExtra("button", button);
		    	MeasureMenuActivity.this.startActivity(appsIntent);
		
			}
		}
		
		/**
		 * Handles menu indices 0 to 3 and does nothing for any other value. Index 0 opens
		 * WeightActivity, and 1 to 3 open VolumeActivity for waist, hips and bust. Each intent
		 * passes MENU_ACTIVITY as the "activity" extra.
		 */
		private void start(int button) {
			switch (button) {
				case 0:
					Intent appsIntent = new Intent(MeasureMenuActivity.this,  WeightActivity.class);
					appsIntent.putExtra("activity", Constants.MENU_ACTIVITY);			
					appsIntent.putExtra("button", Constants.WEIGHT);
			    	MeasureMenuActivity.this.startActivity(appsIntent);					

					break;
				case 1:
					appsIntent = new Intent(MeasureMenuActivity.this,  VolumeActivity.class);
					appsIntent.putExtra("activity", Constants.MENU_ACTIVITY);			
					appsIntent.putExtra("button", Constants.WAIST);
			    	MeasureMenuActivity.this.startActivity(appsIntent);					
			    	
					break;
				case 2:
					appsIntent = new Intent(MeasureMenuActivity.this,  VolumeActivity.class);
					appsIntent.putExtra("activity", Constants.MENU_ACTIVITY);
					appsIntent.putExtra("button", Constants.HIPS);
			    	MeasureMenuActivity.this.startActivity(appsIntent);					

					break;
				case 3:
					appsIntent = new Intent(MeasureMenuActivity.this,  VolumeActivity.class);
					appsIntent.putExtra("activity", Constants.MENU_ACTIVITY);
					appsIntent.putExtra("button", Constants.BUST);
			    	MeasureMenuActivity.this.startActivity(appsIntent);					

					break;

			}
		}
	
		@Override
		public boolean onTouchEvent(MotionEvent event) {

			int eventaction = event.getAction();

			float x = event.getX();
			float y = event.getY();

			switch (eventaction) {

			case MotionEvent.ACTION_DOWN:
				// The index from the press is kept in the field so that ACTION_UP acts on the item
				// under the finger when it went down.
				this.itemId = menu.onClick(x, y);
				break;

			case MotionEvent.ACTION_UP:
				
				// Without the pro upgrade, any index above 0 opens the purchase menu, while 0 and
				// negative values still go to run. For example, itemId 2 without pro opens
				// PurchaseMenuActivity. With pro and MENU_ACTIVITY, the same index starts
				// VolumeActivity with HIPS.
				boolean remove_ads = ((itemId > 0) && !proUpgraded);
				
				if (remove_ads) {
					Intent appsIntent = new Intent(MeasureMenuActivity.this,  PurchaseMenuActivity.class);
			    	MeasureMenuActivity.this.startActivity(appsIntent);					
			    	
				} else
					run(activity, itemId);
				
				this.invalidate();
				break;

			}

			// tell the system that we handled the event and no further processing is required
			return true;
		}

	}
}
