package com.ralrevex.orionandroid.carousel.recycler.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.carousel.recycler.ScrollHelperRecyclerView;

import z2.u_2;

/**
 * Scrolling on either axis is allowed only while the host's scrollEnabled flag is set. The flag is
 * read on every check.
 */
public class BouncingScrollHelperLayoutManager extends LinearLayoutManager {

    public final ScrollHelperRecyclerView scrollHelper;

    public BouncingScrollHelperLayoutManager(ScrollHelperRecyclerView recyclerView, Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
        scrollHelper = recyclerView;
    }

    @Override
    public boolean i() {
        return scrollHelper.scrollEnabled && super.i();
    }

    @Override
    public boolean j() {
        return scrollHelper.scrollEnabled && super.j();
    }

    @Override
    public void o1(RecyclerView recyclerView, RecyclerView.x_2 state, int position) {
        RecyclerView.w smoothScroller = new u_2(recyclerView.getContext()) {

            @Override
            public int D(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Centres the target inside the box. For box 0..1000 and view 100..300 the result
                // is 500 - 200 = 300.
                return (boxStart + (boxEnd - boxStart) / 2) -
                        (viewStart + ((viewEnd - viewStart) / 2));
            }

            @Override
            public void S(View targetView, RecyclerView.x_2 state, a action) {
                final int dx = L(targetView, e());
                final int dy = a(targetView, f());
                // Straight-line distance of the correction. dx 300 and dy 400 give 500.
                final int sqrt = (int) Math.sqrt((double) dy * dy + dx * dx);
                final int time = c(sqrt);
                // A zero duration means no final correction is queued.
                if (time > 0) {
                    action.I(-dx, -dy, time, L);
                }
            }

            @Override
            public PointF V(final int targetPosition) {
                return BouncingScrollHelperLayoutManager.this.V(targetPosition);
            }

            @Override
            public float b(DisplayMetrics displayMetrics) {
                // The value shrinks as density grows, and the extra 1.7 factor makes it larger. At
                // 160 dpi it is 25 / 160 * 1.7 = 0.265625.
                return 25f / displayMetrics.densityDpi * 1.7f;
            }
        };

        smoothScroller.V = position;
        p1(smoothScroller);
    }
}
