package app.cast.session2;

import app.cast.MediaUtils;
import cast.CastItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Applies session change notifications to the local queue. The queue holds the ordered ids in
 * items, indexMap from id to position, and the item cache. Any id missing from indexMap causes a
 * full reload instead of a partial update.
 */
public final class QueueCallback extends CastSession.Callback {
    public final MediaQueue queue;

    /**
     * Constructor
     *
     * @param mediaQueue The MediaQueue instance for media queue.
     */
    public QueueCallback(MediaQueue mediaQueue) {
        super();
        this.queue = mediaQueue;
    }

    /**
     * Replaces the entire queue with a new set of items.
     * If the new set matches the current queue, no update occurs.
     *
     * @param ids Array of new queue item IDs.
     */
    @Override
    public final void setItems(int[] ids) {
        final List<Integer> itemIds;

        itemIds = MediaUtils.toList(ids);
        // Equal means the same ids in the same order; in that case nothing is evicted or notified.
        if (this.queue.items.equals(itemIds)) {
            return;
        }
        this.queue.beginUpdate();
        this.queue.cache.evictAll();
        // evictAll reports every entry as evicted, so this clear must come after it.
        this.queue.evictedIds.clear();
        queue.items = itemIds;
        MediaQueue.notifyChanged(queue);
        // indexMap is rebuilt only after items holds the new list.
        this.queue.rebuildIndex();
        this.queue.notifyUpdated();
    }

    /**
     * Inserts items before a specified item.
     * If that item is not known locally, triggers a reload.
     *
     * @param ids            Array of item IDs to insert.
     * @param insertBeforeId The ID of the item before which to insert (0 appends to the end of the queue).
     */
    @Override
    public final void insertItems(int[] ids, int insertBeforeId) {
        final int insertIndex;

        final int newItemCount = ids.length;

        // With 5 items, an id of 0 gives index 5, which appends. An id unknown to indexMap reloads
        // instead.
        if (insertBeforeId == 0) {
            insertIndex = this.queue.items.size();
        } else {
            insertIndex = this.queue.indexMap.get(insertBeforeId, -1);
            if (insertIndex == -1) {
                this.queue.reload();
                return;
            }
        }



        this.queue.beginUpdate();
        this.queue.items.addAll(insertIndex, MediaUtils.toList(ids));
        MediaQueue.notifyChanged(this.queue);

        for (MediaQueue.Listener queueListener : this.queue.listeners) {
            queueListener.onItemsInserted(insertIndex, newItemCount);
        }

        this.queue.notifyUpdated();
    }

    /**
     * Removes the specified items from the queue.
     * If any item is missing from the local queue, triggers a reload.
     *
     * @param removeIds Array of removed item IDs.
     */
    @Override
    public final void removeItems(int[] removeIds) {
        final List<Integer> removeIdList = new ArrayList<>();

        for (final int removeId : removeIds) {
            // The cached item is dropped before the lookup, so it is gone even when a reload
            // follows.
            this.queue.cache.remove(removeId);

            final int removeIndex = this.queue.indexMap.get(removeId, -1);

            if (removeIndex == -1) {
                this.queue.reload();
                return;
            }

            // Each entry is deleted as it is handled, so an id listed twice is not found the
            // second time and triggers a reload.
            this.queue.indexMap.delete(removeId);
            removeIdList.add(removeIndex);
        }

        // Only reached when removeIds is empty.
        if (removeIdList.isEmpty()) {
            return;
        }

        // These are positions from before the removal, in ascending order.
        Collections.sort(removeIdList);
        this.queue.beginUpdate();
        this.queue.items.removeAll(MediaUtils.toList(removeIds));
        MediaQueue.notifyChanged(this.queue);

        final int[] removedIndexes = MediaUtils.toIntArray(removeIdList);
        for (MediaQueue.Listener queueListener : this.queue.listeners) {
            queueListener.onItemsRemoved(removedIndexes);
        }

        this.queue.notifyUpdated();
    }

    /**
     * Stores the received items in the cache and applies them, together with the evicted ones.
     * If any item is missing from the local queue, triggers a reload.
     *
     * @param castItems Received queue items.
     */
    @Override
    public final void refreshItems(CastItem[] castItems) {
        final HashSet<Integer> affectedIndices = new HashSet<>();

        // Cleared first, so only evictions caused by the puts below are counted.
        queue.evictedIds.clear();

        for (CastItem item : castItems) {
            final int itemId = item.id;
            // Items are cached before their positions are checked, so they stay cached even if a
            // reload follows.
            queue.cache.put(itemId, item);

            final int itemIndex = queue.indexMap.get(itemId, -1);

            if (itemIndex == -1) {
                queue.reload();
                return;
            }

            affectedIndices.add(itemIndex);
        }

        for (final int evictedId : queue.evictedIds) {

            final int itemIndex = queue.indexMap.get(evictedId, -1);

            // Evicted ids no longer in indexMap are skipped rather than forcing a reload.
            if (itemIndex != -1) {
                affectedIndices.add(itemIndex);
            }
        }

        queue.evictedIds.clear();

        // The set merges an item that was both received and evicted. Example: received at 4 and 1
        // with an eviction at 4 gives [1, 4].
        final ArrayList<Integer> affectedList = new ArrayList<>(affectedIndices);
        Collections.sort(affectedList);

        queue.beginUpdate();
        MediaQueue.applyItems(queue, MediaUtils.toIntArray(affectedList));
        queue.notifyUpdated();
    }

    /**
     * Updates the sync token when it changed.
     * If the new token is not 0, triggers a reload.
     */
    @Override
    public final void syncStatus() {
        final long newToken = this.queue.getSyncToken();

        if (newToken == this.queue.syncToken) {
            return;
        }

        // A new token of 0 is stored without a reload, and QueueRefreshTask does nothing while it
        // stays 0.
        this.queue.syncToken = newToken;
        this.queue.onSyncTokenChanged();

        if (this.queue.syncToken != 0L) {
            this.queue.reload();
        }
    }

    /**
     * Updates specified items in the queue.
     * If any updated item is missing from the local queue, triggers a reload.
     *
     * @param updateIds Array of item IDs in the updated state.
     */
    @Override
    public final void updateItems(int[] updateIds) {
        final ArrayList<Integer> updateIndexList = new ArrayList<>();

        for (final int updateId : updateIds) {
            // The cached copy is discarded before the position is reported. Unlike removeItems,
            // repeated ids are not deduplicated, so they yield repeated indices.
            this.queue.cache.remove(updateId);

            final int updateIndex = this.queue.indexMap.get(updateId, -1);

            if (updateIndex == -1) {
                this.queue.reload();
                return;
            }

            updateIndexList.add(updateIndex);
        }

        Collections.sort(updateIndexList);
        this.queue.beginUpdate();
        MediaQueue.applyItems(this.queue, MediaUtils.toIntArray(updateIndexList));
        this.queue.notifyUpdated();
    }
}
