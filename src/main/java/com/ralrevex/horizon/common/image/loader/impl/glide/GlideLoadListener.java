/*
 * Load listener that owns a Glide SimpleTarget; the target stores the bitmap Glide delivers in
 * asyncDownloadedBitmap. GlideLoader casts listeners to this class to load into that target and to
 * clear its request. The three callbacks have empty bodies, so the async path's calls to them have
 * no effect here.
 */
package com.ralrevex.horizon.common.image.loader.impl.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralrevex.horizon.common.image.loader.IImageLoadListener;

public class GlideLoadListener implements IImageLoadListener{
    /**
     * Default SimpleTarget constructor, which requests the image at its original size. The
     * delivered bitmap is only stored, not displayed.
     */
    private SimpleTarget<Bitmap> concreteInnerTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
            asyncDownloadedBitmap = resource;
        }

    };
    private Bitmap asyncDownloadedBitmap;



    public SimpleTarget<Bitmap> getConcreteInnerTarget() {
        return concreteInnerTarget;
    }

    /**
     * clear() in GlideLoader reads whatever target is set at call time, so replacing the target
     * after a load means that load's request is no longer reached.
     */
    public void setConcreteInnerTarget(SimpleTarget<Bitmap> concreteInnerTarget) {
        this.concreteInnerTarget = concreteInnerTarget;
    }

    public Bitmap getAsyncDownloadedBitmap() {
        return asyncDownloadedBitmap;
    }

    public void setAsyncDownloadedBitmap(Bitmap asyncDownloadedBitmap) {
        this.asyncDownloadedBitmap = asyncDownloadedBitmap;
    }

    /**
     * Called by GlideLoader's async path with the finished bitmap.
     */
    @Override
    public void onDownloadFinished(Bitmap bitmap) {

    }

    @Override
    public void onDownloadFailed(Exception exception, Drawable defaultBitmapImage) {

    }

    @Override
    public void onDownloadCancelled() {

    }
}
