package com.landalin.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;

public final class Advertise {
    /**
     * With ganeral false, AppBrain is initialised and a banner is added centred at the bottom of
     * parent, which must accept RelativeLayout params. With ganeral true, the banners added to
     * parent are removed.
     */
    public static void initAppBrain(Activity act, ViewGroup parent, boolean ganeral) {
        AppBrainBanner banner = new AppBrainBanner(act);
        if (!ganeral) {
            AppBrain.init(act);
            RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(banner, bannerParameters);
            banner.requestAd();
        } else {
            // The banner on show is the one an earlier call added, not the one made above.
            for (int i = parent.getChildCount() - 1; i >= 0; i--)
                if (parent.getChildAt(i) instanceof AppBrainBanner) parent.removeViewAt(i);
        }
    }
}
