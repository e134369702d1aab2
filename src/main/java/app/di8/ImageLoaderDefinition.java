package app.di8;

import app.bitmap.cache.BitmapCache;

import image.cache.BitmapLruCache;
import kotlin.jvm.functions.Function2;

/**
 * Builds the BitmapCache single: the in-memory LRU bitmap cache.
 */
public final class ImageLoaderDefinition extends rf0.Lambda implements Function2 {
    public static final ImageLoaderDefinition INSTANCE = new ImageLoaderDefinition();

    public ImageLoaderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new BitmapLruCache();
    }
}
