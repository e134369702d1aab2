/*
 * Builds the continue-watching list for one profile and section. It asks the request manager to
 * fetch the section's bookmarks, then runs a fixed SQL query over the local bookmark, media item,
 * listing, provider, channel and media group tables, and turns each row into a
 * ContinueWatchingItem. The query text is built once in the static initializer. Per-row values
 * fall back from media item columns to listing columns, and from provider columns to channel
 * columns, so a bookmark can point at either a media item or a listing.
 */
package com.ralrevex.orionandroid.viewmodel.continuewatching;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.xcore.impl.model.BookMarkInSection;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.MediaItem;
import com.ralrevex.orionandroid.dbentities.provider.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContinueWatchingExecutable extends BaseExecutable<IContinueWatchingModel> {

    /**
     * PROVIDER_TITLE, PROVIDER_LOGO, MEDIA_GROUP_TITLE and GENRES appear as SQL aliases in the
     * query below, and GENRES and PROVIDER_TITLE are also read back by name in execute;
     * PROVIDER_ID does not appear in this query.
     */
    public static final String MEDIA_GROUP_ID = "MEDIA_GROUP_ID";
    public static final String PROVIDER_ID = "PROVIDER";
    public static final String PROVIDER_TITLE = "PROVIDER_TITLE";
    public static final String MEDIA_GROUP_TITLE = "MEDIA_GROUP_TITLE";
    public static final String PROVIDER_LOGO = "PROVIDER_LOGO";
    public static final String GENRES = "GENRES";

    /**
     * Base SELECT with all joins and no filter; continueWatchingQuery appends the WHERE, GROUP BY
     * and ORDER BY clauses to it.
     */
    private static final String bookmarksQuery;
    private static final String continueWatchingQuery;
    private final int mProfileId;
    private final int mSectionId;
    /**
     * Handler bound to the main looper; unsubscribe clears its queue.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Correlated subquery that joins the titles of every category row for the row's media item
     * with '|', so Drama and Comedy become "Drama|Comedy". It yields NULL when the item has no
     * categories or the bookmark matched no media item.
     */
    private static final String genresSubquery = "(SELECT GROUP_CONCAT(category.title,'|') FROM " +
            DBHelper.getTableName(Category.class) + " AS category WHERE category." + Category.MEDIA_ITEM_ID + " = m._id) as " + GENRES;

    /**
     * Returns a SQL CASE that picks name when it is not NULL and alt otherwise, under alias as;
     * ("m.title", "l.program_title", "title") gives CASE WHEN m.title IS NOT NULL THEN m.title
     * ELSE l.program_title END AS title.
     */
    private static String coalesceColumn(final String name, final String alt, final String as) {
        return "CASE WHEN " + name + " IS NOT NULL THEN " + name + " ELSE " + alt + " END AS " + as;
    }

    static {
        // Every join is a LEFT JOIN, so each bookmark row stays even when nothing matches;
        // unmatched columns are NULL and the CASE fallbacks take the other source. PROGRESS is a
        // rounded percentage. With a media duration, offset 1500000 and duration 3000 give 1500000
        // / 30000 = 50. Otherwise the listing length is used, so offset 600 in a listing from 1000
        // to 2200 gives 60000 / 1200 = 50. SQLite truncates integer division before ROUND, and a
        // zero divisor yields NULL.
        bookmarksQuery = "SELECT b._id AS _id," +
                "b.offset AS offset," +
                coalesceColumn("b.listingId", "m.listingId", "listingId") + "," +
                coalesceColumn("m.real_id", "l.id_as_string", "real_id") + "," +
                "l.startTime AS startTime," +
                coalesceColumn("m.mediaGroupId", "l.program_mediaGroupId", "mediaGroupId") + "," +
                "mg.title AS " + MEDIA_GROUP_TITLE + "," +
                coalesceColumn("m.title", "l.program_title", "title") + "," +
                coalesceColumn("m.secondaryTitle", "l.program_secondaryTitle", "secondaryTitle") + "," +
                coalesceColumn("m.longDescription", "l.program_longDescription", "longDescription") + "," +
                coalesceColumn("m.isDrateRen", "l.drateRenAvailable", "isDrateRen") + "," +
                coalesceColumn("m.year", "l.program_year", "year") + "," +
                "m.mediaType AS mediaType," +
                "m.duration AS duration," +
                "m.seriesEpisodeNumber AS seriesEpisodeNumber," +
                genresSubquery + "," +
                "CASE WHEN m.duration IS NOT NULL " +
                "THEN ROUND(b.offset / (m.duration * 10), 0) " +
                "ELSE ROUND((b.offset * 100)/ (l.endTime - l.startTime), 0) END AS PROGRESS," +
                coalesceColumn("p.PROVIDER_LOGO", "c.CHANNEL_IMAGE", PROVIDER_LOGO) + "," +
                coalesceColumn("m.IMAGE", "l.LISTING_IMAGE", "url") + "," +
                coalesceColumn("p.title", "c.station_title", PROVIDER_TITLE) + "," +
                coalesceColumn("m.latestBroadcastStartTime", "l.startTime", "latestBroadcastStartTime") + "," +
                "l.endTime AS endTime," +
                coalesceColumn("m.providerId", "l.stationId", "providerId") + "," +
                coalesceColumn("m.isAdult", "l.program_isAdult", "isAdult") +
                " FROM " + DBHelper.getTableName(BookMarkInSection.class) + " AS b " +
                "LEFT JOIN " + DBHelper.getTableName(MediaItem.class) + " AS m " +
                "ON b.mediaItemId = m.real_id " +
                "LEFT OUTER JOIN " + DBHelper.getTableName(Listing.class) + " AS l " +
                "ON b.listingId = l.id_as_string " +
                "LEFT OUTER JOIN " + DBHelper.getTableName(Provider.class) + " AS p " +
                "ON m.providerId = p._id " +
                "LEFT OUTER JOIN " + DBHelper.getTableName(Channel.class) + " AS c " +
                "ON l.stationId = c.STATION_ID_FROM_CHANNEL " +
                "LEFT OUTER JOIN " + DBHelper.getTableName(MediaGroup.class) + " AS mg " +
                "ON mg.real_id = m.mediaGroupId";

        // Keeps only bookmarks that are not completed and that matched a listing program or a
        // media item. GROUP BY b._id folds rows the joins duplicated, for example two channels
        // sharing one station id, back to one row per bookmark, and the newest lastUpdated comes
        // first.
        continueWatchingQuery = bookmarksQuery +
                " WHERE (" +
                "l.program_id_as_string NOT NULL OR " +
                "m.real_id NOT NULL" +
                ") " +
                "AND b.completed = 0 " +
                "GROUP BY " + "b._id " +
                "ORDER BY b.lastUpdated DESC";
    }

    /**
     * The profile id is passed into the resulting model; the section id selects which bookmarks
     * endpoint is requested.
     */
    public ContinueWatchingExecutable(final int profileId, final int sectionId) {
        this.mProfileId = profileId;
        this.mSectionId = sectionId;
    }


    @Override
    public IContinueWatchingModel execute() {
        final Context context = ContextHolder.get();
        // Requests the section's continue-watching bookmarks, cacheable with expiration 86400000
        // (24 × 60 × 60 × 1000) and a forced update, and hands them to the bookmarks-in-section
        // array processor through the OkHttp data source.
        final DataSourceRequest downloadRequest = new DataSourceRequest(Api.Bookmarks.getFullBookmarksContinueWatching(this.mSectionId));
        downloadRequest.setCacheable(true);
        downloadRequest.setCacheExpiration(86400000L);
        downloadRequest.setForceUpdateData(true);
        downloadRequest.setParentUri(null);
        downloadRequest.putParam("key:predicate_type", "0");
        AbstractRequestManager.execute(context, "xcore:bookmarks_in_section:array:processor",
                "xcore:okhttpdatasource", downloadRequest);
        // The local query runs only after the request call returns, so the cursor shows whatever
        // the processor had stored by then.
        Cursor cursor = ContentProvider.readableConnection().rawQuery(StringUtil.format(continueWatchingQuery, this.mSectionId), null);
        // Stays null when the query returns no rows, so callers get null rather than an empty
        // model.
        ContinueWatchingModelImpl model = null;
        if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
            // Column indexes are looked up once and reused for every row; getColumnIndex returns
            // -1 for a column the query does not produce.
            ContinueWatchingItem$CursorIndexesHolder indexes = new ContinueWatchingItem$CursorIndexesHolder(
                    cursor.getColumnIndex("mediaType"),
                    cursor.getColumnIndex("title"),
                    cursor.getColumnIndex("isAdult"),
                    cursor.getColumnIndex("url"),
                    cursor.getColumnIndex("PROGRESS"),
                    cursor.getColumnIndex("isDrateRen"),
                    cursor.getColumnIndex("latestBroadcastStartTime"),
                    cursor.getColumnIndex(ContinueWatchingExecutable.GENRES),
                    cursor.getColumnIndex("year"),
                    cursor.getColumnIndex("listingId"),
                    cursor.getColumnIndex("mediaGroupId"),
                    cursor.getColumnIndex("real_id"),
                    cursor.getColumnIndex("_id"),
                    cursor.getColumnIndex("startTime"),
                    cursor.getColumnIndex("endTime"),
                    cursor.getColumnIndex(ContinueWatchingExecutable.PROVIDER_TITLE),
                    cursor.getColumnIndex("secondaryTitle"),
                    cursor.getColumnIndex("offset")
            );
            // Rows are read in query order, newest bookmark first, and the list is wrapped as
            // unmodifiable before it goes into the model.
            final List<ContinueWatchingItem> items = new ArrayList<>(cursor.getCount());
            do {
                items.add(new ContinueWatchingItem(cursor, indexes));
            } while (cursor.moveToNext());
            model = new ContinueWatchingModelImpl(this.mProfileId, Collections.unmodifiableList(items));
        }
        // Reached on both the empty and the filled path, so the cursor is closed before returning.
        CursorUtils.close(cursor);
        return model;
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<IContinueWatchingModel> update) {
        // After the base class drops the subscriber, every pending callback and message on the
        // main-thread handler is removed.
        super.unsubscribe(update);
        this.mHandler.removeCallbacksAndMessages(null);
    }

}
