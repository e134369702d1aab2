/*
 * Reserves adapter position 0 for a header row and shifts every data row down by one.
 * getItemViewType gives position 0 HEADER_TYPE and asks the base adapter about the rest using
 * position minus one. onCreateViewHolder builds the header holder through the abstract
 * getHeaderViewHolder. onBindViewHolder leaves the header unbound and binds each other row to the
 * data item one place earlier.
 */
package com.ralrevex.orionandroid.ui.expandablerecyclerview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import unnamed.HeaderExpandClickListener;

public abstract class ExpandableRecyclerAdapterWthHeader<T extends ExpandableRecyclerAdapter.DataSet> extends ExpandableRecyclerAdapter<T> {
    public static final int HEADER_TYPE = 0;

    protected ExpandableRecyclerAdapterWthHeader(List<T> dataList, List<Boolean> isAdded) {
        super(dataList, isAdded);
    }

    protected ExpandableRecyclerAdapterWthHeader(List<T> dataList, RecyclerView recyclerView) {
        super(dataList, recyclerView);
    }

    @Override
    public ViewHolderWithSetter onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == HEADER_TYPE) {
            return getHeaderViewHolder(viewGroup);
        } else {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public int getShift() {
        // Counts the single header row that comes before the data items.
        return 1;
    }

    @Override
    public void onBindViewHolder(ViewHolderWithSetter viewHolder, int i) {
        // Any position at or below 0 counts as the header and gets no binding.
        boolean headerPosition = i <= 0;
        if (!headerPosition) {
            // Rows are offset by the header, so position 3 binds dataList.get(2).
            final DataHolder dataHolder = dataList.get(i - 1);
            final int indexOf = dataList.indexOf(dataHolder);
            // everything that is not a child is handled as an expandable group
            ItemType itemType = dataList.get(indexOf).getType() == ItemType.CHILD ? ItemType.CHILD : ItemType.GROUP;
            if (itemType == ItemType.GROUP) {
                // Only group rows get an expand click listener, which receives this adapter and
                // the row's holder; child rows are bound without one.
                viewHolder.setExpandOnClickListener(new HeaderExpandClickListener(this, dataHolder));
            }
            viewHolder.setItem(dataHolder.getData());
        }
    }


    @Override
    public int getItemViewType(int position) {
        boolean isHeaderPosition = position <= 0;
        // The base adapter sees data positions, so position 1 is asked about as position 0.
        return isHeaderPosition ? HEADER_TYPE : super.getItemViewType(position - 1);
    }

    public abstract ExpandableRecyclerAdapter.ViewHolderWithSetter getHeaderViewHolder(ViewGroup pParent);

}
