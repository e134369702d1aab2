package com.ralrevex.m4w.ui.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pads each item of a list by the horizontal and vertical padding (pixels) and draws the divider,
 * when there is one, under every item but the last (and under the last too when asked). The
 * first skipped items (a header) get neither.
 */
public class BaseItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalPadding;
    private final int verticalPadding;
    private final Drawable divider;
    private final boolean dividerAfterLast;
    private final int skippedItems;

    public BaseItemDecoration(int horizontalPadding, int verticalPadding, Drawable divider) {
        this(null, horizontalPadding, verticalPadding, divider, false, 0);
    }

    /** Guess: the flag draws the divider after the last item too; skippedItems is the header count. */
    public BaseItemDecoration(Context context, int horizontalPadding, int verticalPadding, Drawable divider,
                              boolean dividerAfterLast, int skippedItems) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.divider = divider;
        this.dividerAfterLast = dividerAfterLast;
        this.skippedItems = skippedItems;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) >= skippedItems) {
            outRect.set(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < skippedItems || (!dividerAfterLast && position == state.getItemCount() - 1)) {
                continue;
            }
            int top = child.getBottom() + verticalPadding;
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
