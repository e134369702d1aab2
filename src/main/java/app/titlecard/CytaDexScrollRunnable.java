/*
 * Runnable that nudges the episode list so the view at the given adapter position sits exactly on
 * the SnapHelper's snap point. CytaDexScrollTrigger posts it after a plain scrollToPosition, which
 * brings the item into view but does not align it.
 */
package app.titlecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class CytaDexScrollRunnable implements Runnable {
    public final PickerViews                  picker;
    public final RecyclerView.LayoutManager                    scroller;
    public final int                           position;
    public final SnapHelper scrollHelper;

    @Override
    public final void run() {
        // With a null layout manager, or a position whose view is not attached, the run ends
        // without scrolling.
        if (this.scroller != null) {
            final View targetView = this.scroller.findViewByPosition(this.position);
            if (targetView != null) {
                // Remaining distance to the snap position
                final int[] distance = this.scrollHelper.calculateDistanceToFinalSnap(this.scroller, targetView);
                // The distance is read as x then y. Zero on both axes means the item is already
                // snapped, so no scrollBy is issued.
                if (distance != null && distance.length > 0 && (distance[0] != 0 || distance[1] != 0)) {
                    this.picker.episodeList.scrollBy(distance[0], distance[1]);
                }
            }
        }
    }

    public CytaDexScrollRunnable(final PickerViews picker, final RecyclerView.LayoutManager scroller, final int position, final SnapHelper scrollHelper) {
        this.picker = picker;
        this.scroller = scroller;
        this.position = position;
        this.scrollHelper = scrollHelper;
    }
}
