/*
 * Horizontal snapping list. Whenever scrolling comes to rest, it finds the visible child whose
 * center lies nearest the view's center and smooth-scrolls by the offset between them. As
 * AutoScroller's IScrollToNext it scrolls one item width, and after the first layout it centres
 * the start item. Every path casts the layout manager to LinearLayoutManager.
 */
package com.ralrevex.horizon.ui.swim.infinite;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.ralrevex.horizon.common.util.UiUtil;

public class SnapRecyclerView extends InfiniteRecyclerView implements AutoScroller.IScrollToNext {

    private int center;
    private int viewWidth;

    public SnapRecyclerView(Context context) {
        super(context);
    }

    public SnapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SnapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // A zero measured width falls back to UiUtil.getBiggestScreenSize, so center is computed
        // from a width even before the view has been measured.
        viewWidth = getMeasuredWidth() == 0 ? UiUtil.getBiggestScreenSize(getContext()) : getMeasuredWidth();
        center = Math.round(viewWidth / 2F);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        switch (state) {
        // animation done
        case SCROLL_STATE_IDLE:
            LinearLayoutManager lm = ( LinearLayoutManager ) getLayoutManager();

            int viewCenter = center;

            int minDistance = 0;
            boolean findFirst = true;
            View targetView = null;

            // Walks the visible children left to right. Distance to the center falls and then
            // rises along the row, so the walk stops at the first child farther away than the
            // previous one and keeps the previous one as target.
            for (int i = lm.findFirstVisibleItemPosition(); i <= lm.findLastVisibleItemPosition(); i++) {
                if (!findFirst) {
                    break;
                }

                View child = lm.findViewByPosition(i);
                if (child == null) {
                    if (targetView == null) {
                        // A missing view before any target has been chosen leaves nothing to snap
                        // to.
                        return;
                    }
                    break;
                }
                int childCenter = Math.round((child.getLeft() + child.getRight()) / 2F);
                int distance = Math.abs(viewCenter - childCenter);

                // Making correct transition to center (in case when all items can be placed on the screen)
                if (distance > minDistance && (i != lm.findFirstVisibleItemPosition())) {
                    break;
                }
                minDistance = distance;
                targetView = child;
            }

            if (targetView == null) {
                targetView = lm.findViewByPosition(lm.findLastVisibleItemPosition());
                if (targetView == null) {
                    return;
                }
            }

            int endX = distanceToCenter(targetView);
            // For example, with center 540 and a target spanning 400 to 800, the target's center
            // is 600, so the content scrolls by 60 and the target moves left onto the center.
            smoothScrollBy(endX, 0);
            break;
        }
    }

    private int distanceToCenter(View view) {
        int centerX = Math.round((view.getLeft() + view.getRight()) / 2F);
        return centerX - center;
    }

    @Override
    public void scrollToNext() {
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        int firstVisiblePosition = lm.findFirstVisibleItemPosition();
        if (firstVisiblePosition < 0) {
            return;
        }
        View firstVisibleView = lm.findViewByPosition(firstVisiblePosition);
        Rect rect = new Rect();
        getDecoratedBoundsWithMargins(firstVisibleView, rect);
        // Moves by the first visible item's width including decorations and margins, which
        // advances exactly one item when items share that width.
        smoothScrollBy(rect.width(), 0);
    }

    @Override
    protected void onStartPosition(int startPosition) {
        View targetView = ((LinearLayoutManager) getLayoutManager()).findViewByPosition(startPosition);
        if (targetView == null) {
            return;
        }
        int distance = distanceToCenter(targetView);
        // Scrolls instantly, so the start item appears centred without animation; this is skipped
        // if that item has not been laid out.
        scrollBy(distance, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

}
