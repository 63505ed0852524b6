package com.selnedex.photopixel;

import android.view.View;

/**
 * Shows the per-cell spinner when loading starts and hides it on success.
 */
class ImageLoadListener implements d.d.a.l {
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
    public void a() {
        holder.progress.setVisibility(View.VISIBLE);
    }
}
