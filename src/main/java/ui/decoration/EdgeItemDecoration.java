/*
 * Sets the horizontal offsets of a RecyclerView row. Each side of an inner gap gets sideSpacing.
 * The last item gets no right offset, and a first item that is not also the last gets no left
 * offset. bottomSpacing goes below every item.
 */
package ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal spacing between items, with no outer spacing on the first and last item.
 */
public class EdgeItemDecoration extends RecyclerView.ItemDecoration {

    public final int bottomSpacing;
    public final int sideSpacing;

    public EdgeItemDecoration(int sideSpacing, int paddingLeft, int paddingBottom) {
        this.sideSpacing = paddingLeft / 2;
        bottomSpacing = paddingBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last-item check runs first, so a lone item (position 0 is also the last) gets a left
        // offset of sideSpacing and a right offset of 0. A position of -1 matches no branch unless
        // the adapter is empty, so left and right stay as passed in.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.left = sideSpacing;
            outRect.right = 0;
        } else if (position > 0) {
            outRect.left = sideSpacing;
            outRect.right = sideSpacing;
        } else if (position == 0) {
            outRect.left = 0;
            outRect.right = sideSpacing;
        }
        outRect.bottom = bottomSpacing;
    }
}
