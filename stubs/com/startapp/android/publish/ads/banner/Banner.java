/*
 * Stand-in for the StartApp ad SDK: there is no ad server here, so it shows no ads.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

/**
 * A banner's place in the layout, left empty.
 */
public class Banner extends View {

    public Banner(Context context) {
        super(context);
        // No ad ever fills it, so it takes no room.
        setVisibility(GONE);
    }
}
