/*
 * Picasso's names for the same replacement image loader (d.d.a): the app calls it by both.
 */
package com.squareup.picasso;

import android.content.Context;

import java.io.File;

import d.d.a.C;

public class Picasso {

    private final C loader;

    private Picasso(C loader) {
        this.loader = loader;
    }

    public static Picasso with(Context context) {
        return new Picasso(C.a(context));
    }

    public RequestCreator load(File file) {
        return new RequestCreator(loader.a(file));
    }
}
