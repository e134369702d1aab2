package com.ralrevex.m4w.ui.adapter.header;

import com.ralrevex.m4w.ui.adapter.base.BaseRecyclerViewAdapter;
import com.ralrevex.m4w.ui.adapter.base.BaseRecyclerViewVH;

import java.util.List;

/**
 * Adapter whose position 0 is always a header bound from headerModel; data items follow, so
 * adapter position p maps to data index p - 1. An empty list still yields one row, the header.
 */
public abstract class HeaderRecyclerViewAdapter<HeaderModel, ItemsModel> extends BaseRecyclerViewAdapter<BaseRecyclerViewVH, ItemsModel> {
    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM = 1;

    private HeaderModel headerModel;

    public HeaderRecyclerViewAdapter() {
    }

    public HeaderRecyclerViewAdapter(List<ItemsModel> items) {
        super(items);
    }

    @Override
    public ItemsModel getItemByPosition(int pos) {
        // to get item in correct position we need to decrease pos by 1
        return getData().get(pos - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // plus one to include HeaderModel
        return getData().size() + 1;
    }

    /**
     *
     * @return can return null in case when {@link #setHeaderModel} was never called
     */
    protected HeaderModel getHeaderModel() {
        return headerModel;
    }

    /**
     * Indicates if the item at position where represents a header.
     *
     * @param position Item position
     *
     * @return true if item at position is a header, false otherwise.
     */
    public boolean isPositionHeader(int position) {
        return position == 0;
    }

    public void setHeaderModel(HeaderModel model) {
        headerModel = model;
        // The header always sits at position 0, so only that row is rebound.
        notifyItemChanged(0);
    }
}
