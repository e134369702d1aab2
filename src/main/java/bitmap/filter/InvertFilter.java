/*
 * Bitmap step that ignores its filter argument and returns processor.applyGradient for the given
 * bitmap.
 */
package bitmap.filter;

import android.graphics.Bitmap;

import image.BitmapProcessor;

public final class InvertFilter implements BitmapTransform {
    @Override
    public Bitmap apply(BitmapFilter filter, BitmapProcessor processor, Bitmap bitmap) {
        return processor.applyGradient(bitmap);
    }
}
