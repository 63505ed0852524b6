/*
 * Finds the app's launcher activity through the package manager, runs it through its whole
 * start-up lifecycle and lets the main looper drain. It then renders the window's decor view into
 * an ARGB bitmap and saves that bitmap as a lossless PNG.
 */
package com.selnedex.photopixel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric hosts the app here. Opens the launcher activity as the launcher icon
 * would, draws its window and writes it to target/screen.png. Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Runs tasks still posted to the main thread, such as stub ad failures, before the window
        // is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + screen.getSimpleName() + ": its screen is drawn in target/screen.png");
    }
}
