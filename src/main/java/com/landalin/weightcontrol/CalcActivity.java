/*
 * Shows a single body calculation chosen by the launching intent's "calc_parametr" extra: BMI,
 * body fat, waist-to-height ratio, basal metabolism or daily water. onResume reads the ad and
 * theme preferences, loads the person and the latest weight, waist, hips and neck records through
 * initData, and builds a new CalcView if onPause dropped the old one. CalcView does its setup in
 * onMeasure: title, value menu, an activity menu for BMR and water, then five result boards, of
 * which getBoard picks the one to draw. Tapping the activity menu opens a dialog, and the next
 * onDraw rereads the stored activity level and refreshes the figures.
 */
package com.landalin.weightcontrol;

import android.app.Activity;
import android.content.Context;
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.appbrain.AppBrain;
import com.landalin.data.Hips;
import com.landalin.data.Neck;
import com.landalin.data.Waist;
import com.landalin.data.Weight;
import com.landalin.objects.Board;
import com.landalin.objects.Menu;
import com.landalin.objects.Title;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ActivityDialog;
import com.landalin.utils.Advertise;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.Constants;
import com.landalin.utils.DataAdapter;
import com.landalin.utils.PDA;
import com.landalin.utils.Person;

public class CalcActivity extends Activity {
	CalcView calcView;
	Context ctx;
	Resources res;
	Typeface itemFace;
	Typeface tableFace;
	Typeface titleFace;
	/**
	 * Selected calculation, compared against the Constants calculation codes; reread from the
	 * intent on every resume and 0 when the extra is absent.
	 */
	int calcParametr;
	float waterK = 1f;
	ColorTheme theme;
	SharedPreferences prefs = null;
	/**
	 * Board painted by onDraw; assigned at the end of onMeasure, so it has no value before the
	 * first measure pass.
	 */
	Board displayBoard;
	Board imtBoard;
	Board fatBoard;
	Board whtrBoard;
	Board metabolicBoard;
	Board waterBoard;
	/**
	 * person and the four measurements are filled by initData and read by CalcView's calculations
	 * during onMeasure.
	 */
	PDA personAdapter;
	Person person;
	DataAdapter dataAdapter;
	Weight weight;
	Waist waist;
	Hips hips;
	Neck neck;

	/**
	 * Stored physical-activity level, used as an index into Constants.ACTIVITES and into the
	 * activity image array; loaded from the "act_index" preference in initMenu and again in onDraw
	 * after a change.
	 */
	int act_index;
	/**
	 * Also forced to true when "both_purchased" is set; decides the ad setup in onResume and the
	 * interstitial in onBackPressed.
	 */
	boolean adsRemoved;
	boolean bothPurchased;
	Activity act;
	RelativeLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Android requires window features to be requested before content is set, so this has to
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // состояние
																// активити в
																// полноэкранном
																// режиме
		window.setFormat(PixelFormat.RGBA_8888);

		layout = new RelativeLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// The first view is added before anything else, so it sits at index 0 of layout, the slot
		// onResume replaces.
		calcView = new CalcView(this);
		setContentView(layout);
		layout.addView(calcView);
		prefs = getSharedPreferences("com.landalin.WeightControl",
				Context.MODE_PRIVATE);

		// itemFace is used for the value menu and BMR subtitle, titleFace for the title bar,
		// tableFace for board tables, info text and the activity menu.
		itemFace = Typeface.createFromAsset(getAssets(), "fonts/AVG45__C.TTF");
		titleFace = Typeface
				.createFromAsset(getAssets(), "fonts/AVA_IBK.TTF");
		tableFace = Typeface
				.createFromAsset(getAssets(), "fonts/AVA_NB.TTF");

		res = getResources();
		act = this;
		ctx = getBaseContext();

	}

	/**
	 * Person record 1 is only loaded when its table exists; otherwise person keeps its earlier
	 * value, which is null on the first call.
	 */
	private void initData() {
		if (personAdapter == null)
			personAdapter = new PDA(this);
		if (personAdapter.isCreated()) {
			person = personAdapter.select(1);
		}

		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(this);
		}
		// 0 - вес, 1 - талия, 2 - бёдра, 4 - шея
		if (dataAdapter.isCreated(Constants.WEIGHT)) {
			// Each measurement is the latest stored record, or a new object when its table is
			// missing, so the calculations always have an object whose value field they can read.
			weight = (Weight) dataAdapter
					.getLastData(0);
		} else
			weight = new Weight();

		if (dataAdapter.isCreated(Constants.WAIST)) {
			waist = (Waist) dataAdapter.getLastData(Constants.WAIST);
		} else
			waist = new Waist();

		if (dataAdapter.isCreated(Constants.HIPS)) {
			hips = (Hips) dataAdapter.getLastData(Constants.HIPS);
		} else
			hips = new Hips();

		if (dataAdapter.isCreated(Constants.NECK)) {
			neck = (Neck) dataAdapter.getLastData(Constants.NECK);
		} else
			neck = new Neck();

	}

	/**
	 * Maps a calculation code to its board; an unrecognised code keeps the initial imtBoard.
	 * Example: DAILY_WATER returns waterBoard.
	 */
	private Board getBoard(int index) {
		Board board = imtBoard;
		switch (index) {
		case Constants.BMI:
			board = imtBoard;
			break;
		case Constants.BODY_FAT:
			board = fatBoard;
			break;
		case Constants.WAIST_HEIGHT:
			board = whtrBoard;
			break;
		case Constants.BMR:
			board = metabolicBoard;
			break;
		case Constants.DAILY_WATER:
			board = waterBoard;
			break;
		default:
			break;
		}
		return board;
	}

	/**
	 * Preferences, theme and data are loaded here before a new view is attached, because
	 * CalcView.onMeasure reads theme colours, person and the measurements.
	 */
	public void onResume() {
		calcParametr = getIntent().getIntExtra("calc_parametr",
				0);

		adsRemoved = prefs.getBoolean("ads_removed", false);
		bothPurchased = prefs.getBoolean("both_purchased", false);
		if(bothPurchased)
			adsRemoved = true;
		Advertise.initAppBrain(this, layout, adsRemoved);

		int clrTheme = prefs.getInt("color_theme", ColorTheme.BLUE);
		// The theme object is kept across resumes and only recoloured by setTheme.
		if (theme == null)
			theme = new ColorTheme(this, clrTheme);
		else
			theme.setTheme(this, clrTheme);

		initData();

		// onPause clears calcView. A fresh view created here takes the old one's place under the
		// banner in layout.
		if (calcView == null) {
			layout.removeViewAt(0);
			calcView = new CalcView(this);
			layout.addView(calcView, 0);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// With the reference gone, the next onResume builds and attaches a new view, whose measure
		// pass rebuilds every board from freshly loaded data.
		calcView = null;
	}

	/**
	 * Custom view that calculates and draws everything. IMT, FAT, WHD and BMR hold the last
	 * results written by getValue; the highlight methods and getBMRValues read them. Because
	 * initMenu calls getValue before the boards are built, these fields are filled before the
	 * boards use them.
	 */
	private class CalcView extends View {
		Paint backPaint;
		Menu menu;
		Menu actMenu;
		Title title;
		int height;
		int width;
		float IMT;
		float FAT = 0f;
		float WHD = 0f;
		float BMR = 0f;
		/**
		 * Item index returned by actMenu for the last ACTION_DOWN; the initial -10 never equals 0,
		 * so an ACTION_UP without a hit opens nothing.
		 */
		int act_menu = -10;
		/**
		 * Set when the activity dialog is opened; while it is true, each onDraw reloads the
		 * activity level and updates the figures.
		 */
		boolean act_changed = false;
		ActivityDialog actDialog;
		/**
		 * Only valid during the initMenu call in onMeasure, which obtains it just before and
		 * recycles it just after.
		 */
		TypedArray activityImgs;

		public CalcView(Context context) {
			super(context);
			actDialog = new ActivityDialog();

		}

		/**
		 * Subtitle string for the calculation code; an unknown code gives an empty string.
		 */
		private String getTitle(int param) {
			String tit = "";
			switch (param) {
			case Constants.BMI:
				tit = getResources().getString(R.string.imt_sub_title);
				break;
			case Constants.BODY_FAT:
				tit = getResources().getString(R.string.fat_sub_title);
				break;
			case Constants.WAIST_HEIGHT:
				tit = getResources().getString(R.string.whtr_sub_title);
				break;
			case Constants.BMR:
				tit = getResources().getString(R.string.bmr_sub_title);
				break;
			case Constants.DAILY_WATER:
				tit = getResources().getString(R.string.daily_water);
				break;
			default:
				break;
			}
			return tit;
		}

		/**
		 * Builds the value menu at height y and, for BMR and daily water only, an activity menu
		 * below it. Example: width 1080 and height 1920 give x = 54, menu width 1080 - 54*2 = 972
		 * and item height 240.
		 */
		private void initMenu(int y) {
			int x = 0;
			int width_menu = 0;

			// Параметры меню
			x = width / 20;
			width_menu = width - width / 20 * 2;
			int title_hegiht_menu = height / 8;
			Paint.Align title_align_menu;

			int menuBackColor = Color.WHITE;
			int menuBorderColor = theme.itemNonSelectedBorderColor;
			int itemSelectedColor = theme.itemSelectedBorderColor;
			int item_color_menu = Color.RED;
			int item_val_color_menu =  Color.BLACK;
			int item_size_menu = (int) getResources().getDimension(R.dimen.h_digit);
			int item_sound_menu = R.raw.menuclick;
			
			int rx = 20;
			int itemWidth = 0;

			// getValue reads act_index for the water value, so the stored level comes first.
			act_index = prefs.getInt("act_index",0);
			String item_val_menu = getValue(calcParametr);
			String item_title_menu = null;
			Bitmap item_img_menu = null;

			menu = new Menu(x, y, width_menu, title_hegiht_menu, rx, menuBackColor, menuBorderColor, itemSelectedColor, itemWidth);
			// A zero result prints as "0.0" and is replaced by the not-set text; BMR and water
			// strings end in a unit suffix, so they never match.
			if(item_val_menu.equalsIgnoreCase("0.0"))
				item_val_menu = getResources().getString(R.string.not_set);
			menu.addItem(ctx, item_val_menu, item_title_menu, item_img_menu, item_size_menu, item_color_menu, item_val_color_menu, itemFace, item_sound_menu);
			title_align_menu = Paint.Align.CENTER;
			menu.getItem(0).setAlign(title_align_menu);
			if((calcParametr == Constants.BMR) || (calcParametr == Constants.DAILY_WATER)){
			
			// параметры акт. меню
			item_title_menu = null;
			// activityImgs must already be obtained by the caller; the drawable at act_index is
			// cast to BitmapDrawable, so that array has to hold bitmap images.
			Drawable act_img = activityImgs.getDrawable(act_index);
			item_img_menu = ((BitmapDrawable) act_img).getBitmap();
			
			// The activity menu starts height/40 below the value menu, the same gap used under the
			// title.
			int act_y = menu.getBottom() + height / 40;
			actMenu = new Menu(x, act_y, width_menu, title_hegiht_menu, rx, menuBackColor, menuBorderColor, itemSelectedColor, itemWidth);
			item_val_menu = getResources().getString(R.string.physical_activity);
			item_size_menu = (int) getResources().getDimension(R.dimen.main_menu_item);
			item_color_menu = theme.titleBackColor;
			actMenu.addItem(ctx, item_val_menu.toUpperCase(), item_title_menu, item_img_menu, item_size_menu, item_color_menu, item_val_color_menu, tableFace, item_sound_menu);
			actMenu.getItem(0).setImgColor(theme.titleBackColor);
			actMenu.getItem(0).setImg(item_img_menu);
			}
		}

		/**
		 * All view objects are rebuilt on every measure pass in a fixed order: title, menus (which
		 * compute the result fields), then boards that use those fields, and finally the board
		 * choice.
		 */
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			height = MeasureSpec.getSize(heightMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, height);

			backPaint = new Paint();
			backPaint.setDither(true);
			backPaint.setAntiAlias(true);
			backPaint.setColor(theme.softLightColor);
			backPaint.setStyle((Paint.Style.FILL));

			// ////////////////////////////////////////////////
			// инициализация заголовка
			// ///////////////////////////////////////////////
			String title_title = getTitle(calcParametr);
			float title_size = getResources().getDimension(R.dimen.person_title);
			int title_color = theme.titleTxtColor;
			int title_backcolor = theme.titleBackColor;
			// Uses the larger screen side: in landscape 1920x1080 the title is 1920/15 = 128
			// pixels tall instead of 1080/15 = 72.
			int titleHegiht = height / 15;
			if(width > height)
				titleHegiht = width / 15;
			title = new Title(title_title, titleFace, title_size, title_color, title_backcolor, width, titleHegiht);

			activityImgs = getResources().obtainTypedArray(R.array.physical_activity_imgs);
			initMenu((int)title.getHeight() + height / 40);
			activityImgs.recycle();

			// ////////////////////////////////////////////////
			// инициализация таблицы ИМТ
			// ///////////////////////////////////////////////
			int y = menu.getBottom();
			if(actMenu != null)
				y = actMenu.getBottom();
			
			int bx = width / 20;
			int by = y + height / 40;
			int board_width = width - width / 20 * 2;
			// Board fills the rest of the height minus a height/40 gap above and below. Example:
			// height 1920 and y = 400 give 1920 - 400 - 96 = 1424.
			int board_height = height - y - (height / 40 * 2);
			imtBoard = new Board(ctx, bx, by, board_width, board_height, 20, theme, R.raw.menuclick);
			getResources().getString(R.string.imt);
			imtBoard.setTable(ctx,
					getResources().getStringArray(R.array.imt_txt),
					getResources().getStringArray(R.array.imt_val), getResources()
							.getDimension(R.dimen.calc_item), tableFace, R.raw.menuclick);
			// IMT is only computed by getValue when BMI is the chosen calculation; otherwise it
			// keeps its earlier value.
			hilightImtItem();
			imtBoard.setInfo(
					getContext(),
					getResources().getString(R.string.imt_info),
					tableFace);

			// ////////////////////////////////////////////////
			// инициализация таблицы % жира
			// ///////////////////////////////////////////////
			
			fatBoard = new Board(ctx, bx, by, board_width, board_height, 20, theme, R.raw.menuclick);
			getResources().getString(R.string.fat);
			fatBoard.setTable(ctx,
					getResources().getStringArray(R.array.fat_txt),
					getFatValues(), getResources().getDimension(R.dimen.calc_item), tableFace, R.raw.menuclick);
			// Row is picked from gender, age band and FAT; FAT is only computed when body fat is
			// the chosen calculation.
			fatBoard.hilightItem(hilightFatItem(person.getGender(),
					person.getAge(), FAT));
			fatBoard.setInfo(
					getContext(),
					getResources().getString(R.string.fat_info),
					tableFace);

			// ////////////////////////////////////////////////
			// инициализация таблицы обхват талии / рост
			// ///////////////////////////////////////////////
			
			whtrBoard = new Board(ctx, bx, by, board_width, board_height, 20, theme, R.raw.menuclick);
			getResources().getString(R.string.wh_division);
			whtrBoard.setTable(ctx,
					getResources().getStringArray(R.array.whtr_txt),
					getWHtRValues(person.getGender()), getResources()
							.getDimension(R.dimen.calc_item), tableFace, R.raw.menuclick);
			whtrBoard.hilightItem(hilightWHtRItem());
			whtrBoard.setInfo(
					getContext(),
					getResources().getString(R.string.whtr_info),
					tableFace);

			// ////////////////////////////////////////////////
			// инициализация таблицы Основной обмен
			// ///////////////////////////////////////////////
			metabolicBoard = new Board(ctx, bx, by, board_width, board_height, 20, theme, R.raw.menuclick);
			getResources().getString(R.string.bmr);
			
			metabolicBoard.setTitle(getResources().getString(
					R.string.cal_sub_title),
					itemFace,
					getResources().getDimension(R.dimen.sub_title));
			// The five BMR rows use the activity level read in initMenu; onDraw replaces them via
			// setValues when the level changes.
			metabolicBoard.setTable(
					ctx,
					getResources().getStringArray(R.array.bmr_txt),
					getBMRValues(), getResources()
					.getDimension(R.dimen.calc_item), tableFace, R.raw.menuclick);
			metabolicBoard.setInfo(
					getContext(),
					getResources().getString(R.string.bmr_info),
					tableFace);

			// ////////////////////////////////////////////////
			// инициализация таблицы суточной нормы воды
			// ///////////////////////////////////////////////
			
			waterBoard = new Board(ctx, bx, by, board_width, board_height, 20, theme, R.raw.menuclick);
			getResources().getString(R.string.daily_water);

			// The water board has no table, only info text drawn 5 units larger than the table
			// text.
			waterBoard.setInfo(
					getContext(),
					getResources().getString(R.string.water_info),
					tableFace, getResources()
							.getDimension(R.dimen.calc_item) + 5);

			displayBoard = getBoard(calcParametr);
		}

		/**
		 * k grows with the activity index; any other index keeps 1. The expression equals
		 * (32*weight - 32)*k: 70 kg at the light level gives 2208*1.16 = 2561.28, rounded to 2561
		 * before the millilitre suffix. A weight of 0 makes 32f/weight infinite and the result
		 * NaN.
		 */
		String getWaterVal(float weight, int index) {
			float k = 1f;
			switch (index) {
			case Constants.LIGHT_ACT_INDEX:
				k = 1.16f;
				break;
			case Constants.MODERAT_ACT_INDEX:
				k = 1.22f;
				break;
			case Constants.VERY_ACT_INDEX:
				k = 1.28f;
				break;
			case Constants.EXTRA_ACT_INDEX:
				k = 1.32f;
				break;

			default:
				break;
			}
			Mathematic mathematic = new Mathematic();
			String val = Float.toString(mathematic.roundPlus(
					(32f - 32f / weight) * weight * k, 0))
					+ getResources().getString(R.string.ml);
			return val;
		}

		/**
		 * Returns bmr*act*k rounded to whole kilocalories. Example: 1650 * 1.2 * 0.8 = 1584.
		 */
		String getBMRVal(float bmr, float act, float k) {
			Mathematic mathematic = new Mathematic();
			String val = Float
					.toString(mathematic.roundPlus(bmr * act * k, 0))
					+ getResources().getString(R.string.unit_kc);
			return val;
		}

		/**
		 * Five rows scale BMR times the activity multiplier by 0.8, 0.6, 1.0, 1.2 and 1.4, in the
		 * order they are paired with the bmr_txt labels.
		 */
		String[] getBMRValues() {
			String[] values = { getBMRVal(BMR, Constants.ACTIVITES[act_index], 0.8f),
					getBMRVal(BMR, Constants.ACTIVITES[act_index], 0.6f),
					getBMRVal(BMR, Constants.ACTIVITES[act_index], 1.0f),
					getBMRVal(BMR, Constants.ACTIVITES[act_index], 1.2f),
					getBMRVal(BMR, Constants.ACTIVITES[act_index], 1.4f) };
			return values;

		}

		/**
		 * Gender-specific threshold strings; any gender other than female or male gives null.
		 */
		String[] getWHtRValues(String sex) {
			String[] values = null;
			if (sex.equalsIgnoreCase("female")) {
				values = res.getStringArray(R.array.f_whtr_val);
			} else if (sex.equalsIgnoreCase("male")) {
				values = res.getStringArray(R.array.m_whtr_val);
			}
			return values;
		}

		/**
		 * Age bands are under 39, 39 to 58 and 59 and over; a 45-year-old woman gets f_fat_39_59.
		 * The result is null only for a gender other than female or male.
		 */
		String[] getFatValues() {
			String[] values = null;
			String sex = person.getGender();
			int age = person.getAge();

			// female
			if (sex.equalsIgnoreCase("female")) {
				if (age < 39) {
					values = res.getStringArray(R.array.f_fat_20_38);
				} else if ((age >= 39) && (age < 59)) {
					values = res.getStringArray(R.array.f_fat_39_59);
				} else if (age >= 59) {
					values = res.getStringArray(R.array.f_fat_60_79);
				}

				// male
			} else if (sex.equalsIgnoreCase("male")) {
				if (age < 39) {
					values = res.getStringArray(R.array.m_fat_20_38);
				} else if ((age >= 39) && (age < 59)) {
					values = res.getStringArray(R.array.m_fat_39_59);
				} else if (age >= 59) {
					values = res.getStringArray(R.array.m_fat_60_79);
				}
			}
			return values;
		}

		/**
		 * Six WHtR bands with gender-specific limits; a man with WHD 0.50 falls in 0.43 to 0.53,
		 * giving index 2. Any other gender returns -1.
		 */
		private int hilightWHtRItem() {
			int index = -1;
			if (person.getGender().equalsIgnoreCase("female")) {
				if (WHD < 0.35f) {
					index = 0;
				} else if ((WHD >= 0.35f) && (WHD < 0.42f)) {
					index = 1;
				} else if ((WHD >= 0.42f) && (WHD < 0.49f)) {
					index = 2;
				} else if ((WHD >= 0.49f) && (WHD < 0.54f)) {
					index = 3;
				} else if ((WHD >= 0.54f) && (WHD < 0.58f)) {
					index = 4;
				} else if (WHD >= 0.58f) {
					index = 5;
				}
			} else if (person.getGender().equalsIgnoreCase("male")) {
				if (WHD < 0.35f) {
					index = 0;
				} else if ((WHD >= 0.35f) && (WHD < 0.43f)) {
					index = 1;
				} else if ((WHD >= 0.43f) && (WHD < 0.53f)) {
					index = 2;
				} else if ((WHD >= 0.53f) && (WHD < 0.58f)) {
					index = 3;
				} else if ((WHD >= 0.58f) && (WHD < 0.63f)) {
					index = 4;
				} else if (WHD >= 0.63f) {
					index = 5;
				}
			}
			return index;
		}

		/**
		 * Four rows per gender, with cut-offs shifting by the same age bands as getFatValues.
		 * Example: a 25-year-old woman at 30% is at least 21 and under 33, giving 1; a 45-year-old
		 * man at 26% falls in 22 to 28, giving 2. Other genders return -1.
		 */
		private int hilightFatItem(String sex, int age, float fat) {
			int index = -1;
			if (sex.equalsIgnoreCase("female")) {
				if ((fat < 21f && age < 39) || (fat < 23f && age >= 39 && age < 59)
						|| (fat < 24f && age >= 59))
					index = 0;
				else if ((fat >= 21f && fat < 33f && age < 39)
						|| (fat >= 23f && fat < 35f && age >= 39 && age < 59)
						|| (fat >= 24f && fat < 36f && age >= 59))
					index = 1;
				else if ((fat >= 33f && fat < 39f && age < 39)
						|| (fat >= 35f && fat < 40f && age >= 39 && age < 59)
						|| (fat >= 36f && fat < 42f && age >= 59))
					index = 2;
				else if ((fat >= 39f && age < 39)
						|| (fat >= 40f && age >= 39 && age < 59)
						|| (fat >= 42f && age >= 59))
					index = 3;
			} else if (sex.equalsIgnoreCase("male")) {
				if ((fat < 8f && age < 39) || (fat < 11f && age >= 39 && age < 59)
						|| (fat < 13f && age >= 59))
					index = 0;
				else if ((fat >= 8f && fat < 19f && age < 39)
						|| (fat >= 11f && fat < 22f && age >= 39 && age < 59)
						|| (fat >= 13f && fat < 25f && age >= 59))
					index = 1;
				else if ((fat >= 19f && fat < 25f && age < 39)
						|| (fat >= 22f && fat < 28f && age >= 39 && age < 59)
						|| (fat >= 25f && fat < 30f && age >= 59))
					index = 2;
				else if ((fat >= 25f && age < 39)
						|| (fat >= 28f && age >= 39 && age < 59)
						|| (fat >= 30f && age >= 59))
					index = 3;
			}
			return index;
		}

		/**
		 * Seven BMI rows; 22.86 is at least 18.5 and under 25, so row 2 is highlighted.
		 */
		private void hilightImtItem() {
			if (IMT < 16f) {
				imtBoard.hilightItem(0);
			} else if ((IMT >= 16f) && (IMT < 18.5)) {
				imtBoard.hilightItem(1);
			} else if ((IMT >= 18.5) && (IMT < 25f)) {
				imtBoard.hilightItem(2);
			} else if ((IMT >= 25f) && (IMT < 30f)) {
				imtBoard.hilightItem(3);
			} else if ((IMT >= 30f) && (IMT < 35f)) {
				imtBoard.hilightItem(4);
			} else if ((IMT >= 35f) && (IMT < 40f)) {
				imtBoard.hilightItem(5);
			} else if (IMT >= 40f) {
				imtBoard.hilightItem(6);

			}
		}

		/**
		 * Computes the result for param, stores it in the matching field as a side effect and
		 * returns its display text. Example BMI: 70 kg at 175 cm gives 70 / 1.75² = 22.86.
		 */
		private String getValue(int param) {
			String val = "";
			Mathematic mathematic = new Mathematic();
			switch (param) {
			case Constants.BMI:
				IMT = (float) (weight.value / Math.pow(
						(person.getHeight() / 100f), 2));
				val = Float.toString(mathematic.roundPlus(IMT, 2));
				break;
			case Constants.BODY_FAT:
				if (person.getGender().equalsIgnoreCase("male")) {
					// Log-based body-fat estimate from circumferences and height; Math.log10
					// returns negative infinity for 0 and NaN for a negative difference, so waist
					// must exceed neck (plus hips for women).
					FAT = (float) ((495 / (1.0324 - 0.19077
							* Math.log10(waist.value - neck.value) + 0.15456
							* Math.log10(person.getHeight())) - 450));
				} else if (person.getGender().equalsIgnoreCase("female")) {
					FAT = (float) (495 / (1.29579f - 0.35004f
							* Math.log10(waist.value + hips.value - neck.value) + 0.221f
							* Math.log10(person.getHeight())) - 450f);
					Log.i("log= ", Double.toString(Math.log10(waist.value + hips.value - neck.value)));
				} else
					FAT = -1f;
				val = Float.toString(mathematic.roundPlus(FAT, 2));
				break;
			case Constants.WAIST_HEIGHT:
				// Example: waist 80 and height 175 give 0.457, stored as 0.46.
				WHD = mathematic.roundPlus(waist.value / person.getHeight(), 2);
				val = Float.toString(mathematic.roundPlus(WHD, 2));
				break;
			case Constants.BMR:
				if (person.getGender().equalsIgnoreCase("male")) {
					// Example for a 30-year-old man of 70 kg and 175 cm: 699.3 + 1093.75 - 147.6 +
					// 5 = 1650.45, shown as 1650.
					BMR = (float) (weight.value * 9.99 + person.getHeight()
							* 6.25 - person.getAge() * 4.92 + 5);
				} else if (person.getGender().equalsIgnoreCase("female")) {
					BMR = (float) (weight.value * 9.99 + person.getHeight()
							* 6.25 - person.getAge() * 4.92 - 161);
					Log.i("log= ", Double.toString(Math.log10(waist.value + hips.value - neck.value)));
				} else
					BMR = -1f;
				val = Float.toString(mathematic.roundPlus(BMR, 0))
						+ getResources().getString(R.string.unit_kc);
				break;
			case Constants.DAILY_WATER:
				val = getWaterVal(weight.value, act_index);
				break;

			default:
				break;
			}
			return val;
		}

		/**
		 * The background, title, menus and the chosen board are repainted on every draw.
		 */
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawRect(0, 0, width, height, backPaint);

			title.Draw(canvas);
			menu.Draw(canvas);
			if(actMenu != null)
				actMenu.Draw(canvas);
			displayBoard.Draw(canvas);
			
			// act_changed only becomes true inside the actMenu branch of onTouchEvent, so actMenu
			// exists here. The level is reread from preferences; the image, BMR table and value
			// text are updated and a further draw is requested to show them.
			if (act_changed) {
				act_index = prefs.getInt("act_index", 0);
				// параметры акт. меню
				TypedArray aImgs = getResources().obtainTypedArray(
						R.array.physical_activity_imgs);
				Drawable d = aImgs.getDrawable(act_index);
				Bitmap img = ((BitmapDrawable) d).getBitmap();
				aImgs.recycle();
				actMenu.getItem(0).setImg(img);
				metabolicBoard.setValues(getBMRValues());
				menu.getItem(0).setText(getValue(calcParametr));
				invalidate();
			}

		}

		/**
		 * ACTION_DOWN records which activity item was hit; ACTION_UP opens the dialog only if that
		 * item was 0. Returning true keeps the view receiving the ACTION_UP that follows a down.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int eventaction = event.getAction();
			switch (eventaction) {

			case MotionEvent.ACTION_DOWN:
				if(actMenu != null)
					act_menu = actMenu.onClick(event.getX(), event.getY());
				break;

			case MotionEvent.ACTION_UP:
				if(actMenu != null){
					if (act_menu == 0) {
						actDialog.show(act, theme.titleBackColor);
						act_changed = true;
					}
					invalidate();
				}
				break;

			}
			return true;
		}
	}
	/**
	 * Shows an interstitial only while ads are not removed, then closes the activity.
	 */
	@Override
	public void onBackPressed() {
		if(!adsRemoved)
			AppBrain.getAds().maybeShowInterstitial(this);
		finish();
		super.onBackPressed();
	}

}
