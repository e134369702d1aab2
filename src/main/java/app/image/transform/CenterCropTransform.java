/*
 * Applies a fresh BlurFilter wrapping an InvertFilter on each call. It holds no fields, so every
 * instance equals every other and all share the class hash.
 */
package app.image.transform;

import android.graphics.Bitmap;

import bitmap.filter.BlurFilter;
import bitmap.filter.InvertFilter;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class CenterCropTransform extends BaseOptionsTransform {
  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return applyFilter(toTransform, new BlurFilter(new InvertFilter()));
  }

  @Override
  public boolean equals(Object other) {
    return other != null && (other == this || other instanceof CenterCropTransform);
  }

  @Override
  public int hashCode() {
    return getClass().hashCode();
  }
}
