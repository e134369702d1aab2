/*
 * Linear layout manager that stops accessibility services from scrolling the list. The node info
 * hook leaves the base implementation out, so nothing that implementation would add is set on the
 * node. Scroll forward and scroll backward requests are refused, and every other action still goes
 * to the base class.
 */
package com.ralrevex.orionandroid.uicomponents.recyclerview;

import android.content.Context;
import android.os.Bundle;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class AccessibilityNonScrollableLayoutManager extends LinearLayoutManager {

    public AccessibilityNonScrollableLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AccessibilityNonScrollableLayoutManager(Context context) {
        // The one-argument form always lays out vertically and not reversed.
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
        //Nothing to do, no a11y action is added
    }

    @Override
    public boolean performAccessibilityAction(RecyclerView.Recycler recycler, RecyclerView.State state, int action, Bundle bundle) {
        // Both scroll actions return false before super is reached, so they never move the list;
        // any other action returns whatever the base class reports.
        return action != AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD &&
                action != AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD &&
                super.performAccessibilityAction(recycler, state, action, bundle);
    }


}
