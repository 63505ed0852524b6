/*
 * Reloads the interstitial after it closes by calling AdManager.loadInterstitial with the context
 * stored at construction.
 */
package com.selnedex.photopixel;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Class reloads the interstitial whenever previous one is closed
 */
class InterstitialAdListener extends AdListener {

    private final Context context;
    private final AdManager manager;

    InterstitialAdListener(AdManager adManager, Context context) {
        manager = adManager;
        this.context = context;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // loadInterstitial attaches a new listener of this type to the new ad, so each closed ad
        // triggers the next load.
        manager.loadInterstitial(context);

    }
}
