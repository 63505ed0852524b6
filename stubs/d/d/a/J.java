/*
 * Replacement for the image loader library that the app was built with, which is shipped only
 * in obfuscated form (these names): reads a file or downloads a URL off the main thread and shows
 * it in an ImageView.
 */
package d.d.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import imageloader.ImageLoaderListener;

/**
 * One image to load, from a file path or a URL.
 */
public class J {

    private final C loader;
    private final String address;
    private int placeholderId;

    J(C loader, String address) {
        this.loader = loader;
        this.address = address;
    }

    /** A request option whose meaning the callers do not show; the image loads as it is. */
    public J b() {
        return this;
    }

    /** A request option whose meaning the callers do not show; the image loads as it is. */
    public J a() {
        return this;
    }

    /** The drawable shown until the image is loaded. */
    public J a(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public void a(ImageView view, final ImageLoaderListener listener) {
        load(view, listener::onStart, listener::onSuccess);
    }

    public void a(ImageView view, final l listener) {
        load(view, listener::a, listener::onSuccess);
    }

    /**
     * Reads and decodes the image on the loader's threads, then shows it on the main thread,
     * unless a newer request has been made for the same view by then. A failed load shows
     * nothing more and is not told.
     */
    private void load(final ImageView view, Runnable onStart, final Runnable onSuccess) {
        onStart.run();
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        loader.targets.put(view, this);
        final Handler main = new Handler(Looper.getMainLooper());
        loader.executor.execute(() -> {
            final Bitmap bitmap = decode();
            main.post(() -> {
                if (bitmap != null && loader.targets.get(view) == this) {
                    loader.targets.remove(view);
                    view.setImageBitmap(bitmap);
                    onSuccess.run();
                }
            });
        });
    }

    private Bitmap decode() {
        try (InputStream in = address.startsWith("/") ? new FileInputStream(address) : new URL(address).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
