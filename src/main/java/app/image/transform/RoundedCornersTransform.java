/*
 * Applies the filter from BitmapFilter.createWithRadius for the stored radius, so instances differ
 * only by that radius.
 */
package app.image.transform;

import android.graphics.Bitmap;

import bitmap.filter.BitmapFilter;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class RoundedCornersTransform extends BaseOptionsTransform {
  public final int radius;

  public RoundedCornersTransform(int radius) {
    this.radius = radius;
  }

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    // A new filter is built on every call from the stored radius.
    return applyFilter(toTransform, BitmapFilter.createWithRadius(radius));
  }

  @Override
  public boolean equals(Object other) {
    // Instances are equal only when they share the same radius.
    return other == this
        || (other instanceof RoundedCornersTransform
            && ((RoundedCornersTransform) other).radius == radius);
  }

  @Override
  public int hashCode() {
    // Returning the radius itself keeps equal transforms hashing alike; a radius of 8 hashes to 8.
    return radius;
  }
}
