/*
 * Loads all bookmarks of one media group page by page through DataSourceService. When the user is
 * logged in, the constructor requests the first page. BookmarkResultReceiver handles both cached
 * and fresh results: it adds each page's entry count to the shared offset and requests the next
 * page until a short page arrives or the total is reached, then calls onBookmarksReady. Errors go
 * to onBookmarksError. When the user is not logged in, the listener is told at once that bookmarks
 * are ready, and no request is made.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;

import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.utils.ConvertUtils;

public class MediaGroupBookMarkHelper {

    private StatusResultReceiver resultReceiver;
    private Context context;
    private String groupId;
    /**
     * A page with exactly this many entries is taken as a sign that more may follow.
     */
    public static final int PAGINATION_PORTION_BOOKMARK = 50;

    public MediaGroupBookMarkHelper(Context context, String mediaGroupId, Handler handler, IBookmarksReady listener) {
        this.context = context;
        this.groupId = mediaGroupId;
        this.listener = listener;
        // The receiver is built before the first request, because every request reports to this
        // one instance.
        resultReceiver = new BookmarkResultReceiver(this, handler);
        if(HorizonConfig.getInstance().isLoggedIn()) {
            // offset is still 0 here, so the first request covers positions 0 to 50.
            loadBookMarksForMediaGroup(offset, offset + PAGINATION_PORTION_BOOKMARK);
        } else if (this.listener != null) {
            this.listener.onBookmarksReady();
        }
    }

    /**
     * Running total of entries received, updated in processBundle and used as the base of the next
     * page range.
     */
    int offset = 0;
    IBookmarksReady listener;

    /**
     * Each request is cached for one minute but also forces a data update.
     */
    public void loadBookMarksForMediaGroup(int startPosition, int endPosition) {
        DataSourceRequest dataSourceRequest = new DataSourceRequest(Api.getBookmarks(startPosition, endPosition, groupId));
        dataSourceRequest.setCacheExpiration(DateUtils.MINUTE_IN_MILLIS);
        dataSourceRequest.setCacheable(true);
        dataSourceRequest.setForceUpdateData(true);
        DataSourceService.execute(context, dataSourceRequest, "xcore:bookmarks:array:processor", "xcore:httpdatasource", resultReceiver);
    }

    public interface IBookmarksReady {

        void onBookmarksReady();

        void onBookmarksError(Exception exception);
    }

    class BookmarkResultReceiver extends StatusResultReceiver {

        final MediaGroupBookMarkHelper mediaGroupBookMarkHelper;

        public BookmarkResultReceiver(MediaGroupBookMarkHelper bookMarkHelper, Handler handler) {
            super(handler);
            this.mediaGroupBookMarkHelper = bookMarkHelper;
        }

        @Override
        public void onStart(Bundle resultData) {

        }

        @Override
        protected void onCached(Bundle resultData) {
            processBundle(resultData);
        }

        @Override
        public void onDone(Bundle resultData) {
            processBundle(resultData);
        }

        // keeps requesting further pages while full pages come back and results remain
        private void processBundle(Bundle resultData) {
            // The page and total counts are read from the request parameters carried in the result
            // bundle.
            DataSourceRequest request = DataSourceRequest.fromBundle(resultData);
            int entry_count = ConvertUtils.parseInt(request.getParam("key:entry_count"));
            int total_results = ConvertUtils.parseInt(request.getParam("key:total_results"));
            // Both onCached and onDone call this method, and each call adds its entry count here.
            mediaGroupBookMarkHelper.offset += entry_count;

            // Example with 120 results: the first page 0-50 returns 50, offset becomes 50, and
            // 51-100 is requested. That page returns 50, offset becomes 100, and 101-150 is
            // requested. That page returns 20, offset becomes 120, and the short page ends the
            // paging with onBookmarksReady.
            if (entry_count == PAGINATION_PORTION_BOOKMARK && mediaGroupBookMarkHelper.offset < total_results) {
                loadBookMarksForMediaGroup(mediaGroupBookMarkHelper.offset + 1, mediaGroupBookMarkHelper.offset + PAGINATION_PORTION_BOOKMARK);
            } else if (listener != null) {
                listener.onBookmarksReady();
            }
        }

        @Override
        public void onError(Exception exception) {
            if (listener != null) {
                listener.onBookmarksError(exception);
            }
        }

    }

}
