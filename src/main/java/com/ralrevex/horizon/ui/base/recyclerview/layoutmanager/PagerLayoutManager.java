/*
 * A horizontal LinearLayoutManager that turns the list into a pager. onAttachedToWindow stores the
 * RecyclerView and registers two inner listeners on it. The fling listener converts each fling
 * into a scroll of one item. The scroll listener snaps the list when scrolling stops and, while it
 * moves, feeds scale and alpha progress to each tile near the start. Both listeners read the
 * shared recyclerView and zappingListener fields, and they return early until those are set.
 * Scroll actions are also hidden from accessibility services.
 */
package com.ralrevex.horizon.ui.base.recyclerview.layoutmanager;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.horizon.ui.player.zapping.PortraitSoftZappingView;

import java.util.Objects;

public class PagerLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    /**
     * Both listeners are created once in the constructor and handed to the RecyclerView on each
     * attach.
     */
    public final RecyclerView.OnFlingListener flingListener;
    public final RecyclerView.OnScrollListener scrollListener;
    /**
     * Stays null until onAttachedToWindow, and while it is null both listeners do nothing.
     */
    public RecyclerView recyclerView;
    /**
     * When set it must be a PortraitSoftZappingView, because onScrolled casts it; while it is null
     * the tile effects are skipped.
     */
    public ZappingListener zappingListener;

    /**
     * Turns a fling into a scroll by exactly one page in the fling direction.
     */
    public class PagerFlingListener extends RecyclerView.OnFlingListener {

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // The first item that is even partly visible is taken as the page being left.
            View firstView = PagerLayoutManager.this.findViewByPosition(PagerLayoutManager.this.findFirstVisibleItemPosition());
            if (firstView == null || PagerLayoutManager.this.recyclerView == null) {
                return false;
            }
            RecyclerView recyclerView = PagerLayoutManager.this.recyclerView;
            // A positive velocityX scrolls by the first view's right edge, which brings the next
            // item to the start. Otherwise the list scrolls by the first view's left edge, which
            // is zero or negative, so the first view comes back to the start. Example: with the
            // first view at left -300 and right 780, the list moves 780 forward or 300 back.
            if (velocityX > 0) {
                recyclerView.smoothScrollBy(firstView.getRight(), 0);
            } else {
                recyclerView.smoothScrollBy(firstView.getLeft(), 0);
            }
            // Returning true marks the fling as handled, so RecyclerView does not run its own
            // fling.
            return true;
        }
    }

    public class PagerScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Once scrolling stops, moves the list so that a page edge lines up with the start.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // State 0 is SCROLL_STATE_IDLE, so snapping only happens once the scroll has settled.
            if (newState == 0 && PagerLayoutManager.this.recyclerView != null) {
                View firstView = PagerLayoutManager.this.findViewByPosition(PagerLayoutManager.this.findFirstVisibleItemPosition());
                View lastView = PagerLayoutManager.this.findViewByPosition(PagerLayoutManager.this.findLastCompletelyVisibleItemPosition());
                // Half the screen width in pixels, taken from the system display metrics and not
                // from the list's own width.
                int width = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
                // The first case applies when the last fully visible item's left edge lies
                // strictly between 0 and half the screen, for example 200 with a half width of
                // 540; the list then scrolls forward by that item's right edge. Otherwise, if the
                // first visible item is not at 0 and its right edge passes the half width, the
                // list scrolls by that item's left edge.
                if (lastView != null && lastView.getLeft() > 0 && lastView.getLeft() < width) {
                    recyclerView.smoothScrollBy(lastView.getRight(), 0);
                } else if (firstView != null && firstView.getLeft() != 0 && firstView.getRight() > width) {
                    recyclerView.smoothScrollBy(firstView.getLeft(), 0);
                }
            }
        }

        /**
         * Updates each tile with how far it is from the start position, as a fraction of a page.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PagerLayoutManager.this.zappingListener == null) {
                return;
            }
            View firstView = PagerLayoutManager.this.findViewByPosition(PagerLayoutManager.this.findFirstVisibleItemPosition());
            if (firstView == null) {
                return;
            }
            int scrollX = recyclerView.getScrollX();
            int childCount = recyclerView.getChildCount();
            int measuredWidth = firstView.getMeasuredWidth();
            for (int i = 0; i < childCount; i++) {
                View childAt = PagerLayoutManager.this.getChildAt(i);
                // This is the child's offset from the start in page widths. With a width of 1000,
                // a child at left 250 gives 0.25 and a child at left -1000 gives -1.
                float left = (float) (childAt.getLeft() - scrollX) / measuredWidth;
                // Throws ClassCastException unless the listener is a PortraitSoftZappingView.
                Objects.requireNonNull((PortraitSoftZappingView) PagerLayoutManager.this.zappingListener);
                // Only children whose offset lies in [-1, 1] are updated; farther children keep
                // their last values. Each child updated here must be a ZappingProgramTileView.
                if (!(left < -1.0f) && left <= 1.0f) {
                    ZappingProgramTileView zappingProgramTileView = (ZappingProgramTileView) childAt;
                    // Progress is 1 for a child at the start and falls linearly to 0 one page
                    // away, so an offset of 0.25 gives 0.75.
                    float abs = 1.0f - Math.abs(left);
                    zappingProgramTileView.applyScaleProgress(abs);
                    zappingProgramTileView.applyAlphaProgress(abs);
                }
            }
        }
    }

    public interface ZappingListener {
    }

    public PagerLayoutManager(Context context) {
        // Orientation 0 is horizontal, and the layout is not reversed.
        super(context, 0, false);
        this.scrollListener = new PagerScrollListener();
        this.flingListener = new PagerFlingListener();
    }

    /**
     * Hides the scroll actions from accessibility services and reports the list as not scrollable.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(recycler, state, info);
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
        info.setScrollable(false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        this.recyclerView = view;
        view.addOnScrollListener(this.scrollListener);
        view.setOnFlingListener(this.flingListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // Runs the one-argument detach overload and then unregisters the scroll listener. The
        // fling listener and the recyclerView field are left as they are.
        onDetachedFromWindow(view);
        view.removeOnScrollListener(this.scrollListener);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each item fills the list's
        // width and one item makes one page.
        return new RecyclerView.LayoutParams(-1, -2);
    }
}
