/*
 * RecyclerView adapter over a flat list of AdapterItems. Each item brings its own ItemAdapter,
 * which supplies the view type, stable id, diff key, view holder creation and binding. applyItems
 * replaces the list and can diff stable ids and keys against the previous snapshot through
 * DiffUtil to send fine-grained change events. It then rebuilds the view-type-to-factory map that
 * onCreateViewHolder reads. On a GridLayoutManager the first position is made to span the full
 * row.
 */
package app.listing.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import app.recycler2.ItemAdapter;
import app.recycler2.TypedItemAdapter;
import app.ui.holder.SimpleViewHolder;
import ui.recycler.AdapterItem;
import ui.recycler.PlainAdapterItem;

import java.util.ArrayList;
import java.util.List;

public class CompositeAdapter extends RecyclerView.Adapter {
    public List<AdapterItem> items = new ArrayList<>();
    /**
     * Snapshots from the last applyItems call that diffed; they are the old side of the next diff.
     */
    public List<ItemSnapshot> previousKeys = new ArrayList<>();
    /**
     * Maps a view type id to the adapter that creates holders for it. It is rebuilt from the
     * current items on every applyItems call and keeps the last adapter seen for each type.
     */
    public SparseArray<ItemAdapter> factories = new SparseArray<>();
    public boolean diffEnabled = true;
    /**
     * Placeholder item whose holder is a bare 1 by 1 pixel view.
     */
    public AdapterItem<SimpleViewHolder> loadingItem = new PlainAdapterItem<>(new PlaceholderFactory());

    {
        // Runs in the instance initializer, before any observer can be registered;
        // RecyclerView.Adapter refuses to change this flag once observers exist.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        AdapterItem item = items.get(position);
        // The string stable id is reduced to its hash code to give the long id that stable ids
        // need.
        return item.adapter.getStableId(item).hashCode();
    }

    @Override
    public final int getItemViewType(int position) {
        AdapterItem item = items.get(position);
        return item.adapter.getViewTypeId();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers are left as they are. The grid keeps its existing lookup as the
        // delegate for every position after the first.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup delegate = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanLookup(this, gridLayoutManager, delegate));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterItem item = items.get(position);
        ItemAdapter adapter = item.adapter;
        adapter.bindViewHolder(holder, item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Relies on factories holding this type, which is the case when the type belongs to an
        // item passed to the latest applyItems.
        ItemAdapter factory = factories.get(viewType);
        return factory.createViewHolder(parent);
    }

    public void setItems2(ListItemBuilder newItems) {
        boolean alwaysDiff = diffEnabled;
        applyItems(newItems, alwaysDiff);
    }

    public void applyItems(ListItemBuilder newItems, boolean diff) {
        items.clear();
        items.addAll(newItems);

        // When diff is false, no change event is sent from here and previousKeys is left
        // unchanged, so the next diffing call compares against the older snapshot.
        if (diff) {
            int newCount = items.size();
            List<ItemSnapshot> itemSnapshots = new ArrayList<>(newCount);
            for (int i = 0; i < newCount; i++) {
                AdapterItem item1 = items.get(i);
                AdapterItem item2 = items.get(i);
                // The stable id identifies an item across lists; the item key stands for its
                // content.
                ItemSnapshot snapshot = new ItemSnapshot(item1.adapter.getStableId(items.get(i)), item2.adapter.getItemKey(items.get(i)));
                itemSnapshots.add(snapshot);
            }

            DiffUtil.Callback diffCallback = new ItemDiffCallback(previousKeys, itemSnapshots);
            // Moves are detected. Example: old [a/k1, b/k2] and new [b/k2, a/k3] give a move, plus
            // a change for a because its key went from k1 to k3.
            DiffUtil.calculateDiff(diffCallback, true).dispatchUpdatesTo(new AdapterListUpdateCallback(this));
            previousKeys = itemSnapshots;

        }

        // Rebuilt after the list is replaced, so holders can be created for every view type in the
        // new list.
        factories.clear();
        for (AdapterItem item : items) {
            ItemAdapter adapter = item.adapter;
            int viewTypeId = adapter.getViewTypeId();
            factories.put(viewTypeId, adapter);
        }
    }

    public class ItemSnapshot {
        public String contentSignature;
        public String itemId;

        public ItemSnapshot(String stableId, String itemKey) {
            this.itemId = stableId;
            this.contentSignature = itemKey;
        }
    }

    public class ItemDiffCallback extends DiffUtil.Callback {

        public final String tag = String.valueOf(3578121127L);
        public final List<ItemSnapshot> oldItems;
        public final List<ItemSnapshot> newItems;

        public ItemDiffCallback(List<ItemSnapshot> oldItems, List<ItemSnapshot> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).itemId.equals(newItems.get(newItemPosition).itemId);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).contentSignature.equals(newItems.get(newItemPosition).contentSignature);
        }

    }

    public class PlaceholderFactory extends TypedItemAdapter {

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(1, 1);
            View view = new View(parent.getContext());
            view.setLayoutParams(params);
            return new SimpleViewHolder(view);
        }
    }
}
