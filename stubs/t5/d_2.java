// Stands in for Glide's BitmapPool under its obfuscated name (t5.d_2); hands on to the pool it wraps.
package t5;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class d_2 {
    public final BitmapPool pool;

    public d_2(BitmapPool pool) {
        this.pool = pool;
    }

    /** A bitmap of this size and config, from the pool when it holds one (BitmapPool.get). */
    public Bitmap S(int width, int height, Bitmap.Config config) {
        return pool.get(width, height, config);
    }
}
