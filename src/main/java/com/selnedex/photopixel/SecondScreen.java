/*
 * Receives an image URI as intent data from MainScreen, resolves it to a file path and decodes it
 * in BitmapLoadTask against the display's pixel size before showing it in a crop view locked to
 * square mode. A failure while resolving or decoding shows a toast and closes the screen. All
 * sizes come from the baseWidth and baseHeight that MainScreen stored on the shared AdManager, so
 * MainScreen must have run first. Back, cancel and OK each close the screen; back and cancel also
 * ask AdManager to show an ad if one is due, passing different flags.
 */
package com.selnedex.photopixel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solbetix.CropImageView;

import loader.BitmapDecoder;
import loader.ImagePathResolver;

/**
 * Crop screen. It loads the chosen image off the UI thread, crops it square, and hands the result
 * to MainActivity through the shared AdManager.
 */
public class SecondScreen extends Activity implements View.OnClickListener {

    /**
     * Shared with MainScreen; its size fields must already hold the display size, and OK writes
     * the cropped bitmap into it.
     */
    AdManager screenConfig=AdManager.getInstance();
    FrameLayout topFrame,adBar,imageFrame;
    ImageView  backButton,leftDivider,topDivider,bottomDivider,rateButton;
    TextView titleText;
    Uri imageUri;
    LinearLayout bottomFrame;
    Button cancelButton,okButton;
    CropImageView cropView;
    ProgressBar progressBar;
    boolean loadingStarted=false;
    /**
     * Set by BitmapLoadTask's constructor on the UI thread, before decoding starts.
     */
    String imagePath;


    private void startLoading(){
        // Building the task resolves the image path right away, so a failure there throws out of
        // this method into the catch in onCreate.
        new BitmapLoadTask().execute();


    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // The ad check runs after the activity has begun finishing; back passes false, where
        // cancel passes true.
        screenConfig.showAdIfDue(getApplicationContext(),false);
    }

    @Override
    public void onClick(View v) {
        if(v==backButton)
        {
            screenConfig.showAdIfDue(getApplicationContext(),false);
            finish();
        }
        else if(v==rateButton)
        {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
            catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id="
                                + getPackageName())));
            }
        }
        else if(v==cancelButton)
        {
            screenConfig.showAdIfDue(getApplicationContext(),true);
            finish();
        }
        else if(v==okButton)
        {
            // The crop is read before MainActivity starts and this screen finishes.
            screenConfig.bitmap=cropView.getCroppedBitmap();
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must be set before startLoading, since BitmapLoadTask reads it in its constructor.
        imageUri=getIntent().getData();
        initViews();
        progressBar.setVisibility(View.VISIBLE);
        // Square mode is set before the bitmap arrives.
        cropView.setCropMode(CropImageView.CropMode.SQUARE);
        // Catches failures from building the task; decode failures are handled in onPostExecute
        // instead.
        try {
            startLoading();
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Unable to load the image", Toast.LENGTH_SHORT).show();
            finish();
        }
        screenConfig.loadBannerAd(this,adBar);
        screenConfig.showAdIfDue(getApplicationContext(),true);

        try {
            // If the banner container or the banner call fails, the exception is ignored and the
            // screen carries on.
            FrameLayout fl=(FrameLayout)findViewById(R.id.banner_container);
            screenConfig.showStartAppBanner(this,fl);
        }catch (Exception e){}
    }


    private void showBitmap(Bitmap bitmap){
        // A null bitmap is ignored, and the progress bar is hidden only after the image has been
        // set.
        if (bitmap!=null)
        try{
            cropView.setImageBitmap(bitmap);
            progressBar.setVisibility(View.GONE);
        }catch (Exception e){e.printStackTrace();}
    }
    private void initViews(){
        topFrame=(FrameLayout) findViewById(R.id.top_frame);
        backButton=((ImageView)findViewById(R.id.back));
        titleText=((TextView) findViewById(R.id.title_text));
        rateButton=((ImageView)findViewById(R.id.rate));
        imageFrame=((FrameLayout) findViewById(R.id.image_frame));
        cropView=((CropImageView) findViewById(R.id.image));
        adBar=((FrameLayout) findViewById(R.id.adbar));
        bottomFrame=((LinearLayout) findViewById(R.id.bottom_frame));
        cancelButton=((Button) findViewById(R.id.cancel));
        leftDivider=((ImageView) findViewById(R.id.line));
        okButton=((Button) findViewById(R.id.ok));
        progressBar=((ProgressBar) findViewById(R.id.progressBar1));
        topDivider=((ImageView) findViewById(R.id.line1));
        bottomDivider=((ImageView) findViewById(R.id.line2));

        // Top and bottom bars share one params object sized 100/1280 of the height, e.g. 150 px on
        // a 1920 px tall screen.
        int tmp=screenConfig.baseHeight*100/1280;
        LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tmp);
        topFrame.setLayoutParams(ll);
        bottomFrame.setLayoutParams(ll);
        // Back and rate icons are squares 70/1280 of the height on a side (105 px at 1920), pinned
        // left and right.
        tmp=screenConfig.baseHeight*70/1280;
        FrameLayout.LayoutParams fl=new FrameLayout.LayoutParams(tmp,tmp,Gravity.CENTER_VERTICAL|
                Gravity.LEFT);
        fl.leftMargin=screenConfig.baseWidth*20/720;
        backButton.setLayoutParams(fl);
        fl=new FrameLayout.LayoutParams(tmp,tmp,Gravity.CENTER_VERTICAL|
                Gravity.RIGHT);
        fl.rightMargin=screenConfig.baseWidth*20/720;
        rateButton.setLayoutParams(fl);
        // Divider thickness is 4/720 of the width (6 px at 1080), used as the width of the
        // vertical divider and the height of the horizontal ones.
        tmp=screenConfig.baseWidth*4/720;
        ll=new LinearLayout.LayoutParams(tmp,
                LinearLayout.LayoutParams.MATCH_PARENT);
        leftDivider.setLayoutParams(ll);
        ll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tmp);
        topDivider.setLayoutParams(ll);
        bottomDivider.setLayoutParams(ll);
        tmp=screenConfig.baseWidth*70/720;
        fl=new FrameLayout.LayoutParams(tmp,tmp,Gravity.CENTER);
        progressBar.setLayoutParams(fl);
        // Weight 1 lets the image frame take the height left between the bars, with a 15/720
        // margin on every side.
        ll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,1);
        ll.rightMargin=ll.leftMargin=ll.bottomMargin=ll.
                topMargin=screenConfig.baseWidth * 15 / 720;
        imageFrame.setLayoutParams(ll);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenConfig.baseWidth*42/720);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenConfig.baseWidth*40/720);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenConfig.baseWidth*40/720);
        backButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The rate button is hidden even though its listener stays attached.
        rateButton.setVisibility(View.GONE);

    }
    /**
     * Decodes the image off the UI thread; a null result leads to the failure toast and finish in
     * onPostExecute.
     */
    private class BitmapLoadTask extends AsyncTask<Void,Void,Bitmap>
    {
        BitmapDecoder loader;
        /**
         * Captured when the task is built, on the UI thread.
         */
        DisplayMetrics metrics=getResources().getDisplayMetrics();

        public BitmapLoadTask(){

            imagePath= ImagePathResolver.getPath(getApplicationContext(), imageUri);
            loader=new BitmapDecoder();

        }
        @Override
        protected Bitmap doInBackground(Void... params) {
            try
            {
                 // The target size is the screen width and height in pixels; any exception becomes
                 // null, which onPostExecute turns into the failure path.
                 return loader.decodeBitmap(getApplicationContext(),new int[]{metrics.widthPixels,
                         metrics.heightPixels},imagePath);

            }catch (Exception e){return null;}


        }
        @Override
        protected void onPreExecute() {
            // Shows the progress bar again, though onCreate has already made it visible.
            progressBar.setVisibility(View.VISIBLE);//show progress
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Hidden before either outcome, so the failure path never leaves it spinning.
            progressBar.setVisibility(View.GONE);//hide progress
            if(result!=null) {
                showBitmap(result);
            }
            else {
                // Nothing to crop: tell the user and close.
                Toast.makeText(getApplicationContext(), "Unable to load the image", Toast.LENGTH_SHORT).show();
                finish();
            }

        }


    }


}
