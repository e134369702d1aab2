package com.ralrevex.horizon.ui.graphics;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.ralrevex.horizon.ui.graphics.transformations.AlphaTransformation;
import com.ralrevex.horizon.ui.graphics.transformations.AutoResizeTransformation;
import com.ralrevex.horizon.ui.graphics.transformations.BackdropTransformation;
import com.ralrevex.horizon.ui.graphics.transformations.BlurringTransformation;
import com.ralrevex.horizon.ui.graphics.transformations.CroppingTransformation;
import com.ralrevex.horizon.ui.graphics.transformations.OverlayTransformation;

/**
 * One image step of the renderer (blur, alpha mask, overlay, crop, resize, backdrop) with its
 * parameters. apply runs it through an IImageRenderer; createTransformation gives the Glide
 * transformation that does the same. Width and height are the size the view crops to.
 */
public class Rendering {
    private static final int BLUR = 0;
    private static final int CENTER_CROP = 1;
    private static final int ALPHA_MASK = 2;
    private static final int OVERLAY = 3;
    private static final int AUTO_RESIZE = 4;
    private static final int BACKDROP_MASK = 5;
    private static final int CROP = 6;

    private final int type;
    private int fromPercent;
    private int toPercent = ImageRenderer.MAX_PERCENT_VALUE;
    private boolean isResize;
    private boolean isSecondLayerCompress;
    private float horizontalAlignment;
    private float verticalAlignment;
    private int width;
    private int height;

    private Rendering(int type) {
        this.type = type;
    }

    public static Rendering blur() {
        return new Rendering(BLUR);
    }

    public static Rendering centerCrop() {
        return new Rendering(CENTER_CROP);
    }

    public static Rendering alphaMask() {
        return new Rendering(ALPHA_MASK);
    }

    public static Rendering alphaMask(int fromPercent, int toPercent) {
        Rendering rendering = new Rendering(ALPHA_MASK);
        rendering.setParams(fromPercent, toPercent);
        return rendering;
    }

    public static Rendering overlay() {
        return new Rendering(OVERLAY);
    }

    public static Rendering autoResize() {
        return new Rendering(AUTO_RESIZE);
    }

    public static Rendering backdropMask(boolean isResize, boolean isSecondLayerCompress) {
        Rendering rendering = new Rendering(BACKDROP_MASK);
        rendering.isResize = isResize;
        rendering.isSecondLayerCompress = isSecondLayerCompress;
        return rendering;
    }

    public static Rendering cropTransformation(float horizontalAlignment, float verticalAlignment) {
        Rendering rendering = new Rendering(CROP);
        rendering.horizontalAlignment = horizontalAlignment;
        rendering.verticalAlignment = verticalAlignment;
        return rendering;
    }

    public void setParams(int fromPercent, int toPercent) {
        this.fromPercent = fromPercent;
        this.toPercent = toPercent;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Bitmap apply(IImageRenderer renderer, Bitmap bitmap) {
        switch (type) {
            case BLUR:
                return renderer.applyBlurring(bitmap);
            case CENTER_CROP:
                return width > 0 && height > 0 ? renderer.cropBitmap(bitmap, width, height) : bitmap;
            case ALPHA_MASK:
                return renderer.applyMask(bitmap, fromPercent, toPercent);
            case OVERLAY:
                return renderer.applyOverlay(bitmap);
            case AUTO_RESIZE:
                return renderer.applyAutoResize(bitmap);
            case BACKDROP_MASK:
                return renderer.applyBackdropMask(bitmap, isResize, isSecondLayerCompress);
            default:
                return width > 0 && height > 0
                        ? renderer.applyCrop(bitmap, horizontalAlignment, verticalAlignment, width, height)
                        : bitmap;
        }
    }

    public Transformation<Bitmap> createTransformation() {
        switch (type) {
            case BLUR:
                return new BlurringTransformation();
            case CENTER_CROP:
                return new CroppingTransformation(this);
            case OVERLAY:
                return new OverlayTransformation();
            case AUTO_RESIZE:
                return new AutoResizeTransformation();
            case BACKDROP_MASK:
                return new BackdropTransformation(isResize, isSecondLayerCompress);
            default:
                return new AlphaTransformation(this);
        }
    }
}
