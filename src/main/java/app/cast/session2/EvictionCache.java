package app.cast.session2;

import android.util.LruCache;

import cast.CastItem;

import java.util.Objects;

/**
 * LRU cache of queue items keyed by item id. Items pushed out for size are recorded in the queue's
 * evictedIds so refreshItems can report their positions.
 */
public final  class EvictionCache extends LruCache<Integer, CastItem> {
    /**
     * Reference to the parent MediaQueue instance that owns this cache.
     */
    public final MediaQueue queue;

    /**
     * Constructor for EvictionCache.
     * <p>
     * Initializes a specialized LruCache for MediaQueue items with a specified maximum size.
     * This cache tracks evicted items by their IDs.
     *
     * @param queue The parent MediaQueue instance that owns this cache
     * @param size  The maximum number of items to store in the cache
     */
    public EvictionCache(MediaQueue queue, int size) {
        super(size);
        this.queue = queue;
    }

    /**
     * Called when an entry is removed from the cache, either by eviction or manual removal.
     * Records the ID of each evicted item in the queue.
     *
     * @param wasEvicted True if the entry was removed due to eviction, false if manually removed
     * @param key        The key (item ID) of the entry being removed
     * @param oldValue   The previous value of the entry
     * @param newValue   The new value of the entry
     */
    @Override
    public final void entryRemoved(boolean wasEvicted, Integer key, CastItem oldValue, CastItem newValue) {
        // remove() and replacing a key through put() pass false and are not recorded. evictAll()
        // passes true, which is why setItems clears evictedIds right after calling it.
        if (!wasEvicted) return;

        Objects.requireNonNull(this.queue.evictedIds, "null reference");
        this.queue.evictedIds.add(key);
    }
}
