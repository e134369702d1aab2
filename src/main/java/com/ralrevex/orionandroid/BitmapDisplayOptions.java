package com.ralrevex.orionandroid;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** The app's image loader display options: cached in memory and on disk; the empty-placeholder set also clears the view before loading (guess). */
public final class BitmapDisplayOptions {
    public static final DisplayImageOptions DEFAULT_BITMAP_DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static final DisplayImageOptions IMAGE_OPTIONS_EMPTY_PH = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).build();

    private BitmapDisplayOptions() {
    }
}
