/*
 * On a message whose what is 1, shows the grid (creating and attaching the adapter on the first
 * non-empty update and only refreshing it after) or the empty view when there are no items, and
 * returns false so the Handler's own handleMessage also runs.
 */
package com.selnedex.photopixel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GridUpdateHandler implements Handler.Callback {
	final DownloadGrid grid;

	GridUpdateHandler(DownloadGrid grid) {
		this.grid = grid;
	}

	@Override
	public boolean handleMessage(Message msg) {

		if (msg.what==1)
		{
			if (grid.settings.items.size()>0)
			{

				if (grid.adapter==null){
					grid.adapter = grid.new GridAdapter();
					grid.gridView.setAdapter(grid.adapter);
				}
				else {
					grid.adapter.notifyDataSetChanged();
				}
				grid.gridView.setVisibility(View.VISIBLE);
				grid.emptyView.setVisibility(View.GONE);
			} else
			{
				grid.gridView.setVisibility(View.GONE);
				grid.emptyView.setVisibility(View.VISIBLE);
			}
		}
		return false;
	}

}
