/*
 * Holds one SQL statement that reads stored recommendation results for a URI. It joins each row to
 * its media group, media item and listing, and to the channels of both, and returns the columns
 * under fixed aliases in stored position order. buildVodQuerySql builds the text once, when the
 * interface initialises, and it is read through the vodQuerySql constant; the single ? placeholder
 * takes the URI.
 */
package app.recommendations2;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.xcore.impl.model.RecommendationsResult;

import app.util.text.StringHelper;

public interface VodRecommendationQuery {

  String vodQuerySql = buildVodQuerySql();

  private static String buildVodQuerySql() {
    StringBuilder sb = StringHelper.newBuilder(
        "SELECT mg.real_id AS VOD_MEDIA_GROUP_ID,");
    sb.append("mg.rootId AS VOD_ROOT_ID,");
    sb.append("mg.title AS VOD_TITLE,");
    sb.append("mg.groupType AS VOD_GROUP_TYPE,");
    sb.append("mg.isBoxset AS IS_BOX_SET,");
    sb.append("mg.latestBroadcastStartTime AS VOD_START_TIME,");
    sb.append("mg.currentChildMediaTypeCounts_Episode AS VOD_EPISODE_COUNT, ");
    // COALESCE takes the first non-null value: a feature film count of 2 gives 2, a null film
    // count with 5 episodes gives 5, and both null give 0.
    sb.append("COALESCE  ( mg.currentChildMediaTypeCounts_FeatureFilm,");
    sb.append("mg.currentChildMediaTypeCounts_Episode, 0 ) AS CHILD_COUNT,");
    sb.append("mg.isAdult AS VOD_IS_ADULT,");
    sb.append("mg.IMAGE AS VOD_IMAGE,");
    sb.append("mg.IMAGE_URL_PORTRAIT AS VOD_IMAGE_PORTRAIT,");
    sb.append("mg.isDrateRen AS VOD_IS_REPLAY_TV,");
    // The fragment lands between the comma that ends the previous column and the comma the next
    // append adds, so it has to form a single select expression.
    sb.append(SharedSQLKt.buildSqlForMediaGroupIsGoPlayable("mg", "IS_GO_PLAYABLE_VOD"));
    sb.append(',').append("mi").append('.').append("duration").append(" AS ").append("VOD_DURATION");
    sb.append(',').append("mi").append('.').append("real_id").append(" AS ").append("MEDIA_ITEM_ID");
    // VOD_SERIES is 1 when the media group has a groupType and 0 otherwise, including when no
    // media group joined.
    sb.append(',').append("CASE WHEN ").append("mg").append('.').append("groupType").append(" IS NOT " +
        "NULL THEN 1 ELSE 0 END AS ").append("VOD_SERIES");
    sb.append(',').append("chm").append('.').append("station_title").append(" AS ").append("VOD_PROVIDER");

    sb.append(',').append("l").append('.').append("id_as_string").append(" AS ").append("LISTING_ID");
    sb.append(',').append("l").append('.').append("program_mediaGroupId").append(" AS ")
        .append("LISTING_MEDIA_GROUP_ID");
    sb.append(',').append("l").append('.').append("program_title").append(" AS ").append("LISTING_TITLE");
    sb.append(',').append("l").append('.').append("startTime").append(" AS ").append("LISTING_START_TIME");
    sb.append(',').append("l").append('.').append("program_isAdult").append(" AS ").append("LISTING_IS_ADULT");
    sb.append(',').append("l").append('.').append("LISTING_IMAGE").append(" AS ").append("LISTING_IMAGE");
    sb.append(',').append("l").append('.').append("LISTING_IMAGE_PORTRAIT").append(" AS ")
        .append("LISTING_IMAGE_PORTRAIT");
    sb.append(',').append(SharedSQLKt.buildSqlForListingIsGoPlayable("l", "IS_GO_PLAYABLE_LISTING"));

    sb.append(',').append("chl").append('.').append("station_title").append(" AS ").append("LISTING_PROVIDER");

    // Every join is a LEFT JOIN, so each result row stays even when its media group, media item,
    // listing or channel is missing; the missing sides give null columns.
    sb.append(" FROM ").append(RecommendationsResult.TABLE).append(" AS r");

    sb.append(" LEFT JOIN ").append(MediaGroup.TABLE).append(" AS ").append("mg");
    sb.append(" ON r.").append("mediaGroupId").append(" = ").append("mg").append('.')
        .append("_id");

    sb.append(" LEFT JOIN ").append(MediaItem.TABLE).append(" AS ").append("mi");
    sb.append(" ON r.").append("mediaItemId").append(" = ").append("mi").append('.')
        .append("_id");

    sb.append( " LEFT JOIN ").append(Listing.TABLE).append(" AS ").append("l");
    sb.append(" ON r.").append("listingId").append(" = ").append("l").append('.')
        .append("_id");

    // The channel table joins twice under separate aliases: chm matches the media group's station
    // and feeds VOD_PROVIDER, while chl matches the listing's station and feeds LISTING_PROVIDER.
    sb.append( " LEFT JOIN ").append(Channel.TABLE).append(" AS ").append("chm");
    sb.append(" ON ").append("mg").append('.').append("stationId").append(" = ").append("chm")
        .append('.')
        .append("STATION_ID_FROM_CHANNEL");

    sb.append( " LEFT JOIN ").append(Channel.TABLE).append(" AS ").append("chl");
    sb.append(" ON ").append("l").append('.').append("stationId").append(" = ").append("chl")
        .append('.')
        .append("STATION_ID_FROM_CHANNEL");

    sb.append(" WHERE ").append("r").append('.').append("uri").append(" = ?");
    // Rows that matched neither a media group real_id nor a listing id_as_string are dropped.
    sb.append(" AND (").append("mg").append('.').append("real_id").append(" IS NOT NULL OR ")
        .append("l")
        .append('.').append("id_as_string").append(" IS NOT NULL)");
    sb.append(" ORDER BY ").append("r").append('.').append("position");
    return sb.toString();
  }
}
