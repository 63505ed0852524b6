/*
 * Ties one grid cell's progress indicator to its image load, making it visible when loading starts
 * and hiding it once the load succeeds.
 */
package com.selnedex.photopixel;

import android.view.View;

import imageloader.ImageLoaderListener;

class ImageLoadListener implements ImageLoaderListener {
    final DownloadGrid.GridAdapter adapter;
    final DownloadGrid.GridAdapter.ViewHolder holder;

    ImageLoadListener(DownloadGrid.GridAdapter adapter, DownloadGrid.GridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.progress.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        holder.progress.setVisibility(View.VISIBLE);
    }
}
