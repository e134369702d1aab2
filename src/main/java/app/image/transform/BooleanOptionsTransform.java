/*
 * Glide transformation keyed by two boolean flags. Each call builds a filter from them with
 * BitmapFilter.createWithFlags and runs it through applyFilter, ignoring the pool and the target
 * size.
 */
package app.image.transform;

import android.graphics.Bitmap;

import bitmap.filter.BitmapFilter;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BooleanOptionsTransform extends BaseOptionsTransform {
  public final boolean horizontal;
  public final boolean vertical;

  public BooleanOptionsTransform(boolean horizontal, boolean vertical) {
    this.horizontal = horizontal;
    this.vertical = vertical;
  }

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return applyFilter(toTransform, BitmapFilter.createWithFlags(horizontal, vertical));
  }

  @Override
  public boolean equals(Object other) {
    boolean result = false;

    if (other != null && (other == this || other instanceof BooleanOptionsTransform)) {
      BooleanOptionsTransform transform = (BooleanOptionsTransform) other;
      result = transform.horizontal == horizontal && transform.vertical == vertical;
    }

    return result;
  }

  @Override
  public int hashCode() {
    // Packs the two flags into a value from 0 to 3, so equal flag pairs hash alike; horizontal
    // true with vertical false gives 2.
    return (horizontal ? 2 : 0) + (vertical ? 1 : 0);
  }
}
