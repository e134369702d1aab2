/*
 * Adds a footer row as the last adapter position on top of the header adapter. getItemCount
 * reports one more than its parent, and the last index maps to FOOTER_TYPE. That row is built by
 * the subclass's getFooterViewHolder and skipped during binding. All other positions go to the
 * header logic unchanged.
 */
package com.ralrevex.orionandroid.ui.base.components.expandableresyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ExpandableRecyclerAdapterWthHeaderAndFooter<T extends ExpandableRecyclerAdapter.DataSet> extends ExpandableRecyclerAdapterWthHeader<T> {

    /**
     * Kept distinct from HEADER_TYPE so onCreateViewHolder can tell the two rows apart.
     */
    public static final int FOOTER_TYPE = 3;

    protected ExpandableRecyclerAdapterWthHeaderAndFooter(List<T> listDataHolders, RecyclerView recyclerView) {
        super(listDataHolders, recyclerView);
    }

    protected ExpandableRecyclerAdapterWthHeaderAndFooter(List<T> listDataHolders, List<Boolean> expandedStates) {
        super(listDataHolders, expandedStates);
    }

    @Override
    public ExpandableRecyclerAdapter.ViewHolderWithSetter onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE) {
            return getFooterViewHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderWithSetter viewHolder, int position) {
        // The footer has no data behind it, so it returns before the header class would look up a
        // data item.
        if (isFooterPosition(position)) {
            return;
        }
        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check runs first, so if the parent count is 0, the single position 0 is typed
        // as footer, not header.
        if (isFooterPosition(position)) {
            return FOOTER_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    private boolean isFooterPosition(int position) {
        // Uses the overridden count, so if the parent reports 5 rows the total is 6 and the footer
        // sits at position 5.
        return position == (getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    public abstract ViewHolderWithSetter getFooterViewHolder(ViewGroup parent);
}
