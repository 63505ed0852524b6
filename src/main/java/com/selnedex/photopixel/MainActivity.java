/*
 * Runs one photo-editing screen that takes the bitmap held by the shared AdManager instance, lets
 * the user pick one of 18 frame shapes in four orientations, and cuts the photo to that shape by
 * alpha masking. onCreate binds the views, sizes them from the manager's baseWidth and baseHeight,
 * builds the four thumbnail rows and shrinks the photo to frameSize. Every tap then goes through
 * onClick, which switches tabs, toggles a transparent or colored background, or rebuilds
 * previewBitmap from originalBitmap and the chosen mask. Saving writes a PNG to the public
 * Pictures folder, asks the media scanner to index it, and opens a reused dialog that previews the
 * saved file.
 */
package com.selnedex.photopixel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import colorpicker.ColorPicker;
import colorpicker.SVBar;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is the click listener for every control and thumbnail, so onClick tells sources
 * apart by comparing view references.
 */
public class MainActivity extends Activity implements OnClickListener{

	LinearLayout mainLayout;
	ProgressBar progressBar,dialogProgress;
	FrameLayout photoFrame,adFrame; 
	/**
	 * Four parallel rows of itemCount entries each, indexed alike: index i in every row is the
	 * same frame shape shown in a different orientation.
	 */
	FrameLayout leftFrames[];
	FrameLayout topFrames[];
	FrameLayout rightFrames[];
	FrameLayout bottomFrames[];
	ImageView selectedImage,dialogImage;
	ImageView backButton,saveButton;
	ImageView leftThumbs[];
	ImageView topThumbs[];
	ImageView rightThumbs[];
	ImageView bottomThumbs[];
	/**
	 * onClick sets the selected drawable on one mark of the tapped row and clears the background
	 * of every other mark in all four rows.
	 */
	ImageView leftSelectedMarks[];
	ImageView topSelectedMarks[];
	ImageView rightSelectedMarks[];
	ImageView bottomSelectedMarks[];

	HorizontalScrollView leftScroll;
	HorizontalScrollView topScroll; 
	HorizontalScrollView rightScroll; 
	HorizontalScrollView bottomScroll; 

	LinearLayout leftLayout,topLayout,rightLayout,bottomLayout;
	LinearLayout belowLayout,extraLayout,colorfulLayout,transLayout,bottomButtonLinear;
	FrameLayout frameLtrb;
	Button leftButton,topButton,rightButton,bottomButton,changeButton;
	TextView backgroundText,colorfulText,transText;
	CheckBox colorfulCheck,transCheck;
	/**
	 * Chooses the save path: true captures photoFrame with its background color, false saves
	 * previewBitmap with its masked-out pixels left transparent.
	 */
	boolean colorfulMode;
	/**
	 * Color applied to photoFrame when the colored option is chosen; it starts as white.
	 */
	int colorfulBackground;

	/**
	 * Shared AdManager instance; besides ads it supplies the input bitmap and the baseWidth and
	 * baseHeight that every size here is scaled from, against a 720 by 1280 reference layout.
	 */
	AdManager displayConfig = AdManager.getInstance();

	/**
	 * Number of frame shapes per row; drawables are looked up as pleft1 to pleft18 and
	 * thumb_pleft1 to thumb_pleft18.
	 */
	int itemCount = 18;
	/**
	 * originalBitmap is the photo after onCreate crops it to a frameSize square, previewBitmap is
	 * the latest masked result, and thumbBitmap is the mask scaled to frameSize.
	 */
	private Bitmap thumbBitmap, previewBitmap,originalBitmap;
	/**
	 * Side length in pixels of the square photo frame. applyLayoutSizes sets it, and it must be
	 * set before onCreate resizes originalBitmap.
	 */
	private int frameSize;

	/**
	 * Path of the last written PNG; both save methods set it and showSaveDialog reads it.
	 */
	String savedPath;
	ColorPicker colorPicker;
	Dialog colorPickerDialog,saveDialog;

	/**
	 * Field initializers such as itemCount run before this body, so every array is sized 18.
	 */
	public MainActivity()
	{
		colorfulMode = false;
		colorfulBackground = Color.parseColor("#FFFFFF");
		leftFrames = new FrameLayout[itemCount];
		leftThumbs = new ImageView[itemCount];
		leftSelectedMarks = new ImageView[itemCount];

		topFrames = new FrameLayout[itemCount];
		topThumbs = new ImageView[itemCount];
		topSelectedMarks = new ImageView[itemCount];

		rightFrames = new FrameLayout[itemCount];
		rightThumbs = new ImageView[itemCount];
		rightSelectedMarks = new ImageView[itemCount];

		bottomFrames = new FrameLayout[itemCount];
		bottomThumbs = new ImageView[itemCount];
		bottomSelectedMarks = new ImageView[itemCount];
	}


	/**
	 * Builds a preview from a frame bitmap that is already oriented, with the same steps as
	 * applyFrameResource but without decoding a resource.
	 */
	private void setPreviewThumbnail(Bitmap thumbImage) {
		// With frameSize 710 the photo is stretched to 1420 by 710, and mergeBitmaps then draws it
		// into a 710 by 710 bitmap under the unstretched photo, keeping only its left half.
		previewBitmap = Bitmap.createScaledBitmap(originalBitmap,frameSize*2, frameSize,false);
		previewBitmap = mergeBitmaps(previewBitmap, originalBitmap);

		thumbBitmap = thumbImage;
		// The mask is center-cropped to frameSize by frameSize so it lines up pixel for pixel with
		// the merged photo at the origin.
		thumbBitmap = ThumbnailUtils.extractThumbnail(thumbBitmap, frameSize,frameSize);
		previewBitmap = applyMask(previewBitmap, thumbBitmap);
		selectedImage.setImageBitmap(previewBitmap);
	}

	/**
	 * Scales design values against baseWidth out of 720 and baseHeight out of 1280. Multiplying
	 * before dividing keeps integer precision, so on a 1080-wide screen 710/720 gives 1065 pixels.
	 */
	private void applyLayoutSizes()
	{
		// bottomButtonLinear and changeButton share this one params object, so a later change to
		// it would affect both.
		LayoutParams layoutParams = new LayoutParams(displayConfig.baseWidth*710/720,displayConfig.baseHeight*70/1280);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.bottomMargin = displayConfig.baseHeight*5/1280;
		bottomButtonLinear.setLayoutParams(layoutParams);
		changeButton.setLayoutParams(layoutParams);

		LayoutParams extraLayoutParams = new LayoutParams(displayConfig.baseWidth*710/720,LayoutParams.WRAP_CONTENT);
		extraLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		extraLayout.setLayoutParams(extraLayoutParams);

		LayoutParams belowLayoutParams = new LayoutParams(displayConfig.baseWidth*710/720,LayoutParams.WRAP_CONTENT);
		belowLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		belowLayoutParams.topMargin = displayConfig.baseHeight*5/1280;
		frameLtrb.setLayoutParams(belowLayoutParams);

		final int smallPadding = displayConfig.baseWidth*15/720;
		// All four scroll rows share this params object and the same 15/720 side margin.
		FrameLayout.LayoutParams scrollParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,Gravity.CENTER_HORIZONTAL);
		scrollParam.setMargins(smallPadding, 0, smallPadding, 0);
		leftScroll.setLayoutParams(scrollParam);
		topScroll.setLayoutParams(scrollParam);
		rightScroll.setLayoutParams(scrollParam);
		bottomScroll.setLayoutParams(scrollParam);

		leftLayout.setPadding(0, smallPadding, 0, smallPadding);
		topLayout.setPadding(0, smallPadding, 0, smallPadding);
		rightLayout.setPadding(0, smallPadding, 0, smallPadding);
		bottomLayout.setPadding(0, smallPadding, 0, smallPadding);
		colorfulLayout.setPadding(0, smallPadding, 0, smallPadding);

		int titleSize = displayConfig.baseHeight*90/1280;
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(titleSize,titleSize,Gravity.TOP|Gravity.LEFT);
		backParams.leftMargin = backParams.topMargin = displayConfig.baseHeight*7/1280;
		backButton.setLayoutParams(backParams);

		FrameLayout.LayoutParams saveParams = new FrameLayout.LayoutParams(titleSize,titleSize,Gravity.TOP|Gravity.RIGHT);
		saveParams.rightMargin = saveParams.topMargin = displayConfig.baseHeight*7/1280;
		saveButton.setLayoutParams(saveParams);

		int progressSize = displayConfig.baseWidth*120/720;
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(progressSize, progressSize, Gravity.CENTER);
		progressBar.setLayoutParams(p);

		// The photo frame is a square 710/720 of the screen width, and frameSize copies that value
		// so bitmaps are built at the frame's on-screen pixel size.
		int photoframeSize = displayConfig.baseWidth*710/720;
		FrameLayout.LayoutParams photoFrameParams = new FrameLayout.LayoutParams(photoframeSize,photoframeSize,Gravity.CENTER_HORIZONTAL);
		photoFrameParams.topMargin = displayConfig.baseWidth*5/720;
		photoFrame.setLayoutParams(photoFrameParams);
		frameSize = photoframeSize;

		int checkSize = displayConfig.baseWidth*60/720;
		LayoutParams checkParams = new LayoutParams(checkSize,checkSize);
		checkParams.leftMargin = checkParams.rightMargin = displayConfig.baseWidth*7/720;
		colorfulCheck.setLayoutParams(checkParams);
		transCheck.setLayoutParams(checkParams);

		int textSize = displayConfig.baseWidth*220/720;
		LayoutParams textParams = new LayoutParams(textSize,LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = textParams.rightMargin = displayConfig.baseWidth*7/720;
		backgroundText.setLayoutParams(textParams);

		// Weight 1.0 lets the three buttons split the row width; bottomButton is not given these
		// params and keeps those from the layout file.
		LayoutParams lTParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1.0f);
		lTParams.rightMargin = displayConfig.baseWidth*3/720;
		leftButton.setLayoutParams(lTParams);
		topButton.setLayoutParams(lTParams);
		rightButton.setLayoutParams(lTParams);

		// Text sizes are in raw pixels so they scale with screen width; at baseWidth 720 the
		// buttons get 30 px text.
		changeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displayConfig.baseWidth*30/720));
		backgroundText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displayConfig.baseWidth*30/720));
		colorfulText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displayConfig.baseWidth*26/720));
		transText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displayConfig.baseWidth*26/720));
		leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displayConfig.baseWidth*30/720));
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displayConfig.baseWidth*30/720));
		topButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displayConfig.baseWidth*30/720));
		bottomButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displayConfig.baseWidth*30/720));
	}

	/**
	 * Returns true when the package manager finds the WhatsApp package and false when the lookup
	 * throws NameNotFoundException.
	 */
	final boolean isWhatsAppInstalled() {
		PackageManager packageManager = getPackageManager();
		try {
			packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Builds the save dialog on the first call and reuses it afterwards; later calls only reload
	 * savedPath into the preview and show the dialog if it is hidden.
	 */
	private void showSaveDialog()  {
		if(saveDialog==null){
			saveDialog = new Dialog(this, R.style.Theme_Transparent);
			saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			saveDialog.setContentView(R.layout.save_dialog);
			// Not cancelable, so the back key and outside touches do not dismiss it; only its own
			// buttons do.
			saveDialog.setCancelable(false);

			LinearLayout dialogLayout = (LinearLayout)saveDialog.findViewById(R.id.main_linear);
			FrameLayout parentLayout = (FrameLayout)saveDialog.findViewById(R.id.top_linear);
			TextView titleText = (TextView)saveDialog.findViewById(R.id.title);
			FrameLayout imageLayout = (FrameLayout)saveDialog.findViewById(R.id.image_frame);
			dialogImage = (ImageView)saveDialog.findViewById(R.id.image);
			LinearLayout buttonLayout = (LinearLayout)saveDialog.findViewById(R.id.button_linear);
			TextView whatsappText = (TextView)saveDialog.findViewById(R.id.whatsapp);
			TextView shareText = (TextView)saveDialog.findViewById(R.id.share);
			ImageView closeButton = (ImageView)saveDialog.findViewById(R.id.close);
			// This local shadows the backButton field, so onClick's backButton check still refers
			// to the screen's own button.
			ImageView backButton = (ImageView)saveDialog.findViewById(R.id.home);
			TextView rateText = (TextView)saveDialog.findViewById(R.id.rate);
			dialogProgress = (ProgressBar)saveDialog.findViewById(R.id.progressBar1);
			// Banner errors are caught and logged so the dialog still opens.
			try {
				FrameLayout adContainerLayout = (FrameLayout)saveDialog.findViewById(R.id.banner_container);
				displayConfig.loadBannerAd(this,adContainerLayout);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			titleText.setPadding(displayConfig.baseWidth*15/720, 0, 0, 0);

			LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,displayConfig.baseHeight*100/1280);
			parentLayout.setLayoutParams(p1);

			LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			bp.topMargin = displayConfig.baseHeight*15/1280;
			bp.bottomMargin = displayConfig.baseHeight*25/1280;
			buttonLayout.setLayoutParams(bp);

			int wSize = (displayConfig.baseWidth*215/720);
			// Button height keeps an 80:210 ratio to width; at baseWidth 720 this gives 215 by 81
			// after integer division.
			int hSize = (wSize*80/210);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wSize,hSize);
			lp.leftMargin = lp.rightMargin = (displayConfig.baseWidth*5/720);
			whatsappText.setLayoutParams(lp);
			shareText.setLayoutParams(lp);
			rateText.setLayoutParams(lp);

			int imageSize = (displayConfig.baseWidth*695/720);
			LinearLayout.LayoutParams limp = new LinearLayout.LayoutParams(imageSize,imageSize);
			limp.topMargin = limp.bottomMargin = (displayConfig.baseHeight*10/1280);
			imageLayout.setLayoutParams(limp);

			int butSize = (displayConfig.baseHeight*80/1280);
			FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(butSize,butSize, Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			clp.rightMargin = (displayConfig.baseWidth*15/720);
			closeButton.setLayoutParams(clp);

			FrameLayout.LayoutParams hlp = new FrameLayout.LayoutParams(butSize,butSize, Gravity.LEFT|Gravity.CENTER_VERTICAL);
			hlp.leftMargin = (displayConfig.baseWidth*15/720);
			backButton.setLayoutParams(hlp);

			dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

			int size = displayConfig.baseWidth/10;
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(size,size, Gravity.CENTER);
			dialogProgress.setLayoutParams(flp);

			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displayConfig.scaleWidth(40)));
			whatsappText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displayConfig.scaleWidth(27)));
			shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displayConfig.scaleWidth(30)));
			rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displayConfig.scaleWidth(30)));

			rateText.setOnClickListener(new RateClickListener(this));
			closeButton.setOnClickListener(new DialogDismissClickListener(this));
			backButton.setOnClickListener(new FinishClickListener(this));
			whatsappText.setOnClickListener(new WhatsAppShareListener(this));
			shareText.setOnClickListener(new ShareClickListener(this));
		}
		// The spinner is shown on every call, before the load below starts, so the reused dialog
		// signals loading each time.
		dialogProgress.setVisibility(View.VISIBLE);
		// savedPath must already be set; saveBitmap and viewToBitmap call this method only after a
		// successful write.
		File newFile = new File(savedPath);

		// load the saved file into the dialog preview; the listener hides the progress bar
		Picasso.with(getApplicationContext()).load(newFile).b().a()
				.into(dialogImage, new ProgressVisibilityListener(MainActivity.this));
		// The isShowing check avoids calling show on a dialog that is already on screen.
		if(saveDialog!=null){
			if (!saveDialog.isShowing()) {
				saveDialog.show();
			}
		}
	}

	/**
	 * Builds the color dialog once and reuses it, so the picker keeps its state between openings.
	 */
	private void showColorPicker() {
		if(colorPickerDialog==null){
			colorPickerDialog = new Dialog(this, R.style.Theme_TransparentNew);
			colorPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			colorPickerDialog.setContentView(R.layout.picker);
			// Cancelable, unlike the save dialog, so the back key or an outside touch closes it.
			colorPickerDialog.setCancelable(true);
			colorPickerDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
			colorPicker = (ColorPicker) colorPickerDialog.findViewById(R.id.picker);
			SVBar svBar = (SVBar)colorPickerDialog.findViewById(R.id.svbar);
			ImageView closeButton = (ImageView)colorPickerDialog.findViewById(R.id.close);
			colorPicker.addSVBar(svBar);

			int buttonSize = (displayConfig.baseHeight*80/1280);
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.TOP|Gravity.RIGHT);
			closeButton.setLayoutParams(p);
			closeButton.setOnClickListener(new DialogDismissListener(this));

			colorPicker.setOnColorChangedListener(new ColorChangeListener(this));
		}
		// Each opening copies the current color into the old-center slot, so new choices are
		// compared with the color in effect when the dialog opened.
		colorPicker.setOldCenterColor(colorPicker.getColor());
		if(colorPickerDialog!= null){
			if (!colorPickerDialog.isShowing()) {
				colorPickerDialog.show();
			}
		}
	}


	/**
	 * Controls are matched first and each branch returns early; only a tap that matches none of
	 * them reaches the thumbnail loop.
	 */
	@Override
	public void onClick(View v) {
		if(v==backButton){
			displayConfig.showAdIfDue(getApplicationContext(),false);
			MainActivity.this.finish();
		}else if(v==saveButton){
			displayConfig.showAdIfDue(getApplicationContext(),false);
			if(colorfulMode){
				// Colored mode captures the rendered frame, so the background color fills the
				// areas the mask cleared.
				viewToBitmap(photoFrame);
			}else{
				// previewBitmap is non-null here because saveButton stays hidden until a thumbnail
				// has built a preview.
				saveBitmap(previewBitmap);
			}
			return;
		}else if(v==leftButton){
			selectTab(0);
			return;
		}else if(v==topButton){
			selectTab(1);
			return;
		}else if(v==rightButton){
			selectTab(2);
			return;
		}else if(v==bottomButton){
			selectTab(3);
			return;
		}else if(v==changeButton){
			showColorPicker();
			return;
		}else if(v==colorfulCheck || v==colorfulText){
			// The two checkboxes are set by hand in both branches so they behave as a radio pair,
			// and the color button is usable only in colored mode.
			photoFrame.setBackgroundColor(colorfulBackground);
			colorfulMode = true;
			colorfulCheck.setChecked(true);
			transCheck.setChecked(false);
			changeButton.setEnabled(true);
			changeButton.setAlpha(1.0f);
			return;
		}else if(v==transCheck || v==transText){
			photoFrame.setBackgroundColor(Color.TRANSPARENT);
			colorfulMode = false;
			colorfulCheck.setChecked(false);
			transCheck.setChecked(true);
			changeButton.setEnabled(false);
			changeButton.setAlpha(0.5f);
			return;
		}
		
		// Every index in all four rows is visited, so tapping topThumbs[3] leaves
		// topSelectedMarks[3] as the only mark set in any row.
		for(int i=0;i<itemCount;i++){
			if(v==leftThumbs[i]){
				saveButton.setVisibility(View.VISIBLE);
				// The left row uses the pleft drawable as stored; the other rows reuse that same
				// drawable rotated or mirrored.
				applyFrameResource(getFrameDrawableId(i,"pleft"));
				leftSelectedMarks[i].setBackgroundResource(R.drawable.selected);
			}else{
				leftSelectedMarks[i].setBackgroundResource(0);
			}
			if(v==topThumbs[i]){
				saveButton.setVisibility(View.VISIBLE);
				// The top row rotates the left frame 90 degrees clockwise, matching the top
				// thumbnails built in buildFrameItems.
				setPreviewThumbnail(rotateBitmap(BitmapFactory.decodeResource(getResources(),getFrameDrawableId(i,"pleft")),90));
				topSelectedMarks[i].setBackgroundResource(R.drawable.selected);
			}else{
				topSelectedMarks[i].setBackgroundResource(0);
			}
			if(v==rightThumbs[i]){
				saveButton.setVisibility(View.VISIBLE);
				// The right row mirrors the left frame horizontally.
				setPreviewThumbnail(flipBitmap(false,BitmapFactory.decodeResource(getResources(),getFrameDrawableId(i,"pleft"))));
				rightSelectedMarks[i].setBackgroundResource(R.drawable.selected);
			}else{
				rightSelectedMarks[i].setBackgroundResource(0);
			}
			if(v==bottomThumbs[i]){
				saveButton.setVisibility(View.VISIBLE);
				// The bottom row rotates the left frame 90 degrees counterclockwise.
				setPreviewThumbnail(rotateBitmap(BitmapFactory.decodeResource(getResources(),getFrameDrawableId(i,"pleft")),-90));
				bottomSelectedMarks[i].setBackgroundResource(R.drawable.selected);
			}else{
				bottomSelectedMarks[i].setBackgroundResource(0);
			}
		}
	}

	/**
	 * Setup order matters: bindViews runs applyLayoutSizes, which sets frameSize, before
	 * originalBitmap is cropped to frameSize.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		displayConfig.showAdIfDue(getApplicationContext(),true);
		bindViews();	

		progressBar.setVisibility(View.GONE);
		// The input photo comes from the shared manager; it is shown once at full size before the
		// crop below.
		originalBitmap = displayConfig.bitmap;
		selectedImage.setImageBitmap(originalBitmap);

		displayConfig.loadBannerAd(this, adFrame);	

		// Center-crops the photo to a frameSize square, so every later merge and mask works on
		// bitmaps of matching size.
		originalBitmap = ThumbnailUtils.extractThumbnail(originalBitmap, frameSize,frameSize);
		// Starts on the left tab in transparent mode, the same state the transparent branch of
		// onClick sets.
		selectTab(0);
		photoFrame.setBackgroundColor(Color.TRANSPARENT);
		colorfulMode = false;
		colorfulCheck.setChecked(false);
		transCheck.setChecked(true);
		changeButton.setEnabled(false);
		changeButton.setAlpha(0.5f);
	}

	/**
	 * Renders the view at its current laid-out size and saves it with the same file and media-scan
	 * steps as saveBitmap; a view with zero width or height makes createBitmap throw.
	 */
	public void viewToBitmap(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), 	view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);

		//Save this bitmap to a file path
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Pixel Effect");
		// If the folder cannot be created, opening the stream below fails and the method returns
		// without showing the dialog.
		if (!file.exists()) {
			file.mkdirs();
		}

		// The name is pixel_effect_ followed by date and time to the second, so two saves in the
		// same second get the same name and the later one overwrites the earlier.
		String dateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) ;
		String photoName = "pixel_effect_" + dateTime + ".png";

		savedPath = file.getPath() + File.separator + photoName;

		FileOutputStream output= null;
		try {
			output = new FileOutputStream(savedPath);
			bitmap.compress(CompressFormat.PNG, 100, output);
			output.flush();
			output.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		try {
			// KitKat and later scan only the new file; earlier versions instead broadcast a
			// media-mounted event for the Pictures folder.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(new File(savedPath));
				mediaScanIntent.setData(contentUri);
				sendBroadcast(mediaScanIntent);
			}
			else
			{
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after a successful write, so the dialog can load savedPath.
		showSaveDialog();
	}

	/**
	 * Rebuilds previewBitmap from originalBitmap on each call, so switching frames never stacks
	 * earlier masks.
	 */
	private void applyFrameResource(int resId) {
		previewBitmap = Bitmap.createScaledBitmap(originalBitmap,frameSize*2, frameSize,false);
		previewBitmap = mergeBitmaps(previewBitmap, originalBitmap);

		thumbBitmap = BitmapFactory.decodeResource(getResources(),resId);
		thumbBitmap = ThumbnailUtils.extractThumbnail(thumbBitmap, frameSize,frameSize);
		previewBitmap = applyMask(previewBitmap, thumbBitmap);
		selectedImage.setImageBitmap(previewBitmap);
	}

	/**
	 * The output takes the second bitmap's size and config. The first bitmap is drawn at the
	 * origin and the second on top, and any part of the first beyond those bounds is dropped.
	 */
	private static Bitmap mergeBitmaps(Bitmap overlay, Bitmap bitmap) {
		Bitmap combinedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),bitmap.getConfig());
		Canvas canvas = new Canvas(combinedBitmap);
		canvas.drawBitmap(overlay, new Matrix(), null);
		canvas.drawBitmap(bitmap, new Matrix(), null);
		return combinedBitmap;
	}

	/**
	 * The output has the mask's size. DST_IN multiplies the source already drawn by the mask's
	 * alpha: mask alpha 255 keeps a pixel, 0 makes it transparent, and 128 leaves about half its
	 * opacity.
	 */
	private static Bitmap applyMask(Bitmap source,Bitmap mask) {

		Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Config.ARGB_8888);
		Canvas mCanvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
		mCanvas.drawBitmap(source, 0, 0, null);
		mCanvas.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(null);
		return result;
	}

	/**
	 * Must run after setContentView because it looks views up in the edit layout; sizing and row
	 * building come after the lookups because they use these fields.
	 */
	private void bindViews() {

		mainLayout = (LinearLayout)findViewById(R.id.main_linear);
		backButton = (ImageView)findViewById(R.id.back_btn);
		saveButton = (ImageView)findViewById(R.id.save_btn);
		// Hidden until a thumbnail is tapped, so save cannot run before previewBitmap exists.
		saveButton.setVisibility(View.GONE);
		photoFrame = (FrameLayout)findViewById(R.id.photo_frame);
		adFrame = (FrameLayout)findViewById(R.id.adbar);
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		selectedImage = (ImageView)findViewById(R.id.selected_image);
		belowLayout = (LinearLayout)findViewById(R.id.below_linear);
		extraLayout = (LinearLayout)findViewById(R.id.extra_linear);
		changeButton = (Button)findViewById(R.id.change_btn);
		backgroundText = (TextView)findViewById(R.id.background_text);
		colorfulLayout = (LinearLayout)findViewById(R.id.colorfull_linear);
		colorfulCheck = (CheckBox)findViewById(R.id.checkBoxColorfull);
		colorfulText = (TextView)findViewById(R.id.colorfull_text);
		transLayout = (LinearLayout)findViewById(R.id.trans_linear);
		transCheck = (CheckBox)findViewById(R.id.checkBoxTrans);
		transText = (TextView)findViewById(R.id.trans_text);

		frameLtrb = (FrameLayout)findViewById(R.id.frame_ltrb);
		leftScroll = (HorizontalScrollView)findViewById(R.id.horizontalviewleft);
		topScroll = (HorizontalScrollView)findViewById(R.id.horizontalviewtop);
		rightScroll = (HorizontalScrollView)findViewById(R.id.horizontalviewright);        
		bottomScroll = (HorizontalScrollView)findViewById(R.id.horizontalviewbottom); 

		leftLayout = (LinearLayout)findViewById(R.id.left_linear);
		topLayout = (LinearLayout)findViewById(R.id.top_linear);
		rightLayout = (LinearLayout)findViewById(R.id.right_linear);
		bottomLayout = (LinearLayout)findViewById(R.id.bottom_linear);
		bottomButtonLinear = (LinearLayout)findViewById(R.id.bottom_button_linear);
		leftButton = (Button)findViewById(R.id.left_btn);
		topButton = (Button)findViewById(R.id.top_btn);
		rightButton = (Button)findViewById(R.id.right_btn);
		bottomButton = (Button)findViewById(R.id.bottom_btn);

		applyLayoutSizes();
		buildFrameItems();

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		colorfulCheck.setOnClickListener(this);
		colorfulText.setOnClickListener(this);
		transCheck.setOnClickListener(this);
		transText.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		topButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		bottomButton.setOnClickListener(this);

	}

	/**
	 * Inflates one item per index for each of the four rows and adds them in index order, so an
	 * item's position in its row matches its array index.
	 */
	private void buildFrameItems()
	{
		for(int i=0;i<itemCount;i++){
			//Get the item views for left, top, right and bottom
			View vLeft = getLayoutInflater().inflate(R.layout.frame_list_item, null);
			View vTop = getLayoutInflater().inflate(R.layout.frame_list_item, null);
			View vRight = getLayoutInflater().inflate(R.layout.frame_list_item, null);
			View vBottom = getLayoutInflater().inflate(R.layout.frame_list_item, null);

			leftFrames[i]=(FrameLayout)vLeft.findViewById(R.id.frame);
			leftSelectedMarks[i]=(ImageView)vLeft.findViewById(R.id.image_selected);
			leftThumbs[i]=(ImageView)vLeft.findViewById(R.id.image);

			topFrames[i]=(FrameLayout)vTop.findViewById(R.id.frame);
			topSelectedMarks[i]=(ImageView)vTop.findViewById(R.id.image_selected);
			topThumbs[i]=(ImageView)vTop.findViewById(R.id.image);

			rightFrames[i]=(FrameLayout)vRight.findViewById(R.id.frame);
			rightSelectedMarks[i]=(ImageView)vRight.findViewById(R.id.image_selected);
			rightThumbs[i]=(ImageView)vRight.findViewById(R.id.image);

			bottomFrames[i]=(FrameLayout)vBottom.findViewById(R.id.frame);
			bottomSelectedMarks[i]=(ImageView)vBottom.findViewById(R.id.image_selected);
			bottomThumbs[i]=(ImageView)vBottom.findViewById(R.id.image);

			// At baseWidth 720 each item is 100 px square with 7 px margins.
			int size = displayConfig.baseWidth*100/720;
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size,size,Gravity.CENTER);
			// The first item gets only a right margin and the last only a left one, so neighbors
			// sit 14 px apart at baseWidth 720 while the row ends stay flush.
			if(i == 0){
				layoutParams.rightMargin = displayConfig.baseWidth*7/720;
			}else if(i == (itemCount-1)){
				layoutParams.leftMargin = displayConfig.baseWidth*7/720;
			}else{
				layoutParams.leftMargin = layoutParams.rightMargin = displayConfig.baseWidth*7/720;
			}

			// The four frames of the same index share one params object.
			leftFrames[i].setLayoutParams(layoutParams);
			topFrames[i].setLayoutParams(layoutParams);
			rightFrames[i].setLayoutParams(layoutParams);
			bottomFrames[i].setLayoutParams(layoutParams);  

			leftThumbs[i].setOnClickListener(this);
			topThumbs[i].setOnClickListener(this);
			rightThumbs[i].setOnClickListener(this);
			bottomThumbs[i].setOnClickListener(this);

			// Left thumbnails use the drawable as their background; the other rows get decoded
			// bitmaps transformed the same way onClick transforms the full-size frames.
			leftThumbs[i].setBackgroundResource(getFrameDrawableId(i,"thumb_pleft"));     
			topThumbs[i].setImageBitmap(rotateBitmap(BitmapFactory.decodeResource(getResources(),getFrameDrawableId(i,"thumb_pleft")),90));
			rightThumbs[i].setImageBitmap(flipBitmap(false,BitmapFactory.decodeResource(getResources(),getFrameDrawableId(i,"thumb_pleft"))));
			bottomThumbs[i].setImageBitmap(rotateBitmap(BitmapFactory.decodeResource(getResources(),getFrameDrawableId(i,"thumb_pleft")),-90));

			//add the view to the parent layout
			leftLayout.addView(vLeft);
			topLayout.addView(vTop);
			rightLayout.addView(vRight);
			bottomLayout.addView(vBottom);
		}

	} 

	/**
	 * Builds the name from the prefix plus a one-based number, so index 0 with pleft looks up
	 * pleft1; getIdentifier returns 0 when no drawable has that name.
	 */
	private int getFrameDrawableId(int index,String postfix) {
		return getResources().getIdentifier(postfix + (index+1), "drawable", getPackageName());
	}

	/**
	 * Empty override, so the system back key does nothing and the on-screen back button is the way
	 * out.
	 */
	@Override
	public void onBackPressed() {}

	/**
	 * Writes the bitmap as a PNG, which keeps alpha, so transparent mode saves the masked shape on
	 * a transparent background; the quality of 100 has no effect because PNG is lossless.
	 */
	public void saveBitmap(Bitmap bitmap) {
		//Save this bitmap to a file path
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Pixel Effect");
		if (!file.exists()) {
			file.mkdirs();
		}

		String dateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) ;
		String photoName = "pixel_effect_" + dateTime + ".png";

		savedPath = file.getPath() + File.separator + photoName;

		FileOutputStream output= null;
		try {
			output = new FileOutputStream(savedPath);
			bitmap.compress(CompressFormat.PNG, 100, output);
			output.flush();
			output.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(new File(savedPath));
				mediaScanIntent.setData(contentUri);
				sendBroadcast(mediaScanIntent);
			}
			else
			{
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		showSaveDialog();
	}

	/**
	 * Shows only the scroll row for the given position and highlights its button; 0 to 3 map to
	 * left, top, right and bottom, and any other value changes nothing.
	 */
	private void selectTab(int position)
	{
		if(position == 0){

			frameLtrb.setBackgroundResource(R.drawable.seek_back_left); 
			leftScroll.setVisibility(View.VISIBLE);
			topScroll.setVisibility(View.GONE);
			rightScroll.setVisibility(View.GONE);
			bottomScroll.setVisibility(View.GONE);
			leftButton.setBackgroundResource(R.drawable.button_selected);
			topButton.setBackgroundResource(R.drawable.button_default);
			rightButton.setBackgroundResource(R.drawable.button_default);
			bottomButton.setBackgroundResource(R.drawable.button_default);
			leftButton.setTextColor(getResources().getColor(R.color.white));
			topButton.setTextColor(getResources().getColor(R.color.back_color));
			rightButton.setTextColor(getResources().getColor(R.color.back_color));
			bottomButton.setTextColor(getResources().getColor(R.color.back_color));
		}else if(position == 1){

			// Top and right use the same strip background.
			frameLtrb.setBackgroundResource(R.drawable.seek_back_topright);
			leftScroll.setVisibility(View.GONE);
			topScroll.setVisibility(View.VISIBLE);
			rightScroll.setVisibility(View.GONE);
			bottomScroll.setVisibility(View.GONE);
			leftButton.setBackgroundResource(R.drawable.button_default);
			topButton.setBackgroundResource(R.drawable.button_selected);
			rightButton.setBackgroundResource(R.drawable.button_default);
			bottomButton.setBackgroundResource(R.drawable.button_default); 
			leftButton.setTextColor(getResources().getColor(R.color.back_color));
			topButton.setTextColor(getResources().getColor(R.color.white));
			rightButton.setTextColor(getResources().getColor(R.color.back_color));
			bottomButton.setTextColor(getResources().getColor(R.color.back_color));
		}else if(position == 2){
			frameLtrb.setBackgroundResource(R.drawable.seek_back_topright);
			leftScroll.setVisibility(View.GONE);
			topScroll.setVisibility(View.GONE);
			rightScroll.setVisibility(View.VISIBLE);
			bottomScroll.setVisibility(View.GONE);
			leftButton.setBackgroundResource(R.drawable.button_default);
			topButton.setBackgroundResource(R.drawable.button_default);
			rightButton.setBackgroundResource(R.drawable.button_selected);
			bottomButton.setBackgroundResource(R.drawable.button_default);
			leftButton.setTextColor(getResources().getColor(R.color.back_color));
			topButton.setTextColor(getResources().getColor(R.color.back_color));
			rightButton.setTextColor(getResources().getColor(R.color.white));
			bottomButton.setTextColor(getResources().getColor(R.color.back_color));
		}else if(position == 3){
			frameLtrb.setBackgroundResource(R.drawable.seek_back_bottom);
			leftScroll.setVisibility(View.GONE);
			topScroll.setVisibility(View.GONE);
			rightScroll.setVisibility(View.GONE);
			bottomScroll.setVisibility(View.VISIBLE);
			leftButton.setBackgroundResource(R.drawable.button_default);
			topButton.setBackgroundResource(R.drawable.button_default);
			rightButton.setBackgroundResource(R.drawable.button_default);
			bottomButton.setBackgroundResource(R.drawable.button_selected);
			leftButton.setTextColor(getResources().getColor(R.color.back_color));
			topButton.setTextColor(getResources().getColor(R.color.back_color));
			rightButton.setTextColor(getResources().getColor(R.color.back_color));
			bottomButton.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Returns a new filtered bitmap rotated by angle degrees; at 90 or -90 the width and height
	 * swap, so a 100 by 200 source becomes 200 by 100.
	 */
	private Bitmap rotateBitmap(Bitmap bitmapOrg, float angle) {
		Matrix matrix = new Matrix(); 
		matrix.postRotate(angle);
		Bitmap rotatedBmp = Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
		return rotatedBmp;
	}

	/**
	 * A scale of -1 on y flips the bitmap top to bottom and on x left to right; createBitmap
	 * places the result back at the origin, so the size is unchanged.
	 */
	private Bitmap flipBitmap(boolean flipVertical, Bitmap bmp) {
		Matrix matrix = new Matrix();
		if(flipVertical) {
			matrix.preScale(1.0f,-1.0f);
		} else {
			matrix.preScale(-1.0f,1.0f);
		}
		return Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),matrix,true);
	}

}
