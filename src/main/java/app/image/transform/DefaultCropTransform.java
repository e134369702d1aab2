/*
 * Runs the filter from BitmapFilter.createBlurTask, built anew on each call, through applyFilter.
 * It has no fields, so equality and hashing depend only on the type.
 */
package app.image.transform;

import android.graphics.Bitmap;

import bitmap.filter.BitmapFilter;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class DefaultCropTransform extends BaseOptionsTransform {
  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return applyFilter(toTransform, BitmapFilter.createBlurTask());
  }

  @Override
  public boolean equals(Object other) {
    return other != null && (other == this || other instanceof DefaultCropTransform);
  }

  @Override
  public int hashCode() {
    return getClass().hashCode();
  }
}
