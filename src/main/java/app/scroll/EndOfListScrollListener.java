/*
 * Calls a callback once, when a scroll state change finds that the RecyclerView can no longer
 * scroll down, and passes it the index of the last item.
 */
package app.scroll;

import androidx.recyclerview.widget.RecyclerView;

import functional.j;

import java.util.List;

import app.functional2.l;

public final class EndOfListScrollListener extends RecyclerView.OnScrollListener {
    public final l<Integer, j> onScrolledToEnd;

    public EndOfListScrollListener(l<? super Integer, j> function1) {
        this.onScrolledToEnd = (l<Integer, j>) function1;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // canScrollVertically(1) tests the downward direction; while content remains below, the
        // event is ignored and the listener stays attached.
        if (recyclerView.canScrollVertically(1)) {
            return;
        }
        // Fires only once: the listener detaches itself when the end of the list is reached.
        recyclerView.removeOnScrollListener(this);
        l<Integer, j> function1 = this.onScrolledToEnd;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Stays -1 when there is no layout manager or no items; with 10 items the callback gets 9,
        // and with 0 items it gets -1.
        int i2 = -1;
        if (layoutManager != null) {
            int i3 = layoutManager.getItemCount();
            if (i3 > 0) {
                i2 = i3 - 1;
            }
        }
        function1.invoke(Integer.valueOf(i2));
    }
}
