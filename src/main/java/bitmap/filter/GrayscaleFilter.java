/*
 * BitmapFilter whose bitmap step is any caller-supplied BitmapTransform, paired on the Glide side
 * with a new CircleCropTransform per call.
 */
package bitmap.filter;

import android.graphics.Bitmap;

import app.image.transform.CircleCropTransform;

import com.bumptech.glide.load.Transformation;

public final class GrayscaleFilter extends BitmapFilter {
    public GrayscaleFilter(BitmapTransform transform) {
        super(transform, null);
    }

    @Override
    public Transformation<Bitmap> createProcessor() {
        return new CircleCropTransform();
    }
}
