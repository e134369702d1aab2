/*
 * Base swipe adapter for offline assets with two modes. In default mode each row gets a click
 * listener supplied by the subclass for its position. In selection mode every row shares one
 * listener that toggles the row's asset id in a sorted set and tells the subclass and the
 * observer. onSwitchMode flips the mode, clears the selection when leaving selection mode, and
 * rebinds every row so the listeners are swapped. setItemsSelectedCountObserver must be called
 * before any count change, because onItemSelectedCountChange calls the observer directly.
 */
package com.ralrevex.orionandroid.ui.myvideos.offline;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.ralrevex.horizon.ui.offline.IAdapterActions;
import com.ralrevex.horizon.ui.offline.IAdapterSelectedItemsObserver;
import com.ralrevex.orionandroid.viewmodel.offline.IOfflineListItem;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class AbstractAssetAdapter<T extends IOfflineListItem, V extends OfflineAssetAdapter.AssetViewHolder, I>
        extends RecyclerSwipeAdapter<V> implements IAdapterActions {
    /**
     * Payload passed when all rows are rebound after a mode switch.
     */
    protected final static Integer MODE_CHANGED = 10;

    private IAdapterSelectedItemsObserver selectedItemsObserver;
    private Function2<RecyclerView.ViewHolder, Integer, Unit> onBindListener;

    // 0 - default mode, 1 - selection mode
    private Integer mode = 0;

    /**
     * A TreeSet keeps ids sorted and ignores duplicates, so the id type must be comparable.
     */
    private final Set<I> selectedIds = new TreeSet<>();

    private final IRecyclerViewClickListener<T> clickListener = new IRecyclerViewClickListener<T>() {
        @Override
        public final void onItemClick(View view, int position, T item) {
            // Toggles membership by the id at the clicked position, then reports the new count.
            if (selectedIds.contains(getAssetId(position))) {
                selectedIds.remove(getAssetId(position));
                onItemUnselected(position);
            } else {
                selectedIds.add(getAssetId(position));
                onItemSelected(position);
            }
            onItemSelectedCountChange();
        }
    };

    protected AbstractAssetAdapter() {
    }

    protected abstract IRecyclerViewClickListener<IOfflineListItem> getAssetClickListener(int position);

    public abstract I getAssetId(int position);

    protected abstract void onItemUnselected(Integer position);

    protected abstract void onItemSelected(Integer position);

    @Override
    public void setItemsSelectedCountObserver(IAdapterSelectedItemsObserver pSelectedItemsObserver) {
        selectedItemsObserver = pSelectedItemsObserver;

    }

    protected void onItemSelectedCountChange() {
        // Reports the set size, which counts distinct ids.
        selectedItemsObserver.onItemSelectedCountChanged(getSelectedItemsCount());
    }

    @Override
    public void onBindViewHolder(V holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The listener is chosen on each bind, so a mode change only reaches rows that are
        // rebound.
        if (mode == 0) {
            holder.setOnClickListener(getAssetClickListener(position));
        } else if (mode == 1) {
            holder.setOnClickListener(clickListener);
        }
        // Stores the bound position as the row view's tag.
        holder.itemView.setTag(position);
        if (onBindListener != null) {
            onBindListener.invoke(holder, position);
        }
    }

    @Override
    public void onSwitchMode() {
        if (mode == 0) {
            mode = 1;
            // Entering selection mode reports the current count, which may include ids added
            // earlier through addSelectedItem.
            onItemSelectedCountChange();
        } else {
            mode = 0;
            // Leaving selection mode empties the set without notifying the observer.
            selectedIds.clear();
        }
        // Rebinds every row with the payload so each holder gets the listener for the new mode.
        notifyItemRangeChanged(0, getItemCount(), MODE_CHANGED);
    }

    @Override
    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            // Ids already selected stay single entries, but onItemSelected still runs for every
            // row.
            selectedIds.add(getAssetId(i));
            onItemSelected(i);
        }
        onItemSelectedCountChange();
    }

    @Override
    public void unSelectAll() {
        selectedIds.clear();
        for (int i = 0; i < getItemCount(); i++) {
            onItemUnselected(i);
        }
        onItemSelectedCountChange();
    }

    @Override
    public final Set<I> getSelectedItemsIds() {
        // Returns a copy, so callers cannot change the internal selection.
        return new TreeSet<>(selectedIds);
    }

    protected void addSelectedItem(I pI) {
        // Adds the id without calling onItemSelected or notifying the observer.
        selectedIds.add(pI);
    }

    @Override
    public final Integer getSelectedItemsCount() {
        return selectedIds.size();
    }

    protected boolean isDefaultMode() {
        return mode == 0;
    }

    public void setOnBindListener(Function2<RecyclerView.ViewHolder, Integer, Unit> pOnBindListener) {
        onBindListener = pOnBindListener;
    }
}
