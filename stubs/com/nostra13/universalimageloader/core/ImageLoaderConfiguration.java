/*
 * Replacement for Universal Image Loader's configuration (written from its callers): the Builder's
 * fields are set by the caller, which also fills the parts left null; the rest keep their defaults.
 */
package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.content.res.Resources;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.concurrent.Executor;

public final class ImageLoaderConfiguration {

    public final Context context;
    public final Resources resources;
    public final int maxImageWidthForMemoryCache;
    public final int maxImageHeightForMemoryCache;
    public final Executor taskExecutor;
    public final Executor taskExecutorForCachedImages;
    public final boolean customExecutor;
    public final boolean customExecutorForCachedImages;
    public final int threadPoolSize;
    public final int threadPriority;
    public final QueueProcessingType tasksProcessingType;
    public final MemoryCache memoryCache;
    public final DiskCache diskCache;
    public final BaseImageDownloader downloader;
    public final BaseImageDecoder decoder;
    public final DisplayImageOptions defaultDisplayImageOptions;
    public final boolean writeLogs;

    /**
     * Unlike the library's Builder.build, which fills null parts with defaults and wraps the
     * memory cache in FuzzyKeyMemoryCache when multiple sizes are denied, this copies each field
     * as it stands. It ignores denyCacheImageMultipleSizesInMemory, memoryCacheSize,
     * diskCacheSize, diskCacheFileCount and diskCacheFileNameGenerator.
     */
    public ImageLoaderConfiguration(Builder builder, byte unused) {
        context = builder.context;
        resources = builder.context.getResources();
        maxImageWidthForMemoryCache = builder.maxImageWidthForMemoryCache;
        maxImageHeightForMemoryCache = builder.maxImageHeightForMemoryCache;
        taskExecutor = builder.taskExecutor;
        taskExecutorForCachedImages = builder.taskExecutorForCachedImages;
        customExecutor = builder.customExecutor;
        customExecutorForCachedImages = builder.customExecutorForCachedImages;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        tasksProcessingType = builder.tasksProcessingType;
        memoryCache = builder.memoryCache;
        diskCache = builder.diskCache;
        downloader = builder.downloader;
        decoder = builder.decoder;
        defaultDisplayImageOptions = builder.defaultDisplayImageOptions;
        writeLogs = builder.writeLogs;
    }

    public static class Builder {
        public final Context context;
        public int maxImageWidthForMemoryCache;
        public int maxImageHeightForMemoryCache;
        public Executor taskExecutor;
        public Executor taskExecutorForCachedImages;
        public boolean customExecutor;
        public boolean customExecutorForCachedImages;
        public int threadPoolSize = 3;
        public int threadPriority = Thread.NORM_PRIORITY - 2;
        public QueueProcessingType tasksProcessingType = QueueProcessingType.FIFO;
        public boolean denyCacheImageMultipleSizesInMemory;
        public MemoryCache memoryCache;
        public int memoryCacheSize;
        public DiskCache diskCache;
        public long diskCacheSize;
        public int diskCacheFileCount;
        public FileNameGenerator diskCacheFileNameGenerator;
        public BaseImageDownloader downloader;
        public BaseImageDecoder decoder;
        public DisplayImageOptions defaultDisplayImageOptions;
        public boolean writeLogs;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
