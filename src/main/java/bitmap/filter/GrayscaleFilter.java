package bitmap.filter;

import android.graphics.Bitmap;

import app.image.transform.CircleCropTransform;

import p5.q;

/**
 * Uses the given step unchanged; only createProcessor is fixed here.
 */
public final class GrayscaleFilter extends BitmapFilter {
    public GrayscaleFilter(BitmapTransform transform) {
        super(transform, null);
    }

    @Override
    public q<Bitmap> createProcessor() {
        return new CircleCropTransform();
    }
}
