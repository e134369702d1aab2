/*
 * Chooses which listing of a media group a replay card opens, and returns its row from the local
 * series query. getFirstPlayableItemId runs two loaders at once, one for candidate listings and
 * one for a history item, then waits for both. It starts from the first candidate, or the history
 * id if there are no candidates. When logged in, it uses entitlements to prefer an entitled
 * history item, or to step past a first candidate that is airing and not entitled.
 * handleFirstPlayableItem fetches the chosen listing over the network when it is missing locally,
 * then picks the matching series row, else the first one.
 */
package com.ralrevex.orionandroid.ui.titlecard.cursor;

import android.content.ContentValues;
import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.helper.EntitledInfoHelper;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

import unnamed.FirstPlayableItemIdLoader;
import unnamed.BookmarkItemIdLoader;

public final class ReplayTitleCardCursorHelper {
    /**
     * Returns null when the series query is empty. A network fetch happens only for a non-empty id
     * with no local listing whose id_as_string matches.
     */
    public static ContentValues handleFirstPlayableItem(Context context, String mediaGroupId, Long currentTime) {
        String firstItemId   = getFirstPlayableItemId(context, mediaGroupId, currentTime);
        ContentValues result = null;
        if (!StringUtil.isEmpty(firstItemId)
            && ContentUtils.getEntity(context, Listing.class, "id_as_string = ?", firstItemId) == null) {
            DataSourceRequest request = new DataSourceRequest(Api.getFullListingURI(firstItemId));
            request.setCacheable(true);
            request.setCacheExpiration(10800000L);
            request.setForceUpdateData(false);
            try {
                AbstractRequestManager.execute(context, "xcore:mediaItem:array:processor", "xcore:httpdatasource", request);
            } catch (Exception e) {
                // loading failures are ignored, the local series list is used below
            }

        }
        List<ContentValues> series = ContentUtils.getEntities(context, ModelContract.getSQLQueryUri(ListingTitleCardCursor.SQL_LISTING_SERIES, ModelContract.getUri(Listing.class)), null, null, new String[]{mediaGroupId});
        if (series != null && !series.isEmpty()) {
            for (ContentValues seriesItem : series) {
                // Every series row must have ID_AS_STRING. A null firstItemId never matches, so
                // the first row is used.
                if (seriesItem.getAsString("ID_AS_STRING").equals(firstItemId)) {
                    result = seriesItem;
                    break;
                }
            }
            if (result == null) {
                result = series.get(0);
            }
        }
        return result;
    }

    @Nullable
    public static String getFirstPlayableItemId(final Context context, final String mediaGroupId, final Long currentTime) {
        SettableFuture<List<ContentValues>> listFuture = SettableFuture.create();
        SettableFuture<String> userHistoryFuture = SettableFuture.create();

        // The candidate loader starts before the history loader, so the two overlap.
        Thread thread = new Thread(new FirstPlayableItemIdLoader(mediaGroupId, currentTime, context, listFuture));
        thread.start();
        final boolean fullBookmarkMode = VersionUtils.isFullBookmarkMode();
        // When logged out, the history future is set to an empty string at once, so the wait below
        // does not block.
        if (!HorizonConfig.getInstance().isLoggedIn()) {
            userHistoryFuture.set("");
        } else {
            Thread historyThread = new Thread(new BookmarkItemIdLoader(fullBookmarkMode, mediaGroupId, context, userHistoryFuture));
            historyThread.start();
        }

        List<ContentValues> sourceList = null;
        String historyItemId = "";
        // If the list wait throws, historyItemId keeps its empty default. On interruption, both
        // futures are cancelled.
        try {
            sourceList = listFuture.get();
            historyItemId = userHistoryFuture.get();
        } catch (InterruptedException e) {
            listFuture.cancel(true);
            userHistoryFuture.cancel(true);
        } catch (ExecutionException e) {
            //ignore
        }

        // With candidates A, B, C and history H, the result is A; with no candidates it is H.
        String firstItemId = sourceList != null && !sourceList.isEmpty() ? sourceList.get(0).getAsString("id_as_string") : historyItemId;

        // prefer an entitled item when the user is logged in
        if (HorizonConfig.getInstance().isLoggedIn()) {
            // Entitlements are requested for the history id plus every candidate id.
            ContentValues[] entitled = loadListingEntitlements(context, sourceList, historyItemId);
            boolean historyEntitled = !StringUtil.isEmpty(historyItemId) && isEntitled(historyItemId, entitled);
            if (historyEntitled) {
                firstItemId = historyItemId;
            } else {
                boolean firstNotEntitled = !StringUtil.isEmpty(firstItemId) && !isEntitled(firstItemId, entitled);
                // Needs at least three candidates. With A, B, C where A is not entitled and airing
                // now, the result becomes B; with only A and B it stays A. The first candidate's
                // START_TIME and END_TIME must be present, since they are unboxed.
                if (firstNotEntitled && sourceList != null && 2 < sourceList.size()) {
                    ContentValues first = sourceList.get(0);
                    long tc = ServerTimeUtils.getServerTime();
                    Long st = first.getAsLong("START_TIME");
                    Long et = first.getAsLong("END_TIME");
                    boolean isInProgress = st <= tc && et > tc;
                    if (isInProgress) {
                        firstItemId = sourceList.get(1).getAsString("id_as_string");
                    }
                }
            }
        }

        return firstItemId;
    }

    /**
     * Returns false for a null array. A matching entry must carry an entitled value, because it is
     * unboxed.
     */
    private static boolean isEntitled(final String id, final ContentValues[] entitlements) {
        if (entitlements != null) {
            for (ContentValues e : entitlements) {
                Boolean am = e.getAsBoolean("entitled");
                if (e.getAsString("id").equals(id) && am) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ContentValues[] loadListingEntitlements(final Context context, final Iterable<ContentValues> sourceList, final String historyItemId) {
        Collection<String> ids = new ArrayList<String>();
        if (!StringUtil.isEmpty(historyItemId)) {
            ids.add(historyItemId);
        }
        if (sourceList != null) {
            for (ContentValues cv : sourceList) {
                if (cv != null) {
                    ids.add(cv.getAsString("id_as_string"));
                }
            }
        }
        // Ids X and Y become "X","Y" after the surrounding quotes are added; null entries in the
        // list are skipped.
        String join = TextUtils.join("\",\"", ids);
        String url = Api.getListingsEntitlements(null);
        String where = "\"" + join + "\"";
        return EntitledInfoHelper.loadEntitlements(context, url, where);
    }

}
