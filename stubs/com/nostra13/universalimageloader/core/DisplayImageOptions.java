/*
 * Replacement for Universal Image Loader's display options (written from its callers): what to
 * show while loading, for an empty URI and on failure, how to decode, cache and display.
 */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public final class DisplayImageOptions {

    /** Changes a bitmap after it is cached and before it is shown. */
    public interface BitmapProcessor {
        Bitmap process(Bitmap bitmap);
    }

    public final int imageResOnLoading;
    public final int imageResForEmptyUri;
    public final int imageResOnFail;
    public final Drawable imageOnLoading;
    public final Drawable imageForEmptyUri;
    public final boolean resetViewBeforeLoading;
    public final boolean cacheOnDisk;
    public final ImageScaleType imageScaleType;
    public final BitmapFactory.Options decodingOptions;
    public final boolean considerExifParams;
    public final BitmapProcessor postProcessor;
    public final SimpleBitmapDisplayer displayer;
    public final boolean isSyncLoading;

    private DisplayImageOptions(Builder builder) {
        imageResOnLoading = builder.imageResOnLoading;
        imageResForEmptyUri = builder.imageResForEmptyUri;
        imageResOnFail = builder.imageResOnFail;
        imageOnLoading = builder.imageOnLoading;
        imageForEmptyUri = builder.imageForEmptyUri;
        resetViewBeforeLoading = builder.resetViewBeforeLoading;
        cacheOnDisk = builder.cacheOnDisk;
        imageScaleType = builder.imageScaleType;
        decodingOptions = builder.decodingOptions;
        considerExifParams = builder.considerExifParams;
        postProcessor = builder.postProcessor;
        displayer = builder.displayer;
        isSyncLoading = builder.isSyncLoading;
    }

    public boolean shouldPostProcess() {
        return postProcessor != null;
    }

    /**
     * Unlike the library's Builder, which keeps these values private behind chained setters such
     * as cacheOnDisk(boolean), these are public fields that the caller sets directly.
     */
    public static class Builder {
        public int imageResOnLoading;
        public int imageResForEmptyUri;
        public int imageResOnFail;
        public Drawable imageOnLoading;
        public Drawable imageForEmptyUri;
        public boolean resetViewBeforeLoading;
        public boolean cacheOnDisk;
        public ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        public final BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        public boolean considerExifParams;
        public BitmapProcessor postProcessor;
        public SimpleBitmapDisplayer displayer = new SimpleBitmapDisplayer();
        public boolean isSyncLoading;

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
