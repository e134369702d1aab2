/*
 * Gives the SQL for listing network recording entries of one section, with their listing, media
 * group, provider and channel data, plus a query for a single entry's title. The public constants
 * are the column aliases that cursor readers use for these queries. A limit can be applied to the
 * list query; a limit of zero means no limit.
 */
package com.ralrevex.orionandroid.viewmodel.recording;

import by.eltafen.android.xcore.db.impl.DBHelper;

import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.NetworkRecordingEntry;
import com.ralrevex.orionandroid.dbentities.provider.Provider;

public final class NetworkRecordingModelSql {
    /**
     * Alias names that itemsSql produces; changing one requires changing the SQL and its readers
     * together.
     */
    public static final String MEDIA_GROUP_ID = "mediaGroupId";
    public static final String LISTING_ID = "listingId";
    public static final String NETWORK_RECORDING_ID = "networkRecordingId";

    public static final String TYPE = "EXTRA_TYPE";
    public static final String SECTION = "section";

    public static final String EXPIRATION = "EXPIRATION";
    public static final String START_TIME_AS_STRING = "START_TIME_AS_STRING";
    public static final String START_TIME = "startTime";

    public static final String GENRES = "GENRES";
    public static final String END_TIME = "endTime";

    public static final String IMG_URL = "IMG_URL";
    public static final String ID = "itemId";
    public static final String TITLE = "title";
    public static final String EPISODES = "EPISODES";
    public static final String LATEST_BROADCAST_START_TIME = "latestBroadcastStartTime";
    public static final String IS_ADULT = "isAdult";
    public static final String IS_SERIES = "isSeries";
    public static final String PROVIDER_TITLE = "PROVIDER_TITLE";

    public static final String CATEGORIES = "categories";
    public static final String YEAR = "YEAR";
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String CHILD_RECORDING_COUNT = "childRecordingCount";

    /**
     * One row for each entry in the section bound to the parameter, ordered by entry position.
     * Series entries take the earliest expiration date, and other entries take their own
     * expiration date. The provider title falls back to the channel's station title. Listing image
     * and title are preferred over the media group's. Categories are joined into one string with
     * '|' separators, taken from the listing id or from the media group id when there is no
     * listing. GROUP BY nre.id collapses rows repeated by the joins.
     */
    private static final String itemsSql = "SELECT nre._id AS itemId, "
            + "nre.type AS EXTRA_TYPE, "
            + "nre.id AS networkRecordingId, "
            + "nre.childRecordingCount AS childRecordingCount, "
            + "nre.type = 'series' AS isSeries,"
            + "CASE WHEN nre.type = 'series' THEN nre.earliestExpirationDate ELSE nre.expirationDate "
            + "END AS EXPIRATION,"
            + "nre.SECTION AS section, "
            + "CASE WHEN p.title IS NOT NULL THEN p.title "
            + "ELSE c.station_title "
            + "END AS PROVIDER_TITLE,"
            + "l.startTime AS startTime, "
            + "l.endTime AS endTime, "
            + "l.program_isAdult OR m.isAdult AS isAdult, "
            + "CASE WHEN l.LISTING_IMAGE IS NULL THEN m.IMAGE ELSE l.LISTING_IMAGE END AS IMG_URL, "
            + "CASE WHEN l.program_title IS NULL THEN m.title ELSE l.program_title END AS title, "
            + "(SELECT GROUP_CONCAT(category.title, '|') "
            + "FROM "
            + DBHelper.getTableName(Category.class)
            + " AS category "
            + "WHERE category." + Category.LISTING_ID + " = (CASE WHEN l._id IS NULL THEN m._id ELSE l._id END)) AS categories, "
            + "l.program_year AS YEAR, "
            + "l.id_as_string AS listingId, "
            + "m.real_id AS mediaGroupId, "

            + "m.latestBroadcastStartTime AS latestBroadcastStartTime FROM "
            + DBHelper.getTableName(NetworkRecordingEntry.class) + " AS nre "
            + "LEFT OUTER JOIN "
            + DBHelper.getTableName(Listing.class) + " AS l "
            + "ON nre._id = l." + Listing.RECORDING_ID + " "
            + "LEFT OUTER JOIN "
            + DBHelper.getTableName(MediaGroup.class) + " AS m "
            + "ON nre._id = m." + MediaGroup.RECORDING_ID + " "
            + " LEFT OUTER JOIN "
            + DBHelper.getTableName(Provider.class) + " AS p "
            + "ON m.providerId = p._id "
            + "LEFT OUTER JOIN "
            + DBHelper.getTableName(Channel.class) + " AS c "
            + "ON l.stationId = c.STATION_ID_FROM_CHANNEL "
            + "WHERE nre.SECTION = ? "
            + " GROUP BY nre.id "
            + "ORDER BY nre.position ASC";

    /**
     * The %d is filled by getItemsSql(int); this string must not be run without that step.
     */
    private static final String itemsSqlWithLimit = itemsSql + " LIMIT %d";

    public static String getItemsSql(int limit) {
        // Zero means no limit, so 0 returns the plain query, while 20 appends " LIMIT 20".
        return limit == 0 ? itemsSql : String.format(itemsSqlWithLimit, limit);
    }

    public static String getItemsSql() {
        return itemsSql;
    }

    /**
     * Title of one entry identified by its id. Here the media group title comes first and the
     * listing title is the fallback, the reverse of the order in itemsSql.
     */
    public static String SQL_TITLE = "SELECT CASE WHEN m.title IS NULL THEN l.program_title ELSE m.title END AS title"
            + " FROM "
            + DBHelper.getTableName(NetworkRecordingEntry.class) + " AS nre "
            + "LEFT OUTER JOIN "
            + DBHelper.getTableName(Listing.class) + " AS l "
            + "ON nre._id = l." + Listing.RECORDING_ID + " "
            + "LEFT OUTER JOIN "
            + DBHelper.getTableName(MediaGroup.class) + " AS m "
            + "ON nre._id = m." + MediaGroup.RECORDING_ID + " "
            + "WHERE nre.id = ?";


}
