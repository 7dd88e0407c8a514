package unnamed;

import android.graphics.BitmapFactory;

/**
 * Picks the BitmapFactory sample size for a decode toward a requested size.
 */
public final class InSampleSizeCalculator {

    /**
     * The largest power of two that keeps both decoded sides at or above reqW x reqH; 1 when the
     * image is no larger than that. options must hold the bounds of a decode with
     * inJustDecodeBounds.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqW, int reqH) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        while (width / 2 >= reqW && height / 2 >= reqH && width > 1 && height > 1) {
            width /= 2;
            height /= 2;
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
