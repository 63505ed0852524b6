/*
 * Stand-in for the StartApp ad SDK: there is no ad server here, so it shows no ads.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
