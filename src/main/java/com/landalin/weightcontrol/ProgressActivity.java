/*
 * Draws a line chart of stored measurements for a selected measure and time period, with a share
 * button that exports the screen as a JPEG. getValues loads a measure's records from DataAdapter
 * and sets numPoints and pointNames. ProgressView's initBoard then scales the axes, and
 * getStartPoint sets xPixels. The activity fields weights, numPoints, pointNames and xPixels are
 * shared between these steps, so getValues must run before initBoard. onMeasure builds the title,
 * the two menus and the board in that order, and a touch release calls start to reload values and
 * rebuild the board for the picked measure and period.
 */
package com.landalin.weightcontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.landalin.charts.LineChart;
import com.landalin.diagram.GraphBoard;
import com.landalin.diagram.GridData;
import com.landalin.objects.Button;
import com.landalin.objects.Menu;
import com.landalin.objects.Title;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.Constants;
import com.landalin.utils.DataAdapter;
import com.landalin.utils.MyDate;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProgressActivity extends Activity{
	ProgressView progressView;
	RelativeLayout layout;

	List<Float> weights;

	Typeface face;
	Typeface titleFace;
	Typeface itemFace;
	DataAdapter da;
	Mathematic math;
	String noWeightData;
	Button shareButton;

	/**
	 * Labels for the x axis, taken from the period by getValues; ALL_TIME fills them with empty
	 * strings.
	 */
	String[]pointNames;
	String wUnit;
	boolean adsRemoved;
	boolean bothPurchased;
	boolean proUnlocked;
	/**
	 * Number of x steps in the current period (or the record count for ALL_TIME); zero makes
	 * onDraw show the no-data text instead of the graph.
	 */
	int numPoints;
	int numPositivePoints;
	
	ColorTheme theme;
	
	/**
	 * Pixel width of one x step, written by getStartPoint and read by initBoard right after it.
	 */
	float xPixels;
	boolean loading = false;
	SharedPreferences prefs = null;

	/**
	 * Sets xPixels as a side effect and returns the x of the first point. For example, graphWidth
	 * 600 with p.numPoints 30 for MONTH gives xPixels 20 and start 60 − 20 = 40. If either count
	 * is zero it returns 0 and leaves xPixels unchanged.
	 */
	private float getStartPoint(float gridZeroX,int graphWidth, MyDate.Period p )
	{
		float startPoint = 0;
		if (p.numPoints == 0 || numPoints==0)
			return startPoint;

		switch (p.period) {
		// WEEK and ALL_TIME start on the y axis, while MONTH, THREE_MONTH and YEAR start one step
		// to the left of it.
		case Constants.WEEK:
			startPoint = gridZeroX;
			xPixels = (float)graphWidth/(p.numPoints);
			break;
		case Constants.MONTH:
			xPixels = (float)graphWidth/(p.numPoints);
			startPoint = gridZeroX - 1*xPixels;
			break;
		case Constants.THREE_MONTH:
			xPixels = (float)graphWidth/(p.numPoints);
			startPoint = gridZeroX - 1*xPixels;
			System.out.println( "p.numPoints= " + p.numPoints);

			MyDate.convertDate(p.startDate);
			MyDate.convertDate(p.endDate);

			break;
		case Constants.YEAR:
			xPixels = (float)graphWidth/(p.numPoints);
			System.out.println( "p.numPoints= " + p.numPoints);
			System.out.println( "graphWidth= " + graphWidth);
			System.out.println( "xPixels= " + xPixels);
			startPoint = gridZeroX - 1*xPixels;
			break;
		case Constants.ALL_TIME:
			startPoint = gridZeroX;
			// ALL_TIME spreads the stored records evenly over the width, so it divides by the
			// record count rather than by the period's count.
			xPixels = (float)graphWidth/(numPoints);
			break;
		}

		return startPoint;
	}

	/**
	 * Builds one value per day of the period by walking the days and the date-sorted records
	 * together, so the result has numPoints + 1 entries.
	 */
	private List<Float> getValues(int what, int p) //p - period (Constants.WEEK to ALL_TIME)
	{
		pointNames = null;
		noWeightData = getResources().getString(R.string.no_week_data);
		List<Float> alw = new ArrayList<Float>();
		MyDate d = new MyDate();
		MyDate.Period period = d.getPeriod(this, p);

		// ALL_TIME takes every record in ascending order with no gap filling, one point per
		// record.
		if (p==Constants.ALL_TIME)
		{
			List<Float> w = da.getValuesL(what,DataAdapter.ASEC);
			pointNames = new String[w.size()];
			for (int i = 0; i < pointNames.length; i++)
				pointNames[i] = "";
			numPoints = w.size();

			for (float aw : w) {
				alw.add(aw);
			}

			return alw;
		}

		int step = 0;
		// Both fields add one day per step in Calendar.add, so every period except ALL_TIME is
		// walked day by day.
		if (p==Constants.WEEK)
			step = Calendar.DAY_OF_WEEK;
		else 
			step = Calendar.DAY_OF_MONTH;

		pointNames = period.pointNames;
		numPoints = period.numPoints;
		List<Float> values = da.getValuesList(what, period.startDate, period.endDate, DataAdapter.ASEC);
		List<Long> dates = da.getDatesList(what, period.startDate, period.endDate,DataAdapter.ASEC);
		// Nothing stored in the period leaves nothing to plot.
		if (values.isEmpty()) {
			numPoints = 0;
			return alw;
		}

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY,0);
		cal.clear(Calendar.MINUTE);
		cal.clear(Calendar.SECOND);
		cal.clear(Calendar.MILLISECOND);
		cal.setTimeInMillis(period.startDate); //from the begin of the period

		// k indexes the next unmatched record. It only advances when that record's formatted date
		// equals the current day, which relies on the ASEC ordering. For example, with 7 points
		// and records on days 0 and 3, the result is [v0, −100, −100, v1, −100, −100, −100, −100].
		int k=0;
		int listSize = values.size();
		for (int i = 0; i < numPoints+1; i++) //for every graph point in this period
		{	
			String dbDate = "";

			if (k <listSize)
				dbDate = MyDate.convertDate(dates.get(k));
			
			String graphDate = MyDate.convertDate(cal.getTimeInMillis());
			if (graphDate.equalsIgnoreCase(dbDate))  //if date in the database equal cal value 
			{
				alw.add(values.get(k));	
				k++;
			}
			else //there is no corresponding date in the database 
				alw.add(-100.0f); 
			cal.add(step, 1);
		}

		numPositivePoints = k+1;

		return alw;	
	}

	@SuppressLint("NewApi")
	public static int daysBetween(long d1, long d2) {
		return (int)(TimeUnit.MILLISECONDS.toDays(Math.abs(d2 - d1)));
	}


	/**
	 * Custom view that lays out and draws the whole screen and handles touches on the share button
	 * and both menus.
	 */
	private class ProgressView extends View
	{
		Bitmap bestBmp;
		GraphBoard graphBoard;
		LineChart lChart;
		Paint backPaint;
		Paint txtPaint;
		Title title;

		Menu measureMenu;
		Menu menu;
		int width;
		int height;

		float graphXOffset = 0;
		int lastItemId = 0;
		int mesLastItemId;
		/**
		 * The menu indices start at −10, so start falls back to the last picked items until a menu
		 * has been hit.
		 */
		int itemId = -10;
		int mesItemId = -10;
		boolean share;

		public ProgressView(Context context) {
			super(context);
			// Required so that saveAndShareDiagram can read the rendered view through
			// getDrawingCache.
			setDrawingCacheEnabled(true);
		}

		/**
		 * Builds the period menu as a horizontal row of icons, one per entry of
		 * calendar_menu_imgs. Item 0 starts picked and lastItemId starts at 0.
		 */
		private void initMenu(int top)
		{

			TypedArray items = getResources().obtainTypedArray(R.array.calendar_menu_imgs);
			
			float left = width / 40; //margin from the left side of the screen
			float right = width - left;
			float mWidth = right - left;
			int mHeight = (int)(title.getHeight()*1.2f);

			// Splits the width between the items after the margins. For example, width 800 gives
			// left 20 and mWidth 760, and four items give 190 − 3 − 5 = 182.
			float itemWidth = (mWidth/items.length() - (10/(items.length()-1) ) - (left/4));
			int stWidth = 0;

			menu = new Menu((int)left,top,(int)itemWidth, mHeight, stWidth, backPaint.getColor(),
					theme.lightColor,theme.hilightText,0);
			menu.vertical = false;
			for (int i = 0; i < items.length(); i++) {
				Drawable drawable = items.getDrawable(i);
				Bitmap b = ((BitmapDrawable)drawable).getBitmap();
				menu.addItem(getBaseContext(), b, 0.9f, R.raw.menuclick);
				menu.getItem(i).setImgColor(theme.lightColor);
				menu.getItem(i).setImg(b,0.85f);
				menu.getItem(0).Pick();
				lastItemId = 0;
			}
			items.recycle();
		}

		/**
		 * Builds the measure menu from text titles. Every item after the first is shown in the
		 * soft colour until the pro upgrade is unlocked.
		 */
		private void initMeasureMenu(int top)
		{

			String[] titles = getResources().getStringArray(R.array.measure_menu_txt);
			Bitmap b = null;
			String val = null;

			float left = width / 40; //margin from the left side of the screen
			float right = width - left;
			float mWidth = right - left;
			int mHeight = (int)(title.getHeight()*1.2f);

			float itemWidth = (mWidth/titles.length - (10/(titles.length-1) ) - (left/4));
			int stWidth = 4;

			measureMenu = new Menu((int)left,top,(int)itemWidth, mHeight, 5, Color.WHITE,
					theme.itemNonSelectedBorderColor,theme.itemSelectedBorderColor,stWidth);
			measureMenu.vertical = false;
			String txt;
			int txtColor = theme.itemSelectedBorderColor;
			int valColor = Color.BLACK;
			int txtSize = (int) getResources().getDimension(R.dimen.sub_title);

			for (int i = 0; i < titles.length; i++) {
				txt = titles[i];

				txtColor = theme.itemSelectedBorderColor;
				if (i > 0 && !proUnlocked)
					txtColor = theme.softLightColor;

				measureMenu.addItem(getBaseContext(),txt ,val , b, txtSize, txtColor, valColor, itemFace, R.raw.menuclick);
				measureMenu.getItem(0).Pick();
				measureMenu.getItem(i).setAlign(Paint.Align.CENTER);
				mesLastItemId = 0;
			}

		}

		private void initPaints()
		{
			backPaint = new Paint();
			backPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			backPaint.setColor(Color.WHITE);
			backPaint.setAntiAlias(true);
			backPaint.setDither(true);

			txtPaint = new Paint();
			txtPaint.setStyle(Paint.Style.FILL);
			txtPaint.setColor(Color.BLACK);
			txtPaint.setAntiAlias(true);
			txtPaint.setTextSize(getResources().getDimension(R.dimen.graph_txt));

			txtPaint.setTextAlign(Paint.Align.RIGHT);
			txtPaint.setAntiAlias(true);
			txtPaint.setDither(true);
			txtPaint.setTypeface(face);
		}

		private void initTitle()
		{
			Context context=getContext();
			String titText = getResources().getString(R.string.progress_button);
			float titSize = getResources().getDimension(R.dimen.person_title);

			// Title height is one fifteenth of the longer side, and the share button is a square
			// of that size at the right edge.
			int size = height/15;
			if (width > height)
				size = width/15;

			title = new Title(titText,titleFace,titSize,theme.titleTxtColor,
					theme.titleBackColor,
					width,size);

			Bitmap unBut = BitmapFactory.decodeResource(context.getResources(),R.drawable.share_un);
			Bitmap prBut = BitmapFactory.decodeResource(context.getResources(),R.drawable.share_pr);

			shareButton = new Button(context, width - size - 10,0,size,size,unBut,prBut,R.raw.menuclick);


		}

		/**
		 * Derives the y range from the loaded weights, then packs the geometry into one GridData
		 * each for the line chart, the axes, and the x and y grids.
		 */
		private void initBoard(int period)
		{
			//period == time period: Constants.WEEK to ALL_TIME

			float gridZeroX;
			float gridZeroY;
			int gridWidth;
			int gridHeight;
			int gridDiv; 
			int gridQuin = 10; 
			int gridPixel;
			int min;
			int max;
			float yScale;
			float badResult = 0;
			float bestResult = 0;   


			gridZeroX = 60;
			gridZeroY = height-title.getHeight();
			gridWidth = width-10-(int)gridZeroX;
			// The plot height leaves room for the title at both the top and bottom plus the two
			// menus, so both menus must already exist.
			gridHeight = (int)(gridZeroY-title.getHeight()-menu.getHeight()-measureMenu.getHeight()-20);

			graphXOffset = 0;
			if (weights != null && weights.size()!=0)
			{
				badResult = math.max(weights);
				bestResult = math.minPos(weights);
				graphXOffset = gridWidth / numPoints;
			}

			int incr;
			min = (int) bestResult;
			max = Math.round(badResult);

			// Small ranges are widened by 1 each way and get one grid line per unit. For example,
			// min 70 and max 76 become 69 and 77, giving gridQuin 8 and gridDiv 1. Larger ranges
			// keep 10 lines and pad the bottom by a tenth. For example, 60 to 90 gives incr 3, min
			// 57, diff 36 and gridDiv 4.
			int diff = max - min;
			if (diff <= 10)
			{
				min -= 1;
				max += 1;
				diff = max - min;
				gridQuin = diff;
				gridDiv = diff / gridQuin;
			}
			else
			{
				incr = diff / gridQuin;
				min -= incr;
				diff = max + incr - min;
				gridDiv = diff / gridQuin + 1;
			}

			gridPixel = gridHeight / gridQuin;
			// Pixels per measurement unit, so a value v is drawn (v − min) * yScale above zeroY.
			yScale = (float) gridPixel / (float)gridDiv;

			lChart = new LineChart(width,height);
			lChart.setBestResult(bestBmp, face, getResources().getDimension(R.dimen.graph_txt));

			GridData gdChart = new GridData();
			MyDate d = new MyDate();
			MyDate.Period p = d.getPeriod(getContext(), period);
			gdChart.zeroX = gridZeroX;
			gdChart.zeroY = gridZeroY;
			// getStartPoint must run before offest is copied, because it sets xPixels.
			gdChart.startX = getStartPoint(gridZeroX,gridWidth,p);
			gdChart.startY = gridZeroY;
			gdChart.offest = xPixels;
			gdChart.scale = yScale;
			gdChart.min = min;
			lChart.createChart(weights,gdChart);
			lChart.setNoData(getResources().getString(R.string.no_weight));

			GridData gdAxes = new GridData();
			gdAxes.zeroX = gridZeroX;
			gdAxes.zeroY = gridZeroY;
			gdAxes.width = gridWidth;
			gdAxes.height = gridHeight;
			gdAxes.lineColor = theme.titleBackColor;
			gdAxes.thiсk = 5;

			GridData gdX = new GridData();
			gdX.pNames = pointNames;
			gdX.zeroX = gridZeroX;
			gdX.zeroY = gridZeroY;
			gdX.width = gridWidth;
			gdX.height = gridHeight;
			gdX.div = gridDiv;
			gdX.quin = gridQuin;
			gdX.pixel = gridPixel;
			gdX.offest = xPixels;
			gdX.every = p.every;
			gdX.lineColor = Color.GRAY;
			gdX.txtColor = Color.BLACK;
			gdX.txtSize = getResources().getDimension(R.dimen.graph_txt);
			gdX.typeFace = face;
			gdX.thiсk = 1;

			GridData gdY = new GridData();
			gdY.startValue = min;
			gdY.zeroX = gridZeroX;
			gdY.zeroY = gridZeroY;
			gdY.width = gridWidth;
			gdY.height = gridHeight;
			gdY.div = gridDiv;
			gdY.quin = gridQuin;
			gdY.pixel = gridPixel;
			gdY.lineColor = Color.GRAY;
			gdY.txtColor = Color.BLACK;
			gdY.txtSize = getResources().getDimension(R.dimen.graph_txt);
			gdY.typeFace = face;
			gdY.thiсk = 1;


			graphBoard = new GraphBoard(gdAxes,gdX,gdY,width,height);

		}

		/**
		 * Builds all drawing objects from the measured size. The title comes first because the
		 * menus size themselves from its height, and the period menu is placed under the measure
		 * menu. The board is then built for period 0, the same period that onCreate and onResume
		 * load.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			height = MeasureSpec.getSize(heightMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, height);

			initPaints();
			bestBmp = BitmapFactory.decodeResource(getResources(), R.drawable.trophy_gold);
			initTitle();
			initMeasureMenu((int)(title.getHeight() + 10));
			initMenu(measureMenu.getBottom() + 10);

			initBoard(0);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawRect(0, 0, width, height, backPaint);
			title.Draw(canvas);
			shareButton.Draw(canvas);
			measureMenu.Draw(canvas);
			menu.Draw(canvas);

			if (numPoints > 0)
			{
				graphBoard.Draw(canvas);
				lChart.Draw(canvas);
			}
			else
			{
				canvas.drawText(noWeightData, 10, height / 2, txtPaint);
			}

			// share is set on ACTION_UP. saveAndShareDiagram clears it before getDrawingCache
			// draws again, so each tap shares only once.
			if (share)
				saveAndShareDiagram();
		}

		/**
		 * Clears share first so the redraw caused by getDrawingCache does not share again. The
		 * chooser is launched even when writing the file fails, because the error is only logged.
		 */
		private void saveAndShareDiagram()
		{
			share = false;
			try{
				Bitmap bmp = this.getDrawingCache();
				FileOutputStream out = new FileOutputStream(new File("/mnt/sdcard/progress.jpg"));
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			}catch(Exception e){
				Log.e("Error--------->",e.toString());
			}

			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

			shareIntent.setType("image/jpeg");
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse( "file:///sdcard/progress.jpg"));

			startActivity(Intent.createChooser(shareIntent,"Share Image"));
		}

		/**
		 * A negative index means the tap missed that menu, so the last picked item is reused. The
		 * lbs conversion is applied only to measure 0, scaling by 2.205, so 70 becomes 154.35
		 * before roundPlus(…, 1).
		 */
		private void start(int item, int p)
		{

			int index = (item < 0)?mesLastItemId:item;
			int _p = (p < 0)?lastItemId:p;
			weights = getValues(index,_p);
			if (weights.size() == 0)
			{
				Toast toast = Toast.makeText(getContext(),getResources().getString(R.string.no_weights_message), Toast.LENGTH_LONG);
				toast.show();
			}
			else
			{
				if (index == 0 && wUnit.equalsIgnoreCase("lbs"))


					for (int i = 0; i < weights.size(); i++) {
						weights.set(i,math.roundPlus((weights.get(i)*2.205f), 1));
					}
			}

			initBoard(_p);
		}		


		@Override
		public boolean onTouchEvent(MotionEvent event) { 

			int eventaction = event.getAction(); 
			float X = event.getX(); 
			float Y = event.getY(); 

			switch (eventaction ) { 

			case MotionEvent.ACTION_DOWN:
				if (shareButton.Click(X, Y))
				{
					shareButton.Pick();
					invalidate();
				}

				// Picking any measure other than the first without the pro upgrade reverts the
				// pick to item 0 and opens the purchase screen instead.
				mesItemId = measureMenu.onClick(event.getX(),event.getY());
				if (mesItemId > 0 && !proUnlocked)
				{
					measureMenu.getItem(mesItemId).unPick();
					measureMenu.getItem(0).Pick();
					mesItemId = 0;
					Intent appsIntent = new Intent(ProgressActivity.this,PurchaseMenuActivity.class);
					startActivity(appsIntent);
					break;
				}

				if (mesItemId >= 0 && mesItemId != mesLastItemId)
					measureMenu.getItem(mesLastItemId).unPick();

				itemId = menu.onClick(event.getX(),event.getY());
				if (itemId >= 0 && itemId != lastItemId)
					menu.getItem(lastItemId).unPick();

				break; 

			case MotionEvent.ACTION_MOVE: 
				break; 

			// Releasing on the share button sets the flag that onDraw acts on after the next full
			// draw.
			case MotionEvent.ACTION_UP:
				if (shareButton.Click(X, Y)){
					shareButton.unPick();
					share = true;
					invalidate();
				}

				//reload the values for the selected measure and period
				start(mesItemId,itemId);

				// The last ids are stored only after start has used them as fallbacks, so a miss
				// keeps the previous selection.
				if (mesItemId >= 0)
				{
					mesLastItemId = mesItemId;
					invalidate();
				}
				if (itemId >= 0)
				{
					lastItemId = itemId;
					invalidate();
				}

				break; 
			} 
			return true; 
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		// Window features must be requested before setContentView, which runs further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		window.setFormat(PixelFormat.RGBA_8888);

		prefs = getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE);
		wUnit = prefs.getString("w_unit", "kg"); //kg

		face = Typeface.createFromAsset(getAssets(), "fonts/AVA_NB.TTF");
		titleFace = Typeface.createFromAsset(getAssets(), "fonts/AVA_NB.TTF");
		itemFace = Typeface.createFromAsset(getAssets(), "fonts/fut_rb.tff");

		MyDate.getWeekDays(this);
		da = new DataAdapter(this);
		math = new Mathematic();
		// da must exist before this first load, which reads measure 0 for period 0 and converts it
		// to lbs if that unit is stored.
		weights = getValues(0,0);
		if (weights.size() == 0){
			Toast toast = Toast.makeText(this,getResources().getString(R.string.no_weights_message), Toast.LENGTH_LONG);
			toast.show();
		}
		else
		{
			if (wUnit.equalsIgnoreCase("lbs"))

				for (int i = 0; i < weights.size(); i++) {
					weights.set(i,math.roundPlus((weights.get(i)*2.205f), 1));
				}
		}

		layout = new RelativeLayout(this);
		ViewGroup.LayoutParams mainParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(mainParams);
		setContentView(layout);

		progressView = new ProgressView(this);
		layout.addView(progressView);

	}

	@Override
	public void onBackPressed() {
		if (!adsRemoved) AppBrain.getAds().maybeShowInterstitial(this);
		finish();
		super.onBackPressed();
	}

	
	@Override
	public void onResume() {
		// Owning both purchases forces both ads removed and pro unlocked, whatever the separate
		// flags say.
		adsRemoved = prefs.getBoolean("ads_removed", false);
		proUnlocked = prefs.getBoolean("pro_upgraded", false);
		bothPurchased = prefs.getBoolean("both_purchased", false);
		
		if (bothPurchased)
		{
			adsRemoved = true;
			proUnlocked = true;
		}
		if (!adsRemoved)
			AppBrain.init(this);

		// Reloads measure 0 for period 0 on every resume, so data added in other screens appears
		// after returning.
		weights = getValues(0,0);
		if (wUnit.equalsIgnoreCase("lbs"))
			for (int i = 0; i < weights.size(); i++) {
				weights.set(i,math.roundPlus((weights.get(i)*2.205f), 1));
			}

		int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
		
		// The theme is created on the first resume and updated afterwards; the view reads it when
		// it is first measured.
		if(theme == null)
		{
			theme = new ColorTheme(this, clrTheme);
		}
		else
		{
			theme.setTheme(this, clrTheme);
		}
		super.onResume();
		loading = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
