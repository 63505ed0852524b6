package com.selnedex.photopixel;

import android.view.View;

/**
 * FinishClickListener
 * Shows an ad when due and closes the activity.
 */
class FinishClickListener implements View.OnClickListener {

    private final MainActivity activity;

    /**
     * Constructor for FinishClickListener() class
     *
     * @param mainActivity
     */
    FinishClickListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // The ad is requested before finish, so it can appear as the activity closes.
        activity.displayConfig.showAdIfDue(activity.getApplicationContext(), true);
        activity.finish();
    }
}
