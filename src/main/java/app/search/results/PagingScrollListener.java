package app.search.results;

import androidx.recyclerview.widget.LinearLayoutManager;

import paging.EndlessScrollListener;

/**
 * Paging implementation using {@link EndlessScrollListener}
 */
public class PagingScrollListener extends EndlessScrollListener {

    public final SearchFragment searchFragment;

    /**
     * The layout manager goes to EndlessScrollListener, and a reference to the fragment is kept.
     */
    public PagingScrollListener(SearchFragment searchFragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.searchFragment = searchFragment;
    }
}
