/*
 * Variant of CustomLinearLayoutManager whose stored size only grows. Any non-zero measured height
 * also becomes the RecyclerView's minimum height.
 */
package com.ralrevex.horizon.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This Layout Manager makes that Recycler View wrap to children.
 */
public class ChildWrapLayoutManager extends CustomLinearLayoutManager {
    private final RecyclerView recyclerView;

    public ChildWrapLayoutManager(RecyclerView recyclerView, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void setMaxChildWidth(int maxChildWidth) {
        // Smaller values are ignored: after widths 300 and then 200, maxChildWidth stays 300.
        if (this.maxChildWidth < maxChildWidth) {
            super.setMaxChildWidth(maxChildWidth);
        }
    }

    @Override
    protected void setMaxChildHeight(int maxChildHeight) {
        if (this.maxChildHeight < maxChildHeight) {
            super.setMaxChildHeight(maxChildHeight);
        }
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        super.setMeasuredDimension(widthSize, heightSize);
        // A zero height leaves the RecyclerView's minimum height unchanged.
        if (heightSize != 0) {
            recyclerView.setMinimumHeight(heightSize);
        }
    }

    @Override
    protected boolean isMeasureFinished() {
        // Measuring keeps running while either stored size is zero, not only while both are.
        return maxChildWidth == 0 || maxChildHeight == 0;
    }
}
