package bitmap;

import android.graphics.Bitmap;

import engine.FilterRule;
import pool.BitmapPool;

/** A bitmap held for a pool: Glide's BitmapResource under the app's resource type. */
public final class BitmapResource extends com.bumptech.glide.load.resource.bitmap.BitmapResource implements FilterRule<Bitmap> {
    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        super(bitmap, bitmapPool);
    }

    /** Null for a null bitmap, as Glide's obtain answers. */
    public static BitmapResource obtain(Bitmap bitmap, BitmapPool bitmapPool) {
        return bitmap == null ? null : new BitmapResource(bitmap, bitmapPool);
    }
}
