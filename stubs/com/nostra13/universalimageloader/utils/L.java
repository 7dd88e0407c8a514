/*
 * Replacement for Universal Image Loader's logger (written from its callers): android.util.Log
 * under one tag; debug lines only while writeLogs is on.
 */
package com.nostra13.universalimageloader.utils;

import android.util.Log;

public final class L {

    private static final String TAG = "ImageLoader";
    public static volatile boolean writeLogs;

    private L() {
    }

    public static void d(String message, Object... args) {
        if (writeLogs) {
            Log.d(TAG, String.format(message, args));
        }
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
