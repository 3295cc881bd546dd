/*
 * Covers the purchase screens and the remaining screens, which only need to open and draw. The
 * billing helper posts each answer to the main looper, and a purchase flow ends with billing
 * unavailable and a message naming the SKU. The tests therefore look for that message in the log
 * and check that the owned flags read false. The chart tests seed weights through DataAdapter and
 * read chart fields such as bestResult and graphPoints by reflection.
 */
package com.landalin.weightcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.landalin.utils.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ShopAndOtherScreensTest {

	Context context = Screen.context();
	SharedPreferences prefs = context.getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE);

	/**
	 * Draining the main looper after the click lets the billing helper's posted answer run before
	 * the log is read.
	 */
	static void click(Activity screen, int button) {
		screen.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** What the billing flow answered, as the screens log it. */
	static String lastPurchase() {
		// Returns an empty string when nothing was logged, so contains() fails instead of an index
		// error.
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("purchasefordisablingadvertising");
		return log.isEmpty() ? "" : log.get(log.size() - 1).msg;
	}

	@Test
	public void shopMenuOffersWhatIsNotOwnedAndBuysNothing() {
		PurchaseMenuActivity shop = Screen.start(PurchaseMenuActivity.class);
		// Nothing is owned yet, so all three offers are visible.
		for (int button : new int[] {R.id.removeAdsButton, R.id.unlockProButton, R.id.christmasSalesButton})
			assertEquals(View.VISIBLE, shop.findViewById(button).getVisibility());
		click(shop, R.id.removeAdsButton);
		assertTrue(lastPurchase().contains("com.ads.disable not bought"));
		// ads_removed is read with default true, so the assertion holds only if false was written.
		assertFalse(prefs.getBoolean("ads_removed", true));

		// Setting pro_upgraded hides the pro and sale offers, yet after start, whose looper drain
		// delivers the empty inventory, the flag reads false.
		prefs.edit().putBoolean("pro_upgraded", true).commit();
		shop = Screen.start(PurchaseMenuActivity.class);
		assertEquals(View.VISIBLE, shop.findViewById(R.id.removeAdsButton).getVisibility());
		assertEquals(View.GONE, shop.findViewById(R.id.unlockProButton).getVisibility());
		assertEquals(View.GONE, shop.findViewById(R.id.christmasSalesButton).getVisibility());
		assertFalse(prefs.getBoolean("pro_upgraded", true));
	}

	@Test
	public void proOfferAndSaleStartTheirPurchases() {
		PurchaseActivity offer = Screen.start(PurchaseActivity.class);
		click(offer, R.id.yesButton);
		assertTrue(lastPurchase().contains("com.pro.unlock not bought"));
		assertFalse(prefs.getBoolean("pro_upgraded", true));
		click(offer, R.id.noButton);
		assertTrue(offer.isFinishing());

		click(Screen.start(SalesActivity.class), R.id.buy);
		assertTrue(lastPurchase().contains("com.weightcontrol.both not bought"));
		assertFalse(prefs.getBoolean("both_purchased", false));
	}

	@Test
	public void wizardStartsWithTheGenderStep() {
		WizardActivity wizard = Screen.start(WizardActivity.class);
		assertEquals(GenderActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void remainingScreensOpenAndTheOldChartDrawsStoredWeights() {
		Screen.draw(Screen.view(Screen.start(ResultActivity.class)));
		Screen.draw(Screen.view(Screen.start(CalendarActivity.class)));
		Screen.start(NumpadActivity.class);

		DataAdapter data = new DataAdapter(context);
		// Yesterday 72 and today 71, a day being 86 400 000 ms. bestResult is 71 before and after
		// menu row 4 is tapped, and that row plots both points.
		data.addWeight(System.currentTimeMillis() - 86400000L, 72f);
		data.addWeight(System.currentTimeMillis(), 71f);
		View chart = Screen.view(Screen.start(ProgressActivityOld.class));
		assertEquals(71f, Screen.number(chart, "bestResult"), 0f);
		Screen.tapRow(chart, "menu", 4);
		assertEquals(2, ((List<?>) Screen.field(chart, "graphPoints")).size());
		assertEquals(71f, Screen.number(chart, "bestResult"), 0f);
	}

	@Test
	public void oldChartKeepsPoundsAndTheChosenMeasure() {
		prefs.edit().putString("w_unit", "lbs").commit();
		DataAdapter data = new DataAdapter(context);
		data.createTables();
		data.addWeight(System.currentTimeMillis(), 71f);
		data.add(1, System.currentTimeMillis(), 80f);
		View chart = Screen.view(Screen.start(ProgressActivityOld.class));
		// With w_unit lbs, the 71 kg weight shows as 156.6. measureMenu row 1 switches to the
		// table-1 measure of 80, and a later tap on menu row 0 keeps that measure.
		assertEquals(156.6f, Screen.number(chart, "bestResult"), 0f);
		Screen.tapRow(chart, "menu", 1);
		assertEquals(156.6f, Screen.number(chart, "bestResult"), 0f);
		Screen.tapRow(chart, "measureMenu", 1);
		assertEquals(80f, Screen.number(chart, "bestResult"), 0f);
		Screen.tapRow(chart, "menu", 0);
		assertEquals(80f, Screen.number(chart, "bestResult"), 0f);
	}

	@Test
	public void chartsLabelAWeekThatStartsOnSaturday() {
		Locale before = Locale.getDefault();
		// The Unicode extension fw-sat asks for Saturday as the first weekday. The default locale
		// is JVM-wide, so the finally block restores it for later tests.
		Locale.setDefault(Locale.forLanguageTag("en-US-u-fw-sat"));
		try {
			new DataAdapter(context).addWeight(System.currentTimeMillis(), 71f);
			Screen.draw(Screen.view(Screen.start(ProgressActivity.class)));
			View chart = Screen.view(Screen.start(ProgressActivityOld.class));
			Screen.draw(chart);
			assertEquals("Sa", ((String[]) Screen.field(chart, "pointsNames"))[0]);
		} finally {
			Locale.setDefault(before);
		}
	}
}
