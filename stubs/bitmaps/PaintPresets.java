// Stands in for Glide's TransformationUtils under the short name the app uses (bitmaps.PaintPresets); hands on to glide.
package bitmaps;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public final class PaintPresets {
    private PaintPresets() {
    }

    /** Scales the bitmap to fit the given size, keeping its aspect ratio. */
    public static Bitmap resize(BitmapPool pool, Bitmap bitmap, int width, int height) {
        return TransformationUtils.fitCenter(pool, bitmap, width, height);
    }
}
