package com.ralrevex.horizon.ui.base.recyclerview.itemdecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the lines of a landing page: firstTopSpacing above the first line, then topSpacing above
 * and bottomSpacing below every other line (the callers pass half the line gap for both).
 */
public class SwimmingLinesDecorator extends RecyclerView.ItemDecoration {
    private final int firstTopSpacing;
    private final int topSpacing;
    private final int bottomSpacing;

    public SwimmingLinesDecorator(int firstTopSpacing, int topSpacing, int bottomSpacing) {
        this.firstTopSpacing = firstTopSpacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.top = position == 0 ? firstTopSpacing : topSpacing;
        outRect.bottom = bottomSpacing;
    }
}
