/*
 * Shows one image at a time from the same shared path list the grid fills, opening at the position
 * given by the "INDEX" extra. ImagePagerAdapter inflates a new page for each position and loads it
 * through Picasso, with a ProgressListener for the page's spinner. The arrow buttons move the
 * pager itself. The share button and the com.whatsapp button read currentIndex, which onCreate
 * sets and which the PageChangeListener built with this activity can reach. Leaving by the back
 * button or the back key calls showAdIfDue with false.
 */
package com.selnedex.photopixel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.io.File;

public class DownloadImageActivity extends Activity implements OnClickListener{

	AdManager settings = AdManager.getInstance();
	ImagePagerAdapter pagerAdapter;
	/**
	 * Position that the share and attach actions act on; it starts as the "INDEX" extra.
	 */
	int currentIndex = 0;

	ViewPager pager;
	FrameLayout topFrame;
	FrameLayout adBar;
	LinearLayout bottomLayout;

	Button previousButton;
	Button nextButton;
	Button shareButton;
	Button whatsappButton;
	ImageView backButton;
	TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager_screen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initViews();
		// The adapter must be set before setCurrentItem, because ViewPager ignores the requested
		// page while it has no adapter or no items. The intent must carry extras, and getInt
		// returns 0 when INDEX is absent.
		pagerAdapter = new ImagePagerAdapter();
		pager.setAdapter(pagerAdapter);
		currentIndex = getIntent().getExtras().getInt("INDEX");
		pager.setCurrentItem(currentIndex);
		settings.loadBannerAd(this, adBar);
		// Banner failures are swallowed silently, so the pager still opens.
		try {
			FrameLayout adContainer = (FrameLayout) findViewById(R.id.banner_container);
			settings.showStartAppBanner(this, adContainer);
		} catch (Exception e) {
		}
		// The listener is attached after the first setCurrentItem, so that first jump is not
		// reported to it; currentIndex was already set directly.
		pager.setOnPageChangeListener(new PageChangeListener(this));	
		settings.showAdIfDue(getApplicationContext(), true);
	}	

	private void initViews() {
		topFrame = (FrameLayout) findViewById(R.id.top_frame);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_text);
		pager = (ViewPager) findViewById(R.id.pager);
		previousButton = (Button) findViewById(R.id.previous);
		nextButton = (Button) findViewById(R.id.next);
		adBar = (FrameLayout) findViewById(R.id.ad_bar);

		bottomLayout = (LinearLayout) findViewById(R.id.bottom_linear);
		shareButton = (Button) findViewById(R.id.share);
		whatsappButton = (Button) findViewById(R.id.whatsapp);

		// Pixel sizes are scaled from a 720 px width, so at 1080 the title is 60 px and the button
		// text 52 px.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.baseWidth*40/720);
		shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.baseWidth*35/720);
		whatsappButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.baseWidth*35/720);

		layoutViews();

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		whatsappButton.setOnClickListener(this);

	}

	// Sizes are scaled from a 720x1280 reference layout.
	private void layoutViews() {

		int top_frameSize = settings.baseHeight * 100 / 1280;
		LayoutParams top_frameLP = new LayoutParams(LayoutParams.MATCH_PARENT, top_frameSize);
		topFrame.setLayoutParams(top_frameLP);

		// The bottom bar is 120/1280 of base height, 180 px at 1920. The arrow buttons take that
		// same height.
		int bottomLayoutSize = settings.baseHeight * 120 / 1280;
		LayoutParams bottomLayoutLP = new LayoutParams(LayoutParams.MATCH_PARENT, bottomLayoutSize);
		bottomLayout.setLayoutParams(bottomLayoutLP);

		{
			// The arrow is 78/720 of base width wide, which is 117 px at 1080, and its FrameLayout
			// params pin it to the left edge.
			int buttonWidth = settings.baseWidth*78 /720;
			int buttonHeight = bottomLayoutSize;
			FrameLayout.LayoutParams buttonLP = new FrameLayout.LayoutParams(buttonWidth, buttonHeight, Gravity.CENTER_VERTICAL | Gravity.LEFT);				
			previousButton.setLayoutParams(buttonLP);
		}

		{
			int buttonWidth = settings.baseWidth*78 /720;
			int buttonHeight = bottomLayoutSize;
			FrameLayout.LayoutParams buttonLP = new FrameLayout.LayoutParams(buttonWidth, buttonHeight, Gravity.CENTER_VERTICAL | Gravity.RIGHT);				
			nextButton.setLayoutParams(buttonLP);
		}

		{
			// The width is 310/720 of base width with a 310:85 aspect, so at 1080 it is 465 x 127
			// px. One params object serves both buttons, so they always match.
			int buttonWidth = 310*settings.baseWidth/720;
			int buttonHeight = buttonWidth * 85 / 310;

			LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
			buttonLP.leftMargin = settings.baseWidth * 7 / 720;
			buttonLP.rightMargin = settings.baseWidth * 7 / 720;

			shareButton.setLayoutParams(buttonLP);
			whatsappButton.setLayoutParams(buttonLP);
		}

		int backButtonSize = settings.baseHeight * 80 / 1280;
		FrameLayout.LayoutParams backButtonLP = new FrameLayout.LayoutParams(backButtonSize, backButtonSize, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		backButton.setLayoutParams(backButtonLP);

	}

	/**
	 * Makes one page per path. instantiateItem returns the inflated view itself as the page key.
	 * That is why isViewFromObject compares the view with the key and destroyItem removes the key
	 * directly. Pages are never reused.
	 */
	class ImagePagerAdapter extends PagerAdapter {

		private ImagePagerAdapter() {
		}

		@Override
		public int getCount() {
			return settings.items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = getLayoutInflater().inflate(R.layout.image_list_item, view, false);
			FrameLayout main_frame = (FrameLayout) imageLayout.findViewById(R.id.main_frame);
			ImageView image = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar progress = (ProgressBar) imageLayout.findViewById(R.id.progressBar1);
			// The page fills the pager, unlike grid cells, which have a fixed side.
			FrameLayout.LayoutParams main_frameLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			main_frame.setLayoutParams(main_frameLP);

			FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

			// Margins on all sides are 7/1280 of base height, e.g. 10 px at 1920.
			imageLP.topMargin = settings.baseHeight * 7 / 1280;
			imageLP.bottomMargin = settings.baseHeight * 7 / 1280;
			imageLP.leftMargin = settings.baseHeight * 7 / 1280;
			imageLP.rightMargin = settings.baseHeight * 7 / 1280;

			image.setLayoutParams(imageLP);

			// The spinner side is base width / 7, which is 102 px at 720.
			int imageSize = settings.baseWidth/7;
			FrameLayout.LayoutParams progressBarLP = new FrameLayout.LayoutParams(imageSize, imageSize, Gravity.CENTER);
			progress.setLayoutParams(progressBarLP);

			Picasso.with(getApplicationContext()).load(new File(settings.items.get(position))).b().a()
					.into(image, new ProgressListener(this, progress));
			// PagerAdapter leaves attaching the page to instantiateItem, so it is added to the
			// container here.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

	}

	@Override
	public void onClick(View v) {
		if (v == shareButton) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			// The text is a store link built from this package name and is sent along with the
			// image stream.
			String shareLink = "http://play.google.com/store/apps/details?id="+getPackageName();
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + settings.items.get(currentIndex)));
			startActivity(Intent.createChooser(shareIntent, "Share Image by..."));
		} else if (v == previousButton) {
			// ViewPager clamps out-of-range positions, so previous on the first page or next on
			// the last leaves the page in place.
			pager.setCurrentItem(pager.getCurrentItem() - 1);
		} else if (v == nextButton) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		} else if (v == backButton) {
			settings.showAdIfDue(getApplicationContext(), false);
			finish();
		} else if (v == whatsappButton) {
			if (isWhatsappInstalled()) {
				try {
					String path = settings.items.get(currentIndex);
					final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					// The MIME type comes from the text after the last dot, so "x.jpg" gives "jpg"
					// and then "image/jpeg". With no dot, lastIndexOf is -1 and the whole path is
					// passed.
					final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1));
					intent.setDataAndType(Uri.parse("file:///" + settings.items.get(currentIndex)), mimeType);
					intent.putExtra("mimeType", mimeType);
					// setPackage limits resolution to com.whatsapp.
					intent.setPackage("com.whatsapp");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(intent, "Set As"));	
				} catch (Exception e) {
					// Any failure, not just a missing app, shows the same toast.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Whatsapp is not installed", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "Whatsapp is not installed", Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * Tests presence: getPackageInfo succeeds for an installed package and throws
	 * NameNotFoundException otherwise.
	 */
	private boolean isWhatsappInstalled() {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo("com.whatsapp",PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		settings.showAdIfDue(getApplicationContext(), false);
	}

}
