/*
 * Sets up the Universal Image Loader singleton once, at application start, by writing builder
 * fields directly. The settings are a lowered thread priority, LIFO task order, MD5 disk-cache
 * file names, a 50 MiB disk cache, log output and a fuzzy-key memory cache. Anything still unset
 * then gets a default executor, disk cache, LRU memory cache, downloader, decoder or display
 * options before ImageLoader.init runs. WallpaperPickerFragment reads this configuration and
 * throws IllegalStateException if it was never set.
 */
package melvinex.lockscreen.emoji.wallpaper;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.FuzzyKeyComparator;
import com.nostra13.universalimageloader.utils.L;

public class UILApplicationV1 extends MultiDexApplication {
 
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate() {
		// Assigned before super.onCreate, so getInstance returns this application from the start
		// of onCreate; before the application is created it returns null.
		INSTANCE = this;
		super.onCreate();
		Context applicationContext = getApplicationContext();
		ImageLoader imageLoader= ImageLoader.getInstance();

		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(applicationContext);
		{
			// thread priority
			if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
				L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
			}
			// NORM_PRIORITY is 5, so loader threads run at priority 3, below normal work.
			builder.threadPriority = Thread.NORM_PRIORITY - 2;
			builder.denyCacheImageMultipleSizesInMemory = true;

			// disk cache file names
			Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
			if (builder.diskCache != null) {
				L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
			}
			builder.diskCacheFileNameGenerator = fileNameGenerator;

			// disk cache size
			if (builder.diskCache != null) {
				L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
			}
			// 50 * 1024 * 1024 = 52,428,800 bytes; the L suffix makes the product a long.
			builder.diskCacheSize = 50L * 1024 * 1024; // 50 MiB

			// tasks processing order
			QueueProcessingType type = QueueProcessingType.LIFO;
			if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
				L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
			}
			// LIFO makes the most recently queued load run first instead of in submission order.
			builder.tasksProcessingType = type;
			builder.writeLogs = true;
		}

		// Fill in defaults for everything not configured above
		if (builder.taskExecutor == null) {
			// Both executors are built from the same pool size, priority and order, so the
			// priority and LIFO settings above apply to each of them.
			builder.taskExecutor = DefaultConfigurationFactory.createExecutor(builder.threadPoolSize,
					builder.threadPriority, builder.tasksProcessingType);
		} else {
			builder.customExecutor = true;
		}
		if (builder.taskExecutorForCachedImages == null) {
			builder.taskExecutorForCachedImages = DefaultConfigurationFactory.createExecutor(builder.threadPoolSize,
					builder.threadPriority, builder.tasksProcessingType);
		} else {
			builder.customExecutorForCachedImages = true;
		}
		if (builder.diskCache == null) {
			// The MD5 generator set above means this fallback is not taken on this path.
			if (builder.diskCacheFileNameGenerator == null) {
				builder.diskCacheFileNameGenerator = new HashCodeFileNameGenerator();
			}
			builder.diskCache = DefaultConfigurationFactory.createDiskCache(builder.context,
					builder.diskCacheFileNameGenerator, builder.diskCacheSize, builder.diskCacheFileCount);
		}
		if (builder.memoryCache == null) {
			Context context = builder.context;
			int memoryCacheSize = builder.memoryCacheSize;
			if (memoryCacheSize == 0) {
				// An eighth of the app's available heap
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				int memoryClass = activityManager.getMemoryClass();
				boolean largeHeap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
						&& (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
				// memoryClass is in megabytes. With a 128 MB heap and no large heap, 128 * 1048576
				// / 8 = 16,777,216 bytes, a 16 MiB LRU cache.
				memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
			}
			builder.memoryCache = new LruMemoryCache(memoryCacheSize);
		}
		if (builder.denyCacheImageMultipleSizesInMemory) {
			// FuzzyKeyComparator treats keys of one image at different sizes, such as
			// uri_1080x1920 and uri_540x960, as equal, so caching a new size of a URI replaces the
			// older one.
			builder.memoryCache = new FuzzyKeyMemoryCache(builder.memoryCache, new FuzzyKeyComparator());
		}
		if (builder.downloader == null) {
			Context context = builder.context;
			builder.downloader = new BaseImageDownloader(context);
		}
		if (builder.decoder == null) {
			boolean writeLogs = builder.writeLogs;
			builder.decoder = new BaseImageDecoder(writeLogs);
		}
		if (builder.defaultDisplayImageOptions == null) {
			builder.defaultDisplayImageOptions = new DisplayImageOptions.Builder().build();
		}
		imageLoader.init(new ImageLoaderConfiguration(builder, (byte) 0));

	}

    private static UILApplicationV1 INSTANCE;

    public static UILApplicationV1 getInstance() {
        return INSTANCE;
    }

}
