/*
 * Shows the app's main menu as one custom-drawn view and sends taps to the measurement, progress,
 * person, calculator and settings screens. onCreate builds the layout, starts loading an
 * interstitial ad and, once per install, copies old combined measurements into per-measure tables.
 * onResume rereads the purchase and ad flags from shared preferences, sets up billing and the ad
 * library, refreshes the colour theme and opens the person screen while the stored gender is still
 * unset. MenuView reads the activity's theme, fonts and flags in onMeasure, so onResume must set
 * the theme before the first layout pass. The billing listeners record completed purchases as
 * preference flags that the next onResume picks up.
 */
package com.landalin.weightcontrol;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.billing.util.IabHelper;
import com.billing.util.IabResult;
import com.billing.util.Inventory;
import com.billing.util.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.landalin.billing.LOG;
import com.landalin.data.Bust;
import com.landalin.data.Hips;
import com.landalin.data.Neck;
import com.landalin.data.OldWeight;
import com.landalin.data.Waist;
import com.landalin.objects.Button;
import com.landalin.objects.ImgButton;
import com.landalin.objects.Menu;
import com.landalin.objects.Title;
import com.landalin.utils.Advertise;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.Constants;
import com.landalin.utils.DailyReminder;
import com.landalin.utils.DataAdapter;
import com.landalin.utils.PDA;
import com.landalin.utils.Person;

public class MenuActivity extends Activity {

	MenuView menuView;
	RelativeLayout layout;
	
	ColorTheme theme;
	int launchTime;
	/**
	 * Reminder time from the "time" preference (default 600), passed to
	 * DailyReminder.RegisterAlarm on first run.
	 */
	int time;
	PDA personAdapter;
	
	ImageButton weightButton, progressButton, personButton, historyButton,
	calcButton, settingsButton;
	
	Typeface itemFace, titleFace;
	
	private InterstitialAd interstitial;
	AdRequest adRequest;

	ImgButton myBanner;
	boolean firstrun;

	IabHelper mHelper;
	/**
	 * myAdsClick mirrors the "my_ads_click" preference; myAdsClicked is set only by a promo tap in
	 * this instance, and from then on onResume skips billingInit.
	 */
	boolean adsRemoved, proUnlocked, bothPurchased, myAdsClick, myAdsClicked;
	public Context context;

	SharedPreferences prefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window window=getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		window.setFormat(PixelFormat.RGBA_8888);	

		context = this;
		
		// MyAdsActivity uses the same preference file name, so the "my_ads_click" flag it writes
		// is read here.
		this.prefs = this.getSharedPreferences("com.landalin.WeightControl",
				Context.MODE_PRIVATE);
		
		launchTime = prefs.getInt("time", 600); 
		
		itemFace = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
		titleFace = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");

		menuView = new MenuView(this);

		layout = new RelativeLayout(this);

		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		setContentView(layout);

		adRequest = new AdRequest.Builder().build();
	    
	    // Create the interstitial.
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getResources().getString(R.string.inter_id));
		
	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest); 
	    // The listener is attached after loadAd and its onAdLoaded is empty, so a loaded ad only
	    // shows once displayInterstitial finds isLoaded true.
	    interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				
			}
		});
	    
		layout.addView(menuView);

		personAdapter = new PDA(this);
		Boolean updated = prefs.getBoolean("updated", false);
		
		// firstrun is assigned only in onResume, which runs after onCreate, so here it still holds
		// its default false and the "updated" flag alone decides whether the migration runs.
		if (!updated && !firstrun) {
			System.out.println("updated= "+updated);
			DataAdapter da = new DataAdapter(this);
			da.createTables();
			updateData();
			// Marks the migration as done so later launches skip it, even when no old weight
			// record was found.
			prefs.edit().putBoolean("updated", true).commit();
        } 	
		
	};

	@Override
	public void onDestroy() {
		super.onDestroy();

		menuView = null;

		// mHelper is null when billingInit never ran, and is cleared so the disposed helper is not
		// reused.
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		myAdsClick = prefs.getBoolean("my_ads_click", false);
		// Each qualifying resume creates a new IabHelper and starts its setup again.
		if( !myAdsClicked ){
			billingInit();
		}
		
		adsRemoved = prefs.getBoolean("ads_removed", false);

		proUnlocked = prefs.getBoolean("pro_upgraded", false);

		bothPurchased = prefs.getBoolean("both_purchased", false);

		// The combined purchase counts as both single purchases.
		if (bothPurchased) {
			adsRemoved = true;
			proUnlocked = true;
		}

		myAdsClick = prefs.getBoolean("my_ads_click", false);

		// Once the promo has been tapped, Advertise sets up the ad library with the layout and the
		// ads-removed flag; before that the library is only initialised.
		if (myAdsClick) {
			Advertise.initAppBrain(this, layout, adsRemoved);

		} else {
			AppBrain.init(this);
		}

		time = prefs.getInt("time", 600); 

    	int clrTheme=prefs.getInt("color_theme", ColorTheme.BLUE);
		// The theme object is created once and afterwards only switched, so MenuView keeps reading
		// the same instance.
		if(theme==null)
			theme= new ColorTheme(this, clrTheme);
    	else
    		theme.setTheme(this, clrTheme);
		
		firstrun = prefs.getBoolean("firstrun", true);
		// On first run the daily reminder is registered and a placeholder person (gender set to
		// the "not set" string, age 0, height 0) is stored before the person screen opens for the
		// real values.
		if (firstrun) {

			DailyReminder.RegisterAlarm(this, time);
			Person p = new Person();
			p.setGender(getResources().getString(R.string.not_set));
			p.setAge(0);
			p.setHeight(0.0f);
			prefs.edit().putBoolean("firstrun", false).commit();
			personAdapter.addPerson(p);

			Intent appsIntent = new Intent(MenuActivity.this,
					PersonActivity.class);
			startActivity(appsIntent);
			
		} else {
			Person p = new Person();
			// Person 1 is the placeholder stored on first run; the person screen reopens on every
			// resume until its gender differs from the "not set" string.
			p = personAdapter.select(1);
			String gen = p.getGender();
			if(gen.equalsIgnoreCase(getResources().getString(R.string.not_set))){
				Intent appsIntent = new Intent(MenuActivity.this, PersonActivity.class);
				startActivity(appsIntent);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onBackPressed() {

		// The interstitial appears only when ads are not removed and one has loaded; the menu
		// finishes either way.
		showAds(!adsRemoved);
		this.finish();

	}
	
	/**
	 * If the weight table exists and yields an old record, its waist, hips, bust and neck values
	 * become four rows in their own tables, all with the record's date.
	 */
	private void updateData(){
		DataAdapter wda = new DataAdapter(this);
		OldWeight w = null;
		if(wda.isCreated(Constants.WEIGHT)){
			w = wda.getOldWeight();
		}
		if(w!=null){
			Waist waist = new Waist();
			Hips hips = new Hips();
			Bust bust = new Bust();
			Neck neck = new Neck();
			
			waist.date=w.getDate();
			waist.value = w.getWaist();
			wda.add(Constants.WAIST, waist.date, waist.value);
			
			hips.date=w.getDate();
			hips.value = w.getHips();
			wda.add(Constants.HIPS, hips.date, hips.value);
			
			bust.date=w.getDate();
			bust.value = w.getBust();
			wda.add(Constants.BUST, bust.date, bust.value);

			neck.date=w.getDate();
			neck.value = w.getNeck();
			wda.add(Constants.NECK, neck.date, neck.value);
		}
		
	}
	
	/**
	 * Does nothing if the ad has not finished loading yet.
	 */
	public void displayInterstitial() {
	  if (interstitial.isLoaded()) {
	    interstitial.show();
	  }
	}
	
	public void showAds(boolean value){
		if(value){
			displayInterstitial();
		}
	}
	
	/**
	 * Opens the purchase screen only while ads are not removed.
	 */
	private void buy(){
		if(!adsRemoved){
			Intent appsIntent = new Intent(MenuActivity.this, PurchaseMenuActivity.class);
			startActivity(appsIntent);
		}
	}

	/**
	 * Launches the pro-unlock purchase with request code 10001 and an empty payload; it needs
	 * mHelper from billingInit, and the result returns through onActivityResult to
	 * mPurchaseFinishedListener.
	 */
	private void upgradeToPro(){
		if(!proUnlocked){
			String payload = "";
			mHelper.launchPurchaseFlow(this, "com.pro.unlock", 10001,
					mPurchaseFinishedListener, payload);
		}			
	}
	
	/**
	 * Draws a title bar, the menu card and an optional ad button, and maps touches to menu items
	 * or that button.
	 */
	private class MenuView extends View {
		Paint backPaint;
		Menu menu;
		Title title;
		
		Button butRemoveAds,myAdsButton;
		/**
		 * -10 marks "no menu item"; start ignores it through its default branch.
		 */
		int itemId = -10;

		int width, height;

		public MenuView(Context context) {
			super(context);

		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

			// All drawing objects are rebuilt on each measure pass from the current theme and
			// purchase flags.
			height = MeasureSpec.getSize(heightMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);

			setMeasuredDimension(width, height);

			backPaint = new Paint();
			backPaint.setDither(true);
			backPaint.setAntiAlias(true);
			backPaint.setColor(theme.softLightColor);
			backPaint.setStyle(Paint.Style.FILL);
			
			String titText = getResources().getString(R.string.menu_title);
			float titSize = getResources().getDimension(R.dimen.person_title);
			// The title is a fifteenth of the longer side, e.g. 1080x1920 portrait gives 1920/15 =
			// 128 px.
			int titHeight=height/15;
			if(width>height)									//Landscape	
				titHeight=width/15;
			title = new Title(titText, titleFace, titSize, theme.titleTxtColor, theme.titleBackColor, width, titHeight);	
			
			// Margins are a fortieth of each side: for 1080x1920, left 27, top 128 + 48 = 176,
			// menu width 1080 - 2*27 = 1026 and row height 1920/8 = 240.
			int left=width/40;
			int top=titHeight+height/40;
			int mWidth=width-(width/40)*2;
			int mHeight=height/8;
			int menuColor=Color.WHITE;
			int borderColor=Color.WHITE;
			int txtColor=Color.BLACK;
			int valColor=Color.BLACK;
			int txtSize = (int) getResources()
					.getDimension(R.dimen.main_menu_item);
			int radius=10;
			int bWidth=10;
			TypedArray menuImgs = getResources().obtainTypedArray(R.array.main_menu_imgs);
			String[] menuText = getResources().getStringArray(R.array.main_menu_txt);

			menu= new Menu(left, top, mWidth, mHeight, radius, menuColor, borderColor, borderColor, bWidth);
			
			// Item text starts at 30% of the width in portrait and 20% in landscape.
			float txtPad=0.3f;
			if(width>height)									//Landscape	
				txtPad=0.2f;
			
			// The image and text arrays are read by the same index, so they need matching order
			// and at least as many images as texts, and each image must be a BitmapDrawable for
			// the cast to work.
			for(int i=0;i<menuText.length;i++){
				String txt=menuText[i];
				Drawable d = menuImgs.getDrawable(i);
	        	Bitmap bmp = ((BitmapDrawable)d).getBitmap();

				menu.addItem(MenuActivity.this.getBaseContext(), (int)(width*txtPad), 2, txt, 
						bmp, txtSize, txtColor, valColor, itemFace, R.raw.menuclick);
				menu.getItem(i).setImgColor(theme.lightColor);
				menu.getItem(i).setImg(mHeight/6, bmp, 0.65f);				
				menu.getItem(i).setSeparator(1, theme.titleBackColor);
				menu.getItem(i).setShadow(2, theme.titleBackColor);
			}
			// The TypedArray is recycled only after every drawable has been read from it.
			menuImgs.recycle();

			// The button sits two item intervals below the menu's bottom edge.
			float butTop=menu.getBottom()+(menu.interval*2);
			int butHeight=mHeight/2;
			// After the promo tap a half-height remove-ads button is made; before it a full-height
			// promo button; with ads removed no button is created.
			if(!adsRemoved&&myAdsClick){
					butRemoveAds = new Button(getContext(), getResources().getString(R.string.remove_ads_but), 
							itemFace, 0, butTop, width, butHeight, theme.hilightText, Color.WHITE, R.raw.menuclick);
			}else if(!adsRemoved&&!myAdsClick){
				butRemoveAds = new Button(getContext(), getResources().getString(R.string.my_ads_text1), 
						itemFace, 0, butTop, width, mHeight, 0xFF97014B, Color.WHITE, R.raw.menuclick);
			}
			
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// Drawn back to front: background, title, menu, then the button.
			canvas.drawRect(0, 0, width, height, backPaint);
			
			title.Draw(canvas);
			
			menu.Draw(canvas);
			
			if(butRemoveAds!=null)
				butRemoveAds.Draw(canvas);
		}

		/**
		 * Ids 0 to 4 follow the menu item order; cases 0 and 1 tell the next screen it was opened
		 * from this menu.
		 */
		private void start(int id) {
			switch (id) {
			case 0:
				
				Intent appsIntent = new Intent(MenuActivity.this, MeasureMenuActivity.class);
				appsIntent.putExtra("activity", Constants.MENU_ACTIVITY);
				appsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(appsIntent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				
				break;
				
			case 1:
				
				Intent appInt = new Intent(MenuActivity.this, ProgressMenuActivity.class);
				appInt.putExtra("activity", Constants.MENU_ACTIVITY);
				startActivity(appInt);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);

				break;
			case 2:
				
				Intent appsInt = new Intent(MenuActivity.this, PersonActivity.class);
				startActivity(appsInt);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);

				break;	
					
			case 3:
				
				Intent appsInte = new Intent(MenuActivity.this, CalcMenuActivity.class);
				startActivity(appsInte);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);

				break;	
				
			case 4:
				
				Intent appsIntent2 = new Intent(MenuActivity.this, SettingsActivity.class);
				startActivity(appsIntent2);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);

				break;	

			default:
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
				// A press on the button highlights it and clears itemId; otherwise menu.onClick
				// supplies the touched item's index, kept until the finger lifts.
				if(butRemoveAds!=null&&butRemoveAds.Click(x, y)){
					
					butRemoveAds.Pick();
					itemId = -10;
					invalidate();
				}else{
					itemId = menu.onClick(x, y);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				break;

			case MotionEvent.ACTION_UP:
				// The button acts only if the finger lifts over it; any other release opens the
				// item chosen on press, so a drag that starts on an item still opens it.
				if(butRemoveAds!=null&&butRemoveAds.Click(x, y)){
					butRemoveAds.unPick();
					invalidate();
					if(!adsRemoved&&myAdsClick){
	
						buy();
					}else if(!adsRemoved&&!myAdsClick){
						// The tap is saved before the store opens; the myAdsClick field takes the
						// new value on the next onResume.
						prefs.edit().putBoolean("my_ads_click", true).commit();
						myAdsClicked=true;

						String marketLink = "market://details?id=";
						Intent intent = new Intent();
						intent.setData(Uri.parse(marketLink+ "com.landalin.tabatatimer"));
						// With no app for market: links there is nothing to open.
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
						}
					}
				}else{
					start(itemId);
					invalidate();
				}
				break;

			}

			return true;
		}
	}


	/*
	 * Purchase Section
	 */

	private void billingInit() {

		/*
		 * base64EncodedPublicKey should be the application's public key
		 * from the Google Play developer console.
		 */
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		// Create the helper, passing it our context and the public key to
		// verify signatures with
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).

		mHelper.enableDebugLogging(false);

		// flagEndAsync clears the helper's in-progress marker so the setup below can start.
		mHelper.flagEndAsync();

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			// A failed setup stops here; a successful one queries owned items, whose result is
			// only logged.
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					return;
				}

				mHelper.flagEndAsync();

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try{
			// Purchase results reach mPurchaseFinishedListener only through this handler; any
			// exception shows a retry toast and falls back to the default handling.
			if (mHelper == null) {
				return;
			}

			// Pass on the activity result to the helper for handling
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled, so handle it ourselves
				super.onActivityResult(requestCode, resultCode, data);
			}
		} catch(Exception e){
			Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
			super.onActivityResult(requestCode, resultCode, data);

		}
	}

	/** Accepts every purchase; the developer payload is not checked. */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		return true;
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we
	// own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		private static final String TAG = "QueryInventoryFinishedListener";

		// Owned items are not read from the inventory, so the purchase flags change only through
		// mPurchaseFinishedListener.
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			
			LOG.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				LOG.d(TAG, "Failed to query inventory: " + result);
				return;
			}

			LOG.d(TAG, "Query inventory was successful.");
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Each recognised SKU sets one preference flag ("com.ads.disable" sets ads_removed,
		// "com.pro.unlock" sets pro_upgraded) for onResume to read; a failed result changes
		// nothing.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			LOG.d("purchasefordisablingadvertising",
					"Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) {
				return;
			}

			if (!verifyDeveloperPayload(purchase)) {
				return;
			}

			LOG.d("purchasefordisablingadvertising",
					"Purchase successful.");

			if (purchase.getSku().equals("com.ads.disable")) {
				// bought the ads removal
				LOG.d("purchasefordisablingadvertising",
						"Purchase for disabling ads done. Congratulating user.");

				Toast.makeText(MenuActivity.this.getApplicationContext(),
						"Purchase for disabling ads done.", Toast.LENGTH_SHORT).show();

				prefs.edit().putBoolean("ads_removed", true).commit();
			}

			if (purchase.getSku().equals("com.pro.unlock")) {
				LOG.d("purchasefordisablingadvertising",
						"Purchase for disabling ads done. Congratulating user.");

				Toast.makeText(MenuActivity.this.getApplicationContext(),
						"Purchase for disabling ads done.", Toast.LENGTH_SHORT).show();

				prefs.edit().putBoolean("pro_upgraded", true).commit();

			}
		}
	};
}
