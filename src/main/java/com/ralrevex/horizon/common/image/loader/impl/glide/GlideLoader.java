/*
 * Singleton IImageLoader built on Glide. Each displayImage overload calls loadImage, which builds
 * either a bitmap request (when asBitmap or format is set) or a drawable request (otherwise) and
 * applies the non-null options. It then delivers the result in one of four ways: by a blocking get
 * when async is set, into an ImageView, at a fixed size, or into a GlideLoadListener's inner
 * target. The downloadBitmap variants go through loadBitmap, which blocks on the request future.
 * The remaining methods forward lifecycle and memory calls to Glide.
 */
package com.ralrevex.horizon.common.image.loader.impl.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.WorkerThread;
import android.util.Log;
import android.widget.ImageView;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.Request;
import com.ralrevex.horizon.common.image.loader.IImageLoadListener;
import com.ralrevex.horizon.common.image.loader.IImageLoader;
import com.ralrevex.horizon.common.image.loader.OrionDisplayOptions;
import com.ralrevex.horizon.common.image.loader.PresentationStrategy;
import com.ralrevex.horizon.common.util.UiUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.OkHttpClient;

public final class GlideLoader implements IImageLoader {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile IImageLoader instance;

    /**
     * Double-checked locking: the unlocked read avoids the lock once the instance exists, and the
     * second read under the lock stops two threads from each creating one.
     */
    public static IImageLoader getInstance() {
        IImageLoader local = instance;
        if (local == null) {
            synchronized (GlideLoader.class) {
                local = instance;
                if (local == null) {
                    instance = local = new GlideLoader();
                }
            }
        }
        return local;
    }

    /**
     * imageLoadingOptions must be non-null. At most one of imageView, listener or width/height is
     * expected, and the delivery branch below is chosen from which of them are set.
     */
    @SuppressWarnings("PMD.NPathComplexity")
    private static void loadImage(Context context, String url, ImageView imageView,
                                  OrionDisplayOptions imageLoadingOptions, final IImageLoadListener listener,
                                  Integer width, Integer height) {
        // The load happens only when UiUtil.isContextLeave returns true; otherwise the call does
        // nothing.
        if (UiUtil.isContextLeave(context)) {
            RequestManager requestManager = Glide.with(context);
            RequestBuilder<Drawable> builder = null;

            RequestBuilder<Bitmap> bitmapBuilder = null;
            // Any non-null asBitmap, even FALSE, or any format selects the bitmap path.
            // Presentation strategy, centerCrop, error, crossFade, fitCenter and dontAnimate are
            // then not applied.
            if (imageLoadingOptions.getAsBitmap() != null || imageLoadingOptions.getFormat() != null) {
                bitmapBuilder = requestManager.asBitmap().load(url);
                if (imageLoadingOptions.getFormat() != null) {
                    // Only these two formats change the request. Any other value keeps the default
                    // options, which HorizonOkHttpGlideModule sets to PREFER_ARGB_8888.
                    switch (imageLoadingOptions.getFormat()){
                        case PREFER_ARGB_8888:
                            bitmapBuilder = bitmapBuilder.format(DecodeFormat.PREFER_ARGB_8888);
                            break;
                        case PREFER_RGB_565:
                            bitmapBuilder = bitmapBuilder.format(DecodeFormat.PREFER_RGB_565);
                            break;
                    }

                }
                if (imageLoadingOptions.getPlaceholder() != null) {
                    bitmapBuilder.placeholder(imageLoadingOptions.getPlaceholder());
                }
                if (imageLoadingOptions.getThumbnail() != null) {
                    bitmapBuilder = bitmapBuilder.thumbnail(imageLoadingOptions.getThumbnail());
                }
                if (imageLoadingOptions.getSizeMultiplier() != null) {
                    bitmapBuilder = bitmapBuilder.sizeMultiplier(imageLoadingOptions.getSizeMultiplier());
                }

                if (imageLoadingOptions.getSkipMemoryCache() != null) {
                    bitmapBuilder = bitmapBuilder.skipMemoryCache(imageLoadingOptions.getSkipMemoryCache());
                }

                // Same mapping as on the drawable path: SOURCE keeps the original data (DATA), and
                // RESULT keeps the transformed output (RESOURCE).
                if (imageLoadingOptions.getStorageCacheStrategy() != null) {
                    switch (imageLoadingOptions.getStorageCacheStrategy()) {
                        case NONE:
                            bitmapBuilder =  bitmapBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                            break;
                        case SOURCE:
                            bitmapBuilder =  bitmapBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
                            break;
                        case RESULT:
                            bitmapBuilder =  bitmapBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            break;
                        case ALL:
                            bitmapBuilder =  bitmapBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                            break;
                        default:
                            break;
                    }
                }
                if (imageLoadingOptions.getSignature() != null) {
                    // The cast throws ClassCastException if the signature is not a Glide Key.
                    bitmapBuilder = bitmapBuilder.signature((Key) imageLoadingOptions.getSignature());
                }
                if (imageLoadingOptions.getRequestListener() != null) {
                    bitmapBuilder = bitmapBuilder.listener(imageLoadingOptions.getRequestListener());
                }
            } else {
                // Drawable path: transformations are collected first, then the cache, transition
                // and layout options are applied.
                RequestBuilder<Drawable> typeRequest = requestManager.load(url);
                LinkedList<Transformation> transformations = new LinkedList<Transformation>();
                // Only GRAY, ROUND_CORNER and COLOR produce a transformation in this switch.
                if (imageLoadingOptions.getPresentationStrategy() != null && imageLoadingOptions.getPresentationStrategy() != PresentationStrategy.NORMAL) {
                    Transformation transformation = null;
                    switch (imageLoadingOptions.getPresentationStrategy()) {
                        case GRAY:
                            transformation = new GrayTransformation(context);
                            break;
                        case ROUND_CORNER:
                            transformation = new RoundedCornersTransformation(context, imageLoadingOptions.getCornerRadius());
                            break;
                        case COLOR:
                            transformation = new ColorTransformation(context, imageLoadingOptions.getTransformationColor());
                            break;
                        default:
                            break;
                    }
                    transformations.addLast(transformation);
                }

                if (imageLoadingOptions.getCenterCrop() != null) {
                    if (imageLoadingOptions.getCenterCrop()) {
                        // CenterCrop goes to the front so the effect is applied to the cropped
                        // image. For example, ROUND_CORNER with centerCrop gives [CenterCrop,
                        // RoundedCorners], which rounds the corners of the cropped result.
                        transformations.addFirst(new CenterCrop());
                    }
                }

                // Copies the list into an array for Glide's varargs transform; Glide applies the
                // entries in array order.
                Transformation[] t = new Transformation[transformations.size()];

                for (int i = 0; i < transformations.size(); i++) {
                    t[i] = transformations.get(i);
                }
                if (t.length > 0) {
                    typeRequest.transform(t);
                }

                // From here on the chain continues on builder, so the error drawable stays in the
                // request whether or not it was set.
                if (imageLoadingOptions.getError() != null) {
                    builder = typeRequest.error(imageLoadingOptions.getError());
                } else {
                    builder = typeRequest;
                }

                if (imageLoadingOptions.getStorageCacheStrategy() != null) {
                    switch (imageLoadingOptions.getStorageCacheStrategy()) {
                        case NONE:
                            builder =  builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                            break;
                        case SOURCE:
                            builder =  builder.diskCacheStrategy(DiskCacheStrategy.DATA);
                            break;
                        case RESULT:
                            builder =  builder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            break;
                        case ALL:
                            builder =  builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                            break;
                        default:
                            break;
                    }
                }
                // Sets the cross-fade duration in milliseconds. The default options use 300.
                if (imageLoadingOptions.getCrossFade() != null) {
                    builder = builder.transition(DrawableTransitionOptions.withCrossFade(imageLoadingOptions.getCrossFade()));
                }
                if (imageLoadingOptions.getPlaceholder() != null) {
                    builder.placeholder(imageLoadingOptions.getPlaceholder());
                }
                if (imageLoadingOptions.getThumbnail() != null) {
                    builder.thumbnail(imageLoadingOptions.getThumbnail());
                }
                if (imageLoadingOptions.getSizeMultiplier() != null) {
                    builder = builder.sizeMultiplier(imageLoadingOptions.getSizeMultiplier());
                }
                if (imageLoadingOptions.getFitCenter() != null) {
                    if (imageLoadingOptions.getFitCenter()) {
                        builder = builder.fitCenter();
                    }
                }
                if (imageLoadingOptions.getDontAnimate() != null) {
                    if (imageLoadingOptions.getDontAnimate()) {
                        builder = builder.dontAnimate();
                    }
                }
            }

            // Waits for the bitmap request to finish, so this must run off the main thread. The
            // listener must be non-null. An interrupt is only printed and the listener is not
            // told. An ExecutionException or any other exception is passed to onDownloadFailed
            // with a null drawable.
            if (imageLoadingOptions.isAsync()) {
                try {
                    listener.onDownloadFinished(bitmapBuilder.into(-1, -1).get());
                } catch (InterruptedException ignore) {
                    ignore.printStackTrace();
                } catch (ExecutionException ignore) {
                    ignore.printStackTrace();
                    listener.onDownloadFailed(ignore, null);
                } catch (Exception e) {
                    listener.onDownloadFailed(e, null);
                }
            } else {
                // The ImageView branch is taken only when no listener is given. The drawable
                // builder is used when it exists, otherwise the bitmap builder.
                if (listener == null && imageView != null) {
                    if (builder != null) {
                        builder.into(imageView);
                    } else if (bitmapBuilder != null) {
                        bitmapBuilder.into(imageView);
                    }
                } else if (width != null && height != null) {
                    if (bitmapBuilder != null) {
                        bitmapBuilder.into(width, height);
                    } else {
                        builder.into(width, height);
                    }
                } else {
                    // Last branch: the listener must be a GlideLoadListener and the bitmap path
                    // must have been taken. The bitmap ends up in the listener's
                    // asyncDownloadedBitmap.
                    bitmapBuilder.into(((GlideLoadListener) listener).getConcreteInnerTarget());
                }
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void displayImage(final Context context, final String url, final OrionDisplayOptions imageLoadingOptions, final IImageLoadListener listener) {
        // Passes no view and no size, so delivery goes through the async branch or the listener's
        // inner target.
        loadImage(context, url, null, imageLoadingOptions, listener, null, null);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void displayImage(final Context context, final String url, final ImageView imageView, final OrionDisplayOptions imageLoadingOptions) {
        // Passes a null listener, so loadImage takes the ImageView branch.
        loadImage(context, url, imageView, imageLoadingOptions, null, null, null);
    }

    @SuppressWarnings("checkstyle:magicnumber")
    @Override
    public final void displayImage(final Context context, final String url, final OrionDisplayOptions imageLoadingOptions, final Integer width, final Integer height) {
        // Passes no view and no listener, so loadImage takes the fixed-size branch.
        loadImage(context, url, null, imageLoadingOptions, null, width, height);
    }

    @Override
    public final void resume(Context context) {
        // Restarts requests paused by pause() for this context's request manager.
        Glide.with(context).resumeRequests();
    }

    @Override
    public final void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public final void clear(final IImageLoadListener listener) {
        // Requires a GlideLoadListener. The request is null when nothing has been loaded into the
        // target yet, and the call does nothing in that case.
        Request request = ((GlideLoadListener) listener).getConcreteInnerTarget().getRequest();
        if (request != null) {
            request.clear();
        }
    }

    @Override
    public final void trimMemory(Context context, int level) {
        // Forwards the system trim level, such as a ComponentCallbacks2 constant, so Glide shrinks
        // its caches as the level requires.
        Glide.get(context).trimMemory(level);
    }

    @Override
    public final void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public final void init(Context context, OkHttpClient okHttpClient) {
        // MemoryCategory.LOW scales Glide's memory cache and bitmap pool to half of their default
        // sizes.
        Glide.get(context).setMemoryCategory(MemoryCategory.LOW);
    }

    @WorkerThread
    @Override
    public final Bitmap downloadBitmap(Context context, String url) {
        return downloadBitmap(context, url, false);
    }

    @WorkerThread
    @Override
    public final Bitmap downloadBitmap(Context context, String url, boolean cache) {
        // cache=true uses the DATA disk cache and the memory cache; false writes nothing to disk
        // and skips the memory cache.
        return loadBitmap(context, url, cache, cache ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);
    }

    @Override
    public final Bitmap downloadBitmap(Context context, String url, boolean skipDiskCache, PresentationStrategy... presentationStrategies) {
        // skipDiskCache=true gives the RESOURCE disk cache with the memory cache on; false gives
        // no disk caching and skips the memory cache.
        return loadBitmap(context, url, skipDiskCache, skipDiskCache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE, presentationStrategies);
    }

    /**
     * Waits for the request to finish and returns the bitmap. On interruption or failure it logs
     * the error and returns null.
     */
    private Bitmap loadBitmap(Context context, String url, boolean cache, DiskCacheStrategy strategy, PresentationStrategy... presentationStrategies) {
        Bitmap result = null;
        try {
            RequestBuilder<Bitmap> bitmapBitmapRequestBuilder = Glide.with(context).asBitmap().load(url)
                    .diskCacheStrategy(strategy).skipMemoryCache(!cache);
            // Each strategy is turned into a transformation by the converter set on it. Strategies
            // without a converter return null and are dropped, so the array may be shorter than
            // the arguments.
            if (presentationStrategies != null && presentationStrategies.length > 0) {
                List<Transformation> transformations = new ArrayList<>(presentationStrategies.length);
                for (PresentationStrategy presentationStrategy : presentationStrategies) {
                    Transformation converted = presentationStrategy.convert();
                    if (converted != null) {
                        transformations.add(converted);
                    }
                }
                bitmapBitmapRequestBuilder.transform(transformations.toArray(new Transformation[transformations.size()]));
            }
            // get() waits until Glide finishes decoding or fails, which wraps the cause in
            // ExecutionException.
            result = bitmapBitmapRequestBuilder.into(-1, -1).get();
        }  catch (InterruptedException | ExecutionException ignore) {
            Log.e(toString(), ignore.getMessage(), ignore);
        }
        return result;
    }
}
