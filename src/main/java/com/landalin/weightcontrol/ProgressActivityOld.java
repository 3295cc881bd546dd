/*
 * Shows a line chart of one tracked measure over a chosen period, drawn on a custom full-screen
 * view. getWeights turns stored rows from DataAdapter into one value per day, with -100 marking
 * days without an entry, and sets the shared fields pointsNames, numPoints and evry that the view
 * uses for its x axis. ProgressView builds its paints, title, two menus, scale and path in
 * onMeasure, then draws them in onDraw. A touch on either menu calls start, which reloads values
 * for the picked measure and period and rebuilds the scale and path before the view is redrawn.
 * Weight values are converted to pounds after a load when the saved unit asks for it.
 */
package com.landalin.weightcontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.landalin.objects.Button;
import com.landalin.objects.Menu;
import com.landalin.objects.Title;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.DataAdapter;
import com.landalin.utils.MyDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ProgressActivityOld extends Activity{

	boolean adsRemoved;
	String wUnit;
	SharedPreferences prefs = null;
	/**
	 * One entry per day of the period in date order, or one per stored row for the all-data view;
	 * a negative entry marks a day without a value.
	 */
	List<Float> weights;	
	/**
	 * numPoints is the number of days walked by getWeights (rows for the all-data view) and sets
	 * the x spacing; numPositivePoints is the matched row count plus one.
	 */
	int numPoints,numPositivePoints;
	DataAdapter da;
    Typeface face,titleFace,itemFace;
    String noWeightData;
    Mathematic math;
    /**
     * Axis labels, drawn by drawPanel one every evry days.
     */
    String[] pointsNames;
    
    /**
     * Days between two axis labels: 1 for a week or all data, 3 for a month, 30 for three months
     * or a year.
     */
    int evry=1;    
    ColorTheme theme;
    boolean loading=false; 
    Button butFull;
    
    /**
     * Loads measure what for a Calendar field used as a period code and returns one value per day
     * from the period start up to now, also setting the labels, day count and label step that
     * ProgressView reads.
     */
    private List<Float> getWeights(int what, int period)
	{
	    long startDate=0L;
	    pointsNames = null;
		List<Float> alw = new ArrayList<Float>();
	     // The all-data view keeps every stored value, one per row, with blank labels, so gaps
	     // between dates are not shown.
	     if (period==Calendar.WEEK_OF_MONTH)
		    {
		      evry = 1;
		      List<Float> w  = da.getValuesL(what, DataAdapter.ASEC);
		      pointsNames  = new String[w.size()];
		      for (int i=1; i<=pointsNames.length;i++){
		    	  pointsNames[i-1]="";
		      }		   		      		    	  
		      numPoints = w.size(); 
		      for (float aw:w){			    	  
					alw.add(aw);
		      }
		  
		      return alw;
		    }
	    Calendar cal = Calendar.getInstance();
	    Long currentDate = cal.getTimeInMillis();
	    int currentMonth = cal.get(Calendar.MONTH);
		// The time of day is zeroed so the start is midnight and matches dates only.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.clear(Calendar.MINUTE);
		cal.clear(Calendar.SECOND);
		cal.clear(Calendar.MILLISECOND);
		if (period == Calendar.DAY_OF_WEEK){		
			noWeightData = getResources().getString(R.string.no_week_data);
			numPoints = 7;
			evry = 1;
			int firstDay = cal.getFirstDayOfWeek();
			if (firstDay==Calendar.SUNDAY)
				pointsNames = getResources().getStringArray(R.array.sunday_week);
			if (firstDay==Calendar.MONDAY)
				pointsNames = getResources().getStringArray(R.array.monday_week);				
			// Any other first day turns the Sunday names round to start on it.
			if (pointsNames==null) {
				String[] sunday = getResources().getStringArray(R.array.sunday_week);
				pointsNames = new String[7];
				// Example: with Saturday (7) first, names start at index 6 and then wrap to 0.
				for (int i=0; i<7; i++) pointsNames[i] = sunday[(firstDay-1+i)%7];
			}
			// Moves cal to the locale's first day of the current week; days after today in this
			// week get -100 in the walk below.
			cal.set(period,firstDay);
			startDate = cal.getTimeInMillis();
											
		}else if (period == Calendar.DAY_OF_MONTH){
			noWeightData = getResources().getString(R.string.no_week_data);
			cal.set(period, 1);
			int numDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			evry = 3;
			// For a 31-day month, 31/3+1 = 11 labels are made: 1, 4, 7 and so on up to 31.
			pointsNames = new String[(numDays/evry)+1];
			int k =1;
			for (int i=1; i<=pointsNames.length;i++){
				pointsNames[i-1]=Integer.toString(k);
				k+=evry;
			}				
			// Every day of the month is walked; days after today have no row and get -100.
			numPoints = numDays;	
			startDate = cal.getTimeInMillis();
		}else if (period == Calendar.DAY_OF_YEAR){
			Locale current = getResources().getConfiguration().locale; 
			noWeightData = getResources().getString(R.string.no_week_data);
			cal.set(period, 1);
			startDate = cal.getTimeInMillis();
			// Whole days from the first of January up to now; on the first of January this is 0,
			// so no day is walked.
			int numDays = daysBetween(startDate,currentDate);
			SimpleDateFormat mDate = new SimpleDateFormat("MMM",current);
	     	String mName;
	     	pointsNames = new String[currentMonth+1];
	     	for (int i=0; i<=currentMonth;i++) {
	     		mName = mDate.format(cal.getTime());
	     		pointsNames[i] = mName.toUpperCase(current);
	     		cal.add(Calendar.MONTH, 1);
	     	}	
	     	// The label loop moved cal forward by months, so the day of the year is set to 1 again
	     	// before the daily walk.
	     	cal.set(period, 1);
	     	// (n*30)/n is 30 for any month count n, so the year view places one label every 30
	     	// days.
	     	evry = (((currentMonth+1) *30)/pointsNames.length); 
			numPoints = numDays;			     	 
		}else if (period == Calendar.MONTH){
			Locale current = getResources().getConfiguration().locale; 
			noWeightData = getResources().getString(R.string.no_week_data);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			SimpleDateFormat mDate = new SimpleDateFormat("MMM",current);
	     	String mName;
	     	// Labels are filled from the back while cal steps back a month at a time, which leaves
	     	// cal on the first day of the earliest month, the period start.
	     	pointsNames = new String[3];
	     	mName = mDate.format(cal.getTime());
	     	pointsNames[2] = mName.toUpperCase(current);
	     	cal.add(Calendar.MONTH, -1);
	     	mName = mDate.format(cal.getTime());
	     	pointsNames[1] = mName.toUpperCase(current);
	     	cal.add(Calendar.MONTH, -1);
	     	mName = mDate.format(cal.getTime());
	     	pointsNames[0] = mName.toUpperCase(current);
	     	startDate = cal.getTimeInMillis();
	     	int numDays = daysBetween(startDate,currentDate);
	     	numPoints = numDays;	     	
	     	// 90/3 gives one label every 30 days, as in the year view.
	     	evry = (90/pointsNames.length);
		}
	    // wd is only used for the size printed below.
	    List<Object> wd = da.getObjectList(what, startDate,currentDate,DataAdapter.ASEC);
	    // The same rows' values and dates, in the same order, are paired with the days below.
	    List<Float> wValues = da.getValuesList(what, startDate, currentDate, DataAdapter.ASEC);
	    List<Long> wDates = da.getDatesList(what, startDate, currentDate, DataAdapter.ASEC);
        List<Float> points = new ArrayList<Float>();        
        System.out.println("wd.length= "+wd.size());
        // k indexes the ascending rows and only moves on when a row's date matches the walked day,
        // so rows are met once each in date order.
        int k = 0;
    	for (int z=0; z<numPoints; z++){
    		String dbDate="";
    		float v=0;
    		if (k<wDates.size()) {
    			dbDate = MyDate.convertDate(wDates.get(k));
    			v = wValues.get(k);
    		}
			String graphDate = MyDate.convertDate(cal.getTimeInMillis());
			// Example: a week from the 1st with rows on the 2nd and 4th gives [-100, v2, -100, v4,
			// -100, -100, -100]. A matching row with a value of 0 or less adds no entry and k
			// stays on it.
			if (graphDate.equalsIgnoreCase(dbDate)) {
				if (v>0) {
					points.add(v);
					k++;
				}
			} else {
				// a date without a value is marked with -100
		    	points.add(Float.valueOf(-100f));
		    }	
			
			// The three-month and year views step by day of month; the week and month views add 1
			// to the period field itself, which also moves one day.
			if ((period==Calendar.MONTH)||(period==Calendar.DAY_OF_YEAR)) cal.add(Calendar.DAY_OF_MONTH, 1);
			else cal.add(period, 1);
    	}    	    
    	// k ends as the number of matched rows, so this stores that count plus one.
    	numPositivePoints = ((++k));
		return points;
	    
	}
	@SuppressLint("NewApi")
    public static int daysBetween(long startDate, long endDate) {
    	return (int) TimeUnit.MILLISECONDS.toDays(Math.abs(endDate - startDate));
  }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);   
		Window window = getWindow();
	    // requestWindowFeature has to come before setContentView below, or the platform throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    window.setFormat(PixelFormat.RGBA_8888);		  
	    prefs  = getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE);	    
	    wUnit = prefs.getString("w_unit", getResources().getString(R.string.unit_kg));
	    face =  Typeface.createFromAsset(this.getAssets(),"fonts/AVA_NB.TTF");
	    titleFace =  Typeface.createFromAsset(this.getAssets(),"fonts/AVA_NB.TTF");
	    itemFace =  Typeface.createFromAsset(this.getAssets(),"fonts/fut_rb.tff");
	    MyDate.getWeekDays(this);        
	    da = new DataAdapter(this);
	    math = new Mathematic();
	    // The screen opens on measure 0 for the current week, matching the first items picked in
	    // both menus.
	    weights = getWeights(0,Calendar.DAY_OF_WEEK);
	    if (weights.size()==0){
	    	 Toast toast = Toast.makeText(this, 
	    		       getResources().getString(R.string.no_weights_message), Toast.LENGTH_LONG);
	    	 toast.show();
	    	 // finish ends the activity only after onCreate returns, so the layout below is still
	    	 // built.
	    	 finish();
	    }
	    else {
	    // Values are stored in kg; each is multiplied by 2.2050 and passed to roundPlus with 1.
	    // The -100 markers stay negative, so they are still skipped as missing.
	    if(wUnit.equalsIgnoreCase(getResources().getString(R.string.unit_lbs)))
			  for (int i =0; i<weights.size();i++)
				  weights.set(i, math.roundPlus(weights.get(i).floatValue()*2.2050f, 1));
	    }
	    layout = new RelativeLayout(this);
	    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    layout.setLayoutParams(lp);
	    setContentView(layout);
		layout.addView(new ProgressView(this));
}
	  @Override
	  public void onBackPressed() {
		// The interstitial is offered only when the ads_removed flag read in onResume is false.
		if(!adsRemoved) AppBrain.getAds().maybeShowInterstitial(this);
	    finish();
	    super.onBackPressed();
	  }

	RelativeLayout layout;
	
	@Override
	public void onResume() {
		// Reloads the week of measure 0; the view's scale and path are not rebuilt here but at the
		// next onMeasure or menu touch.
		adsRemoved = prefs.getBoolean("ads_removed", false);
		weights = getWeights(0,Calendar.DAY_OF_WEEK);
		// The reload is in kg again, so it is converted as in onCreate.
		if(wUnit.equalsIgnoreCase(getResources().getString(R.string.unit_lbs)))
			for (int i =0; i<weights.size();i++)
				weights.set(i, math.roundPlus(weights.get(i).floatValue()*2.2050f, 1));
			if(!adsRemoved){
				AppBrain.init(this);
			}		
		int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);        
        // The theme is created on the first resume and updated with the saved color_theme after
        // that.
        if (theme == null) theme=new ColorTheme(this,clrTheme);
        else theme.setTheme(this, clrTheme);
		super.onResume();
		loading = false;
	}

	@Override
	public void onDestroy(){	   
		super.onDestroy();
	}
	/**
	 * Draws the chart by hand; onMeasure has to run before onDraw, as it creates the title, menus,
	 * paints and path that onDraw uses.
	 */
	private class ProgressView extends View {
		
		/**
		 * Number of value steps initBoard splits the y range into.
		 */
		final int gridQuin = 10;
		int gridWidth,gridHeight,gridDiv; //для измерения 
		int  height,width;
		/**
		 * min and max are the padded y range; gridDiv is the value step between horizontal grid
		 * lines.
		 */
		int max,min;	
		/**
		 * Pixel height of one grid row, gridHeight/12, so the 11 drawn lines leave a spare row at
		 * the top.
		 */
		int gridPixel;
		float gridZeroX, gridZeroY; // начала координат
		/**
		 * yScale is pixels per unit of value; graphXOffset is pixels per day.
		 */
		float yScale,graphXOffset;
		int graphWidth; 
	    Paint panelPaint;
		float badResult, bestResult, avResult;// наибольший, наименьший, средний результат
		
		Paint txtPaint,coordPaint,gridPaint,graphPaint,bestPaint,backPaint,
		borderPaint,infoPaint,infoTextPaint;
		
		Title title;
		Menu menu,measureMenu;
		Path path;
		int wy;
		PointF bestPoint;
		Bitmap bestBmp;
		ArrayList<PointF> graphPoints;		
		
		/**
		 * Last picked and just-touched item of the period menu; -10 means no touch has hit it.
		 */
		int  lastItemId = 0,itemId=-10;
		/**
		 * Same pair for the measure menu.
		 */
		int mesLastItemId = 0,mesItemId=-10;
		int amend;
		
		public ProgressView(Context context) {
			super(context);
		}
		/* Меню */		
		private void initMenu(int top){
			// Builds the period menu from the image array, across the width below the measure
			// menu. Example at width 800 with five images: mLeft 20, mWidth 760, item width 152 -
			// 10/4 (2 in integer maths) - 5 = 145.
			TypedArray menuImgs = getResources().obtainTypedArray(R.array.calendar_menu_imgs);
			float mLeft = width / 40;
			float mRight = width - mLeft;			
			float mWidth = mRight - mLeft;
			int mHeight = (int)(title.getHeight() * 1.2f);
			int cWidth = 10;
			float imgWidth = (mWidth/menuImgs.length()) - (cWidth)/(menuImgs.length()-1) - mLeft/4;	
			menu = new Menu((int)mLeft, top, (int)imgWidth, mHeight,0,backPaint.getColor(),theme.lightColor,theme.hilightText,0);
			menu.vertical = false;
			Bitmap bmp;
			for (int i=0; i < menuImgs.length();i++){ 
				Drawable d = menuImgs.getDrawable(i);			
				bmp = ((BitmapDrawable)d).getBitmap();
				menu.addItem(getBaseContext(), bmp, 0.9f, R.raw.menuclick);
				menu.getItem(i).setImgColor(theme.lightColor);
				menu.getItem(i).setImg(bmp, 0.85f);
				// Item 0 is picked on each pass, so the first period is the selected one after the
				// loop.
				menu.getItem(0).Pick();
				lastItemId = 0;				
			}
			menuImgs.recycle();
		}		
		
		private void initMeasureMenu(int top){
			String[] menuText = getResources().getStringArray(R.array.measure_menu_txt);
			float mLeft = width / 40;
			float mRight = width - mLeft;			
			float mWidth = mRight - mLeft;
			int mHeight = (int)(title.getHeight() * 1.2f);
			int cWidth = 10;
			
			// Same sizing as the period menu, using the number of text items.
			float imgWidth = (mWidth/menuText.length) - cWidth/(menuText.length-1) - mLeft/4;			
			measureMenu = new Menu((int)mLeft, top, (int)imgWidth, mHeight
					,5,-1,theme.itemNonSelectedBorderColor,
					theme.itemSelectedBorderColor,4);
			measureMenu.vertical = false;
			String txt,val=null; Bitmap bmp = null;
			for (int i=0; i < menuText.length;i++){ 				
				txt = menuText[i];	
				// The item index is the measure number start later passes to getWeights.
				measureMenu.addItem(getBaseContext(), txt,val,bmp,(int)getResources().getDimension(R.dimen.sub_title),
				 theme.itemSelectedBorderColor,Color.BLACK,itemFace, R.raw.menuclick);
				measureMenu.getItem(0).Pick();
				measureMenu.getItem(i).setAlign(Paint.Align.CENTER);
				mesLastItemId = 0;				
			}
		}
		
		private void initPaints(){			
			
			backPaint = new Paint();
			backPaint.setStyle(Style.FILL_AND_STROKE);
			backPaint.setColor(Color.WHITE);
			backPaint.setAntiAlias(true);
			backPaint.setDither(true);
			
			txtPaint = new Paint();
			txtPaint.setStyle(Style.FILL);
			txtPaint.setColor(Color.BLACK);
			txtPaint.setAntiAlias(true);
			txtPaint.setTextSize(getResources().getDimension(R.dimen.graph_txt));
			txtPaint.setTextAlign(Paint.Align.RIGHT);
			txtPaint.setAntiAlias(true);
			txtPaint.setDither(true);
			txtPaint.setTypeface(face);
			
			coordPaint = new Paint();
			coordPaint.setStyle(Style.FILL_AND_STROKE);
			coordPaint.setColor(Color.BLACK);
			coordPaint.setAntiAlias(true);
			coordPaint.setDither(true);
			coordPaint.setStrokeWidth(2);
			coordPaint.setStrokeCap(Cap.BUTT);
			
			gridPaint = new Paint();
			gridPaint.setStyle(Paint.Style.STROKE);
			gridPaint.setColor(Color.GRAY);
			gridPaint.setAntiAlias(true);
			gridPaint.setDither(true);
			gridPaint.setStrokeWidth(1);
			
			graphPaint = new Paint();
			graphPaint.setStyle(Paint.Style.STROKE);
			graphPaint.setColor(Color.MAGENTA);	
			graphPaint.setAntiAlias(true);
			graphPaint.setDither(true);
			// Line width is 1/80 of the shorter screen side, e.g. 6 px on a 480-wide portrait
			// screen.
			if (width>=height) graphWidth = height/80; else graphWidth = (width/80);
			graphPaint.setStrokeWidth(graphWidth);
			
			bestPaint =new Paint();
			bestPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			bestPaint.setColor(Color.GREEN);
			bestPaint.setAntiAlias(true);
			bestPaint.setDither(true);
			
			panelPaint = new Paint();
			panelPaint.setStyle(Style.FILL);
			panelPaint.setColor(Color.BLACK);
			panelPaint.setAntiAlias(true);
			panelPaint.setTextSize(getResources().getDimension(R.dimen.graph_txt));
			panelPaint.setTextAlign(Paint.Align.CENTER);
			panelPaint.setAntiAlias(true);
			panelPaint.setDither(true);
			panelPaint.setTypeface(face);	
		}		
		
		private void initTitle(){
			String titText = getResources().getString(R.string.progress_button);
			int titHeight; 
			float titSize = getResources().getDimension(R.dimen.person_title);
			titHeight = height / 15;
			// In landscape the width is used, so the title height is the larger side divided by
			// 15.
			if (width>height) titHeight = width/15;
			title = new Title(titText,titleFace,titSize,theme.titleTxtColor,theme.titleBackColor,width,titHeight);			
		}	
		
		private int getGridDiv(float minResult, float maxResult){
			return 0;
		}
		
		private void initBoard(int scr_w,int scr_h) {
			// 60 px on the left are kept for the value labels, drawn right-aligned at
			// gridZeroX-20.
			gridZeroX = 60;
			// The x axis sits one title height above the bottom, leaving room for day labels and
			// the trophy.
			gridZeroY = height - title.getHeight();
			gridWidth = (int) (width - 10 - gridZeroX);
			
			// The plot height is what remains between the axis and the two menus under the title,
			// less 20 px.
			gridHeight = (int) (gridZeroY - title.getHeight() - menu.getHeight() - measureMenu.getHeight() - 20);			
			gridPixel = gridHeight/12;			
			// Dividing by numPoints-1 puts the first day on the y axis and the last at the right
			// edge; the max with 1 keeps the divisor above zero for a single point.
			graphXOffset = (width - gridZeroX-10)/Math.max(numPoints-1, 1);
			if (weights!=null)
			if (weights.size()!=0)
			{				
				badResult = math.max(weights);
				bestResult = math.minPos(weights); 
				graphXOffset = (width - gridZeroX-10)/Math.max(numPoints-1, 1);
			}				
			
			min = (int) bestResult;
			max = Math.round(badResult);
			int sub = max-min;
			// Example: values 70 to 78 give sub 8, so the range widens by 5 each way to 65..83 and
			// gridDiv is 18/10 = 1.
			if (sub<=gridQuin) {
				min -= gridQuin/2;
				max += gridQuin/2;
				gridDiv = (max-min)/gridQuin;
			}
			else {
				// Example: 60 to 95 gives sub 35 and gridDiv 3; the range pads to 57..98 and
				// gridDiv becomes 41/10 = 4.
				gridDiv = sub/gridQuin;
				int amend = gridDiv * 1; // добавим одно деление сверху и одно снизу
				min -= amend;
				max += amend;
				gridDiv = (max-min)/gridQuin;
			}			
			// A value v is drawn at gridZeroY - (v - min) * yScale.
			yScale = ((float)gridPixel/gridDiv);
		}
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// All layout depends on the measured size, so every drawing object is built here.
			height = MeasureSpec.getSize(heightMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, height);
			initPaints();
			bestBmp = BitmapFactory.decodeResource(getResources(), R.drawable.trophy_gold);	
			new RectF(width-120,20,width-20,70);
			// Order matters: the title height sizes both menus, the measure menu's bottom places
			// the period menu, the menu heights size the grid, and createPath needs the grid
			// scale.
			initTitle();
			initMeasureMenu((int) (title.getHeight()+10));
			initMenu(measureMenu.getBottom()+10);
			initBoard(width, height);
			createPath();			
		}
		
		private void createPath(){
			 // graphPoints holds only drawn points, so its indexes differ from weights indexes
			 // where days are missing.
			 graphPoints = null;
			 if (path == null) path = new Path(); else path.reset();
			 if (weights==null) return;
			 if (weights.size()==0) return;
			 if (bestResult<=0) return;			 
			 if (graphPoints == null) graphPoints = new ArrayList<PointF>();
			 		
			 int k =0;
			 
			 // skip the leading dates without a value
			 while(weights.get(k).floatValue() <0) k++;			 
			 graphPoints.add(new PointF());
			 graphPoints.get(0).x = gridZeroX+graphXOffset* k;
			 graphPoints.get(0).y = gridZeroY - (weights.get(k).floatValue() - min) * yScale;			 
			 path.moveTo(graphPoints.get(0).x, graphPoints.get(0).y);
			 // l is the last index in graphPoints; index tracks the point with the largest y,
			 // which on screen is the lowest value.
			 int l =0,index = 0;float maxY = graphPoints.get(0).y;
			 for (int i=k+1; i < weights.size();i++){				
				// k moves with i, so z is the day index i.
				k++; int z = k;
				// Negative entries are skipped, so the line runs straight from one recorded day to
				// the next. Example: [-100, 72, -100, 71] gives points at days 1 and 3, with index
				// 1 for 71.
				if (weights.get(i).floatValue()> 0){					
					  
					  l++;
					  graphPoints.add(new PointF());
					  graphPoints.get(l).x = gridZeroX+graphXOffset* z;
					  graphPoints.get(l).y = gridZeroY - (weights.get(i).floatValue() - min) * yScale;
					  path.lineTo(graphPoints.get(l).x, graphPoints.get(l).y);
					  if (graphPoints.get(l).y>maxY) {
						  maxY = graphPoints.get(l).y;
						  index = l;
					  }
				  }
				
			 } 
			 	 
			 // Marks the lowest drawn point, where onDraw puts the value label, the yellow line
			 // and the red dot.
			 bestPoint =new PointF();
			 bestPoint.x = graphPoints.get(index).x;
			 bestPoint.y = graphPoints.get(index).y;			 
		}
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// The whole background is painted first, as each frame redraws the full screen.
			canvas.drawRect(0, 0, width, height, backPaint);
			title.Draw(canvas);
			measureMenu.Draw(canvas);
			menu.Draw(canvas);
			coordPaint.setColor(Color.BLACK);
			coordPaint.setStrokeWidth(3);
			
			txtPaint.setColor(Color.BLACK);
			canvas.drawLine(gridZeroX,gridZeroY,gridZeroX+gridWidth,gridZeroY,coordPaint);
			canvas.drawLine(gridZeroX,gridZeroY,gridZeroX,gridZeroY-gridHeight,coordPaint);
			
			drawPanel(canvas);			
				 
			for (int i=1; i<12; i++){
				txtPaint.setColor(Color.BLACK);
				canvas.drawLine(gridZeroX,gridZeroY-gridPixel*i,width-10,gridZeroY-gridPixel*i,gridPaint);
				canvas.drawText(Integer.toString(min+i*gridDiv), gridZeroX-20, gridZeroY-gridPixel*i, txtPaint);	
				
			}
			
			// The axes and grid are already drawn, so an empty period still shows the frame with
			// the message over it.
			if (weights==null) {				
				canvas.drawText(noWeightData, 10, height/2, txtPaint);
				return;
			}
			if (weights.size()==0) {				
				canvas.drawText(noWeightData, 10, height/2, txtPaint);
				return;
			}
			if (bestResult<=0) {				
				canvas.drawText(noWeightData, 10, height/2, txtPaint);
				return;
			}								
								
			canvas.drawPath(path, graphPaint);
			// Each point gets a white filled disc then a magenta ring; the style goes back to FILL
			// so the next disc is filled.
			for (int i=0; i<graphPoints.size(); i++){
				float wx = graphPoints.get(i).x;
				float wy = graphPoints.get(i).y;
				int r = 10;
				coordPaint.setColor(Color.WHITE);
				coordPaint.setStrokeWidth(graphWidth);
				canvas.drawCircle(wx, wy, r, coordPaint);
				coordPaint.setColor(Color.MAGENTA);
				coordPaint.setStrokeWidth(graphWidth);
				coordPaint.setStyle(Style.STROKE);
				canvas.drawCircle(wx, wy, r, coordPaint);
				coordPaint.setColor(Color.WHITE);
				coordPaint.setStrokeWidth(graphWidth);
				coordPaint.setStyle(Style.FILL);
			}
			
			float bpx = bestPoint.x;
			
			float bpy = bestPoint.y;
			
			int r = 12;
			coordPaint.setColor(Color.YELLOW);
			coordPaint.setStrokeWidth(1);
			
			// bestResult is printed beside the point with the largest y, and a line runs from the
			// axis up to it.
			canvas.drawText(Float.toString(bestResult), 5+bpx, 40+bpy, txtPaint);
			canvas.drawLine(bpx, gridZeroY, bpx, bpy, coordPaint);
			// The trophy is centred on that point's x at the bottom edge of the screen.
			canvas.drawBitmap(bestBmp, bpx-(bestBmp.getWidth()/2), height-bestBmp.getHeight()-5, null);
			Paint bestPaint = new Paint();
			bestPaint.setColor(Color.RED);
			canvas.drawCircle(bpx, bpy, r, bestPaint);
		}
		
		private void drawPanel(Canvas c){
			amend = 0;
			// With 30-day label steps each label moves half a step right to sit mid-month; e.g.
			// graphXOffset 8 gives amend 120 px. Grid lines stay at the step start.
			if (evry>=30) amend = (int)  ((graphXOffset*evry))/2;
			for (int i=0;i<pointsNames.length;i++) {
				float yOffset = 35;
				c.drawText(pointsNames[i], gridZeroX+ (graphXOffset*i*evry+ amend), gridZeroY+yOffset, panelPaint);
				c.drawLine(gridZeroX + (graphXOffset*i*evry),gridZeroY,gridZeroX + (graphXOffset*i*evry),gridZeroY-gridHeight,gridPaint);
			}
		}
		
		/**
		 * A negative item or id, such as the -10 miss value, keeps the last chosen measure or
		 * period. Weights are converted to pounds as in onCreate.
		 */
		private void start(int item, int id){
			// item is the measure and id the period menu index; ids 0 to 4 map to week, month,
			// three months, year and all data.
			int k = mesLastItemId;
			if (item >=0) k=item;
			if (id < 0) id = lastItemId;
			switch(id){
		    case 0: weights = getWeights(k, Calendar.DAY_OF_WEEK);initBoard(width, height); createPath(); break;
		    case 1: weights = getWeights(k, Calendar.DAY_OF_MONTH);initBoard(width, height); createPath(); break;
		    case 2: weights = getWeights(k, Calendar.MONTH);initBoard(width, height); createPath(); break;
		    case 3: weights = getWeights(k, Calendar.DAY_OF_YEAR);initBoard(width, height); createPath(); break;
		    case 4: weights = getWeights(k, Calendar.WEEK_OF_MONTH);initBoard(width, height); createPath(); break;		    
		    }
			// Only measure 0 is converted to pounds; the board and path are rebuilt so the scale
			// uses the converted numbers.
			if (k==0 && wUnit.equalsIgnoreCase(getResources().getString(R.string.unit_lbs))) {
				for (int i =0; i<weights.size();i++)
					weights.set(i, math.roundPlus(weights.get(i).floatValue()*2.2050f, 1));
				initBoard(width, height);
				createPath();
			}
		}	
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {	
		      int eventaction = event.getAction();
			 switch (eventaction) {		   
		    	case MotionEvent.ACTION_DOWN:
		    		// The old item is unpicked only when onClick returns 0 or more, i.e. when a
		    		// new item was hit.
		    		mesItemId = measureMenu.onClick(event.getX(),event.getY());
		    		if (mesItemId >= 0)	measureMenu.getItem(mesLastItemId).unPick();
		    		itemId = menu.onClick(event.getX(),event.getY());
		    		if (itemId >= 0)	menu.getItem(lastItemId).unPick();
		    		break;
		         
		    	 case MotionEvent.ACTION_UP:
		    		// start runs on each release, even without a hit, reloading the last choice;
		    		// the touched ids become the last choices only after start has used them.
		    		start(mesItemId, itemId);
		    		if (mesItemId >=0) {
		    			mesLastItemId = mesItemId;
		    			invalidate();
		    		}
		    		if (itemId>=0){		    			   
						lastItemId = itemId;
						invalidate();
		    		}
		    	}
		      	      	    	   
		      return true;
		    }	
				
	}
}
