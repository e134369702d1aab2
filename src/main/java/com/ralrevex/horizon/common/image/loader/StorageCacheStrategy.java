/*
 * Loader-neutral disk cache choices, which GlideLoader maps onto Glide's DiskCacheStrategy values.
 */
package com.ralrevex.horizon.common.image.loader;

public enum StorageCacheStrategy {
    NONE, SOURCE, RESULT, ALL;
}
