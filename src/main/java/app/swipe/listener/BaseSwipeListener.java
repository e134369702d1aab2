package app.swipe.listener;

import com.daimajia.swipe.SwipeLayout;

/**
 * Swipe listener that hands the layout's close to onLayoutClosed; opening is ignored. Subclasses
 * override onLayoutClosed (app.recording.grouped.SwipeListener).
 */
public abstract class BaseSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
        onLayoutClosed(layout);
    }

    public void onLayoutClosed(SwipeLayout layout) {
    }
}
