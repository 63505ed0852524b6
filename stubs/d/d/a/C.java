/*
 * Replacement for the image loader library that the app was built with, which is shipped only
 * in obfuscated form (these names): reads a file or downloads a URL off the main thread and shows
 * it in an ImageView.
 */
package d.d.a;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The loader: makes requests and runs them.
 */
public class C {

    private static C instance;

    final ExecutorService executor = Executors.newFixedThreadPool(2);
    /** The newest request for each view (main thread only); an older one no longer shows. */
    final Map<ImageView, J> targets = new WeakHashMap<>();

    public static C a(Context context) {
        if (instance == null) {
            instance = new C();
        }
        return instance;
    }

    public J a(File file) {
        return new J(this, file.getPath());
    }

    public J a(String url) {
        return new J(this, url);
    }
}
