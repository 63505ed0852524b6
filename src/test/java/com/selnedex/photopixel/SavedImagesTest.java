/*
 * Each test saves three 40×40 solid red PNGs into the album with AppTestBase helpers. It then
 * checks DownloadGrid and DownloadImageActivity against the list in AdManager.getInstance().items,
 * which all of them share. The grid is expected to hold that list as the album listing reversed.
 * The pager is opened at the position given in the INDEX extra.
 */
package com.selnedex.photopixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The saved-images grid and the pager behind it. */
public class SavedImagesTest extends AppTestBase {

    /** Three saved images, in the album's listing order. */
    List<String> saveThree() throws Exception {
        // Writes pixel_effect_0.png to pixel_effect_2.png.
        for (int i = 0; i < 3; i++) {
            png(new File(album(), "pixel_effect_" + i + ".png"), solid(40, 40, Color.RED));
        }
        List<String> paths = new ArrayList<>();
        // Paths keep listFiles order, which need not be by name, and the grid test compares
        // against this same order.
        for (File file : album().listFiles()) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    @Test
    public void gridShowsTheAlbumReversedAndACellOpensItsImage() throws Exception {
        List<String> paths = saveThree();
        DownloadGrid grid = Robolectric.buildActivity(DownloadGrid.class).setup().get();
        // With a listing of a, b, c, the shared list must read c, b, a.
        Collections.reverse(paths);
        assertEquals(paths, AdManager.getInstance().items);
        assertEquals(View.GONE, grid.emptyView.getVisibility());
        // Position 2 is the last entry of the reversed list, the first file listed.
        View cell = grid.adapter.getView(2, null, grid.gridView);
        // The image is decoded off the main thread, so the test runs the looper until the cell's
        // progress bar is hidden.
        idleUntil(() -> cell.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertNotNull(((ImageView) cell.findViewById(R.id.image)).getDrawable());
        cell.performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(DownloadImageActivity.class.getName(), open.getComponent().getClassName());
        // The clicked cell's position is passed on as INDEX.
        assertEquals(2, open.getIntExtra("INDEX", -1));
    }

    @Test
    public void anEmptyAlbumShowsNoDataUntilMessageOneBringsImages() throws Exception {
        DownloadGrid grid = Robolectric.buildActivity(DownloadGrid.class).setup().get();
        assertEquals(View.VISIBLE, grid.emptyView.getVisibility());
        assertEquals(View.GONE, grid.gridView.getVisibility());
        assertNull(grid.adapter);
        // Images are added straight to the shared list, and message 1 to the grid's static handler
        // is expected to bring them into view.
        AdManager.getInstance().items.addAll(saveThree());
        DownloadGrid.uiHandler.sendEmptyMessage(1);
        idleUntil(() -> grid.gridView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.emptyView.getVisibility());
        assertEquals(3, grid.gridView.getAdapter().getCount());
    }

    @Test
    public void pagerOpensAtTheIndexAndActsOnTheCurrentImage() throws Exception {
        List<String> items = AdManager.getInstance().items;
        items.addAll(saveThree());
        DownloadImageActivity pager = Robolectric.buildActivity(DownloadImageActivity.class,
                new Intent().putExtra("INDEX", 1)).setup().get();
        assertEquals(1, pager.pager.getCurrentItem());
        // From index 1, next goes to 2, and two presses of previous go back to 0.
        pager.nextButton.performClick();
        assertEquals(2, pager.currentIndex);
        pager.previousButton.performClick();
        pager.previousButton.performClick();
        assertEquals(0, pager.currentIndex);
        pager.shareButton.performClick();
        // Share starts a chooser, and the SEND intent travels inside it as EXTRA_INTENT.
        Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file:///" + items.get(0)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        pager.whatsappButton.performClick();
        // No WhatsApp package is installed under Robolectric, so only the toast is expected.
        assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast());
        pager.onBackPressed();
        assertTrue(pager.isFinishing());
    }
}
