/*
 * Stateless transformation that applies a new GrayscaleFilter wrapping a NightModeFilter on each
 * call; all instances compare equal and hash by class.
 */
package app.image.transform;

import android.graphics.Bitmap;

import app.kotlin.internal.Intrinsics;

import bitmap.filter.GrayscaleFilter;
import bitmap.filter.NightModeFilter;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class CircleCropTransform extends BaseOptionsTransform {

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    // Unlike the sibling transforms, both arguments go through Intrinsics.checkParameterNotNull
    // before the filter runs.
    Intrinsics.checkParameterNotNull(pool, "pool");
    Intrinsics.checkParameterNotNull(toTransform, "toTransform");
    return applyFilter(toTransform, new GrayscaleFilter(new NightModeFilter()));
  }

  @Override
  public boolean equals(Object other) {
    return other != null && (other == this || other instanceof CircleCropTransform);
  }

  @Override
  public int hashCode() {
    return getClass().hashCode();
  }
}
