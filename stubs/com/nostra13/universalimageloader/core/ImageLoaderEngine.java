/*
 * Replacement for Universal Image Loader's engine (written from its callers): which cache key each
 * view waits for, one lock per URI, the task distributor and the two task executors.
 */
package com.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds only the shared state and the executor refresh of Universal Image Loader's engine: unlike
 * the library's class, it has no submit, pause, resume or stop methods, so no task is queued,
 * paused or shut down through it.
 */
public class ImageLoaderEngine {

    public final ImageLoaderConfiguration configuration;
    public volatile Executor taskExecutor;
    public volatile Executor taskExecutorForCachedImages;
    public final Executor taskDistributor = DefaultConfigurationFactory.createTaskDistributor();
    public final Map<Integer, String> cacheKeysForImageAwares = Collections.synchronizedMap(new HashMap<Integer, String>());
    private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<String, ReentrantLock>();

    ImageLoaderEngine(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
        taskExecutor = configuration.taskExecutor;
        taskExecutorForCachedImages = configuration.taskExecutorForCachedImages;
    }

    /** The cache key the view waits for, or null. */
    public String getLoadingUriForView(ImageAware imageAware) {
        return cacheKeysForImageAwares.get(imageAware.getId());
    }

    public void cancelDisplayTaskFor(ImageAware imageAware) {
        cacheKeysForImageAwares.remove(imageAware.getId());
    }

    public ReentrantLock getLockForUri(String uri) {
        synchronized (uriLocks) {
            ReentrantLock lock = uriLocks.get(uri);
            if (lock == null) {
                lock = new ReentrantLock();
                uriLocks.put(uri, lock);
            }
            return lock;
        }
    }

    /** Replaces a default executor that was shut down. */
    public synchronized void initExecutorsIfNeed() {
        if (!configuration.customExecutor && isShutdown(taskExecutor)) {
            taskExecutor = DefaultConfigurationFactory.createExecutor(configuration.threadPoolSize,
                    configuration.threadPriority, configuration.tasksProcessingType);
        }
        if (!configuration.customExecutorForCachedImages && isShutdown(taskExecutorForCachedImages)) {
            taskExecutorForCachedImages = DefaultConfigurationFactory.createExecutor(configuration.threadPoolSize,
                    configuration.threadPriority, configuration.tasksProcessingType);
        }
    }

    private static boolean isShutdown(Executor executor) {
        return executor instanceof ExecutorService && ((ExecutorService) executor).isShutdown();
    }
}
