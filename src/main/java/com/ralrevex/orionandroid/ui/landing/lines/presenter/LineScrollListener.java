package com.ralrevex.orionandroid.ui.landing.lines.presenter;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the line's first visible item and its pixel offset in the presenter as the user scrolls,
 * so a rebound line comes back where it was left.
 */
class LineScrollListener extends RecyclerView.OnScrollListener {

    private final AbstractSwimLinePresenter<?> presenter;

    LineScrollListener(AbstractSwimLinePresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View first = layoutManager.findViewByPosition(position);
            int offset = first == null ? 0 : first.getLeft() - recyclerView.getPaddingLeft();
            presenter.savedScrollPosition = new Pair<>(position, offset);
        }
    }
}
