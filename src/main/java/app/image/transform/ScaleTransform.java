/*
 * Builds a filter from the two scale factors, stores Glide's target size in it and applies it.
 */
package app.image.transform;

import android.graphics.Bitmap;

import bitmap.filter.BitmapFilter;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class ScaleTransform extends BaseOptionsTransform {
  public final float scaleX;
  public final float scaleY;

  public ScaleTransform(float scaleX, float scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    BitmapFilter transform = BitmapFilter.createWithBlur(scaleX, scaleY);
    // The target size goes into offsetY and offsetX, the same fields ResizeTransform reads as a
    // size. This happens after the filter is created and before it runs.
    transform.offsetY = outHeight;
    transform.offsetX = outWidth;

    return applyFilter(toTransform, transform);
  }
}
