/*
 * Pairs two forms of one image effect: a BitmapTransform that edits a Bitmap through a
 * BitmapProcessor, and createProcessor, which gives a Glide Transformation. Each static factory
 * builds an anonymous subclass whose two halves capture the same arguments. Some transforms read
 * the public size and offset fields at apply time through their filter argument, so those fields
 * must be set first and the owning filter must be passed in.
 */
package bitmap.filter;

import android.graphics.Bitmap;

import app.image.transform.BooleanOptionsTransform;
import app.image.transform.DefaultCropTransform;
import app.image.transform.FitCenterTransform;
import app.image.transform.OptionsTransform;
import app.image.transform.ResizeTransform;
import app.image.transform.RoundedCornersTransform;
import app.image.transform.ScaleTransform;

import image.BitmapProcessor;

import com.bumptech.glide.load.Transformation;

public abstract class BitmapFilter {
    /**
     * Not bound to this filter; apply receives the filter as an argument instead.
     */
    public final BitmapTransform transform;
    /**
     * Target size read by the createResize and createCrop transforms; both stay 0 unless set, for
     * example through createWithSize.
     */
    public int width;
    public int height;
    /**
     * Offsets read only by the createWithBlur transform when it calls fitBitmap.
     */
    public int offsetY;
    public int offsetX;

    public BitmapFilter(BitmapTransform transform, Object o) {
        this.transform = transform;
    }

    /**
     * Both halves use the same flip flags: applyMultiLayerMask for bitmaps,
     * BooleanOptionsTransform for Glide.
     */
    public static BitmapFilter createWithFlags(boolean flipHorizontal, boolean flipVertical) {
        return new BitmapFilter(new BitmapTransform() {
            @Override
            public Bitmap apply(BitmapFilter filter, BitmapProcessor processor, Bitmap bitmap) {
                return processor.applyMultiLayerMask(bitmap, flipHorizontal, flipVertical);
            }
        }, null) {
            @Override
            public Transformation<Bitmap> createProcessor() {
                return new BooleanOptionsTransform(flipHorizontal, flipVertical);
            }
        };
    }

    /**
     * The bitmap side calls processor.blur; the Glide side returns a new FitCenterTransform.
     */
    public static BitmapFilter createDefault() {
        return new BitmapFilter(new BitmapTransform() {
            @Override
            public Bitmap apply(BitmapFilter filter, BitmapProcessor processor, Bitmap bitmap) {
                return processor.blur(bitmap);
            }
        }, null) {
            @Override
            public Transformation<Bitmap> createProcessor() {
                return new FitCenterTransform();
            }
        };
    }

    /**
     * The bitmap side passes both scales plus the filter's current offsets to fitBitmap;
     * ScaleTransform gets only the scales.
     */
    public static BitmapFilter createWithBlur(float scaleWidth, float scaleHeight) {
        return new BitmapFilter(new BitmapTransform() {
            @Override
            public Bitmap apply(BitmapFilter filter, BitmapProcessor processor, Bitmap bitmap) {
                return processor.fitBitmap(bitmap, scaleWidth, scaleHeight, filter.offsetX, filter.offsetY);
            }
        }, null) {
            @Override
            public Transformation<Bitmap> createProcessor() {
                return new ScaleTransform(scaleWidth, scaleHeight);
            }
        };
    }

    /**
     * Reuses createCrop and fills in the size, which the crop transform reads on each apply.
     * Example: createWithSize(200, 100) makes apply call applyMask(bitmap, 0, 200, 100).
     */
    public static BitmapFilter createWithSize(int width, int height) {
        final BitmapFilter filter = createCrop();
        filter.width = width;
        filter.height = height;
        return filter;
    }

    /**
     * The same radius goes to applyColorOverlay and to RoundedCornersTransform.
     */
    public static BitmapFilter createWithRadius(int radius) {
        return new BitmapFilter(new BitmapTransform() {
            @Override
            public Bitmap apply(BitmapFilter filter, BitmapProcessor processor, Bitmap bitmap) {
                return processor.applyColorOverlay(bitmap, radius);
            }
        }, null) {
            @Override
            public Transformation<Bitmap> createProcessor() {
                return new RoundedCornersTransform(radius);
            }
        };
    }

    /**
     * The bitmap side matches createCrop; the Glide side hands this filter to ResizeTransform
     * instead.
     */
    public static BitmapFilter createResize() {
        return new BitmapFilter(new BitmapTransform() {
            @Override
            public Bitmap apply(BitmapFilter filter, BitmapProcessor processor, Bitmap bitmap) {
                return processor.applyMask(bitmap, 0, filter.width, filter.height);
            }
        }, null) {
            @Override
            public Transformation<Bitmap> createProcessor() {
                return new ResizeTransform(this);
            }
        };
    }

    /**
     * Width and height are read at apply time, so 0 reaches applyMask if neither was set.
     */
    public static BitmapFilter createCrop() {
        return new BitmapFilter(new BitmapTransform() {
            @Override
            public Bitmap apply(BitmapFilter filter, BitmapProcessor processor, Bitmap bitmap) {
                return processor.applyMask(bitmap, 0, filter.width, filter.height);
            }
        }, null) {
            @Override
            public Transformation<Bitmap> createProcessor() {
                return new OptionsTransform(this);
            }
        };
    }

    /**
     * The bitmap side calls cropToAspectRatio; the Glide side returns a new DefaultCropTransform.
     */
    public static BitmapFilter createBlurTask() {
        return new BitmapFilter(new BitmapTransform() {
            @Override
            public Bitmap apply(BitmapFilter filter, BitmapProcessor processor, Bitmap bitmap) {
                return processor.cropToAspectRatio(bitmap);
            }
        }, null) {
            @Override
            public Transformation<Bitmap> createProcessor() {
                return new DefaultCropTransform();
            }
        };
    }

    public abstract Transformation<Bitmap> createProcessor();
}
