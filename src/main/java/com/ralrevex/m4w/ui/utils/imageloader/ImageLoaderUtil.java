/*
 * Configures Universal Image Loader once, then loads images into ImageViews with shared options.
 * init must run before displayImage or cancelDisplayTask, and get returns null until then.
 * displayImage routes the library's callbacks through ListenerAdapter to the app's
 * ImageLoadingListener.
 */
package com.ralrevex.m4w.ui.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public final class ImageLoaderUtil {
    private static volatile ImageLoaderUtil instance;

    private final static BitmapDisplayer displayer = new BitmapDisplayerImpl();

    /**
     * Shared by the global configuration and every displayImage call: the view is reset before
     * loading, loading waits 150 ms, images are cached in memory and on disk, and true is passed
     * to the downloader as an extra.
     */
    private final static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .delayBeforeLoading(150)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .extraForDownloader(true)
            .displayer(displayer)
            .build();

    private ImageLoaderUtil(final Context context) {
        // The disk cache limit is 50 * 1024 * 1024 = 52,428,800 bytes; the weak memory cache lets
        // the garbage collector reclaim bitmaps.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(displayOptions)
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(50 * 1024 * 1024)
                .build();

        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; the context passed to
     * later calls is ignored.
     */
    public static ImageLoaderUtil init(final Context context) {
        if (instance == null) {
            synchronized (ImageLoaderUtil.class) {
                if (instance == null) {
                    instance = new ImageLoaderUtil(context);
                }
            }
        }
        return instance;
    }

    public static ImageLoaderUtil get() {
        return instance;
    }

    public final void displayImage(
            final String imageUri,
            final ImageView imageView,
            final ImageLoadingListener imageLoadingListener) {
        // The null arguments pass no target size and no progress listener.
        ImageLoader.getInstance().displayImage(
                imageUri,
                new ImageViewAware(imageView),
                displayOptions,
                null,
                new ListenerAdapter(this, imageLoadingListener),
                null
        );
    }

    public final void cancelDisplayTask(final ImageView imageView) {
        ImageLoader.getInstance().cancelDisplayTask(imageView);
    }
}
