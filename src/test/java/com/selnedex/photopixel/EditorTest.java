/*
 * Tests MainActivity, the frame editor. start opens it on a 200x200 red photo placed in the
 * AdManager singleton, as the crop screen leaves it. Frames come in four thumbnail rows, one per
 * side. The tests check which row a tab shows, that only one frame is marked at a time, and that
 * each side's mask keeps the photo on its own side and makes the far side transparent. Saving
 * writes a PNG to the album, broadcasts a media scan, and opens a dialog that can share, rate,
 * close or leave.
 */
package com.selnedex.photopixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The frame editor: tabs and frames, background, saving and the save dialog. */
public class EditorTest extends AppTestBase {

    MainActivity editor;

    /** Opens the editor on a red photo, as the crop screen hands it on. */
    void start() {
        AdManager.getInstance().bitmap = solid(200, 200, Color.RED);
        editor = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Saves with the second frame (it keeps the left 55 %) and gives the saved file's pixels. */
    Bitmap save() {
        // Clicking any frame also reveals the save button, which stays hidden until a frame is
        // picked.
        editor.leftThumbs[1].performClick();
        editor.saveButton.performClick();
        // The save click sets savedPath after writing the file, so the file can be decoded here.
        return BitmapFactory.decodeFile(editor.savedPath);
    }

    Intent chosen(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // The started activity is a chooser, and the intent the user would pick through is its
        // EXTRA_INTENT extra.
        return shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void tabsShowTheirRowAndOneFrameIsMarkedAtATime() {
        start();
        assertEquals(View.GONE, editor.saveButton.getVisibility());
        // The top row already holds its 18 children at start, before its tab is opened.
        assertEquals(18, editor.topLayout.getChildCount());
        editor.topButton.performClick();
        assertEquals(View.VISIBLE, editor.topScroll.getVisibility());
        assertEquals(View.GONE, editor.leftScroll.getVisibility());
        editor.topThumbs[3].performClick();
        assertEquals(View.VISIBLE, editor.saveButton.getVisibility());
        assertNotNull(editor.topSelectedMarks[3].getBackground());
        // Picking a frame in another row clears the earlier row's mark, so selection is single
        // across all four rows.
        editor.leftThumbs[5].performClick();
        assertNull(editor.topSelectedMarks[3].getBackground());
        assertNotNull(editor.leftSelectedMarks[5].getBackground());
    }

    @Test
    public void eachSideMasksThePhotoWithTheLeftMaskTurnedToThatSide() {
        start();
        ImageView[][] sides = {editor.leftThumbs, editor.topThumbs, editor.rightThumbs, editor.bottomThumbs};
        // The same three offsets serve every side. Left keeps (near, middle) and cuts (far,
        // middle), top swaps the coordinates, and right and bottom mirror left and top, matching
        // one mask rotated to each side.
        int near = 20, far = 690, middle = 355;
        int[][] kept = {{near, middle}, {middle, near}, {far, middle}, {middle, far}};
        int[][] cut = {{far, middle}, {middle, far}, {near, middle}, {middle, near}};
        for (int side = 0; side < 4; side++) {
            sides[side][1].performClick();
            Bitmap preview = ((BitmapDrawable) editor.selectedImage.getDrawable()).getBitmap();
            assertEquals("side " + side, Color.RED, preview.getPixel(kept[side][0], kept[side][1]));
            // Only alpha is compared at the cut point, since a cut pixel is transparent whatever
            // its colour channels hold.
            assertEquals("side " + side, 0, Color.alpha(preview.getPixel(cut[side][0], cut[side][1])));
        }
    }

    @Test
    public void colourfulBackgroundTakesThePickersColour() {
        start();
        // The change button stays disabled until the colourful background is chosen.
        assertFalse(editor.changeButton.isEnabled());
        editor.colorfulText.performClick();
        assertTrue(editor.changeButton.isEnabled());
        editor.changeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker only has a size after layout, so the test waits for a non-zero width before
        // touching it.
        idleUntil(() -> dialog.findViewById(R.id.picker).getWidth() > 0);
        View wheel = dialog.findViewById(R.id.picker), bar = dialog.findViewById(R.id.svbar);
        // The assertion expects a touch at the bottom centre of the wheel to give hue 90 at full
        // saturation and value. The touch three quarters along the bar then halves the value.
        touch(wheel, wheel.getWidth() / 2f, wheel.getHeight());
        assertEquals(Color.HSVToColor(new float[]{90, 1, 1}), background());
        touch(bar, bar.getWidth() * 0.75f, 1);
        assertEquals(Color.HSVToColor(new float[]{90, 1, 0.5f}), background());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        editor.transText.performClick();
        // Choosing transparent resets the background and disables the change button again.
        assertEquals(Color.TRANSPARENT, background());
        assertFalse(editor.changeButton.isEnabled());
    }

    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the wheel and bar must react to the down event alone.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    int background() {
        return ((ColorDrawable) editor.photoFrame.getBackground()).getColor();
    }

    @Test
    public void saveWritesTheMaskedPngScansItAndShowsIt() throws Exception {
        start();
        Bitmap saved = save();
        File file = new File(editor.savedPath);
        assertEquals(album().getPath(), file.getParent());
        // The file name must be pixel_effect_, eight digits, an underscore, six digits and .png.
        assertTrue(file.getName(), file.getName().matches("pixel_effect_\\d{8}_\\d{6}\\.png"));
        assertEquals(Color.RED, saved.getPixel(20, 355));
        assertEquals(0, Color.alpha(saved.getPixel(690, 355)));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The scan is taken to be the last broadcast, so it must follow any other broadcast the
        // save sends.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog loads the saved image in the background, and the hidden progress bar signals
        // that loading is done.
        idleUntil(() -> editor.dialogProgress.getVisibility() == View.GONE);
        assertEquals(saved.getWidth(), ((BitmapDrawable) editor.dialogImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void colourfulSaveFillsWhatTheFrameCutsAwayWithTheBackground() {
        start();
        editor.colorfulText.performClick();
        Bitmap saved = save();
        assertEquals(Color.RED, saved.getPixel(20, 355));
        // With the colourful background, the cut side is filled with the background colour, white
        // before any pick, instead of being transparent.
        assertEquals(Color.WHITE, saved.getPixel(690, 355));
    }

    @Test
    public void saveDialogSharesTheImageRatesClosesAndGoesHome() {
        start();
        save();
        ShadowDialog.getLatestDialog().findViewById(R.id.whatsapp).performClick();
        // While the messaging app's package is not installed, this button only shows a toast.
        assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        // Once the package exists, the button starts a chooser around an ACTION_ATTACH_DATA intent
        // aimed at that package.
        Intent attach = chosen(R.id.whatsapp);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("com.whatsapp", attach.getPackage());
        assertEquals("image/png", attach.getType());
        Intent send = chosen(R.id.share);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is the Uri that ShareClickListener builds from savedPath.
        assertEquals(Uri.parse("file:///" + editor.savedPath), send.getParcelableExtra(Intent.EXTRA_STREAM));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.selnedex.photopixel", shadowOf(editor).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        // Pressing save again shows the same dialog object again instead of building a new one.
        editor.saveButton.performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.home).performClick();
        // Home finishes the editor, unlike close, which only hides the dialog.
        assertTrue(editor.isFinishing());
    }
}
