/*
 * Contract for a URL-keyed cache that stores raw bytes and returns scaled bitmaps.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;

public interface ThumbnailCache {
    boolean hasEntry(String url);
    Bitmap getScaledBitmap(String url, int w, int h);
    void putBytes(String url, byte[] data);
}
