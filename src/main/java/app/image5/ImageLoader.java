/*
 * Fluent wrapper over Glide that collects request settings in four mutable state objects,
 * imageResource, imageTransformation, imageCache and remoteViewsOptions, and turns them into a
 * Glide request only when a terminal call runs. Setters such as load2, size, circleCrop or
 * setCacheStrategy write into that state and return this. into(ImageView) and loadBitmapSync go
 * through buildRequest, while into(RemoteViews) builds its own reduced request. Nothing resets the
 * state after a load, so reusing one loader repeats earlier settings and adds to earlier
 * transformations.
 */
package app.image5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.BitmapTransitionFactory;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.util.Executors;

import app.fragment.AppUtilsKt;

import app.image2.ImageCache;
import imageoptions.ImageResource;
import app.image2.ImageSource;
import app.image2.ImageTransformation;
import app.image2.RemoteViewsResource;

import app.image.ImageConfig;
import app.image.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import transform.ColorFilterTransformation;
import transform.GrayscaleTransformation;
import transform.StackTransformation;
import com.bumptech.glide.load.Transformation;

import viewstate.ViewState;

public final class ImageLoader implements ImageLoaderApi {

	public static final Companion COMPANION = null;
	public static final String TAG;
	/**
	 * Glide option under which buildRequest and loadIntoRemoteViews store imageCache.strategy. Any
	 * Glide component that reads the request's Options can then see the chosen strategy.
	 */
	public static final Option<DiskCacheStrategy> cacheSubsystemOption;
	/**
	 * Success callback. glideBitmapDownloadListener passes the bitmap and the load model; the
	 * target classes pass null as the model. While this is null, successes are not reported.
	 */
	public Function2<? super Bitmap, Object, Unit> bitmapListener;
	public final Context context;
	/**
	 * Failure callback. It stays null until setErrorListener is called, and until then failures
	 * are dropped by the listener and the targets.
	 */
	public Function1<? super Throwable, Unit> errorListener;
	public final ImageResource imageResource;
	public final ImageTransformation imageTransformation;
	public final ImageCache imageCache;
	public final RemoteViewsResource remoteViewsOptions;
	/**
	 * Attached only in buildRequest. loadIntoRemoteViews attaches no listener of its own.
	 */
	public final RequestListener<Bitmap> glideBitmapDownloadListener;

	/**
	 * An Activity is swapped for its application context, so requests made through
	 * Glide.with(context) follow the application's lifecycle instead of that activity's. Any other
	 * Context is kept as given.
	 */
	public static final ImageLoader from(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		Activity activity = context instanceof Activity ? (Activity) context : null;
		if (activity != null) {
			Context applicationContext = activity.getApplicationContext();
			if (applicationContext != null) {
				context = applicationContext;
			}
		}
		return new ImageLoader(context);
	}

	/**
	 * A String fills stringModel and anything else fills model. A later call of the other kind
	 * therefore leaves the earlier field set rather than clearing it.
	 */
	@Override
	public ImageLoader load2(Object model) {
		if (model instanceof String) {
			imageResource.stringModel = (String) model;
		}
		else {
			imageResource.model = model;
		}
		return this;
	}

	@Override
	public void into(final ImageView imageView) {
		Intrinsics.checkNotNullParameter(imageView, "imageView");
		buildRequest().into(imageView);
	}

	@Override
	public ImageLoader setErrorListener(Function1<? super Throwable, Unit> listener) {
		Intrinsics.checkNotNullParameter(listener, "listener");
		this.errorListener = listener;
		return this;
	}

	@Override
	public Bitmap loadBitmapSync(int width, int height) {
		Bitmap object = null;
		try {
			final RequestBuilder<Bitmap> bitmapRequestBuilder = buildRequest();

			// submit starts the load at once at the given pixel size. get then waits for it to
			// finish or fail.
			RequestFutureTarget<Bitmap> simpleTarget = (RequestFutureTarget<Bitmap>) bitmapRequestBuilder.submit(width, height);

			object = simpleTarget.get();
		}
		catch (Exception e) {
			// Interruption and load failure end in a null result rather than an exception. On
			// interruption the thread's interrupt flag is set again so callers can still see it.
			// Any other exception, such as one raised while building the request, is rethrown
			// unchanged through rethrow.
			if (e instanceof InterruptedException || e instanceof ExecutionException) {
				if (e instanceof InterruptedException) {
					Thread.currentThread().interrupt();
				}

				String msg = e.getMessage();
			}
			else {
				throw rethrow(e);
			}
		}
		return object;
	}

	@Override
	public ImageLoaderApi size(int w, int h) {
		imageTransformation.width = w;
		imageTransformation.height = h;

		return this;
	}

	@Override
	public ImageLoader setDecodeFormat(ImageConfig imageDecodeFormat) {
		Intrinsics.checkNotNullParameter(imageDecodeFormat, "imageDecodeFormat");
		imageResource.decodeFormat = imageDecodeFormat;
		return this;
	}

	@Override
	public ImageLoader circleCrop() {
		imageTransformation.transformations.add(new ImageSource.NullSource());

		return this;
	}

	@Override
	public ImageLoader addTransformation(ViewState params) {
		Intrinsics.checkNotNullParameter(params, "params");
		imageTransformation.transformations.add(new ImageSource.ParamsSource(params));
		return this;
	}

	@Override
	public ImageLoader roundedCorners(int i) {
		imageTransformation.transformations.add(new ImageSource.ResourceSource(i));
		return this;
	}

	@Override
	public ImageLoader setCacheStrategy(DiskCacheStrategy strategy) {
		Intrinsics.checkNotNullParameter(strategy, "strategy");
		imageCache.strategy = strategy;
		return this;
	}

	@Override
	public ImageLoader setBitmapListener(final Function2<? super Bitmap, Object, Unit> listener) {
		Intrinsics.checkNotNullParameter(listener, "listener");
		bitmapListener = listener;
		return this;
	}

	@Override
	public void trimMemory(int i) {
		Glide.get(context).trimMemory(i);
	}

	@Override
	public ImageLoader crossFade2() {
		final ImageTransformation imageTransformation = this.imageTransformation;
		BitmapTransitionOptions bitmapTransitionOptions = new BitmapTransitionOptions();
		// A 300 ms fade with cross-fade disabled, so the new image fades in over the old one
		// instead of both fading together.
		DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
		bitmapTransitionOptions.crossFade(crossFadeFactory);

		imageTransformation.imageTransitionOptions = bitmapTransitionOptions;
		return this;
	}

	/**
	 * Builds the full request. It starts with transition and load model, then adds decode format,
	 * caching, placeholder and error drawables, hardware flag, size multiplier, memory cache,
	 * animation and transformations, and ends with the listener. Each optional step is applied
	 * only when its state is set, so unset values leave Glide's own defaults.
	 */
	public final RequestBuilder<Bitmap> buildRequest() {
		RequestBuilder<Bitmap> requestBuilder2 = Glide.with(context)
				.asBitmap()
				.load(imageResource.prepareLoad());

		{
			RequestBuilder<Bitmap> loadBuilder = requestBuilder2;
			// A transition is added only when imageTransitionOptions is not equal to
			// ImageTransformation.defaultTransitionOptions, so the default value adds no
			// transition call.
			boolean condition = !Intrinsics.areEqual(imageTransformation.imageTransitionOptions, ImageTransformation.defaultTransitionOptions);
			BitmapTransitionOptions transitionOptions = imageTransformation.imageTransitionOptions;
			if (condition) {
				RequestBuilder<Bitmap> requestBuilder = loadBuilder.transition(transitionOptions);
				Intrinsics.checkNotNullExpressionValue(requestBuilder, "transition(transitionOptions)");
				loadBuilder = requestBuilder;
			}

			BaseRequestOptions requestOptions = new RequestOptions();

			// Ordinal 0 decodes as ARGB_8888, ordinal 1 as RGB_565
			DecodeFormat bitmapDecodeFormat;
			switch (imageResource.decodeFormat.ordinal()) {
				case 0:
					bitmapDecodeFormat = DecodeFormat.PREFER_ARGB_8888;
					break;
				case 1:
					bitmapDecodeFormat = DecodeFormat.PREFER_RGB_565;
					break;
				default:
					// Any other ImageConfig constant lands here, so adding one requires a new case
					// before it can be used.
					throw new NoWhenBranchMatchedException();
			}

			Objects.requireNonNull(bitmapDecodeFormat, "Argument must not be null");
			// The decode format is set under both the Downsampler and GifOptions keys, so still
			// images and GIF frames decode alike. Disk caching comes from
			// imageCache.getDiskCacheStrategy.
			BaseRequestOptions options = ((RequestOptions) requestOptions.set(Downsampler.DECODE_FORMAT, bitmapDecodeFormat).set(GifOptions.DECODE_FORMAT, bitmapDecodeFormat)).diskCacheStrategy(imageCache.getDiskCacheStrategy()).set(cacheSubsystemOption, imageCache.strategy);
			Intrinsics.checkNotNullExpressionValue(options, "RequestOptions()\n" + "                            .format(imageResource.getImageDecodeFormat())\n" + "                            .diskCacheStrategy(imageCache.getDiskCacheStrategy())\n" + "                            .set(cacheSubsystemOption, imageCache.strategy)");
			BaseRequestOptions requestOptions2 = (RequestOptions) options;
			BaseRequestOptions optionsDrawable = requestOptions2;
			// A placeholder is set only when one exists. DrawableProvider index 0 reads it, so the
			// drawable current at build time is used.
			boolean condition2 = imageResource.placeholderDrawable != null;
			Function0<Drawable> placeholderProvider = new DrawableProvider(0, this);
			Intrinsics.checkNotNullParameter(optionsDrawable, "<this>");
			Intrinsics.checkNotNullParameter(placeholderProvider, "placeholderDrawable");
			BaseRequestOptions requestOptions3 = optionsDrawable;
			BaseRequestOptions optionsDrawable2 = requestOptions3;
			if (condition2) {
				requestOptions3 = optionsDrawable2.placeholder(placeholderProvider.invoke());
				Intrinsics.checkNotNullExpressionValue(requestOptions3, "placeholder(placeholderDrawable.invoke())");
				optionsDrawable2 = requestOptions3;
			}
			requestOptions3 = optionsDrawable2;
			// The same rule applies to the error drawable, read through DrawableProvider index 1.
			boolean condition3 = imageResource.errorDrawable != null;
			Function0<Drawable> errorProvider = new DrawableProvider(1, this);
			Intrinsics.checkNotNullParameter(requestOptions3, "<this>");
			Intrinsics.checkNotNullParameter(errorProvider, "errorDrawable");
			BaseRequestOptions requestOptions4 = requestOptions3;
			BaseRequestOptions optionsDrawable3 = requestOptions4;
			if (condition3) {
				requestOptions4 = optionsDrawable3.error(errorProvider.invoke());
				Intrinsics.checkNotNullExpressionValue(requestOptions4, "error(errorDrawable.invoke())");
				optionsDrawable3 = requestOptions4;
			}
			requestOptions4 = optionsDrawable3;
			// Hardware bitmaps are ruled out only on request. Without the flag, Glide keeps its
			// own choice of bitmap config.
			final boolean condition4 = imageResource.disallowHardwareConfig;
			Intrinsics.checkNotNullParameter(requestOptions4, "<this>");
			BaseRequestOptions requestOptions5 = requestOptions4;
			BaseRequestOptions optionsDrawable4 = requestOptions5;
			if (condition4) {
				requestOptions5 = optionsDrawable4.disallowHardwareConfig();
				Intrinsics.checkNotNullExpressionValue(requestOptions5, "disallowHardwareConfig()");
				optionsDrawable4 = requestOptions5;
			}
			// Glide rejects multipliers outside 0 to 1 with IllegalArgumentException. For example,
			// 0.5 with a 200x100 target asks for a 100x50 bitmap.
			float fSizeMultiplier = imageTransformation.sizeMultiplier;
			BaseRequestOptions requestOptions6 = optionsDrawable4.sizeMultiplier(fSizeMultiplier);
			BaseRequestOptions optionsDrawable5 = requestOptions6;
			BaseRequestOptions optionsDrawable6 = optionsDrawable5;
			// The memory cache is skipped if either condition holds. For example, strategy HTTP
			// with skipMemoryCache false still skips it.
			optionsDrawable5 = optionsDrawable6.skipMemoryCache(imageCache.skipMemoryCache || imageCache.strategy == DiskCacheStrategy.HTTP);
			Intrinsics.checkNotNullExpressionValue(optionsDrawable5, "private fun buildRequest(): RequestBuilder<Bitmap> = Glide.with(context)\n            .asBitmap()\n            .load(imageResource.prepareLoad())\n            .addTransitionIf(imageTransformation.isTransitionSet, imageTransformation.imageTransitionOptions)\n            .apply(\n                    RequestOptions()\n                            .format(imageResource.getImageDecodeFormat())\n                            .diskCacheStrategy(imageCache.getDiskCacheStrategy())\n                            .set(cacheSubsystemOption, imageCache.strategy)\n                            .addPlaceholderIf(imageResource.isPlaceholderSet) {\n                                imageResource.placeholderDrawable\n                            }\n                            .addErrorIf(imageResource.isErrorSet) {\n                                imageResource.errorDrawable\n                            }\n                            .addDissalowHardwareOptionIf(imageResource.disallowHardwareConfig)\n                            .sizeMultiplier(imageTransformation.sizeMultiplier)\n                            .skipMemoryCache(imageCache.skipMemoryCache || imageCache.strategy == StorageCacheStrategy.HTTP)\n                            .addDontAnimateIf(imageTransformation.dontAnimate)\n                            .applyTransformations(imageTransformation.prepareTransformations())\n            )\n            .listener(glideBitmapDownloadListener)");
			requestOptions5 = optionsDrawable5;


			// dontAnimate, when set, switches off Glide's animations for this request.
			final boolean condition6 = imageTransformation.dontAnimate;
			Intrinsics.checkNotNullParameter(requestOptions5, "<this>");
			BaseRequestOptions requestOptions7 = requestOptions5;
			BaseRequestOptions optionsDrawable7 = requestOptions7;
			if (condition6) {
				requestOptions7 = optionsDrawable7.dontAnimate();
				Intrinsics.checkNotNullExpressionValue(requestOptions7, "dontAnimate()");
				optionsDrawable7 = requestOptions7;
			}
			requestOptions7 = optionsDrawable7;
			boolean condition8 = imageTransformation.centerCrop;
			// The copy keeps imageTransformation.bitmapTransforms unchanged. Order matters: the
			// stored bitmap transforms run first, then CenterCrop, then the queued sources in the
			// order they were added.
			Collection builtTransforms = new ArrayList(imageTransformation.bitmapTransforms);
			if (condition8) {
				CenterCrop cropTransformation = new CenterCrop();
				builtTransforms.add(cropTransformation);
			}
			Iterable transformationSources = imageTransformation.transformations;
			Collection mutableList = new ArrayList();
			// Each queued source maps to one Glide Transformation. EmptySource maps to null and is
			// dropped, so a list holding only EmptySource entries adds nothing.
			for (Object source : transformationSources) {
				ImageSource it = (ImageSource) source;
				Transformation transformation;
				if (it instanceof ImageSource.ResourceSource) {
					transformation = new ColorFilterTransformation(((ImageSource.ResourceSource) it).resourceId);
				}
				else if (it instanceof ImageSource.EmptySource) {
					transformation = null;
				}
				else if (it instanceof ImageSource.NullSource) {
					transformation = new GrayscaleTransformation();
				}
				else if (it instanceof ImageSource.ParamsSource) {
					transformation = new StackTransformation(((ImageSource.ParamsSource) it).params);
				}
				else {
					// A new ImageSource subtype must get a branch here, or every build with it
					// throws.
					throw new NoWhenBranchMatchedException();
				}

				Transformation sourceTransformation = transformation;
				if (sourceTransformation != null) {
					mutableList.add(sourceTransformation);
				}
			}
			builtTransforms.addAll(mutableList);
			Collection transformations = builtTransforms;
			BaseRequestOptions requestOptions9 = requestOptions7;
			Intrinsics.checkNotNullParameter(requestOptions9, "<this>");
			Intrinsics.checkNotNullParameter(transformations, "transformations");
			BaseRequestOptions requestOptions8 = requestOptions9;
			BaseRequestOptions optionsDrawable8 = requestOptions8;
			// With no transformations the transform call is skipped, since Glide's
			// MultiTransformation rejects an empty collection.
			if (!transformations.isEmpty()) {
				requestOptions9 = optionsDrawable8.transform(new MultiTransformation(transformations));
				Intrinsics.checkNotNullExpressionValue(requestOptions9, "transform(MultiTransformation(transformations))");
				optionsDrawable8 = requestOptions9;
			}
			// The options are applied before the listener is attached. The listener is what routes
			// the outcome to bitmapListener and errorListener.
			RequestBuilder<Bitmap> finalBuilder = loadBuilder.apply(optionsDrawable8).listener(this.glideBitmapDownloadListener);
			Intrinsics.checkNotNullExpressionValue(finalBuilder, "private fun buildRequest(): RequestBuilder<Bitmap> = Glide.with(context)\n            .asBitmap()\n            .load(imageResource.prepareLoad())\n            .addTransitionIf(imageTransformation.isTransitionSet, imageTransformation.imageTransitionOptions)\n            .apply(\n                    RequestOptions()\n                            .format(imageResource.getImageDecodeFormat())\n                            .diskCacheStrategy(imageCache.getDiskCacheStrategy())\n                            .set(cacheSubsystemOption, imageCache.strategy)\n                            .addPlaceholderIf(imageResource.isPlaceholderSet) {\n                                imageResource.placeholderDrawable\n                            }\n                            .addErrorIf(imageResource.isErrorSet) {\n                                imageResource.errorDrawable\n                            }\n                            .addDissalowHardwareOptionIf(imageResource.disallowHardwareConfig)\n                            .sizeMultiplier(imageTransformation.sizeMultiplier)\n                            .skipMemoryCache(imageCache.skipMemoryCache || imageCache.strategy == StorageCacheStrategy.HTTP)\n                            .addDontAnimateIf(imageTransformation.dontAnimate)\n                            .applyTransformations(imageTransformation.prepareTransformations())\n            )\n            .listener(glideBitmapDownloadListener)");
			return finalBuilder;
		}
	}

	/**
	 * Loads into a RemoteViews in one of two ways. With a nonzero appWidgetId the load runs
	 * asynchronously into an AppWidgetTarget. Otherwise it blocks the calling thread and sets the
	 * bitmap directly. Neither path uses buildRequest, so decode format, placeholder, error
	 * drawable and the listeners are not applied.
	 */
	private final void loadIntoRemoteViews(final RemoteViews remoteViews) {
		Intrinsics.checkNotNullParameter(remoteViews, "remoteViews");
		// An appWidgetId of 0 selects the blocking branch. Any other value is passed on to
		// AppWidgetTarget as the widget to update.
		if ((remoteViewsOptions.appWidgetId != 0 ? 1 : 0) != 0) {
			final RequestBuilder<Bitmap> builder = Glide.with(context.getApplicationContext())
					.asBitmap()
					.load(imageResource.prepareLoad());

			RequestOptions simpleBuilder = new RequestOptions();
			RequestOptions simpleBuilder2 = simpleBuilder.diskCacheStrategy(imageCache.getDiskCacheStrategy());
			RequestOptions basicBuilder = simpleBuilder2;
			// The widget path repeats buildRequest's caching rules, with HTTP strategy or the flag
			// skipping the memory cache, but sets no decode format.
			RequestOptions basicBuilder2 = basicBuilder.skipMemoryCache(imageCache.skipMemoryCache || imageCache.strategy == DiskCacheStrategy.HTTP);
			BaseRequestOptions requestOptions = basicBuilder2;
			requestOptions = requestOptions.set(cacheSubsystemOption, imageCache.strategy);

			RequestBuilder<Bitmap> requestBuilder = builder.apply(requestOptions);
			Intrinsics.checkNotNullExpressionValue(requestBuilder, "with(context.applicationContext)\n                .asBitmap()\n                .load(imageResource.prepareLoad())\n                .apply(\n                        RequestOptions()\n                                .diskCacheStrategy(imageCache.getDiskCacheStrategy())\n                                .skipMemoryCache(imageCache.skipMemoryCache || imageCache.strategy == StorageCacheStrategy.HTTP)\n                                .set(cacheSubsystemOption, imageCache.strategy)\n                )");

			RequestBuilder transformedBuilder = AppUtilsKt.applyImageTransformation(requestBuilder, imageTransformation);
			// AppWidgetTarget updates the view with remoteViewId in the given widget once the
			// bitmap is ready. This method returns before that happens.
			transformedBuilder.into(new AppWidgetTarget(context, remoteViewsOptions.remoteViewId, remoteViews, remoteViewsOptions.appWidgetId));
		}
		else {
			try {
				RequestBuilder<Bitmap> builder2 = Glide.with(context)
						.asBitmap()
						.load(imageResource.prepareLoad());
				Intrinsics.checkNotNullExpressionValue(builder2, "with(context)\n                    .asBitmap()\n                    .load(imageResource.prepareLoad())");
				builder2 = AppUtilsKt.applyImageTransformation(builder2, imageTransformation);
				// Integer.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL, so the bitmap keeps
				// its source size. This branch applies no RequestOptions, only the transformation
				// helper.
				Bitmap createSafeBitmap = builder2.submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

				remoteViews.setImageViewBitmap(remoteViewsOptions.remoteViewId, createSafeBitmap);
			}
			catch (InterruptedException e) {
				String msg = e.getMessage();
				Thread.currentThread().interrupt();
			}
			catch (ExecutionException e2) {
				String msg = e2.getMessage();
			}
		}
	}

	/**
	 * Runs the RemoteViews load in place. With appWidgetId 0 this call blocks until the bitmap
	 * arrives or the load fails.
	 */
	public final void into(RemoteViews remoteViews) {
		loadIntoRemoteViews(remoteViews);
	}

	public static final class Companion {

		/**
		 * Same conversion as the static from: an Activity is replaced by its application context,
		 * and any other Context is used as given.
		 */
		public static final ImageLoader from(Context context) {
			Intrinsics.checkNotNullParameter(context, "context");
			Activity activity;
			if (context instanceof Activity) {
				activity = (Activity) context;
			}
			else {
				activity = null;
			}
			if (activity != null) {
				Context applicationContext = activity.getApplicationContext();
				if (applicationContext != null) {
					context = applicationContext;
				}
			}
			return new ImageLoader(context);
		}
	}

	public ImageLoader(Context context) {
		super();

		Intrinsics.checkNotNullParameter(context, "context");

		// The listener reads errorListener and bitmapListener only when a callback fires.
		// Listeners set after construction but before a load therefore still take effect.
		this.glideBitmapDownloadListener = new RequestListener<Bitmap>() {
			@Override
			public boolean onLoadFailed(GlideException glideException, Object obj, Target<Bitmap> target, boolean isFirstResource) {
				Function1 listener;
				if (glideException != null && (listener = errorListener) != null) {
					listener.invoke(glideException);
				}
				// Returning false lets Glide carry on with its own failure handling, such as
				// showing the error drawable on the target. A null exception is not reported.
				return false;
			}

			@Override
			public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
				Intrinsics.checkNotNullParameter(bitmap, "resource");
				// A recycled bitmap can't be drawn. Returning true then stops Glide from passing
				// it to the target, and bitmapListener is skipped too. Any other bitmap goes to
				// bitmapListener, and false lets the target receive it as well.
				boolean shouldIntercept = bitmap.isRecycled();
				if (!shouldIntercept) {
					Function2 it = bitmapListener;
					if (it != null) {
						it.invoke(bitmap, obj);
					}
				}
				return shouldIntercept;
			}
		};
		this.context = context;

		// Each loader gets its own fresh state objects, so setter calls on one loader never reach
		// another.
		this.imageResource = new ImageResource(null, null, null, null, null, false, 63);
		this.imageCache = new ImageCache(null, false, 3);
		this.imageTransformation = new ImageTransformation(false, 0.0f, false, null, null, 0, 0, 127);
		this.remoteViewsOptions = new RemoteViewsResource(0, 0, 3);
	}

	static {
		TAG = ImageLoader.class.getSimpleName();

		// The option defaults to AUTOMATIC when unset. EmptyCacheKeyUpdater keeps the strategy out
		// of the disk cache key.
		cacheSubsystemOption = Option.disk("CACHE_SUBSYSTEM_KEY", DiskCacheStrategy.AUTOMATIC, new EmptyCacheKeyUpdater());
		Intrinsics.checkNotNullExpressionValue(cacheSubsystemOption, "disk<StorageCacheStrategy>(CACHE_SUBSYSTEM_KEY, StorageCacheStrategy.AUTOMATIC, EmptyCacheKeyUpdater())");
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Generic erasure makes the cast a no-op, so the original throwable, checked or not,
		// propagates unchanged. The RuntimeException return type lets callers write throw
		// rethrow(e) so the compiler sees the branch end.
		throw (T) thrown;
	}
}
