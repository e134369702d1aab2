/*
 * Keeps bitmaps in memory by string key and evicts the least recently used entries once their
 * total byte size passes a cap of 10,000,000. A put adds the new entry's size, subtracts any
 * replaced entry's size, then removes the eldest entry one pass at a time until the total fits.
 * get only reads, but because the map is access-ordered it also marks the entry as most recently
 * used. Both methods take the object's lock.
 */
package image.cache;

import android.graphics.Bitmap;

import app.bitmap.cache.BitmapCache;

import com.ralrevex.orionandroid.model.cache.BitmapModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.kotlin.internal.j;

public final class BitmapLruCache implements BitmapCache {

    /**
     * Budget in bytes, measured as row bytes times height for each bitmap.
     */
    private static final int MAX_SIZE = 10000000;
    // Access-ordered, so the first entry is the least recently used one
    public final Map<String, BitmapModel> entries = new LinkedHashMap<>(0, 0.75f, true);
    public int size;

    @Override
    public boolean putBitmap(String identifier, Bitmap bitmap, long bitmapCreationTime) {
        j.C(identifier, "key");
        j.C(bitmap, "value");
        synchronized (this) {
            int rowBytes = bitmap.getRowBytes();
            // Row stride times height: a 100 by 50 ARGB_8888 bitmap typically has 400 row bytes
            // and weighs 20,000.
            int bitmapSize = rowBytes * bitmap.getHeight();
            size += bitmapSize;
            BitmapModel bitmapModel = new BitmapModel(bitmap, bitmapCreationTime, bitmapSize);
            // Replacing a key subtracts the old entry's size so the total stays the sum of the
            // live entries; in access order the replaced key also moves to the most recent end.
            BitmapModel oldValue = entries.put(identifier, bitmapModel);
            if (oldValue != null) {
                size -= oldValue.getSizeOfBitmap();
            }
        }

        // Evicts one entry per pass and releases the lock between passes, so get can run in
        // between. Example: at 9,990,000 bytes, adding 20,000 gives 10,010,000, so the eldest
        // entry goes and the total is checked again.
        while (true) {
            final String key;
            final BitmapModel value;
            synchronized (this) {
                // Eviction runs only when the total is non-negative and agrees with the map,
                // meaning the map is non-empty or the total is 0.
                if (size >= 0 && (!entries.isEmpty() || size == 0)) {
                    // A bitmap larger than the cap is itself evicted: putting 12,000,000 bytes
                    // into an empty cache removes that entry, leaves the size at 0 and still
                    // returns true.
                    if (size > MAX_SIZE && !entries.isEmpty()) {
                        Set<Map.Entry<String, BitmapModel>> entrySet = entries.entrySet();
                        Map.Entry<String, BitmapModel> item = entrySet.iterator().next();
                        key = item.getKey();
                        value = item.getValue();
                        entries.remove(key);
                        size -= value.getSizeOfBitmap();
                        continue;
                    }
                } else {
                    // Size accounting became inconsistent; start over with an empty cache
                    this.size = 0;
                    entries.clear();
                }
                // Returns true on every path, whether or not anything was evicted.
                return true;
            }
        }
    }

    @Override
    public BitmapModel get(String str) {
        j.C(str, "key");
        BitmapModel bitmapModel;
        synchronized (this) {
            // In access order this lookup moves a hit to the most recently used end, which changes
            // the map and is why it needs the lock.
            bitmapModel = this.entries.get(str);
        }
        return bitmapModel;
    }

    @Override
    public synchronized String toString() {
        // Reports the cap only, not the current size.
        return "LruCache[maxSize=10000000]";
    }
}
