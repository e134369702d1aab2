package com.ralrevex.horizon.ui.base.recyclerview;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import swipe.SwipeRecyclerAdapter;

/**
 * The list adapter with swipe-to-delete rows (the app's swipe.SwipeRecyclerAdapter): a row whose
 * view holds R.id.swipeLayout opens its delete view by a swipe.
 */
public abstract class AbstractRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends SwipeRecyclerAdapter<T, VH> {

    /**
     * Closes every row's open delete view.
     */
    public void closeAllDeleteViews() {
        viewBinderHelper.reset();
    }

    /**
     * These lists are not filtered.
     */
    @Override
    public void setFilter(String charText) {
    }

    /**
     * These lists keep no swipe state to restore.
     */
    @Override
    public void restoreState(SparseArray<String> states) {
    }
}
