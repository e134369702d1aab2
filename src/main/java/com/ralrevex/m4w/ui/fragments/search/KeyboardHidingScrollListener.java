package com.ralrevex.m4w.ui.fragments.search;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hides the keyboard once the user starts to scroll the search results.
 */
final class KeyboardHidingScrollListener extends RecyclerView.OnScrollListener {
    private final SearchFragment fragment;

    KeyboardHidingScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.hideKeyboard();
        }
    }
}
