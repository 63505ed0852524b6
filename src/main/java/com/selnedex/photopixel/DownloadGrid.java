/*
 * Lists the entries of the "Photo Pixel Effect" folder under the public Pictures directory and
 * shows them as an image grid, or shows a text view when there are none. The paths go into the
 * list held by the AdManager singleton. GridAdapter reads that list for its count and for each
 * cell's file, loads each cell through Picasso with an ImageLoadListener, and gives each cell a
 * GridItemClickListener carrying its position. The static uiHandler passes messages to a
 * GridUpdateHandler built around the live instance.
 */
package com.selnedex.photopixel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Collections;

public class DownloadGrid extends Activity implements OnClickListener {

	AdManager settings = AdManager.getInstance();
	GridAdapter adapter;

	GridView gridView;
	FrameLayout adBar;
	FrameLayout topFrame;

	ImageView backButton;
	TextView titleText;
	TextView emptyView;

	/**
	 * Static so other classes can post grid updates; it is replaced each time an instance runs
	 * onCreate and cleared when it is destroyed.
	 */
	public static Handler uiHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_grid);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// initViews has to run first, because loadBannerAd receives adBar and loadImages toggles
		// gridView and emptyView, and all of these stay null until initViews assigns them.
		initViews();
		initHandler();
		settings.loadBannerAd(this, adBar);
		loadImages();
		settings.showAdIfDue(getApplicationContext(), true);
		// A failure placing the banner is printed and swallowed, so the grid still opens.
		try {
			FrameLayout adContainer = (FrameLayout) findViewById(R.id.banner_container);
			settings.showStartAppBanner(this, adContainer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initHandler() {
		uiHandler = new Handler(new GridUpdateHandler(this));
	}

	private void initViews() {
		topFrame = (FrameLayout) findViewById(R.id.top_frame);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.top_text);
		emptyView = (TextView) findViewById(R.id.no_data);
		adBar = (FrameLayout) findViewById(R.id.ad_bar);
		gridView = (GridView) findViewById(R.id.gridView);

		layoutViews();

		// Text size is in pixels, scaled from a 720 px width: a base width of 1080 gives 1080 * 45
		// / 720 = 67 px.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.baseWidth * 45 / 720);
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.baseWidth * 45 / 720);
		backButton.setOnClickListener(this);

	}

	// Sizes are scaled from a 720x1280 reference layout.
	private void layoutViews() {

		// With a base height of 1920 the bar is 150 px, the back button 120 px and the row spacing
		// 15 px, since integer division rounds down.
		int top_frameSize = settings.baseHeight * 100 / 1280;
		LayoutParams top_frameLP = new LayoutParams(LayoutParams.MATCH_PARENT, top_frameSize);
		topFrame.setLayoutParams(top_frameLP);

		int backButtonSize = settings.baseHeight * 80 / 1280;
		FrameLayout.LayoutParams backButtonLP = new FrameLayout.LayoutParams(backButtonSize, backButtonSize, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		backButton.setLayoutParams(backButtonLP);

		gridView.setVerticalSpacing(settings.baseHeight * 10 / 1280);

	}

	private void loadImages() {
		// The list is shared through AdManager, so clearing it also empties what the pager
		// screen reads.
		settings.items.clear();
		String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Photo Pixel Effect";
		File albumFile = new File(root);

		// If the folder is missing or is not a directory, the list stays empty and the empty view
		// is shown.
		if (albumFile.isDirectory()) {
			File files[] = albumFile.listFiles();
			// listFiles returns null on an I/O error. Every entry is added with no filtering by
			// type, subdirectories included.
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					String path = files[i].getAbsolutePath();
					settings.items.add(path);
				}
			}
		}

		if (settings.items.size() > 0) {
			try {
				// This reverses whatever order listFiles gave. Any exception is ignored and the
				// unreversed list is kept.
				Collections.reverse(settings.items);
			} catch (Exception e) {
			}
			adapter = new GridAdapter();
			gridView.setAdapter(adapter);
			gridView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Adapter over the shared path list. Items and ids are only positions, so the path has to be
	 * looked up in that list.
	 */
	class GridAdapter extends BaseAdapter {

		final DownloadGrid grid = DownloadGrid.this;

		@Override
		public int getCount() {
			return settings.items.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final GridAdapter.ViewHolder holder;
			// A cell is inflated and sized only when no recycled view is offered. The holder
			// stored as its tag saves repeating findViewById on reuse.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.image_list_item, parent, false);
				holder = new GridAdapter.ViewHolder();
				holder.frame = (FrameLayout) convertView.findViewById(R.id.main_frame);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar1);

				// The square cell side is base width / 2.2, truncated, so 720 gives 327 px.
				int mainItemSize = (int) (settings.baseWidth / 2.2);
				FrameLayout.LayoutParams mainFrameLP = new FrameLayout.LayoutParams(mainItemSize, mainItemSize, Gravity.CENTER);
				holder.frame.setLayoutParams(mainFrameLP);

				FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
				// All four margins come from base height, left and right included: 1280 gives 4 px
				// and 1920 gives 6 px.
				imageLP.topMargin = settings.baseHeight * 4 / 1280;
				imageLP.bottomMargin = settings.baseHeight * 4 / 1280;
				imageLP.leftMargin = settings.baseHeight * 4 / 1280;
				imageLP.rightMargin = settings.baseHeight * 4 / 1280;

				holder.image.setLayoutParams(imageLP);

				int progressBarSize = settings.baseWidth / 12;
				FrameLayout.LayoutParams progressBarLP = new FrameLayout.LayoutParams(progressBarSize, progressBarSize, Gravity.CENTER);
				holder.progress.setLayoutParams(progressBarLP);

				holder.image.setScaleType(ScaleType.CENTER_CROP);
				holder.frame.setBackgroundColor(getResources().getColor(R.color.back_color));
				convertView.setTag(holder);
			} else {
				holder = (GridAdapter.ViewHolder) convertView.getTag();
			}
			// The load is issued on every bind, recycled cells included, so the cell shows the
			// file for its new position.
			Picasso.with(getApplicationContext()).load(new File(settings.items.get(position))).b().a()
					.into(holder.image, new ImageLoadListener(this, holder));
			// A new listener is made on each bind, so a recycled cell reports its current position
			// rather than an old one.
			convertView.setOnClickListener(new GridItemClickListener(this, position));
			return convertView;
		}

		class ViewHolder {
			FrameLayout frame;
			ImageView image;
			ProgressBar progress;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the static reference lets go of the handler, and of the GridUpdateHandler that
		// holds this activity, once the screen is gone.
		uiHandler = null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		settings.showAdIfDue(getApplicationContext(), false);
	}

	@Override
	public void onClick(View v) {		
		if (v == backButton) {
			settings.showAdIfDue(getApplicationContext(), false);
			finish();
		}
	}

}
