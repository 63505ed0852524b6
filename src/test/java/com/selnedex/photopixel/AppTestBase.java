/*
 * Shared setup for the app's Robolectric tests. Each test gets the runtime Application and a
 * cleared AdManager singleton, so state such as the ad cooldown or a handed-on bitmap can't carry
 * over from an earlier test. Helpers grant the storage permissions, create the app's picture
 * folder, and make solid-colour bitmaps and PNG files. idleUntil polls the main looper for results
 * that background threads post.
 */
package com.selnedex.photopixel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the app's tests share: a fresh AdManager, test images and waiting for background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    Application app;

    @Before
    public void freshApp() {
        app = RuntimeEnvironment.getApplication();
        // Without this, the singleton from an earlier test would keep its fields in this one.
        AdManager.instance = null;
    }

    void grantStorage() {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The folder the editor saves into and the saved grid reads. */
    static File album() {
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Pixel Effect");
        // mkdirs returns false when the folder already exists, and the result is ignored either
        // way.
        album.mkdirs();
        return album;
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File png(File file, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds, while background threads do their part. */
    static void idleUntil(BooleanSupplier condition) {
        // At most 1000 rounds with about 10 ms of sleep each, so a condition that never holds
        // fails after roughly ten seconds plus idle time.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives background threads real time to post their results before the next
            // idle.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }
}
