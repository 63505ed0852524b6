/*
 * Stand-in for the Google Mobile Ads SDK: there is no ad server here, so no ad ever loads.
 */
package com.google.android.gms.ads;

/**
 * Told what became of an ad; subclasses override what they need.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
