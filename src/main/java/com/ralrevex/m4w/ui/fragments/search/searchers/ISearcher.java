/*
 * Contract for a search driver: pick the result type, take new query text, clear results, and tear
 * down.
 */
package com.ralrevex.m4w.ui.fragments.search.searchers;

public interface ISearcher {

    void onChangeLoaderState(int loaderId);

    void onCriteriaChanged(String criteria);

    void onDestroy();

    void clearAdapters();

}
