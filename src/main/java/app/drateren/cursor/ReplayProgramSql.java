/*
 * Holds the two SQL strings that BookmarkToReplayProgramMapper runs, built once in the static
 * initializer when the class loads. Each query has exactly one ? placeholder: the listing query
 * matches id_as_string and the media-item query matches real_id, both bound to the bookmark's
 * itemId.
 */
package app.drateren.cursor;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.provider.Provider;

import app.util.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ReplayProgramSql
{
    public static final String SELECT_LISTING_QUERY;
    public static final String SELECT_MEDIA_ITEM_QUERY;

    static
    {
        // Duration falls back in order: the duration column, then actual end minus actual start
        // divided by 1000, then scheduled end minus start divided by 1000; e.g. no duration and no
        // actual times with a span of 3,600,000 gives 3600.
        StringBuilder listingQuery = StringHelper.newBuilder("SELECT  COALESCE  ( duration, ( actualEndTime - actualStartTime ) / 1000, ( endTime - startTime ) / 1000 ) AS duration , l.startTime , l.endTime , l.drateRenAvailable , l.replaySource , l.program_mediaGroupId , l.program_title , l.program_secondaryTitle , l.LISTING_IMAGE , l.LISTING_IMAGE_PORTRAIT , l.LISTING_IMAGE_LAND , l.program_isAdult , l.id_as_string , l.program_seriesNumber , l.program_seriesEpisodeNumber , l.program_mediaType , l.drateRenStartOffset , l.drateRenEndOffset , l.expirationDate , ");
        listingQuery.append(SharedSQLKt.buildSqlForListingIsGoPlayable("l", "IS_GO_PLAYABLE"));
        listingQuery.append(", c.station_title AS PROVIDER_TITLE , c.station_recordingPadding , c.drateRenEnabled , c.drateRenAvailability , c.drateRenVosdalAvailability , c.startoverAvailability FROM ");
        listingQuery.append(Listing.TABLE);
        // A left outer join keeps listings whose channel row is missing; the channel columns,
        // including PROVIDER_TITLE and station_recordingPadding, then come back null.
        listingQuery.append(" AS l  LEFT OUTER JOIN ");
        SELECT_LISTING_QUERY = StringHelper.appendTwoStrings(listingQuery, Channel.TABLE, " AS c ON l.stationId = c.STATION_ID_FROM_CHANNEL WHERE id_as_string = ?");
        StringBuilder mediaItemQuery = StringHelper.newBuilder("SELECT ");
        mediaItemQuery.append(MediaItem.TABLE);
        mediaItemQuery.append(".*, ");
        mediaItemQuery.append(Provider.TABLE);
        mediaItemQuery.append(".title AS PROVIDER_TITLE, ");
        String TABLE = MediaItem.TABLE;
        Intrinsics.checkNotNullExpressionValue(TABLE, "TABLE");
        mediaItemQuery.append(SharedSQLKt.buildSqlForMediaItemIsGoPlayable(TABLE, "IS_GO_PLAYABLE"));
        mediaItemQuery.append(" FROM ");
        mediaItemQuery.append(TABLE);
        // Media items without a matching provider still return a row, with a null PROVIDER_TITLE.
        mediaItemQuery.append(" LEFT OUTER JOIN ");
        mediaItemQuery.append(Provider.TABLE);
        mediaItemQuery.append(" ON ");
        mediaItemQuery.append(TABLE);
        mediaItemQuery.append(".providerId = ");
        mediaItemQuery.append(Provider.TABLE);
        mediaItemQuery.append(".id WHERE real_id = ?");
        SELECT_MEDIA_ITEM_QUERY = mediaItemQuery.toString();
    }
}
