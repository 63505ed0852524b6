package com.selnedex.photopixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.solbetix.CropImageView;

import java.io.File;

import loader.BitmapDecoder;
import loader.ImagePathResolver;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The crop screen and how it finds and decodes the picked image. */
public class CropTest extends AppTestBase {

    /** Answers every query with one row whose DATA column names a file, as the MediaStore does. */
    public static class ImagesProvider extends ContentProvider {
        /**
         * The field is static so the test can set the file path before Robolectric creates the
         * provider instance.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The Uri, projection and selection are ignored, and the single row is always present,
            // so moveToFirst succeeds.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    SecondScreen open(Uri uri) {
        // The Uri is passed as the intent's data, where the crop screen looks for its image. setup
        // drives the activity through create, start and resume.
        return Robolectric.buildActivity(SecondScreen.class, new Intent().setData(uri)).setup().get();
    }

    @Test
    public void cropShowsTheContentImageAndOkHandsOnItsCentreSquare() throws Exception {
        Bitmap photo = solid(300, 100, Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        // The 300x100 photo is red with a green band from x 100 to 200, which is exactly its
        // centred 100x100 square.
        new Canvas(photo).drawRect(100, 0, 200, 100, green);
        ImagesProvider.path = png(File.createTempFile("photo", ".png"), photo).getPath();
        Robolectric.setupContentProvider(ImagesProvider.class, "test.images");
        SecondScreen crop = open(Uri.parse("content://test.images/images/1"));
        CropImageView view = crop.findViewById(R.id.image);
        // The image is loaded off the main thread, so the test waits until the view has a
        // drawable.
        idleUntil(() -> view.getDrawable() != null);
        assertEquals(View.GONE, crop.findViewById(R.id.progressBar1).getVisibility());
        crop.findViewById(R.id.ok).performClick();
        // OK passes the cropped bitmap on through the AdManager singleton's bitmap field.
        Bitmap square = AdManager.getInstance().bitmap;
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        // Green at both the left and right ends of the middle row shows the square came from the
        // centre, not from either end of the photo.
        assertEquals(Color.GREEN, square.getPixel(0, 50));
        assertEquals(Color.GREEN, square.getPixel(99, 50));
        assertEquals(MainActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cancelAndBackLeaveTheCrop() throws Exception {
        Uri photo = Uri.fromFile(png(File.createTempFile("photo", ".png"), solid(10, 10, Color.RED)));
        SecondScreen crop = open(photo);
        crop.findViewById(R.id.cancel).performClick();
        assertTrue(crop.isFinishing());
        crop = open(photo);
        // A new screen is opened because the first one is already finishing.
        crop.onBackPressed();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void pathsComeFromFileUrisAndNotFromOtherSchemes() {
        // The path comes back decoded, space included.
        assertEquals("/sdcard/My Photos/a.jpg", ImagePathResolver.getPath(app, Uri.fromFile(new File("/sdcard/My Photos/a.jpg"))));
        assertNull(ImagePathResolver.getPath(app, Uri.parse("http://example.com/a.jpg")));
    }

    @Test
    public void decodingHalvesALargeImageUntilItFitsAndLeavesASmallOne() throws Exception {
        BitmapDecoder decoder = new BitmapDecoder();
        File large = png(File.createTempFile("large", ".png"), solid(1000, 600, Color.BLUE));
        Bitmap bitmap = decoder.decodeBitmap(app, new int[]{300, 300}, large.getPath());
        // Fitting 1000x600 into 300x300: sample 2 gives 500x300, and 500 is still over 300, so
        // sample 4 gives 250x150.
        assertEquals(250, bitmap.getWidth());
        assertEquals(150, bitmap.getHeight());
        bitmap = decoder.decodeBitmap(app, new int[]{1000, 600}, large.getPath());
        // Bounds equal to the image size fail both > checks at once, so the sample size stays 1.
        assertEquals(1000, bitmap.getWidth());
    }
}
