/*
 * Applies a caller-supplied BitmapFilter unchanged through applyFilter.
 */
package app.image.transform;

import android.graphics.Bitmap;

import bitmap.filter.BitmapFilter;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class OptionsTransform extends BaseOptionsTransform {
  public final BitmapFilter options;

  public OptionsTransform(BitmapFilter options) {
    this.options = options;
  }

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return applyFilter(toTransform, options);
  }

  @Override
  public boolean equals(Object other) {
    // Filters are compared by reference, so two transforms holding distinct filters with identical
    // contents are unequal; identityHashCode keeps hashCode consistent with this.
    return other != null && ((other == this || other instanceof OptionsTransform) && ((OptionsTransform) other).options == options);
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(options);
  }
}
