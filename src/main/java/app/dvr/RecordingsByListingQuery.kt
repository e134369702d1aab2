/*
 * Builds a map from listing id to a lightweight recording state for a batch of listing ids, using
 * two passes over the local database. The first pass reads DVR recording rows whose listingId is
 * in the batch, through RecordingsCursorReader, and uses them to seed a mutable map. The second
 * pass runs a raw join of recording states, channels and listings, and passes each row to
 * RecordingStateMapFiller together with that same map, which is then returned. Both passes take
 * the clock service's last sync time as their reference time.
 */
package app.dvr

import app.core.VideoSqlFragments
import app.task.ThrowingTask
import app.theme2.CursorUtils
import app.util.forEachRow
import app.util2.AppUtils
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState
import com.ralrevex.orionandroid.model.dvr.RecordingState
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.inject
import time.ClockService

internal class RecordingsByListingQuery(private val listings: List<String>) : ThrowingTask<Map<String?, LightweightRecordingState>>(), KoinComponent {
    private val clockService: ClockService by inject()

    override fun executeChecked(): Map<String?, LightweightRecordingState> {

        // An empty batch returns at once, so no query is built with an empty IN ( ) list.
        if (listings.isEmpty()) {
            return emptyMap()
        }

        // Double quotes inside an id are doubled so the id stays one SQL literal
        val stringEnum = listings.joinToString("\",\"", "\"", "\"") { it.replace("\"", "\"\"") }
        // For the ids a and b this gives  IN ( "a","b" ), and the first pass reuses the same
        // quoted list.
        val inCondition = " IN ( %s )".format(stringEnum)
        val whereCondition = "lis.id_as_string $inCondition"
        // The same instant feeds the cursor reader, the state mapper and the query's time
        // parameter, so both passes judge past and future alike.
        val now = clockService.lastSyncTime
        // If the first pass gives null, the map starts empty; if a listing id appears twice, toMap
        // keeps the last pair read.
        val recordingsCache = getRecordingsByRestIds(stringEnum, now)?.filterNotNull()?.toMap()?.toMutableMap() ?: mutableMapOf()

        // The query's only ? placeholder, inside RECORDING_CONDITION, is bound to now; use closes
        // the cursor even if filling throws.
        CursorUtils.openDatabase().rawQuery(LISTING_QUERY.format(whereCondition), arrayOf(now.toString()))?.use {
            // The filler gets the map that is returned, so anything it writes while the rows are
            // walked ends up in the result.
            val filler = RecordingStateMapFiller(it, LightweightRecordingStateMapper(now), recordingsCache)
            it.forEachRow { filler.invoke() }
        }

        return recordingsCache
    }

    private fun getRecordingsByRestIds(stringEnum: String, now: Long): List<Pair<String?, LightweightRecordingState>>? =
        CursorUtils.newQuery().apply {
            table = DvrRecording.TABLE
            columns = arrayOf(
                "RESOLUTION",
                "IS_BLACKED_OUT",
                "startTime",
                "endTime",
                "RESTRICTED",
                "recordingId",
                "recordingState",
                "listingId",
                "channelId",
                "CPE_ID"
            )
            selection = "listingId IN ( %s )".format(stringEnum)
        }
            ?.first()?.use {
                // The cast assumes the reader yields listing-id and state pairs; a null from
                // newQuery or first() makes the whole method return null.
                @Suppress("UNCHECKED_CAST")
                (RecordingsCursorReader(now)(it) as List<Pair<String?, LightweightRecordingState>>?)
            }

    /**
     * Injected members such as clockService are resolved from this application-wide Koin instance.
     */
    override fun getKoin(): Koin = AppUtils.getKoinContext().koin

    companion object {

        private val RERUN_CONDITION: String
        private val RECORDING_CONDITION: String
        private val LISTING_QUERY: String

        /**
         * RERUN_CONDITION and RECORDING_CONDITION are assigned first because LISTING_QUERY
         * interpolates both of them.
         */
        init {
            // IS_RERUN is true when the newest matching recording on the same channel (matched by
            // id substring) starts no later than the listing, and at least two such recordings
            // exist.
            RERUN_CONDITION = """(
            SELECT 
            startTime
            FROM ${NdvrRecordingState.TABLE}
            WHERE ${VideoSqlFragments.buildSubstringSql("recordingId")} = ${VideoSqlFragments.buildSubstringSql("lis.id_as_string")} 
                AND channelId = ch.station_serviceId
            ORDER BY startTime DESC
            LIMIT 0,1) <= lis.startTime AND (SELECT COUNT(recordingId)
            FROM ${NdvrRecordingState.TABLE}
            WHERE ${VideoSqlFragments.buildSubstringSql("recordingId")} = ${VideoSqlFragments.buildSubstringSql("lis.id_as_string")} 
                AND channelId = ch.station_serviceId
            ) >= 2
        """.trimIndent()

            // Matches by id substring and skips FAILED states in any letter case; for a listing
            // that ended before now it picks the earliest recording, otherwise the latest.
            RECORDING_CONDITION = """ (
            ${VideoSqlFragments.buildSubstringSql("rec.recordingId")} = ${VideoSqlFragments.buildSubstringSql("lis.id_as_string")}
            AND UPPER(rec.recordingState) <> "${RecordingState.FAILED.stringKey.uppercase()}")
            AND rec.recordingId =
                CASE WHEN lis.endTime < ?
                    THEN (
                        SELECT recordingId
                        FROM ${NdvrRecordingState.TABLE}
                        WHERE ${VideoSqlFragments.buildSubstringSql("recordingId")} = ${VideoSqlFragments.buildSubstringSql("lis.id_as_string")}
                            AND channelId = ch.station_serviceId
                        ORDER BY startTime ASC
                        LIMIT 0,1)
                    ELSE (
                        SELECT recordingId
                        FROM ${NdvrRecordingState.TABLE}
                        WHERE ${VideoSqlFragments.buildSubstringSql("recordingId")} = ${VideoSqlFragments.buildSubstringSql("lis.id_as_string")}
                            AND channelId = ch.station_serviceId
                        ORDER BY startTime DESC
                        LIMIT 0,1)
                    END
            """.trimIndent()

            // A listing joins a recording either by exact id or through RECORDING_CONDITION, and
            // always on the same station; %s receives the IN filter on lis.id_as_string.
            LISTING_QUERY = """
                SELECT
                rec.listingId,
                rec.listingTitleId,
                rec.recordingId,
                rec.recordingState,
                rec.source,
                rec.showId,
                rec.channelId,
                rec.cpeId,
                rec.restricted,
                rec.startTime,
                rec.endTime,
                $RERUN_CONDITION AS IS_RERUN
                FROM ${NdvrRecordingState.TABLE} AS rec
                INNER JOIN ${Channel.TABLE} AS ch
                    ON rec.channelId = ch.station_serviceId
                INNER JOIN ${Listing.TABLE} AS lis
                    ON (lis.id_as_string = rec.listingId 
                        OR $RECORDING_CONDITION)
                    AND lis.stationId = ch.STATION_ID_FROM_CHANNEL
                WHERE %s
        """.trimIndent()
        }
    }
}
