/*
 * Shows a full-screen personal-details screen drawn on one custom view: a title, a menu of rows
 * with gender, age, height, weight, body measurements, activity level and goal weight, and a Done
 * button. onResume reads purchase flags, units, colour theme and stored records into the
 * activity's fields, and the inner view builds all its drawing objects from those fields in
 * onMeasure. onPause drops the view, so each resume builds a new one from freshly loaded data.
 * Touching a row opens the matching editing screen or the activity dialog, and releasing on Done
 * finishes the activity.
 */
package com.landalin.weightcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.appbrain.AppBrain;
import com.landalin.data.Bust;
import com.landalin.data.Goals;
import com.landalin.data.Hips;
import com.landalin.data.Neck;
import com.landalin.data.Waist;
import com.landalin.data.Weight;
import com.landalin.objects.Button;
import com.landalin.objects.Menu;
import com.landalin.objects.Title;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ActivityDialog;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.Constants;
import com.landalin.utils.DataAdapter;
import com.landalin.utils.GDA;
import com.landalin.utils.PDA;
import com.landalin.utils.Person;

public class PersonActivity extends Activity{
	
	/**
	 * One preferences file supplies purchase flags, units, theme and the chosen activity index for
	 * both the activity and its view.
	 */
	SharedPreferences prefs = null;
	Resources res;
	Boolean adsRemoved;
	boolean proUnlocked,bothPurchased;
	Activity act;
	
	Typeface titleFace,face,itemFace;
	
	 
	 /**
	  * Filled by initData on every resume; onMeasure reads these, so they must be set before the
	  * first measure pass.
	  */
	 Person person;
	 PDA personAdapter;
	 
	 Weight weight;
	 Waist waist;
	 Hips hips;
	 Bust bust;
	 Neck neck;
	 
	 Button butOk;
	 
	 Goals goals;
	 GDA gAdapter;
	 
	 DataAdapter dataAdapter;
	 
	 String wUnit,lUnit;
	 
	 boolean resume;
	 
	 PersonView personView;
	 
	 ColorTheme theme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// requestWindowFeature has to run before setContentView below, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFormat(PixelFormat.RGBA_8888);
		// This view's onMeasure reads theme, person and the measurements, which onResume sets; the
		// platform resumes the activity before it lays out the content.
		personView=new PersonView(this);
		setContentView(personView);
		prefs=getSharedPreferences("com.landalin.WeightControl", MODE_PRIVATE);
		itemFace=Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
		titleFace = Typeface.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
		res=getResources();
		act=this;
	}
	
	/**
	 * Each value falls back to a new default object when its table is not created, so the view
	 * never reads a null measurement; the person is always record 1.
	 */
	private void initData() {
		if(personAdapter==null) personAdapter=new PDA(this);
		if(personAdapter.isCreated()) person=personAdapter.select(1); 
		else person=new Person(getResources().getString(R.string.not_set));
		
		if(dataAdapter==null) dataAdapter=new DataAdapter(this);
		
		if(dataAdapter.isCreated(Constants.WEIGHT)) weight=(Weight) dataAdapter.getLastData(Constants.WEIGHT);
    	else weight=new Weight();
    	if(dataAdapter.isCreated(Constants.WAIST)) waist=(Waist) dataAdapter.getLastData(Constants.WAIST);
    	else waist=new Waist();
    	if(dataAdapter.isCreated(Constants.HIPS)) hips=(Hips) dataAdapter.getLastData(Constants.HIPS);
    	else hips=new Hips();
    	if(dataAdapter.isCreated(Constants.BUST)) bust=(Bust) dataAdapter.getLastData(Constants.BUST);
    	else bust=new Bust();
    	if(dataAdapter.isCreated(Constants.NECK)) neck=(Neck) dataAdapter.getLastData(Constants.NECK);
    	else neck=new Neck();
	}
	
	/**
	 * Back does nothing here, so the only way out is the Done button.
	 */
	public void onBackPressed() {
		return;
	}
	
	@Override
	public void onResume() {
		adsRemoved=prefs.getBoolean("ads_removed", false);
		proUnlocked=prefs.getBoolean("pro_upgraded", false);
		bothPurchased=prefs.getBoolean("both_purchased", false);
		// both_purchased overrides the two separate flags and turns both on.
		if(bothPurchased){
			adsRemoved=true;
			proUnlocked=true;
		}
		// AppBrain is initialised only while ads are not removed.
		if(!adsRemoved) AppBrain.init(this);
		wUnit=prefs.getString("w_unit", "kg");
		// The view shows lengths as stored only when this is "sm"; any other value sends them
		// through cmToFuts.
		lUnit=prefs.getString("l_unit", "sm");
		int clrTheme=prefs.getInt("color_theme", ColorTheme.BLUE);	
		 // The theme object is reused across resumes and only switched to the stored colour.
		 if(theme==null) theme=new ColorTheme(this, clrTheme);
		 else theme.setTheme(this, clrTheme);
		resume=true;
		initData();
		
		if(gAdapter==null)	gAdapter=new GDA(this);
	    // Without stored goals every target is zero, so the goal weight row in kg becomes
	    // Float.toString(0f) = "0.0" and shows as not set.
	    if(gAdapter.isCreated())
	     goals=gAdapter.getLastWeight();
	    else{
	    goals=new Goals();
	   	 goals.setWeight(0);
	   	 goals.setWaist(0);
	   	 goals.setHips(0);
	   	 goals.setBust(0);
	   	 goals.setNeck(0);
	       }
	    // Rebuilds the view that onPause dropped, so edits made in other screens appear on return.
	    if(personView==null) {
	    	 personView=new PersonView(this);
			setContentView(personView);
	    }
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		personView=null;
	}

	/**
	 * Draws the screen and turns touches into row ids that start() maps to screens.
	 */
	private class PersonView extends View{
		
		int height,width;
		
		Paint backPaint;
		
		Title title;
		Menu menu;
		
		TypedArray activityImgs;
		
		int index=-1;
		
		int itemId=-10;	//0 If gender was pressed, 1 - age, 2 - height, 3 - weight,.... 9 - goals
		
		/**
		 * Once set it stays true for this view's life; a new view created in onResume starts
		 * false.
		 */
		boolean act_changed=false;
		
		ActivityDialog actDialog=new ActivityDialog();
		
		public PersonView(Context context) {
			super(context);
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			 
			 // Every measure pass rebuilds the paint, title, menu and button, so layout always
			 // matches the current size and loaded data.
			 height=MeasureSpec.getSize(heightMeasureSpec);
			 width=MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, height);
			
			 backPaint=new Paint();
			 backPaint.setDither(true);
			 backPaint.setAntiAlias(true);
			 backPaint.setColor(theme.softLightColor);
			 backPaint.setStyle(Paint.Style.FILL);
			 
			String titText=res.getString(R.string.personal_details);
			float titSize=res.getDimension(R.dimen.person_title);
			// The title is a fifteenth of the longer side: 1080x1920 gives 1920/15 = 128, and
			// 1920x1080 gives the same 128.
			int titHeight=height/15;
			if(width>height) titHeight=width/15;
			
			title=new Title(titText, titleFace, titSize, theme.titleTxtColor, theme.titleBackColor, width, titHeight);
			
			// For 1080x1920: left = 54, top = 128 + 48 = 176, mWidth = 1080 - 108 = 972, mHeight =
			// 137 (integer division throughout).
			int left=width/20;
			int top=titHeight+height/40;
			int mWidth=width-width/20*2;
			int mHeight=height/14;
			
			int menuColor=Color.WHITE;
			int borderColor=Color.WHITE;
			
			int txtColor=Color.BLACK;
			int valColor=Color.BLACK;
			
			int txtSize=(int) res.getDimension(R.dimen.text_item);

			
			int radius=mHeight/2;
			
			int bWidth=0;
						
			// Must be a valid index into both Constants.ACTIVITES and the activity image array.
			int act_index=prefs.getInt("act_index", 0);
			
			activityImgs=res.obtainTypedArray(R.array.physical_activity_imgs);
			
			Mathematic math=new Mathematic();
			
			String sHeight,sWeight,sWaist,sHips,sBust,sNeck;
			
			 if(lUnit.equalsIgnoreCase("sm")){
		    	 sHeight=Float.toString(person.getHeight());
		    	 sWaist=waist.toString();
		    	 sHips=hips.toString();
		    	 sBust=bust.toString();
		    	 sNeck=neck.toString();
		     }else{
		    	 sHeight=math.cmToFuts(person.getHeight());
		    	 sWaist=math.cmToFuts(waist.value);
		    	 sHips=math.cmToFuts(hips.value);
		    	 sBust=math.cmToFuts(bust.value);
		    	 sNeck=math.cmToFuts(neck.value);
		     }
			 String sGoalWeight;
		     if(wUnit.equalsIgnoreCase("kg")){
		    	 sWeight=weight.toString();
		    	 sGoalWeight=Float.toString(goals.getWeight());
		     }else{
		    	 sWeight=math.kgToLb(weight.value);
		    	 sGoalWeight=math.kgToLb(goals.getWeight());
		     }
		    String[] menuText=res.getStringArray(R.array.person_menu_txt);
		    
		    // The order must match menuText and the ids handled in start(): 0 gender, 8 activity,
		    // 9 goal weight.
		    String[] values={person.getGender(),Integer.toString(person.getAge()),sHeight,sWeight,sWaist,sHips,sBust,
		    		sNeck,Float.toString(Constants.ACTIVITES[act_index]),sGoalWeight};
		    
			menu=new Menu(left, top, mWidth, mHeight, radius, menuColor, borderColor, theme.titleBackColor,bWidth);
		    
		    // values has ten entries, so the menu text array must not be longer or values[i] goes
		    // out of bounds.
		    for(int i=0;i<menuText.length;i++){
		    	String txt=menuText[i];
		    	String val;
		    	Bitmap bmp = null;
		    	// Rows 0 and 8 show an image instead of a text value.
		    	if(i==0){
		    		val=null;
		    		bmp=setGenderBitmap(values[0]);
		    	}else if(i==8){
		    		val=null;
		    		Drawable d=activityImgs.getDrawable(act_index);
		    		// The cast requires every entry in the activity image array to be a bitmap
		    		// drawable.
		    		bmp=((BitmapDrawable)d).getBitmap();
		    	}else{
		    		// Only the exact text "0" or "0.0" counts as unset; any other value text is
		    		// shown as is.
		    		if(values[i].equalsIgnoreCase("0")||values[i].equalsIgnoreCase("0.0")){
		    			val=getResources().getString(R.string.not_set);
		    		}else val=values[i];
		    	}
		    	// Items are added in order, so getItem(i) below refers to the row just added.
		    	menu.addItem(getBaseContext(),txt,val,bmp, txtSize, txtColor, valColor,itemFace, R.raw.menuclick);
		    	menu.getItem(i).setShadow(2, theme.titleBackColor);
		    	if(i==8){
		    		menu.getItem(i).setImgColor(theme.titleBackColor);
		    		menu.getItem(i).setImg(bmp);
		    	}
		    }
		      // The button fills the bottom tenth: for height 1920, butTop = 1728 and butHeight =
		      // 192.
		      float butTop=height-height/10;
		      int butHeight=(int) (height-butTop);
			
		    butOk=new Button(getContext(), res.getString(R.string.done), itemFace, 0, butTop, width, butHeight, theme.lightColor, Color.WHITE,R.raw.menuclick);
			
		}

	


		/**
		 * Matching is case-insensitive; any other text, such as the not set text, gets the mixed
		 * image.
		 */
		private Bitmap setGenderBitmap(String g) {
			Bitmap gBitmap;
			if(g.equalsIgnoreCase("male")) gBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.male);
			else if(g.equalsIgnoreCase("female")) gBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.female);
			else gBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.mf);
			return gBitmap;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Drawn back to front, so the button and menu paint over the background.
			canvas.drawRect(0, 0, width, height, backPaint);
			title.Draw(canvas);
			menu.Draw(canvas);
			butOk.Draw(canvas);
			if(act_changed){
				// keep redrawing so the activity image follows the choice made in the dialog
				int act_index=prefs.getInt("act_index", 0);
				Drawable d=activityImgs.getDrawable(act_index);
	    		Bitmap img=((BitmapDrawable)d).getBitmap();
	    		menu.getItem(8).setImg(img);
				invalidate();
			}
		}
		
		/**
		 * ids outside 0 to 9, including the -10 set by a press on Done, match no case and do
		 * nothing.
		 */
		private void start(int id){
			switch(id){
			case 0:	//Gender
				Intent appsIntent=new Intent(PersonActivity.this, GenderActivity.class);
				startActivity(appsIntent);
				break;	
			case 1:	//Age
				appsIntent=new Intent(PersonActivity.this, AgeActivity.class);
				startActivity(appsIntent);
				break;
			case 2:	//Height
				appsIntent=new Intent(PersonActivity.this, HeightActivity.class);
				startActivity(appsIntent);
				break;
			case 3:	//Weight
				appsIntent=new Intent(PersonActivity.this, WeightActivity.class);
				appsIntent.putExtra("activity", Constants.PERSON_ACTIVITY);
				startActivity(appsIntent);
				break;
			case 4:	//Waist
				appsIntent=new Intent(PersonActivity.this, VolumeActivity.class);
				appsIntent.putExtra("button", Constants.WAIST);
				appsIntent.putExtra("activity", Constants.PERSON_ACTIVITY);
				startActivity(appsIntent);
				break;
			case 5:	//Hips
				appsIntent=new Intent(PersonActivity.this, VolumeActivity.class);
				appsIntent.putExtra("button", Constants.HIPS);
				appsIntent.putExtra("activity", Constants.PERSON_ACTIVITY);
				startActivity(appsIntent);
				break;
			case 6:	//Bust
				appsIntent=new Intent(PersonActivity.this, VolumeActivity.class);
				appsIntent.putExtra("button", Constants.BUST);
				appsIntent.putExtra("activity", Constants.PERSON_ACTIVITY);
				startActivity(appsIntent);
				break;
			case 7:	//Neck
				appsIntent=new Intent(PersonActivity.this, VolumeActivity.class);
				appsIntent.putExtra("button", Constants.NECK);
				appsIntent.putExtra("activity", Constants.PERSON_ACTIVITY);
				startActivity(appsIntent);
				break;
			case 8://Activity
				// The flag makes onDraw reload the activity image from preferences on each frame
				// after the dialog opens.
				actDialog.show(act,theme.titleBackColor);
				act_changed=true;
				break;
			case 9:	//Goal_Weight
				appsIntent=new Intent(PersonActivity.this, GoalsActivity.class);
				startActivity(appsIntent);
				break;
			
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {

			int eventaction=event.getAction();
			float x=event.getX();
			float y=event.getY();
			switch(eventaction){
			case MotionEvent.ACTION_DOWN:
					// A press on Done highlights it and clears itemId, so the release does not
					// also open a row.
					if(butOk.Click(x, y)){
						butOk.Pick();
						itemId=-10;
						invalidate();
					}else	itemId=menu.onClick(x, y);
				break;
			case MotionEvent.ACTION_UP:
				// Releasing anywhere but Done opens the row recorded at the press, even if the
				// finger has moved.
				if(butOk.Click(x, y)){
					butOk.unPick();
					invalidate();
					finish();
				}else{
				start(itemId);
				invalidate();
				}
				break;
				
		}
			// Returning true keeps this view receiving the release that follows a press.
			return true;
			}
		}
	
	
}
