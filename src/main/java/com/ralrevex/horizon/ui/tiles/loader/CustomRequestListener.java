/*
 * Adapts Glide's RequestListener to two abstract hooks. Each Glide callback casts the model to T
 * and passes on the OnResultCallback given at construction. On success, it reduces the DataSource
 * to a flag for whether the resource came from the memory cache. The hook's result goes back to
 * Glide, where true means the event is handled and the target is not notified.
 */
package com.ralrevex.horizon.ui.tiles.loader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public abstract class CustomRequestListener<T, R> implements RequestListener<R> {

    private final OnResultCallback resultCallback;

    public CustomRequestListener(OnResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return onException(e, (T) model, target, isFirstResource, resultCallback);
    }

    public abstract boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource, OnResultCallback resultCallback);

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return onResourceReady(resource, (T) model, target, dataSource == DataSource.MEMORY_CACHE, isFirstResource, resultCallback);
    }

    public abstract boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource, OnResultCallback resultCallback);
}
