/*
 * Base class for lines whose content is a horizontal list of tiles, optionally led by custom
 * items. Each constructor copies the given collections and then builds one adapter, which
 * getAdapter returns to presenters. The adapter places every custom item before every tile and
 * maps adapter positions back to item indexes. Subclasses supply the tile holders, tile binding
 * and click handling. createAdapter is called from the superclass constructor, so an override runs
 * before the subclass's own fields are set.
 */
package com.ralrevex.orionandroid.ui.landing.lines.basic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.landing.lines.AbstractLine;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.landing.TileBinder;
import com.ralrevex.orionandroid.viewmodel.custom.ICustomModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractTilesLine<VH extends RecyclerView.ViewHolder, ItemModel> extends AbstractLine {
    /**
     * Custom items fill the first adapter positions, in list order.
     */
    protected List<ICustomModel.ICustomItem> mCustomItems = new ArrayList<>();
    protected List<ItemModel> mItems = new ArrayList<>();
    /**
     * Created from the global context holder when the line is constructed, and shared by all tiles
     * of the line.
     */
    protected final TileBinder mTileBinder = new TileBinder(ContextHolder.get());

    private final RecyclerView.Adapter adapter;

    public AbstractTilesLine(FragmentActivity fragmentActivity, String categoryId, int landingModeIndex, Collection<ItemModel> items) {
        super(fragmentActivity, categoryId, landingModeIndex);
        // Copied into the list, so later changes to the caller's collection do not reach the
        // adapter; a null collection makes addAll throw NullPointerException.
        this.mItems.addAll(items);
        // Built after the items are copied, and never replaced afterwards.
        adapter = createAdapter();

    }

    protected AbstractTilesLine(FragmentActivity fragmentActivity, String categoryId, int landingModeIndex, Collection<ItemModel> items,
                                Collection<ICustomModel.ICustomItem> customItems) {
        super(fragmentActivity, categoryId, landingModeIndex);
        this.mItems.addAll(items);
        this.mCustomItems.addAll(customItems);
        adapter = createAdapter();
    }

    @NonNull
    protected RecyclerView.Adapter createAdapter() {
        return new TilesAdapter();
    }

    /**
     * Receives the index into mItems, not the adapter position.
     */
    protected abstract void onItemClicked(int itemPosition, ItemModel view);

    /**
     * The default returns false, so the long click is not consumed unless a subclass handles it.
     */
    protected boolean onItemLongClicked(View v, int itemPosition, ItemModel iListingCardModelItem) {
        return false;
    }

    public final RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public abstract VH getTileHolder(ViewGroup parent);

    public abstract void bindTileItem(final int position, VH holder, ItemModel itemModel);

    /**
     * Takes an mItems index, that is, the adapter position minus the custom item count.
     */
    protected ItemModel getItemByPosition(int itemPosition) {
        return mItems.get(itemPosition);
    }

    /**
     * Only the first custom item supplies the title and the width; an empty list gives "" and 0.
     */
    public String getCustomTitle() {
        return mCustomItems.isEmpty() ? "" : mCustomItems.get(0).getTitle();
    }

    public int getCustomItemsWidth() {
        return mCustomItems.isEmpty() ? 0 : mCustomItems.get(0).getWidth();
    }

    final class TilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            // Type 1 is a subclass tile; every other type gets the shared custom-tile layout.
            if (viewType == 1) {
                return getTileHolder(parent);
            } else {
                return new CustomItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.view_custom_tile, parent, false));
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            switch (getItemViewType(position)) {
                case 1:
                    // Shifts past the custom items. For example, with 2 custom items, adapter
                    // position 5 maps to tile index 3.
                    final int itemPosition = position - mCustomItems.size();
                    bindTileItem(itemPosition, (VH) holder, getItemByPosition(itemPosition));
                    holder.itemView.setLongClickable(true);
                    // The listeners capture itemPosition at bind time; each rebind replaces them
                    // with new ones.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClicked(itemPosition, getItemByPosition(itemPosition));
                        }
                    });
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return onItemLongClicked(holder.itemView, itemPosition, getItemByPosition(itemPosition));
                        }
                    });
                    break;
                case 2:
                    // Custom items occupy positions 0 to size minus 1, so the adapter position is
                    // used directly as their index.
                    final ICustomModel.ICustomItem item = mCustomItems.get(position);
                    final CustomItemViewHolder vh = (CustomItemViewHolder) holder;
                    View view = item.getView();
                    // A custom view can have only one parent. It is attached, sized and reported
                    // as shown only while it is detached. A holder first drops any view of a
                    // different item that it still holds, and takes this item's view from a
                    // recycled holder that still holds it.
                    if (view.getParent() != vh.customContainer) {
                        vh.customContainer.removeAllViews();
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                    }
                    // Layout size and onViewShowed apply only when the view is newly attached, so
                    // rebinding a holder that already holds this view does not report it as shown
                    // again.
                    if (view.getParent() == null) {
                        vh.customContainer.addView(view);
                        vh.customContainer.setLayoutParams(new FrameLayout.LayoutParams(item.getWidth(), item.getHeight()));
                        item.onViewShowed(view);
                    }
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With no custom items every position is type 1. With 2 custom items, positions 0 and
            // 1 are type 2 and positions from 2 on are type 1.
            return mCustomItems.isEmpty() ? 1 : //simple tiles
                    position < mCustomItems.size() ? 2 : //custom holder
                            1; //normal holder

        }

        @Override
        public int getItemCount() {
            // Custom items and tiles together, with custom items counted first.
            return mItems.size() +
                    mCustomItems.size();
        }
    }

    final class CustomItemViewHolder extends RecyclerView.ViewHolder {
        final ViewGroup customContainer;

        CustomItemViewHolder(View itemView) {
            super(itemView);
            customContainer = itemView.findViewById(R.id.adapter_custom_line_item);
        }
    }
}
