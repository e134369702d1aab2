/*
 * Builds the title-card actions for one media item. It first tries to refresh the item through
 * MediaItemDetailsService, then reads the stored row with one SQL join and turns it into an
 * IActions value combined with entitlements. Errors never stop the flow: a failed refresh is
 * swallowed and missing entitlements become null. The result reflects whatever the local database
 * holds, or is an empty Actions when the query yields no cursor.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details

import by.eltafen.android.xcore.ContentProvider
import by.eltafen.android.xcore.provider.ModelContract

import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem
import com.ralrevex.orionandroid.dbentities.provider.Provider
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.interfaces.titlecard.IActions
import com.ralrevex.orionandroid.viewmodel.titlecard.TitleCardInfoModelSql
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.MediaItemEntitlementsExecutable

class MediaItemActionsExecutable(private val mediaItemId: String) : BaseExecutable<IActions>() {

    companion object {
        /**
         * Picks the newest stored row for the id (ORDER BY _id DESC with LIMIT 0, 1), so duplicate
         * rows sharing a real_id resolve to the one inserted last. START_TIME falls back to
         * airDate when latestBroadcastStartTime is null. The LEFT JOINs keep the item even when it
         * has no listing, channel or provider, and the Chromecast columns taken from those tables
         * are then null.
         */
        private val mediaItemQuery = "SELECT " +
                "m.real_id AS MEDIAITEM_ID_AS_STRING," +
                "COALESCE ( m.latestBroadcastStartTime, m.airDate) AS START_TIME," +
                "m.latestBroadcastEndTime AS END_TIME," +
                "m.mediaType AS MEDIA_TYPE," +
                "m.vod_type AS CURRENT_VOD_TYPE," +
                "m.listingId AS LISTING_ID_AS_STRING," +
                "m.currentTvodCount AS TVOD_PRODUCT_COUNT," +
                "c.IS_CHROME_CAST_SUPPORTED_FOR_REPLAY AS CHROME_CAST_SUPPORTED_FOR_REPLAY," +
                "c.IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER AS CHROME_CAST_SUPPORTED_FOR_STARTOVER," +
                "c.IS_CHROME_CAST_SUPPORTED_FOR_LINEAR AS CHROME_CAST_SUPPORTED_FOR_LINEAR," +
                "p.IS_CHROME_CAST_SUPPORTED_FOR_VOD AS CHROME_CAST_SUPPORTED_FOR_VOD," +
                TitleCardInfoModelSql.getVideoStreams(2, TitleCardInfoModelSql.VIDEO_TYPE) + " AS VIDEO_STREAM " +
                "FROM " + MediaItem.TABLE + " as m " +
                "LEFT JOIN " + Listing.TABLE + " AS l ON l.id_as_string = m.listingId " +
                "LEFT JOIN " + Channel.TABLE + " AS c ON c.STATION_ID_FROM_CHANNEL = l.stationId " +
                "LEFT OUTER JOIN " + Provider.TABLE + " AS p ON m.providerId = p.id " +
                "WHERE m.real_id = ? " +
                "ORDER BY m._id DESC " +
                "LIMIT 0, 1"
    }

    override fun execute(): IActions {
        try {
            // The refresh is best effort: any exception is dropped so that already stored data can
            // still be shown.
            MediaItemDetailsService(mediaItemId).loadAndStore()
        } catch (ignored: Exception) {
        }
        val cursor = ContentProvider.core().uri(
                ModelContract.getSQLQueryUri(mediaItemQuery, MediaItem.URI)
        ).whereArgs(mediaItemId).cursor()
        cursor?.use {
            val actionDetailsBuilder = ActionDetails.fromCursor(it)
            val chromeCastSupports = ChromeCastSupports.fromDetails(ChromeCastSupportsDetails.fromTitleCardCursor(cursor))
            return Actions.fromActionDetails(
                    actionDetailsBuilder.setChromeCastSupports(chromeCastSupports).build(),
                    loadEntitlements(mediaItemId)
            )
        }
        return Actions.builder().build()
    }

    /**
     * Any exception from the entitlements lookup yields null instead of failing the whole action
     * load.
     */
    private fun loadEntitlements(mediaItemId: String) = try {
        MediaItemEntitlementsExecutable(mediaItemId).execute()
    } catch (e: Exception) {
        null
    }
}
