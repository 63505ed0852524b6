/*
 * Runs the home screen: it stores the display's pixel size on the shared AdManager, scales every
 * view from it, and routes each button to the gallery, camera, saved grid, store or share sheet.
 * Gallery, camera and saved actions need both storage permissions; pendingAction remembers which
 * one asked so onRequestPermissionsResult can resume it after a grant. Camera and gallery results
 * both end in openSecondScreen, which passes outputUri on as the image to crop. When online, a
 * background task may fetch promo details and then replace the promo tile's text, logo and target.
 * Back opens an exit dialog that is built once and reused.
 */
package com.selnedex.photopixel;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MainScreen extends Activity implements View.OnClickListener {
    LinearLayout galleryBtn,cameraBtn,savedBtn,rateBtn,shareBtn,moreBtn,valentineGif,bottomLinear;
    ImageView mainImage,valentineGifIcon;
    TextView valentineGifText,downloadTitle,rateDialogButton;
    Dialog exitDialog;
    FrameLayout adBar,valentineFrame;
    /**
     * One slot per menu row; initViews fills them from the ids icon1 to icon6 and text1 to text6,
     * so the length must match the layout.
     */
    ImageView iconViews[]=new ImageView[6];
    TextView textViews[]=new TextView[6];
    Animation scaleAnim;
    /**
     * Shared singleton: baseWidth and baseHeight set in onCreate here are also read by
     * SecondScreen for its own sizing.
     */
    AdManager screenConfig=AdManager.getInstance();
    /**
     * onActivityResult uses these codes to tell a camera result from a gallery result.
     */
    private final int cameraRequestCode=100,galleryRequestCode=200;
    /**
     * Both must be granted before the gallery, camera or saved action runs.
     */
    private final String permissions[]={Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * shareText gets the store link appended in onCreate; promoPackage gets its default in
     * onCreate, and FetchAppInfoTask may replace all three promo fields.
     */
    String shareText="Hey, Look at this:\n",promoPackage="",promoLogoUrl="",promoName="";
    network.ApiClient apiClient=new network.ApiClient();
    /**
     * Last permission-gated button pressed: 1 gallery, 2 camera, 3 saved;
     * onRequestPermissionsResult reads it to resume that action.
     */
    int pendingAction=1;
    /**
     * The camera writes into this URI. It must survive until onActivityResult, which hands it to
     * SecondScreen, so it is kept in the saved state.
     */
    private Uri outputUri;




    /**
     * Must run after onCreate sets baseWidth and baseHeight, since every size here is scaled from
     * them against a 720 by 1280 reference; e.g. on a 1080 px wide screen the row text is
     * 1080*35/720 = 52 px, with integer division truncating.
     */
    private void initViews() {
        mainImage=((ImageView)findViewById(R.id.image));
        bottomLinear=((LinearLayout)findViewById(R.id.bottom_linear));
        galleryBtn=((LinearLayout)findViewById(R.id.gallery_btn));
        cameraBtn=(LinearLayout) findViewById(R.id.camera_btn);
        rateBtn=((LinearLayout) findViewById(R.id.rate_btn));
        savedBtn=((LinearLayout) findViewById(R.id.saved_btn));
        shareBtn=((LinearLayout) findViewById(R.id.share_btn));
        moreBtn=((LinearLayout) findViewById(R.id.more_btn));
        adBar=((FrameLayout) findViewById(R.id.adbar));
        downloadTitle=((TextView) findViewById(R.id.download_title));
        valentineFrame=((FrameLayout) findViewById(R.id.valentine_frame));
        valentineGif=((LinearLayout) findViewById(R.id.valentine_gif));
        valentineGifText=((TextView) findViewById(R.id.valentine_gif_text));
        valentineGifIcon=((ImageView) findViewById(R.id.valentine_gif_icon));


        for (int i = 0 ; i < iconViews.length ; i++) {
            // Ids are looked up by name; a missing one gives id 0, findViewById returns null and
            // the setTextSize call below throws.
            iconViews[i]=((ImageView) findViewById(getResources().getIdentifier("icon"+(i+1),"id",getPackageName())));
            textViews[i]=((TextView) findViewById(getResources().getIdentifier("text"+(i+1),"id",getPackageName())));
            textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,screenConfig.baseWidth*35/720);
        }

        // All listeners below route to onClick, which tells the buttons apart by identity.
        layoutViews();
        galleryBtn.setOnClickListener(this);
        cameraBtn.setOnClickListener(this);
        rateBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        savedBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        valentineGif.setOnClickListener(this);
        valentineGifText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenConfig.baseWidth*30/720);
        downloadTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenConfig.baseWidth*23/720);
        downloadTitle.setPadding(0,screenConfig.baseHeight*5/1280,0,screenConfig.baseHeight*5/1280);
    }
    private void launchCamera()
    {
        // The MediaStore row is created first so the camera has a target, and outputUri keeps it
        // so onActivityResult can open or delete it.
        outputUri = createImageUri();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,  outputUri);
            startActivityForResult(cameraIntent,cameraRequestCode);


    }
    private void layoutViews() {

        // Bottom menu height is 400/1280 of the screen height, e.g. 600 px on a 1920 px tall
        // display.
        LinearLayout.LayoutParams tmp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                screenConfig.baseHeight*400/1280);
        bottomLinear.setLayoutParams(tmp);

        // One params object is shared by all six icons: a square whose side is 80/1280 of the
        // height (120 px at 1920), with margins scaled from the width.
        tmp=new LinearLayout.LayoutParams(screenConfig.baseHeight*80/1280,screenConfig.baseHeight*80/1280);
        tmp.leftMargin=screenConfig.baseWidth*35/720;
        tmp.rightMargin=screenConfig.baseWidth*20/720;
        for (ImageView iconView:iconViews)
            iconView.setLayoutParams(tmp);

        FrameLayout.LayoutParams tmpF=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mainImage.setLayoutParams(tmpF);

        // These params come from the inflated layout and are edited in place with no
        // setLayoutParams call, so the values apply when the view is next laid out.
        tmp=(LinearLayout.LayoutParams)valentineFrame.getLayoutParams();
        tmp.height=screenConfig.scaleHeight(130);
        tmp.rightMargin=tmp.leftMargin=tmp.bottomMargin=
                screenConfig.baseHeight*5/1280;

        tmpF=(FrameLayout.LayoutParams)(findViewById(R.id.new_tag).getLayoutParams());
        tmpF.height=tmpF.width=screenConfig.scaleHeight(110);

        tmp=(LinearLayout.LayoutParams)valentineGifIcon.getLayoutParams();
        tmp.height=tmp.width=screenConfig.baseHeight*110/1280;
        tmp.rightMargin=
                screenConfig.baseHeight*5/1280;
        tmp=(LinearLayout.LayoutParams)valentineGifText.getLayoutParams();
        tmp.topMargin=tmp.bottomMargin=screenConfig.baseHeight*2/1280;

    }

    /**
     * Inserts an empty image row with a fixed title and description into external MediaStore
     * storage and returns its content URI; ContentResolver.insert can return null.
     */
    private Uri createImageUri()
    {
        ContentValues contentValues=new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE,"Photo Pixel");
        contentValues.put(MediaStore.Images.Media.DESCRIPTION,"Example");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
    }
    private void showExitDialog(){
        // Built only on the first back press and reused after, so sizes, listeners and the
        // animation are set up once per activity.
        if (exitDialog==null) {
            exitDialog = new Dialog(this, R.style.Theme_Transparent);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.exit);
            exitDialog.setCancelable(true);
            scaleAnim= AnimationUtils.loadAnimation(this,R.anim.scale_anim);
            LinearLayout mainLinear=(LinearLayout) exitDialog.findViewById(R.id.main_linear);
            TextView titleText=(TextView)exitDialog.findViewById(R.id.title),
                    descText=(TextView)exitDialog.findViewById(R.id.desc);
            LinearLayout buttonLinear=(LinearLayout) exitDialog.findViewById(R.id.button_linear);
            TextView exitButton=(TextView) exitDialog.findViewById(R.id.exit),
                    laterButton=(TextView) exitDialog.findViewById(R.id.later);
            rateDialogButton=(TextView) exitDialog.findViewById(R.id.rate);

            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenConfig.baseWidth*45/720);
            descText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenConfig.baseWidth*35/720);
            exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenConfig.baseWidth*33/720);
            rateDialogButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenConfig.baseWidth*33/720);
            laterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenConfig.baseWidth*33/720);
            int tmp=screenConfig.baseHeight*100/1280;
            LinearLayout.LayoutParams tmpLL=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    tmp);
            tmpLL.bottomMargin=screenConfig.baseHeight*15/1280;
            titleText.setLayoutParams(tmpLL);
            // Button row width is 670/720 of the screen width, e.g. 1005 px on a 1080 px screen.
            tmp=screenConfig.baseWidth*670/720;
            tmpLL=new LinearLayout.LayoutParams(tmp,
                    screenConfig.baseHeight*100/1280);
            tmpLL.bottomMargin=screenConfig.baseHeight*15/1280;
            tmpLL.topMargin=screenConfig.baseHeight*55/1280;
            buttonLinear.setLayoutParams(tmpLL);
            // Exit and later share one equal-weight params object; rate gets its own so only it
            // carries the side margins.
            tmpLL=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1);
            exitButton.setLayoutParams(tmpLL);
            laterButton.setLayoutParams(tmpLL);
            tmpLL=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1);
            tmpLL.leftMargin=tmpLL.rightMargin=screenConfig.baseWidth*20/720;
            rateDialogButton.setLayoutParams(tmpLL);
            FrameLayout.LayoutParams tmpFL=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            tmpFL.leftMargin=tmpFL.rightMargin=screenConfig.baseWidth*10/720;
            mainLinear.setLayoutParams(tmpFL);

            exitButton.setOnClickListener(new ExitClickListener(this));
            rateDialogButton.setOnClickListener(new RateClickListener(this));
            laterButton.setOnClickListener(new DismissClickListener(this));
        }

    if (exitDialog!=null) {
        // A back press while the dialog is already up does nothing here, and the rate button's
        // pulse starts only if no animation is attached yet.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
            if (rateDialogButton.getAnimation() == null)
            {
                rateDialogButton.startAnimation(scaleAnim);
            }

        }
    }

    }
    /**
     * Called on the UI thread after FetchAppInfoTask has parsed promo details. The logo URL is a
     * base built from an asset file plus promoLogoUrl, and the loader drawable shows until Picasso
     * finishes.
     */
    void loadPromo(){
        valentineGifText.setText(promoName);
        // Both this method and FetchAppInfoTask set assetPath before calling readAssetText, each
        // to a different file name.
        screenConfig.assetPath="array2.json";
        Picasso.with(getApplicationContext()).load(network.UrlBuilder.build("data",
                screenConfig.readAssetText(getApplicationContext()))+promoLogoUrl)
                .placeholder(R.drawable.loader)
                .into(valentineGifIcon, new NoOpProgressListener(this));
    }
    /**
     * For the camera, outputUri already holds the image, and its empty row is deleted when no
     * image came. For the gallery, the URI comes from the returned intent, and a null data there
     * throws, which the catch swallows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data)
    {
        if(requestCode==cameraRequestCode) {
            if (resultCode == RESULT_OK)
            {
                try {
                    // outputUri was set by launchCamera, or restored in onCreate if the activity
                    // was recreated while the camera was open.
                    openSecondScreen(1);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else if (outputUri!=null)
                getContentResolver().delete(outputUri,null,null);
        }
        else
            if(resultCode==RESULT_OK&&requestCode==galleryRequestCode){
                try {
                    // Replaces outputUri with the picked image, so after a gallery pick the
                    // earlier camera URI is no longer held.
                    outputUri=data.getData();
                    openSecondScreen(2);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; leaving goes through the exit dialog's
        // buttons.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        if (v==galleryBtn) {
            // Set before the permission check so that a later grant resumes the gallery pick.
            pendingAction=1;
            if (hasPermissions(permissions))
            {
                // When storage is not mounted the tap does nothing and shows no message.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING))) {
                        Intent galleryIntent = new Intent();
                        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                        // The picker is asked for JPEG images only.
                        galleryIntent.setType("image/jpeg");
                        startActivityForResult(galleryIntent, galleryRequestCode);
                    }
                }
            }
            else
            {
                requestPermissions(permissions);
            }
        }
        else
            if (v==cameraBtn)
            {
                pendingAction=2;
                if (hasPermissions(permissions))
                    launchCamera();
                else
                    requestPermissions(permissions);
            }
            else
                if (v==rateBtn)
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
                else
                    if (v==shareBtn)
                    {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // shareText already ends with the store link that onCreate appended.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        sendIntent.setType("text/plain");
                        try {
                            this.startActivity(Intent.createChooser(sendIntent,"Share App by..."));

                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(getApplicationContext(), "No Application can found",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                        if (v==savedBtn)
                        {
                            // onRequestPermissionsResult treats any value other than 1 or 2 as the
                            // saved action.
                            pendingAction=3;
                            if (hasPermissions(permissions))
                            {
                                Intent mainIntent = new Intent(getApplicationContext(), DownloadGrid.class);
                                startActivity(mainIntent);
                            }
                            else
                                requestPermissions(permissions);

                        }
                        else
                            if (v==moreBtn)
                            {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio")));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/search?q=pub:Example%20Studio")));
                                }
                            }
                    else
                        if (v==valentineGif)
                        {
                            try {
                                // promoPackage holds the onCreate default until FetchAppInfoTask
                                // replaces it.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + promoPackage)));
                            }
                            catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("http://play.google.com/store/apps/details?id="
                                                + promoPackage)));
                            }
                        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Restored before anything else so a camera result that arrives after recreation still
        // finds its URI.
        if (savedInstanceState!=null)
            outputUri=savedInstanceState.getParcelable("outputUri");
        setContentView(R.layout.main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Each ad SDK call is wrapped so that a failure is logged and the screen still loads.
        try {
            MobileAds.initialize(this, getResources().getString(R.string.app_id));
        }catch (Exception e){e.printStackTrace();}
        try{
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
            StartAppAd.disableAutoInterstitial();
            StartAppAd.showSplash(this, savedInstanceState,
                    new SplashConfig()
                            .setTheme(SplashConfig.Theme.ASHEN_SKY));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        screenConfig.loadInterstitial(getApplicationContext());
        try {
            // An empty VmPolicy replaces any earlier one, so from here on no VM policy violations
            // are detected or penalized.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }catch (Exception e){e.printStackTrace();}
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Stored on the shared AdManager before initViews, which scales every view from these
        // values.
        screenConfig.baseHeight=displaymetrics.heightPixels;
        screenConfig.baseWidth=displaymetrics.widthPixels;
        initViews();
        // Must follow initViews, which looks up adBar.
        screenConfig.loadBannerAd(this,adBar);
        // Appended once per activity instance, since shareText starts again from its field
        // initializer each time.
        shareText+="\nhttp://play.google.com/store/apps/details?id="+getPackageName();
        // Default promo shown when offline or when the fetch fails.
        valentineGifText.setText("Photo Sketch Mask");
        valentineGifIcon.setImageResource(R.drawable.icon_sketch_mask);
        promoPackage="com.selnedex.photosketchmask";
        // The promo fetch runs only when a network is connected.
        if(screenConfig.isNetworkConnected(getApplicationContext()))
            new FetchAppInfoTask().execute();


    }

    /**
     * Posts this app's package name to a URL built from an asset file and, if the reply holds a
     * data array, takes name, logo and package from its first entry. doInBackground writes the
     * activity's promo fields off the UI thread, and flag tells onPostExecute, on the UI thread,
     * whether to apply them.
     */
    private class FetchAppInfoTask extends AsyncTask<String,String,String>
    {
        boolean flag=false;
        @Override
        protected String doInBackground(String... params) {
            try
            {
                List<NameValuePair> nameValuePairs=new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("app",getPackageName()));
                screenConfig.assetPath="array1.json";
                String response=apiClient.makeHttpRequest(network.UrlBuilder.build("data",
                        screenConfig.readAssetText(getApplicationContext())),
                        "POST",nameValuePairs);
                // A reply without "data" leaves flag false. A null reply, an empty array or a
                // missing key throws into the catch; the fields are set one at a time, so a
                // failure partway can leave earlier fields changed while flag stays false.
                if(response.contains("data")) {
                    promoName = new JSONObject(response).getJSONArray("data").getJSONObject(0).getString("name");
                    promoLogoUrl = new JSONObject(response).getJSONArray("data").getJSONObject(0).getString("logo");
                    promoPackage = new JSONObject(response).getJSONArray("data").getJSONObject(0).getString("package");
                    flag = true;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The task's result is unused; onPostExecute reads flag instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(flag)
            {
                loadPromo();
            }
        }
    }

    /**
     * Every result must be granted for the action to go ahead. An empty result array, as on a
     * cancelled request, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean flag=grantResults.length>0;
        for(int j:grantResults)
            if(j== PackageManager.PERMISSION_DENIED) {
                flag=false;
                break;
            }
        if(flag)//permission granted
        {
            // pendingAction from the last gated button decides what resumes; the request code is
            // not checked, since every request uses 0.
            if (pendingAction==1){
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING))) {
                        Intent galleryIntent = new Intent();
                        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                        galleryIntent.setType("image/jpeg");
                        startActivityForResult(galleryIntent, galleryRequestCode);
                    }
                }
            }
            else if(pendingAction==2)
                launchCamera();
            else //saved
            {

                Intent mainIntent = new Intent(getApplicationContext(), DownloadGrid.class);
                startActivity(mainIntent);
            }
        }
    }
    /**
     * Returns false at the first permission not granted; an empty array counts as granted.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }
    private void openSecondScreen(int i) {
            Intent secondScreenIntent=new Intent(getApplicationContext(),SecondScreen.class);
            // SecondScreen reads this intent data as the image to load, and the 0,0 call after
            // startActivity turns off the transition animation.
            secondScreenIntent.setData(outputUri);
            startActivity(secondScreenIntent);
            overridePendingTransition(0,0);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putParcelable("outputUri",outputUri);
    }

    public void requestPermissions(String[] permissions) {
        // Every request uses code 0; the answer arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

}
