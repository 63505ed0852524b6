package com.selnedex.photopixel;

import colorpicker.ColorPicker;

/**
 * Applies the picked color to the photo frame background
 */
class ColorChangeListener implements ColorPicker.OnColorChangedListener {

    private final MainActivity activity;

    /**
     * Constructor
     *
     * @param mainActivity
     */
    ColorChangeListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public void onColorChanged(int color) {

        // The color is stored before it is applied, so the chosen background outlives this
        // callback.
        activity.colorfulBackground = color;
        activity.photoFrame.setBackgroundColor(activity.colorfulBackground);
    }
}
