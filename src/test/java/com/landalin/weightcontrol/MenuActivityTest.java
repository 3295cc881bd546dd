/*
 * Robolectric tests of the main menu. They cover first launch, which creates a person, schedules
 * an alarm and opens personal details, then where each menu row and the remove-ads button lead.
 * They also cover how a row in the old weights table is copied into the per-measurement tables
 * when the menu starts.
 */
package com.landalin.weightcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.landalin.data.Neck;
import com.landalin.data.Waist;
import com.landalin.utils.DataAdapter;
import com.landalin.utils.MySQLiteHelper;
import com.landalin.utils.PDA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void firstRunCreatesPersonRegistersAlarmAndOpensPersonalDetails() {
		MenuActivity menu = Screen.start(MenuActivity.class);

		// On first run, person 1 is created with gender "not set", and firstrun is then stored as
		// false.
		assertEquals("not set", new PDA(menu).select(1).getGender());
		AlarmManager am = (AlarmManager) menu.getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(am).getNextScheduledAlarm());
		assertEquals(PersonActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertFalse(menu.getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE).getBoolean("firstrun", true));
	}

	@Test
	public void menuRowsOpenTheirScreens() {
		MenuActivity menu = Screen.start(MenuActivity.class);
		// Consumes the PersonActivity intent from the first run, so later reads see only the
		// intents started by taps.
		shadowOf(menu).getNextStartedActivity();
		View view = Screen.view(menu);
		// Menu rows 0 to 4, in order.
		Class<?>[] screens = {MeasureMenuActivity.class, ProgressMenuActivity.class, PersonActivity.class,
				CalcMenuActivity.class, SettingsActivity.class};
		for (int i = 0; i < screens.length; i++) {
			Screen.tapRow(view, "menu", i);
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		Screen.tap(view, Screen.field(view, "butRemoveAds"));
		// The remove-ads tap first opens the store link and sets my_ads_click.
		assertEquals("market://details?id=com.landalin.tabatatimer", shadowOf(menu).getNextStartedActivity().getDataString());
		assertTrue(menu.getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE).getBoolean("my_ads_click", false));
		menu.getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE).edit().putBoolean("my_ads_click", false).commit();
		// The tap is repeated while intents that no activity resolves fail. The check is switched
		// off again afterwards so the later starts are unaffected.
		shadowOf(menu.getApplication()).checkActivities(true);
		Screen.tap(view, Screen.field(view, "butRemoveAds"));
		shadowOf(menu.getApplication()).checkActivities(false);

		menu = Screen.start(MenuActivity.class);
		view = Screen.view(menu);
		Screen.tap(view, Screen.field(view, "butRemoveAds"));
		// On a newly started menu, the same button now starts PurchaseMenuActivity.
		assertEquals(PurchaseMenuActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void oldWeightsRowIsCopiedIntoTheMeasureTables() {
		// Writes straight into the old weights table before any screen runs. The weight is stored
		// as text.
		SQLiteDatabase db = new MySQLiteHelper(Screen.context()).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("pid", 1);
		row.put("date", 1400000000000L);
		row.put("weight", "80.5");
		row.put("waist", 90);
		row.put("hips", 101);
		row.put("bust", 95);
		row.put("neck", 38);
		db.insert("weights", null, row);
		// The connection is closed before the menu opens the database.
		db.close();

		// Starting the menu copies the row: waist goes to table 1, hips to 2, bust to 3 and neck
		// to 4, each keeping the original date.
		Screen.start(MenuActivity.class);

		DataAdapter data = new DataAdapter(Screen.context());
		Waist waist = (Waist) data.getLastData(1);
		assertEquals(90f, waist.value, 0f);
		assertEquals(1400000000000L, waist.date);
		assertEquals(101f, data.getValues(2, DataAdapter.ASEC)[0], 0f);
		assertEquals(95f, data.getValues(3, DataAdapter.ASEC)[0], 0f);
		assertEquals(38f, ((Neck) data.getLastData(4)).value, 0f);
	}
}
