/*
 * Adds a header row at position 0 to the expandable adapter by shifting every other position down
 * by one before it reaches the base class. getItemViewType maps position 0 to HEADER_TYPE, and
 * onCreateViewHolder builds that row through the subclass's getHeaderViewHolder. onBindViewHolder
 * leaves the header unbound and binds data rows at position minus one. Expand clicks also track a
 * single selected parent view.
 */
package com.ralrevex.orionandroid.ui.base.components.expandableresyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ExpandableRecyclerAdapterWthHeader<T extends ExpandableRecyclerAdapter.DataSet> extends ExpandableRecyclerAdapter<T> {

    public static final int HEADER_TYPE = 0;
    /**
     * The view of the parent row that was tapped last and is still selected, or null; at most one
     * row holds the selected state.
     */
    private View selectedView;

    protected ExpandableRecyclerAdapterWthHeader(List<T> listDataHolders, RecyclerView recyclerView) {
        super(listDataHolders, recyclerView);
    }

    protected ExpandableRecyclerAdapterWthHeader(List<T> listDataHolders, List<Boolean> expandedStates) {
        super(listDataHolders, expandedStates);
    }

    @Override
    public ExpandableRecyclerAdapter.ViewHolderWithSetter onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            return getHeaderViewHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Reports the one-row offset the header adds, the same offset subtracted in onBindViewHolder
     * and getItemViewType.
     */
    @Override
    public int getShift() {
        return 1;
    }

    @Override
    public void onBindViewHolder(final ViewHolderWithSetter viewHolder, final int position) {
        // position 0 is the header
        final int shiftedPosition = position - 1;
        // Position 0 is the header, so it gets no data binding here.
        if (shiftedPosition < 0) {
            return;
        }
        final DataHolder dataHolder = dataList.get(shiftedPosition);
        int viewType;
        final int findedIndex = dataList.indexOf(dataHolder);
        // Only non-CHILD items get the expand click listener; child rows are bound without one.
        if (dataList.get(findedIndex).getType() != ItemType.CHILD) {
            viewType = 2;
        } else {
            viewType = 1;
        }
        View.OnClickListener expandOnClickListener;
        if (viewType == 2) {
            expandOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The index is looked up at click time rather than captured at bind time,
                    // because expanding or collapsing may have moved the item since.
                    collapseOther(dataList.indexOf(dataHolder));
                    expandOrCollapse(dataList.indexOf(dataHolder));
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    // Tapping the selected row again clears the selection; tapping another row
                    // moves it there. For example, tapping A, then A again, leaves none selected,
                    // while tapping A then B leaves only B selected.
                    if (selectedView == view) {
                        selectedView = null;
                    } else {
                        selectedView = view;
                        view.setSelected(true);
                    }
                }
            };
            viewHolder.setExpandOnClickListener(expandOnClickListener);
        }
        // The holder receives the adapter position, including the header offset, not the data
        // index.
        viewHolder.setItem(dataHolder.getData(), position);
    }

    public abstract ViewHolderWithSetter getHeaderViewHolder(ViewGroup parent);

    @Override
    public int getItemViewType(int position) {
        if (position - 1 < 0) {
            return HEADER_TYPE;
        } else {
            // For example, position 3 asks the base class about data index 2.
            return super.getItemViewType(position - 1);
        }
    }
}
