package com.ralrevex.orionandroid.tracking.impl;

import com.adobe.mobile.Analytics;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.tracking.ILgiTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's tracker: screen states and actions with their context data are sent to Adobe
 * Analytics one after another off the caller's thread.
 */
public abstract class LgiTrackerManager implements ILgiTracker {

    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Context data of the last search with results, for the search actions that follow it (key
     * names a guess).
     */
    protected final Map<String, Object> searchData = new HashMap<>();

    public void prepareSearchData(Api.SearchV2.SEARCH_TYPE searchType, String searchTerm, int resultCount, String originPage) {
        searchData.clear();
        searchData.put("search.type", searchType.name());
        searchData.put("search.term", searchTerm);
        searchData.put("search.results", resultCount);
        searchData.put("search.origin", originPage);
    }

    public void trackStateAsync(final String state, final Map<String, Object> info) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Analytics.trackState(state, info);
            }
        });
    }

    public void trackActionAsync(final String action, final Map<String, Object> info) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Analytics.trackAction(action, info);
            }
        });
    }
}
