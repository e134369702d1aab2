/*
 * Contract for a URL-keyed bitmap cache whose entries carry a validity time.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;

import com.ralrevex.orionandroid.model.cache.BitmapModel;

public interface BitmapCache {

    boolean putBitmap(String url, Bitmap bitmap, long validDate);

    BitmapModel get(String url);

}
