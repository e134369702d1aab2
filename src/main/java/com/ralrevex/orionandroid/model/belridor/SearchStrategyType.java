package com.ralrevex.orionandroid.model.belridor;

/**
 * How a search is run: a full search, the popular terms, the recent terms or one category's pages
 * (catalog, which the category screen pages through). The constant names
 * are the wire values (TrendingExecutable sends popular.name()) and SearchParams parcels them by
 * name.
 */
public enum SearchStrategyType {
    all,
    popular,
    recent,
    catalog
}
