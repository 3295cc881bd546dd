/*
 * Drives the personal-detail, goal and measurement screens under Robolectric and checks what they
 * write to the person, weight and goal tables and to the shared preferences. Each test starts an
 * activity with Screen.start, taps or types on its custom view through fields read by reflection,
 * and then reads the stored result back through the adapters opened below. The @Before method
 * seeds one person and creates the data tables, so every test finds a person with height 170 cm
 * and age 30 to edit or show. Integer extras named activity and button choose a screen's mode, as
 * the intents checked in the last two tests confirm.
 */
package com.landalin.weightcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.landalin.data.Goals;
import com.landalin.data.Waist;
import com.landalin.objects.Menu;
import com.landalin.utils.DataAdapter;
import com.landalin.utils.GDA;
import com.landalin.utils.MySQLiteHelper;
import com.landalin.utils.PDA;
import com.landalin.utils.Person;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsTest {

	/**
	 * JUnit builds a new instance for each test, so these adapters and the preference handle are
	 * opened afresh against Robolectric's application context.
	 */
	Context context = Screen.context();
	PDA persons = new PDA(context);
	DataAdapter data = new DataAdapter(context);
	GDA goals = new GDA(context);
	/**
	 * Same preference file whose keys (l_unit, w_unit, act_index) the screens react to, so writing
	 * here before Screen.start changes what they show.
	 */
	SharedPreferences prefs = context.getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE);

	@Before
	public void person() {
		// Every test reads this person back as persons.select(1); its age 30 and height 170 are
		// the values the display test expects.
		persons.addPerson(new Person(0, null, 170f, 30, "not set"));
		// The weight and measure tables must exist before any test calls addWeight, add or
		// getLastWeight.
		data.createTables();
	}

	/**
	 * Reads the private value field of menu row i, the text that row shows; Screen.field searches
	 * superclasses and then the enclosing instance.
	 */
	static String value(Menu menu, int i) {
		return (String) Screen.field(menu.getItem(i), "value");
	}

	@Test
	public void tapOnTheFemaleFigureStoresTheGender() {
		GenderActivity screen = Screen.start(GenderActivity.class);
		View view = Screen.view(screen);
		// Taps 10 px right of female_x and 10 px above the view's bottom edge.
		Screen.tap(view, Screen.number(view, "female_x") + 10, view.getHeight() - 10);
		assertEquals("female", persons.select(1).getGender());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void ageTypedOnThePadIsStored() {
		AgeActivity screen = Screen.start(AgeActivity.class);
		View view = Screen.view(screen);
		Screen.tap(view, view.getWidth() / 2, Screen.number(view, "circleY"));
		// Key k is pressed as keys[k + 1], so '4' is keys[5] and '2' is keys[3], the same slots
		// Screen.type uses for digits from 2 up, because slot 2 holds backspace.
		for (char key : "42".toCharArray())
			Screen.tap(view, ((Object[]) Screen.field(Screen.field(view, "numpad"), "keys"))[key - '0' + 1]);
		// Pad OK first, then the screen's own butOk; only after both does the test expect age 42
		// stored and the activity finishing.
		Screen.tap(view, Screen.field(Screen.field(view, "numpad"), "okButton"));
		Screen.tap(view, Screen.field(view, "butOk"));
		assertEquals(42, persons.select(1).getAge());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void heightTypedInFeetOrSetOnTheRulerIsStoredInCm() {
		// With l_unit set to inch before the screen starts, the ruler takes feet and inches: 5'7
		// is 67 in, and 67 × 2.54 = 170.18 cm, within 1.5 of 170.
		prefs.edit().putString("l_unit", "inch").commit();
		HeightActivity screen = Screen.start(HeightActivity.class);
		View view = Screen.view(screen);
		Object ruler = Screen.field(view, "hMetr");
		Screen.type(view, Screen.field(ruler, "valRect"), "5'7");
		Screen.tap(view, Screen.field(ruler, "butOk"));
		assertEquals(170f, persons.select(1).getHeight(), 1.5f);

		view = Screen.view(Screen.start(HeightActivity.class));
		ruler = Screen.field(view, "hMetr");
		// Screen.type maps ' to the last key and < to backspace, so 6 ' < ' 1 1 < 0 leaves 6'10,
		// which is 82 in × 2.54 = 208.28 cm.
		Screen.type(view, Screen.field(ruler, "valRect"), "6'<'11<0");
		Screen.tap(view, Screen.field(ruler, "butOk"));
		assertEquals(208.3f, persons.select(1).getHeight(), 1.5f);

		prefs.edit().putString("l_unit", "sm").commit();
		float before = persons.select(1).getHeight();
		view = Screen.view(Screen.start(HeightActivity.class));
		// In centimetres, a 100 px downward drag at x = 20 must change the stored height by
		// exactly 2 cm, hence the zero tolerance.
		Screen.drag(view, 20, 200, 20, 300);
		Screen.tap(view, Screen.field(Screen.field(view, "hMetr"), "butOk"));
		assertEquals(before + 2, persons.select(1).getHeight(), 0f);
	}

	@Test
	public void firstWeightIsStoredWithTheGoalAndTheGoalCanChange() {
		// Without extras, the weight goes into both the weight table and the goals table, and the
		// screen closes.
		WeightActivity first = Screen.start(WeightActivity.class);
		enterWeight(first, "72");
		assertEquals(72f, data.getLastWeight().value, 0f);
		assertEquals(72f, goals.getLastWeight().getWeight(), 0f);
		assertTrue(first.isFinishing());

		// Extra activity = 7 is the goal mode the goals screen opens; 65 then replaces the goal
		// weight.
		enterWeight(Screen.start(WeightActivity.class, "activity", 7), "65");
		assertEquals(65f, goals.getLastWeight().getWeight(), 0f);
	}

	@Test
	public void personModeUpdatesTheLatestRowAndASameDayEntryAsksToReplace() {
		// One weight dated three days back, at 3 × 86 400 000 ms.
		data.addWeight(System.currentTimeMillis() - 3 * 86400000L, 71f);
		// Activity 1 edits the newest row: the count stays 1 and the value becomes 70.5.
		enterWeight(Screen.start(WeightActivity.class, "activity", 1), "70.5");
		assertEquals(1, data.getAll().length);
		assertEquals(70.5f, data.getLastWeight().value, 0f);

		// With activity 2 the screen raises an AlertDialog; its positive button and a looper drain
		// leave one row holding 69.
		WeightActivity sameDay = Screen.start(WeightActivity.class, "activity", 2);
		enterWeight(sameDay, "69");
		AlertDialog replace = (AlertDialog) ShadowDialog.getLatestDialog();
		replace.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, data.getAll().length);
		assertEquals(69f, data.getLastWeight().value, 0f);
		assertTrue(sameDay.isFinishing());
	}

	/**
	 * doneButton is a regular Button read from the activity, not from the custom view.
	 */
	static void enterWeight(WeightActivity screen, String keys) {
		View view = Screen.view(screen);
		Screen.type(view, Screen.field(Screen.field(view, "scales"), "valRect"), keys);
		Screen.draw(view);
		((android.widget.Button) Screen.field(screen, "doneButton")).performClick();
	}

	@Test
	public void waistIsStoredAndSetAsGoal() {
		VolumeActivity screen = Screen.start(VolumeActivity.class, "button", 1, "activity", 1);
		enterVolume(screen, "84");
		// Button 1 selects the measure read back through getLastData(1) as a Waist.
		assertEquals(84f, ((Waist) data.getLastData(1)).value, 0f);
		assertTrue(screen.isFinishing());

		// In goal mode only the waist goal is set, and the goal row keeps weight 0.
		enterVolume(Screen.start(VolumeActivity.class, "button", 1, "activity", 7), "75");
		Goals goal = goals.getLastWeight();
		assertEquals(75f, goal.getWaist(), 0f);
		assertEquals(0f, goal.getWeight(), 0f);
	}

	static void enterVolume(VolumeActivity screen, String keys) {
		View view = Screen.view(screen);
		Object meter = Screen.field(view, "vMetr");
		Screen.type(view, Screen.field(meter, "valRect"), keys);
		Screen.draw(view);
		Screen.tap(view, Screen.field(meter, "butOk"));
	}

	@Test
	public void activityLevelPickedInTheDialogIsStoredAndShown() {
		View view = Screen.view(Screen.start(PersonActivity.class));
		Screen.tapRow(view, "menu", 8);
		AlertDialog dialog = (AlertDialog) Screen.field(Screen.field(view, "actDialog"), "dialog");
		ListView list = Screen.find(dialog.getWindow().getDecorView(), ListView.class);
		// getView builds row 3's view to pass as the clicked view, with position and id both 3.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		assertEquals(3, prefs.getInt("act_index", 0));
		// After redrawing, row 8's icon is sampled at half width and one eighth height and must
		// equal the fixed ARGB value, so the drawn icon is checked and not just the preference.
		Screen.draw(view);
		Bitmap shown = (Bitmap) Screen.field(((Menu) Screen.field(view, "menu")).getItem(8), "img");
		assertEquals(0xFFFB8C00, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 8));
	}

	@Test
	public void goalsShowStoredValuesAndOpenTheirEditor() {
		Goals goal = new Goals(1L, 65f);
		goal.setWaist(75f);
		goals.addWeight(goal);
		GoalsActivity screen = Screen.start(GoalsActivity.class);
		View view = Screen.view(screen);
		Menu menu = (Menu) Screen.field(view, "menu");
		assertEquals("65.0", value(menu, 0));
		assertEquals("75.0", value(menu, 1));
		assertEquals("not set", value(menu, 2));
		// Row 2 has no stored goal; tapping it opens VolumeActivity with activity 7 and button 2.
		Screen.tapRow(view, "menu", 2);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(VolumeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra("activity", 0));
		assertEquals(2, next.getIntExtra("button", 0));
	}

	@Test
	public void personalDetailsShowStoredValuesInTheChosenUnits() {
		// Weight 70 and a table-1 measure of 80, both at time 1 ms, plus goal 65, fill rows 3, 4
		// and 9.
		data.addWeight(1L, 70f);
		data.add(1, 1L, 80f);
		goals.addWeight(new Goals(1L, 65f));
		PersonActivity screen = Screen.start(PersonActivity.class);
		Menu menu = (Menu) Screen.field(Screen.view(screen), "menu");
		assertEquals("30", value(menu, 1));
		assertEquals("170.0", value(menu, 2));
		assertEquals("70.0", value(menu, 3));
		assertEquals("80.0", value(menu, 4));
		assertEquals("65.0", value(menu, 9));

		// Lengths are shown in feet and inches, rounded to the nearest inch: 170 cm is 66.93 in,
		// giving 5'7, and 80 cm is 31.50 in, giving 2'7.
		prefs.edit().putString("w_unit", "lbs").putString("l_unit", "inch").commit();
		screen = Screen.start(PersonActivity.class);
		View view = Screen.view(screen);
		menu = (Menu) Screen.field(view, "menu");
		assertEquals("5'7", value(menu, 2));
		assertEquals("154.4", value(menu, 3));
		assertEquals("2'7", value(menu, 4));
		// The weight row opens WeightActivity with activity 1, the mode that edits the newest row.
		Screen.tapRow(view, "menu", 3);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(WeightActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("activity", 0));
		// 182 cm is 71.65 in, which rounds to 72 in and shows as 6'0, not 5'11.
		persons.updatePerson(new Person(1, null, 182f, 30, "not set"));
		assertEquals("6'0", value((Menu) Screen.field(Screen.view(Screen.start(PersonActivity.class)), "menu"), 2));

		// Once the persons table is emptied through the SQLite helper, the age row shows not set.
		new MySQLiteHelper(context).getWritableDatabase().delete("persons", null, null);
		Menu unset = (Menu) Screen.field(Screen.view(Screen.start(PersonActivity.class)), "menu");
		assertEquals("not set", value(unset, 1));
	}
}
