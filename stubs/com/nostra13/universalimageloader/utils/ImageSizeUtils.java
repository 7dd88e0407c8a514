/* Replacement for Universal Image Loader's size helpers (written from its callers). */
package com.nostra13.universalimageloader.utils;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSizeUtils {

    private ImageSizeUtils() {
    }

    /** The view's size; a side the view does not know yet takes the maximum's. */
    public static ImageSize defineTargetSizeForView(ImageAware imageAware, ImageSize maxSize) {
        int width = imageAware.getWidth();
        int height = imageAware.getHeight();
        return new ImageSize(width > 0 ? width : maxSize.width, height > 0 ? height : maxSize.height);
    }

    /** The largest power of two that keeps both decoded sides at or above the target's. */
    public static int computeImageSampleSize(int srcWidth, int srcHeight, ImageSize targetSize) {
        int sample = 1;
        while (srcWidth / (sample * 2) >= targetSize.width && srcHeight / (sample * 2) >= targetSize.height) {
            sample *= 2;
        }
        return sample;
    }
}
