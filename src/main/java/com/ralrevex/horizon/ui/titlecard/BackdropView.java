/*
 * Shows a backdrop image through a bitmap renderer view, picking filters and a scale type for each
 * request and skipping a request that matches the last one. loadBackdrop records each accepted
 * request in currentRequest; onSaveInstanceState stores it and onRestoreInstanceState brings it
 * back, so the duplicate check still holds after state is restored. setCacheStrategy sets both the
 * field that check reads and the renderer's cache flag, and with NONE every call loads again.
 * setVisibility acts on the inner image and fades it in when shown.
 */
package com.ralrevex.horizon.ui.titlecard;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.query.util.StringUtils;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import bitmap.filter.BitmapFilter;

import ui.titlecard.backdrop.BackdropFallbackListener;
import ui.titlecard.backdrop.BackdropSavedState;
import ui.titlecard.backdrop.BackdropState;
import ui.titlecard.backdrop.ImageModel;

import com.bumptech.glide.request.RequestListener;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

public class BackdropView extends InflateFrameLayout {

    /**
     * The last accepted request; null until the first load or a restore, and null never matches in
     * the duplicate check.
     */
    public BackdropState currentRequest;
    public BitmapRendererView imageView;

    public DiskCacheStrategy cacheStrategy;

    public BackdropView(Context context) {
        this(context, null);
    }

    public BackdropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackdropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        imageView = findViewById(R.id.view_backdrop_image);
        // A default fallback listener for the renderer; each loadBackdrop call replaces it with
        // the listener it is given.
        imageView.setOnErrorListener(new BackdropFallbackListener(this, true));
    }

    public void loadImage(String url) {
        // Shorthand for a load with no blur, ratio preserved and no crop.
        loadBackdrop(url, false, true, false, new BackdropFallbackListener(this, true));
    }

    public final void loadBackdrop(String url, boolean blur, boolean preserveRatio, boolean crop, RequestListener<Bitmap> fallbackListener) {
        // Does nothing before onCreateView has set imageView, or for a null or empty url.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }

        // Skips the load when caching is on, the renderer already has a poster URL, and the url
        // and all three flags equal the last request: loading "a" twice with false, true, false
        // returns on the second call. A cacheStrategy still null passes the first test, since only
        // NONE fails it.
        if (cacheStrategy != DiskCacheStrategy.NONE && currentRequest != null && StringUtils.hasLength(imageView.mPosterUrl)
                && StringUtils.equalsNullSafe(currentRequest.imageModel.imageUrl, url)
                && currentRequest.blurred == blur
                && currentRequest.autoResize == preserveRatio
                && currentRequest.crop == crop) {
            return;
        }

        currentRequest = new BackdropState(new ImageModel(url, null), blur, preserveRatio, crop);
        // Filters from an earlier load are dropped, so they do not pile up across loads.
        imageView.mLeftItems.clear();
        // With crop a resize filter is queued, and CENTER_CROP is set only when the ratio is not
        // kept; with the ratio kept the scale type is left as it was.
        if (crop) {
            imageView.addItem(BitmapFilter.createResize(), -1);
            if (!preserveRatio) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            // Without crop the scale type is set in a runnable posted to this view's queue, so it
            // runs after the current call: FIT_XY when blurred, FIT_START otherwise.
            post(new Runnable() {
                @Override
                public void run() {
                    if (blur) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    }
                }
            });
            imageView.addItem(BitmapFilter.createBlurTask(), -1);
        }
        imageView.setOnErrorListener(fallbackListener);
        // createWithFlags receives preserveRatio first and blur second.
        imageView.loadPoster(url, BitmapFilter.createWithFlags(preserveRatio, blur));
        // After each new load the loader's memory is trimmed, passing 80 as the level.
        ImageLoader.from(getContext()).trimMemory(80);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_backdrop;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a BackdropSavedState carries a request to restore; any other state goes to the
        // superclass as it is, and currentRequest keeps its value.
        if (state instanceof BackdropSavedState) {
            BackdropSavedState ss = (BackdropSavedState) state;
            currentRequest = ss.backdropState;
            super.onRestoreInstanceState(ss.superState);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new BackdropSavedState(superState, currentRequest);
    }

    public void setCacheStrategy(DiskCacheStrategy strategy) {
        cacheStrategy = strategy;
        // Writes to imageView, so it must be called after onCreateView.
        imageView.setCacheEnabled(strategy != DiskCacheStrategy.NONE);
    }

    public interface BackdropCallback {

    }

    @Override
    public void setVisibility(int visibility) {
        // Only the inner image changes visibility; the frame's own visibility is left as it is.
        // Going VISIBLE also fades the image's alpha from 0 to 1 over 500 ms.
        imageView.setVisibility(visibility);
        if (visibility == VISIBLE) {
            ObjectAnimator.ofFloat(imageView, ALPHA, 0f, 1f).setDuration(500).start();
        }
    }
}
