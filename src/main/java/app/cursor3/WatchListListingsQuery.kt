/*
 * Runs one raw SQL query that lists the listings attached to watch-list entries and maps each row
 * into a list through the cursor mappers. The SELECT is built as a string, with a duration
 * expression that depends on the last synced server time. Watch-list entries are joined to
 * listings and then to channels. Adult listings and entries flagged as deleted are left out.
 * Column positions are looked up once into ColumnIndices, and ListingCursorMapper, wrapped in
 * CursorListMapper, reads them for every row.
 */
package app.cursor3

import app.replay3.ReplayAvailabilityPolicy
import app.task.ThrowingTask
import app.theme2.CursorUtils
import app.util.text.StringHelper
import com.ralrevex.orionandroid.dbentities.buildSqlForListingIsGoPlayable
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.dbentities.listing.sql.ListingDurationSqlKt.getListingDurationInMillisSql
import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry
import itemrepository.ItemService
import time.ClockService

internal class WatchListListingsQuery(private val bookmarksModelFactory: ItemService,
                                      private val listingReplayRule: ReplayAvailabilityPolicy,
                                      private val serverTime: ClockService) : ThrowingTask<List<*>>() {

    override fun executeChecked(): List<*> {
        val readableDatabase = CursorUtils.readableDatabase()

        // The duration expression is built from this synced time, so the same listing can report a
        // different DURATION_IN_MILLIS on each run.
        val serverTimeMillis = serverTime.getLastSyncTime()
        // Every alias in this SELECT must match a name passed to getColumnIndex below, or that
        // index becomes -1. REAL_ID and LISTING_ID both come from id_as_string. COALESCE prefers
        // the actual start and end times over the scheduled ones.
        val builder = StringHelper.newBuilder("SELECT l.id_as_string AS REAL_ID,l.program_title AS TITLE,")
                .append(getListingDurationInMillisSql(serverTimeMillis, "l"))
                .append(" AS DURATION_IN_MILLIS,l.replaySource AS REPLAY_SOURCE,l.drateRenStartOffset AS LISTING_REPLAY_TV_VOD_START_OFFSET,l.drateRenEndOffset AS LISTING_REPLAY_TV_VOD_END_OFFSET,l.mergedId AS MERGED_ID,c.station_title AS PROVIDER_TITLE,c.drateRenEnabled AS STATION_REPLAY_TV_ENABLED,c.drateRenAvailability AS STATION_REPLAY_AVAILABILITY,c.startoverAvailability AS STATION_STARTOVER_AVAILABILITY,c.drateRenVosdalAvailability AS STATION_REPLAY_TV_VOSDAL_AVAILABILITY, COALESCE (l.actualStartTime,l.startTime) AS START_TIME, COALESCE (l.actualEndTime,l.endTime) AS END_TIME, l.program_isAdult AS IS_ADULT,l.drateRenAvailable AS IS_REPLAY_TV,l.expirationDate AS EXPIRATION_DATE,l.LISTING_IMAGE AS url,l.LISTING_IMAGE_PORTRAIT AS IMAGE_URL_PORTRAIT,l.id_as_string AS LISTING_ID,")
        // The padding is multiplied by 1000 to match its millisecond alias, so 120 becomes 120000.
        // The NOT NULL test on the watch-list id drops rows where the LEFT JOIN found no listing.
        // GROUP BY returns one row per watch-list id even when several listings share it.
        val listingIsGoPlayable = builder.append(buildSqlForListingIsGoPlayable())
                .append(",c.station_recordingPadding*1000 AS STATION_RECORDING_PADDING_IN_MILLIS,w.POSITION FROM ").append(WatchListEntry.TABLE)
                .append(" AS w LEFT JOIN ").append(Listing.TABLE).append(" AS l ON w._id = l.").append(Listing.WATCH_LIST_ID).append(" LEFT OUTER JOIN ")
                .append(Channel.TABLE).append(" AS c ON l.stationId = c.STATION_ID_FROM_CHANNEL WHERE l.").append(Listing.WATCH_LIST_ID)
                .append(" NOT NULL AND l.program_isAdult = 0 AND (w.IS_DELETED IS NULL OR w.IS_DELETED != 1) GROUP BY l.")
                .append(Listing.WATCH_LIST_ID).toString()
        // A null cursor falls through to the empty list below.
        val cursor = readableDatabase.rawQuery(listingIsGoPlayable, null)
        return cursor?.use {
            // The indices are resolved once per cursor so the per-row mapping does no name
            // lookups.
            val columnIndices = ColumnIndices(it.getColumnIndex("DURATION_IN_MILLIS"), it.getColumnIndex("END_TIME"), it.getColumnIndex("EXPIRATION_DATE"),
                    it.getColumnIndex("IMAGE_URL_PORTRAIT"), it.getColumnIndex("IS_ADULT"), it.getColumnIndex("IS_REPLAY_TV"),
                    it.getColumnIndex("LISTING_ID"), it.getColumnIndex("url"), it.getColumnIndex("POSITION"), it.getColumnIndex("PROVIDER_TITLE"),
                    it.getColumnIndex("REAL_ID"), it.getColumnIndex("STATION_RECORDING_PADDING_IN_MILLIS"), it.getColumnIndex("STATION_REPLAY_AVAILABILITY"),
                    it.getColumnIndex("STATION_REPLAY_TV_ENABLED"), it.getColumnIndex("STATION_REPLAY_TV_VOSDAL_AVAILABILITY"), it.getColumnIndex("STATION_STARTOVER_AVAILABILITY"),
                    it.getColumnIndex("START_TIME"), it.getColumnIndex("TITLE"), it.getColumnIndex("REPLAY_SOURCE"),
                    it.getColumnIndex("LISTING_REPLAY_TV_VOD_START_OFFSET"), it.getColumnIndex("LISTING_REPLAY_TV_VOD_END_OFFSET"),
                    it.getColumnIndex("MERGED_ID"))

            // Mapping has to finish inside use, because the cursor is closed when the block
            // returns.
            CursorListMapper(ListingCursorMapper(bookmarksModelFactory, listingReplayRule, columnIndices, serverTime)).invoke(it) as List<*>
        } ?: emptyList<Any>()
    }


    /**
     * Holds one cursor column position per selected alias, and ListingCursorMapper reads from
     * these positions.
     */
    inner class ColumnIndices(@JvmField val durationInMillis: Int, @JvmField val endTime: Int, @JvmField val expirationDate: Int, @JvmField val imageUrlPortrait: Int, @JvmField val isAdult: Int, @JvmField val isDrateRen: Int, @JvmField val listingId: Int, @JvmField val url: Int, @JvmField val position: Int, @JvmField val providerTitle: Int, @JvmField val realId: Int, @JvmField val recordingPaddingMillis: Int, @JvmField val stationReplayAvailability: Int, @JvmField val stationDrateRenEnabled: Int, @JvmField val stationDrateRenVosdalAvailability: Int, @JvmField val stationStartoverAvailability: Int, @JvmField val startTime: Int, @JvmField val title: Int, @JvmField val replaySource: Int, @JvmField val drateRenVodStartOffset: Int, @JvmField val drateRenVodEndOffset: Int, @JvmField val mergedId: Int)
}
