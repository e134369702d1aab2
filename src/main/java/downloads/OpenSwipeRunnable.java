/*
 * Runnable wrapper around a single b(true, true) call on the SwipeLayout it was given.
 */
package downloads;

import com.daimajia.swipe.SwipeLayout;

public final class OpenSwipeRunnable implements Runnable {

    public final SwipeLayout swipeLayout;

    public OpenSwipeRunnable(final SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public final void run() {
        this.swipeLayout.b(true, true);
    }
}
