/*
 * Ties the image loader's callbacks to MainActivity's dialog progress view, showing it while an
 * image loads and hiding it once loading succeeds.
 */
package com.selnedex.photopixel;

import android.view.View;

import imageloader.ImageLoaderListener;

/**
 * ProgressVisibilityListener() class is attached with
 * image downloading
 */
class ProgressVisibilityListener implements ImageLoaderListener {


    private final MainActivity activity;

    /**
     * Constructor for ProgressVisibilityListener class
     *
     * @param mainActivity
     */
    ProgressVisibilityListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public void onStart() {

        activity.dialogProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {

        // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
        activity.dialogProgress.setVisibility(View.GONE);
    }
}
