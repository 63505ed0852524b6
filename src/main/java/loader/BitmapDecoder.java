package loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files no larger than they need to be.
 */
public class BitmapDecoder {

    /**
     * Decodes the file at path, halving its size until it fits within bounds {maxWidth,
     * maxHeight}. Returns null when the file is not an image.
     */
    public Bitmap decodeBitmap(Context context, int[] bounds, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubling keeps the sample size a power of two. For example, 1000x600 within 300x300
        // stops at 4 and gives 250x150.
        while (options.outWidth / sampleSize > bounds[0] || options.outHeight / sampleSize > bounds[1]) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
