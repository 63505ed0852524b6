/*
 * Stand-in for the Google Mobile Ads SDK: there is no ad server here, so no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner's place in the layout; its load always fails.
 */
public class AdView extends View {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
        // No ad ever fills it, so it takes no room.
        setVisibility(GONE);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, needs no size or unit ID.
     */
    public void loadAd(AdRequest request) {
        AdRequest.failLater(() -> listener);
    }
}
