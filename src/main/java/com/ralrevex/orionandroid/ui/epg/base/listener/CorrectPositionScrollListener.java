/*
 * Snaps a horizontally scrolled list to a whole column once a user drag ends, then reports the
 * result. onScrolled records the direction of the latest movement, a drag arms a pending
 * correction, and the next state change picks a target column from how much of the first and last
 * visible items is on screen. The snap runs when scrolling goes idle, or earlier when the target
 * is the first column while moving back or the last column while moving forward. After snapping,
 * the callback gets the column position and a "now" position taken from that column's inner
 * schedule list.
 */
package com.ralrevex.orionandroid.ui.epg.base.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.ui.epg.base.adapter.EpgRecyclerAdapter;

public class CorrectPositionScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    /**
     * Read once at construction; it selects which snapping rule is used.
     */
    private final boolean isLargeScreen = HorizonConfig.getInstance().isLarge();
    /**
     * Set when a drag starts and cleared after the snap, so each drag yields at most one
     * correction and callback.
     */
    private boolean pendingCorrection;
    private boolean scrolledBackward;
    private IScrollCallback cb;

    /**
     * Leaves cb null; only the public constructor sets it, and onScrollStateChanged skips
     * reporting when cb is null.
     */
    private CorrectPositionScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public CorrectPositionScrollListener(LinearLayoutManager layoutManager, IScrollCallback cb) {
        this(layoutManager);
        this.cb = cb;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolledBackward = dx < 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checked before the drag flag is set below, so the transition into dragging only arms the
        // correction; it is applied on a later state change.
        if (pendingCorrection) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            boolean isFirstVisible = isPositionVisible(firstVisibleItemPosition);
            boolean isLastVisible = isPositionVisible(lastVisibleItemPosition);

            // Pick the column to snap to, based on how much of the edge columns is on screen
            int position;
            // Large screens: if the last adapter item is on screen, snap to it when more than half
            // is visible, else to the one before; otherwise snap to the first visible item, or the
            // next one if half or less of it shows. With 10 items and item 9 at 30% visible, the
            // target is 8.
            if (isLargeScreen) {
                if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                    if (!isLastVisible) {
                        position = lastVisibleItemPosition - 1;
                    } else {
                        position = lastVisibleItemPosition;
                    }
                } else if (!isFirstVisible) {
                    position = firstVisibleItemPosition + 1;
                } else {
                    position = firstVisibleItemPosition;
                }
            } else {
                // Small screens: keep the first visible item if more than half of it shows,
                // otherwise jump to the last visible item.
                if (isFirstVisible) {
                    position = firstVisibleItemPosition;
                } else {
                    position = lastVisibleItemPosition;
                }
            }

            int itemCount = layoutManager.getItemCount();
            // These edge cases let the snap fire while the list is still settling, not only when
            // it is idle.
            final boolean columnShouldBeVisible = scrolledBackward && position == 0;
            final boolean columnShouldBeInvisible = !scrolledBackward && position == itemCount - 1;
            if (newState == RecyclerView.SCROLL_STATE_IDLE || columnShouldBeVisible || columnShouldBeInvisible) {
                recyclerView.smoothScrollToPosition(position);
                pendingCorrection = false;

                if (cb == null) {
                    return;
                }
                // For target 0 the holder of the first visible item is used instead.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position != 0 ? position : firstVisibleItemPosition);
                if (holder == null) {
                    return;
                }
                RecyclerView schedules = holder.itemView.findViewById(R.id.program_schedules);
                EpgRecyclerAdapter adapter = (EpgRecyclerAdapter) schedules.getAdapter();

                int nowPosition = 0;
                LinearLayoutManager schedulesLayoutManager = (LinearLayoutManager) schedules.getLayoutManager();
                if (schedulesLayoutManager != null) {
                    int scheduleFirstVisibleItemPosition = schedulesLayoutManager.findFirstVisibleItemPosition();
                    int scheduleLastVisibleItemPosition = schedulesLayoutManager.findLastVisibleItemPosition();
                    // Both inner positions must be above 0, which also excludes NO_POSITION (-1);
                    // otherwise nowPosition is reported as 0.
                    if (scheduleFirstVisibleItemPosition > 0 && scheduleLastVisibleItemPosition > 0) {
                        nowPosition = adapter.getEpgNowPosition(scheduleFirstVisibleItemPosition, scheduleLastVisibleItemPosition);
                    }
                }

                cb.onScrolled(position, nowPosition);
            }
        }

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            pendingCorrection = true;
        }
    }

    private boolean isPositionVisible(int position) {
        // Strictly more than half: an item exactly 50% visible counts as not visible.
        return getVisiblePercent(layoutManager.findViewByPosition(position)) > 50;
    }

    /**
     * Measures horizontal visibility only: a 240 px wide view with 120 px on screen gives 50. A
     * missing view gives 0, and 0/0 in double math is NaN, which casts to 0.
     */
    private static int getVisiblePercent(View v) {
        if (v == null) {
            return 0;
        }

        Rect r = new Rect();
        v.getLocalVisibleRect(r);

        double vh = r.width();
        double h = v.getMeasuredWidth();

        return (int) (vh / h * 100);
    }

    public interface IScrollCallback {
        /**
         * position is the snapped column index; now is the schedule position from
         * EpgRecyclerAdapter, or 0 when it could not be determined.
         */
        void onScrolled(Integer position, int now);
    }
}
