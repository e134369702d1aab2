/*
 * A LinearLayoutManager whose smoothScrollToPosition picks a scroller from snapMode. It can align
 * the target with the start plus an offset, centre the target with a shift, or scroll with the
 * plain LinearSmoothScroller. snapFactor, which starts at 0, moves the target by that fraction of
 * the item's own size. Both fields are read each time a scroll starts, so a change applies from
 * the next scroll on.
 */
package com.ralrevex.horizon.ui.base.recyclerview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnapScrollLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    public double snapFactor;
    /** 1 snaps with an offset from the start, 2 centres the target, anything else scrolls linearly. */
    public int snapMode;

    public static class CenterSnapScroller extends LinearSmoothScroller {
        public final double factor;

        public CenterSnapScroller(Context context, double factor) {
            super(context);
            this.factor = factor;
        }

        /**
         * Centres the view in the box, shifted by {@code factor} times the view's size.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: a box of 0..1000, a view of 200..400 and a factor of 0 give the box centre
            // 500 minus the view centre 300, which is 200. A factor of 0.5 subtracts another 100,
            // giving 100. The halves are integer divisions, and the final result is truncated
            // toward zero.
            return (int) ((((boxEnd - boxStart) / 2) + boxStart) - ((((viewEnd - viewStart) / 2) + viewStart) + ((viewEnd - viewStart) * this.factor)));
        }
    }

    public static class OffsetSnapScroller extends LinearSmoothScroller {
        public final double factor;

        public OffsetSnapScroller(Context context, double factor) {
            super(context);
            this.factor = factor;
        }

        /**
         * Aligns the view with the box start, offset by {@code factor} times the view's size.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: a box start of 0, a view of 300..500 and a factor of 0.5 give -300 + 100 =
            // -200. The view's start then ends up 100 pixels past the box start.
            return (int) (((boxStart - viewStart) + ((viewEnd - viewStart) * this.factor)) - 0.0d);
        }

        @Override
        public int getVerticalSnapPreference() {
            // -1 is SNAP_TO_START, on both axes.
            return -1;
        }

        @Override
        public int getHorizontalSnapPreference() {
            return -1;
        }
    }

    public SnapScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.snapFactor = 0.0d;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller scroller;
        Context context = recyclerView.getContext();
        int i = this.snapMode;
        if (i == 1) {
            scroller = new OffsetSnapScroller(context, this.snapFactor);
        } else if (i != 2) {
            scroller = new LinearSmoothScroller(context);
        } else {
            scroller = new CenterSnapScroller(context, this.snapFactor);
        }
        // A new scroller is built for every call and carries the snapFactor it was given at that
        // moment.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
