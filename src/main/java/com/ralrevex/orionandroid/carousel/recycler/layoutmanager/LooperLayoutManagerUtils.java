/*
 * Builds a horizontal BouncingScrollHelperLayoutManager whose accessibility behavior is adapted to
 * a LoopingAdapter. Node info offers scroll actions by comparing wrapped visible positions with
 * the size of the underlying item list. Scroll actions move one raw adapter position past the
 * visible range. Scroll events report 0 for both indices. handleAccessibilityEvent separately
 * brings the item holding a focused view into place.
 */
package com.ralrevex.orionandroid.carousel.recycler.layoutmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.carousel.recycler.ScrollHelperRecyclerView;

import looping.LoopingAdapter;

public final class LooperLayoutManagerUtils {

    public final RecyclerView.LayoutManager createLayoutManager(ScrollHelperRecyclerView recyclerView,
                                                      Context context) {
        // The node-info and action overrides do not call super, so these helpers replace
        // LinearLayoutManager's default accessibility handling.
        return new BouncingScrollHelperLayoutManager(recyclerView, context, RecyclerView.HORIZONTAL, false) {

                @Override
                public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
                    LooperLayoutManagerUtils.this.addScrollActions(recyclerView, info);
                }

                @Override
                public boolean performAccessibilityAction(RecyclerView.Recycler recycler, RecyclerView.State state, int action, Bundle args) {
                    return LooperLayoutManagerUtils.this.performScrollAction(recyclerView, action);
                }

                @Override
                public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
                    super.onInitializeAccessibilityEvent(event);
                    event.setFromIndex(0); //Suppress scroll announcement by always reporting 0 on screen
                    event.setToIndex(0); // Suppress scroll announcement by always reporting 0 on screen
                }
            };
    }

    /** Scrolls the list to the item holding the view that just got accessibility focus. */
    public final void handleAccessibilityEvent(RecyclerView recyclerView, View focused) {
        // findContainingItemView gives null when the focused view is not inside an item; nothing
        // is scrolled then.
        View item = recyclerView.findContainingItemView(focused);
        int position = item == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(item);
        if (position != RecyclerView.NO_POSITION) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Offers backward only when the first visible wrapped position is above 0, and forward only
     * when the last is below the last index. With 5 items and wrapped 0..2 visible only forward is
     * added; with 2..4 only backward. A null adapter adds nothing, not even collection info.
     */
    private void addScrollActions(RecyclerView recyclerView, AccessibilityNodeInfoCompat info) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;

                // These counts include partly visible items, unlike the completely visible checks
                // in AccessibilityLayoutManager.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int itemCount;
                if (adapter instanceof LoopingAdapter) {
                    LoopingAdapter loopingAdapter = (LoopingAdapter) adapter;
                    firstVisibleItemPosition = loopingAdapter.wrapPosition(firstVisibleItemPosition);
                    lastVisibleItemPosition = loopingAdapter.wrapPosition(lastVisibleItemPosition);
                    itemCount = loopingAdapter.items.size();
                } else {
                    itemCount = adapter.getItemCount();
                }

                if (firstVisibleItemPosition > 0) {
                    info.unwrap().addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD); // can scroll left or up
                    info.unwrap().setScrollable(true);
                }
                if (lastVisibleItemPosition < (itemCount - 1)) {
                    info.unwrap().addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD); // can scroll right or down
                    info.unwrap().setScrollable(true);
                }
                // Reports a collection of zero rows and columns, so no item count is given
                // alongside the suppressed indices.
                info.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(0, 0, false, 0));
            }
        }
    }

    /**
     * Works only with a LoopingAdapter; anything else returns false. Bounds are checked on wrapped
     * positions, but the target is the raw index plus or minus one. A raw first index whose
     * wrapped value is 2 moves to that raw index minus one, not to wrapped position 1.
     */
    private boolean performScrollAction(RecyclerView recyclerView, int action) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof LoopingAdapter) {
            LoopingAdapter loopingAdapter = (LoopingAdapter) adapter;
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            LinearLayoutManager linearLayoutManager = null;
            if (manager instanceof LinearLayoutManager) {
                linearLayoutManager = (LinearLayoutManager) manager;
            }
            if (linearLayoutManager == null) {
                return false;
            }
            switch (action) {
                case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:

                    int firstVisibleItemIndex = linearLayoutManager.findFirstVisibleItemPosition();
                    if (loopingAdapter.wrapPosition(firstVisibleItemIndex) > 0) {
                        recyclerView.scrollToPosition(firstVisibleItemIndex - 1);
                        return true;
                    }
                    return false;
                case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                    int lastVisibleItemIndex = linearLayoutManager.findLastVisibleItemPosition();

                    // Stops once the last visible wrapped position is the final item of the list.
                    if (loopingAdapter.wrapPosition(lastVisibleItemIndex) < (loopingAdapter.items.size() - 1)) {
                        recyclerView.scrollToPosition(lastVisibleItemIndex + 1);
                        return true;
                    }
                    return false;
                default:
                    break;
            }
        }
        return false;
    }

}
