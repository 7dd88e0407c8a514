/* Replacement for Universal Image Loader's loading listener (written from its callers). */
package com.nostra13.universalimageloader.core.listener;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingListener {

    void onLoadingFailed(FailReason failReason);

    void onLoadingComplete();
}
