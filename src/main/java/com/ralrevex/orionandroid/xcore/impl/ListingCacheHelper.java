/*
 * Queues TV listing downloads for one day through the xcore listing processor. cacheListing builds
 * one request per channel in the cursor and links them into a single chain. It then executes the
 * head of the chain with the caller's callback. updateListing does the same for one station id and
 * a given time, through CacheHelper.preCache.
 */
package com.ralrevex.orionandroid.xcore.impl;

import android.content.Context;

import by.eltafen.android.xcore.Core.SimpleDataSourceServiceListener;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.impl.cursors.PreCacheChannelCursor;

public class ListingCacheHelper {

    public static void cacheListing(Context ctx, PreCacheChannelCursor cursor, SimpleDataSourceServiceListener callback) {
        // An empty cursor sends no request, and the callback is never called.
        if (!CursorUtils.isEmpty(cursor)) {
            int size = cursor.size();
            // The day range is computed once from server time, so every channel in the chain asks
            // for the same day.
            Range<Long> serverTimeRangeLong = Api.generateDayRange(ServerTimeUtils.getServerTime());
            DataSourceRequest finalRequest = null;
            // requests are chained from the last channel back to the first
            for (int i = size - 1; i >= 0; i--) {
                Log.xd(ctx, "channel cache " + i);
                // Each element from cursor.get is cast to PreCacheChannelCursor to read its
                // station id.
                String uri = getDownloadListing(String.valueOf(((PreCacheChannelCursor) cursor.get(i)).getStationId()),
                        serverTimeRangeLong);
                if (finalRequest == null) {
                    finalRequest = CacheHelper.createDataSourceRequest(uri, 7200000L, false);
                } else {
                    DataSourceRequest request = CacheHelper.createDataSourceRequest(uri, 7200000L, false);
                    // Each join reuses the same processor and data source names as the final
                    // execute call.
                    request.joinRequest(finalRequest, "xcore:listing:array:processor", "xcore:httpdatasource");
                    finalRequest = request;
                }
            }
            Log.xd(ctx, "execute channel final source");
            CacheHelper.execute(ctx, "xcore:listing:array:processor", "xcore:httpdatasource", callback, finalRequest);
        }
    }

    private static String getDownloadListing(String id, Range<Long> serverTimeRange) {
        return Api.getListingTvGuideURI(id, serverTimeRange);
    }

    public static void updateListing(Context context, Long id, Long time, SimpleDataSourceServiceListener callback) {
        // The range is built around the given time rather than current server time, so any day can
        // be refreshed.
        Range<Long> serverTimeRange = Api.generateDayRange(time);
        String uri = getDownloadListing(String.valueOf(id), serverTimeRange);
        CacheHelper.preCache(context, "xcore:listing:array:processor", uri, 54000000L, true, callback);
    }
}
