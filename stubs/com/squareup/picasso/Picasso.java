/*
 * Replacement for the image loader library that the app was built with, which can't be had here
 * in the form the app calls: reads a file or downloads a URL off the main thread and shows it in
 * an ImageView.
 */
package com.squareup.picasso;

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
public class Picasso {

    private static Picasso instance;

    final ExecutorService executor = Executors.newFixedThreadPool(2);
    /** The newest request for each view (main thread only); an older one no longer shows. */
    final Map<ImageView, RequestCreator> targets = new WeakHashMap<>();

    public static Picasso with(Context context) {
        if (instance == null) {
            instance = new Picasso();
        }
        return instance;
    }

    public RequestCreator load(File file) {
        return new RequestCreator(this, file.getPath());
    }

    public RequestCreator load(String url) {
        return new RequestCreator(this, url);
    }
}
