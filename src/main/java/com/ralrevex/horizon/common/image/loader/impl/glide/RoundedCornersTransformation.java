/*
 * Glide bitmap transformation that rounds the corners of an image. It paints the source through a
 * BitmapShader into a rounded rectangle that covers the whole bitmap. Pixels outside the curve
 * stay transparent because the output is always ARGB_8888. The radius is part of the disk cache
 * key.
 */
package com.ralrevex.horizon.common.image.loader.impl.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;
    private int cornerRadius;

    public RoundedCornersTransformation(Context context, int cornerRadius) {
        this(Glide.get(context).getBitmapPool(), cornerRadius);
    }

    /**
     * Takes the pool directly, so no Context or Glide singleton is needed to build one.
     */
    public RoundedCornersTransformation(BitmapPool pool, int cornerRadius) {
        this.bitmapPool = pool;
        this.cornerRadius = cornerRadius;
    }

    @SuppressWarnings("PMD.NPathComplexity")
    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        // ARGB_8888 whatever the source config, so the cut-off corners can hold transparency.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // Anti-aliasing smooths the curved edges instead of leaving stair-stepped corners.
        paint.setAntiAlias(true);
        // The shader maps source pixels one to one onto the canvas. The rectangle matches the
        // bitmap size, so the CLAMP edges are never reached.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is in bitmap pixels. A 200x100 image with radius 16 gets a 16-pixel
        // quarter-circle cut at each corner.
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);

        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(java.security.MessageDigest messageDigest) {
        // Including the radius keeps results with different radii in separate cache entries.
        messageDigest.update(("RoundedTransformation(radius=" + cornerRadius + ")").getBytes());
    }
}
