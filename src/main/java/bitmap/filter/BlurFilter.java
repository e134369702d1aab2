package bitmap.filter;

import android.graphics.Bitmap;

import app.image.transform.CenterCropTransform;

import p5.q;

/**
 * Uses the given step unchanged; only createProcessor is fixed here.
 */
public final class BlurFilter extends BitmapFilter {
    public BlurFilter(BitmapTransform transform) {
        super(transform, null);
    }

    @Override
    public q<Bitmap> createProcessor() {
        return new CenterCropTransform();
    }
}
