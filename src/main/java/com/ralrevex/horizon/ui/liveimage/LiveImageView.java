/*
 * Displays a live still image layered over a channel logo in one frame. bind records the listener
 * and update interval, then loads the logo. When the still id changes, bind clears the old still
 * and calls refreshStill. refreshStill shows any bitmap already held in the optional memory cache
 * at once. It starts a new load only when forced or when the cached copy is older than the update
 * interval. Load results and errors go to callback objects that receive this view, and the still
 * is tagged with its id through ImageTag.
 */
package com.ralrevex.horizon.ui.liveimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.DiskCacheStrategy;
import app.image.ImageConfig;
import app.image5.ImageLoader;
import app.liveimage.fade.BitmapLoadCallback;
import app.liveimage.fade.ErrorClearHandler;
import app.liveimage.fade.FadeInOnLoadCallback;
import app.liveimage.fade.FadeListener;
import com.ralrevex.orionandroid.extensions.ContextKt;
import app.bitmap.cache.BitmapCache;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.cache.BitmapModel;

import imagesource.LiveImageSource;

import java.lang.ref.WeakReference;

public class LiveImageView extends FrameLayout {
    public ImageView stillImage;
    public int stillWidth;
    public int stillHeight;
    public String imageId;
    public String imageUrl;
    public ImageView channelLogo;
    /**
     * Notified through onImageCleared when there is no still id; replaced on every bind.
     */
    public FadeListener loadCallback;
    /**
     * Compared against differences of System.currentTimeMillis in refreshStill, so it acts in
     * milliseconds; set only by bind.
     */
    public int updateInterval;
    /**
     * Optional; without it no cached bitmap is shown, and every unforced refresh starts a load.
     */
    public BitmapCache memoryCache;

    public LiveImageView(Context context) {
        super(context);
        initViews(context);
    }

    public LiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void refreshStill(boolean isForce) {
        // Created before the empty check, so the still's tag is updated to the current id even
        // when nothing is loaded.
        ImageTag imageTag = new ImageTag(imageId, stillImage);
        if (TextUtils.isEmpty(imageId)) {
            if (loadCallback != null) {
                loadCallback.onImageCleared();
            }
            return;
        }

        long now = System.currentTimeMillis();
        BitmapModel modelCache = (memoryCache != null ? memoryCache.get(imageId) : null);
        Bitmap bitmap = modelCache != null ? modelCache.getBitmap() : null;
        // With no cache entry the timestamp is 0, so the age is huge and an unforced call still
        // loads.
        long prevBitmapUpdateTimestamp = modelCache != null ? modelCache.getLastTimeUpdate() : 0;

        // A cached bitmap is shown immediately in place of the logo, even if a fresher copy is
        // requested just after.
        if (bitmap != null && !bitmap.isRecycled()) {
            channelLogo.setVisibility(INVISIBLE);
            stillImage.setVisibility(VISIBLE);
            stillImage.setImageBitmap(bitmap);
        }

        // Example: with a 60000 ms interval and a cached copy 30000 ms old, an unforced call stops
        // here. With an interval of 0, the test is false for any past timestamp, so no throttling
        // happens.
        if (!isForce && now - prevBitmapUpdateTimestamp < getLiveStillImageUpdateInterval()) {
            return;
        }

        Context context = getContext();
        if (!ContextKt.isContextAlive(context)) {
            return;
        }
        ImageLoader loader = ImageLoader.from(context);
        loader.load2(imageId);
        loader.setDecodeFormat(ImageConfig.PREFER_RGB_565);
        // Stills are not cached on disk. The current drawable serves as placeholder, so the old
        // image stays visible until the new one arrives.
        loader.setCacheStrategy(DiskCacheStrategy.NONE);
        loader.imageResource.placeholderDrawable = stillImage.getDrawable();
        loader.imageTransformation.sizeMultiplier = 0.7f; // smaller image
        loader.imageTransformation.dontAnimate = true;
        loader.setBitmapListener(new BitmapLoadCallback(this, imageTag));
        loader.setErrorListener(new ErrorClearHandler(this));
        // Submitted at the grid tile size read in initViews instead of being loaded into the view;
        // BitmapLoadCallback receives the result.
        loader.buildRequest().submit(stillWidth, stillHeight);
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.view_live_still, this);
        stillImage = findViewById(R.id.live_still);
        channelLogo = findViewById(R.id.live_home_channel_logo);
        Resources res = context.getResources();
        stillWidth = res.getDimensionPixelOffset(R.dimen.live_tile_still_grid_width);
        stillHeight = res.getDimensionPixelOffset(R.dimen.live_tile_still_grid_height);
    }

    public void bind(String stillImageId, String imageUrl, FadeListener callback, int updateInterval) {
        loadCallback = callback;
        this.updateInterval = updateInterval;
        String old = this.imageUrl;
        this.imageUrl = imageUrl;
        // The logo is cleared only when a previous URL existed and differs, so rebinding the same
        // URL keeps it showing while it reloads.
        if (old != null && !old.equals(this.imageUrl)) {
            channelLogo.setImageDrawable(null);
        }

        Context context = getContext();
        if (ContextKt.isContextAlive(context)) {
            // When the still is already cached, the logo loads without the fade-in callback;
            // otherwise FadeInOnLoadCallback is attached.
            if (memoryCache != null && stillImageId != null && memoryCache.get(stillImageId) != null) {
                ImageLoader loader = ImageLoader.from(context);
                loader.load2(imageUrl);
                loader.setDecodeFormat(ImageConfig.PREFER_RGB_565);
                loader.imageTransformation.sizeMultiplier = 0.7f; // smaller image
                loader.setCacheStrategy(DiskCacheStrategy.HTTP);
                loader.into(channelLogo);
            } else {
                ImageLoader loader = ImageLoader.from(context);
                loader.load2(imageUrl);
                loader.setDecodeFormat(ImageConfig.PREFER_RGB_565);
                loader.imageTransformation.sizeMultiplier = 0.7f; // smaller image
                loader.setCacheStrategy(DiskCacheStrategy.HTTP);
                loader.setBitmapListener(new FadeInOnLoadCallback(this));
                loader.into(channelLogo);
            }
        }

        // The still is reset and reloaded only when the id changes, and rebinding the same id
        // leaves it as it is. A null id on both sides still enters here and ends in
        // onImageCleared.
        if (imageId == null || !imageId.equals(stillImageId)) {
            imageId = stillImageId;
            stillImage.setImageDrawable(null);
            refreshStill(false);
        }
    }

    public int getLiveStillImageUpdateInterval() {
        return updateInterval;
    }

    public void setMemoryCache(BitmapCache memoryCache) {
        this.memoryCache = memoryCache;
    }

    /**
     * The WeakReference stops the tag from holding the ImageView alive on its own. The constructor
     * also tags the view with the url.
     */
    public static class ImageTag  implements LiveImageSource {
        public final WeakReference<ImageView> viewRef;
        public final String url;

        public ImageTag(String url, ImageView view) {
            this.url = url;
            this.viewRef = new WeakReference<>(view);
            view.setTag(url);
        }
    }
}
