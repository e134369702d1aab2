package com.ralrevex.horizon.common.image.loader;

import com.ralrevex.horizon.common.image.loader.impl.glide.GlideLoader;

/** Hands out the process-wide image loader (Glide). */
public final class ImageLoaderFactory {
    private ImageLoaderFactory() {
    }

    public static IImageLoader getDefault() {
        return GlideLoader.getInstance();
    }
}
