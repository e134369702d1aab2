/*
 * One bitmap step: given its filter and a processor, it returns the transformed bitmap.
 */
package bitmap.filter;

import android.graphics.Bitmap;

import image.BitmapProcessor;

public interface BitmapTransform {
    Bitmap apply(BitmapFilter filter, BitmapProcessor processor, Bitmap bitmap);
}
