package com.ralrevex.m4w.ui.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets the first item of a list off from the top by the padding (pixels).
 */
public class ItemDecorationFirstTopPadding extends RecyclerView.ItemDecoration {
    private final int topPadding;

    public ItemDecorationFirstTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topPadding;
        }
    }
}
