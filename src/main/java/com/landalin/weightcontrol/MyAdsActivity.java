/*
 * Shows a full-screen promo banner over a dimmed background and, on a tap, saves the tap in shared
 * preferences, opens a store listing and closes. The banner is picked by device language and
 * width-scaled in onMeasure, centred in onDraw and released in onDestroy.
 */
package com.landalin.weightcontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.landalin.utilities.Graphics;

import java.util.Locale;

public class MyAdsActivity extends Activity {

	Bitmap myAdsBanner;
	private SharedPreferences prefs;
	Boolean myAdsClick;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window=getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Black with alpha 0xAD (173 of 255) dims the screen behind the banner while it still
		// shows through.
		getWindow().setBackgroundDrawable(new ColorDrawable(0xAD000000));
		
		window.setFormat(PixelFormat.RGBA_8888);
		
		setContentView(new MyAdsView(this));

	}

	@Override
	public void onResume() {
		// The touch handler writes through prefs, which is assigned here before any touch can
		// reach the view.
		prefs = this.getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE);
		
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {

		this.finish();
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(myAdsBanner!=null)
			myAdsBanner.recycle();

	}	
	
	private class MyAdsView extends View{
		int width, height;

		public MyAdsView(Context context) {
			super(context);
		}
		
		@SuppressLint("DrawAllocation")
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

			height = MeasureSpec.getSize(heightMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);

			setMeasuredDimension(width, height);
			
			Locale current = getResources().getConfiguration().locale;
			String lang = current.getLanguage();
			// These four language codes pick one banner resource; every other language gets the
			// other.
			if(lang.equalsIgnoreCase("ru")||
				lang.equalsIgnoreCase("uk")||
				lang.equalsIgnoreCase("uz")||
				lang.equalsIgnoreCase("kz")){
				myAdsBanner = BitmapFactory.decodeResource(getResources(), R.drawable.banner870x1280rus);
			}else{
				myAdsBanner = BitmapFactory.decodeResource(getResources(), R.drawable.banner870x1280en);				
			}
			myAdsBanner = Graphics.widthScaledBitmap(myAdsBanner, width);
			Log.i("lang= ", lang);
			System.out.print("Lang= "+lang);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			// Centres the banner, e.g. a 1080x1920 view and a 1080x1589 bitmap give x 540 - 540 =
			// 0 and y 960 - 794 = 166.
			canvas.drawBitmap(myAdsBanner, width/2-myAdsBanner.getWidth()/2, height/2-myAdsBanner.getHeight()/2,  null);
			
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int eventaction = event.getAction();

			switch (eventaction) {
			case MotionEvent.ACTION_DOWN:
				// The tap is saved on press, before any store app is looked for, so MenuActivity
				// sees it on its next onResume.
				prefs.edit().putBoolean("my_ads_click", true).commit();
				break;
			case MotionEvent.ACTION_MOVE:
				break;

			case MotionEvent.ACTION_UP:

				String marketLink = "market://details?id=";
				Intent intent = new Intent();
				intent.setData(Uri.parse(marketLink+ "com.landalin.tabatatimer"));
				// With no app for market: links there is nothing to open.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
				
				// The screen closes whether or not a store app opened.
				MyAdsActivity.this.finish();
				break;

			}

			return true;
		}

	}
	

}
