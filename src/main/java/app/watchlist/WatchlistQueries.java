/*
 * Holds the SQL that WatchlistLoader runs: every entry column the entry mapper reads by name, plus
 * the channel's station_title.
 */
package app.watchlist;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry;

import app.util.text.StringHelper;

public final class WatchlistQueries {
   /**
    * The LEFT JOIN keeps entries whose channelId matches no channel, giving them a null
    * station_title. Rows come in ascending POSITION order, and the mapper records each row's
    * cursor position.
    */
   public static final String WATCHLIST_QUERY = StringHelper.appendNullableStrings(StringHelper.newBuilder("SELECT w._id,w.id,w.mergedId,w.title,w.isAdult,w.isExpired,w.isRemoved,w.type,w.productType,w.duration,w.viewedState,w.listingId,w.mostRelevantEpisode,w.seriesId,w.virtualWatchlistImageUrlPortrait,w.entitlementEnd,w.ENTITLEMENT_STATE,w.expirationDate,w.CURRENCY,w.isEst,w.PRICE,w.earliestBroadcastStartTime,w.bookmark,w.isGoPlayable,w.isBoxset,c.station_title FROM ").append((Object)VPWatchlistEntry.TABLE).append(" AS w LEFT JOIN "), Channel.TABLE, " AS c ON w.channelId = c.station_serviceId ORDER BY w.POSITION ASC");
}
