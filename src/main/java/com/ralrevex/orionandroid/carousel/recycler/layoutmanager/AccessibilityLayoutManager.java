/*
 * A LinearLayoutManager that answers accessibility scroll-forward and scroll-backward by jumping,
 * with no animation, one item past the completely visible range. It reads the adapter and layout
 * manager from the RecyclerView it was given, not from itself, and any other action returns false
 * without reaching the default handling.
 */
package com.ralrevex.orionandroid.carousel.recycler.layoutmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class AccessibilityLayoutManager extends LinearLayoutManager {
    public final RecyclerView recyclerView;

    public AccessibilityLayoutManager(RecyclerView recyclerView, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean performAccessibilityAction(RecyclerView.Recycler recycler, RecyclerView.State state, int action, Bundle args) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        boolean returnValue = false;
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                int currentPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // With no adapter the count is 0, so the clamp gives 0 - 1 = -1, which equals
                // NO_POSITION, and the action returns false.
                int itemCount = adapter == null ? 0 : adapter.getItemCount();
                // Clamped to the last item: with 10 items and last fully visible 4 the target is
                // 5; with 9 it stays 9 and still returns true.
                int position = currentPosition == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : currentPosition + 1 < itemCount ? currentPosition + 1 : itemCount - 1;
                if (position != RecyclerView.NO_POSITION) {
                    recyclerView.scrollToPosition(position);
                    returnValue = true;
                }
            } else if (AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD == action) {
                int currentPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // At the first item (0), 0 - 1 gives NO_POSITION, so scrolling backward returns
                // false.
                int newPosition = currentPosition == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : currentPosition - 1 >= 0 ? currentPosition - 1 : RecyclerView.NO_POSITION;
                if (newPosition != RecyclerView.NO_POSITION) {
                    recyclerView.scrollToPosition(newPosition);
                    returnValue = true;
                }
            }
        }
        return returnValue;
    }
}
