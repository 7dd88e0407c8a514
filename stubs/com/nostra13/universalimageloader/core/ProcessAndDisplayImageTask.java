/*
 * Replacement for Universal Image Loader's post-process task (written from its callers): runs the
 * options' post-processor on a memory-cached bitmap, then shows it.
 */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public final class ProcessAndDisplayImageTask implements Runnable {

    private final ImageLoaderEngine engine;
    private final Bitmap bitmap;
    private final ImageLoadingInfo info;
    private final Handler handler;

    public ProcessAndDisplayImageTask(ImageLoaderEngine engine, Bitmap bitmap, ImageLoadingInfo info, Handler handler) {
        this.engine = engine;
        this.bitmap = bitmap;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap processed = info.options.postProcessor.process(bitmap);
        LoadAndDisplayImageTask.runTask(handler,
                LoadAndDisplayImageTask.displayTask(engine, processed, info, LoadedFrom.MEMORY_CACHE));
    }
}
