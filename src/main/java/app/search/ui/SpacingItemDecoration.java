package app.search.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.kotlin.internal.j;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int spanCount;

    public SpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        j.C(outRect, "outRect");
        j.C(view, "view");
        j.C(parent, "parent");
        j.C(state, "state");
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The Rect is reused across calls, so it is zeroed before any offsets are set.
        outRect.set(0, 0, 0, 0);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            int position = parent.getChildAdapterPosition(view);
            // In a single column, every item except the last gets bottom spacing.
            if (this.spanCount < 2) {
                if (position != adapter.getItemCount() - 1) {
                    outRect.bottom = this.spacing;
                    return;
                }
                return;
            }
            // In a grid the items on the last row get no bottom spacing, left-column items get right spacing.
            if (position < ((adapter.getItemCount() - 1) / this.spanCount) * this.spanCount) {
                outRect.bottom = this.spacing;
            }
            // The column is taken from position parity. With 5 items, positions 0, 2 and 4 get
            // right spacing, and only position 4 gets no bottom spacing.
            if (position % 2 == 0) {
                outRect.right = this.spacing;
            }
        }
    }
}
