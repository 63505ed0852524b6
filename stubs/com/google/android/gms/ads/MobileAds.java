/*
 * Stand-in for the Google Mobile Ads SDK: there is no ad server here, so no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
