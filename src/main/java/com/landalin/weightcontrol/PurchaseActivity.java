/*
 * Shows a dialog-style screen offering one upgrade that unlocks all features and removes ads.
 * onCreate starts the billing helper. The helper's setup callback queries owned items and rewrites
 * proUpgraded and the pro_upgraded and ads_removed preferences from whether the unlock item is
 * owned. Tapping yes launches the purchase flow unless the flag already says the item is owned;
 * the result returns through onActivityResult to the helper, and a successful purchase saves both
 * flags. Tapping no closes the screen, and onDestroy disposes of the helper.
 */
package com.landalin.weightcontrol;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.billing.util.IabHelper;
import com.billing.util.IabResult;
import com.billing.util.Inventory;
import com.billing.util.Purchase;
import com.landalin.billing.LOG;

public class PurchaseActivity extends Activity implements View.OnClickListener{
	
	IabHelper mHelper;
	boolean proUpgraded;
	boolean adsRemoved;
	Button yesButton;
	Button noButton;
	
	SharedPreferences prefs = null;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFormat(PixelFormat.RGBA_8888);
        // Translucent black window background, so the screen beneath shows through around the
        // purchase layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xAD000000));
		
        // Setup and the inventory query finish later; when the query succeeds it overwrites
        // proUpgraded and the saved flags read below.
        billingInit();
        
        prefs = getSharedPreferences("com.landalin.WeightControl", MODE_PRIVATE);
        proUpgraded = prefs.getBoolean("pro_upgraded", false);
        adsRemoved = prefs.getBoolean("ads_removed", false);
        
        setContentView(R.layout.purchase);
        
        yesButton = (Button) findViewById(R.id.yesButton);
        yesButton.setClickable(true);
        yesButton.setOnClickListener(this);
        
        noButton = (Button) findViewById(R.id.noButton);
        noButton.setClickable(true);
        noButton.setOnClickListener(this);
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes of the billing helper when the screen goes away and drops the reference.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }
    
    /**
     * Starts the flow only while the flag says the item is not owned, with an empty payload; the
     * result must come back through onActivityResult for the purchase listener to run.
     */
    private void upgradeToPro() {
    	if (!proUpgraded){
        	String payload ="";
            mHelper.launchPurchaseFlow(this, "com.pro.unlock", 10001, mPurchaseFinishedListener, payload);
    	}
    }
    
    /**
     * Builds the helper with the app key and, only when setup succeeds, queries owned items; a
     * failed setup leaves the saved flags as they were.
     */
    private void billingInit () {
        // app-specific public key from the Google Play developer console
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        mHelper.enableDebugLogging(false);
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                
            	if (!result.isSuccess())
                    return;
                
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }
    
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        private static final String TAG = "QueryInventoryFinishedListener";

		// On success, ownership of the unlock item sets proUpgraded and both saved flags, so
		// owning it also counts as ads removed; a missing item writes false to both. A failed
		// query only logs.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            LOG.d(TAG, "Query inventory finished.");
            
            if (result.isFailure()) {
            	
                LOG.d(TAG, "Failed to query inventory: " + result);
             
            }else{
            	LOG.d(TAG, "Query inventory was successful.");
                Purchase proPurchase = inventory.getPurchase("com.pro.unlock");
    			proUpgraded = (proPurchase != null && verifyDeveloperPayload(proPurchase));
    			prefs.edit().putBoolean("pro_upgraded", proUpgraded).commit();
    			prefs.edit().putBoolean("ads_removed", proUpgraded).commit();
            }
        }
    };
    
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Failed results and rejected payloads return with no change, and only the unlock SKU
        // saves the flags. proUpgraded itself is not updated here, only the preferences.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            LOG.d("purchasefordisablingadvertising", "Purchase finished: " + result + ", purchase: " + purchase);
            
            if (result.isFailure()) {
                return;
            }
            
            if (!verifyDeveloperPayload(purchase)) {
                return;
            }
            
            LOG.d("purchasefordisablingadvertising", "Purchase successful.");
            
            if (purchase.getSku().equals("com.pro.unlock")) {
                // bought the premium upgrade!
                LOG.d("purchasefordisablingadvertising", "Purchase for disabling ads done. Congratulating user.");
                Toast.makeText(getApplicationContext(), "Purchase for unlock all futers & disabling ads done..", Toast.LENGTH_SHORT).show();
                
                prefs.edit().putBoolean("pro_upgraded", true).commit();
                prefs.edit().putBoolean("ads_removed", true).commit();
            }
            
        }
    };
    
    /**
     * The result goes to the helper first so the purchase listener can run; anything the helper
     * does not claim falls through to the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the helper
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            LOG.d("purchasefordisablingadvertising", "onActivityResult handled by IABUtil.");
        }
    }
    
    /**
     * Reads the payload but returns true for any purchase, so both listeners accept every purchase
     * that reaches this check.
     */
    boolean verifyDeveloperPayload(final Purchase p) {
        final String payload = p.getDeveloperPayload();        
        return true;
    }
    
	@Override
	public void onClick(final View v) {
		final Button clickedButton = (Button)v;
		if(clickedButton.getId() == yesButton.getId()){
			upgradeToPro();
		}else if(clickedButton.getId() == noButton.getId()){
			finish();
		}
	}

}
