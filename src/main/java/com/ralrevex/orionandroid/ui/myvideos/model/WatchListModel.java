/*
 * Wraps each watch list entry joined to its media group and provider. Each row exposes title,
 * genres, episode count, image and expiration. Availability is decided at call time by comparing
 * the expiration date with the server time. The tile always reports itself as unwatched with no
 * progress.
 */
package com.ralrevex.orionandroid.ui.myvideos.model;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.ui.landing.WatchTileItem;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.xcore.impl.model.WatchListEntry;

public class WatchListModel extends CursorModel implements WatchTileItem {

    public static final CursorModelCreator CREATOR;
    public static final String GENRES = "GENRES";

    /**
     * Correlated subquery that joins the media group's category titles with '|' into GENRES.
     */
    private static final String genresSubquery = "(SELECT GROUP_CONCAT(title,'|') FROM " +
            DBHelper.getTableName(Category.class) + " WHERE " + Category.MEDIA_GROUP_ID + " = m._id) as " + GENRES;
    public static final String SQL;

    static {
        // Factory that wraps a cursor in a new WatchListModel.
        CREATOR = new CursorModelCreator() {

            @Override
            public WatchListModel create(Cursor pCursor) {
                return new WatchListModel(pCursor);
            }
        };
        // GROUP BY the watch-list link gives one row per entry, and WHERE drops entries without a
        // media group. Rows come in order of the media group's lastUpdated, newest first.
        // PROVIDER_TITLE comes from the provider alone, so it is null when no provider matches.
        SQL = "SELECT m.real_id AS real_id,"
                + "m._id AS _id,"
                + "m.title AS title,"
                + "m.duration AS duration,"
                + "m.isDrateRen AS isDrateRen,"
                + "p.PROVIDER_LOGO AS PROVIDER_LOGO,"
                + "p.title AS PROVIDER_TITLE,"
                + "m.providerId AS PROVIDER,"
                + "m.groupType AS groupType,"
                + "m.year AS year,"
                + "m.latestBroadcastStartTime AS latestBroadcastStartTime,"
                + "m.currentChildMediaTypeCounts_Episode AS currentChildMediaTypeCounts_Episode,"
                + "m.isAdult AS isAdult,"
                + "m.expirationDate AS expirationDate," + genresSubquery + ","
                + "m.IMAGE AS url"
                + " FROM " + DBHelper.getTableName(WatchListEntry.class) + " AS w"
                + " LEFT JOIN " + DBHelper.getTableName(MediaGroup.class)
                + " AS m ON w._id = m." + MediaGroup.WATCH_LIST_ID
                + " LEFT OUTER JOIN " + DBHelper.getTableName(Provider.class)
                + " AS p ON m.providerId = p.id"
                + " WHERE m.real_id NOT NULL"
                + " GROUP BY m." + MediaGroup.WATCH_LIST_ID
                + " ORDER BY m.lastUpdated DESC";
    }

    public WatchListModel(Cursor pCursor) {
        super(pCursor);
    }

    @Override
    public String getTitle() {
        return getAsString("title");
    }

    @Override
    public boolean isSeries() {
        // A row counts as a series whenever groupType is non-empty, whatever its value.
        return !StringUtil.isEmpty(getAsString("groupType"));
    }

    @Override
    public String getGenres() {
        return getAsString(GENRES);
    }

    public String getYearOfRelease() {
        return getAsString("year");
    }

    @Override
    public int getEpisodesCount() {
        // A missing episode count is reported as 0.
        Integer count = getAsInt("currentChildMediaTypeCounts_Episode");
        return count == null ? 0 : count;
    }

    public String getLogo() {
        return getAsString("url");
    }

    public String getRealId() {
        return getAsString("real_id");
    }

    public Long getLatestBroadcastStartTime() {
        return getAsLong("latestBroadcastStartTime");
    }

    @Override
    public boolean isAdult() {
        return getAsBoolean("isAdult");
    }

    public Long getExpirationDate() {
        return getAsLong("expirationDate");
    }

    @Override
    public Long getExpirationTime() {
        return getExpirationDate();
    }

    /**
     * Expired only for a positive expiration date earlier than the server time, for example 1000
     * against server time 2000. Null or 0 means the entry never expires.
     */
    public boolean isExpired() {
        long serverTime = IServerTime.Impl.get().getServerTime();
        Long expirationDate = getExpirationDate();
        return expirationDate != null && expirationDate > 0
                && expirationDate < serverTime;
    }

    @Override
    public String getProviderTitle() {
        return getAsString("PROVIDER_TITLE");
    }

    @Override
    public String getPoster() {
        return getLogo();
    }

    @Override
    public boolean isAvailable() {
        // Availability is the inverse of isExpired, checked against the server time on every call.
        return !isExpired();
    }

    @Override
    public boolean isWatched() {
        return false;
    }

    @Override
    public int getProgressPercent() {
        // Watch list tiles carry no playback progress.
        return 0;
    }
}
