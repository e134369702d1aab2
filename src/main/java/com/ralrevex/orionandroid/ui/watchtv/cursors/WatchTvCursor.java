/*
 * Cursor model for the watch-TV channel list: static builders produce SQL that LEFT JOINs each
 * channel to its listing, and instances expose the row's channel and current-listing columns.
 * doInBackground loads the rows through the parent, then copies them to ContentValues and fetches
 * each station's next listing into a map keyed by station id, reporting progress to a listener.
 * When no rows come back it queries the whole channel table to set flags telling whether channels
 * exist, are visible or have video. The getNext getters look up that map with the current row's
 * station id.
 */
package com.ralrevex.orionandroid.ui.watchtv.cursors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.SqlQuery;
import com.ralrevex.orionandroid.ui.live.LiveListingsHelper;
import com.ralrevex.orionandroid.ui.live.LiveListingsHelper$StateProgressListing;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.WatchTvCursorCreator;

public class WatchTvCursor extends CursorModel {

    /**
     * Progress is reported after every fifteenth channel row while next listings load.
     */
    public static final int RANGE_SUCCESS_LISTENER = 15;

    /**
     * Aliased so the listing's _id does not clash with the channel's _id in the joined row; it
     * resolves to LISTING__id.
     */
    public static final String LISTING_ID = "LISTING_" + BaseColumns._ID;

    public static final String LISTING_TITLE = "CURRENT_title";

    /**
     * Channels with no visible value count as visible.
     */
    public static final String QUERY = " (c.visible IS NULL OR c.visible = 1 ) ";

    /**
     * Visible channels with a video; SQL_HIDDEN selects only hidden channels, and SQL_ALL drops
     * both the video requirement and the video_id column.
     */
    public static final String SQL = buildListingsSql(QUERY, true);

    public static final String SQL_HIDDEN = buildListingsSql(" (c.visible = 0 ) ", true);

    public static final String SQL_ALL = buildListingsSql(QUERY, false);

    public static final CursorModel.CursorModelCreator CREATOR = new WatchTvCursorCreator();

    /**
     * Set when the full channel table query yields null or no rows; reset at the start of each
     * doInBackground, like the three flags below.
     */
    private boolean allChannelsExistsIncludingInvisible = false;

    private boolean visibleChannelsEmpty = false;

    private boolean streamableVisibleChannelsEmpty = false;

    /**
     * Starts true and is cleared by checkIsAllChannelsOutOfHomeEnable when the two channel counts
     * differ.
     */
    private boolean allChannelsOutOfHomeEnabled = true;

    /**
     * Every channel row with no visibility filter, used to explain an empty result and as the
     * total in the out-of-home count comparison.
     */
    protected static String getAllChannelsIdsSQL() {
        return "SELECT c._id AS  _id , c.visible AS  visible , "
                + " " + SqlQuery.VIDEO_STREAMS
                + " FROM " + DBHelper.getTableName(Channel.class) + " AS c";
    }

    /**
     * Only channels flagged out-of-home enabled; its row count is compared with the full table's.
     */
    protected static String getOutOfHomeEnabledSQL() {
        return "SELECT c.station_isOutOfHomeEnabled AS  station_isOutOfHomeEnabled , "
                + " " + SqlQuery.VIDEO_STREAMS
                + " FROM " + DBHelper.getTableName(Channel.class) + " AS c" + " WHERE station_isOutOfHomeEnabled = 1";
    }

    // %3$s takes the sort order, %4$s an extra listing filter and %5$s an extra channel filter
    private static String buildListingsSql(String query, boolean showVideos) {
        // Listing columns come from a subquery joined per station; the LEFT JOIN keeps channels
        // with no matching listing, whose listing columns are then null.
        StringBuilder returnValue = new StringBuilder("SELECT c._id AS  _id "
                + ", c.station_id AS  station_id "
                + ", c.station_serviceId AS  station_serviceId "
                + ", c.station_isOutOfHomeEnabled AS  station_isOutOfHomeEnabled "
                + ", c.station_title AS  station_title , ");
        if (showVideos) {
            returnValue.append(" c.STATION_VIDEO AS video_id,");
        }
        // l.* brings in every subquery column, including the aliased listing id and title.
        returnValue.append("l.* , c.CHANNEL_IMAGE AS url FROM ")
                .append(DBHelper.getTableName(Channel.class)).append(" as c ")
                .append("LEFT JOIN ").append(" ( SELECT ").append("l.")
                .append(ListingEpg.STATION_ID).append(", ")
                .append("l.program_id_as_string, ")
                .append("l._id AS ").append(LISTING_ID)
                .append(" , l.title AS ").append(LISTING_TITLE)
                .append(" , l.startTime")
                .append(", l.program_prime_category")
                .append(", l.endTime")
                .append(", l.startTimeAsString")
                .append(", l.is_empty")
                .append(", l.program_isAdult ")
                .append(" FROM ").append(DBHelper.getTableName(ListingEpg.class)).append(" as l  ")
                .append(" WHERE ").append(SqlQuery.TIME_START_LISTING_FILTER_WITHOUT_STATION).append("  %4$s ) ")
                .append(" as l ON ").append(" l.").append(ListingEpg.STATION_ID)
                .append(" = c.station_id  ")
                .append(" WHERE ");
        if (showVideos) {
            returnValue.append("video_id IS NOT NULL ").append(" AND ");
        }
        // The %5$s filter directly follows the channel filter inside WHERE, so any text put there
        // must start with its own connector such as AND.
        returnValue.append(query).append(" %5$s ORDER BY %3$s ");
        return returnValue.toString();
    }

    private ISuccess<CursorModel> successListener;

    private Map<Long, ContentValues> nextListings;

    private LiveListingsHelper$StateProgressListing stateProcessListing;

    public WatchTvCursor(Cursor cursor, ISuccess<CursorModel> successListener) {
        super(cursor);
        this.successListener = successListener;
        // Starts IDLE until loadListings moves it to PROGRESS.
        this.stateProcessListing = LiveListingsHelper$StateProgressListing.IDLE;
    }

    public Long getStartTime() {
        return getLong("startTime");
    }

    public Long getNextStartTime() {
        return getNextLong("startTime");
    }

    public String getNextListingStartTime() {
        return getNextString("startTimeAsString");
    }

    public Long getEndTime() {
        return getLong("endTime");
    }

    public Long getNextEndTime() {
        return getNextLong("endTime");
    }

    public String getCurrentProgramTitle() {
        return getString(LISTING_TITLE);
    }

    public String getNextProgramTitle() {
        return getNextString("title");
    }

    public Long getListingId() {
        return getLong(LISTING_ID);
    }

    public Long getNextListingId() {
        return getNextLong(BaseColumns._ID);
    }

    public String getNextListingIdAsString() {
        return getNextString("program_id_as_string");
    }

    public String getListingIdAsString() {
        return getString("program_id_as_string");
    }

    public Long getChannelId() {
        return getLong(BaseColumns._ID);
    }

    public Long getCategoryId() {
        return getLong("program_prime_category");
    }

    public Long getStationId() {
        return getLong("station_id");
    }

    public Long getVideoItemId() {
        return getLong("video_id");
    }

    @Override
    public boolean isEmpty() {
        // Reads the listing's is_empty column, not whether the cursor has rows.
        return getInt("is_empty") == 1;
    }

    public String getChannelServiceId() {
        return getString("station_serviceId");
    }

    public String getChannelTitle() {
        return getString("station_title");
    }

    public boolean getIsAdult() {
        return getInt("program_isAdult") == 1;
    }

    public boolean getNextIsAdult() {
        return getNextBoolean("program_isAdult");
    }

    public boolean isAllChannelsExistsIncludingInvisible() {
        return allChannelsExistsIncludingInvisible;
    }

    public boolean isVisibleChannelsEmpty() {
        return visibleChannelsEmpty;
    }

    public boolean isStreamableVisibleChannelsEmpty() {
        return streamableVisibleChannelsEmpty;
    }

    public boolean isAllChanelsIsOutOfHomeEnabled() {
        return allChannelsOutOfHomeEnabled;
    }

    public boolean isOutOfHomeEnabled() {
        return getInt("station_isOutOfHomeEnabled") == 1;
    }

    @Override
    public void doInBackground(Context context) {
        // Flags are reset first so values from an earlier load do not survive a reload.
        allChannelsExistsIncludingInvisible = false;
        streamableVisibleChannelsEmpty = false;
        visibleChannelsEmpty = false;
        allChannelsOutOfHomeEnabled = true;

        super.doInBackground(context);

        // A non-empty or closed result goes on to load listings; an empty one falls to the
        // diagnosis branch.
        if (isClosed() || size() != 0) {
            if (!CursorUtils.isEmpty(this) && this.moveToFirst()) {
                ArrayList<ContentValues> channels = new ArrayList<>();
                // Taken after moveToFirst, so the cursor is put back on the first row once the
                // conversion has walked it.
                int position = getPosition();
                CursorUtils.convertToContentValues(this, channels, CursorUtils.Converter.get());
                moveToPosition(position);
                // Listings are looked up from the converted rows rather than by walking the
                // cursor.
                loadListings(context, channels, successListener);
                checkIsAllChannelsOutOfHomeEnable(context);
            }
        } else {
            // nothing to show: find out why from the full channel table
            List<ContentValues> entities = ContentUtils.getEntitiesFromSQL(context, getAllChannelsIdsSQL());

            if (entities != null && entities.size() > 0) {
                // The flag ends as the value of the last entity examined, and the loop stops at
                // the first visible channel with a video id; for example rows [hidden, visible
                // without video] end false, while [visible without video, hidden] end true.
                boolean visibleChannelsEmpty = true;
                for (ContentValues entity : entities) {
                    Integer visible = entity.getAsInteger("visible");
                    if (visible == null || visible != 0) {
                        visibleChannelsEmpty = false;
                    } else {
                        visibleChannelsEmpty = true;
                    }

                    Long videoId = entity.getAsLong("video_id");
                    if (videoId != null && !visibleChannelsEmpty) {
                        break;
                    }
                }
                this.visibleChannelsEmpty = visibleChannelsEmpty;

                // Stays true unless some channel, visible or not, has a non-null, non-zero video
                // id; the first such channel stops the loop.
                boolean streamableVisibleChannelsEmpty = true;
                for (ContentValues entity : entities) {
                    Long videoId = entity.getAsLong("video_id");
                    if (videoId == null || videoId == 0) {
                        streamableVisibleChannelsEmpty = true;
                    } else {
                        streamableVisibleChannelsEmpty = false;
                    }
                    if (!streamableVisibleChannelsEmpty) {
                        break;
                    }
                }
                this.streamableVisibleChannelsEmpty = streamableVisibleChannelsEmpty;
            } else {
                // Reached when the full table query returns null or no rows.
                allChannelsExistsIncludingInvisible = true;
            }
        }
    }

    protected void loadListings(Context context, List<ContentValues> channels, ISuccess<CursorModel> loadingSuccessListener) {
        setStateProcessListing(LiveListingsHelper$StateProgressListing.PROGRESS);
        if (loadingSuccessListener != null) {
            loadingSuccessListener.success(this);
        }
        // A fresh map on each load; before the first load getNext finds no map and returns null.
        nextListings = Collections.synchronizedMap(new HashMap<>(getCount()));
        for (int i = 0; i < channels.size(); i++) {
            ContentValues channel = channels.get(i);
            long stationId = channel.getAsLong("station_id");
            // endTime comes from the joined current listing; channels without one get no next
            // listing.
            Long endTime = channel.getAsLong("endTime");
            if (endTime == null) {
                continue;
            }
            // The next listing is the one spanning one unit past the current end; for example
            // endTime 1000 looks for startTime < 1001 and endTime > 1001.
            String nextTime = String.valueOf(endTime + 1);
            ContentValues nextListing = ContentUtils.getEntity(context, ListingEpg.class,
                    ListingEpg.STATION_ID + " = ? AND startTime < ? AND endTime > ? ",
                    String.valueOf(stationId), nextTime, nextTime);

            if (nextListing != null) {
                nextListings.put(stationId, nextListing);

                // Mid-load callbacks fire only for a channel at a multiple of fifteen that found a
                // next listing.
                if ((i + 1) % RANGE_SUCCESS_LISTENER == 0 && loadingSuccessListener != null) {
                    loadingSuccessListener.success(this);
                }
            }
        }
        setStateProcessListing(LiveListingsHelper$StateProgressListing.FINISHED);
        if (loadingSuccessListener != null) {
            loadingSuccessListener.success(this);
        }
    }

    public LiveListingsHelper$StateProgressListing getStateProcessListing() {
        return stateProcessListing;
    }

    public void setStateProcessListing(LiveListingsHelper$StateProgressListing stateProcessListing) {
        this.stateProcessListing = stateProcessListing;
    }

    protected boolean checkIsAllChannelsOutOfHomeEnable(Context context) {
        // With rows present, or when closed, compares the full table's row count with its
        // out-of-home enabled rows and clears the flag on any difference; a null list from either
        // query leaves the flag as it was.
        if (isClosed() || size() != 0) {
            List<ContentValues> allChannelsEntities = ContentUtils.getEntitiesFromSQL(context, getAllChannelsIdsSQL());
            List<ContentValues> isOutOfHomeEnableEntities = ContentUtils.getEntitiesFromSQL(context, getOutOfHomeEnabledSQL());

            if (allChannelsEntities != null && isOutOfHomeEnableEntities != null) {
                if (allChannelsEntities.size() != isOutOfHomeEnableEntities.size()) {
                    allChannelsOutOfHomeEnabled = false;
                }
            }
        } else {
            allChannelsOutOfHomeEnabled = true;
        }
        return allChannelsOutOfHomeEnabled;
    }

    public Long[] getCategoryIds() {
        // Walks every row and leaves the cursor after the last one, so callers that rely on
        // position must move it back; duplicates collapse in the set and the order follows HashSet
        // iteration.
        switch (getCount()) {
            case 0:
                return new Long[0];
            default:
                HashSet<Long> data = new HashSet<>();
                moveToFirst();
                do {
                    data.add(getCategoryId());
                } while (moveToNext());
                int i = 0;
                final Long[] categoryIdsArray = new Long[data.size()];
                for (Long l : data) {
                    categoryIdsArray[i++] = l;
                }
                return categoryIdsArray;
        }
    }

    protected ContentValues getContentValues(final Long id, Map<Long, ContentValues> hashMap) {
        // Null before loadListings has built the map, or when the row has no station id.
        return hashMap != null && id != null ? hashMap.get(id) : null;
    }

    protected ContentValues getNext() {
        return getContentValues(getStationId(), nextListings);
    }

    protected Long getNextLong(String name) {
        ContentValues nextEpg = getNext();
        return nextEpg == null ? null : nextEpg.getAsLong(name);
    }

    protected String getNextString(String name) {
        ContentValues nextEpg = getNext();
        return nextEpg == null ? null : nextEpg.getAsString(name);
    }

    protected boolean getNextBoolean(String name) {
        ContentValues nextEpg = getNext();
        // No next listing reads as false.
        return nextEpg != null && nextEpg.getAsInteger(name) == 1;
    }
}
