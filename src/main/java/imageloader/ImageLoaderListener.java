package imageloader;

/**
 * Told when an image starts loading into a view and when it is shown there.
 */
public interface ImageLoaderListener {

    /**
     * onStart comes before the load begins; onSuccess comes once the image is in its view.
     */
    void onStart();

    void onSuccess();
}
