package com.selnedex.photopixel;

import android.view.View;

/**
 * DialogDismissClickListener class shows an ad when due,
 * preferring the interstitial, and dismisses the save dialog.
 */
class DialogDismissClickListener implements View.OnClickListener {

    private final MainActivity activity;

    /**
     * Constructor for DialogDismissClickListener() class
     *
     * @param mainActivity
     */
    DialogDismissClickListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // Passing true restricts the choice to the interstitial, which still shows only on a
        // random half of the calls and only when ads are not cooling down.
        activity.displayConfig.showAdIfDue(activity.getApplicationContext(), true);
        // The null and showing checks make this safe when the dialog was never created or is
        // already closed.
        if (activity.saveDialog != null && activity.saveDialog.isShowing()) {
            activity.saveDialog.dismiss();
        }
    }
}
