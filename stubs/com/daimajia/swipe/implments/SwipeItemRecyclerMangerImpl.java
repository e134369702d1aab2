// Stands in for com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl (AndroidSwipeLayout, see r6.b_2, the
// same manager under its obfuscated name): bindView wires a row's swipe layout, closeAllItems closes every one,
// closeAllExcept every one but the given layout.
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

public class SwipeItemRecyclerMangerImpl extends r6.b_2 {

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void bindView(View target, int position) {
        bind(target, position);
    }

    public void closeAllItems() {
        reset();
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout shown : openLayouts) {
            if (shown != layout) {
                shown.close(true, false);
            }
        }
    }
}
