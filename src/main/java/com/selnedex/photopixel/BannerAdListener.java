package com.selnedex.photopixel;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Class listen for any failed loading of banner ad
 * and falls back to the StartApp banner
 */
class BannerAdListener extends AdListener {

    private final Context context;
    private final AdManager manager;
    private final FrameLayout layout;

    BannerAdListener(AdManager adManager, Context context, FrameLayout layout) {
        manager = adManager;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // When the banner fails to load, the layout is cleared and a StartApp banner is put in its
        // place, so only one banner is ever shown.
        manager.showStartAppBanner(context, layout);

    }
}
