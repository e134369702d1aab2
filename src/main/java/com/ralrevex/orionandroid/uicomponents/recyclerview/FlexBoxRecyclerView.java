/*
 * RecyclerView that always lays out its children with a FlexboxLayoutManager in row direction,
 * with nested scrolling switched off. Both constructors set it up the same way; only the super
 * call differs.
 */
package com.ralrevex.orionandroid.uicomponents.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * Flexbox Recycler View
 */

public final class FlexBoxRecyclerView extends RecyclerView {
    public FlexBoxRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        // 0 is the library's value for FlexDirection.ROW, so this matches the attribute
        // constructor below.
        manager.setFlexDirection(0);
        setLayoutManager(manager);
    }

    public FlexBoxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        manager.setFlexDirection(FlexDirection.ROW);
        setLayoutManager(manager);
    }
}
