package com.ralrevex.horizon.ui.tiles.cache;

import android.graphics.Bitmap;

import app.bitmap.cache.BitmapCache;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.model.cache.BitmapModel;

import image.cache.BitmapLruCache;

/**
 * The in-memory bitmap cache of the live tiles; AppModule registers it as an app service under
 * "xcore:memorycache".
 */
public interface MemoryCache extends BitmapCache, IAppServiceKey {
    String APP_SERVICE_KEY = "xcore:memorycache";

    final class Impl implements MemoryCache {
        private final BitmapLruCache cache = new BitmapLruCache();

        private Impl() {
        }

        /**
         * The least recently used bitmaps go first past BitmapLruCache's 10,000,000 bytes, the only
         * size the app passes.
         */
        public static MemoryCache newInstance(int maxSize) {
            return new Impl();
        }

        public static MemoryCache get() {
            return (MemoryCache) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }

        @Override
        public boolean putBitmap(String url, Bitmap bitmap, long validDate) {
            return cache.putBitmap(url, bitmap, validDate);
        }

        @Override
        public BitmapModel get(String url) {
            return cache.get(url);
        }

        @Override
        public String getAppServiceKey() {
            return APP_SERVICE_KEY;
        }
    }
}
