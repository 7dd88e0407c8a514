/*
 * Replacement for Universal Image Loader's task distribution step (written from its callers): a
 * load whose image is already on disk goes to the executor for cached images, any other to the
 * main task executor.
 */
package com.nostra13.universalimageloader.core;

import java.io.File;

public final class LoadTaskRunnable implements Runnable {

    private final ImageLoaderEngine engine;
    private final LoadAndDisplayImageTask task;

    public LoadTaskRunnable(ImageLoaderEngine engine, LoadAndDisplayImageTask task) {
        this.engine = engine;
        this.task = task;
    }

    @Override
    public void run() {
        File cached = engine.configuration.diskCache.get(task.info.uri);
        engine.initExecutorsIfNeed();
        (cached != null ? engine.taskExecutorForCachedImages : engine.taskExecutor).execute(task);
    }
}
