/* Replacement for Universal Image Loader's empty loading listener (written from its callers). */
package com.nostra13.universalimageloader.core.listener;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class SimpleImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingFailed(FailReason failReason) {
    }

    @Override
    public void onLoadingComplete() {
    }
}
