/*
 * Replacement for Universal Image Loader's default configuration parts (written from its callers):
 * task executors, the task distributor and the disk cache in the app's cache folder.
 */
package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class DefaultConfigurationFactory {

    private DefaultConfigurationFactory() {
    }

    /** threadPoolSize threads of the given priority; queued tasks run oldest (FIFO) or newest (LIFO) first. */
    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType type) {
        BlockingQueue<Runnable> queue = type == QueueProcessingType.LIFO
                ? new LinkedBlockingDeque<Runnable>() {
                    @Override
                    public boolean offer(Runnable runnable) {
                        return offerFirst(runnable);
                    }
                }
                : new LinkedBlockingQueue<Runnable>();
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, queue,
                threadFactory(threadPriority, "uil-pool-"));
    }

    static ExecutorService createTaskDistributor() {
        return Executors.newCachedThreadPool(threadFactory(Thread.NORM_PRIORITY, "uil-distributor-"));
    }

    public static DiskCache createDiskCache(Context context, FileNameGenerator fileNameGenerator,
                                            long diskCacheSize, int diskCacheFileCount) {
        return new DiskCache(new File(context.getCacheDir(), "uil-images"), fileNameGenerator,
                diskCacheSize, diskCacheFileCount);
    }

    private static ThreadFactory threadFactory(final int priority, final String prefix) {
        final AtomicInteger number = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, prefix + number.incrementAndGet());
                // Threads here are daemon threads, unlike the library's thread factory, which
                // makes its pool threads non-daemon.
                thread.setDaemon(true);
                thread.setPriority(priority);
                return thread;
            }
        };
    }
}
