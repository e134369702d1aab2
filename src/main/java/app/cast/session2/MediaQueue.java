package app.cast.session2;

import android.util.SparseIntArray;

import app.status.PendingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Cast media queue: the ordered item ids with their positions (indexMap), the item cache and the
 * ids it evicted for size, the ids waiting for a refresh, the refresh request in flight and the
 * receiver's sync token (0 while unknown). Listeners hear each change.
 */
public class MediaQueue {
    public final List<Integer> evictedIds = new ArrayList<>();
    public final List<Integer> refreshIds = new ArrayList<>();
    public final CastSession castSession;
    public final EvictionCache cache = new EvictionCache(this, 20);
    public final SparseIntArray indexMap = new SparseIntArray();
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Timer refreshTimer = new Timer(true);
    public List<Integer> items = new ArrayList<>();
    public PendingResult<CastSession.Result> pendingRequest;
    public long syncToken;

    public MediaQueue(CastSession castSession) {
        this.castSession = castSession;
    }

    /** Told as the queue changes. */
    public interface Listener {
        void onQueueWillChange();

        void onItemsUpdated(int[] indexes);

        void onItemsInserted(int index, int count);

        void onItemsRemoved(int[] indexes);

        void onItemsReloaded();

        void onQueueChanged();
    }

    /** The item list changed: the positions follow it. */
    public static void notifyChanged(MediaQueue queue) {
        queue.rebuildIndex();
    }

    /** The items at these positions changed. */
    public static void applyItems(MediaQueue queue, int[] indexes) {
        for (Listener listener : queue.listeners) {
            listener.onItemsUpdated(indexes);
        }
    }

    public void beginUpdate() {
        for (Listener listener : listeners) {
            listener.onQueueWillChange();
        }
    }

    public void notifyUpdated() {
        for (Listener listener : listeners) {
            listener.onQueueChanged();
        }
    }

    public void rebuildIndex() {
        indexMap.clear();
        for (int i = 0; i < items.size(); i++) {
            indexMap.put(items.get(i), i);
        }
    }

    /** The receiver's queue sync token from the media client's last status. */
    public long getSyncToken() {
        return castSession.remoteMediaClient == null ? 0L : castSession.remoteMediaClient.queueSyncToken;
    }

    /** With a known token, the ids waiting for a refresh are asked for shortly. */
    public void onSyncTokenChanged() {
        if (syncToken != 0L && !refreshIds.isEmpty()) {
            refreshTimer.schedule(new QueueRefreshTask(this), 300L);
        }
    }

    /**
     * Drops the local queue and what is pending; the receiver's next item list (setItems) fills it
     * again.
     */
    public void reload() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        refreshIds.clear();
        beginUpdate();
        items = new ArrayList<>();
        indexMap.clear();
        cache.evictAll();
        evictedIds.clear();
        for (Listener listener : listeners) {
            listener.onItemsReloaded();
        }
        notifyUpdated();
    }
}
