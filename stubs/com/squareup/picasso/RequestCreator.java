/*
 * Picasso's names for the same replacement image loader (d.d.a): the app calls it by both.
 */
package com.squareup.picasso;

import android.widget.ImageView;

import d.d.a.J;
import d.d.a.l;
import imageloader.ImageLoaderListener;

public class RequestCreator {

    private final J request;

    RequestCreator(J request) {
        this.request = request;
    }

    public RequestCreator b() {
        request.b();
        return this;
    }

    public RequestCreator a() {
        request.a();
        return this;
    }

    public void into(ImageView view, l listener) {
        request.a(view, listener);
    }

    public void into(ImageView view, ImageLoaderListener listener) {
        request.a(view, listener);
    }
}
