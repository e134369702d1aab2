package com.ralrevex.m4w.ui.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of a grid of the given span: the spacing (pixels) is shared out so that the
 * inner gaps are equal, and every row but the first is set off from the one above.
 */
public class ItemDecorationGrid extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int span;

    public ItemDecorationGrid(int horizontalSpacing, int verticalSpacing, int span) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.span = span;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % span;
        outRect.left = column * horizontalSpacing / span;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / span;
        if (position >= span) {
            outRect.top = verticalSpacing;
        }
    }
}
