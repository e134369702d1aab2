/*
 * When any swipe row closes, clears every opened item of the GroupedAdapter, not just that row,
 * and tells its swipe helper the layout is closed.
 */
package app.recording.grouped;

import com.daimajia.swipe.SwipeLayout;

import app.swipe.listener.BaseSwipeListener;

public class SwipeListener extends BaseSwipeListener {
    public final GroupedAdapter holder;

    public SwipeListener(GroupedAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onLayoutClosed(SwipeLayout layout) {
        holder.openedItems.clear();
        holder.swipeHelper.markClosed(layout);
    }
}
