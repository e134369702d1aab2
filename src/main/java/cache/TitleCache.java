package cache;

import android.util.LruCache;

/**
 * Truncated grid titles, keyed by the title text followed by the width it was truncated to, so
 * the grid does not ellipsize the same title on every draw.
 */
public final class TitleCache {
    public static final LruCache<String, String> CACHE = new LruCache<>(500);

    private TitleCache() {
    }
}
