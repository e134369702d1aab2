/*
 * Loads an image into this ImageView through Glide, passing it through a chain of Rendering
 * transformations built for each request. The chain is the leading default renderings, then the
 * ones given to the call, then the trailing defaults, each stamped with the current crop size.
 * With caching enabled, the memory cache and the disk data cache are used. With caching disabled,
 * the disk cache is skipped and a signature that changes every refreshCounter milliseconds forces
 * the same URL to be fetched again. refresh re-runs the last URL request, lock and unlock toggle a
 * greyscale filter, and load results are forwarded to an optional listener.
 */
package com.ralrevex.horizon.ui.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.ralrevex.orionandroid.extensions.ContextKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BitmapRendererView extends AppCompatImageView implements IBitmapRendererView {
    /**
     * Default renderings registered through addDefaultRendering and applied around the per-call
     * renderings of every load.
     */
    private final List<Rendering> trailingRenderings = new ArrayList<>();
    private final List<Rendering> leadingRenderings = new ArrayList<>();
    /**
     * Length in milliseconds of the window used in the cache-busting signature. It starts at 0 and
     * is replaced by 15000 the first time an uncached load needs it.
     */
    private int refreshCounter;
    private boolean cacheEnabled = true;
    private int widthForCropping;
    private int heightForCropping;
    private RequestListener<Bitmap> errorListener;

    /**
     * The last URL and renderings are kept so refresh can repeat the request.
     */
    private String renderedImageUrl;
    private Rendering[] renderings;

    public BitmapRendererView(Context context) {
        super(context);
    }

    public BitmapRendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addDefaultRendering(Rendering rendering, int position) {
        // -1 registers a leading rendering and 1 a trailing one; any other position is silently
        // ignored.
        if (position == -1) {
            leadingRenderings.add(rendering);
        } else if (position == 1) {
            trailingRenderings.add(rendering);
        }
    }

    @Override
    public void setRenderedImage(String url, Rendering... renderings) {
        // Stored before the early returns below, so a later refresh retries the same request even
        // if this call loaded nothing.
        this.renderedImageUrl = url;
        this.renderings = renderings;

        // An empty URL on a visible view is reported to the listener as a failure and nothing is
        // loaded. On a view that is not visible, an empty URL carries on into the Glide request.
        if (TextUtils.isEmpty(url) && getVisibility() == View.VISIBLE) {
            if (errorListener != null) {
                errorListener.onLoadFailed(new GlideException("Empty poster url"), null, null, false);
            }
            return;
        }

        Context context = getContext();

        if(!ContextKt.isContextAlive(context)) {
            return;
        }

        final RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap()
                .load(url);

        RequestOptions requestOptions = new RequestOptions();
        BitmapTransitionOptions transitionOptions = new BitmapTransitionOptions();

        if (cacheEnabled) {
            requestOptions = requestOptions.skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
        } else {
            if (refreshCounter == 0) {
                refreshCounter = 15000;
            }

            // The key is the URL followed by the current time window number. With refreshCounter
            // 15000, times of 30000 and 44999 ms both give window 2 and reuse the cached bitmap,
            // while 45000 ms gives window 3 and a fresh fetch.
            final ObjectKey signature = new ObjectKey(renderedImageUrl + Math.floor(System.currentTimeMillis() / refreshCounter));

            requestOptions = requestOptions
                    .signature(signature)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            // The cross-fade is used only on this uncached path, so periodic reloads blend in
            // rather than pop.
            transitionOptions.crossFade();
        }

        requestOptions = applyRenderings(requestOptions, renderings);

        requestBuilder
                .transition(transitionOptions)
                .apply(requestOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Bitmap> target, boolean isFirstResource) {
                        if (errorListener != null) {
                            errorListener.onLoadFailed(e, model, target, isFirstResource);
                        }
                        // Returning false lets Glide carry on with the target's own failure
                        // handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model,
                                                   Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        boolean isBitMapRecycled = bitmap.isRecycled();
                        if (errorListener != null && !isBitMapRecycled) {
                            errorListener.onResourceReady(bitmap, model, target, dataSource, isFirstResource);
                        }
                        // Returning true tells Glide the resource was handled and is not set on
                        // the view, so a recycled bitmap is never displayed and the listener is
                        // not told about it.
                        return isBitMapRecycled;
                    }
                })
                .into(this);
    }

    @Override
    public void lock() {
        ColorMatrix saturationMatrix = new ColorMatrix();

        // Saturation 0 turns the image greyscale; unlock removes the filter entirely.
        saturationMatrix.setSaturation(0.0f);

        setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
    }

    @Override
    public void unlock() {
        setColorFilter(null);
    }

    /**
     * Unlike the URL overload, this keeps Glide's default caching, always cross-fades and reports
     * nothing to errorListener.
     */
    public void setRenderedImage(@DrawableRes int drawable, Rendering... renderings) {
        renderedImageUrl = String.valueOf(drawable);
        this.renderings = renderings;

        if (TextUtils.isEmpty(renderedImageUrl) && getVisibility() == View.VISIBLE) {
            return;
        }

        Context context = getContext();

        if(!ContextKt.isContextAlive(context)) {
            return;
        }

        final RequestBuilder<Drawable> requestBuilder = Glide.with(context)
            .load(drawable);

        RequestOptions requestOptions = new RequestOptions();
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();

        transitionOptions.crossFade();

        requestOptions = applyRenderings(requestOptions, renderings);

        requestBuilder
            .transition(transitionOptions)
            .apply(requestOptions)
            .into(this);
    }

    /**
     * Leaves the options unchanged when there are no renderings at all. The list is copied into a
     * raw array because transforms takes a varargs array and Java cannot create a generic array
     * directly.
     */
    private RequestOptions applyRenderings(RequestOptions requestOptions, Rendering[] renderings) {
        List<Rendering>             renderings1 = collectRenderings(renderings);
        if (!renderings1.isEmpty()) {
            List<Transformation<Bitmap>>
                                    transformations = Utils.createTransformations(renderings1);

            @SuppressWarnings({"rawtypes", "unchecked"})
            Transformation<Bitmap>[]
                                    bufferForConvert = new Transformation[transformations.size()];

            Transformation<Bitmap>[]
                                    transformationArray = transformations.toArray(bufferForConvert);

            requestOptions = requestOptions.transforms(transformationArray);
        }
        return requestOptions;
    }

    /**
     * The new window length only matters when caching is disabled; the last URL is always
     * reloaded.
     */
    public void refresh(int ms) {
        if (refreshCounter != ms) {
            refreshCounter = ms;
        }

        setRenderedImage(renderedImageUrl, renderings);
    }

    @NonNull
    private List<Rendering> collectRenderings(Rendering[] renderings) {
        // The defaults are shared objects, so each load overwrites their width and height with the
        // current crop size. That size is 0 until the setters are called, and changes take effect
        // only on the next load.
        final List<Rendering> preparedRenderings = new ArrayList<>(leadingRenderings);

        preparedRenderings.addAll(Arrays.asList(renderings));
        preparedRenderings.addAll(trailingRenderings);

        for (int i = 0; i < preparedRenderings.size(); i++) {
            Rendering defaultRendering = preparedRenderings.get(i);
            defaultRendering.setHeight(heightForCropping);
            defaultRendering.setWidth(widthForCropping);
        }

        return preparedRenderings;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setWidthForCropping(int widthForCropping) {
        this.widthForCropping = widthForCropping;
    }

    public void setHeightForCropping(int heightForCropping) {
        this.heightForCropping = heightForCropping;
    }

    public void setOnErrorListener(RequestListener<Bitmap> errorListener) {
        this.errorListener = errorListener;
    }
}
