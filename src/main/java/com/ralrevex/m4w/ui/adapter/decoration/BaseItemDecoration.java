package com.ralrevex.m4w.ui.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pads each item of a list by the horizontal and vertical padding (pixels) and draws the divider,
 * when there is one, under every item but the last.
 */
public class BaseItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalPadding;
    private final int verticalPadding;
    private final Drawable divider;

    public BaseItemDecoration(int horizontalPadding, int verticalPadding, Drawable divider) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + verticalPadding;
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
