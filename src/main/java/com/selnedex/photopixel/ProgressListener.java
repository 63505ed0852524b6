package com.selnedex.photopixel;

import android.view.View;
import android.widget.ProgressBar;

import imageloader.ImageLoaderListener;

/**
 * ProgressListener
 * Class performs progress view update when image loading begin
 * and dismiss the view when image loading completes.
 */
class ProgressListener implements ImageLoaderListener {

    private final DownloadImageActivity.ImagePagerAdapter loader;
    private final ProgressBar progressBar;

    /**
     * Constructor
     *
     * @param imageLoader
     * @param progressBar
     */
    ProgressListener(DownloadImageActivity.ImagePagerAdapter imageLoader, ProgressBar progressBar) {
        // The adapter is stored but never read here; only the progress bar is driven by load
        // events.
        loader = imageLoader;
        this.progressBar = progressBar;
    }

    @Override
    public void onStart() {
        // Shown on every load start and hidden on success; there is no failure callback here, so a
        // failed load leaves the bar visible.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);
    }

}
