/*
 * Replacement for Universal Image Loader's load task (written from its callers): under the URI's
 * lock takes the image from the memory cache, else the disk cache, else the downloader (kept on
 * disk when the options say so), decodes it and caches it in memory; then shows it on the
 * handler's thread (the caller's without one) and reports to the listener. A failure shows
 * imageResOnFail and reports its type.
 */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.FailReason.FailType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class LoadAndDisplayImageTask implements Runnable {

    private final ImageLoaderEngine engine;
    private final ImageLoaderConfiguration configuration;
    public final ImageLoadingInfo info;
    private final Handler handler;

    public LoadAndDisplayImageTask(ImageLoaderEngine engine, ImageLoadingInfo info, Handler handler) {
        this.engine = engine;
        this.configuration = engine.configuration;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        LoadedFrom loadedFrom = LoadedFrom.MEMORY_CACHE;
        info.loadFromUriLock.lock();
        try {
            if (!isActual(engine, info)) {
                return;
            }
            bitmap = configuration.memoryCache.get(info.memoryCacheKey);
            if (bitmap == null || bitmap.isRecycled()) {
                File cached = configuration.diskCache.get(info.uri);
                loadedFrom = cached != null ? LoadedFrom.DISC_CACHE : LoadedFrom.NETWORK;
                bitmap = load(cached);
                if (bitmap == null) {
                    return;
                }
                configuration.memoryCache.put(info.memoryCacheKey, bitmap);
            }
        } finally {
            info.loadFromUriLock.unlock();
        }
        if (info.options.shouldPostProcess()) {
            bitmap = info.options.postProcessor.process(bitmap);
        }
        runTask(handler, displayTask(engine, bitmap, info, loadedFrom));
    }

    /** Decodes from the disk cache or the source; null once the failure is reported. */
    private Bitmap load(File cached) {
        DisplayImageOptions options = info.options;
        try {
            String source = info.uri;
            if (cached == null && options.cacheOnDisk) {
                InputStream in = configuration.downloader.getStream(info.uri);
                try {
                    configuration.diskCache.save(info.uri, in);
                } finally {
                    in.close();
                }
                cached = configuration.diskCache.get(info.uri);
            }
            if (cached != null) {
                source = "file://" + cached.getAbsolutePath();
            }
            L.d("Load image [%s] from %s", info.memoryCacheKey, source);
            Bitmap bitmap = configuration.decoder.decode(source, configuration.downloader, info.targetSize, options);
            if (bitmap == null) {
                fail(FailType.DECODING_ERROR, null);
            }
            return bitmap;
        } catch (IOException e) {
            fail(FailType.IO_ERROR, e);
        } catch (OutOfMemoryError e) {
            fail(FailType.OUT_OF_MEMORY, e);
        } catch (Throwable e) {
            fail(FailType.UNKNOWN, e);
        }
        return null;
    }

    private void fail(final FailType type, final Throwable cause) {
        if (cause != null) {
            L.e(cause);
        }
        runTask(handler, new Runnable() {
            @Override
            public void run() {
                if (!isActual(engine, info)) {
                    return;
                }
                if (info.options.imageResOnFail != 0) {
                    info.imageAware.setImageDrawable(configuration.resources.getDrawable(info.options.imageResOnFail));
                }
                engine.cancelDisplayTaskFor(info.imageAware);
                info.listener.onLoadingFailed(new FailReason(type, cause));
            }
        });
    }

    /** True while the view still waits for this request's image. */
    private static boolean isActual(ImageLoaderEngine engine, ImageLoadingInfo info) {
        return !info.imageAware.isCollected() && info.memoryCacheKey.equals(engine.getLoadingUriForView(info.imageAware));
    }

    /** Shows the bitmap unless the view went on to another request, then reports completion. */
    public static Runnable displayTask(final ImageLoaderEngine engine, final Bitmap bitmap,
                                       final ImageLoadingInfo info, final LoadedFrom loadedFrom) {
        return new Runnable() {
            @Override
            public void run() {
                if (!isActual(engine, info)) {
                    return;
                }
                info.options.displayer.display(bitmap, info.imageAware, loadedFrom);
                engine.cancelDisplayTaskFor(info.imageAware);
                info.listener.onLoadingComplete();
            }
        };
    }

    public static void runTask(Handler handler, Runnable task) {
        if (handler == null) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
