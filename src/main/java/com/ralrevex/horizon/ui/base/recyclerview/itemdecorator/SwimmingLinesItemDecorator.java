package com.ralrevex.horizon.ui.base.recyclerview.itemdecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Offsets the tiles of a swimming line: startMargin before the first tile, innerMargin between two
 * tiles and endMargin after the last (guess: every caller passes 0 there).
 */
public class SwimmingLinesItemDecorator extends RecyclerView.ItemDecoration {
    private final int startMargin;
    private final int innerMargin;
    private final int endMargin;

    public SwimmingLinesItemDecorator(int startMargin, int innerMargin, int endMargin) {
        this.startMargin = startMargin;
        this.innerMargin = innerMargin;
        this.endMargin = endMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.left = position == 0 ? startMargin : innerMargin;
        outRect.right = position == state.getItemCount() - 1 ? endMargin : 0;
    }
}
