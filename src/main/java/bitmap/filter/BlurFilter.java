/*
 * BitmapFilter whose bitmap step is any caller-supplied BitmapTransform, paired on the Glide side
 * with a new CenterCropTransform per call.
 */
package bitmap.filter;

import android.graphics.Bitmap;

import app.image.transform.CenterCropTransform;

import com.bumptech.glide.load.Transformation;

public final class BlurFilter extends BitmapFilter {
    public BlurFilter(BitmapTransform transform) {
        super(transform, null);
    }

    @Override
    public Transformation<Bitmap> createProcessor() {
        return new CenterCropTransform();
    }
}
