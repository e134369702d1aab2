/*
 * Glide bitmap transformation that tints an image with one color. It draws the source into a
 * bitmap of the same size and config, taken from Glide's bitmap pool when one is available. The
 * PorterDuff SRC_ATOP filter keeps each source pixel's alpha and paints the color over it, so
 * transparent areas stay transparent. The disk cache key carries the color.
 */
package com.ralrevex.horizon.common.image.loader.impl.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.ColorInt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class ColorTransformation implements Transformation<Bitmap> {
    private final BitmapPool bitmapPool;
    /**
     * Not final because it is assigned after the delegating constructor call.
     */
    private int color;

    public ColorTransformation(Context context, @ColorInt int color) {
        // Takes the pool from the Glide singleton for this context, so result bitmaps are shared
        // with Glide's recycling.
        this(Glide.get(context).getBitmapPool());
        this.color = color;
    }

    private ColorTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @SuppressWarnings("PMD.NPathComplexity")
    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // getConfig() can return null for some bitmaps; ARGB_8888 is used in that case so the pool
        // lookup and createBitmap get a valid config.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        // The pool returns null when it holds no bitmap of this size and config, and a new bitmap
        // is allocated instead.
        Bitmap result = bitmapPool.get(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // SRC_ATOP with an opaque red turns every opaque pixel red and leaves fully transparent
        // pixels transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        // A recycled source is not drawn, and the result is returned without drawing.
        if (!source.isRecycled()) {
            canvas.drawBitmap(source, 0, 0, paint);
        }
        // Wrapping with the pool lets Glide return the bitmap to the pool when the resource is
        // released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(java.security.MessageDigest messageDigest) {
        // The id includes the color, so cache entries keyed by it are separated by
        // color.
        messageDigest.update(("ColorTransformation" + color).getBytes());
    }
}
