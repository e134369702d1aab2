/*
 * Item decoration that puts the horizontal spacing on both sides of each item, except that the
 * first item has no left gap and the last has no right gap. It adds the vertical spacing above and
 * below every item, so neighbouring items end up twice horizontalSpacing apart.
 */
package app.event.channel;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalSpacing;
    public final int verticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing2, int verticalSpacing2) {
        this.horizontalSpacing = horizontalSpacing2;
        this.verticalSpacing = verticalSpacing2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Index of the last item: with 5 items it is 4, so position 4 gets a right offset of 0.
        // With a single item, both side offsets are 0.
        int totalAdapterItems = state.getItemCount() - 1;
        outRect.left = this.horizontalSpacing;
        outRect.right = this.horizontalSpacing;
        if (position == 0) {
            outRect.left = 0;
        }
        if (position == totalAdapterItems) {
            outRect.right = 0;
        }
        outRect.top = this.verticalSpacing;
        outRect.bottom = this.verticalSpacing;
    }
}
