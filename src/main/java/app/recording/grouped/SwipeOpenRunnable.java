/*
 * Runnable that, when run, calls b(true, true) on the SwipeLayout passed to its constructor.
 */
package app.recording.grouped;

import com.daimajia.swipe.SwipeLayout;

public final class SwipeOpenRunnable implements Runnable {
    public final SwipeLayout swipeLayout;

    public SwipeOpenRunnable(SwipeLayout self) {
        swipeLayout = self;
    }

    @Override
    public final void run() {
        swipeLayout.b(true, true);
    }
}
