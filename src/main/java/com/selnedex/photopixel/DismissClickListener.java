package com.selnedex.photopixel;

import android.view.View;

/**
 * DismissClickListener class dismisses the exit dialog
 * of MainScreen and clears the button animation
 **/
class DismissClickListener implements View.OnClickListener {

    private final MainScreen screen;

    /**
     * Constructor for DismissClickListener
     *
     * @param mainScreen
     */
    DismissClickListener(MainScreen mainScreen) {

        screen = mainScreen;
    }


    @Override
    public void onClick(View view) {

        // Unlike ExitClickListener, this only closes the dialog and leaves the screen open; the
        // animation is cleared only when the dialog was showing.
        if (screen.exitDialog != null && screen.exitDialog.isShowing()) {
            screen.exitDialog.dismiss();
            if (screen.rateDialogButton.getAnimation() != null) {
                screen.rateDialogButton.setAnimation(null);
            }
        }
    }
}
