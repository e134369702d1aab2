/*
 * Caches one station's program listings for a requested time window in a single database
 * transaction, filling any time the response leaves uncovered with placeholder rows. cache opens a
 * writable connection and runs parseListings. It then notifies either the watch-TV grid URI or a
 * per-station listing URI, depending on the request sender. parseListings finds placeholder rows
 * (is_loading or is_empty) that straddle each edge of the window, clears the window through
 * clearListings, which trims or splits those placeholders, and then writes the response listings
 * with "no data" filler before, between and after them. Every row passes through
 * updateListingAndSave, which runs the model's IBeforeUpdate hook before updating or inserting.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.ReflectUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.watchtv.WatchTvListingsFragment;
import com.ralrevex.orionandroid.xcore.gson.response.ListingsResponse;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

import unnamed.ListingWriteSession;

public class ListingProcessor extends AbstractGsonProcessor<ListingsResponse> {

    public final static String SYSTEM_SERVICE_KEY = "xcore:listing:array:processor";

    private IDBContentProviderSupport dbContentProvider;
    /**
     * The table name is resolved once in the constructor and reused by every query and delete.
     */
    private String listingTable;
    /**
     * An instance of Listing's IBeforeUpdate implementation, applied to each row just before it is
     * saved.
     */
    private IBeforeUpdate listingUpdate;

    public ListingProcessor(IDBContentProviderSupport dbContentProvider) {
        super(Listing.class, ListingsResponse.class);
        this.dbContentProvider = dbContentProvider;
        listingTable = DBHelper.getTableName(Listing.class);
        listingUpdate = ReflectUtils.getInstanceInterface(Listing.class, IBeforeUpdate.class);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    @Override
    public void cache(Context context, DataSourceRequest dataSourceRequest, ListingsResponse listingsResponse) {
        IDBConnection writableDatabase = dbContentProvider.getDbSupport().createConnector(context)
                .getWritableConnection();
        try {
            // All deletes and inserts share one transaction. If parseListings throws,
            // setTransactionSuccessful is skipped and endTransaction closes the transaction
            // without marking it successful.
            writableDatabase.beginTransaction();
            parseListings(context, writableDatabase, dataSourceRequest, listingsResponse);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is logged and swallowed, so the change notification below still fires.
            Log.e("SYSTEM_SERVICE_KEY", e.getMessage(), e.getCause());
        } finally {
            writableDatabase.endTransaction();
        }
        Uri notifyUri;
        String param = dataSourceRequest.getParam("request_sender_type");
        if (StringUtil.isEquals(param, WatchTvListingsFragment.class.getSimpleName())) {
            notifyUri = WatchTvListingsFragment.getNotifyUri();
        } else {
            notifyUri = generateNotifyUri(dataSourceRequest.getUri());
        }
        context.getContentResolver().notifyChange(notifyUri, null);
    }

    private void parseListings(Context context, IDBConnection connection, DataSourceRequest dataSourceRequest, ListingsResponse listingsResponse) {
        String byStationId = dataSourceRequest.getParam("byStationId");
        // A missing or non-numeric byStationId throws NumberFormatException, which the catch block
        // in cache handles.
        Long stationId = Long.parseLong(byStationId);
        Log.d("LISTINGS_UPDATE", "start caching " + stationId);
        // startRequiredTime is read from the byEndTime param and endRequiredTime from byStartTime.
        // Every "~" is stripped before parsing, so "~1000" becomes 1000.
        Long startRequiredTime = Long.parseLong(dataSourceRequest.getParam("byEndTime").replace("~", ""));
        Long endRequiredTime = Long.parseLong(dataSourceRequest.getParam("byStartTime").replace("~", ""));
        DBHelper dbHelper = dbContentProvider.getDbSupport().getOrCreateDBHelper(ContextHolder.get());

        String stationIdStr = String.valueOf(stationId);
        String startRequiredTimeStr = String.valueOf(startRequiredTime);
        // The same time is bound to both comparisons, so the first query finds placeholder rows of
        // this station that strictly contain startRequiredTime.
        String[] selectionArgs = {stationIdStr, startRequiredTimeStr, startRequiredTimeStr};
        String or = " AND ( is_loading = 1 OR is_empty =1 )";
        String startTimeASC = "startTime ASC";
        Cursor firstDeleteCursor = null;
        Cursor secondDeleteCursor = null;
        try {
            firstDeleteCursor = connection.query(listingTable, null, "stationId= ? AND startTime < ?  AND endTime > ?"
                            + or
                    , selectionArgs, null, null, startTimeASC, null);
            // Only the earliest matching row (startTime ASC) is read later; moveToFirst positions
            // the cursor on it.
            firstDeleteCursor.moveToFirst();
            String endRequiredTimeStr = String.valueOf(endRequiredTime);
            // The second query repeats the search for placeholder rows that strictly contain
            // endRequiredTime.
            String[] deleteSelectionArgs = {stationIdStr, endRequiredTimeStr, endRequiredTimeStr};
            secondDeleteCursor = connection.query(listingTable, null, "stationId= ? AND startTime < ?  AND endTime > ?"
                            + or
                    , deleteSelectionArgs, null, null, startTimeASC, null);
            secondDeleteCursor.moveToFirst();
            ListingWriteSession listingWriteSession = new ListingWriteSession(this, connection, dataSourceRequest, dbHelper, context);
            if (listingsResponse != null && listingsResponse.getListings() != null && listingsResponse.getListings().length != 0) {
                ContentValues[] listings = listingsResponse.getListings();
                // The window is widened to cover the response as well. For example, a request for
                // 100..200 with listings spanning 90..210 clears 90..210.
                Long from = listings[0].getAsLong("startTime");
                Long till = listings[listings.length - 1].getAsLong("endTime");
                Long requestedFrom = startRequiredTime;
                Long requestedTill = endRequiredTime;
                startRequiredTime = Math.min(from, requestedFrom);
                endRequiredTime = Math.max(till, requestedTill);
                clearListings(listingWriteSession, firstDeleteCursor, secondDeleteCursor, startRequiredTime, endRequiredTime, stationId);
                // If the first listing starts after the requested start, a "no data" row fills the
                // gap from requestedFrom to that start.
                if (listings[0].getAsLong("startTime") > requestedFrom) {
                    updateListingAndSave(listingWriteSession, initEmptyContentValues(context, stationId, requestedFrom, listings[0].getAsLong("startTime")));
                }
                // globalCurrentTime marks the end of the time covered so far and starts at
                // requestedFrom.
                Long globalCurrentTime = requestedFrom;
                for (int i = 0; i < listings.length; i++) {
                    ContentValues listing = listings[i];
                    /**
                     * check emptiness
                     */
                    if (listing.getAsLong("startTime") <= globalCurrentTime) {
                        // A listing that starts at or before the covered end joins directly, so
                        // the covered end simply moves to its endTime.
                        globalCurrentTime = listing.getAsLong("endTime");
                        updateListingAndSave(listingWriteSession, listing);
                    } else {

                        // For a gap, a filler row goes first. For example, if time is covered to
                        // 150 and the next listing starts at 160, a filler 150..160 is written,
                        // then the listing, and the covered end becomes that listing's endTime.
                        updateListingAndSave(listingWriteSession, initEmptyContentValues(context, stationId, globalCurrentTime,
                                listing.getAsLong("startTime")));

                        updateListingAndSave(listingWriteSession, listing);

                        globalCurrentTime = listing.getAsLong("endTime");
                    }

                }
                // A trailing filler runs from the last listing's end to requestedTill when the
                // response stops short.
                if (listings[listings.length - 1].getAsLong("endTime") < requestedTill) {
                    Long to = listings[listings.length - 1].getAsLong("endTime");
                    updateListingAndSave(listingWriteSession, initEmptyContentValues(context, stationId, to,
                            requestedTill));
                }

            } else {
                // With a null or empty response, the window is cleared and a single "no data" row
                // covers all of it.
                clearListings(listingWriteSession, firstDeleteCursor, secondDeleteCursor, startRequiredTime, endRequiredTime, stationId);
                updateListingAndSave(listingWriteSession, initEmptyContentValues(context, stationId, startRequiredTime, endRequiredTime));

            }
        } finally {
            // Both cursors stay open until here because clearListings and its helpers read columns
            // from them after the deletes.
            CursorUtils.close(firstDeleteCursor);
            CursorUtils.close(secondDeleteCursor);
            Log.d("LISTINGS_UPDATE", "finish caching " + stationId);
        }
    }

    /**
     * The hook runs on the same values object, so any changes it makes are included in the
     * update-or-insert.
     */
    private void updateListingAndSave(ListingWriteSession listingWriteSession, ContentValues listing) {
        listingUpdate.onBeforeUpdate(listingWriteSession.dbHelper, listingWriteSession.connection, listingWriteSession.request, listing);
        listingWriteSession.dbHelper.updateOrInsert(listingWriteSession.request, listingWriteSession.connection, Listing.class, listing);
    }

    /**
     * When both edge cursors point at the same placeholder row, that row spans the whole window:
     * it is deleted by _id and split into the parts outside the window. Otherwise, every row of
     * the station that overlaps the window is deleted, and the outer parts of the edge
     * placeholders are re-added.
     */
    private void clearListings(ListingWriteSession listingWriteSession, Cursor firstDeleteCursor, Cursor secondDeleteCursor, Long firstTime, Long secondTime, Long stationId) {
        if (!CursorUtils.isEmpty(firstDeleteCursor) && !CursorUtils.isEmpty(secondDeleteCursor)
                && CursorUtils.getLong("_id", firstDeleteCursor).equals(CursorUtils.getLong("_id", secondDeleteCursor))) {
            String idAsString = String.valueOf(CursorUtils.getLong("_id", firstDeleteCursor));
            String[] id = {idAsString};
            listingWriteSession.connection.delete(listingTable, "_id= ? ", id);
            // The stored row's flag decides whether the re-added pieces are "loading" or "no data"
            // rows.
            if (CursorUtils.getBoolean("is_loading", firstDeleteCursor)) {
                splitListing(listingWriteSession, firstDeleteCursor, firstTime, secondTime, true);
            }
            if (CursorUtils.getBoolean("is_empty", firstDeleteCursor)) {
                splitListing(listingWriteSession, firstDeleteCursor, firstTime, secondTime, false);
            }
        } else {
            String secondTimeStr = String.valueOf(secondTime);
            String firstTimeStr = String.valueOf(firstTime);
            // secondTime binds to startTime < ? and firstTime to endTime > ?, which selects
            // overlapping rows. With a window of 100..200, a row 50..120 is deleted, while a row
            // 200..300 is kept because 200 < 200 is false.
            String[] deleteSelectionArgs = {String.valueOf(stationId), secondTimeStr, firstTimeStr};
            listingWriteSession.connection.delete(listingTable, "stationId= ? AND startTime < ?  AND endTime > ? "
                    , deleteSelectionArgs);
            // The edge row was read before the delete, so its values remain available even though
            // the row is gone.
            if (!CursorUtils.isEmpty(firstDeleteCursor) && CursorUtils.getBoolean("is_loading", firstDeleteCursor)) {
                reduceStartListing(listingWriteSession, firstDeleteCursor, firstTime, true);
            }
            if (!CursorUtils.isEmpty(firstDeleteCursor) && CursorUtils.getBoolean("is_empty", firstDeleteCursor)) {
                reduceStartListing(listingWriteSession, firstDeleteCursor, firstTime, false);
            }

            if (!CursorUtils.isEmpty(secondDeleteCursor) && CursorUtils.getBoolean("is_loading", secondDeleteCursor)) {
                reduceEndListing(listingWriteSession, secondDeleteCursor, secondTime, true);
            }
            if (!CursorUtils.isEmpty(secondDeleteCursor) && CursorUtils.getBoolean("is_empty", secondDeleteCursor)) {
                reduceEndListing(listingWriteSession, secondDeleteCursor, secondTime, false);
            }
        }
    }

    /**
     * Re-adds the part of a deleted placeholder that lies before the window. For example, a row
     * 50..120 with from=100 becomes 50..100. Nothing is written when the row started at or after
     * from.
     */
    private void reduceStartListing(ListingWriteSession listingWriteSession, Cursor deleteCursor, Long from, boolean isLoading) {
        Long idAsLong = CursorUtils.getLong("stationId", deleteCursor);
        Long startTimeAsLong = CursorUtils.getLong("startTime", deleteCursor);
        if (startTimeAsLong < from) {
            updateListingAndSave(listingWriteSession, initEmptyContentValues(listingWriteSession.context, idAsLong,
                    startTimeAsLong, from, isLoading));
        }
    }

    /**
     * Re-adds the part of a deleted placeholder that lies after the window. For example, a row
     * 180..260 with to=200 becomes 200..260.
     */
    private void reduceEndListing(ListingWriteSession listingWriteSession, Cursor deleteCursor, Long to, boolean isLoading) {
        Long idAsLong = CursorUtils.getLong("stationId", deleteCursor);
        Long endTimeAsLong = CursorUtils.getLong("endTime", deleteCursor);
        if (to < endTimeAsLong) {
            updateListingAndSave(listingWriteSession, initEmptyContentValues(listingWriteSession.context, idAsLong,
                    to, endTimeAsLong, isLoading));
        }
    }

    /**
     * Handles a placeholder that covers the whole window. For example, a row 50..260 with a window
     * of 100..200 leaves 50..100 and 200..260, and each piece is written only if it is non-empty.
     */
    private void splitListing(ListingWriteSession listingWriteSession, Cursor deleteCursor, Long from, Long to, boolean isLoading) {
        Long idAsLong = CursorUtils.getLong("stationId", deleteCursor);
        Long startTimeAsLong = CursorUtils.getLong("startTime", deleteCursor);
        Long endTimeAsLong = CursorUtils.getLong("endTime", deleteCursor);
        if (startTimeAsLong < from) {
            updateListingAndSave(listingWriteSession, initEmptyContentValues(listingWriteSession.context, idAsLong,
                    startTimeAsLong, from, isLoading));
        }
        if (to < endTimeAsLong) {
            updateListingAndSave(listingWriteSession, initEmptyContentValues(listingWriteSession.context, idAsLong,
                    to, endTimeAsLong, isLoading));
        }
    }

    /**
     * The four-argument form always builds a "no data" row (is_empty true, is_loading false).
     */
    private ContentValues initEmptyContentValues(Context context, Long idAsLong, Long startRequiredTime, Long endRequiredTime) {
        return initEmptyContentValues(context, idAsLong, startRequiredTime, endRequiredTime, false);
    }

    /**
     * Exactly one of is_loading and is_empty is set true, and the title is taken from the matching
     * string resource.
     */
    private ContentValues initEmptyContentValues(Context context, Long idAsLong, Long startRequiredTime, Long endRequiredTime, boolean isLoading) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("stationId", idAsLong);
        contentValues.put("startTime", startRequiredTime);
        contentValues.put("endTime", endRequiredTime);
        String title = context.getString(isLoading ? R.string.live_loading_epg_title : R.string.live_no_data_available_title);
        contentValues.put("program_title", title);
        contentValues.put("program_isAdult", false);
        contentValues.put("is_loading", isLoading);
        contentValues.put("is_empty", !isLoading);
        return contentValues;
    }

    /**
     * Reads byStationId from the request URI's query string; the notify URI is built from that
     * value.
     */
    public static Uri generateNotifyUri(String uri) {
        String stationId = Uri.parse(uri).getQueryParameter("byStationId");
        return generateNotifyUriById(stationId);
    }

    public static Uri generateNotifyUriById(String stationId) {
        return Uri.parse("content://" + Listing.class.getSimpleName()+ "/" + stationId);
    }

}
