/*
 * Loads a poster URL or a drawable resource into this image view through Glide, applying a chain
 * of BitmapFilter transformations. The chain joins persistent filters registered with addItem and
 * the filters passed with each request. Cropping sizes set beforehand are copied into every filter
 * when a request is built. Caching depends on mCacheable: either normal caching or a cache key
 * that changes with time. Results of URL loads go to the single mErrorListener, which
 * setOnErrorListener and setLoadListener both overwrite.
 */
package com.ralrevex.orionandroid.imagerendering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.BitmapTransitionFactory;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;

import bitmap.filter.BitmapFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.playback.state.PlaybackStateQuery;

import app.util.CommonExtensionsKt;

public class BitmapRendererView extends AppCompatImageView {

    /**
     * Persistent filters applied after each request's own filters; they stay registered across
     * loads.
     */
    public final List<BitmapFilter> mRightItems = new ArrayList<>();
    /**
     * Persistent filters applied before each request's own filters.
     */
    public final List<BitmapFilter> mLeftItems = new ArrayList<>();
    @Nullable
    public String mPosterUrl;
    /**
     * Copied into each filter's offsetY (and the width into offsetX) when a request is built, so a
     * change only affects later loads.
     */
    public int mHeightForCropping;
    public int mWidthForCropping;

    @Nullable
    public RequestListener<Bitmap> mErrorListener;

    /**
     * Length in milliseconds of one cache bucket for non-cacheable loads; 0 is replaced with 15000
     * on the first such load.
     */
    public int mTimeInterval;
    public boolean mCacheable = true;
    public BitmapFilter[] mItems;

    public BitmapRendererView(Context context) {
        super(context);
    }

    // -1 places the item before the per-request items, 1 after them
    public void addItem(BitmapFilter item, int side) {
        // Any other side value is ignored, so that filter is never applied.
        if (side == -1) {
            mLeftItems.add(item);
        } else if (side == 1) {
            mRightItems.add(item);
        }
    }

    /**
     * The chain runs left filters, then the request's items, then right filters; for example, left
     * filter L, items A and B, and right filter R give L, A, B, R.
     */
    public final RequestOptions applyItemTransforms(RequestOptions requestOptions, BitmapFilter[] items) {
        List<BitmapFilter> allItems = new ArrayList<>(mLeftItems);
        allItems.addAll(Arrays.asList(items));
        allItems.addAll(mRightItems);

        // The filter objects themselves are changed, so a filter shared between views carries the
        // cropping size of whichever view last built a request.
        for (int i = 0; i < allItems.size(); i++) {
            BitmapFilter item = allItems.get(i);
            item.offsetY = this.mHeightForCropping;
            item.offsetX = this.mWidthForCropping;
        }

        // With no filters at all, the options come back unchanged because no transform is set.
        if (!allItems.isEmpty()) {
            ArrayList<Transformation> onlyProcessors = new ArrayList<>();
            for (int i = 0; i < allItems.size(); i++) {
                onlyProcessors.add(allItems.get(i).createProcessor());
            }

            Transformation[] array = new Transformation[onlyProcessors.size()];
            array = onlyProcessors.toArray(array);
            // Each filter supplies one processor, and they are passed together so Glide applies
            // them in list order.
            requestOptions = requestOptions.transform(array);
        }
        return requestOptions;
    }

    public void loadPoster(@Nullable String posterUrl, BitmapFilter... items) {
        mPosterUrl = posterUrl;
        mItems = items;
        // A null or empty URL on a visible view is reported as a failure with null model and
        // target, and no request is started.
        if (TextUtils.isEmpty(posterUrl) && getVisibility() == View.VISIBLE) {
            if (mErrorListener != null) {
                mErrorListener.onLoadFailed(new GlideException("Empty poster url"), null, null, false);
            }
            return;
        }
        Context context = getContext();
        // When activityAlive reports false for the view's context, the call returns without
        // requesting anything.
        if (!CommonExtensionsKt.activityAlive(context)) {
            return;
        }
        RequestBuilder<Bitmap> requestManager = Glide.with(context).asBitmap();

        RequestBuilder<Bitmap> bitmapRequestBuilder = requestManager.load(posterUrl);
        RequestOptions requestOptions = new RequestOptions();
        TransitionOptions<?, ? super Bitmap> animationBuilder = new BitmapTransitionOptions();
        // Cacheable loads use the memory cache and DiskCacheStrategy.ALL, which keeps both the
        // source data and the transformed result.
        if (mCacheable) {
            requestOptions = requestOptions.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            if (mTimeInterval == 0) {
                mTimeInterval = 15000;
            }
            long millis = System.currentTimeMillis();
            // millis / mTimeInterval is long integer division, so the key changes once per
            // interval: with 15000 and millis 1,000,000,030,000 the bucket is 66,666,668 until the
            // clock reaches the next multiple of 15000.
            double recacheTime = Math.floor(millis / mTimeInterval);
            // Adding the bucket to the URL in the signature makes entries from an earlier bucket
            // miss, which forces a fresh fetch; RESOURCE keeps only the transformed bitmap on
            // disk.
            requestOptions = requestOptions
                    .signature(new ObjectKey(mPosterUrl + recacheTime))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The new image fades in over 300 ms without the previous one being cross-faded out;
            // cacheable loads keep default transition options with no transition set.
            animationBuilder = new BitmapTransitionOptions().transition(new BitmapTransitionFactory(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build()));
        }

        requestOptions = applyItemTransforms(requestOptions, items);
        bitmapRequestBuilder.transition(animationBuilder)
                .apply(requestOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException error, Object model, Target<Bitmap> target, boolean isPrepared) {
                        if (mErrorListener != null) {
                            mErrorListener.onLoadFailed(error, model, target, isPrepared);
                        }
                        // Returning false lets Glide continue with the target's own failure
                        // handling; whatever mErrorListener returns is ignored.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isPrepared) {
                        boolean isRecycled = resource.isRecycled();
                        if (mErrorListener != null && !isRecycled) {
                            mErrorListener.onResourceReady(resource, model, target, dataSource, isPrepared);
                        }
                        // A recycled bitmap returns true, which stops Glide from handing it to the
                        // view, and the listener is not told. Otherwise false lets the bitmap be
                        // shown.
                        return isRecycled;
                    }
                })
                .into(this);
    }


    public void loadResource(@DrawableRes int resourceId, BitmapFilter... items) {
        mPosterUrl = String.valueOf(resourceId);
        mItems = items;
        if (TextUtils.isEmpty(mPosterUrl) && getVisibility() == View.VISIBLE) {
            return;
        }
        Context context = getContext();
        if (!CommonExtensionsKt.activityAlive(context)) {
            return;
        }
        // Resource loads set no listener and no cache options, and always use the 300 ms fade-in.
        RequestBuilder<Drawable> drawableImageRequestBuilder = Glide.with(context).load(resourceId);
        RequestOptions requestOptions = new RequestOptions();

        TransitionOptions<?, ? super Drawable> animationBuilder = new DrawableTransitionOptions().transition(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
        requestOptions = applyItemTransforms(requestOptions, items);
        drawableImageRequestBuilder.transition(animationBuilder)
                .apply(requestOptions)
                .into(this);
    }

    public void setCacheEnabled(boolean cacheable) {
        mCacheable = cacheable;
    }

    public void setHeightForCropping(int heightForCropping) {
        mHeightForCropping = heightForCropping;
    }

    public void setLoadListener(final PlaybackStateQuery loadListener) {
        // Overwrites any listener given to setOnErrorListener, and the reverse also holds; both
        // fill mErrorListener.
        mErrorListener = new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // loadPoster's wrapper discards the values these callbacks return.
                return loadListener.isActive();
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return loadListener.isReady();
            }
        };
    }

    public void setOnErrorListener(RequestListener<Bitmap> errorListener) {
        mErrorListener = errorListener;
    }

    public void setWidthForCropping(int widthForCropping) {
        mWidthForCropping = widthForCropping;
    }

    public BitmapRendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
