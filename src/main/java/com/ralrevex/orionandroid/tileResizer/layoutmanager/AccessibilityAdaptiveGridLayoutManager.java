/*
 * Adjusts the accessibility collection info that GridLayoutManager reports so that items of
 * adapter view type 1 drop out of the grid's row and column counts. The list-level hook subtracts
 * those items from the row count and derives the column count from runs of the other items. The
 * per-item hook skips type-1 items and shifts each remaining item's row index down by the number
 * of type-1 items before it. Both hooks act only in vertical orientation and share
 * countFullSpanItems for the counting.
 */
package com.ralrevex.orionandroid.tileResizer.layoutmanager;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.layout.ColumnLayout;

public final class AccessibilityAdaptiveGridLayoutManager extends GridLayoutManager {

    /**
     * Supplies the adapter for the list-level counts, while per-item info uses the host view's
     * parent instead.
     */
    public final RecyclerView recyclerView;

    /**
     * The span count is read once from the tile type, at construction.
     */
    public AccessibilityAdaptiveGridLayoutManager(final RecyclerView recyclerView, final ColumnLayout.GridSpanLayout tileType) {
        super(recyclerView.getContext(), tileType.getSpanCount(recyclerView.getContext()));
        this.recyclerView = recyclerView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final RecyclerView.Recycler recycler, final RecyclerView.State state, final AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(recycler, state, info);

        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();

        if (adapter != null) {
            // Value 1 is RecyclerView.VERTICAL; in any other orientation the default info from
            // super is left as it is.
            if (getOrientation() != 1) {
                adapter = null;
            }
            if (adapter != null) {
                // Example: super reports 5 rows and the adapter holds 2 items of type 1, so
                // rowsTotal is 3.
                final int rowsTotal = info.getCollectionInfo().getRowCount() -
                        countFullSpanItems(adapter.getItemCount(), adapter);

                // Longest run of items not of view type 1, capped at the span count
                int columnsCount = 0;
                final int itemCount = adapter.getItemCount();
                int itemsInRun = 0;
                // Example with span count 3 and types [1, 0, 0, 1, 0]: runs of 2 and 1 give 2
                // columns, while a run of 3 would stop the scan at 3.
                for (int position = 0; position < itemCount; position++) {
                    if (adapter.getItemViewType(position) != 1) {
                        itemsInRun++;
                        if (itemsInRun >= getSpanCount()) {
                            columnsCount = getSpanCount();
                            break;
                        }
                        if (itemsInRun > columnsCount) {
                            columnsCount = itemsInRun;
                        }
                    } else {
                        itemsInRun = 0;
                    }
                }

                AccessibilityNodeInfoCompat.CollectionInfoCompat collectionInfoCompat = info.getCollectionInfo();
                if (collectionInfoCompat != null) {
                    info.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(rowsTotal, columnsCount,
                            collectionInfoCompat.isHierarchical(),
                            collectionInfoCompat.getSelectionMode()));
                }
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfoForItem(final RecyclerView.Recycler recycler, final RecyclerView.State state,
                                                         final View host,
                                                         final AccessibilityNodeInfoCompat info) {
        // Views without grid layout params get the default item info.
        if (!(host.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            super.onInitializeAccessibilityNodeInfoForItem(recycler, state, host, info);
            return;
        }
        RecyclerView recyclerView = null;
        final ViewParent parent = host.getParent();

        // When the host's parent is not a RecyclerView, or the orientation is not vertical, the
        // method returns without calling super, so no item info is set.
        if (parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
        if (recyclerView != null) {
            if (getOrientation() != 1) {
                recyclerView = null;
            }
            if (recyclerView != null) {
                // Items of view type 1 get no collection item info
                if (recyclerView.getChildViewHolder(host).getItemViewType() == 1) {
                    return;
                }

                super.onInitializeAccessibilityNodeInfoForItem(recycler, state, host, info);
                final int positionForView = getPosition(host);
                AccessibilityNodeInfoCompat.CollectionItemInfoCompat collectionItemInfoCompat = info.getCollectionItemInfo();
                // Super has already filled row and column, and only the row index is rewritten
                // here. Example: at position 4 with two type-1 items before it, row index 3 from
                // super becomes 1. Heading and selected are always passed as false.
                info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                        collectionItemInfoCompat.getRowIndex()
                                - countFullSpanItems(positionForView, recyclerView.getAdapter()),
                        collectionItemInfoCompat.getRowSpan(),
                        collectionItemInfoCompat.getColumnIndex(),
                        collectionItemInfoCompat.getColumnSpan(), false, false));
            }
        }
    }

    /**
     * Counts the items of view type 1 before the given position.
     */
    public final int countFullSpanItems(final int position, final RecyclerView.Adapter<?> adapter) {
        // A null adapter, or a position of 0 or less, yields 0. Each call scans from the start, so
        // its cost grows with the position.
        int fullSpanItems = 0;
        if (adapter != null) {
            for (int i = 0; i < position; i++) {
                if (adapter.getItemViewType(i) == 1) {
                    fullSpanItems++;
                }
            }
        }

        return fullSpanItems;
    }
}
