/*
 * Exercises the settings screen and what its rows lead to: theme, weight and length units,
 * reminder time with its alarm and notification, database backup and restore, and the shop and
 * contact rows. Rows are tapped by index through Screen.tapRow. Results are checked in the shared
 * preferences, in Robolectric's shadows of the alarm and notification managers, in toasts and in
 * started intents.
 */
package com.landalin.weightcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.View;

import com.landalin.objects.Menu;
import com.landalin.utils.ColorTheme;
import com.landalin.utils.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	Context context = Screen.context();
	/**
	 * Preference file the settings screens write color_theme, w_unit, l_unit, time and
	 * pro_upgraded to.
	 */
	SharedPreferences prefs = context.getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE);
	/**
	 * getNextScheduledAlarm on this manager's shadow tells whether a reminder alarm is pending.
	 */
	AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

	/**
	 * Text shown in a settings row, read by the same reflection helper as in PersonalDetailsTest.
	 */
	static String value(View view, int row) {
		return PersonalDetailsTest.value((Menu) Screen.field(view, "menu"), row);
	}

	@Test
	public void pickedThemeIsStoredAndRecoloursTheScreen() {
		View view = Screen.view(Screen.start(SettingsActivity.class));
		Screen.tapRow(view, "menu", 0);
		Object selector = Screen.field(view, "themeSelector");
		Object green = ((Object[]) Screen.field(selector, "themeItems"))[ColorTheme.GREEN];
		// Picking a theme takes two taps: one at the green item's centre, then one at the
		// currentTheme centre. Only then is green stored and the background paint set to entry 10
		// of green's row in ColorTheme.THEME.
		Screen.tap(view, Screen.number(green, "center_x"), Screen.number(green, "center_y"));
		Object centre = Screen.field(selector, "currentTheme");
		Screen.tap(view, Screen.number(centre, "center_x"), Screen.number(centre, "center_y"));
		assertEquals(ColorTheme.GREEN, prefs.getInt("color_theme", 4));
		assertEquals(ColorTheme.THEME[ColorTheme.GREEN][10], ((Paint) Screen.field(view, "backPaint")).getColor());
	}

	@Test
	public void unitPickersStoreAndShowTheUnit() {
		View view = Screen.view(Screen.start(SettingsActivity.class));
		Screen.tapRow(view, "menu", 2);
		// Row 2 opens the weight selector; its item 1 stores lbs, and the row then reads Pounds.
		Screen.tap(view, ((Menu) Screen.field(Screen.field(view, "weightSelector"), "menu")).getItem(1));
		assertEquals("lbs", prefs.getString("w_unit", "kg"));
		assertEquals("Pounds", value(view, 2));

		Screen.tapRow(view, "menu", 3);
		// Row 3 works the same way: item 1 of the length selector stores inch, and the row reads
		// ft.
		Screen.tap(view, ((Menu) Screen.field(Screen.field(view, "lenSelector"), "menu")).getItem(1));
		assertEquals("inch", prefs.getString("l_unit", "sm"));
		assertEquals("ft", value(view, 3));
	}

	@Test
	public void reminderTimeIsStoredWithItsAlarmOrSwitchedOff() {
		SettingsActivity settings = Screen.start(SettingsActivity.class);
		Screen.tapRow(Screen.view(settings), "menu", 1);
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(TimeActivity.class.getName(), next.getComponent().getClassName());

		TimeActivity screen = Screen.start(TimeActivity.class);
		View view = Screen.view(screen);
		// A drag 40 px upward followed by OK must leave time 615 and a scheduled alarm.
		Screen.drag(view, 100, 300, 100, 260);
		Screen.tap(view, Screen.field(Screen.field(view, "timeSelector"), "butOk"));
		assertEquals(615, prefs.getInt("time", 600));
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
		assertTrue(screen.isFinishing());

		view = Screen.view(Screen.start(TimeActivity.class));
		// Reopening and pressing OK without a drag keeps 615, so the screen starts from the stored
		// time.
		Screen.tap(view, Screen.field(Screen.field(view, "timeSelector"), "butOk"));
		assertEquals(615, prefs.getInt("time", 600));

		view = Screen.view(Screen.start(TimeActivity.class));
		Object alarm = Screen.field(Screen.field(view, "timeSelector"), "butAlarm");
		// A tap 5 px inside butAlarm's top-left corner switches the reminder off; OK then stores
		// -1 and no alarm remains.
		Screen.tap(view, Screen.number(alarm, "left") + 5, Screen.number(alarm, "top") + 5);
		Screen.tap(view, Screen.field(Screen.field(view, "timeSelector"), "butOk"));
		assertEquals(-1, prefs.getInt("time", 600));
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void dailyReminderPostsTheNotificationAndSetsTheNextAlarm() {
		// After the looper runs, the notification's intent must target MenuActivity and another
		// alarm must be scheduled.
		context.sendBroadcast(new Intent("com.landalin.weightcontrol.DAILY_REMINDER"));
		ShadowLooper.idleMainLooper();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification reminder = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Time to weigh yourself", shadowOf(reminder).getContentText());
		assertEquals(MenuActivity.class.getName(),
				shadowOf(shadowOf(reminder.contentIntent).getSavedIntent()).getIntentClass().getName());
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void backupIsRestoredOverLaterChanges() {
		DataAdapter data = new DataAdapter(context);
		data.addWeight(1L, 70f);
		View view = Screen.view(Screen.start(SettingsActivity.class));
		// Row 4 saves the database and names the location in a toast.
		Screen.tapRow(view, "menu", 4);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Database saved to"));

		// Changing the weight to 90 gives the restore something to undo. Row 5 asks for
		// confirmation, and 70 is back only after the positive button and a looper drain.
		data.updateData(0, data.getLastWeight(), 90f);
		Screen.tapRow(view, "menu", 5);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Database restored", ShadowToast.getTextOfLatestToast());
		assertEquals(70f, data.getLastWeight().value, 0f);
	}

	@Test
	public void shopAndContactRows() {
		SettingsActivity screen = Screen.start(SettingsActivity.class);
		Screen.tapRow(Screen.view(screen), "menu", 6);
		// Each getNextStartedActivity call takes the next intent in order, so row 6's shop screen
		// is checked before row 7's chooser.
		assertEquals(PurchaseMenuActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		Screen.tapRow(Screen.view(screen), "menu", 7);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());

		// With pro_upgraded set before a fresh start, row 6 answers with the All purchased toast.
		prefs.edit().putBoolean("pro_upgraded", true).commit();
		screen = Screen.start(SettingsActivity.class);
		Screen.tapRow(Screen.view(screen), "menu", 6);
		assertEquals("All purchased", ShadowToast.getTextOfLatestToast());
	}
}
