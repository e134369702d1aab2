/*
 * A LinearLayoutManager whose smooth scrolls run at a caller-given speed: speedFactor is treated
 * as milliseconds per inch and divided by screen density to get milliseconds per pixel.
 * scrollEnabled is fixed to true in the constructor, so scrolling in the layout's orientation is
 * never blocked here, and the target alignment keeps LinearSmoothScroller's default.
 */
package com.ralrevex.orionandroid.carousel.recycler.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SmoothScrollHelperLayoutManager extends LinearLayoutManager {

    public final float speedFactor;
    public final boolean scrollEnabled;

    public SmoothScrollHelperLayoutManager(Context context, int orientation, boolean reverseLayout, float speedFactor) {
        super(context, orientation, reverseLayout);

        this.speedFactor = speedFactor;
        this.scrollEnabled = true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(final int targetPosition) {
                return SmoothScrollHelperLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // With ScrollHelperRecyclerView's default speed of 100 at 400 dpi this is 0.25 ms
                // per pixel, four times LinearSmoothScroller's default of 25 ms per inch.
                return speedFactor / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
