/*
 * Sells one combined in-app item and mirrors purchase state into three boolean flags in a private
 * preferences file. onCreate reads the flags, starts asynchronous billing setup, then reconciles
 * the flags. Owning the combined item implies both single ones, and owning both single ones
 * implies the combined one. When setup succeeds, an inventory query rewrites each flag from what
 * the store reports. Tapping buy starts the purchase flow for the combined item, or finishes the
 * activity if it is already owned. The result comes back through onActivityResult to the helper,
 * which invokes the purchase listener. consumeItem queries inventory and then consumes one item,
 * clearing its flag.
 */
package com.landalin.weightcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.billing.util.IabHelper;
import com.billing.util.IabResult;
import com.billing.util.Inventory;
import com.billing.util.Purchase;
import com.landalin.billing.LOG;

public class SalesActivity extends Activity implements OnClickListener {

	IabHelper mHelper;
	private SharedPreferences prefs;
	/**
	 * These fields are cached from preferences in onCreate. verifyPayload and the purchase
	 * listener write only to preferences, never to these fields.
	 */
	boolean proUnlocked, adsRemoved, bothPurchased;
	Button buyButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefs = getSharedPreferences("com.landalin.WeightControl",
				Context.MODE_PRIVATE);
		proUnlocked = prefs.getBoolean("pro_upgraded", false);
		Log.i("proUnlocked:", Boolean.toString(proUnlocked));
		adsRemoved = prefs.getBoolean("ads_removed", false);
		Log.i("adsRemoved:", Boolean.toString(adsRemoved));
		bothPurchased = prefs.getBoolean("both_purchased", false);
		Log.i("bothPurchased:", Boolean.toString(bothPurchased));
		// billingInit returns as soon as setup is started, so the values logged next are the same
		// ones read above.
		billingInit();
		Log.i("proUnlocked:", Boolean.toString(proUnlocked));
		Log.i("adsRemoved:", Boolean.toString(adsRemoved));
		Log.i("bothPurchased:", Boolean.toString(bothPurchased));

		// Example: stored both_purchased=true with pro_upgraded=false ends with all three flags
		// true.
		if (bothPurchased) {
			prefs.edit().putBoolean("pro_upgraded", true).commit();
			prefs.edit().putBoolean("ads_removed", true).commit();
			adsRemoved = true;
			proUnlocked = true;
		}

		// This check runs after the one above, so if both single flags are set, purchase()
		// finishes instead of selling the combined item again.
		if (proUnlocked && adsRemoved) {
			prefs.edit().putBoolean("both_purchased", true).commit();
			bothPurchased = true;
		}
		setContentView(R.layout.sales);

		buyButton = (Button) findViewById(R.id.buy);

		buyButton.setClickable(true);
		buyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only buyButton registers this listener, so the cast to Button holds.
		Button b = (Button) v;
		if (b.getId() == buyButton.getId()) {
			// 3 selects the combined-item case, and any other value does nothing.
			purchase(3);
		}

	}

	private void purchase(int item) {
		switch (item) {

		case 3: {

			if (!bothPurchased) {
				// The payload is empty, and verifyDeveloperPayload reads it without checking it.
				String payload = "";
				// The helper recognizes the returning result in handleActivityResult by this
				// request code, 10001.
				mHelper.launchPurchaseFlow(this, "com.weightcontrol.both",
						10001, mPurchaseFinishedListener, payload);
			}

			else
				finish();

		}
		}
	}

	private void billingInit() {

		mHelper = new IabHelper(
				this,
				"YOUR_BASE64_ENCODED_PUBLIC_KEY");
		mHelper.enableDebugLogging(true);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				// On failure no inventory is queried, so the stored flags keep whatever onCreate
				// left.
				if (!result.isSuccess()) {
					Log.i("Returned -1 from:", "billingInit");
					return;
				}

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});

	}

	/**
	 * This field is initialized when the object is constructed, before onCreate, so it already
	 * exists when the setup callback uses it.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			LOG.d("QueryInventoryFinishedListener", "Query inventory finished.");
			// A failed query returns before any verifyPayload call, leaving every flag unchanged.
			if (result.isFailure()) {

				Log.i("Returned -1 from:", "onQueryInventoryFinished");
				return;
			}

			// Each of the three calls below writes its flag as true or false, so a locally set
			// flag for an item the store does not report is reset to false.
			LOG.d("QueryInventoryFinishedListener", "Query inventory was successful.");
			/*
			 * Check for items we own. Notice that for each purchase, we check
			 * the developer payload to see if it's correct! See
			 * verifyDeveloperPayload().
			 */
			// Do we have the premium upgrade?
			verifyPayload(inventory, "pro_upgraded", "com.pro.unlock");
			// Do we have the removeads upgrade
			verifyPayload(inventory, "ads_removed", "com.ads.disable");
			// Do we have the allunlocked upgrades
			verifyPayload(inventory, "both_purchased", "com.weightcontrol.both");

		}

	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			LOG.d("purchasefordisablingadvertising", "Purchase finished: " + result
					+ ", purchase: " + purchase);
			// This covers a cancelled or failed flow, and no flag is written.
			if (result.isFailure()) {

				Log.i("Returned -1 from:",
						"OnIabPurchaseFinishedListener - result.isFailure() == false");
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {

				Log.i("Returned -1 from:",
						"OnIabPurchaseFinishedListener - verifyDeveloperPayload(purchase) == false");
				return;
			}

			LOG.d("purchasefordisablingadvertising", "Purchase successful.");

			// The SKUs are checked in order, and the first match writes its flags and returns.
			if (purchase.getSku().equals("com.pro.unlock")) {
				// bought the premium upgrade!

				LOG.d("purchasefordisablingadvertising",
						"Purchase for disabling ads done. Congratulating user.");
				Toast.makeText(getApplicationContext(),
						"Purchase for unlock all functions done.",
						Toast.LENGTH_SHORT).show();

				prefs.edit().putBoolean("pro_upgraded", true).commit();

				Log.i("Returned 0 from:",
						"OnIabPurchaseFinishedListener - purchase.getSku().equals(themeToUnlock) == true");
				return;
			}

			// Only ads_removed is set here; both_purchased is derived on the next onCreate if
			// pro_upgraded is also set.
			if (purchase.getSku().equals("com.ads.disable")) {
				// bought the ad removal!

				LOG.d("purchasefordisablingadvertising",
						"Purchase for disabling ads done. Congratulating user.");
				Toast.makeText(getApplicationContext(),
						"Purchase for disabling ads done.", Toast.LENGTH_SHORT)
						.show();

				prefs.edit().putBoolean("ads_removed", true).commit();

				Log.i("Returned 0 from:",
						"OnIabPurchaseFinishedListener - purchase.getSku().equals(themeToUnlock) == true");
				return;
			}

			if (purchase.getSku().equals("com.weightcontrol.both")) {
				// bought both the premium upgrade and the ad removal!

				LOG.d("purchasefordisablingadvertising",
						"Purchase for disabling ads and anlock all functions done. Congratulating user.");
				Toast.makeText(getApplicationContext(),
						"Purchase for disabling ads done.", Toast.LENGTH_SHORT)
						.show();

				// The combined item sets all three flags, each with its own synchronous commit.
				prefs.edit().putBoolean("both_purchased", true).commit();
				prefs.edit().putBoolean("pro_upgraded", true).commit();
				prefs.edit().putBoolean("ads_removed", true).commit();

				Log.i("Returned 0 from:",
						"OnIabPurchaseFinishedListener - purchase.getSku().equals(themeToUnlock) == true");
				return;
			}

			// A purchase with an unrecognized SKU changes no flag.
			Log.i("Returned -1 from:",
					"OnIabPurchaseFinishedListener - purchase.getSku().equals(themeToUnlock) == false");
		}
	};

	private void verifyPayload(Inventory inventory, String purchaseItem,
			String p) {
		// getPurchase returns null for an item the inventory does not own.
		Purchase verifyPro = inventory.getPurchase(p);
		// Since verifyDeveloperPayload returns true, ownership alone decides the flag.
		boolean pro = (verifyPro != null && verifyDeveloperPayload(verifyPro));
		if (pro) {
			prefs.edit().putBoolean(purchaseItem, true).commit();
		} else {
			prefs.edit().putBoolean(purchaseItem, false).commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			Log.i("Returned -1 from:", "onActivityResult");

			// Results the helper does not recognize go to the default handling.
			super.onActivityResult(requestCode, resultCode, data);

		} else {
			Log.i("TAG", "onActivityResult handled by IABUtil.");
		}
		// Runs in both branches, so any returning result, including a finished purchase flow,
		// closes the activity.
		finish();
	}

	/** Accepts every purchase; the developer payload is not checked. */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		return true;
	};

	/**
	 * key is the preferences flag and SKU_ITEM is the item to consume. Inventory is queried first
	 * because consuming needs the owned Purchase object.
	 */
	public void consumeItem(final String key, final String SKU_ITEM) {
		final IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

			@Override
			public void onConsumeFinished(Purchase purchase, IabResult result) {

				if (result.isSuccess()) {
					// A successful consume clears the flag, so the item reads as not owned and can
					// be bought again.
					prefs.edit().putBoolean(key, false).commit();
				} else {
					// Handle error
					LOG.d("purchasefordisablingadvertising", "Purchase finished: " + result
							+ ", purchase: " + purchase);
					return;
				}
			}
		};

		IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

			public void onQueryInventoryFinished(IabResult result,
					Inventory inventory) {

				if (result.isFailure()) {
					// Handle failure
					LOG.d("purchasefordisablingadvertising",
							"Purchase finished: " + result);
					return;
				} else {
					// Consumes the purchase the fresh inventory reports for SKU_ITEM.
					mHelper.consumeAsync(inventory.getPurchase(SKU_ITEM),
							mConsumeFinishedListener);
				}
			}
		};
		// Starts the chain: inventory query, then consume, then clearing the flag.
		mHelper.queryInventoryAsync(mReceivedInventoryListener);
	}

}
