/*
 * Wraps the flexbox layout manager so that any exception thrown while RecyclerView lays out
 * children is caught and discarded, leaving that layout pass unfinished instead of propagating.
 */
package com.ralrevex.horizon.ui.flexbox;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class SafeFlexboxLayoutManager extends FlexboxLayoutManager {
    public SafeFlexboxLayoutManager(Context context) {
        super(context);

    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception ignore) {
            // A failed layout pass is dropped instead of crashing the list.
        }
    }
}
