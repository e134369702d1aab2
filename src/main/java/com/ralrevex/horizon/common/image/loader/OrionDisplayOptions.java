/*
 * Holds the settings for one image request as a mutable set of values, which GlideLoader.loadImage
 * reads while it builds a Glide request. Boxed fields (Float, Boolean, Integer, enums, objects)
 * use null to mean "not set", and the loader skips any option that is null. The primitive fields
 * async, cornerRadius and transformationColor always have a value and default to false and 0. Some
 * options are read only on the bitmap request path and some only on the drawable path, so setting
 * one does not guarantee it is applied.
 */
package com.ralrevex.horizon.common.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import com.bumptech.glide.request.RequestListener;

public class OrionDisplayOptions {
    /**
     * When true, loadImage waits on the bitmap request and reports the result through the
     * listener. That request exists only when asBitmap or format is non-null.
     */
    private boolean async;
    /**
     * Read only on the drawable path. GRAY, ROUND_CORNER and COLOR map to a transformation there,
     * and null or NORMAL adds none.
     */
    private PresentationStrategy presentationStrategy;
    /**
     * Rounding radius in bitmap pixels, passed as both the x and y radius. It takes effect only
     * with ROUND_CORNER.
     */
    private int cornerRadius;
    /**
     * Tint used by the COLOR strategy. It is written through setColorTransformation, not a setter
     * named after the field.
     */
    @ColorInt
    private int transformationColor;
    /**
     * Attached only when the request takes the bitmap path.
     */
    private RequestListener<Bitmap> requestListener;

    /** Glide options **/
    private Float thumbnail;
    private Float sizeMultiplier;

    /**
     * Mapped by the loader as NONE->NONE, SOURCE->DATA, RESULT->RESOURCE and ALL->ALL on Glide's
     * DiskCacheStrategy.
     */
    private StorageCacheStrategy storageCacheStrategy;

    /**
     * For these three flags only TRUE has an effect; FALSE and null both skip the call. centerCrop
     * is added in front of any presentation transformation.
     */
    private Boolean fitCenter;
    private Boolean centerCrop;
    private Boolean dontAnimate;

    /**
     * Setting this or asBitmap to any non-null value sends loadImage down the bitmap path, even
     * when asBitmap is FALSE.
     */
    private ImageDecodeFormat format;
    private Boolean asBitmap;

    /**
     * The loader casts this to a Glide Key, so any other type throws ClassCastException.
     * LongSignature is one such Key.
     */
    private Object signature;

    /**
     * Error drawable, applied only on the drawable path.
     */
    private Drawable error;
    /**
     * Cross-fade duration in milliseconds, applied only on the drawable path.
     */
    private Integer crossFade;

    private Integer blurPostProcess;

    /**
     * Applied on both the bitmap and the drawable path.
     */
    private Drawable placeholder;


    /**
     * Applied only on the bitmap path.
     */
    private Boolean skipMemoryCache;

    public Float getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Float thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Float getSizeMultiplier() {
        return sizeMultiplier;
    }

    public void setSizeMultiplier(Float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
    }

    public StorageCacheStrategy getStorageCacheStrategy() {
        return storageCacheStrategy;
    }

    public void setStorageCacheStrategy(StorageCacheStrategy storageCacheStrategy) {
        this.storageCacheStrategy = storageCacheStrategy;
    }

    public Boolean getFitCenter() {
        return fitCenter;
    }

    public void setFitCenter(Boolean fitCenter) {
        this.fitCenter = fitCenter;
    }

    public Boolean getCenterCrop() {
        return centerCrop;
    }

    public void setCenterCrop(Boolean centerCrop) {
        this.centerCrop = centerCrop;
    }

    public Boolean getDontAnimate() {
        return dontAnimate;
    }

    public void setDontAnimate(Boolean dontAnimate) {
        this.dontAnimate = dontAnimate;
    }

    public ImageDecodeFormat getFormat() {
        return format;
    }

    public void setFormat(ImageDecodeFormat format) {
        this.format = format;
    }

    public Boolean getAsBitmap() {
        return asBitmap;
    }

    public void setAsBitmap(Boolean asBitmap) {
        this.asBitmap = asBitmap;
    }

    public Object getSignature() {
        return signature;
    }

    public void setSignature(Object signature) {
        this.signature = signature;
    }

    public Drawable getError() {
        return error;
    }

    public void setError(Drawable error) {
        this.error = error;
    }

    public Integer getCrossFade() {
        return crossFade;
    }

    public void setCrossFade(Integer crossFade) {
        this.crossFade = crossFade;
    }

    public Integer getBlurPostProcess() {
        return blurPostProcess;
    }

    public void setBlurPostProcess(Integer blurPostProcess) {
        this.blurPostProcess = blurPostProcess;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public PresentationStrategy getPresentationStrategy() {
        return presentationStrategy;
    }

    public void setPresentationStrategy(PresentationStrategy presentationStrategy) {
        this.presentationStrategy = presentationStrategy;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getTransformationColor() {
        return transformationColor;
    }

    /**
     * Sets the value that getTransformationColor returns.
     */
    public void setColorTransformation(int color) {
        transformationColor = color;
    }

    public RequestListener<Bitmap> getRequestListener() {
        return requestListener;
    }

    public void setRequestListener(RequestListener<Bitmap> requestListener) {
        this.requestListener = requestListener;
    }

    public Boolean getSkipMemoryCache() {
        return skipMemoryCache;
    }

    public void setSkipMemoryCache(Boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
    }
}
