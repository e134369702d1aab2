/*
 * A LinearLayoutManager whose scrolling is gated by the owning ScrollHelperRecyclerView's
 * scrollEnabled flag, read on every call, so toggling the flag takes effect at once. Its smooth
 * scrolls center the target item in the list and decelerate over a time derived from the
 * straight-line distance.
 */
package com.ralrevex.orionandroid.carousel.recycler.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.carousel.recycler.ScrollHelperRecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class BouncingScrollHelperLayoutManager extends LinearLayoutManager {

    public final ScrollHelperRecyclerView scrollHelper;

    public BouncingScrollHelperLayoutManager(ScrollHelperRecyclerView recyclerView, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        scrollHelper = recyclerView;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollHelper.scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollHelper.scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Centers the view in the box and ignores snapPreference: for a box from 0 to 1000
                // and a view from 1200 to 1500, 500 - 1350 = -850.
                return (boxStart + (boxEnd - boxStart) / 2) -
                        (viewStart + ((viewEnd - viewStart) / 2));
            }

            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                // The dx and dy values are offsets to move the view, so they are negated to become
                // scroll amounts. Time comes from their Euclidean length, e.g. dx 300 and dy 400
                // give 500 px, and a zero time skips the update.
                final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
                final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
                final int sqrt = (int) Math.sqrt((double) dy * dy + dx * dx);
                final int time = calculateTimeForDeceleration(sqrt);
                if (time > 0) {
                    action.update(-dx, -dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            public PointF computeScrollVectorForPosition(final int targetPosition) {
                return BouncingScrollHelperLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 42.5 ms per inch spread over the density, i.e. 1.7 times LinearSmoothScroller's
                // default of 25; at 425 dpi that is 0.1 ms per pixel.
                return 25f / displayMetrics.densityDpi * 1.7f;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
