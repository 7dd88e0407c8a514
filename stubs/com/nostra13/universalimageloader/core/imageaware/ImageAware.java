/* Replacement for Universal Image Loader's image target (written from its callers). */
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ImageAware {

    int getWidth();

    int getHeight();

    View getWrappedView();

    /** True once the view is gone, so nothing is to be shown. */
    boolean isCollected();

    int getId();

    boolean setImageDrawable(Drawable drawable);

    boolean setImageBitmap(Bitmap bitmap);
}
