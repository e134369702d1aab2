package com.ralrevex.orionandroid.carousel.recycler.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import z2.u_2;

/**
 * scrollEnabled is always true here, so the scroll checks defer entirely to the superclass.
 */
public final class SmoothScrollHelperLayoutManager extends LinearLayoutManager {

    public final float speedFactor;
    public final boolean scrollEnabled;

    public SmoothScrollHelperLayoutManager(Context context, int orientation, boolean reverseLayout, float speedFactor) {
        super(orientation, reverseLayout);

        this.speedFactor = speedFactor;
        this.scrollEnabled = true;
    }

    @Override
    public boolean i() {
        return scrollEnabled && super.i();
    }

    @Override
    public boolean j() {
        return scrollEnabled && super.j();
    }

    @Override
    public void o1(final RecyclerView recyclerView, final RecyclerView.x_2 state, final int position) {
        RecyclerView.w smoothScroller = new u_2(recyclerView.getContext()) {

            @Override
            public PointF V(final int targetPosition) {
                return SmoothScrollHelperLayoutManager.this.V(targetPosition);
            }

            @Override
            public float b(DisplayMetrics displayMetrics) {
                // speedFactor is divided by screen density, so a larger factor gives a larger
                // value. A factor of 25 at 160 dpi gives 0.15625.
                return speedFactor / displayMetrics.densityDpi;
            }
        };

        // The target position must be set before the scroller is handed to p1.
        smoothScroller.V = position;
        p1(smoothScroller);
    }
}
