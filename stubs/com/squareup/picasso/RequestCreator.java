/*
 * Replacement for the image loader library that the app was built with, which can't be had here
 * in the form the app calls: reads a file or downloads a URL off the main thread and shows it in
 * an ImageView.
 */
package com.squareup.picasso;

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
public class RequestCreator {

    private final Picasso loader;
    private final String address;
    private int placeholderId;

    RequestCreator(Picasso loader, String address) {
        this.loader = loader;
        this.address = address;
    }

    /** A request option whose meaning the callers do not show; the image loads as it is. */
    public RequestCreator b() {
        return this;
    }

    /** A request option whose meaning the callers do not show; the image loads as it is. */
    public RequestCreator a() {
        return this;
    }

    /** The drawable shown until the image is loaded. */
    public RequestCreator placeholder(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    /**
     * Reads and decodes the image on the loader's threads, then shows it on the main thread,
     * unless a newer request has been made for the same view by then. A failed load shows
     * nothing more and is not told.
     */
    public void into(final ImageView view, final ImageLoaderListener listener) {
        // Picasso throws when into is called off the main thread; this stub never checks.
        listener.onStart();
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
                    listener.onSuccess();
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
