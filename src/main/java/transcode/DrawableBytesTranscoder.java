/*
 * Turns a drawable resource into bytes by picking an encoder from the drawable's runtime type. A
 * BitmapDrawable has its bitmap wrapped in a new resource tied to the pool and sent to the bitmap
 * encoder; a GifDrawable goes to the gif encoder unchanged. Any other drawable returns null, so
 * callers must handle a null result.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import gif.GifDrawable;

import load.ContentLocatorSqlType;

import engine.FilterRule;

import pool.BitmapPool;

import bitmap.BitmapResource;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapEncoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifEncoder;

    public DrawableBytesTranscoder(
            BitmapPool bitmapPool,
            ResourceTranscoder<Bitmap, byte[]> bitmapEncoder,
            ResourceTranscoder<GifDrawable, byte[]> gifEncoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
        this.gifEncoder = gifEncoder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public FilterRule<byte[]> transcode(
            FilterRule<Drawable> toTranscode,
            ContentLocatorSqlType options) {
        final Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // A new resource wraps the drawable's bitmap together with the pool, and the original
            // drawable resource is left as it is.
            return bitmapEncoder.transcode(
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool),
                    options);
        } else if (drawable instanceof GifDrawable) {
            // The unchecked double cast through FilterRule<?> holds only because the instanceof
            // test above has just confirmed the drawable is a GifDrawable.
            return gifEncoder.transcode((FilterRule<GifDrawable>) (FilterRule<?>) toTranscode, options);
        }
        return null;
    }
}
