/*
 * Glide ViewTarget bound to a View that passes the decoded bitmap to the owning ImageLoader's
 * bitmapListener with a null model. The View supplies the request's size and holds the request.
 * Failures are ignored, and nothing reaches errorListener.
 */
package app.image5;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.ViewTarget;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ViewBitmapTarget extends ViewTarget {

	public final ImageLoader imageLoader;

	@Override
	public void onLoadFailed(Drawable drawable) {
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

	public ViewBitmapTarget(ImageLoader imageLoader, View view) {
		super(view);

		this.imageLoader = imageLoader;
	}
}
