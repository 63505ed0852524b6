/*
 * Opens DownloadImageActivity from the adapter's grid activity when a grid cell is tapped, passing
 * the cell's stored position as the INDEX extra.
 */
package com.selnedex.photopixel;

import android.content.Intent;
import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final DownloadGrid.GridAdapter adapter;
    final int index;

    GridItemClickListener(DownloadGrid.GridAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.grid, DownloadImageActivity.class);
            intent.putExtra("INDEX", index);
            adapter.grid.startActivity(intent);
    }
}
