/*
 * Replacement for the image loader library that the app was built with, which is shipped only
 * in obfuscated form (these names): reads a file or downloads a URL off the main thread and shows
 * it in an ImageView.
 */
package d.d.a;

/**
 * Told when a load starts (a) and when its image is shown (onSuccess).
 */
public interface l {

    void onSuccess();

    void a();
}
