/*
 * Accessibility delegate for the recordings list. Before passing a child's event request to the
 * default RecyclerView handling, it moves the list to that child's adapter position, using the
 * child's measured height as the offset. It handles two layout managers,
 * StickyHeaderTabletLayoutManager and SnapScrollLayoutManager, and leaves every other layout
 * manager untouched.
 */
package app.myvideos.recordings;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.SnapScrollLayoutManager;
import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.StickyHeaderTabletLayoutManager;

import app.kotlin.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

/**
 * Scrolls the list to the child that requests to send an accessibility event.
 */
public final class StickyHeaderAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    public final RecyclerView recyclerView;

    public StickyHeaderAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        Intrinsics.C(child, "child");
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // getChildAdapterPosition gives NO_POSITION (-1) for a child that is not bound to the
        // adapter, and that value is passed on as is.
        int position = this.recyclerView.getChildAdapterPosition(child);
        // For example, a child measured 120 px tall is sent to its position with an offset of 120.
        int measuredHeight = child.getMeasuredHeight();
        if (layoutManager instanceof StickyHeaderTabletLayoutManager) {
            StickyHeaderTabletLayoutManager stickyHeaderTabletLayoutManager = (StickyHeaderTabletLayoutManager) layoutManager;
            // For the sticky-header manager, the position and offset are stored as pending values
            // that the next layout pass applies, which is why requestLayout follows.
            stickyHeaderTabletLayoutManager.pendingPosition = position;
            stickyHeaderTabletLayoutManager.pendingOffset = measuredHeight;
            StickyHeaderTabletLayoutManager.SavedState savedState = stickyHeaderTabletLayoutManager.pendingSavedState;
            if (savedState != null) {
                // If a saved state is still pending, its anchorSection is reset to -1 before the
                // layout pass that applies the new position.
                savedState.anchorSection = -1;
            }
            stickyHeaderTabletLayoutManager.requestLayout();
        } else if (layoutManager instanceof SnapScrollLayoutManager) {
            ((SnapScrollLayoutManager) layoutManager).scrollToPositionWithOffset(position, measuredHeight);
        }
        // The default handling's result is returned unchanged, so the repositioning never decides
        // whether the event is sent.
        return super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
