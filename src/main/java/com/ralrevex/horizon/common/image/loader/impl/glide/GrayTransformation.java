/*
 * Glide bitmap transformation that makes a grayscale copy of the image at the same size and
 * config. The copy comes from the bitmap pool when one is available. The source is drawn through a
 * color matrix with saturation 0, which keeps alpha. The disk cache key is a constant, so every
 * instance adds the same bytes to it.
 */
package com.ralrevex.horizon.common.image.loader.impl.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class GrayTransformation implements Transformation<Bitmap> {
    private final BitmapPool bitmapPool;

    public GrayTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    private GrayTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @SuppressWarnings("PMD.NPathComplexity")
    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // getConfig() can return null for some bitmaps; ARGB_8888 is used then so the pool lookup
        // and allocation have a valid config.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmapPool.get(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }
        Canvas canvas = new Canvas(result);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 replaces each pixel's RGB with a weighted gray. Pure red (255,0,0) becomes
        // about 54 on each channel, because the red weight is about 0.213.
        colorMatrix.setSaturation(0.0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // A recycled source is not drawn, and the result is returned without drawing.
        if (!source.isRecycled()) {
            canvas.drawBitmap(source, 0, 0, paint);
        }
        // Wrapping with the pool lets Glide recycle the result bitmap on release.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(java.security.MessageDigest messageDigest) {
        // There are no parameters, so this fixed text is the whole key contribution for every
        // instance.
        messageDigest.update(("GrayTransformation").getBytes());
    }
}
