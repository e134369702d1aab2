package com.ralrevex.orionandroid.imageloader.data

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy

/**
 * Disk and memory cache choice of one request.
 */
class ImageCache {

    var strategy: StorageCacheStrategy = StorageCacheStrategy.AUTOMATIC
    var skipMemoryCache: Boolean = false

    val diskCacheStrategy: DiskCacheStrategy
        get() = strategy.diskCacheStrategy
}
