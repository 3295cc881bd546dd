/*
 * Stand-in for the Google Mobile Ads listener, which cannot be had here: nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
