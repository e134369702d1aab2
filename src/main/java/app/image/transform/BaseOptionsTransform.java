/*
 * Shared base for Glide bitmap transformations that run a BitmapFilter on the incoming bitmap
 * through the filter's own transform function. The BitmapProcessor it needs comes lazily from
 * DependencyResolver.
 */
package app.image.transform;

import android.graphics.Bitmap;

import functional.Lazy;

import bitmap.filter.BitmapFilter;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import di.inject.DependencyResolver;

import image.BitmapProcessor;

import java.security.MessageDigest;

public abstract class BaseOptionsTransform extends BitmapTransformation {
  public Lazy<BitmapProcessor> bitmapPool = DependencyResolver.inject(BitmapProcessor.class, null, null, 6);

  /**
   * A null or recycled input yields null. Otherwise the processor is fetched and passed, with
   * options and the bitmap, to options.transform.
   */
  public Bitmap applyFilter(Bitmap toTransform, BitmapFilter options) {
    if (toTransform != null) {
      if (!toTransform.isRecycled()) {
        BitmapProcessor processor = bitmapPool.getValue();
        return options.transform.apply(options, processor, toTransform);
      }
    }

    return null;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
  }
}
