package com.selnedex.photopixel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The home screen: its start, its six buttons, the promo and the exit dialog. */
public class HomeScreenTest extends AppTestBase {

    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * 0 is PackageManager.PERMISSION_GRANTED, and the -1 used below is PERMISSION_DENIED.
     */
    static final int[] GRANTED = {0, 0};

    MainScreen screen;

    void start() {
        screen = Robolectric.buildActivity(MainScreen.class).setup().get();
    }

    Intent click(int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    String promoText() {
        // This is the promo's title view, whose text stays at the default until a fetched promo
        // replaces it.
        return ((TextView) screen.findViewById(R.id.valentine_gif_text)).getText().toString();
    }

    @Test
    public void startSizesTheScreenFromTheDisplayAndShowsTheDefaultPromo() {
        start();
        DisplayMetrics metrics = new DisplayMetrics();
        screen.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AdManager config = AdManager.getInstance();
        assertEquals(metrics.widthPixels, config.baseWidth);
        // The bottom bar's height is display height * 400 / 1280 in integer arithmetic, so a
        // 1920-pixel display gives 600.
        assertEquals(metrics.heightPixels * 400 / 1280, screen.findViewById(R.id.bottom_linear).getLayoutParams().height);
        assertEquals("Photo Sketch Mask", promoText());
        // Starting the home screen already begins loading an interstitial.
        assertNotNull(config.interstitialAd);
    }

    @Test
    public void galleryAsksForStorageAndThePickOpensTheCrop() {
        // Gallery checks that external storage is mounted, so the state is set before the click.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start();
        screen.findViewById(R.id.gallery_btn).performClick();
        assertArrayEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        grantStorage();
        // The shadow grant comes first so the permission state agrees with the GRANTED results
        // passed in.
        screen.onRequestPermissionsResult(0, STORAGE, GRANTED);
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/jpeg", pick.intent.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returning the picked Uri as the pick's result makes the screen open the crop with that
        // Uri as its data.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(SecondScreen.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getData());
    }

    @Test
    public void galleryOpensNothingWhenStorageIsDeniedOrNotMounted() {
        start();
        screen.findViewById(R.id.gallery_btn).performClick();
        assertArrayEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        shadowOf(screen).getNextStartedActivityForResult(); // the permission request itself
        // Denying only the first permission is enough to open nothing.
        screen.onRequestPermissionsResult(0, STORAGE, new int[]{-1, 0});
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        grantStorage();
        // With storage granted but unmounted, the mount check alone must stop the pick.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        screen.findViewById(R.id.gallery_btn).performClick();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void cameraWritesIntoANewMediaStoreRowThatTheCropOpens() {
        grantStorage();
        ActivityController<MainScreen> controller = Robolectric.buildActivity(MainScreen.class).setup();
        screen = controller.get();
        screen.findViewById(R.id.camera_btn).performClick();
        IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a new row under the external images table, not a file path, so the camera
        // writes straight into the MediaStore.
        assertTrue(output.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // The system recreates the home screen while the camera is in front.
        screen = controller.recreate().get();
        // The result carries null data, so the recreated screen must have kept the output Uri
        // across recreation to open the crop with it.
        screen.onActivityResult(100, Activity.RESULT_OK, null);
        assertEquals(output, shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void savedAsksForStorageAndTheGrantResumesIt() {
        start();
        screen.findViewById(R.id.saved_btn).performClick();
        assertArrayEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        grantStorage();
        // The grant resumes the pending saved action. After that, a second click opens the grid
        // directly without a new request.
        screen.onRequestPermissionsResult(0, STORAGE, GRANTED);
        assertEquals(DownloadGrid.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DownloadGrid.class.getName(), click(R.id.saved_btn).getComponent().getClassName());
    }

    @Test
    public void rateMoreAndPromoOpenTheStore() {
        start();
        assertEquals("market://details?id=com.selnedex.photopixel", click(R.id.rate_btn).getDataString());
        assertEquals("market://search?q=pub:Example Studio", click(R.id.more_btn).getDataString());
        assertEquals("market://details?id=com.selnedex.photosketchmask", click(R.id.valentine_gif).getDataString());
    }

    @Test
    public void storeLinksFallBackToTheWebWithoutAMarketApp() throws Exception {
        // checkActivities makes startActivity throw ActivityNotFoundException when no registered
        // activity matches, which triggers the web fallback.
        shadowOf(app).checkActivities(true);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        start();
        assertEquals("http://play.google.com/store/apps/details?id=com.selnedex.photopixel", click(R.id.rate_btn).getDataString());
        // The more link falls back to https with the space encoded as %20, while the rate link
        // falls back to http.
        assertEquals("https://play.google.com/store/search?q=pub:Example%20Studio", click(R.id.more_btn).getDataString());
        screen.onBackPressed();
        // The exit dialog's rate button falls back the same way.
        assertEquals("http://play.google.com/store/apps/details?id=com.selnedex.photopixel",
                click(ShadowDialog.getLatestDialog(), R.id.rate).getDataString());
    }

    Intent click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        start();
        Intent chooser = click(R.id.share_btn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text ends with a newline followed by the store link, after whatever message comes
        // first.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://play.google.com/store/apps/details?id=com.selnedex.photopixel"));
    }

    @Test
    public void backShowsTheExitDialogWhereLaterStaysAndExitLeaves() {
        start();
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The rate button animates while the dialog is shown and loses its animation when later
        // dismisses the dialog.
        assertNotNull(dialog.findViewById(R.id.rate).getAnimation());
        assertEquals("market://details?id=com.selnedex.photopixel", click(dialog, R.id.rate).getDataString());
        dialog.findViewById(R.id.later).performClick();
        assertFalse(dialog.isShowing());
        assertNull(dialog.findViewById(R.id.rate).getAnimation());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        // A second back press shows the same dialog object again instead of building a new one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exit).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void promoStaysAtItsDefaultWhenTheFetchFails() throws Exception {
        start();
        CountDownLatch fetched = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this task runs only after the
        // queued fetch has finished, and the latch waits for it.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
        // Idling runs the fetch's main-thread completion before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // A failed fetch leaves assetPath, the promo text and promoPackage at their defaults.
        assertEquals("array1.json", AdManager.getInstance().assetPath);
        assertEquals("Photo Sketch Mask", promoText());
        assertEquals("com.selnedex.photosketchmask", screen.promoPackage);
    }
}
