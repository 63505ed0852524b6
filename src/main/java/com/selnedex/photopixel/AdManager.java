package com.selnedex.photopixel;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * AdManager Class to display ads and
 * also decide which ad should load.
 */
public class AdManager {
    public int baseWidth = 720;
    public int baseHeight = 1280;
    public Bitmap bitmap;
    public ArrayList<String> items = new ArrayList<>();
    /**
     * The counter and position fields are only initialised in this class; no method here reads
     * them.
     */
    public int counter = 67, position = 0;
    public final String appName = "Photo Pixel Effect";
    InterstitialAd interstitialAd = null;
    /**
     * This is a lazily created singleton with no synchronisation; it is meant to be reached from
     * the main thread only.
     */
    public static AdManager instance = null;
    public int countdownSeconds = 15;
    String assetPath = "";
    /**
     * This is cleared by startAdTimer and set again by AdCooldownTimer, so at most one full-screen
     * ad is shown per 15-second window.
     */
    boolean adsEnabled = true;
    CountDownTimer adTimer = null;

    /**
     * Constructor of the class
     */
    public AdManager() {


    }

    /**
     * Gives instance of the AdManager class
     *
     * @return
     */
    public static AdManager getInstance() {

        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Scales height for different screen size
     *
     * @param originalHeight
     * @return
     */
    public int scaleHeight(int originalHeight) {

        // Scales against a 1280-pixel reference height; with baseHeight 1920, a height of 100
        // becomes 150. Integer division truncates the result.
        return (baseHeight * originalHeight) / 1280;
    }

    /**
     * Shows the loaded interstitial on a random half of the calls,
     * loading a new one when none is ready
     *
     * @param context
     */
    public void showInterstitial(Context context) {

        // A value of 0 or 1 means roughly half of the calls show nothing at all.
        int showFlag = new Random().nextInt(2);
        if (showFlag == 1) {
            try {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // The cooldown starts only when an ad is actually shown, not when a load is
                    // only requested.
                    startAdTimer();

                } else {
                    loadInterstitial(context);
                }
            } catch (Exception e) {
                // Any exception thrown by show() discards the ad and requests a fresh one.
                loadInterstitial(context);
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a full page ad from Startapp network
     *
     * @param context
     */
    public void showStartAppAd(Context context) {
        try {
            StartAppAd.showAd(context);
            startAdTimer();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a new Interstitial
     *
     * @param context
     */
    public void loadInterstitial(Context context) {
        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_id));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // The listener is attached after loadAd, and it reloads the ad on close so that the
            // cycle continues.
            interstitialAd.setAdListener(new InterstitialAdListener(this, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables ads and restarts the timer that enables them again
     */
    public void startAdTimer() {

        try {
            if (adTimer != null) {
                // Cancelling the old timer keeps an earlier countdown from re-enabling ads before
                // this new 15-second window ends.
                adTimer.cancel();
                adTimer = null;
            }
        } catch (Exception e) {
        }
        adsEnabled = false;
        adTimer = new AdCooldownTimer(this, 15000L, 1000L).start();

    }

    /**
     * Performs scale operations for different screen width
     *
     * @param originalWidth
     * @return
     */
    public int scaleWidth(int originalWidth) {

        // Scales against a 720-pixel reference width; with baseWidth 1080, a width of 100 becomes
        // 150.
        return (baseWidth * originalWidth) / 720;
    }

    /**
     * Reads the asset at assetPath as UTF-8 text
     *
     * @param context
     * @return
     */
    public String readAssetText(Context context) {
        try {
            InputStream is = context.getAssets().open(assetPath);

            // Reads in one pass using available() as the size. On any IOException the method
            // returns an empty string.
            int size = is.available();
            byte[] bytes = new byte[size];
            is.read(bytes);
            is.close();
            return new String(bytes, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Method helps in displaying ad for users when required
     *
     * @param context
     * @param doOverride
     */
    public void showAdIfDue(Context context, boolean doOverride) {
        // When doOverride is set, only the interstitial is tried, and that still shows on only
        // half of the calls. Otherwise the interstitial and StartApp are chosen by chance.
        if (adsEnabled) {
            if (doOverride) {
                showInterstitial(context);

            } else if (new Random().nextInt(2) == 1) {
                showInterstitial(context);
            } else {
                showStartAppAd(context);
            }
        }
    }

    /**
     * Showing Banner from startapp network
     *
     * @param context
     * @param layout
     */
    public void showStartAppBanner(Context context, FrameLayout layout) {

        // Removes the failed AdMob view so the StartApp banner replaces it instead of stacking
        // beneath it.
        layout.removeAllViews();
        Banner banner = new Banner(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        layout.addView(banner, params);
    }

    /**
     * Checking for internet connectivity
     *
     * @param context
     * @return
     */
    public boolean isNetworkConnected(Context context) {

        // Counts only mobile or Wi-Fi networks in the CONNECTED state; any other network type
        // reports false.
        if (context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
                || (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);

    }

    /**
     * Banner ad Loading method
     *
     * @param context
     * @param layout
     */
    public void loadBannerAd(Context context, FrameLayout layout) {

        final String id = context.getResources().getString(R.string.banner_id);
        AdView banner = new AdView(context);
        banner.setAdUnitId(id);
        banner.setAdSize(AdSize.SMART_BANNER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layout.addView(banner, params);
        AdRequest request = new AdRequest.Builder().build();
        banner.loadAd(request);
        // The listener is set after loadAd; a failure falls back to showAdIfDue's sibling,
        // showStartAppBanner, on the same layout.
        banner.setAdListener(new BannerAdListener(this, context, layout));
    }
}
