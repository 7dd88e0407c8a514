/*
 * Replacement for Universal Image Loader's downloader (written from its callers): opens
 * "assets://" URIs from the app's assets and "file://" URIs (the disk cache's) from disk.
 */
package com.nostra13.universalimageloader.core.download;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BaseImageDownloader {

    private static final String ASSETS = "assets://";
    private static final String FILE = "file://";

    private final Context context;

    public BaseImageDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public InputStream getStream(String imageUri) throws IOException {
        if (imageUri.startsWith(ASSETS)) {
            return new BufferedInputStream(context.getAssets().open(imageUri.substring(ASSETS.length())));
        }
        if (imageUri.startsWith(FILE)) {
            return new BufferedInputStream(new FileInputStream(imageUri.substring(FILE.length())));
        }
        throw new UnsupportedOperationException("Unsupported URI scheme: " + imageUri);
    }
}
