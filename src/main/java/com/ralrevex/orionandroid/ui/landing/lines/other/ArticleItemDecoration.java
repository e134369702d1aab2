package com.ralrevex.orionandroid.ui.landing.lines.other;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the article tiles: tile_space between tiles and tile_vertical_space above and below.
 * A single large article fills the line and gets no side space.
 */
final class ArticleItemDecoration extends RecyclerView.ItemDecoration {
    private final ArticlesLine line;
    private final int space;
    private final int verticalSpace;

    ArticleItemDecoration(ArticlesLine line, int space, int verticalSpace) {
        this.line = line;
        this.space = space;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = verticalSpace;
        outRect.bottom = verticalSpace;
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || line.singleLargeItem) {
            return;
        }
        outRect.right = position == state.getItemCount() - 1 ? 0 : space;
    }
}
