/*
 * Replacement for Universal Image Loader's entry point (written from its callers): the one
 * instance holds the configuration and the engine that its callers drive.
 */
package com.nostra13.universalimageloader.core;

import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.utils.L;

public class ImageLoader {

    private static volatile ImageLoader instance;

    public volatile ImageLoaderConfiguration configuration;
    public volatile ImageLoaderEngine engine;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /** Sets the configuration; a later call (a new Application) replaces it and its engine. */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
        }
        L.writeLogs = configuration.writeLogs;
        this.engine = new ImageLoaderEngine(configuration);
        this.configuration = configuration;
    }

    /** Where results are shown: the caller's thread for synchronous loading, else the main thread. */
    public static Handler defineHandler(DisplayImageOptions options) {
        return options.isSyncLoading ? null : new Handler(Looper.getMainLooper());
    }
}
