/*
 * Stand-in for the AppBrain ad SDK's banner view, which cannot be had here: an empty view that
 * shows no ad.
 */
package com.appbrain;

import android.content.Context;
import android.view.View;

public class AppBrainBanner extends View {

	public AppBrainBanner(Context context) {
		super(context);
	}

	public void requestAd() {
	}
}
