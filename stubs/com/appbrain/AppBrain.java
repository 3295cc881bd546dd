/*
 * Stand-in for the AppBrain ad SDK, which cannot be had here: init does nothing and the
 * interstitials show nothing.
 */
package com.appbrain;

import android.content.Context;

public class AppBrain {

	public static class Ads {
		public boolean showInterstitial(Context context) {
			return false;
		}

		public boolean maybeShowInterstitial(Context context) {
			return false;
		}
	}

	private static final Ads ADS = new Ads();

	public static void init(Context context) {
	}

	public static Ads getAds() {
		return ADS;
	}
}
