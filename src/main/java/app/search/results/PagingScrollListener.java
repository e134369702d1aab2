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

    /**
     * The next page is the same query again: createSearchParams then starts at itemsCount.
     */
    @Override
    public void onLoadMore(int totalItemsCount) {
        if (!searchFragment.allItemsLoaded) {
            searchFragment.performSearch();
        }
    }
}
