/*
 * Builds a send intent for the image the editor saved last, with the app's store link as text and
 * the file's Uri as the stream. It then starts that intent through a chooser so the user picks the
 * target app.
 */
package com.selnedex.photopixel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * ShareClickListener() class of MainActivity
 * Shares the image that was just saved.
 */
class ShareClickListener implements View.OnClickListener {

    private final MainActivity activity;

    /**
     * Constructor for ShareClickListener() class
     *
     * @param mainActivity
     */
    ShareClickListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // savedPath is read when the button is clicked, not when the listener is built, so the Uri
        // always names the most recently saved file.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + activity.savedPath));
        activity.startActivity(Intent.createChooser(shareIntent, "Share Image by..."));
    }
}
