/*
 * Keeps two divider views in step with the list's scroll position. On each scroll callback it
 * reads the first fully visible item from the linear layout manager.
 */
package app.recording.boxunavailable;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DividerScrollListener
extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final View bottomDivider;
    public final View topDivider;

    public DividerScrollListener(LinearLayoutManager linearLayoutManager, View view, View view2) {
        // The second constructor argument is the bottom divider and the third is the top one, so
        // callers must pass them in that order.
        this.layoutManager = linearLayoutManager;
        this.bottomDivider = view;
        this.topDivider = view2;
    }

    // Shows both dividers once the list has scrolled past its first item
    @Override
    public void onScrolled(RecyclerView recyclerView, int n, int n2) {
        rf0.Intrinsics.C(recyclerView, "recyclerView");
        // 0 and 8 are View.VISIBLE and View.GONE. Both dividers are hidden at position 0, and also
        // when no item is fully visible (-1).
        int n3 = this.layoutManager.findFirstCompletelyVisibleItemPosition() > 0 ? 0 : 8;
        this.bottomDivider.setVisibility(n3);
        this.topDivider.setVisibility(n3);
    }
}
