/*
 * Shows the bundled background images from the assets folder imagebackground in a ViewPager, one
 * image per page, and saves the one the user picks. onCreate lists the files, turns each into an
 * assets URI and builds one set of display options that every page shares. The pager adapter
 * inflates each page and binds its image through the ImageLoader engine, either from the memory
 * cache or through a queued load task. It also wires the page's button to store that file name and
 * close the activity. The loader must already be initialized by the application before any page is
 * built.
 */
package melvinex.lockscreen.emoji.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoaderEngine;
import com.nostra13.universalimageloader.core.ImageLoadingInfo;
import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.LoadTaskRunnable;
import com.nostra13.universalimageloader.core.ProcessAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.L;

import java.io.IOException;

import melvinex.lockscreen.emoji.R;

public class WallpaperPickerFragment extends Fragment {

    /**
     * The MY_PREFS file, also opened by the receivers; the chosen background's file name is stored
     * here under "imagebackground".
     */
    public static String prefsName = "MY_PREFS";
    int prefsMode = Context.MODE_PRIVATE;
    DisplayImageOptions displayOptions;
    /**
     * Runs parallel to imageNames: imageUrls[i] is the URI of imageNames[i], so a page position
     * indexes both.
     */
    String[] imageUrls;
    String[] imageNames = null;
    Context context;
    ProgressBar loadingBar;
    private SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AssetManager assetManager = getActivity().getAssets();
        context = getActivity();
        try {
            // list returns the entry names inside the folder, not full paths, for example sky.jpg,
            // so the folder prefix is added below.
            imageNames = assetManager.list("imagebackground");
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageUrls = new String[imageNames.length];
        for (int i = 0; i < imageNames.length; i++) {
            imageUrls[i] = "assets://imagebackground/" + imageNames[i];
        }

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // imageResForEmptyUri is shown when a URI is empty and imageResOnFail when loading fails;
        // resetViewBeforeLoading clears the view before a load that misses the memory cache.
        builder.imageResForEmptyUri = R.drawable.ic_empty_0;
        builder.imageResOnFail = R.drawable.ic_errorr;
        builder.resetViewBeforeLoading = true;
        builder.cacheOnDisk = true;
        // EXACTLY makes the decoder scale the image down to the target size computed in
        // instantiateItem. RGB_565 stores 2 bytes per pixel instead of 4, halving bitmap memory
        // but dropping alpha.
        builder.imageScaleType = ImageScaleType.EXACTLY;
        Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
        if (bitmapConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        builder.decodingOptions.inPreferredConfig = bitmapConfig;
        // considerExifParams lets the orientation stored in the file's EXIF data rotate the
        // decoded bitmap.
        builder.considerExifParams = true;
        builder.displayer = new SimpleBitmapDisplayer();
        displayOptions = builder.build();

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new fragment view gets a fresh adapter bound to this fragment, and the adapter
        // reads imageUrls, displayOptions and loadingBar from it.
        View view = layoutInflater.inflate(R.layout.fr_photo_pager, container, false);
        ((ViewPager) view.findViewById(R.id.pager)).setAdapter(new WallpaperPagerAdapter(this));
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    final class WallpaperPagerAdapter extends PagerAdapter {

        /**
         * True when assertions are off for this class, the usual case on Android, so the null
         * check in instantiateItem normally does nothing.
         */
        final boolean assertionsDisabled = !WallpaperPickerFragment.class.desiredAssertionStatus();
        private LayoutInflater inflater;
        final WallpaperPickerFragment fragment;


        WallpaperPagerAdapter(WallpaperPickerFragment fragment) {
            this.fragment = fragment;
            inflater = LayoutInflater.from(fragment.getActivity());
        }

        final class WallpaperLoadingListener extends SimpleImageLoadingListener {
            // The progress bar of this listener's own page; the fragment's field holds the
            // newest page's.
            private final ProgressBar loadingBar;

            WallpaperLoadingListener(ProgressBar loadingBar) {
                this.loadingBar = loadingBar;
            }

            @Override
            @SuppressLint("WrongConstant")
            public final void onLoadingFailed(FailReason failReason) {
                // Maps the failure type to a toast message, then hides this page's spinner
                // whatever the type.
                String message;
                switch (failReason.type) {
                    case IO_ERROR:
                        message = "Input/Output error";
                        break;

                    case DECODING_ERROR:
                        message = "Image can't be decoded";
                        break;

                    case NETWORK_DENIED:
                        message = "Downloads are denied";
                        break;

                    case OUT_OF_MEMORY:
                        message = "Out Of Memory error";
                        break;

                    case UNKNOWN:
                        message = "Unknown error";
                        break;

                    default:
                        message = null;
                        break;
                }
                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            @SuppressLint("WrongConstant")
            public final void onLoadingComplete() {
                loadingBar.setVisibility(View.GONE);
            }

        }

        @Override
        public final void destroyItem(ViewGroup container, Object object) {
            // object is the page view that instantiateItem returned, so removing it undoes the
            // addView there.
            container.removeView((View) object);
        }

        @Override
        public final int getCount() {
            // One page per listed asset; an empty folder gives a pager with no pages.
            return imageUrls.length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, final int position) {
            // The ViewPager calls this for each page it keeps around the shown one, so several
            // pages can be built at once, each with its own views and listener.
            View page = inflater.inflate(R.layout.item_pager_photo, container, false);
            if (!assertionsDisabled && page == null) {
                throw new AssertionError();
            }

            ImageView imageView = (ImageView) page.findViewById(R.id.image);
            Button button = (Button) page.findViewById(R.id.setwallpaper);
            loadingBar = (ProgressBar) page.findViewById(R.id.loading);

            ImageLoader imageLoader = ImageLoader.getInstance();
            String uri = imageUrls[position];
            DisplayImageOptions options = displayOptions;
            ImageLoadingListener loadingListener = new WallpaperLoadingListener(loadingBar);
            ImageAware imageAware = new ImageViewAware(imageView);

            // Display the image: from memory cache when possible, else through a load task
            if (imageLoader.configuration == null) {
                // The configuration comes from UILApplicationV1.onCreate; without it nothing can
                // be loaded.
                throw new IllegalStateException("ImageLoader must be init with configuration before using");
            }
            if (options == null) {
                options = imageLoader.configuration.defaultDisplayImageOptions;
            }
            // An empty URI comes only from an empty file name. The page then shows the empty-URI
            // drawable, R.drawable.ic_empty_0 here, and the spinner is hidden at once.
            if (TextUtils.isEmpty(uri)) {
                imageLoader.engine.cancelDisplayTaskFor(imageAware);
                imageAware.getWrappedView();
                if (options.imageForEmptyUri != null || options.imageResForEmptyUri != 0) {
                    Resources resources = imageLoader.configuration.resources;
                    // A resource id takes precedence over a drawable object when both are set.
                    imageAware.setImageDrawable(options.imageResForEmptyUri != 0
                            ? resources.getDrawable(options.imageResForEmptyUri) : options.imageForEmptyUri);
                } else {
                    imageAware.setImageDrawable(null);
                }
                imageAware.getWrappedView();
                loadingListener.onLoadingComplete();
            } else {
                ImageLoaderConfiguration configuration = imageLoader.configuration;
                DisplayMetrics displayMetrics = configuration.resources.getDisplayMetrics();
                int maxWidth = configuration.maxImageWidthForMemoryCache;
                // A limit of 0 or less falls back to the screen size. On a 1080x1920 screen with
                // no limits, 1080x1920 is the bound given to defineTargetSizeForView, which uses
                // the view's own size when it is known.
                int width = maxWidth <= 0 ? displayMetrics.widthPixels : maxWidth;
                int maxHeight = configuration.maxImageHeightForMemoryCache;
                int height = maxHeight <= 0 ? displayMetrics.heightPixels : maxHeight;
                ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, new ImageSize(width, height));
                String memoryCacheKey = new StringBuilder(uri).append("_").append(targetSize.width)
                        .append("x").append(targetSize.height).toString();
                // Records which key this view now expects, so a task that finishes after the view
                // has been given another image can be recognized.
                imageLoader.engine.cacheKeysForImageAwares.put(imageAware.getId(), memoryCacheKey);
                imageAware.getWrappedView();
                Bitmap bitmap = imageLoader.configuration.memoryCache.get(memoryCacheKey);
                // A recycled bitmap can't be drawn, so it counts as a miss and is loaded again.
                if (bitmap != null && !bitmap.isRecycled()) {
                    L.d("Load image from memory cache [%s]", memoryCacheKey);
                    // With post-processing, the cached bitmap still goes through a task. The task
                    // runs inline for synchronous loading, or otherwise on the executor for cached
                    // images once the executors exist.
                    if (options.shouldPostProcess()) {
                        ImageLoadingInfo loadingInfo = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey,
                                options, loadingListener, imageLoader.engine.getLockForUri(uri));
                        ProcessAndDisplayImageTask displayTask = new ProcessAndDisplayImageTask(imageLoader.engine,
                                bitmap, loadingInfo, ImageLoader.defineHandler(options));
                        if (options.isSyncLoading) {
                            displayTask.run();
                        } else {
                            ImageLoaderEngine engine = imageLoader.engine;
                            engine.initExecutorsIfNeed();
                            engine.taskExecutorForCachedImages.execute(displayTask);
                        }
                    } else {
                        // Without post-processing, the cached bitmap is shown on this thread right
                        // away and the spinner is hidden.
                        options.displayer.display(bitmap, imageAware, LoadedFrom.MEMORY_CACHE);
                        imageAware.getWrappedView();
                        loadingListener.onLoadingComplete();
                    }
                } else {
                    // Before a real load, a loading placeholder is shown if one is set; otherwise
                    // the view is cleared, because this fragment's options set
                    // resetViewBeforeLoading.
                    if (options.imageOnLoading != null || options.imageResOnLoading != 0) {
                        Resources resources = imageLoader.configuration.resources;
                        imageAware.setImageDrawable(options.imageResOnLoading != 0
                                ? resources.getDrawable(options.imageResOnLoading) : options.imageOnLoading);
                    } else if (options.resetViewBeforeLoading) {
                        imageAware.setImageDrawable(null);
                    }
                    // getLockForUri gives one lock per URI, so two pages loading the same file
                    // wait for each other instead of loading it in parallel.
                    ImageLoadingInfo loadingInfo = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey,
                            options, loadingListener, imageLoader.engine.getLockForUri(uri));
                    LoadAndDisplayImageTask loadTask = new LoadAndDisplayImageTask(imageLoader.engine, loadingInfo,
                            ImageLoader.defineHandler(options));
                    if (options.isSyncLoading) {
                        loadTask.run();
                    } else {
                        ImageLoaderEngine engine = imageLoader.engine;
                        // Loads that are not synchronous go to the engine's task distributor
                        // instead of running on the UI thread.
                        engine.taskDistributor.execute(new LoadTaskRunnable(engine, loadTask));
                    }
                }
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the page is built, so the button saves that page's
                    // file name, for example sky.jpg under "imagebackground" in MY_PREFS.
                    prefs = WallpaperPickerFragment.this.getActivity().getSharedPreferences(prefsName, prefsMode);
                    SharedPreferences.Editor wallpaper_editor = prefs.edit();
                    wallpaper_editor.putString("imagebackground", imageNames[position]);
                    wallpaper_editor.commit();

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WallpaperPickerFragment.this.getActivity());
                    SharedPreferences.Editor devicewallpaperSettings = prefs.edit();
                    // The empty string replaces any earlier "deviceimagebackground" value in the
                    // default preferences file, which is a different file from MY_PREFS.
                    devicewallpaperSettings.putString("deviceimagebackground", "");
                    devicewallpaperSettings.commit();
                    Toast.makeText(WallpaperPickerFragment.this.getActivity(),
                            WallpaperPickerFragment.this.getString(R.string.set_wallpaper),
                            Toast.LENGTH_SHORT).show();
                    // Both commits have already written synchronously when the hosting activity is
                    // finished.
                    WallpaperPickerFragment.this.getActivity().finish();
                }
            });

            container.addView(page, 0);
            return page;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Each page view serves as its own key, so the view and the key object are the same
            // instance.
            return view.equals(object);
        }
    }
}
