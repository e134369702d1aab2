/*
 * Smoothly scrolls a list to an adapter position and snaps that item to the top, with a duration
 * that grows with distance and shrinks on denser screens. smoothScrollToPosition estimates the
 * pixel distance from the first attached child. If the target is that child, the distance is the
 * child's vertical offset; otherwise it is the position gap times a fixed item height read from
 * resources. The inner scroller receives that distance and hands out time in proportion to each
 * pixel step it is asked about.
 */
package com.ralrevex.orionandroid.uicomponents.layoutmanager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

public class SmoothToStartLayoutManager extends LinearLayoutManager {

    public final int itemHeight;

    public SmoothToStartLayoutManager(Context context) {
        super(context);
        itemHeight = context.getResources()
                            .getDimensionPixelSize(R.dimen.epg_item_height);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        View view = recyclerView.getChildAt(0);
        int firstVisiblePosition = recyclerView.getChildAdapterPosition(view);
        int visibleCount, scrollDistance;
        if (firstVisiblePosition == position) {
            scrollDistance = (int) Math.abs(view.getY());
        } else {
            // Example: first child at position 10 and target 4 gives 6 rows; with itemHeight 100
            // that is 600 px. Scrolling forward makes the gap negative, which Math.abs on the
            // product corrects.
            visibleCount = firstVisiblePosition - position;
            scrollDistance = Math.abs(visibleCount * itemHeight);
        }
        // Keeps totalDistance above zero, which the division in calculateTimeForScrolling relies on.
        if (scrollDistance > 0) {
            RecyclerView.SmoothScroller smoothScroller = new DensityScaledSmoothScroller(recyclerView.getContext(), scrollDistance, 800);
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    public class DensityScaledSmoothScroller extends LinearSmoothScroller {
        public final float durationScale;
        public final float totalDistance;

        public DensityScaledSmoothScroller(Context context, int totalDistance, int maxDuration) {
            super(context);
            // The factor is 200 divided by the screen's densityDpi, so at 400 dpi each pixel of
            // distance adds 0.5 ms.
            float density = 200f / context.getResources()
                                          .getDisplayMetrics().densityDpi;
            this.totalDistance = totalDistance;

            int scaledDuration = (int) (Math.abs(totalDistance) * density);
            // Example at 400 dpi: 1200 px gives 600 ms, which is below the 800 cap and kept. From
            // 10000 px upward the passed maxDuration is used instead of the scaled value.
            durationScale = totalDistance < 10000 ? (scaledDuration > 800 ? 800 : scaledDuration) : maxDuration;
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return 200f / displayMetrics.densityDpi;
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // Time is the share of the total distance that dx covers, times durationScale; for
            // example 300 of 1200 px with a scale of 600 gives 150 ms.
            return (int) ((dx / totalDistance) * durationScale);
        }

        @Override
        public int getVerticalSnapPreference() {
            // Aligns the target item's top edge with the top of the list, not just far enough to
            // make it visible.
            return SNAP_TO_START;
        }
    }
}
