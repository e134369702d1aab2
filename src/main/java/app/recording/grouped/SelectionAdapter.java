/*
 * Base adapter that owns the displayed items, the selected items and the items that may be
 * selected. It reports changes to a CollectionPairCallback as the pair (selected, available). List
 * changes go through DiffUtil against the old list, and then an idle handler queues one REFRESH
 * payload for all rows once the main thread is free. Subclasses supply the diff callback and can
 * narrow what counts as selectable.
 */
package app.recording.grouped;

import android.os.Looper;
import android.os.MessageQueue;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.collections.CollectionPairCallback;
import app.tiles.RecyclerHolder;
import app.tiles.TileAdapter;

import payload.Payloads;

import ui.layout.ColumnLayout;

public abstract class SelectionAdapter<T, VH extends RecyclerHolder> extends TileAdapter<VH> {

    public final List<T> items = new ArrayList<>();
    /**
     * Copy-on-write, so setItems can remove entries while iterating over the set.
     */
    public final Set<T> selectedItems = new CopyOnWriteArraySet<>();
    public final Set<T> availableItems = new CopyOnWriteArraySet<>();

    public final MessageQueue.IdleHandler idleHandler;
    public final CollectionPairCallback<T> selectionListener;

    public boolean initialized;

    public abstract DiffUtil.Callback calculateDiff(List<T> old, List<T> modified);

    public SelectionAdapter(
            ColumnLayout layout,
            CollectionPairCallback<T> selectionListener,
            Set<T> selectedItems
    ) {
        super(layout);
        this.selectedItems.addAll(selectedItems);
        this.selectionListener = selectionListener;
        // One handler instance is reused, so each update registers it again on the main looper's
        // queue.
        this.idleHandler = new QueueIdleHandler(this);
    }

    /**
     * Covers rows 0 to getItemCount() - 1 with one payload; an empty list gives a zero-length
     * range.
     */
    public final void notifyAllChanged(int payload) {
        notifyItemRangeChanged(0, getItemCount(), payload);
    }

    public final void clearSelection() {
        selectedItems.clear();
        notifyAllChanged(Payloads.DESELECT);
        notifySelectionChanged();
    }

    public void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.accept(selectedItems, availableItems);
        }
    }

    public void removeItem(T item) {
        // Items that are not in the list are ignored, and only the first equal element is removed.
        if (items.indexOf(item) != -1) {

            ArrayList<T> set = new ArrayList<>(items);
            set.remove(item);

            // The diff is computed before items is replaced, because the callback compares the old
            // list with the copy; move detection is on.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(calculateDiff(items, set), true);

            items.clear();
            items.addAll(set);

            result.dispatchUpdatesTo(new AdapterListUpdateCallback(this));

            availableItems.remove(item);
            // The listener is told only if the item was selected.
            if (selectedItems.remove(item)) {
                notifySelectionChanged();
            }

            Looper.getMainLooper()
                    .getQueue()
                    .addIdleHandler(idleHandler);
        }
    }

    public final void selectItem(int position) {
        // Negative positions such as NO_POSITION (-1) are ignored; a position past the end throws
        // from items.get.
        if (position >= 0) {
            selectedItems.add(items.get(position));

            notifyItemRangeChanged(position, 1, Payloads.SELECT);

            notifySelectionChanged();
        }
    }

    public final void deselectItem(int position) {
        if (position >= 0) {
            selectedItems.remove(items.get(position));
            notifyItemRangeChanged(position, 1, Payloads.DESELECT);
            notifySelectionChanged();
        }
    }

    public final void selectAll() {
        // Selects everything currently available, which excludes items that toSelectableItems left
        // out.
        selectedItems.addAll(availableItems);
        notifyAllChanged(Payloads.SELECT);
        notifySelectionChanged();
    }

    /**
     * Hooks for subclasses. containsItem decides whether a selected item is still available, and
     * toSelectableItems picks which items can be selected. By default they use plain membership
     * and the whole list.
     */
    public boolean containsItem(Collection<T> collection, T item) {
        return collection.contains(item);
    }

    public Collection<T> toSelectableItems(Collection<T> itemCollection) {
        return itemCollection;
    }

    public void setItems(List<T> items) {
        DiffUtil.DiffResult result =
                DiffUtil.calculateDiff(calculateDiff(this.items, items), true);

        this.items.clear();
        this.items.addAll(items);

        // Dispatched after the swap, so the adapter's count already matches the new list when the
        // updates arrive.
        result.dispatchUpdatesTo(new AdapterListUpdateCallback(this));

        Looper.getMainLooper()
                .getQueue()
                .addIdleHandler(idleHandler);

        availableItems.clear();
        availableItems.addAll(toSelectableItems(items));

        // An empty list skips pruning, so earlier selections are kept and nothing is reported.
        if (!items.isEmpty()) {

            Set<T> selectables = this.availableItems;
            // The first call always reports, even if nothing changed, so the listener starts with
            // the initial state.
            boolean dispatch = !initialized;
            boolean selectedChanged = false;

            for (T element : selectedItems) {

                boolean visible = containsItem(selectables, element);

                // Example: with {A, B} selected and new items [B, C], A is removed from the
                // selection and the listener is called.
                if (!visible) {
                    selectedChanged = true;
                    selectedItems.remove(element);
                }
            }

            if (selectedChanged || dispatch) {
                notifySelectionChanged();
            }
        }

        initialized = true;
    }

    public void clearItems() {
        setItems(Collections.emptyList());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final boolean isAllSelected() {
        // Compares sizes only, so it is true when both sets are empty.
        return availableItems.size() == selectedItems.size();
    }

    @Override
    public int getSwipeViewId(int itemType) {
        return R.id.swipeLayout;
    }
}
