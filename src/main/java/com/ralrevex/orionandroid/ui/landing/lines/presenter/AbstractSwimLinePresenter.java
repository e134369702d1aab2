/*
 * Provides shared scroll handling for swimming-line presenters: on each bind,
 * handleItemPositionInLine first restores the horizontal list's position and then installs a
 * LineScrollListener that is given this presenter.
 */
package com.ralrevex.orionandroid.ui.landing.lines.presenter;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractSwimLinePresenter<VH extends RecyclerView.ViewHolder> implements ISwimmingLinePresenter<VH>{

    /**
     * Adapter position and pixel offset to restore; null means nothing is saved, so the list goes
     * back to position 0.
     */
    Pair<Integer, Integer> savedScrollPosition;

    protected void handleItemPositionInLine(RecyclerView recyclerView){
        restoreLineItemScrollPosition(recyclerView);

        listenLineItemScrollPosition(recyclerView);
    }

    protected void restoreLineItemScrollPosition(RecyclerView recyclerView) {
        if (savedScrollPosition == null){
            recyclerView.scrollToPosition(0);
        } else {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // With a saved position but a layout manager that is not linear, no scroll happens at
            // all.
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(savedScrollPosition.first, savedScrollPosition.second);
            }
        }
    }

    protected void listenLineItemScrollPosition(RecyclerView recyclerView) {
        // Clearing first keeps a single LineScrollListener on a RecyclerView that is rebound many
        // times.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new LineScrollListener(this));
    }
}
