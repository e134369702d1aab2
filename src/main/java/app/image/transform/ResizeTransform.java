/*
 * Resizes rather than filters: it reads a target size from the offsetX and offsetY of its
 * BitmapFilter and calls PaintPresets.resize with Glide's pool.
 */
package app.image.transform;

import android.graphics.Bitmap;

import bitmap.filter.BitmapFilter;

import bitmaps.PaintPresets;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class ResizeTransform extends BaseOptionsTransform {
  public final BitmapFilter options;

  public ResizeTransform(BitmapFilter options) {
    this.options = options;
  }

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    BitmapFilter transform = options;
    int offsetX = transform.offsetX;
    int offsetY = transform.offsetY;

    // Both offsets must be positive. With offsetX 200 and offsetY 0, the input bitmap itself is
    // returned unchanged.
    return offsetX > 0 && offsetY > 0 ? PaintPresets.resize(pool, toTransform, offsetX, offsetY) : toTransform;
  }

  @Override
  public boolean equals(Object other) {
    return other != null && ((other == this || other instanceof ResizeTransform) && ((ResizeTransform) other).options == options);
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(options);
  }
}
