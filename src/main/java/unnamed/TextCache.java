package unnamed;

import android.support.v4.util.LruCache;

import com.ralrevex.orionandroid.ui.epg.grid.GridTextHelper;

/** GridTextHelper's cache of cropped texts, sized by the characters it holds (guess). */
public final class TextCache extends LruCache<String, String> {
    public TextCache() {
        super(GridTextHelper.getMaxCacheSize());
    }

    @Override
    protected int sizeOf(String key, String value) {
        return value.length();
    }
}
