package com.ralrevex.horizon.ui.landing.lines.presenter;

import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.landing.lines.AbstractLine;

/**
 * Base of the swim line presenters: a line's nested list comes back at the item and offset it was
 * left at when its row is bound again.
 */
public abstract class AbstractSwimLineViewHolder<L extends AbstractLine, VH extends RecyclerView.ViewHolder>
        implements ISwimmingLinePresenter<L, VH> {

    /** First visible item position and its pixel offset; null means there is nothing to restore. */
    Pair<Integer, Integer> savedScrollPosition;

    protected void handleItemPositionInLine(RecyclerView recyclerView) {
        if (savedScrollPosition == null) {
            recyclerView.scrollToPosition(0);
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(savedScrollPosition.first, savedScrollPosition.second);
        }
        // Rows are recycled, so the old listener goes before the new one is added.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    View first = layoutManager.findViewByPosition(position);
                    int offset = first == null ? 0 : first.getLeft() - list.getPaddingLeft();
                    savedScrollPosition = new Pair<>(position, offset);
                }
            }
        });
    }
}
