/* Replacement for Universal Image Loader's image size (written from its callers). */
package com.nostra13.universalimageloader.core.assist;

public class ImageSize {

    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
