package com.landalin.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;

public final class Advertise {
    /**
     * With ganeral false, AppBrain is initialised and a banner is added centred at the bottom of
     * parrent, which must accept RelativeLayout params. With ganeral true, the banners added to
     * parrent are removed.
     */
    public static void initAppBrain(Activity act, ViewGroup parrent, boolean ganeral) {
        AppBrainBanner banner = new AppBrainBanner(act);
        if (!ganeral) {
            AppBrain.init(act);
            RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parrent.addView(banner, bannerParameters);
            banner.requestAd();
        } else {
            // The banner on show is the one an earlier call added, not the one made above.
            for (int i = parrent.getChildCount() - 1; i >= 0; i--)
                if (parrent.getChildAt(i) instanceof AppBrainBanner) parrent.removeViewAt(i);
        }
    }
}
