/*
 * Wraps an item-click delegate and drops clicks that come too soon after the last accepted one,
 * timing all holders through the adapter's shared lastClickTime.
 */
package app.recycler;

import android.view.View;

public class ThrottledClickListener implements ItemClickListener {
    public final BaseRecyclerAdapter adapter;
    public final ItemClickListener delegate;

    public ThrottledClickListener(BaseRecyclerAdapter adapter, ItemClickListener delegate) {
        this.adapter = adapter;
        this.delegate = delegate;
    }

    @Override
    public void onItemClick(View view, int position) {
        final long currentTime = System.currentTimeMillis();
        // Ignore clicks that arrive within 300 ms of the last accepted one
        if (Math.abs(currentTime - this.adapter.lastClickTime) < 300) {
            return;
        }

        // Only accepted clicks move the timestamp: with last 1000, a click at 1250 is dropped and
        // one at 1310 passes.
        adapter.lastClickTime = currentTime;
        delegate.onItemClick(view, position);
    }

}
