/*
 * Offers the image at the activity's savedPath to WhatsApp through an attach-data chooser titled
 * Set As, and shows a not-installed toast when the install check fails or building or launching
 * the intent throws.
 */
package com.selnedex.photopixel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

/**
 * WhatsAppShareListener() class of MainActivity
 * Listens when user clicks on the ShareToWhatsapp button.
 */
class WhatsAppShareListener implements View.OnClickListener {

    private final MainActivity activity;

    /**
     * Constructor for WhatsAppShareListener() class
     *
     * @param mainActivity
     */
    WhatsAppShareListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isWhatsAppInstalled()) {
            try {
                String path = activity.savedPath;
                final Intent intent = new Intent(
                        Intent.ACTION_ATTACH_DATA);
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                // The extension is the text after the last dot, so /x/pic.png gives png and then
                // image/png; with no dot, lastIndexOf returns -1 and the whole path is looked up.
                String mimeType = myMime.getMimeTypeFromExtension(path.substring(path.lastIndexOf(".") + 1));

                intent.setDataAndType(Uri.parse("file:///" + activity.savedPath), mimeType);
                intent.putExtra("mimeType", mimeType);
                intent.setPackage("com.whatsapp");
                // The read grant lets the receiving app open the file URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent,
                        "Set As"));

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), "Whatsapp is not installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Whatsapp is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
