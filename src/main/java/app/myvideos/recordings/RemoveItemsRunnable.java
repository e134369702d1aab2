/*
 * Updates the fragment's edit-mode adapter after items are removed. Short-swipe removals pass the
 * items' recording ids as a set to setSelectedIds. Every other origin passes each item's hashCode
 * to setSelectedPositions. Afterwards the empty state is shown once the adapter lists no items.
 */
package app.myvideos.recordings;

import dvr.recording.DvrRecordingItem;
import app.util2.AppUtils;
import app.collections.SetFactory;
import editmode.EditModeController;
import swipe.SwipeRecyclerAdapter;
import tracking.ldvr.InteractionSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class RemoveItemsRunnable implements Runnable {
    public final InteractionSource origin;

    public final Collection items;

    public final GroupedRecordingsFragment fragment;

    public RemoveItemsRunnable(InteractionSource origin, Collection items, GroupedRecordingsFragment fragment) {
        this.origin = origin;
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (InteractionSource.SHORT_SWIPE == origin) {
            // swiped items are removed by their recording ids
            ArrayList list = new ArrayList<>(AppUtils.collectionSizeOrDefault(items, 10));
            for (DvrRecordingItem item : (Iterable<DvrRecordingItem>) items) {
                list.add(item.getRecordingId());
            }
            // Turning the ids into a set drops duplicate recording ids.
            Set recordingIds = SetFactory.toSet(list);
            // The adapter must implement EditModeController for this cast to succeed. A null
            // adapter skips the update.
            EditModeController controller = (EditModeController) fragment.adapter;
            if (controller != null) {
                controller.setSelectedIds(recordingIds);
            }
        } else {
            EditModeController controller = (EditModeController) fragment.adapter;
            if (controller != null) {
                // Each item's hashCode goes in as its position value, so two items with equal hash
                // codes give the same entry.
                ArrayList<Integer> hashCodes = new ArrayList<>(AppUtils.collectionSizeOrDefault(items, 10));
                for (DvrRecordingItem item : (Iterable<DvrRecordingItem>) items) {
                    hashCodes.add(Integer.valueOf(item.hashCode()));
                }
                controller.setSelectedPositions(hashCodes);
            }
        }
        SwipeRecyclerAdapter adapter = fragment.adapter;
        List remaining;
        if (adapter == null) {
            remaining = null;
        } else {
            remaining = adapter.getItems();
        }
        // A null adapter does not count as empty. The empty state shows only when an adapter
        // exists and holds no items.
        if (remaining != null && remaining.isEmpty()) {
            fragment.showEmptyState();
        }
    }
}
