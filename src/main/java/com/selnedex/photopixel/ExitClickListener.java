/*
 * Handles the exit click on MainScreen by closing its exit dialog, clearing the rate button's
 * animation, and then finishing the screen.
 */
package com.selnedex.photopixel;

import android.view.View;

/**
 * Dismisses the exit dialog, if showing, and closes the screen
 */
class ExitClickListener implements View.OnClickListener {

    private final MainScreen screen;

    ExitClickListener(MainScreen mainScreen) {

        screen = mainScreen;
    }


    @Override
    public void onClick(View view) {
        if (screen.exitDialog != null && screen.exitDialog.isShowing()) {
            screen.exitDialog.dismiss();
            if (screen.rateDialogButton.getAnimation() != null) {
                screen.rateDialogButton.setAnimation(null);
            }
        }
        // This runs even when no dialog was showing, so the click still closes the screen.
        screen.finish();
    }
}
