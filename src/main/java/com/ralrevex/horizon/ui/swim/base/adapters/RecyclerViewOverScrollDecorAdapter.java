package com.ralrevex.horizon.ui.swim.base.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells an overscroll effect whether its vertical list stands at its top or bottom edge.
 */
public class RecyclerViewOverScrollDecorAdapter {
    protected final RecyclerView recyclerView;

    public RecyclerViewOverScrollDecorAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getView() {
        return recyclerView;
    }

    public boolean isInAbsoluteStart() {
        return !recyclerView.canScrollVertically(-1);
    }

    public boolean isInAbsoluteEnd() {
        return !recyclerView.canScrollVertically(1);
    }
}
