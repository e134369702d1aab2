/*
 * Finds the media item id stored on a media group's bookmark by asking the server through the
 * bookmarks data source. The call runs only while the user is logged in. It returns null when
 * logged out, when the response is missing or reports no results, and when any step throws; a
 * thrown exception is logged first.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.xcore.gson.response.BookmarksResponse;

public class MediaItemIdByMediaGroupBookmarkExecutable extends BaseExecutable<String> {

    private final String mediaGroupId;

    public MediaItemIdByMediaGroupBookmarkExecutable(String mediaGroupId) {
        this.mediaGroupId = mediaGroupId;
    }

    @Override
    public String execute() {
        // A logged-out user gets null without any request being made.
        if(!HorizonConfig.getInstance().isLoggedIn()) {
            return null;
        }
        try {
            String url = Api.Bookmarks.getBookmarks(1, 1, mediaGroupId);
            // Cacheable with an expiration of 3 * 60 * 1000, which is 180000, yet an update is
            // still forced. The processor key must produce a BookmarksResponse for the cast to
            // succeed.
            BookmarksResponse response = (BookmarksResponse) Core.with(ContextHolder.get())
                    .setDataSourceRequest(new DataSourceRequest(url)
                            .setCacheable(true)
                            .setCacheExpiration(3 * 60 * 1000)
                            .setForceUpdateData(true))
                    .setProcessorKey("xcore:bookmarks:array:processor")
                    .setDataSourceKey("xcore:bookmarksListingHttpdatasource")
                    .executeSync();
            // Zero or negative totals return null. Otherwise the mediaItemId of the first bookmark
            // in the array is read.
            if(response == null || response.getTotalResults() <= 0) {
                return null;
            }
            return response.getBookmarks()[0].getAsString("mediaItemId");
        } catch (Exception e) {
            Log.xe(this, e);
        }

        return null;
    }
}
