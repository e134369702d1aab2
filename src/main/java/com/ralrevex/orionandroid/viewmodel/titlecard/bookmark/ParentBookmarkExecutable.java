/*
 * Fetches the bookmarks for a parent id from the show bookmarks URL in one synchronous call. It
 * returns the parsed BookmarksResponse, or null when any step throws.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.xcore.gson.response.BookmarksResponse;

public class ParentBookmarkExecutable extends BaseExecutable<BookmarksResponse> {

    private final String parentId;

    public ParentBookmarkExecutable(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public BookmarksResponse execute() {
        try {
            String url = Api.Bookmarks.getShowBookmarks(parentId);
            // Cacheable with an expiration of 3 * 60 * 1000, which is 180000, and no forced
            // update, so a cached response can be returned instead of a new request. The parent id
            // is also passed to the data source as the "byParentId" parameter.
            DataSourceRequest request = new DataSourceRequest(url)
                    .setCacheable(true)
                    .setCacheExpiration(3 * 60 * 1000)
                    .setForceUpdateData(false)
                    .putParam("byParentId", parentId);
            // The processor key must produce a BookmarksResponse for this cast to succeed.
            return (BookmarksResponse) Core.with(ContextHolder.get())
                    .setDataSourceRequest(request)
                    .setProcessorKey("xcore:bookmarks:array:processor")
                    .setDataSourceKey("xcore:bookmarksListingHttpdatasource")
                    .executeSync();
        } catch (Exception ignore) {

        }
        // Reached only when the fetch threw; the exception is swallowed, and callers must handle
        // the null.
        return null;
    }
}
