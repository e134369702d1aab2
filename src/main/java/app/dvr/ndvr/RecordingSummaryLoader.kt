/*
 * Builds the recording-button details for one item, described either by a listing or by a
 * recording, and pushes them to subscribers whenever NdvrRecordingState.URI changes.
 * executeChecked picks a SQL query and a key. For a listing, the key is a crid id resolved from
 * the listing table. For a recording, the key is its recordingId. It then refreshes recording
 * state, runs the query and reads the first row. CursorMapper merges that row with the summary
 * from the NdvrRecordingLoader function and the station's entitlements into one
 * RecordingButtonDetails.
 */
package app.dvr.ndvr

import android.database.Cursor
import android.net.Uri
import entitlements.EntitlementsApi
import app.util.text.StringHelper.buildWithArgs as openCursor
import app.quamerio.ListingResolver
import app.observer.UriObservable
import app.theme2.CursorUtils.newQuery
import app.theme2.CursorUtils.rawQueryUri
import app.util.getNullableBooleanByName
import app.util.getNullableLongByName
import app.util.getNullableStringByName
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.ListingDescription
import com.ralrevex.orionandroid.model.base.StationDescription
import com.ralrevex.orionandroid.model.dvr.RecordingState
import com.ralrevex.orionandroid.model.model.MediaType
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary
import org.koin.core.KoinComponent
import org.koin.core.inject
import recording.state.RecordingStateController
import time.ClockService
import unnamed.NdvrRecordingLoader

class RecordingSummaryLoader(
    private val itemDescription: ItemDescription
) :  UriObservable<RecordingButtonDetails?>(), KoinComponent {
    /**
     * Injected lazily through Koin. listingCache is read only for station entitlements in
     * CursorMapper, and expiryChecker only for its isAfterNow check.
     */
    private val listingCache: EntitlementsApi by inject()
    private val refreshManager: RecordingStateController by inject()
    private val expiryChecker: ClockService by inject()

    override fun getUris(): List<Uri> = arrayOf(NdvrRecordingState.URI).asList()

    /**
     * selfChange and uri are ignored: any change reloads everything. Exceptions are caught and
     * sent to subscribers as errors instead of leaving the callback.
     */
    override fun onUriChanged(selfChange: Boolean, uri: Uri) {
        try {
            sendResultToSubscribers(execute())
        } catch (ex: Exception) {
            sendErrorToSubscribers(ex)
        }
    }

    /**
     * The listing branch wins when both descriptions are set. The result is null when the listing
     * has neither crid nor id, or when the query finds no row. It throws IllegalArgumentException
     * when neither description is present.
     */
    override fun executeChecked(): RecordingButtonDetails? {
        val listingDescription = itemDescription.listingDescription
        val recordingDescription = itemDescription.recordingDescription
        val details = when {
            listingDescription != null -> {
                // Only the exact context "epg" selects the EPG listing table; any other value,
                // null included, uses Listing.TABLE.
                val table: String = (if (listingDescription.listingContext == "epg")
                    ListingEpg.getTABLE()
                else
                    Listing.TABLE)
                // The table name fills the %s placeholder in listingQuery. A null crid skips the
                // let, so details becomes null and nothing is queried.
                getResolvedCridId(listingDescription, table)?.let {listingCriId ->
                    Triple(rawQueryUri(listingQuery.format(table).replace("%%", "%"), Listing.URI),
                            listingCriId,
                            NdvrRecordingLoader(0, listingDescription))
                }
            }
            recordingDescription != null -> {
                // The recordingId binds to the single "d.recordingId = ?" parameter of
                // recordingQuery.
                val listingId = recordingDescription.recordingId
                Triple(rawQueryUri(recordingQuery, DvrRecording.URI),
                        listingId,
                        NdvrRecordingLoader(1, recordingDescription))
            }
            else -> throw IllegalArgumentException("ItemDescription should contain listingDescription or recordingDescription $itemDescription")
        }
        // On every non-null call, refreshIfExpired runs before the query is built.
        return details?.let { (uri, listingId, recordingSummaryFunc) ->
            refreshManager.refreshIfExpired()
            val query = newQuery()
            query.fromUri(uri)
            query.selectionArgs(listingId)
            // A null cursor from first() or an empty cursor gives null. The use block closes the
            // cursor either way.
            query.first()?.use { cursor ->
                val mapper = CursorMapper(listingId, recordingSummaryFunc)
                if (cursor.moveToFirst()) mapper(cursor) else null
            }
        }
    }

    /**
     * A non-empty listingCridId is returned as is. Otherwise a non-empty listingId is looked up to
     * find its scCridImi. For example, crid "" and id "42" matches rows whose id_as_string or
     * scCridImi is "42" and returns that row's scCridImi. When no row is read, it returns "". Both
     * branches run updateListingCridId first, so its failures abort the load.
     */
    private fun getResolvedCridId(listingDescription: ListingDescription, tableName: String): String? {
        return when {
            !listingDescription.listingCridId.isNullOrEmpty() -> {
                updateListingCridId(listingDescription.listingCridId, listingDescription)
                listingDescription.listingCridId
            }
            !listingDescription.listingId.isNullOrEmpty() -> {
                updateListingCridId(listingDescription.listingId, listingDescription)
                listingDescription.listingId.let {listingId ->
                    // falls back to the listing source id when neither id nor crid match
                    val cursor = openCursor(newQuery().apply {
                        table = tableName
                        columns = arrayOf("scCridImi")
                        selection = "id_as_string = ? OR scCridImi = ?"
                    }, arrayOf<Any>(listingId, listingId), 1)
                            ?: openCursor(newQuery().apply {
                                table = tableName
                                columns = arrayOf("scCridImi")
                                selection = "LISTING_SOURCE_ID = ?"
                            }, arrayOf<Any>(listingId), 1)
                    // A row whose scCridImi is null also ends up as "".
                    cursor?.use {
                        if (it.moveToFirst()) it.getNullableStringByName("scCridImi") else null
                    } ?: ""
                }
            }
            else -> null
        }
    }

    /**
     * getOrThrow rethrows whatever ListingResolver throws. The resolver receives description.copy
     * with listingId replaced by the given id.
     */
    private fun updateListingCridId(listingId: String, description: ListingDescription) {
        runCatching {
            ListingResolver(description.copy(listingId = listingId)).execute()
        }.getOrThrow()
    }
    companion object {
        /**
         * The column aliases match the names CursorMapper reads. IS_SINGLE is true when the
         * listing has no root id or its media type is not the episode value. Rows are matched on
         * scCridImi and limited to one.
         */
        val listingQuery = """
            |SELECT
            |   c.station_serviceId, 
            |   c.station_title,
            |   c.title,
            |   c.STATION_ID_FROM_CHANNEL,
            |   c.STATION_IS_NDVR_BLACKOUT,
            |   l.program_mediaGroupId SHOW_ID,
            |   l.program_seriesEpisodeNumber AS SERIES_EPISODE_NUMBER,
            |   l.program_seriesNumber AS SERIES_NUMBER,
            |   l.program_title AS TITLE,
            |   l.program_isAdult AS IS_ADULT,
            |   l.listing_root_id IS NULL OR l.program_mediaType <> '${MediaType.EPISODE.value()}' AS IS_SINGLE
            |FROM %s AS l 
            |LEFT JOIN ${Channel.TABLE} AS c 
            |   ON c.STATION_ID_FROM_CHANNEL = l.stationId 
            |WHERE l.scCridImi = ?
            |LIMIT 0,1
        """.trimMargin()

        /**
         * IS_SINGLE is true only when both recordingShowId and parentMediaGroupId are null. Rows
         * are matched on recordingId, limited to one.
         */
        val recordingQuery = """
            |SELECT
            |   c.station_serviceId, 
            |   c.station_title,
            |   c.title,
            |   c.STATION_ID_FROM_CHANNEL,
            |   c.STATION_IS_NDVR_BLACKOUT,
            |   d.mediaGroupId AS SHOW_ID,
            |   d.episodeNumber AS SERIES_EPISODE_NUMBER,
            |   d.seasonNumber AS SERIES_NUMBER,
            |   d.is_adult AS IS_ADULT,
            |   d.title AS TITLE,
            |   COALESCE(d.recordingShowId, d.parentMediaGroupId) IS NULL AS IS_SINGLE
            |FROM ${DvrRecording.TABLE} AS d 
            |LEFT JOIN ${Channel.TABLE} AS c 
            |   ON c.STATION_ID_FROM_CHANNEL = d.stationId 
            |WHERE d.recordingId = ?
            |LIMIT 0,1
        """.trimMargin()
    }

    /**
     * The summary function is called once per invocation, so every mapping reads a fresh summary.
     */
    inner class CursorMapper(val listingId: String, val recordingSummaryFunc: () -> NdvrRecordingSummary?) :
            (Cursor) -> RecordingButtonDetails? {
        override fun invoke(cursor: Cursor): RecordingButtonDetails? {
            val summary = recordingSummaryFunc()
            // Null columns default to false, "" or 0L throughout. With a null summary, recordingId
            // and source become "", the episode count becomes 0, the show id comes from SHOW_ID,
            // and the listing id comes from the constructor.
            val isAdult = cursor.getNullableBooleanByName("IS_ADULT") ?: false
            val stationDescription = StationDescription(
                    cursor.getNullableStringByName("STATION_ID_FROM_CHANNEL") ?: "",
                    cursor.getNullableStringByName("station_serviceId") ?: "")
            // Entitlements are looked up with the station ids read from this row, which are empty
            // strings when the channel join found no match.
            val stationEntitled = listingCache.getStationEntitlements(stationDescription, true).stationEntitlements
            // Adult items get an empty title. showTitle fills two constructor positions.
            val showTitle = if (isAdult) "" else cursor.getNullableStringByName("TITLE")
                    ?: ""
            // A missing summary end time is passed to isAfterNow as Long.MIN_VALUE.
            return RecordingButtonDetails(
                    summary?.stationServiceId
                            ?: "",
                    cursor.getNullableStringByName("station_title")
                            ?: "",
                    summary?.recordedEpisodesInGroupCount
                            ?: 0,
                    expiryChecker.isAfterNow(summary?.endTime
                            ?: Long.MIN_VALUE),
                    cursor.getNullableBooleanByName("IS_SINGLE")
                            ?: false,
                    stationEntitled.isStationEntitled,
                    stationEntitled.isStationEntitledByDayPass,
                    cursor.getNullableBooleanByName("STATION_IS_NDVR_BLACKOUT")
                            ?: false,
                    showTitle,
                    summary?.recordingId
                            ?: "",
                    summary?.recordingShowId
                            ?: cursor.getNullableStringByName("SHOW_ID")
                            ?: "",
                    RecordingState.resolveBy(summary?.recordingState),
                    summary?.source
                            ?: "",
                    stationDescription.stationId,
                    stationDescription.stationServiceId,
                    showTitle,
                    "single",
                    cursor.getNullableLongByName("SERIES_EPISODE_NUMBER")
                            ?: 0L,
                    summary?.listingId
                            ?: listingId,
                    cursor.getNullableLongByName("SERIES_NUMBER")
                            ?: 0L)
        }
    }
}
