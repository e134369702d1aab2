/*
 * Defines the column names and SQL used to read stored search results, and a cursor wrapper that
 * returns typed values for those columns. Two base queries, one over media groups and one over
 * listings, select the same column aliases in the same order, padding the ones they lack with
 * one-space strings. This lets SQL_UNION_SEARCH stack four ordered, limited sub-results with UNION
 * ALL. The getters look columns up by those aliases, so any query the cursor reads must expose
 * them; most replace a NULL with an empty string or zero.
 */
package com.ralrevex.orionandroid.ui.fragment.search;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.SqlQuery;
import com.ralrevex.orionandroid.xcore.impl.model.Cast;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.xcore.gson.search.SearchResult;

import unnamed.SearchCursorCreator;

public class SearchCursor extends CursorModel {

    public static final String ID = "ITEM_ID";
    public static final String REAL_ID = "REAL_ID";
    public static final String VIDEO = "video_id";
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String ITEM_TITLE = "ITEM_TITLE";
    public static final String CHANNEL_TITLE = "CHANNEL_TITLE";
    public static final String IMG_URL = "IMG_URL";
    public static final String GENRES = "GENRES";
    public static final String CAST = "CAST";
    public static final String EPISODES = "EPISODES";
    public static final String MISSED_EPISODES = "MISSED_EPISODES";
    public static final String RELEASE_DATE = "RELEASE_DATE";
    public static final String SEARCH_TYPE = "SEARCH_TYPE";
    public static final String START_TIME = "START_TIME";
    public static final String END_TIME = "END_TIME";
    public static final String START_TIME_AS_STRING = "START_TIME_AS_STRING";
    public static final String END_TIME_AS_STRING = "END_TIME_AS_STRING";
    public static final String LATEST_START_TIME_AS_STRING = "LATEST_START_TIME_AS_STRING";
    public static final String TOTAL_ITEMS = "TOTAL_ITEMS";

    /**
     * The separators go into the GROUP_CONCAT calls below, so callers splitting CAST or GENRES
     * values must use the same strings.
     */
    public static final String CAST_SEPARATOR = ", ";
    public static final String GENRES_SEPARATOR = "|";

    public static final CursorModelCreator CREATOR = new SearchCursorCreator();

    /**
     * Correlated subquery that joins all category titles of the row's media group with "|", giving
     * NULL when the group has none; it relies on the outer alias m.
     */
    public static final String SQL_GENRES_JOINED =
            "(" + "SELECT GROUP_CONCAT("
                    + "title" + ",'" + GENRES_SEPARATOR + "')"
                    + " FROM " + DBHelper.getTableName(Category.class)
                    + " WHERE " + Category.MEDIA_GROUP_ID + " = " + "m._id" + ") as " + GENRES;

    /**
     * Same pattern for cast values, joined with ", " and also tied to the outer alias m.
     */
    public static final String SQL_CAST_JOINED =
            "(" + "SELECT GROUP_CONCAT("
                    + "value" + ", '" + CAST_SEPARATOR + "')" + " FROM " + DBHelper.getTableName(Cast.class)
                    + " WHERE " + Cast.MEDIA_GROUP_ID + " = " + "m._id" + ") as " + CAST;

    /**
     * The two ? bind the query, matched exactly, and then the type pattern. The type uses LIKE, so
     * % and _ in it act as wildcards. The ' ' placeholders are one-space strings, not NULL.
     */
    public static final String SQL_MEDIA_GROUP_SEARCH = "SELECT "
            + "m._id, m._id AS " + ID + ", m.real_id AS " + REAL_ID + ", " + "' ' AS stationId," +
            "m.IMAGE AS  " + IMG_URL + ", " +
            "m.title AS " + ITEM_TITLE + ", " +
            "s.search_type AS " + SEARCH_TYPE + ", " +
            "s.position AS position, " +
            "' ' AS " + VIDEO + ", " +//for union reason
            "' ' AS program_isAdult, " +
            SQL_GENRES_JOINED + ", " +
            SQL_CAST_JOINED + ", " +
            "m.year AS " + RELEASE_DATE + ", " +
            "m.currentChildMediaTypeCounts_FeatureFilm AS " + EPISODES + ", " +
            "m.currentChildMediaTypeCounts_Episode AS " + MISSED_EPISODES + ", " +
            "m.latestBroadcastStartTime AS " + LATEST_START_TIME_AS_STRING + ", " +
            "' ' AS " + START_TIME + ", " +
            "m.earliestBroadcastStartTime AS " + START_TIME_AS_STRING + ", " +
            "' ' AS " + END_TIME + ", " +
            "' ' AS " + END_TIME_AS_STRING + ", " +
            "providerId AS " + CHANNEL_ID + ", " +
            "p.title AS " + CHANNEL_TITLE + ", " +
            "s.total_items AS " + TOTAL_ITEMS +
            " FROM " + DBHelper.getTableName(MediaGroup.class) + " as m" +
            " LEFT JOIN " + DBHelper.getTableName(SearchResult.class) + " as s" + " ON (m.searchresult_id=s._id)"
            + "LEFT OUTER JOIN " + DBHelper.getTableName(Provider.class) + " AS p" + " ON m.providerId = p._id"
            + " WHERE "
            + "s.search_query = ?"
            + " AND "
            + "s.search_type like ?";

    /**
     * Lists the same aliases in the same order as SQL_MEDIA_GROUP_SEARCH, with one-space strings
     * where listings have no data; UNION ALL pairs columns by position, so reordering either list
     * misaligns the union.
     */
    private static final String SQL_LISTING_SEARCH = "SELECT "
            + "l._id, "
            + "l._id AS " + ID + ", "
            + "l.id_as_string AS " + REAL_ID + ", "
            + "l.stationId AS stationId,"
            + "l.LISTING_IMAGE AS " + IMG_URL + ", "
            + "l.program_title as " + ITEM_TITLE + ", "
            + "sr.search_type AS " + SEARCH_TYPE + ", "
            + "sr.position AS position, "
            + " " + SqlQuery.VIDEO_STREAMS + ", "
            + "l.program_isAdult AS program_isAdult,"
            + "' ' AS " + GENRES + ", "
            + "' ' AS " + CAST + ", "
            + "' ' AS " + RELEASE_DATE + ", "
            + "' ' AS " + EPISODES + ", "
            + "' ' AS " + MISSED_EPISODES + ", "
            + "' ' AS " + LATEST_START_TIME_AS_STRING + ", "
            + "l.startTime AS " + START_TIME + ", "
            + "l.startTimeAsString AS " + START_TIME_AS_STRING + ", "
            + "l.endTime AS " + END_TIME + ", "
            + "l.endTimeAsString AS " + END_TIME_AS_STRING + ", "
            + "c._id AS " + CHANNEL_ID + ", "
            + "c.station_title AS " + CHANNEL_TITLE + ", "
            + "sr.total_items AS " + TOTAL_ITEMS
            + " FROM " + DBHelper.getTableName(Listing.class) + " as l  "
            + " LEFT JOIN " + DBHelper.getTableName(SearchResult.class) + " as sr " + " ON ("
            + "l." + Listing.SEARCH_ID + "=" + "sr._id" + ")"
            + " LEFT JOIN " + DBHelper.getTableName(Channel.class) + " as c " + " ON ("
            + "l.stationId" + "=" + "c.station_id" + ")"
            + " WHERE  "
            + "sr.search_query = ?";

    /**
     * Binds three arguments in order: the query, an end-time threshold that keeps only listings
     * ending after it, and the type pattern; rows come by start time, with search position
     * breaking ties.
     */
    public static final String SQL_LINEAR_WITH_ORDER = SQL_LISTING_SEARCH
            + " AND "
            + "l.endTime > ?"
            + " AND "
            + "sr.search_type like ?"
            + " ORDER BY "
            + "l.startTime ASC, "
            + "sr.position ASC";

    /**
     * Binds two arguments, the query and the type pattern, and keeps the search service's order
     * through sr.position.
     */
    public static final String SQL_REPLAY = SQL_LISTING_SEARCH
            + " AND "
            + "sr.search_type like ?"
            + " ORDER BY "
            + "sr.position ASC";

    public static final String SQL_MEDIA_GROUP_WITH_ORDER = SQL_MEDIA_GROUP_SEARCH
            + " ORDER BY "
            + "s.position ASC";

    /**
     * Orders by the alias position, which SQL_MEDIA_GROUP_SEARCH maps to s.position.
     */
    public static final String SQL_MISSED = SQL_MEDIA_GROUP_SEARCH
            + " ORDER BY " + "position" + " ASC";

    /**
     * Each part sits in its own SELECT * FROM (...) so that its ORDER BY and LIMIT 5 apply before
     * the parts are stacked, giving at most 20 rows. Arguments bind left to right: three for the
     * linear part, then two each for replay, missed and media group, nine in all.
     */
    public static final String SQL_UNION_SEARCH = "SELECT * FROM "
            + "(" + SQL_LINEAR_WITH_ORDER + " LIMIT 5)"
            + " UNION ALL "
            + "SELECT * FROM "
            + "(" + SQL_REPLAY + " LIMIT 5)"
            + " UNION ALL "
            + "SELECT * FROM "
            + "(" + SQL_MISSED + " LIMIT 5)"
            + " UNION ALL "
            + "SELECT * FROM "
            + "(" + SQL_MEDIA_GROUP_WITH_ORDER + " LIMIT 5)";

    public SearchCursor(final Cursor cursor) {
        super(cursor);
    }

    public String getStartTimeAsString() {
        // Each getter looks its column up by alias and replaces NULL with "" or 0, so callers
        // never see null from these.
        final String field = getString(START_TIME_AS_STRING);
        return field != null ? field : "";
    }

    public String getEndTimeAsString() {
        final String field = getString(END_TIME_AS_STRING);
        return field != null ? field : "";
    }

    public long getId() {
        final Long field = getLong(ID);
        return field != null ? field : 0;
    }

    public String getRealId() {
        final String field = getString(REAL_ID);
        return field != null ? field : "";
    }

    public long getChannelId() {
        final Long field = getLong(CHANNEL_ID);
        return field != null ? field : 0;
    }

    /**
     * Reads the same column as getChannelId, with the same NULL default of 0.
     */
    public long getStationId() {
        final Long field = getLong(CHANNEL_ID);
        return field != null ? field : 0;
    }


    /**
     * Listing rows take this from program_title and media-group rows from title, under the same
     * alias.
     */
    public String getTitle() {
        final String field = getString(ITEM_TITLE);
        return field != null ? field : "";
    }

    public String getChannelTitle() {
        final String field = getString(CHANNEL_TITLE);
        return field != null ? field : "";
    }

    /**
     * Only listing rows carry real start and end times; media-group rows put a one-space string in
     * these columns.
     */
    public long getStartTime() {
        final Long field = getLong(START_TIME);
        return field != null ? field : 0;
    }

    public long getEndTime() {
        final Long field = getLong(END_TIME);
        return field != null ? field : 0;
    }

    public String getImg() {
        final String field = getString(IMG_URL);
        return field != null ? field : "";
    }

    public String getGenres() {
        final String field = getString(GENRES);
        return field != null ? field : "";
    }

    public String getCast() {
        final String field = getString(CAST);
        return field != null ? field : "";
    }

    public String getEpisodes() {
        final String field = getString(EPISODES);
        return field != null ? field : "";
    }

    public String getMissedEpisodes() {
        final String field = getString(MISSED_EPISODES);
        return field != null ? field : "";
    }

    public String getReleaseDate() {
        final String field = getString(RELEASE_DATE);
        return field != null ? field : "";
    }

    public String getSearchType() {
        final String field = getString(SEARCH_TYPE);
        return field != null ? field : "";
    }

    /**
     * Unlike the other string getters this one has no default, so it returns whatever getString
     * gives, null included.
     */
    public String getLatestStartTimeAsString() {
        return getString(LATEST_START_TIME_AS_STRING);
    }

    /**
     * True only for a non-null, non-zero value in the video_id column.
     */
    public boolean hasStream() {
        Long videoItemId = getLong(VIDEO);
        return videoItemId != null && videoItemId != 0;
    }

    public boolean isAdult() {
        Long isAdultInt = getLong("program_isAdult");
        // Only the exact value 1 counts as adult; NULL or any other number gives false.
        return isAdultInt != null && isAdultInt == 1;
    }

    public Long getVideoItemId() {
        return getLong(VIDEO);
    }

    /**
     * Reads the total_items value copied onto every row of a search, not the number of rows in
     * this cursor.
     */
    public int getTotalItems() {
        return getInt(TOTAL_ITEMS);
    }
}
