/*
 * Robolectric tests that store one person and a single day of weight, waist, hips and neck, then
 * open each calculator from the calculator menu. Results are read back from view fields by name
 * through Screen: the headline result, and which table row is painted in the theme's highlight
 * colour. The tests also check that the BMR row leads to the purchase screen until the pro flag is
 * set, that the activity-level dialog changes the results, and that the ad banner disappears once
 * ads_removed is set.
 */
package com.landalin.weightcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;

import com.appbrain.AppBrainBanner;
import com.landalin.objects.Item;
import com.landalin.objects.Menu;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.DataAdapter;
import com.landalin.utils.PDA;
import com.landalin.utils.Person;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

	Context context = Screen.context();

	@Before
	public void measurements() {
		// A female, 175 cm, age 30. Together with the 70 kg weight stored below, these feed every
		// expected figure in the tests.
		new PDA(context).addPerson(new Person(0, null, 175f, 30, "female"));
		DataAdapter data = new DataAdapter(context);
		// The tables must exist before any row is added.
		data.createTables();
		data.addWeight(1L, 70f);
		// Table indexes 1, 2 and 4 are the ones MenuActivityTest fills from the old waist, hips
		// and neck columns. This stores waist 80, hips 100 and neck 35, all on date 1.
		data.add(1, 1L, 80f);
		data.add(2, 1L, 100f);
		data.add(4, 1L, 35f);
	}

	/**
	 * Starts the calculator menu, taps the given row, launches the activity that tap started, and
	 * returns that activity's view.
	 */
	static View calculator(int row) {
		return Screen.view(MeasurementsTest.follow(Screen.start(CalcMenuActivity.class), "menu", row));
	}

	/**
	 * The first item of the view's menu holds the headline result as text.
	 */
	static String shown(View view) {
		return (String) Screen.field(((Menu) Screen.field(view, "menu")).getItem(0), "text");
	}

	/** The table row drawn in the theme's highlight colour, or -1. */
	@SuppressWarnings("unchecked")
	static int highlighted(View view, String board) {
		// Returns the first row whose text paint colour equals the theme's hilightText.
		List<Item> rows = (List<Item>) Screen.field(Screen.field(Screen.field(view, board), "table"), "items");
		int hilight = ((ColorTheme) Screen.field(view, "theme")).hilightText;
		for (int i = 0; i < rows.size(); i++)
			if (((Paint) Screen.field(rows.get(i), "txtPaint")).getColor() == hilight)
				return i;
		return -1;
	}

	static String row(View view, String board, int i) {
		return (String) Screen.field(((Menu) Screen.field(Screen.field(view, board), "table")).getItem(i), "value");
	}

	@Test
	public void bmiBodyFatAndWaistToHeightHighlightTheirBand() {
		View bmi = calculator(0);
		// Matches 70 / 1.75² = 22.857, rounded to two places.
		assertEquals("22.86", shown(bmi));
		assertEquals(2, highlighted(bmi, "imtBoard"));

		View fat = calculator(1);
		assertEquals("28.29", shown(fat));
		assertEquals(1, highlighted(fat, "fatBoard"));
		assertEquals("21 - 33%", row(fat, "fatBoard", 1));

		View whtr = calculator(2);
		// Matches waist over height, 80 / 175 = 0.457, rounded to two places.
		assertEquals("0.46", shown(whtr));
		assertEquals(2, highlighted(whtr, "whtrBoard"));
	}

	@Test
	public void bmrAndWaterNeedProAndFollowTheActivityLevel() {
		CalcMenuActivity menu = Screen.start(CalcMenuActivity.class);
		Screen.tapRow(Screen.view(menu), "menu", 3);
		// Without the pro flag, the BMR row starts the purchase screen instead of the calculator.
		assertEquals(PurchaseMenuActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		// commit writes synchronously, so the next screen already sees pro_upgraded.
		context.getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE).edit().putBoolean("pro_upgraded", true).commit();
		View bmr = calculator(3);
		assertEquals("1484.0kcal", shown(bmr));
		assertEquals("1425.0kcal", row(bmr, "metabolicBoard", 0));
		pickLevel(bmr, 2);
		// Picking activity level 2 raises row 0 of the metabolic board from 1425 to 1841.
		assertEquals("1841.0kcal", row(bmr, "metabolicBoard", 0));
		// A water calculator built directly with calc_parametr 4 and measured at 1080x1920 must
		// show the same figure as the one opened from the menu.
		View measuredOnce = Screen.view(Robolectric.buildActivity(CalcActivity.class,
				new Intent(context, CalcActivity.class).putExtra("calc_parametr", 4)).create().start().resume().get());
		measuredOnce.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		assertEquals("2694.0ml", shown(measuredOnce));

		View water = calculator(4);
		assertEquals("2694.0ml", shown(water));
		pickLevel(water, 0);
		// Activity level 0 lowers the water figure from 2694 to 2208 ml.
		assertEquals("2208.0ml", shown(water));

		DataAdapter data = new DataAdapter(context);
		// Deletes the only weight row, table 0. With no weight left, the water result prints as
		// NaN.
		data.delete(0, data.getLastWeight().id);
		assertEquals("NaNml", shown(calculator(4)));
	}

	@Test
	public void adBannerStaysOverTheCalculatorUntilAdsAreRemoved() {
		ActivityController<CalcActivity> water = Robolectric.buildActivity(CalcActivity.class,
				new Intent(context, CalcActivity.class).putExtra("calc_parametr", 4)).setup();
		// The pause, resume and idle cycle lets the banner be attached before the decor view is
		// searched.
		water.pause().resume();
		ShadowLooper.idleMainLooper();
		View root = water.get().getWindow().getDecorView();
		assertNotNull(Screen.find(root, AppBrainBanner.class));
		assertEquals("2208.0ml", shown(Screen.view(water.get())));

		context.getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE).edit().putBoolean("ads_removed", true).commit();
		// Another resume after ads_removed is set must remove the banner from the same decor view.
		water.pause().resume();
		assertNull(Screen.find(root, AppBrainBanner.class));
	}

	/**
	 * Taps row 0 of actMenu to open the activity dialog, clicks the list item at the given level,
	 * then draws the view again before the caller reads it.
	 */
	static void pickLevel(View view, int level) {
		Screen.tapRow(view, "actMenu", 0);
		AlertDialog dialog = (AlertDialog) Screen.field(Screen.field(view, "actDialog"), "dialog");
		ListView list = Screen.find(dialog.getWindow().getDecorView(), ListView.class);
		list.performItemClick(list.getAdapter().getView(level, null, list), level, level);
		Screen.draw(view);
	}
}
