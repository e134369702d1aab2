/*
 * Adds bottom spacing under every RecyclerView item except the adapter's last one, so the gap only
 * appears between items and not after the list.
 */
package ui.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.kotlin.internal.j;

public final class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public BottomSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        j.C(outRect, "outRect");
        j.C(view, "view");
        j.C(parent, "parent");
        j.C(state, "state");
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Resets the rect first because RecyclerView reuses it, and otherwise stale offsets could
        // remain.
        outRect.set(0, 0, 0, 0);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter attached, every item keeps zero offsets.
        if (adapter != null) {
            // With 5 items, positions 0 to 3 get the spacing and position 4 does not.
            if (parent.getChildAdapterPosition(view) != adapter.getItemCount() - 1) {
                outRect.bottom = this.spacing;
            }
        }
    }
}
