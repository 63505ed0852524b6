package com.selnedex.photopixel;

import imageloader.ImageLoaderListener;

/**
 * NoOpProgressListener class - a no-op image loading
 * listener used by the main screen.
 */
class NoOpProgressListener implements ImageLoaderListener {

    /**
     * Holds the screen, but both callbacks do nothing, so image loads on this screen show no
     * progress.
     */
    private final MainScreen screen;

    /**
     * Constructor for NoOpProgressListener class
     *
     * @param mainScreen
     */
    NoOpProgressListener(MainScreen mainScreen) {

        screen = mainScreen;
    }


    @Override
    public void onStart() {
        //no-operation action
    }

    @Override
    public void onSuccess() {
        //no-operation action
    }

}
