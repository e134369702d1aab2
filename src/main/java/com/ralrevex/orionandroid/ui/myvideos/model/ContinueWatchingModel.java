/*
 * Wraps each row of the continue-watching query, which lists unfinished bookmarks joined to a
 * media item or a broadcast listing, plus their provider or channel and media group. SQL_CONTINUE
 * gives every column a single alias that takes the media item value first and the listing value as
 * fallback. The getters only read those aliases from the current cursor row. doInBackground must
 * run before getAiringDateForReporting, because it creates the date format that method uses.
 */
package com.ralrevex.orionandroid.ui.myvideos.model;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.Nullable;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.MediaItemType;
import com.ralrevex.orionandroid.ui.landing.ContinueTileItem;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.impl.model.BookMarkInSection;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.MediaItem;
import com.ralrevex.orionandroid.dbentities.provider.Provider;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class ContinueWatchingModel extends CursorModel implements ContinueTileItem {

    static {
        // Factory that wraps a cursor in a new ContinueWatchingModel.
        CREATOR = new CursorModelCreator() {

            @Override
            public ContinueWatchingModel create(Cursor pCursor) {
                return new ContinueWatchingModel(pCursor);
            }
        };
    }

    public static final CursorModelCreator CREATOR;

    public static final String PROVIDER_TITLE = "PROVIDER_TITLE";

    /**
     * Correlated subquery that joins the titles of the media item's categories with '|' into one
     * GENRES column. SQLite's GROUP_CONCAT gives NULL when the item has no categories.
     */
    private static final String genresSubquery = "(SELECT GROUP_CONCAT(category.title,'|') FROM "
            + DBHelper.getTableName(Category.class)
            + " AS category WHERE category." + Category.MEDIA_ITEM_ID + " = m._id) as GENRES";

    /**
     * Builds a two-way fallback column. For example, coalesceAs("m.title", "l.program_title",
     * "title") gives "CASE WHEN m.title IS NOT NULL THEN m.title ELSE l.program_title END AS
     * title", so a bookmark that resolves only to a listing still gets a title.
     */
    private static String coalesceAs(String pOption1, String pOption2, String pAlias) {
        return "CASE WHEN " + pOption1 + " IS NOT NULL THEN " + pOption1
                + " ELSE " + pOption2 + " END AS " + pAlias;
    }

    public static final String SQL_CONTINUE;
    /**
     * PROGRESS uses the media item duration when there is one. For example, offset 1800000 and
     * duration 3600 give 1800000 / 36000 = 50. Otherwise it uses the listing's time window: offset
     * 900000 over endTime - startTime = 3600000 gives 90000000 / 3600000 = 25. SQLite yields NULL
     * when a divisor is NULL or zero. Every join is a LEFT join, so each bookmark survives even
     * when neither a media item nor a listing matches it.
     */
    private static final String continueWatchingQuery = "SELECT b._id AS _id,b.offset AS offset,"
            + coalesceAs("b.listingId", "m.listingId", "listingId") + ","
            + coalesceAs("m.real_id", "l.id_as_string", "real_id") + ",l.startTime AS startTime,"
            + coalesceAs("m.mediaGroupId", "l.program_mediaGroupId", "mediaGroupId") + ","
            + "mg.title AS MEDIA_GROUP_TITLE,"
            + coalesceAs("m.title", "l.program_title", "title") + ","
            + coalesceAs("m.secondaryTitle", "l.program_secondaryTitle", "secondaryTitle") + ","
            + coalesceAs("m.longDescription", "l.program_longDescription", "longDescription") + ","
            + coalesceAs("m.isDrateRen", "l.drateRenAvailable", "isDrateRen") + ","
            + coalesceAs("m.year", "l.program_year", "year") + ","
            + "m.mediaType AS mediaType,"
            + "m.duration AS duration,"
            + "m.seriesNumber AS seriesNumber,"
            + "m.seriesEpisodeNumber AS seriesEpisodeNumber,"
            + genresSubquery + ","
            + "CASE WHEN m.duration IS NOT NULL THEN ROUND(b.offset / (m.duration * 10), 0) "
            + "ELSE ROUND((b.offset * 100)/ (l.endTime - l.startTime), 0) "
            + "END AS PROGRESS,"
            + coalesceAs("p.PROVIDER_LOGO", "c.CHANNEL_IMAGE", "PROVIDER_LOGO") + ","
            + coalesceAs("m.IMAGE", "l.LISTING_IMAGE", "url") + ","
            + coalesceAs("p.title", "c.station_title", PROVIDER_TITLE) + ","
            + coalesceAs("m.latestBroadcastStartTime", "l.startTime", "latestBroadcastStartTime") + ","
            + "l.endTime AS endTime,"
            + coalesceAs("m.providerId", "l.stationId", "providerId") + ","
            + coalesceAs("m.isAdult", "l.program_isAdult", "isAdult")
            + " FROM " + DBHelper.getTableName(BookMarkInSection.class) + " AS b"
            + " LEFT JOIN " + DBHelper.getTableName(MediaItem.class) + " AS m ON b.mediaItemId = m.real_id"
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Listing.class) + " AS l ON b.listingId = l.id_as_string"
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Provider.class) + " AS p ON m.providerId = p.id"
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Channel.class) + " AS c ON l.stationId = c.STATION_ID_FROM_CHANNEL"
            + " LEFT OUTER JOIN " + DBHelper.getTableName(MediaGroup.class) + " AS mg ON mg.real_id = m.mediaGroupId";

    static {
        // Keeps only bookmarks that resolved to a listing program or a media item and are not
        // completed. GROUP BY b._id collapses the extra rows the joins could produce for one
        // bookmark. The most recently updated bookmark comes first.
        SQL_CONTINUE = continueWatchingQuery
                + " WHERE (l.program_id_as_string NOT NULL OR m.real_id NOT NULL) AND b."
                + "completed = 0 GROUP BY b."
                + "_id ORDER BY b.lastUpdated DESC";
    }

    /**
     * Stays null until doInBackground has run.
     */
    private FastDateFormat dateFormat;

    public ContinueWatchingModel(Cursor pCursor) {
        super(pCursor);
    }

    @Override
    public void doInBackground(Context pContext) {
        super.doInBackground(pContext);
        // The pattern comes from a string resource, so it follows the context's locale resources.
        dateFormat = TimeFormatUtils.createBaseDateFormat(pContext, pContext.getString(R.string.FORMAT_DD_MMM_YYYY));
    }

    @Override
    public boolean isSeries() {
        // A row counts as a series only when mediaType equals the episode type value.
        return StringUtil.isEquals(getAsString("mediaType"), MediaItemType.EPISODE.value());
    }

    @Override
    public String getTitle() {
        return getAsString("title");
    }

    @Override
    public boolean isAdult() {
        return getAsBoolean("isAdult");
    }

    public String getLogo() {
        return getAsString("url");
    }

    @Override
    public String getYearOfRelease() {
        return getAsString("year");
    }

    public String getListingId() {
        return getAsString("listingId");
    }

    public String getMediaGroupId() {
        return getAsString("mediaGroupId");
    }

    public Integer getProgress() {
        return getAsInt("PROGRESS");
    }

    /**
     * Returns 2 when the row is not isDrateRen and has no latestBroadcastStartTime, where null and
     * 0 both count as missing. Every other case returns 1, and isReplay tests for that 1. For
     * example, isDrateRen false with time 0 gives 2, while isDrateRen false with a set time gives
     * 1.
     */
    public int getItemType() {
        return !getAsBoolean("isDrateRen")
                && (getAsLong("latestBroadcastStartTime") == null || getAsLong("latestBroadcastStartTime") == 0)
                ? 2
                : 1;
    }

    @Override
    public String getGenres() {
        return getAsString("GENRES");
    }

    public String getMediaItemId() {
        return getAsString("real_id");
    }

    @Override
    public Long getLatestBroadcastStartTime() {
        return getAsLong("latestBroadcastStartTime");
    }

    /**
     * Returns null when no usable date exists.
     */
    @Nullable
    public String getAiringDateForReporting() {
        Long startDate = getAsLong("startTime");
        Long endDate = getAsLong("endTime");
        String airingDate;
        // When the listing has both a start and an end time, the listing start is formatted.
        if (startDate != null
                && endDate != null
                && startDate != 0
                && endDate != 0)
            airingDate = dateFormat.format(startDate);
        else {
            // Otherwise it falls back to latestBroadcastStartTime, which the query has already
            // filled from the media item or the listing start.
            if (startDate == null || startDate == 0) {
                startDate = getAsLong("latestBroadcastStartTime");
            }
            airingDate = startDate != null && startDate != 0
                    ? dateFormat.format(startDate)
                    : null;
        }
        return airingDate;
    }

    @Override
    public String getProvider() {
        return getAsString(PROVIDER_TITLE);
    }

    @Override
    public String getSecondaryTitle() {
        return getAsString("secondaryTitle");
    }

    @Override
    public String getSeriesNumber() {
        return getAsString("seriesNumber");
    }

    @Override
    public String getSeriesEpisodeNumber() {
        return getAsString("seriesEpisodeNumber");
    }

    @Override
    public String getPoster() {
        // Poster and logo share the url column, which holds the media item image or else the
        // listing image.
        return getLogo();
    }

    @Override
    public boolean isReplay() {
        return getItemType() == 1;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isWatched() {
        return false;
    }

    @Override
    public int getProgressPercent() {
        // A NULL PROGRESS, for example from a zero-length listing window, is reported as 0.
        Integer progress = getProgress();
        return progress == null ? 0 : progress;
    }
}
