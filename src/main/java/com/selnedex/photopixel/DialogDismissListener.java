/*
 * Closes MainActivity's color picker dialog on a click, doing nothing when the dialog field is
 * null or the dialog is already hidden.
 */
package com.selnedex.photopixel;

import android.view.View;

/**
 * ColorPickerDialog Listener to dismiss
 * the dialog
 */
class DialogDismissListener implements View.OnClickListener {

    private final MainActivity activity;

    /**
     * Constructor
     *
     * @param mainActivity
     */
    DialogDismissListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {

        // The null check covers a click arriving before any picker dialog was created.
        if (activity.colorPickerDialog != null && activity.colorPickerDialog.isShowing()) {
            activity.colorPickerDialog.dismiss();
        }
    }
}
