/*
 * Gives RecyclerView grid items half the spacing on each side, with no outer spacing above the
 * first row or below the last row. spanCount must be positive, since positions are divided by it.
 */
package com.ralrevex.orionandroid.ui.base.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int halfSpacing;
    private final int spanCount;

    public GridItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.halfSpacing = spacing / 2;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        // All three branches set halfSpacing on both sides, so every item gets halfSpacing left
        // and right whatever its column.
        if ((position + 1) % this.spanCount == 0) {
            outRect.left = this.halfSpacing;
            outRect.right = this.halfSpacing;
        } else if (position == 0 || position % this.spanCount == 0) {
            outRect.left = this.halfSpacing;
            outRect.right = this.halfSpacing;
        } else if (position > 0) {
            outRect.left = this.halfSpacing;
            outRect.right = this.halfSpacing;
        }

        int itemCount = parent.getAdapter().getItemCount();
        if (position < this.spanCount) {
            outRect.top = 0;
            outRect.bottom = this.halfSpacing;
        } else if (position >= (itemCount - 1) / this.spanCount * this.spanCount) {
            outRect.top = this.halfSpacing;
            outRect.bottom = 0;
        } else {
            outRect.top = this.halfSpacing;
            outRect.bottom = this.halfSpacing;
        }

    }
}
