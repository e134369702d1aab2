/*
 * Base list adapter that shows an extra pagination row, built by a section the subclass supplies,
 * after the regular items whenever the PaginationState is visible. The section carries the current
 * state and a callback that points back at this adapter. updateItems writes the state to the
 * section before appending the row and applying the list, and the section binds and keys the row
 * from that state. On attachment, a grid layout gets a wrapping span lookup, the subclass
 * configures the layout manager, and a PaginationScrollListener is registered.
 */
package app.paging;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listing.adapter.CompositeAdapter;
import app.listing.adapter.HeaderSpanLookup;
import app.listing.adapter.ListItemBuilder;
import app.recycler2.TypedItemAdapter;
import app.ui.holder.BindableViewHolder;
import ui.recycler.AdapterItem;
import ui.recycler.PlainAdapterItem;

public abstract class PaginatedListAdapter extends CompositeAdapter {

    public boolean enabled = true;

    public PaginatedListAdapter() {
        // This runs before subclass fields are initialised, so getPaginationSection must not rely
        // on them. It must also return the same section on every call, because the listener and
        // the state are written to whatever it returns.
        getPaginationSection().listener = new PagingListenerAdapter(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            // The grid's existing lookup is passed to the wrapper that replaces it.
            HeaderSpanLookup spanLookup = new HeaderSpanLookup(this, gridLayoutManager, spanSizeLookup);
            gridLayoutManager.setSpanSizeLookup(spanLookup);
        }

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        configureLayoutManager(lm);
        PaginationScrollListener scrollListener = new PaginationScrollListener(this, lm);

        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    @Deprecated
    public void setItems2(ListItemBuilder builder) {
        throw new UnsupportedOperationException("Use setItems(ItemList, PaginationState) instead");
    }

    public void updateItems(ListItemBuilder builder, PaginationState paginationState) {
        // READY disables the adapter, while COMPLETE and ERROR enable it; for example, ERROR gives
        // enabled true and, being visible, still appends the row.
        enabled = paginationState != PaginationState.READY;

        getPaginationSection().state = paginationState;

        if (paginationState.visible) {
            PaginationAdapter<? extends RecyclerView.ViewHolder> paginationAdapter = getPaginationSection();
            PlainAdapterItem paginationItem = new PlainAdapterItem(paginationAdapter);
            // Appending at builder.size() places the row after every regular item.
            int index = builder.size();

            builder.add(index, paginationItem);
        }

        applyItems(builder, diffEnabled);
    }

    public abstract PaginationAdapter<? extends RecyclerView.ViewHolder> getPaginationSection();

    public abstract void configureLayoutManager(RecyclerView.LayoutManager layoutManager);

    public abstract static class PaginationViewHolder extends BindableViewHolder<PaginationState> {
        public PaginationViewHolder(ViewGroup viewGroup, int layoutResId) {
            super(viewGroup, layoutResId);
        }
    }

    public abstract static class PaginationAdapter<H extends PaginationViewHolder>
            extends TypedItemAdapter<H> {

        public PaginationCallback listener;
        public PaginationState state = PaginationState.COMPLETE;

        /**
         * The key derives from the state, so a state change gives the row a new key and the diff
         * treats it as a different item.
         */
        @Override
        public String computeItemKey(PlainAdapterItem<H> plainItem) {
            return String.valueOf(state.hashCode());
        }

        @Override
        public H createViewHolder(ViewGroup parent) {
            return createPaginationViewHolder(parent, listener);
        }

        public abstract H createPaginationViewHolder(ViewGroup parent, PaginationCallback callback);

        @Override
        public void bindItem(H holder, PlainAdapterItem<H> plainItem) {
            PaginationViewHolder paginationHolder = (PaginationViewHolder) holder;
            paginationHolder.bind(state);
        }

        @Override
        public void bindViewHolder(H holder, PlainAdapterItem<H> plainItem) {
            PaginationViewHolder vh = (PaginationViewHolder) holder;
            vh.bind(this.state);
        }

        @Override
        public String getItemKey(PlainAdapterItem<H> plainItem) {
            return String.valueOf(state.hashCode());
        }
    }

    public interface PaginationCallback {
    }
}
