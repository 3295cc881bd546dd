/*
 * Offers three purchases, ad removal, the pro unlock and a bundle of both, and keeps their
 * ownership in three saved flags. onCreate reads the flags and links the bundle flag with the
 * other two in both directions. It then hides buttons for what is owned and starts an inventory
 * check that rewrites each saved flag from the store. A button tap starts the matching purchase
 * flow, or closes the screen if the item is already owned. The flow's result passes through
 * onActivityResult, which closes the screen afterwards, and the purchase listener saves the new
 * flags. consumeItem queries the inventory and consumes one item, clearing its saved flag on
 * success.
 */
package com.landalin.weightcontrol;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.billing.util.IabHelper;
import com.billing.util.IabResult;
import com.billing.util.Inventory;
import com.billing.util.Purchase;
import com.landalin.billing.LOG;
import com.landalin.utils.ColorTheme;

public class PurchaseMenuActivity extends Activity implements View.OnClickListener{

    Button unlockProButton;
    Button removeAdsButton;
    Button bothButton;
    IabHelper mHelper;
	/**
	 * In-memory copies of the three saved flags, read and adjusted only in onCreate; the billing
	 * callbacks write to preferences alone.
	 */
	boolean proUnlocked;
	boolean adsRemoved;
	boolean bothPurchased;
	private SharedPreferences prefs;
	
	ColorTheme theme;

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefs = getSharedPreferences("com.landalin.WeightControl", MODE_PRIVATE);
        
	    // get flags from preferences (if it false re-check inventory)
	    proUnlocked = prefs.getBoolean("pro_upgraded", false);
	    Log.i("proUnlocked:", Boolean.toString(proUnlocked));
	    adsRemoved = prefs.getBoolean("ads_removed", false);
	    Log.i("adsRemoved:", Boolean.toString(adsRemoved));
	    bothPurchased = prefs.getBoolean("both_purchased", false);
	    Log.i("bothPurchased:", Boolean.toString(bothPurchased));
	    // check inventory:
	    billingInit ();
	    
	    // These log the same values as above: billingInit only starts the asynchronous check,
	    // whose results go to preferences and not to these fields.
	    Log.i("proUnlocked:", Boolean.toString(proUnlocked));
	    Log.i("adsRemoved:", Boolean.toString(adsRemoved));
	    Log.i("bothPurchased:", Boolean.toString(bothPurchased));
	    
	    // Owning the bundle counts as owning both single items. E.g. a store check that saved
	    // both_purchased=true but false for the other two has them set true here on the next
	    // launch.
	    if(bothPurchased){
	    	prefs.edit().putBoolean("pro_upgraded", true).commit();
        	prefs.edit().putBoolean("ads_removed", true).commit();
	    	adsRemoved = true;
	    	proUnlocked = true;
	    }
	        
	    // The reverse also holds: owning both single items counts as owning the bundle, so tapping
	    // it later just closes the screen.
	    if(proUnlocked && adsRemoved ) {
				prefs.edit().putBoolean("both_purchased", true).commit();
				bothPurchased = true;
			}
	    
    	setContentView(R.layout.purchase_menu);
        
        removeAdsButton = (Button) findViewById(R.id.removeAdsButton);
        removeAdsButton.setClickable(true);
        removeAdsButton.setOnClickListener(this);
        
        unlockProButton = (Button) findViewById(R.id.unlockProButton);
        unlockProButton.setClickable(true);
        unlockProButton.setOnClickListener(this);
        
        bothButton = (Button) findViewById(R.id.christmasSalesButton);
        bothButton.setClickable(true);
        bothButton.setOnClickListener(this);
        
        // Any owned part hides the bundle button. E.g. with only ads removed, just the unlock
        // button stays visible.
        if(adsRemoved){
        	removeAdsButton.setVisibility(View.GONE);
        	bothButton.setVisibility(View.GONE);
        }
        if(proUnlocked){
        	unlockProButton.setVisibility(View.GONE);
        	bothButton.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(final View v) {

    	final Button clickedButton = (Button)v;
    	// Maps each button to a purchase number: 1 ads, 2 pro, 3 bundle.
    	if(clickedButton.getId() == removeAdsButton.getId()){
    		purchase(1);
    	}else if(clickedButton.getId() == unlockProButton.getId()){
    		purchase(2);
    	}else if(clickedButton.getId() == bothButton.getId()){
    		purchase(3);
    	}
    }
    
    /**
     * Launches the store flow for the chosen SKU unless its in-memory flag says it is owned, in
     * which case the screen just closes. All three use request code 10001 and an empty payload, so
     * the listener tells them apart only by SKU.
     */
    private void purchase(int item){
    	
    	switch(item){
    	case 1:
    		if(!adsRemoved){
                String payload ="";
                mHelper.launchPurchaseFlow(this, "com.ads.disable", 10001, mPurchaseFinishedListener, payload);
        	}else{
        		finish();
        	}
            break;
    	case 2:
    		if(!proUnlocked){
                String payload ="";
                mHelper.launchPurchaseFlow(this, "com.pro.unlock", 10001, mPurchaseFinishedListener, payload);
        	}else{
        		finish();	
        	}
            break;
    	case 3:
    		if(!bothPurchased){
                String payload ="";
                mHelper.launchPurchaseFlow(this, "com.weightcontrol.both", 10001, mPurchaseFinishedListener, payload);
        	}else{
        		finish();
        	}
            break;
    	}
    }
    
    /**
     * Creates the helper with debug logging on. Only a successful setup goes on to the inventory
     * check; a failure is logged and the saved flags are left untouched.
     */
    private void billingInit () {
        
    	// app-specific public key from the Google Play developer console
    	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        
        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        mHelper.enableDebugLogging(true);
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                
            	if (!result.isSuccess()){
            		Log.i("Returned -1 from:", "billingInit");
                    return;
            	}else{	          	
                    mHelper.queryInventoryAsync(mGotInventoryListener);
            	}        
            }
        });
    }
    
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        private static final String TAG = "QueryInventoryFinishedListener";

		// A failed query is logged and changes nothing; a successful one rewrites all three saved
		// flags from the store's list.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            LOG.d(TAG, "Query inventory finished.");
            if (result.isFailure()) {
                Log.i("Returned -1 from:", "onQueryInventoryFinished");
            }else{
            	LOG.d(TAG, "Query inventory was successful.");
                verifyPayload(inventory, "pro_upgraded", "com.pro.unlock");
    			verifyPayload(inventory, "ads_removed", "com.ads.disable");
    			verifyPayload(inventory, "both_purchased", "com.weightcontrol.both");
            }
        }
    };
    
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Failures and rejected payloads are logged and change nothing. Each known SKU saves its
        // own flag, the bundle saves all three, and an unknown SKU is only logged.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            LOG.d("purchasefordisablingadvertising", "Purchase finished: " + result + ", purchase: " + purchase);
            
            if (result.isFailure()) {
            	Log.i("Returned -1 from:", "OnIabPurchaseFinishedListener - result.isFailure() == false");
                return;
            }
            
            if (!verifyDeveloperPayload(purchase)) {
            	Log.i("Returned -1 from:", "OnIabPurchaseFinishedListener - verifyDeveloperPayload(purchase) == false");
                return;
            }
            
            LOG.d("purchasefordisablingadvertising", "Purchase successful.");
            
            if (purchase.getSku().equals("com.pro.unlock")) {
                LOG.d("purchasefordisablingadvertising", "Purchase for disabling ads done. Congratulating user.");
                Toast.makeText(getApplicationContext(), "Purchase for unlock all functions done.", Toast.LENGTH_SHORT).show();
                prefs.edit().putBoolean("pro_upgraded", true).commit();
                Log.i("Returned 0 from:", "OnIabPurchaseFinishedListener - purchase.getSku().equals(themeToUnlock) == true");
            
            }else if (purchase.getSku().equals("com.ads.disable")) {
                LOG.d("purchasefordisablingadvertising", "Purchase for disabling ads done. Congratulating user.");
                Toast.makeText(getApplicationContext(), "Purchase for disabling ads done.", Toast.LENGTH_SHORT).show();
                prefs.edit().putBoolean("ads_removed", true).commit();
                Log.i("Returned 0 from:", "OnIabPurchaseFinishedListener - purchase.getSku().equals(themeToUnlock) == true");
            
            }else if (purchase.getSku().equals("com.weightcontrol.both")) {
                LOG.d("purchasefordisablingadvertising", "Purchase for disabling ads and anlock all functions done. Congratulating user.");
                Toast.makeText(getApplicationContext(), "Purchase for disabling ads done.", Toast.LENGTH_SHORT).show();
                prefs.edit().putBoolean("both_purchased", true).commit();
                prefs.edit().putBoolean("pro_upgraded", true).commit();
                prefs.edit().putBoolean("ads_removed", true).commit();
                Log.i("Returned 0 from:", "OnIabPurchaseFinishedListener - purchase.getSku().equals(themeToUnlock) == true");
            
            }else{
            	Log.i("Returned -1 from:", "OnIabPurchaseFinishedListener - purchase.getSku().equals(themeToUnlock) == false");
            }
        }
    };
    
    /**
     * Saves true only when the store lists a purchase for the SKU and its payload passes the
     * check, and false otherwise, so a flag set earlier is cleared when the item is absent.
     */
    private void verifyPayload(final Inventory inventory, final String purchaseItem, final String sku) {
    	Purchase purchase = inventory.getPurchase(sku);
		boolean purchased = (purchase != null && verifyDeveloperPayload(purchase));
		prefs.edit().putBoolean(purchaseItem, purchased).commit();
    }
    
    /**
     * Hands the result to the helper first so the purchase listener can run, then closes the
     * screen on either path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
        	Log.i("Returned -1 from:", "onActivityResult");
            super.onActivityResult(requestCode, resultCode, data);
        }else {
            Log.i("TAG", "onActivityResult handled by IABUtil.");
        }
        finish();
    }
    
    /**
     * Returns true for any purchase; the payload is read but not compared, so every listed
     * purchase counts as owned.
     */
    boolean verifyDeveloperPayload(final Purchase p) {
        final String payload = p.getDeveloperPayload();    
        return true;
    }
    
    /**
     * Two listeners are chained: a fresh inventory query triggers consumeAsync on the purchase of
     * SKU_ITEM, and a successful consume clears the saved flag named by key. A failed query or
     * consume is only logged and leaves the flag as it was.
     */
    public void consumeItem (final String key, final String SKU_ITEM){
        
    	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
    		public void onConsumeFinished (final Purchase purchase, final IabResult result){
    			if(result.isSuccess()){
    				prefs.edit().putBoolean(key, false).commit();
    			}else{
    				LOG.d("purchasefordisablingadvertising", "Purchase finished: " + result + ", purchase: " + purchase);
    			}    			
    		}    		
    	};
    	
    	IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
    			public void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {
    				if (result.isFailure()) {
    					LOG.d("purchasefordisablingadvertising", "Purchase finished: " + result);
    				}else{
    					mHelper.consumeAsync(inventory.getPurchase(SKU_ITEM), mConsumeFinishedListener);
    				}
    			}
    	};

        mHelper.queryInventoryAsync(mReceivedInventoryListener);
    }
}
