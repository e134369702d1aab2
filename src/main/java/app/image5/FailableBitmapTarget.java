/*
 * Glide CustomTarget at original size that reports both results of a load to the owning
 * ImageLoader. A decoded bitmap goes to bitmapListener with a null model, and a failure goes to
 * errorListener as a new exception. Either callback is skipped while it is null, and a cleared
 * load needs no cleanup because no bitmap is kept.
 */
package app.image5;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.CustomTarget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FailableBitmapTarget extends CustomTarget {

	public final ImageLoader imageLoader;

	@Override
	public void onLoadCleared(Drawable drawable) {
	}

	@Override
	public void onLoadFailed(Drawable drawable) {
		// The error drawable Glide passes in is ignored. Only the listener sees the failure.
		Function1 errorListener = imageLoader.errorListener;
		if (errorListener != null) {
			// Glide's failure cause is not available here, so the listener always gets the same
			// generic IllegalStateException.
			errorListener.invoke(new IllegalStateException("Load failed"));
		}
	}

	@Override
	public void onResourceReady(Object resource, Transition transition) {
		Bitmap bitmap = (Bitmap) resource;
		Intrinsics.checkNotNullParameter(bitmap, "resource");
		Function2<? super Bitmap, Object, Unit> function2 = imageLoader.bitmapListener;
		if (function2 != null) {
			function2.invoke(bitmap, null);
		}
	}

	public FailableBitmapTarget(ImageLoader imageLoader) {
		super(Integer.MIN_VALUE, Integer.MIN_VALUE);
		this.imageLoader = imageLoader;
	}
}
