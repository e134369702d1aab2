/*
 * Spaces and divides search result rows in a RecyclerView. Every row gets the same left, right and
 * bottom margin. The first adapter position gets a top margin, and later rows get a top gap equal
 * to the divider's intrinsic height. The offset pass also sets inner padding on the attached
 * children. After the children draw, a divider is painted across the list's padded width just
 * under each visible child.
 */
package com.ralrevex.m4w.ui.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.ralrevex.m4w.ui.R;

public class SearchItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Used both for drawing and for the top gap, so it must not be null.
     */
    private Drawable divider;

    private final int topMargin;
    private final int leftMargin;
    private final int rightMargin;
    private final int bottomMargin;
    private final int horizontalPadding;
    private final int verticalPadding;

    public SearchItemDecoration(Context context, Drawable divider) {
        // All four margins read the same featured-channel dimension, and the cast truncates
        // getDimension's float; e.g. 12.7px becomes 12.
        topMargin = (int) context.getResources()
                .getDimension(R.dimen.m4w_featuredChannelItemMargin);

        leftMargin = (int) context.getResources()
                .getDimension(R.dimen.m4w_featuredChannelItemMargin);

        rightMargin = (int) context.getResources()
                .getDimension(R.dimen.m4w_featuredChannelItemMargin);

        bottomMargin = (int) context.getResources()
                .getDimension(R.dimen.m4w_featuredChannelItemMargin);

        horizontalPadding = (int) context.getResources()
                .getDimension(R.dimen.m4w_searchItemHorizontalPadding);

        verticalPadding = (int) context.getResources()
                .getDimension(R.dimen.m4w_searchItemVerticalPadding);

        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftMargin;
        outRect.right = rightMargin;
        outRect.bottom = bottomMargin;

        // With no adapter attached, only the side and bottom margins are set.
        if (null != parent.getAdapter()) {
            int count = parent.getChildCount();

            for (int i = 0; i < count; i++) {
                // Position 0 gets topMargin; any other position, e.g. 3, gets a gap equal to the
                // divider's intrinsic height.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = topMargin;
                } else {
                    outRect.top = divider.getIntrinsicHeight();
                }

                // Padding is applied to each currently attached child, not only to the view being
                // measured.
                parent.getChildAt(i).setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Dividers span the list's inner width; e.g. a width of 1080 with 16px padding on each
        // side draws from 16 to 1064.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's own layout bottom margin and is one intrinsic
            // height tall.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
