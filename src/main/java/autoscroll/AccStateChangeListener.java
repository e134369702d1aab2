package autoscroll;

import app.functional2.l;

import com.ralrevex.orionandroid.carousel.recycler.ScrollHelperRecyclerView;

import functional.j;

/**
 * Follows the accessibility state for a carousel: while it is active the timer is stopped but
 * autoScrolling keeps its value, and when it ends an auto-scroll that was running starts again with
 * the stored interval.
 */
public final class AccStateChangeListener implements l<Boolean, j> {
    private final ScrollHelperRecyclerView recyclerView;

    public AccStateChangeListener(ScrollHelperRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public j invoke(Boolean active) {
        if (Boolean.TRUE.equals(active)) {
            recyclerView.resetTimer();
        } else if (recyclerView.autoScrolling) {
            recyclerView.startAutoScroll(recyclerView.autoScrollInterval);
        }
        return j.V;
    }
}
