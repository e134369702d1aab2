package com.ralrevex.orionandroid.viewmodel.trending;

import app.search.loader.SearchQueryLoader;

/**
 * Fetches the popular search results of a trending feed and stores them in the search table, where
 * TrendingExecutable reads them.
 */
class TrendingLoader {

    private final int limit;
    private final String category;

    TrendingLoader(int limit, String category) {
        this.limit = limit;
        this.category = category;
    }

    void load() throws Exception {
        new SearchQueryLoader(limit, category).runIfEnabled();
    }
}
