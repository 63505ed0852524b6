package com.selnedex.photopixel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * RateClickListener
 * Opens this app's store page, in the market app when one is there, else on the web.
 */
class RateClickListener implements View.OnClickListener {

    private final Activity activity;

    /**
     * Constructor for RateClickListener() class
     *
     * @param activity
     */
    RateClickListener(Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The market: scheme opens the store app. If no activity can handle it, startActivity
            // throws ActivityNotFoundException, and the same page is opened on the web instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + activity.getPackageName())));
        }
    }
}
