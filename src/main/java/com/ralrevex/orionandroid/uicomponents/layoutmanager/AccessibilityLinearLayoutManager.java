package com.ralrevex.orionandroid.uicomponents.layoutmanager;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class AccessibilityLinearLayoutManager extends LinearLayoutManager {

    public final RecyclerView attachedRecyclerView;

    public AccessibilityLinearLayoutManager(RecyclerView recyclerView) {
        // The adapter is read from this view on every call, so swapping its adapter later is
        // picked up here.
        super(recyclerView.getContext());
        attachedRecyclerView = recyclerView;
    }


    /**
     * Method collects accessibility information and provides the row position of the view.
     *
     * @param view A view for which accessibility information is collected.
     * @param info A {@link AccessibilityNodeInfoCompat} object that corresponds to the given view.
     */
    @Override
    public void onInitializeAccessibilityNodeInfoForItem(RecyclerView.Recycler recycler, RecyclerView.State state, View view, AccessibilityNodeInfoCompat info) {
        if(attachedRecyclerView.getChildViewHolder(view).getItemViewType() == 1){
            //Special items get no collection item info
            return;
        }

        // Special items before the view are excluded from the row. Example: if getPosition(view) is 5 and
        // two of indices 0 to 4 report 1, the row is 3.
        int row = getPosition(view) - countSpecialItems(getPosition(view), attachedRecyclerView.getAdapter());

        final AccessibilityNodeInfoCompat.CollectionItemInfoCompat rowInfo = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(canScrollVertically() ? row : 0,1, canScrollHorizontally() ? row : 0,1, false, false);
        info.setCollectionItemInfo(rowInfo);
    }

    /**
     * Counts indices 0 to allItems - 1 for which adapter.getItemViewType returns 1. Returns 0 for a null adapter
     * or when allItems is zero or negative.
     */
    public final int countSpecialItems(int allItems, RecyclerView.Adapter<?> adapter) {
        int counter = 0;
        if (adapter != null && allItems > 0) {
            for (int i = 0; i < allItems; i++) {
                if (adapter.getItemViewType(i) == 1) {
                    counter++;
                }
            }
        }
        return counter;
    }

    @Override
    public int getRowCountForAccessibility(RecyclerView.Recycler recycler, RecyclerView.State state) {
        RecyclerView.Adapter adapter = attachedRecyclerView.getAdapter();
        if (adapter == null) return 1;
        // Special items are left out of the total, so it matches the rows reported for items. A
        // null adapter gives 1.
        return canScrollVertically() ? adapter.getItemCount() - countSpecialItems(adapter.getItemCount(), adapter) : 1;
    }
}
