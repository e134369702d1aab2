package ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal spacing that differs between items of the same and of different view types.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    public final int edgeSpacing;
    public final int innerHalfSpacing;
    public final int outerHalfSpacing;

    public GridItemDecoration(int edgeSpacing, int innerSpacing, int outerSpacing) {
        this.edgeSpacing = edgeSpacing;
        // Halves are used because each gap is shared by two items. For example, innerSpacing 20
        // gives 10 on each side of a same-type boundary. outerHalfSpacing is half of outerSpacing.
        innerHalfSpacing = innerSpacing / 2;
        outerHalfSpacing = outerSpacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();
        // The neighbours' view types pick the gap: a change of type uses outerHalfSpacing, and the
        // same type uses innerHalfSpacing.
        int previous = parent.getAdapter().getItemViewType(position - 1);
        int current = parent.getAdapter().getItemViewType(position);
        int next = parent.getAdapter().getItemViewType(position + 1);

        // count > 1 sends a single item to the first-item branch, so it gets edgeSpacing on its
        // left rather than on its right.
        if (count > 1 && position == count - 1) {
            if (previous != current) {
                outRect.left = outerHalfSpacing;
            } else {
                outRect.left = innerHalfSpacing;
            }
            outRect.right = edgeSpacing;
        } else if (position > 0) {
            if (current != previous) {
                outRect.left = outerHalfSpacing;
            } else {
                outRect.left = innerHalfSpacing;
            }
            if (current != next) {
                outRect.right = outerHalfSpacing;
            } else {
                outRect.right = innerHalfSpacing;
            }
        } else if (position == 0) {
            outRect.left = edgeSpacing;

            if (next != current) {
                outRect.right = outerHalfSpacing;
            } else {
                outRect.right = innerHalfSpacing;
            }
        }

        // No vertical spacing is added.
        outRect.bottom = 0;
    }
}
