/*
 * Shows a full-screen settings page drawn by hand on a custom view, and saves theme and unit
 * choices to the app's shared preferences. In onResume the activity reads purchase flags, color
 * theme, reminder time and units from preferences. The inner view builds its title, menu, OK
 * button and three pop-up selectors each time it is measured. A touch goes to whichever selector
 * is open; otherwise a press picks a menu row and the release runs that row's action. Theme and
 * unit changes are written back at once, and the OK button closes the screen.
 */
package com.landalin.weightcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.landalin.objects.Button;
import com.landalin.objects.Menu;
import com.landalin.objects.Selector;
import com.landalin.objects.ThemeSelector;
import com.landalin.objects.Title;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.DataBaseBR;
import com.landalin.utils.Dialogs;

public class SettingsActivity extends Activity {
	
	SharedPreferences prefs = null;
	ColorTheme theme;
	String wUnit, lUnit;
	boolean backPress = false, proUnlocked, adsRemoved, bothPurchased, alarm;
	Resources res;
	/**
	 * Reminder time in minutes; initMenu shows it as hours and minutes, so the default 600 reads
	 * "10:00".
	 */
	int time;
	/**
	 * Held by the activity but built by the view's initThemeSelector, which must run before
	 * initMenu reads its current theme image.
	 */
	ThemeSelector themeSelector;
	
	Typeface face, titleFace, itemFace, tableFace;
	
	View settingsView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Window window = getWindow();
		
		// The window feature has to be requested before setContentView, which Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFormat(PixelFormat.RGBA_8888);
		settingsView = new SettingsView(this);
		setContentView(settingsView);
		// Loaded here so that onResume can read it; the view first uses the values during
		// measuring, after onResume has run.
		prefs = getSharedPreferences("com.landalin.WeightControl",Context.MODE_PRIVATE);     
		itemFace = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
		titleFace = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
		tableFace = Typeface.createFromAsset(getAssets(), "fonts/AVA_NB.TTF");
		res = getResources();
	}
	
	@Override
	public void onResume() {
		setContentView(settingsView);
		adsRemoved = prefs.getBoolean("ads_removed", false);
		bothPurchased = prefs.getBoolean("both_purchased", false);
		proUnlocked = prefs.getBoolean("pro_upgraded", false);
		alarm = prefs.getBoolean("alarm", true);
		///////////////BOTH PURCHASED/////////////
		if(bothPurchased){
			adsRemoved = true;
			proUnlocked = true;
		}
		// The interstitial on the OK button is shown under the same condition, so AppBrain is set
		// up only when ads can appear.
		if(!adsRemoved)AppBrain.init(this);
		int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
		time = prefs.getInt("time", 600);
		// The theme object is made on the first resume and then updated in place, so the same
		// instance is kept.
		if(theme==null)
			theme = new ColorTheme(this, clrTheme);
		else theme.setTheme(this, clrTheme);
		wUnit = prefs.getString("w_unit", "kg");
		lUnit = prefs.getString("l_unit", "sm");
		super.onResume();
	}
	
	@Override
	public void onBackPressed(){}
	
	@Override
	public void onDestroy(){
		settingsView = null;
		super.onDestroy();
	}
		
	private class SettingsView extends View{
		int height, width; 
		Paint backPaint;
		Menu menu;
		Button butOk;
		/**
		 * itemId starts at -10, which matches no case in start(), so a release before any menu
		 * press does nothing. lastItemId is the row that gets unpicked on the next menu press.
		 */
		int itemId = -10, lastItemId = 0;
		Bitmap skin;
		Title title;
		Selector weightSelector;
		Selector lenSelector;
		
		public SettingsView(Context context) {
			super(context);
		}

		private void initMenu(int top){
			int left = width/20,
					w = width - 2*(width/20), 
					h = height/12,
					color = Color.WHITE, borderColor = Color.WHITE, radius = h/2,
					txtColor = Color.BLACK, borderWeight = 0, txtSize = 
					(int)getResources().getDimension(R.dimen.text_item);
			
			String strWU = getResources().getString(R.string.unit_kg);
			if(wUnit.equalsIgnoreCase("lbs"))strWU = getResources().getString(R.string.unit_pound);
			String strLU = getResources().getString(R.string.unit_cm);
			if(lUnit.equalsIgnoreCase("inch"))strLU = getResources().getString(R.string.unit_in);
			
			String[] menuText = getResources().getStringArray(R.array.settings_menu_txt);
			
			// Indexed by menu row; rows 0 and 1 get an image or time in the loop instead of these
			// values.
			String[] values = new String[]{Integer.toString(theme.theme), "on", strWU, strLU,
					getResources().getString(R.string.to_sdcard),
					getResources().getString(R.string.from_sdcard)
					};
			
			TypedArray menuImgs = getResources().obtainTypedArray(R.array.settings_icons);
			
			menu = new Menu(left, top, w, h, radius, color, borderColor, borderColor, borderWeight);
			
			for(int i = 0; i < menuText.length; i++){
				String txt = menuText[i];
				String val = null;
				Bitmap bmp = null;
				// Row 0 shows the current theme swatch, so themeSelector must already exist.
				if(i == 0){
					bmp = themeSelector.currentTheme.getImg();
				}else if(i == 1){
					if(!alarm){
						val = getResources().getString(R.string.alarm_off);
					}else{
						// h1*3600/60 equals h1*60, so m1 is the leftover minutes: 615 gives h1 =
						// 10, m1 = 15, shown as "10:15".
						int h1 = time/60;
						int m1 = time - h1*3600/60;
						val = String.format("%d:%02d", h1, m1);
					}
				}else if(i != 6 && i != 7)val = values[i];
				menu.addItem(getBaseContext(), txt, val, bmp, txtSize,
						theme.titleBackColor, txtColor, itemFace, R.raw.menuclick); 
				// The icon array needs an entry for each menu row, and each must be a
				// BitmapDrawable or the cast throws.
				Drawable d = menuImgs.getDrawable(i);
				Bitmap icon = ((BitmapDrawable)d).getBitmap();
				menu.getItem(i).setIcon(radius/3, icon);		
				menu.getItem(i).setShadow(2, theme.titleBackColor);
			}
			menuImgs.recycle();		
			
			//init OK button
			float top1 = height - height/10, bottom = height;
			float buttom = bottom - top1;
			butOk = new Button(getContext(), getResources().getString(R.string.done), 
					face, 0, top1, width, (int)buttom, theme.lightColor, Color.WHITE, R.raw.menuclick);
		}
		
		private void initThemeSelector(){
			int size = width - width/20;
			// In landscape the square selector is sized from the height so it fits on screen.
			if(width>height)size = height - height/20;
			themeSelector = new ThemeSelector(getContext(), width/2, height/2, 
					size, size, 10, 20, theme);
			themeSelector.setScreenSize(width, height);
		}
		
		private void initWeightSelector(){
			String[] items = new String[]{res.getString(R.string.unit_kgs), res.getString(R.string.unit_pound)};
			int tSize = (int)getResources().getDimension(R.dimen.person_title);
			// Centered by the top and height of menu item 3, so the menu must be built first.
			int cx = width/2,
					cy = menu.getItem(3).getTop() - menu.getItem(3).getHeight()/2,
					w = width - width/10,
					h = tSize*5,
					bw = 3, 
					br = 20;
			weightSelector = new Selector(getBaseContext(), items, itemFace, tSize, cx, cy, w, h, bw, br,
					theme, R.raw.menuclick);
			weightSelector.setScreenSize(width, height);
		}
		
		private void initLenghtSelector(){
			String[] items = new String[]{res.getString(R.string.unit_cms), res.getString(R.string.unit_in)};
			int tSize = (int)getResources().getDimension(R.dimen.person_title);
			// Centered by the top and height of menu item 4, so the menu must be built first.
			int cx = width/2,
					cy = menu.getItem(4).getTop() - menu.getItem(4).getHeight()/2,
					w = width - width/10,
					h = tSize*5,
					bw = 3, 
					br = 20;
			lenSelector = new Selector(getBaseContext(), items, itemFace, tSize, cx, cy, w, h, bw, br,
					theme, R.raw.menuclick);
			lenSelector.setScreenSize(width, height);
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Every measure pass rebuilds the paint, title, menu, button and selectors from the
			// current theme and units.
			height = MeasureSpec.getSize(heightMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, height);
			backPaint = new Paint();
			backPaint.setDither(true);
			backPaint.setAntiAlias(true);
			backPaint.setColor(theme.softLightColor);
			backPaint.setStyle(Paint.Style.FILL);
			// The title is a fifteenth of the longer side: with height 800 it is 53 tall, and the
			// menu starts at 800/40 + 53 = 73.
			int titHeight = height/15;
			if(width > height)titHeight = width/15;
			String titText = getResources().getString(R.string.settings_title);
			float titSize = getResources().getDimension(R.dimen.person_title);
			title = new Title(titText, titleFace, titSize, 
					theme.titleTxtColor, theme.titleBackColor, width, titHeight);
			// Order matters: the menu needs the theme selector's image, and both unit selectors
			// are placed by menu items.
			initThemeSelector();
			initMenu(height/40 + titHeight);
			initWeightSelector();
			initLenghtSelector();
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawRect(0, 0, width, height, backPaint);
			title.Draw(canvas);
			menu.Draw(canvas);
			butOk.Draw(canvas);
			// Open selectors are drawn last, so they cover the menu.
			if(themeSelector.isOpened)themeSelector.Draw(canvas);
			if(weightSelector.isOpened)weightSelector.Draw(canvas);
			if(lenSelector.isOpened)lenSelector.Draw(canvas);
		}
		
		/**
		 * id is the menu row index; -1 and -10 match no case and do nothing.
		 */
		private void start(int id){
			switch(id){
			case 0: 
				themeSelector.isOpened = true;
				backPress = false;
				break;
			case 1:
				Intent appsIntent = new Intent(SettingsActivity.this, TimeActivity.class);
				startActivity(appsIntent);
				break;
			case 2:
				weightSelector.isOpened = true;
				break;
			case 3:
				lenSelector.isOpened = true;
				break;
			case 4:
				DataBaseBR.exportDB(getContext());
				break;
			case 5:
				Dialogs.showRestoreDialog(SettingsActivity.this);
				break;
			case 6:
				// The purchase screen opens only when neither upgrade is owned; otherwise a toast
				// reports that everything is bought.
				if(!proUnlocked && !adsRemoved){
					Intent intent = new Intent(SettingsActivity.this, PurchaseMenuActivity.class);
					startActivity(intent);
				}else{
					Toast.makeText(getContext(), getContext().getResources().getString(R.string.all_buying),
						Toast.LENGTH_SHORT).show();
				}
				break;
			case 7:
				// Builds a plain-text send intent with a subject, an empty body and a recipient,
				// and lets the user choose the app.
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				String shareText = "";
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.message_subject));
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
				shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@weightcontrol.example"});
				startActivity(Intent.createChooser(shareIntent, "Share via"));
				break;
			}
		}
		
		public boolean onTouchEvent(MotionEvent event) {
			int eventaction = event.getAction(); 
			// Starts as the active theme, and is what gets saved when the current-theme preview is
			// tapped.
			int newTheme = theme.theme;
			float x = event.getX();
			float y = event.getY();
			switch (eventaction) {
			case MotionEvent.ACTION_DOWN: // touch down so check if the finger is on a button
				if(themeSelector.isOpened){
					// Tapping the current theme preview confirms the choice and closes the
					// selector; tapping another swatch only previews it.
					if(themeSelector.currentTheme.Click(x, y)){
						themeSelector.isOpened = false;
						prefs.edit().putInt("color_theme", newTheme).commit();
						invalidate();
						break;
					}
					// clickedItem returns -1 when no swatch was hit; otherwise the colors of the
					// title, background and button change at once.
					newTheme = themeSelector.clickedItem(x, y);
					if(newTheme != -1){
						themeSelector.setCurrentTheme(newTheme);
						Bitmap img = themeSelector.currentTheme.getImg();
						menu.getItem(0).setImg(img);
						theme.setColors(newTheme);
						title.setColors(theme);
						backPaint.setColor(theme.softLightColor);
						butOk.setColor(theme.lightColor);
						invalidate();
					}
				}else if(weightSelector.isOpened){
					// Only a hit on an item (id 0 or more) saves the unit, as "kg" or "lbs", and
					// closes the selector; a miss leaves it open.
					int wsItemId = weightSelector.menu.onClick(event.getX(), event.getY());
					if(wsItemId >= 0){
						String strWU = res.getString(R.string.unit_kg);
						switch(wsItemId){
						case 0: 
							strWU = res.getString(R.string.unit_kg);
							wUnit = "kg";
							break;
						case 1: 
							wUnit = "lbs";
							strWU = res.getString(R.string.unit_pound);
							break;
						}
						prefs.edit().putString("w_unit", wUnit).commit();
						menu.getItem(2).setValue(strWU);
						weightSelector.isOpened = false;
						invalidate();
					}
				}else if(lenSelector.isOpened){
					String strLU = res.getString(R.string.unit_cm);
					int lItemId = lenSelector.menu.onClick(event.getX(), event.getY());
					if(lItemId >= 0){
						switch(lItemId){
						case 0: 
							strLU = res.getString(R.string.unit_cm);
							lUnit = "sm";
							break;
						case 1: 
							strLU = res.getString(R.string.unit_in);
							lUnit = "inch";
							break;
						}
						prefs.edit().putString("l_unit", lUnit).commit();
						menu.getItem(3).setValue(strLU);
						lenSelector.isOpened = false;
						invalidate();
					}
				}else if(butOk.Click(x, y)){
					butOk.Pick();
					invalidate();
				}else{
					// A press picks a row and unpicks the last started row; the row's action waits
					// for the release.
					itemId = menu.onClick(event.getX(), event.getY());
					menu.getItem(lastItemId).unPick();
				}
				break;
			case MotionEvent.ACTION_UP: // touch drop
				// A release while a selector is open is ignored, so closing a selector on press
				// never also starts a menu action.
				if(!themeSelector.isOpened && !weightSelector.isOpened && !lenSelector.isOpened){
					if(butOk.Click(x, y)){
						butOk.unPick();
						invalidate();
						// The interstitial is only requested when ads have not been removed,
						// matching the AppBrain.init check in onResume.
						if(!adsRemoved)
							AppBrain.getAds().maybeShowInterstitial(getContext());
						finish();
						break;
					}
					start(itemId);
					// After a real row runs, itemId is reset to -1 so the same action cannot
					// repeat without a new press.
					if(itemId >= 0){
						lastItemId = itemId;
						itemId = -1;
					}
					invalidate();
				}
				break;
			}
			// The event is always consumed, so the view also receives the release that follows
			// each press.
			return true;
		}
	}
}
