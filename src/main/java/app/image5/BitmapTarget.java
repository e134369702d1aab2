/*
 * Glide CustomTarget that hands a finished bitmap to the owning ImageLoader's bitmapListener with
 * a null model. It keeps no reference to the bitmap, so a cleared load needs no cleanup, and a
 * missing listener means the result is dropped.
 */
package app.image5;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.CustomTarget;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapTarget extends CustomTarget {

	public final ImageLoader imageLoader;

	@Override
	public void onResourceReady(Object resource, Transition transition) {
		Bitmap bitmap = (Bitmap) resource;
		Intrinsics.checkNotNullParameter(bitmap, "resource");
		Function2<? super Bitmap, Object, Unit> imageResultListener = imageLoader.bitmapListener;
		if (imageResultListener != null) {
			imageResultListener.invoke(bitmap, null);
		}
	}

	@Override
	public void onLoadCleared(Drawable placeholder) {
	}

	public BitmapTarget(ImageLoader imageLoader) {
		// Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the bitmap is decoded at the
		// source's own width and height, not fitted to any view.
		super(Integer.MIN_VALUE, Integer.MIN_VALUE);


		this.imageLoader = imageLoader;
	}
}
