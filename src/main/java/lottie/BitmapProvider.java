/*
 * Supplies the bitmap for an image identified by a ContentLocatorSqlType.
 */
package lottie;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap fetchBitmap(ContentLocatorSqlType locator);
}
