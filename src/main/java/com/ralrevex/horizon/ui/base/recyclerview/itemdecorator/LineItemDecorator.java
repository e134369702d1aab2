package com.ralrevex.horizon.ui.base.recyclerview.itemdecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Offsets the items of a line: startOffset before the first, endOffset after the last and spacing
 * between two neighbours.
 */
public class LineItemDecorator extends RecyclerView.ItemDecoration {
    private final int startOffset;
    private final int endOffset;
    private final int spacing;

    public LineItemDecorator(int startOffset, int endOffset, int spacing) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int last = state.getItemCount() - 1;
        outRect.left = position == 0 ? startOffset : 0;
        outRect.right = position == last ? endOffset : spacing;
    }
}
