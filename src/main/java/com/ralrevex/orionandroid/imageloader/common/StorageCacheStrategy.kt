package com.ralrevex.orionandroid.imageloader.common

import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Disk cache choices: SOURCE keeps the downloaded data, AUTOMATIC lets Glide choose.
 */
enum class StorageCacheStrategy(val diskCacheStrategy: DiskCacheStrategy) {
    SOURCE(DiskCacheStrategy.DATA),
    AUTOMATIC(DiskCacheStrategy.AUTOMATIC)
}
