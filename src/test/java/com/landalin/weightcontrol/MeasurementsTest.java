/*
 * Robolectric tests for the measurement screens: weight and waist entry, the result window and
 * what follows it, the progress chart, the history list, statistics and the house ad. Each test
 * starts with a female person 170 cm tall and freshly created tables. It stores rows dated
 * relative to the current time, drives the screens with taps, and checks the outcome in the
 * database, in the preferences, in the started intents or in view fields read through Screen.
 */
package com.landalin.weightcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.landalin.charts.LineChart;
import com.landalin.data.Goals;
import com.landalin.data.Waist;
import com.landalin.data.Weight;
import com.landalin.objects.ResultWindow;
import com.landalin.utils.DataAdapter;
import com.landalin.utils.GDA;
import com.landalin.utils.MyDate;
import com.landalin.utils.PDA;
import com.landalin.utils.Person;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeasurementsTest {

	/**
	 * Milliseconds in one day, used to date rows relative to now.
	 */
	static final long DAY = 86400000L;
	Context context = Screen.context();
	DataAdapter data = new DataAdapter(context);
	SharedPreferences prefs = context.getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE);
	/**
	 * Read once per test instance, so all rows in a test share one base time.
	 */
	long now = System.currentTimeMillis();

	@Before
	public void person() {
		new PDA(context).addPerson(new Person(0, null, 170f, 30, "female"));
		data.createTables();
	}

	/** Starts the screen that a tap on the given menu row of the given screen starts. */
	static Activity follow(Activity from, String menu, int row) {
		// The tap only records an intent in the shadow; the next lines turn that intent into a
		// running activity.
		Screen.tapRow(Screen.view(from), menu, row);
		Intent next = shadowOf(from).getNextStartedActivity();
		// setup takes the activity from creation to visible using the recorded intent, so its
		// extras reach the new screen.
		Activity to = Robolectric.buildActivity(activityClass(next), next).setup().get();
		// Runs work posted to the main looper during startup before the caller inspects the
		// screen.
		ShadowLooper.idleMainLooper();
		return to;
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// A class name that does not resolve turns into a test failure rather than a checked
			// exception.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Types the keys on the weight pad and returns the result window the screen keeps in rw.
	 */
	static ResultWindow result(WeightActivity screen, String keys) {
		PersonalDetailsTest.enterWeight(screen, keys);
		return (ResultWindow) Screen.field(screen, "rw");
	}

	@Test
	public void lossFromTheMeasureMenuIsAddedShownAndAsksForARating() {
		data.addWeight(now - 10 * DAY, 70f);
		// The new entry is compared with the latest row, 75, not the older 70, so entering 72 is a
		// loss of 3.
		data.addWeight(now - 3 * DAY, 75f);
		WeightActivity screen = (WeightActivity) follow(Screen.start(MeasureMenuActivity.class, "activity", 2), "menu", 0);
		assertEquals(2, screen.getIntent().getIntExtra("activity", 0));
		ResultWindow window = result(screen, "72");
		assertEquals(3, data.getAll().length);
		assertEquals(72f, data.getLastWeight().value, 0f);
		assertFalse(window.isClosed());
		assertEquals(ResultWindow.LOSE_WEIGHT, window.what);
		assertEquals(3f, window.value, 0.01f);

		Screen.tap(Screen.view(screen), window.butOk);
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Rate the app", shadowOf(rate).getTitle());
		// From here on, Robolectric fails any started intent that no activity resolves. The
		// positive button must still set rated and finish the screen.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(prefs.getBoolean("rated", false));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void gainLeadsToTheHouseAd() {
		data.addWeight(now - 3 * DAY, 75f);
		WeightActivity screen = Screen.start(WeightActivity.class, "activity", 2);
		// 75 to 78 is a gain of 3, and OK then opens MyAdsActivity instead of the rating dialog.
		ResultWindow window = result(screen, "78");
		assertEquals(3f, window.value, 0.01f);
		Screen.tap(Screen.view(screen), window.butOk);
		assertEquals(MyAdsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void zeroFromAnEmptyPadIsANewRecordShownWithItsValue() {
		data.addWeight(now - 10 * DAY, 78f);
		WeightActivity screen = Screen.start(WeightActivity.class, "activity", 2);
		// An empty pad stores 0. Against the earlier 78, that counts as a new record.
		ResultWindow window = result(screen, "");
		// The window is drawn once before progressValue is read.
		Screen.draw(Screen.view(screen));
		assertEquals(ResultWindow.NEW_RECORD, window.what);
		assertEquals("0.0kg", window.progressValue);
	}

	@Test
	public void lossInLbsIsShownInLbs() {
		prefs.edit().putString("w_unit", "lbs").commit();
		data.addWeight(now - 10 * DAY, 70f);
		data.addWeight(now - 3 * DAY, 78f);
		// 170 lbs is stored as 170 / 2.205 = 77.1 kg. The loss from 78 is 0.9 kg, and 0.9 * 2.205
		// = 1.98 shows as 2.0lbs.
		ResultWindow window = result(Screen.start(WeightActivity.class, "activity", 2), "170");
		assertEquals(77.1f, data.getLastWeight().value, 0f);
		assertEquals(ResultWindow.LOSE_WEIGHT, window.what);
		assertEquals("2.0lbs", window.progressValue);
	}

	@Test
	public void pickedDateIsTheOneStored() {
		data.addWeight(now - 3 * DAY, 75f);
		WeightActivity screen = Screen.start(WeightActivity.class, "activity", 2);
		View view = Screen.view(screen);
		Screen.tap(view, Screen.field(Screen.field(view, "scales"), "butDate"));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -5);
		// Moves the picker to five days ago. The weight typed after confirming must be stored on
		// that day, which getOneDayObject finds between the neighbouring dates.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		PersonalDetailsTest.enterWeight(screen, "74");
		Weight stored = (Weight) data.getOneDayObject(0, MyDate.getPrevDate(day.getTimeInMillis()),
				MyDate.getNextDate(day.getTimeInMillis()));
		assertEquals(74f, stored.value, 0f);

		prefs.edit().putBoolean("pro_upgraded", true).commit();
		// The extras are given as name and value pairs: button 1 and activity 2.
		VolumeActivity firstWaist = Screen.start(VolumeActivity.class, "button", 1, "activity", 2);
		view = Screen.view(firstWaist);
		Screen.tap(view, Screen.field(Screen.field(view, "vMetr"), "butDate"));
		picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		PersonalDetailsTest.enterVolume(firstWaist, "84");
		// The first waist entry must also take the picked day, not today.
		assertTrue(MyDate.alreadyExist(day.getTimeInMillis(), ((Waist) data.getLastData(1)).date));
	}

	@Test
	public void waistRowNeedsPro() {
		MeasureMenuActivity menu = Screen.start(MeasureMenuActivity.class, "activity", 2);
		// Without the pro flag, the waist row starts the purchase screen.
		Screen.tapRow(Screen.view(menu), "menu", 1);
		assertEquals(PurchaseMenuActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		prefs.edit().putBoolean("pro_upgraded", true).commit();
		VolumeActivity screen = (VolumeActivity) follow(Screen.start(MeasureMenuActivity.class, "activity", 2), "menu", 1);
		assertEquals(2, screen.getIntent().getIntExtra("activity", 0));
		// The earlier waist row is added after the screen opened. Entering 84 leaves two rows, and
		// 84 is the latest.
		data.add(1, now - 3 * DAY, 86f);
		PersonalDetailsTest.enterVolume(screen, "84");
		assertEquals(2, data.getValues(1, DataAdapter.ASEC).length);
		assertEquals(84f, ((Waist) data.getLastData(1)).value, 0f);
	}

	@Test
	public void chartDrawsTheStoredDaysAndReloadsForAnotherPeriod() {
		data.addWeight(now - 40 * DAY, 68f);
		// The only row is 40 days old. The screen's first period shows a toast and charts no
		// points.
		ProgressActivity empty = Screen.start(ProgressActivity.class);
		assertEquals("Enter your weight first", ShadowToast.getTextOfLatestToast());
		assertEquals(0f, Screen.number(empty, "numPoints"), 0f);

		data.addWeight(now, 71f);
		ProgressActivity screen = (ProgressActivity) follow(Screen.start(ProgressMenuActivity.class), "menu", 0);
		View view = Screen.view(screen);
		LineChart chart = (LineChart) Screen.field(view, "lChart");
		assertEquals(1, ((List<?>) Screen.field(chart, "points")).size());
		// With today's 71 added, the first period holds one point, and that point is the best.
		assertEquals(71f, Screen.number(chart, "bestValue"), 0f);

		// Menu row 4 selects a period that reaches back 40 days. The chart gains the 68 row, and
		// the best becomes the lower value, 68.
		Screen.tapRow(view, "menu", 4);
		chart = (LineChart) Screen.field(view, "lChart");
		assertEquals(2, ((List<?>) Screen.field(chart, "points")).size());
		assertEquals(68f, Screen.number(chart, "bestValue"), 0f);

		Screen.tap(view, Screen.field(view, "shareButton"));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
		// Share starts exactly one chooser intent; the second read finds none.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void measurementsStayInCmWhenWeightIsInLbs() {
		prefs.edit().putString("w_unit", "lbs").putBoolean("pro_upgraded", true).commit();
		data.addWeight(now, 70f);
		data.add(1, now - DAY, 88f);
		data.add(1, now, 86f);
		HistoryActivity history = Screen.start(HistoryActivity.class);
		history.findViewById(R.id.waistButton).performClick();
		ListView list = (ListView) history.findViewById(R.id.vList);
		// Waist values are listed in cm as stored, even though weight is shown in lbs.
		assertEquals("86.0", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.weight)).getText().toString());

		View view = Screen.view(Screen.start(ProgressActivity.class));
		Screen.tapRow(view, "measureMenu", 1);
		// Row 1 of measureMenu charts the waist. The best is the lower of 88 and 86.
		assertEquals(86f, Screen.number(Screen.field(view, "lChart"), "bestValue"), 0f);
	}

	@Test
	public void historyListsNewestFirstAndEditsOrDeletesARow() {
		// A goal of 65 kg, dated 1.
		new GDA(context).addWeight(new Goals(1L, 65f));
		data.addWeight(now - 2 * DAY, 72f);
		data.addWeight(now - DAY, 70.5f);
		data.addWeight(now, 71f);
		HistoryActivity screen = (HistoryActivity) follow(Screen.start(ProgressMenuActivity.class), "menu", 1);
		ListView list = (ListView) screen.findViewById(R.id.vList);
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("71.0", ((TextView) newest.findViewById(R.id.weight)).getText().toString());
		// The newest row, 71, is 0.5 above the 70.5 before it and 71 - 65 = 6.0 above the goal.
		assertEquals("+0.5", ((TextView) newest.findViewById(R.id.progress)).getText().toString());
		assertEquals("To goal 6.0kg", ((TextView) newest.findViewById(R.id.goal)).getText().toString());
		// The second row, 70.5, is 1.5 below the 72 before it.
		assertEquals("-1.5", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.progress)).getText().toString());

		// Index 1 is the 70.5 row, the middle one whether getAll sorts ascending or descending.
		int middle = data.getAll()[1].id;
		list.performItemClick(list.getChildAt(1), 1, 1);
		screen.onContextItemSelected(new RoboMenuItem(R.id.edit_item));
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(WeightActivity.class.getName(), edit.getComponent().getClassName());
		// The edit opens WeightActivity with activity 3 and stores the picked row's id under
		// position.
		assertEquals(3, edit.getIntExtra("activity", 0));
		assertEquals(middle, prefs.getInt("position", -1));
		prefs.edit().putInt("position", -1).commit();
		WeightActivity noRowPicked = Screen.start(WeightActivity.class, "activity", 3);
		// With position set to -1, the edit screen's scales start at the latest weight, 71.
		assertEquals(71f, Screen.number(Screen.field(Screen.view(noRowPicked), "scales"), "value"), 0f);
		prefs.edit().putInt("position", middle).commit();

		// Deletes the row picked by the item click, the 70.5 row, from both the table and the
		// list.
		screen.onContextItemSelected(new RoboMenuItem(R.id.delete_item));
		assertEquals(2, data.getAll().length);
		assertEquals(2, list.getAdapter().getCount());

		// This menu item reports list position 0, the newest row, 71, so only 72 remains.
		screen.onContextItemSelected(new RoboMenuItem(R.id.delete_item) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
			}
		});
		assertEquals(72f, data.getAll()[0].value, 0f);
	}

	@Test
	public void statisticsInKgAndLbsAndClosesWithoutData() {
		StatisticActivity empty = Screen.start(StatisticActivity.class);
		// With no weight stored, the screen shows a toast and finishes at once.
		assertEquals("No weight entered yet", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());

		new GDA(context).addWeight(new Goals(1L, 65f));
		data.addWeight(now - 400 * DAY, 80f);
		data.addWeight(now - DAY, 70f);
		data.addWeight(now, 72f);
		StatisticActivity screen = (StatisticActivity) follow(Screen.start(ProgressMenuActivity.class), "menu", 2);
		assertEquals("72.0kg", text(screen, R.id.currentWeightVal));
		assertEquals("80.0kg", text(screen, R.id.startingWeightVal));
		assertEquals("65.0kg", text(screen, R.id.goalWeightVal));
		// To goal is current minus goal: 72 - 65 = 7.0. Previous time is 72 - 70 = 2.0, and all
		// time is 72 - 80 = -8.0.
		assertEquals("7.0kg", text(screen, R.id.toGoalVal));
		assertEquals("80.0kg", text(screen, R.id.maxWeightVal));
		assertEquals("70.0kg", text(screen, R.id.minWeightVal));
		assertEquals("2.0kg", text(screen, R.id.previosTimeVal));
		assertEquals("-8.0kg", text(screen, R.id.allTimeVal));

		prefs.edit().putString("w_unit", "lbs").commit();
		screen = Screen.start(StatisticActivity.class);
		// 72 * 2.205 = 158.76, shown as 158.8. -8 * 2.205 = -17.64, shown as -17.6.
		assertEquals("158.8lbs", text(screen, R.id.currentWeightVal));
		assertEquals("-17.6lbs", text(screen, R.id.allTimeVal));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void houseAdTapIsStoredAndOpensTheStore() {
		MyAdsActivity screen = Screen.start(MyAdsActivity.class);
		// A tap at (100, 100) hits the ad.
		Screen.tap(Screen.view(screen), 100, 100);
		assertTrue(prefs.getBoolean("my_ads_click", false));
		assertEquals("market://details?id=com.landalin.tabatatimer", shadowOf(screen).getNextStartedActivity().getDataString());
		assertTrue(screen.isFinishing());

		// With unresolvable intents failing, the tap must still finish the screen.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MyAdsActivity noStore = Screen.start(MyAdsActivity.class);
		Screen.tap(Screen.view(noStore), 100, 100);
		assertTrue(noStore.isFinishing());
	}
}
