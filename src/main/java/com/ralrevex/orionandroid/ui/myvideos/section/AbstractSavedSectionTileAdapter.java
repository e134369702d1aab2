/*
 * Base RecyclerView adapter for the saved-content sections. It inflates one shared tile layout,
 * sets the selection flag and switches swipe-to-reveal per item, and leaves the tile contents to
 * subclasses that call through to bindData. An item can be swiped only when its edit mode allows
 * it and the subclass also allows swiping for the whole section through isSwipeEnabledForSection.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.daimajia.swipe.SwipeLayout;
import com.ralrevex.orionandroid.ui.landing.IEditMode;
import com.ralrevex.horizon.ui.landing.IEditModeFactory;
import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.ui.recycler.abstraction.ISelectionListener;
import com.ralrevex.orionandroid.ui.recycler.adapters.AbstractTileAdapter;
import com.ralrevex.orionandroid.viewmodel.rented.IRentedItem;

public abstract class AbstractSavedSectionTileAdapter<T> extends AbstractTileAdapter<T, AbstractSavedSectionTileAdapter.SavedSectionViewHolder<T>> {

    /**
     * Combined with the per-item edit mode in updateSwipeState; returning false keeps every row of
     * the section unswipeable.
     */
    public abstract boolean isSwipeEnabledForSection();

    protected AbstractSavedSectionTileAdapter(@Nullable IEditModeFactory<T> factory,
                                              @Nullable IRecyclerViewClickListener<T> listener,
                                              @Nullable ISelectionListener<T> selectionListener) {
        super(factory, listener, selectionListener);
    }

    @NonNull
    @Override
    public SavedSectionViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedSectionViewHolder<>(getLayoutInflater(parent.getContext()).inflate(R.layout.adapter_item_my_videos_section, parent, false));
    }

    /**
     * Subclasses must call super, which sets swipe and selection before their own tile binding.
     */
    @CallSuper
    @Override
    protected void bindData(SavedSectionViewHolder<T> holder, int position) {
        super.bindData(holder, position);
        T item = getAssets().get(position);
        IEditMode mode = getItemEditMode(item);
        final SwipeLayout swipeLayout = holder.getSwipeLayout();
        // edit mode type 1: swiping is disabled
        if (mode.getEditModeType() == 1) {
            updateSwipeState(swipeLayout, false);
            // Returning here leaves the tile's selected flag as it was, so rows in this edit mode
            // are neither marked selected nor deselected by this method.
            return;
        }
        // Selection is looked up by the item itself, so it relies on the item's equals.
        boolean selected = getSelectedItems().contains(item);
        holder.getTileView().setSelected(selected);
        updateSwipeState(swipeLayout, true);
    }

    /**
     * Null layouts are ignored, since a row view may lack the swipe container. Example: an
     * editable item in a section whose isSwipeEnabledForSection returns false gets enable true &&
     * false, so swipe stays off.
     */
    private void updateSwipeState(SwipeLayout layout, boolean enable) {
        if (layout != null) {
            layout.setSwipeEnabled(enable && isSwipeEnabledForSection());
        }
    }


    /**
     * Progress comes from the item's bookmark measured against its duration in milliseconds,
     * worked out by the bookmark helper.
     */
    protected final int getProgressPercent(IRentedItem item) {
        return BookMarkKt.getProgress(item.getBookmark(), item.getDurationInMillis(), 0L);
    }

    /**
     * Holds the four views found once at creation. Any of them is null when the inflated layout
     * has no view with that id, and the callers of getSwipeLayout check for that.
     */
    protected static class SavedSectionViewHolder<T> extends TileViewHolder<T, IBasicTileView> {
        private final IBasicTileView tileView;
        private final View divider;
        private final View deleteView;
        private final SwipeLayout swipeLayout;

        SavedSectionViewHolder(View itemView) {
            super(itemView);
            tileView = itemView.findViewById(R.id.tile);
            divider = itemView.findViewById(R.id.divider);
            deleteView = itemView.findViewById(R.id.swipeMenuView);
            swipeLayout = itemView.findViewById(com.ralrevex.orionandroid.remotecontrol.R.id.swipeLayout);
        }

        @NonNull
        @Override
        public IBasicTileView getTileView() {
            return tileView;
        }

        @Override
        public View getDivider() {
            return divider;
        }

        @Override
        public SwipeLayout getSwipeLayout() {
            return swipeLayout;
        }

        @Override
        public View getDeleteView() {
            return deleteView;
        }
    }
}
