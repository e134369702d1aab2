/*
 * Base adapter that keeps an item list, a set of selectable items and a set of selected items, and
 * reports selection changes to an optional listener. updateAssets diffs the old and new lists with
 * a subclass-supplied DiffUtil callback, dispatches the resulting item-level updates, rebuilds the
 * selectable set and drops selections that are no longer selectable. Selection methods send
 * ListItemState payloads through notifyItemChanged or notifyItemRangeChanged, so a subclass can
 * flip a row's selected flag without a full rebind.
 */
package com.ralrevex.orionandroid.ui.recycler.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.ralrevex.orionandroid.remotecontrol.R;
import com.ralrevex.orionandroid.ui.base.utils.ListItemState;
import com.ralrevex.orionandroid.ui.recycler.abstraction.ISelectableItemAdapter;
import com.ralrevex.orionandroid.ui.recycler.abstraction.ISelectionListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AbstractSelectableItemAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerSwipeAdapter<VH>
        implements ISelectableItemAdapter<T> {

    private final List<T> items = new ArrayList<>();
    /**
     * A copy-on-write set lets updateAssets remove entries while iterating over it without a
     * ConcurrentModificationException. Items match by equals.
     */
    private final Set<T> selectedItems = new CopyOnWriteArraySet<>();
    private final Set<T> selectableItems = new CopyOnWriteArraySet<>();
    @Nullable
    private final ISelectionListener<T> selectionListener;

    protected AbstractSelectableItemAdapter(@Nullable ISelectionListener<T> listener) {
        this.selectionListener = listener;
    }

    @Override
    public void updateAssets(List<T> items) {
        // The diff must be computed before this.items is replaced, because the callback compares
        // the old list with the new one.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(getDiffCallback(this.items, items));

        items = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(items);
        // Dispatched only after the new list is in place, so that item counts read during the
        // updates already match it.
        result.dispatchUpdatesTo(this);

        selectableItems.clear();
        selectableItems.addAll(calculateSelectableItems(items));

        // For an empty list the selection is left untouched and the listener is not called, which
        // includes clear(). Example: selected {A, B} with new items [B, C] removes A and fires the
        // listener once.
        if (!items.isEmpty()) {
            final Collection<T> selectableItems = this.selectableItems;
            boolean callListener = false;

            for (T selectedItem : selectedItems) {
                if (!selectableItems.contains(selectedItem)) {
                    selectedItems.remove(selectedItem);
                    callListener = true;
                }
            }

            if (callListener) {
                onSelectionChanged();
            }
        }
    }

    /**
     * Matches by equals and removes only the first equal element, then diffs the old list against
     * the clone.
     */
    public void removeAsset(T asset) {
        if (items.indexOf(asset) != -1) {
            ArrayList<T> cloneItems = new ArrayList<>(items);
            cloneItems.remove(asset);

            DiffUtil.DiffResult result = DiffUtil.calculateDiff(getDiffCallback(items, cloneItems));

            items.clear();
            items.addAll(cloneItems);
            result.dispatchUpdatesTo(this);
        }
    }

    /**
     * Hook for subclasses; by default every item is selectable.
     */
    protected Collection<T> calculateSelectableItems(Collection<T> items) {
        return items;
    }

    public void clear() {
        updateAssets(Collections.<T>emptyList());
    }

    @Override
    public List<T> getAssets() {
        // Returns the live list, not a copy.
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipeLayout;
    }

    @Override
    public final void select(int position) {
        // Negative positions such as NO_POSITION (-1) are ignored. A position at or past the list
        // size throws from get.
        if (position >= 0) {
            selectedItems.add(getAssets().get(position));
            notifyItemChanged(position, ListItemState.SELECTED);
            onSelectionChanged();
        }
    }

    @Override
    public final void unSelect(int position) {
        if (position >= 0) {
            selectedItems.remove(getAssets().get(position));
            notifyItemChanged(position, ListItemState.UN_SELECTED);
            onSelectionChanged();
        }
    }

    @Override
    public final void selectAll() {
        selectedItems.addAll(getSelectableItems());
        // Sends the SELECTED payload to every row, including rows whose items are not selectable.
        notifyItemRangeChanged(0, getItemCount(), ListItemState.SELECTED);
        onSelectionChanged();
    }

    @Override
    public final void unSelectAll() {
        selectedItems.clear();
        notifyItemRangeChanged(0, getItemCount(), ListItemState.UN_SELECTED);
        onSelectionChanged();
    }

    @Override
    public void resetSelection() {
        selectedItems.clear();
        // MODE_CHANGED makes AbstractTileAdapter run a full bind, unlike the SELECTED and
        // UN_SELECTED payloads.
        notifyRangeModeChanged();
        onSelectionChanged();
    }

    public void notifyRangeModeChanged() {
        notifyItemRangeChanged(0, getItemCount(), ListItemState.MODE_CHANGED);
    }

    @Override
    public final Set<T> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public Set<T> getSelectableItems() {
        return selectableItems;
    }

    @Override
    public final boolean isAllItemsSelected() {
        // Compares sizes only. For example, 3 selectable items and 3 selected items count as all
        // selected even if the members differ.
        return getSelectableItems().size() == getSelectedItems().size();
    }

    @Override
    public boolean isSelected(T item) {
        return getSelectedItems().contains(item);
    }

    public void onSelectionChanged() {
        if (selectionListener != null) {
            // Passes the live sets rather than copies.
            selectionListener.onSelectionChanged(getSelectedItems(), getSelectableItems());
        }
    }

    @NonNull
    protected abstract DiffUtil.Callback getDiffCallback(List<T> oldList, List<T> newList);

}
