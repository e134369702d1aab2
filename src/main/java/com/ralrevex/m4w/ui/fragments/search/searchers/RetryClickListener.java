package com.ralrevex.m4w.ui.fragments.search.searchers;

import android.view.View;

/**
 * Tap to retry on a failed search: the search runs again with the current criteria.
 */
final class RetryClickListener implements View.OnClickListener {
    private final Searcher searcher;

    RetryClickListener(Searcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void onClick(View v) {
        searcher.run();
    }
}
