/*
 * Holds the SQL text for saved content: six constant strings built once in the static initializer,
 * plus buildRecordingQuery, which assembles the recording query anew on each call. Each constant
 * is composed from literal fragments, table names from the entity classes, and SharedSQLKt output
 * for IS_GO_PLAYABLE. The queries reuse the same column aliases, such as TITLE, POSTER_URL,
 * DURATION, EXPIRATION and IS_SERIES, across media groups, media items, purchases and recordings.
 * watchListGroupQuery, watchListItemQuery and mediaItemByIdQuery each take one bound ? argument.
 * The other queries take none.
 */
package app.saved;

import com.ralrevex.orionandroid.dbentities.Purchase;
import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry;
import com.ralrevex.orionandroid.model.MediaItemType;

import app.util.text.StringHelper;

public final class SavedContentQueries {

    /**
     * Correlated subquery fragment that takes the recordingState of the first NdvrRecordingState
     * row whose listingId equals l.id_as_string. The enclosing query must name its listing table
     * l. The text ends in " as ", so the caller has to append a column alias.
     */
    public static final String recordingStateSubquery;
    public static final String watchListGroupQuery;
    public static final String watchListItemQuery;
    public static final String nextWatchListEntryQuery;
    public static final String mediaItemByIdQuery;
    public static final String purchaseQuery;

    static {
        StringBuilder subqueryBuilder = StringHelper.newBuilder("(SELECT r.recordingState FROM ");
        StringHelper.appendFour(subqueryBuilder, NdvrRecordingState.TABLE, " as r   WHERE l.", "id_as_string", " = r.");
        recordingStateSubquery = StringHelper.appendTwoStrings(subqueryBuilder, "listingId", " LIMIT 0,1) as ");

        // Media groups are outer-joined to their provider, so a group with no matching provider
        // still appears with a NULL PROVIDER_TITLE. Only groups with a non-null real_id qualify.
        StringBuilder queryBuilder = StringHelper.newBuilder("SELECT m.real_id AS MEDIA_GROUP_ID,m.title AS TITLE,m.isDrateRen AS IS_REPLAY,m.lastUpdated AS LAST_UPDATE,p.title AS PROVIDER_TITLE,m.IMAGE AS POSTER_URL,m.IMAGE_URL_PORTRAIT AS IMAGE_URL_PORTRAIT,m.IMAGE_LAND AS IMAGE_URL_LAND,");
        queryBuilder.append(SharedSQLKt.buildSqlForMediaGroupIsGoPlayable("m", "IS_GO_PLAYABLE"));
        queryBuilder.append(",m.");
        queryBuilder.append("latestBroadcastStartTime");
        queryBuilder.append(" AS ");
        queryBuilder.append("LATEST_START_TIME");
        StringHelper.appendFour(queryBuilder, ",m.", "currentChildMediaTypeCounts_Episode", " AS ", "EPISODE_COUNT_IN_SERIES");
        StringHelper.appendFour(queryBuilder, ",m.", "expirationDate", " AS ", "EXPIRATION");
        // IS_SERIES is 1 for any group whose groupType is set, whatever its value, and 0 when
        // groupType is NULL.
        StringHelper.appendFour(queryBuilder, ",CASE WHEN m.", "groupType", " IS NOT NULL THEN 1 ELSE 0 END AS ", "IS_SERIES");
        // The padding column is the constant 0. DURATION is seconds times 1000 only when the group
        // counts exactly one feature film, and the CASE has no ELSE. For example, a duration of
        // 5400 with one film gives 5400000, while the same duration with two films gives NULL.
        StringHelper.appendFour(queryBuilder, ",0 AS ", "STATION_RECORDING_PADDING_IN_MILLIS", ",CASE WHEN m.", "currentChildMediaTypeCounts_FeatureFilm");
        StringHelper.appendFour(queryBuilder, " = 1 THEN m.", "duration", "*1000 END AS ", "DURATION");
        StringHelper.appendFour(queryBuilder, ",m.", "isAdult", " AS ", "IS_ADULT");
        queryBuilder.append(" FROM ");
        queryBuilder.append(MediaGroup.TABLE);
        queryBuilder.append(" AS m LEFT OUTER JOIN ");
        StringHelper.appendFour(queryBuilder, Provider.TABLE, " AS p ON m.", "providerId", " = p.");
        StringHelper.appendFour(queryBuilder, "id", " WHERE m.", "real_id", " NOT NULL AND ");
        // The single ? binds the watch-list id. GROUP BY on that same column collapses the matches
        // to one row per id, and SQLite picks which group's values fill that row.
        watchListGroupQuery = StringHelper.appendThreeAndBuild(queryBuilder, MediaGroup.WATCH_LIST_ID, " = ? GROUP BY m.", MediaGroup.WATCH_LIST_ID);

        // The same column set for single media items, with EPISODE_COUNT_IN_SERIES fixed at 0 and
        // the provider outer-joined as above.
        StringBuilder itemQueryBuilder = StringHelper.newBuilder("SELECT m.real_id AS MEDIA_ITEM_ID,m.mediaGroupId AS MEDIA_GROUP_ID,m.title AS TITLE,m.isDrateRen AS IS_REPLAY,m.lastUpdated AS LAST_UPDATE,");
        itemQueryBuilder.append(SharedSQLKt.buildSqlForMediaItemIsGoPlayable("m", "IS_GO_PLAYABLE"));
        itemQueryBuilder.append(",p.");
        itemQueryBuilder.append("title");
        itemQueryBuilder.append(" AS ");
        itemQueryBuilder.append("PROVIDER_TITLE");
        StringHelper.appendFour(itemQueryBuilder, ",m.", "IMAGE", " AS ", "POSTER_URL");
        StringHelper.appendFour(itemQueryBuilder, ",m.", "IMAGE_PORTRAIT", " AS ", "IMAGE_URL_PORTRAIT");
        StringHelper.appendFour(itemQueryBuilder, ",m.", "IMAGE_LAND", " AS ", "IMAGE_URL_LAND");
        StringHelper.appendFour(itemQueryBuilder, ",m.", "latestBroadcastStartTime", " AS ", "LATEST_START_TIME");
        StringHelper.appendFour(itemQueryBuilder, ", 0 AS ", "EPISODE_COUNT_IN_SERIES", ",m.", "expirationDate");
        StringHelper.appendFour(itemQueryBuilder, " AS ", "EXPIRATION", ",CASE WHEN m.", "mediaType");
        // The EPISODE type's value is written into the SQL as a quoted literal, so IS_SERIES is 1
        // for episodes and 0 for every other mediaType.
        itemQueryBuilder.append(" = '");
        itemQueryBuilder.append(MediaItemType.EPISODE.value());
        itemQueryBuilder.append("' THEN 1 ELSE 0 END AS ");
        itemQueryBuilder.append("IS_SERIES");
        itemQueryBuilder.append(",0 AS ");
        // Unlike the group query, DURATION here is multiplied by 1000 unconditionally, so only a
        // NULL duration yields NULL.
        StringHelper.appendFour(itemQueryBuilder, "STATION_RECORDING_PADDING_IN_MILLIS", ",m.", "duration", "*1000 AS ");
        StringHelper.appendFour(itemQueryBuilder, "DURATION", ",m.", "isAdult", " AS ");
        itemQueryBuilder.append("IS_ADULT");
        itemQueryBuilder.append(" FROM ");
        StringHelper.appendFour(itemQueryBuilder, MediaItem.TABLE, " AS m LEFT OUTER JOIN ", Provider.TABLE, " AS p ON m.");
        StringHelper.appendFour(itemQueryBuilder, "providerId", " = p.", "id", " WHERE m.");
        itemQueryBuilder.append("real_id").append(" NOT NULL AND ");
        watchListItemQuery = StringHelper.appendThreeAndBuild(itemQueryBuilder, MediaItem.WATCH_LIST_ID, " = ? GROUP BY m.", MediaItem.WATCH_LIST_ID);

        // Returns at most one watch-list entry: the one with the smallest POSITION among entries
        // whose IS_DELETED is NULL or not 1. A NULL flag therefore counts as not deleted.
        StringBuilder entryQueryBuilder = StringHelper.newBuilder("SELECT _id, MEDIA_ITEM_ID, MEDIA_GROUP_ID, LISTING_ID FROM ");
        StringHelper.appendFour(entryQueryBuilder, WatchListEntry.TABLE, " WHERE (", "IS_DELETED", " IS NULL");
        StringHelper.appendFour(entryQueryBuilder, " OR ", "IS_DELETED", " != 1)ORDER BY ", "POSITION");
        nextWatchListEntryQuery = entryQueryBuilder.append(" ASC LIMIT 1").toString();

        // Looks up media items by real_id through one ?, adding season, episode and secondary
        // title. With no GROUP BY or LIMIT, every item sharing that real_id is returned.
        StringBuilder byIdBuilder = StringHelper.newBuilder("SELECT m.real_id AS MEDIA_ITEM_ID,m.mediaGroupId AS MEDIA_GROUP_ID,m.title AS TITLE,m.seriesNumber AS SEASON_NUMBER,m.seriesEpisodeNumber AS EPISODE_NUMBER,m.secondaryTitle AS SECONDARY_TITLE,m.isDrateRen AS IS_REPLAY,CASE WHEN m.mediaType = '");
        byIdBuilder.append(MediaItemType.EPISODE.value());
        byIdBuilder.append("' THEN 1 ELSE 0 END AS ");
        byIdBuilder.append("IS_SERIES");
        byIdBuilder.append(",m.");
        StringHelper.appendFour(byIdBuilder, "duration", "*1000 AS ", "DURATION", ",m.");
        StringHelper.appendFour(byIdBuilder, "IMAGE", " AS ", "POSTER_URL", ",m.");
        StringHelper.appendFour(byIdBuilder, "IMAGE_PORTRAIT", " AS ", "IMAGE_URL_PORTRAIT", ",m.");
        StringHelper.appendFour(byIdBuilder, "IMAGE_LAND", " AS ", "IMAGE_URL_LAND", ",p.");
        StringHelper.appendFour(byIdBuilder, "title", " AS ", "PROVIDER_TITLE", ",m.");
        StringHelper.appendFour(byIdBuilder, "latestBroadcastStartTime", " AS ", "LATEST_START_TIME", ",m.");
        StringHelper.appendFour(byIdBuilder, "isAdult", " AS ", "IS_ADULT", ",");
        byIdBuilder.append(SharedSQLKt.buildSqlForMediaItemIsGoPlayable("m", "IS_GO_PLAYABLE"));
        byIdBuilder.append(" FROM ");
        byIdBuilder.append(MediaItem.TABLE);
        byIdBuilder.append(" AS m LEFT OUTER JOIN ");
        byIdBuilder.append(Provider.TABLE);
        StringHelper.appendFour(byIdBuilder, " AS p ON m.", "providerId", " = p.", "id");
        mediaItemByIdQuery = StringHelper.appendThreeAndBuild(byIdBuilder, " WHERE m.", "real_id", " = ?");

        StringBuilder purchaseBuilder = StringHelper.newBuilder("SELECT m.seriesNumber AS SEASON_NUMBER,m.seriesEpisodeNumber AS EPISODE_NUMBER,m.real_id AS MEDIA_ITEM_ID,m.mediaGroupId AS MEDIA_GROUP_ID, m.isDrateRen AS IS_REPLAY,m.title AS TITLE,m.secondaryTitle AS SECONDARY_TITLE,m.latestBroadcastStartTime AS LATEST_START_TIME,m.IMAGE AS POSTER_URL,m.IMAGE_PORTRAIT AS IMAGE_URL_PORTRAIT,m.IMAGE_LAND AS IMAGE_URL_LAND,m.isAdult AS IS_ADULT,m.duration*1000 AS DURATION,");
        purchaseBuilder.append(SharedSQLKt.buildSqlForMediaItemIsGoPlayable("m", "IS_GO_PLAYABLE"));
        // The provider title comes from a correlated subquery capped at one row rather than from a
        // join. entitlementEnd feeds both EXPIRATION and LAST_UPDATE.
        purchaseBuilder.append(",(SELECT p.");
        purchaseBuilder.append("title");
        purchaseBuilder.append(" FROM ");
        purchaseBuilder.append(Provider.TABLE);
        StringHelper.appendFour(purchaseBuilder, " as p  WHERE m.", "providerId", " = p.", "id");
        StringHelper.appendFour(purchaseBuilder, " LIMIT 0,1) AS ", "PROVIDER_TITLE", ",pur.", "entitlementEnd");
        StringHelper.appendFour(purchaseBuilder, " AS ", "EXPIRATION", ",pur.", "entitlementEnd");
        StringHelper.appendThree(purchaseBuilder, " AS ", "LAST_UPDATE", " FROM ");
        // The m.real_id NOT NULL filter drops any purchase whose LEFT JOIN finds no media item,
        // and pur.entitlementEnd must also be set. The surviving rows are ordered by pur.position
        // and capped at one.
        StringHelper.appendFour(purchaseBuilder, Purchase.TABLE, " as pur  LEFT JOIN ", MediaItem.TABLE, " as m  ON pur.");
        StringHelper.appendFour(purchaseBuilder, "mediaItem", " = m.", "_id", " WHERE pur.");
        StringHelper.appendFour(purchaseBuilder, "entitlementEnd", " NOT NULL AND m.", "real_id", " NOT NULL ORDER BY pur.");
        purchaseQuery = StringHelper.appendTwoStrings(purchaseBuilder, "position", " ASC LIMIT 0,1");
    }

    /**
     * Builds the recording query for one adult flag. true keeps rows whose is_adult IS '1', false
     * keeps those whose is_adult IS '0', and a NULL is_adult matches neither. Only these two
     * quoted literals ever reach the SQL.
     */
    public static String buildRecordingQuery(boolean isAdult) {
        String adultPlaceholder = isAdult ? "'1'" : "'0'";
        // Most COALESCE columns try the MOST_RELEVANT_EPISODE value first. For example, START_TIME
        // takes r.startTime only when MOST_RELEVANT_EPISODE_START_TIME is NULL. CPE_ID and
        // NDVR_RECORDING_ID put the recording's own value first, and RESOLUTION falls back further
        // to the channel's. For POSTER_URL, 'single' tries the episode, season and show posters in
        // turn, 'season' tries season then show, and any other type uses showPoster.
        StringBuilder builder = StringHelper.newBuilder("SELECT  COALESCE (r.recordingId , r.mre_id) AS NDVR_RECORDING_ID ,  COALESCE (r.mre_recordingState , r.recordingState) AS NDVR_RECORDING_STATE ,  COALESCE (r.MOST_RELEVANT_EPISODE_START_TIME , r.startTime) AS START_TIME ,  COALESCE (r.MOST_RELEVANT_EPISODE_EPISODE_NUMBER , r.episodeNumber) AS EPISODE_NUMBER ,  COALESCE (r.MOST_RELEVANT_EPISODE_SEASON_NUMBER , r.seasonNumber) AS SEASON_NUMBER , CASE WHEN r.type = 'single' THEN 0 ELSE 1 END AS IS_SERIES,r.type AS NDVR_RECORDING_TYPE , r.source AS NDVR_RECORDING_SOURCE , r.mediaGroupId AS MEDIA_GROUP_ID ,  COALESCE (r.MOST_RELEVANT_EPISODE_IS_BLACKED_OUT , r.IS_BLACKED_OUT) AS IS_BLACKED_OUT ,  COALESCE (r.MOST_RELEVANT_EPISODE_RESTRICTED , r.RESTRICTED) AS IS_RESTRICTED ,  COALESCE ( COALESCE (r.MOST_RELEVANT_EPISODE_RESOLUTION , r.RESOLUTION),c.RESOLUTION_FROM_CHANNEL) AS RESOLUTION ,  COALESCE (r.MOST_RELEVANT_EPISODE_LOCAL_RECORDING_ID,r.LDVR_ID) AS LDVR_ID, COALESCE (r.CPE_ID, r.MOST_RELEVANT_EPISODE_CPE_ID) AS CPE_ID, COALESCE (r.recordingShowId , r.parentMediaGroupId) AS PARENT_ID , r.numberOfEpisodes AS EPISODE_COUNT_IN_SERIES , r.endTime AS END_TIME ,  COALESCE (r.MOST_RELEVANT_EPISODE_EXPIRATION_DATE , r.expirationDate) AS EXPIRATION , r.title AS TITLE , r.duration*1000 AS DURATION , CASE WHEN r.type = 'single' THEN  COALESCE (r.episodePosterUrl , r.seasonPoster , r.showPoster) ELSE (CASE WHEN r.type = 'season' THEN   COALESCE (r.seasonPoster , r.showPoster) ELSE showPoster END)  END  AS POSTER_URL , r.is_adult AS IS_ADULT , r.imageUrlPortrait AS IMAGE_URL_PORTRAIT , r.BOX_COVER_IMAGE_URL AS BOX_COVER_URL , r.MOST_RELEVANT_EPISODE_START_TIME AS LATEST_START_TIME , r.channelId AS CHANNEL_ID , c.station_title AS PROVIDER_TITLE , c.IS_ENTITLED AS IS_STATION_ENTITLED , c.station_title AS CHANNEL_TITLE FROM ");
        builder.append(DvrRecording.TABLE);
        builder.append(" as r  LEFT OUTER JOIN ");
        // The outer join on channelId = station_serviceId keeps recordings with no matching
        // channel and leaves their channel columns NULL.
        StringHelper.appendFour(builder, Channel.TABLE, " AS ", " c ON r.", "channelId");
        StringHelper.appendFour(builder, " = c.", "station_serviceId", " WHERE ", "is_adult");
        // GROUP BY r._id yields one row per recording even when the join matches several channels,
        // and ORDER BY sort_order puts the rows in ascending order.
        StringHelper.appendFour(builder, " IS ", adultPlaceholder, " GROUP BY r.", "_id");
        return StringHelper.appendThreeAndBuild(builder, " ORDER BY r.", "sort_order", " ASC");
    }
}
