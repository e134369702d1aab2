/*
 * Adds one footer row after everything the header adapter shows. getItemCount reports one more row
 * than the parent, and the last position always maps to FOOTER_TYPE. The footer holder comes from
 * the abstract getFooterViewHolder and is never bound. Every other position goes unchanged to the
 * header adapter, which handles the header row and the data rows.
 */
package com.ralrevex.orionandroid.ui.expandablerecyclerview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

abstract public class ExpandableRecyclerAdapterWthHeaderAndFooter<T extends ExpandableRecyclerAdapter.DataSet> extends ExpandableRecyclerAdapterWthHeader<T> {

    public static final int FOOTER_TYPE = 3;

    protected ExpandableRecyclerAdapterWthHeaderAndFooter(List<T> dataList, List<Boolean> isAdded) {
        super(dataList, isAdded);
    }

    public ExpandableRecyclerAdapterWthHeaderAndFooter(List<T> dataList, RecyclerView pRecyclerView) {
        super(dataList, pRecyclerView);
    }

    @Override
    public ExpandableRecyclerAdapter.ViewHolderWithSetter onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == FOOTER_TYPE) {
            return getFooterViewHolder(viewGroup);
        } else {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onBindViewHolder(ExpandableRecyclerAdapter.ViewHolderWithSetter viewHolderWithSetter, int position) {
        // The footer has no data item, so binding stops here and never reaches the header
        // adapter's data lookup.
        if (isFooterPosition(position)) {
            return;
        } else {
            super.onBindViewHolder(viewHolderWithSetter, position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes before delegation, so the last position always gets FOOTER_TYPE.
        return isFooterPosition(position) ? FOOTER_TYPE : super.getItemViewType(position);
    }

    private boolean isFooterPosition(int position) {
        // Uses this class's own count, so the footer sits just past the parent's rows: if the
        // parent reports 6, the count is 7 and the footer is position 6.
        return position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    public abstract ExpandableRecyclerAdapter.ViewHolderWithSetter getFooterViewHolder(ViewGroup pParent);
}
