/*
 * Robolectric tests for the image loading library as the app uses it, run against the first
 * wallpaper asset. They cover decoding with each scale type, the byte-bounded LRU and fuzzy-key
 * memory caches, the order of the executor's queue, and a synchronous load through the engine that
 * must fill both caches and report each failure type. The load helper runs LoadAndDisplayImageTask
 * directly with sync loading, so results can be checked right after run returns.
 */
package com.nostra13.universalimageloader.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.FailReason.FailType;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.FuzzyKeyComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private static final String WALLPAPER = "assets://imagebackground/" + wallpaperName();

    private static String wallpaperName() {
        try {
            return RuntimeEnvironment.getApplication().getAssets().list("imagebackground")[0];
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Bitmap decode(ImageScaleType scaleType, int targetWidth, int targetHeight) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType = scaleType;
        builder.decodingOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        return new BaseImageDecoder(false).decode(WALLPAPER, new BaseImageDownloader(context),
                new ImageSize(targetWidth, targetHeight), builder.build());
    }

    @Test
    public void decodesSampledToTheTargetSize() throws IOException {
        // The wallpapers are 90x160.
        Bitmap sampled = decode(ImageScaleType.IN_SAMPLE_POWER_OF_2, 40, 40);
        // Halving 90x160 once gives 45x80, still at least 40 on both sides; a second halving would
        // bring the width to 22, so the result stops at one halving.
        assertEquals(45, sampled.getWidth());
        assertEquals(80, sampled.getHeight());
        assertEquals(Bitmap.Config.RGB_565, sampled.getConfig());
        // At 50x50 one halving would bring the width to 45, below 50, so no sampling happens and
        // the full 90 stays.
        assertEquals(90, decode(ImageScaleType.IN_SAMPLE_POWER_OF_2, 50, 50).getWidth());
        // NONE leaves the size alone whatever the target is.
        assertEquals(90, decode(ImageScaleType.NONE, 40, 40).getWidth());
        Bitmap exact = decode(ImageScaleType.EXACTLY, 40, 40);
        // EXACTLY scales 90x160 by 40/160 = 0.25, which gives height 40 and width 22.5, hence the
        // tolerance of 1 around 23.
        assertEquals(40, exact.getHeight());
        assertEquals(23, exact.getWidth(), 1);
        // A target larger than the image does not scale it up, so the height stays 160.
        assertEquals(160, decode(ImageScaleType.EXACTLY, 500, 500).getHeight());
    }

    @Test
    public void memoryCacheEvictsByBytesAndKeepsOneSizePerUri() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Room for exactly two 10x10 ARGB_8888 bitmaps of 400 bytes each, so a third put must
        // evict one.
        MemoryCache lru = new LruMemoryCache(2 * bitmap.getRowBytes() * bitmap.getHeight());
        lru.put("a_10x10", bitmap);
        lru.put("b_10x10", bitmap);
        // Reading a makes it the most recently used, so b is the eldest when c arrives.
        lru.get("a_10x10");
        lru.put("c_10x10", bitmap);
        assertNull(lru.get("b_10x10"));
        assertNotNull(lru.get("a_10x10"));

        // 1 << 20 bytes is far more than three 400-byte bitmaps, so size never causes an eviction
        // here.
        MemoryCache fuzzy = new FuzzyKeyMemoryCache(new LruMemoryCache(1 << 20), new FuzzyKeyComparator());
        fuzzy.put("assets://x_10x10", bitmap);
        fuzzy.put("assets://y_10x10", bitmap);
        fuzzy.put("assets://x_20x30", bitmap);
        // The expected keys show that x_20x30 replaced x_10x10 instead of adding a second size for
        // x, and that y keeps its place ahead of the newer entry.
        assertEquals(Arrays.asList("assets://y_10x10", "assets://x_20x30"), new ArrayList<String>(fuzzy.keys()));
    }

    @Test
    public void executorRunsQueuedTasksInItsOrderAndPriority() throws InterruptedException {
        for (QueueProcessingType type : QueueProcessingType.values()) {
            // A single worker at minimum priority, so the first task occupies it and the other
            // three wait in the queue.
            Executor executor = DefaultConfigurationFactory.createExecutor(1, Thread.MIN_PRIORITY, type);
            final CountDownLatch release = new CountDownLatch(1);
            final CountDownLatch done = new CountDownLatch(4);
            final List<Integer> order = new ArrayList<Integer>();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    order.add(Thread.currentThread().getPriority());
                    try {
                        // Holds the only worker until all three later tasks are queued, so their
                        // order depends only on the queue type.
                        release.await();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                    done.countDown();
                }
            });
            for (int i = 1; i <= 3; i++) {
                final int n = i;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        order.add(n);
                        done.countDown();
                    }
                });
            }
            release.countDown();
            done.await(5, TimeUnit.SECONDS);
            // The first entry is the worker's priority. Then LIFO takes the newest task first,
            // giving 3, 2, 1, and FIFO keeps 1, 2, 3.
            assertEquals(type == QueueProcessingType.LIFO ? Arrays.asList(Thread.MIN_PRIORITY, 3, 2, 1)
                    : Arrays.asList(Thread.MIN_PRIORITY, 1, 2, 3), order);
        }
    }

    /** Loads the URI synchronously; the failure type, or null when the image was shown. */
    private static FailType load(ImageLoaderConfiguration configuration, String uri) {
        ImageLoader.getInstance().init(configuration);
        ImageLoaderEngine engine = ImageLoader.getInstance().engine;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // imageResOnFail means a failed load still sets a drawable, which is why the view is
        // asserted non-null after every load.
        builder.isSyncLoading = true;
        builder.cacheOnDisk = true;
        builder.imageResOnFail = android.R.drawable.ic_delete;
        ImageViewAware aware = new ImageViewAware(new ImageView(configuration.context));
        // The uri plus 100x100 target is the same key the memory cache is checked with in the test
        // below.
        String key = uri + "_100x100";
        engine.cacheKeysForImageAwares.put(aware.getId(), key);
        // A one-element array lets the anonymous listener write the failure back; it stays null
        // when the load succeeds.
        final FailType[] failure = new FailType[1];
        ImageLoadingInfo info = new ImageLoadingInfo(uri, aware, new ImageSize(100, 100), key, builder.build(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(FailReason failReason) {
                        failure[0] = failReason.type;
                    }
                }, engine.getLockForUri(uri));
        new LoadAndDisplayImageTask(engine, info, ImageLoader.defineHandler(info.options)).run();
        assertNotNull(((ImageView) aware.getWrappedView()).getDrawable());
        return failure[0];
    }

    @Test
    public void loadsThroughTheCachesAndReportsEachFaultType() {
        ImageLoaderConfiguration configuration = ImageLoader.getInstance().configuration;
        assertNull(load(configuration, WALLPAPER));
        // After a successful load the disk cache holds the file under the bare URI and the memory
        // cache holds the bitmap under the URI plus size.
        assertNotNull(configuration.diskCache.get(WALLPAPER));
        assertNotNull(configuration.memoryCache.get(WALLPAPER + "_100x100"));
        assertEquals(FailType.UNKNOWN, load(configuration, "content://nothing/here"));

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(configuration.context);
        // New memory and disk caches, so the wallpaper cached above is in neither and the decoder
        // has to run.
        builder.memoryCache = new LruMemoryCache(1 << 20);
        builder.diskCache = new DiskCache(new File(configuration.context.getCacheDir(), "other"), new HashCodeFileNameGenerator(), 0, 0);
        builder.downloader = configuration.downloader;
        builder.decoder = new BaseImageDecoder(false) {
            @Override
            public Bitmap decode(String uri, BaseImageDownloader downloader, ImageSize size, DisplayImageOptions options) {
                // Every decode throws OutOfMemoryError, which the task has to report as
                // OUT_OF_MEMORY.
                throw new OutOfMemoryError();
            }
        };
        assertEquals(FailType.OUT_OF_MEMORY, load(new ImageLoaderConfiguration(builder, (byte) 0), WALLPAPER));
    }
}
