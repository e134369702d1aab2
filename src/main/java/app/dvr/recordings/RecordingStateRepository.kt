/*
 * Keeps in-memory caches of recording states read from two database tables and answers per-listing
 * state lookups from them. resolveUrl fills the caches synchronously on its first call. It then
 * tries the station and listing map, then recordings grouped by title, then the flat listing maps,
 * and finally falls back to NONE. After start() registers a content observer and a state listener,
 * their callbacks refill the caches on the executor, and each load also sets a timer on the
 * handler thread for the next recording start or end. The loads and resolveUrl are synchronized on
 * the instance, which guards the shared maps.
 */
package app.dvr.recordings

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.HandlerThread
import app.playback7.SessionService
import app.remote3.TvPushCallback
import app.theme2.CursorUtils
import app.util.forEachRow
import app.util.getNullableLong
import app.util.getNullableString
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState
import com.ralrevex.orionandroid.xcore.impl.model.Recording
import com.ralrevex.orionandroid.model.dvr.RecordingState
import com.ralrevex.orionandroid.model.recordings.LegacyRecordingStatus
import org.koin.core.KoinComponent
import org.koin.core.inject
import recording.state.RecordingStateController
import time.ClockService
import java.util.concurrent.Executor

class RecordingStateRepository(private val context: Context,
                               private val executor: Executor)
    : SessionService, KoinComponent {

    private val listenerRegistryLazy = inject<RecordingStateController>()
    private val clockLazy = inject<ClockService>()
    @JvmField val configLazy = inject<TvPushCallback>()
    /**
     * Maps station id to listing id to resolved state string, built from the ndvr rows.
     */
    private val statusByStation: MutableMap<String, MutableMap<String, String>> = LinkedHashMap()
    /**
     * Maps station id to title id to (state, start time) pairs; FAILED recordings are left out,
     * and a null start is stored as 0, which makes it the earliest slot.
     */
    private val recordingsByStation: MutableMap<String, MutableMap<String, MutableSet<Pair<String, Long>>>> = LinkedHashMap()
    /**
     * Holds listing id to status from the Recording table; it is consulted only after both ndvr
     * maps miss.
     */
    private val legacyStatusByListing: MutableMap<String, String> = LinkedHashMap()
    /**
     * Set once by the first resolveUrl call, so later lookups rely on the background refreshes.
     */
    private var loaded = false
    private var started = false

    /**
     * Flat listing to state map across all stations; when a listing appears in several rows, the
     * last row read wins.
     */
    private val statusByListing: MutableMap<String, String> = LinkedHashMap()
    private val observer = RecordingObserver()
    private val listener = RecordingChangeListener()
    /**
     * This thread only times delayed reloads; the database work itself is passed to the executor.
     */
    private val handlerThread = HandlerThread("RecordingStateRep").apply { start() }
    private val handler = Handler(handlerThread.looper)
    private val statusQuery = "SELECT listingId, status FROM " + Recording.TABLE
    /**
     * The LEFT JOIN keeps ndvr rows that match no channel; their station id is null and is stored
     * under the empty-string key after orEmpty.
     */
    private val ndvrQuery =
        "SELECT ndvr.listingId, ndvr.listingTitleId, ndvr.recordingState, ndvr.startTime, ndvr.endTime, ch.STATION_ID_FROM_CHANNEL FROM " +
                NdvrRecordingState.TABLE + " AS ndvr LEFT JOIN " +
                Channel.TABLE + " AS ch ON ch.station_serviceId = ndvr.channelId "

    private class RecordingColumns(val stationIdColumn: Int, val listingIdColumn: Int,
                                   val titleIdColumn: Int, val stateColumn: Int,
                                   val startTimeColumn: Int, val endTimeColumn: Int)

    class StatusColumns(val listingIdColumn: Int, val statusColumn: Int)

    fun refreshAsync() {
        executor.execute(SyncRecordingsTask())
    }

    @Synchronized
    fun loadLegacyStatuses() {
        // The map is cleared only inside use, so a null cursor leaves the previous statuses in
        // place.
        CursorUtils.getDatabase().rawQuery(statusQuery, null)?.use { cursor ->
            legacyStatusByListing.clear()
            val columns = StatusColumns(
                listingIdColumn = cursor.getColumnIndex("listingId"),
                statusColumn = cursor.getColumnIndex("status"))
            val rowToMap = CursorRowToMap(cursor, columns, legacyStatusByListing)
            cursor.forEachRow { rowToMap.invoke() }
        }
    }

    @Synchronized
    override fun resolveUrl(stationId: String, listingId: String, startTime: Long): String? {
        if (!loaded) {
            loaded = true
            loadRecordings()
            loadLegacyStatuses()
        }

        // This flag decides whether the title lookup below takes the earliest or the latest slot.
        val isFuture = clockLazy.value.isAfterNow(startTime)
        var state = statusByStation[stationId]?.get(listingId)

        if (state == null) {
            recordingsByStation[stationId]?.let { map ->
                // Recordings are grouped by title id: the listing id cut before the "imi:" part
                val index = listingId.indexOf("imi:") - 1
                // For "AB.imi:7", indexOf gives 3 and index is 2, so the key is "AB". When "imi:"
                // is absent, index is -2 and the whole id is kept.
                val key = if (index > 0) listingId.substring(0, index) else listingId
                // Upcoming broadcasts take the earliest recording, past ones the latest
                map[key]?.let { slots ->
                    if (isFuture) slots.minByOrNull { it.second } else slots.maxByOrNull { it.second }
                }?.let { state = it.first }
            }

            // Fallback order: ndvr state for the listing on any station, then legacy status, then
            // NONE.
            if (state == null) {
                state = statusByListing[listingId]
                    ?: legacyStatusByListing[listingId]
                            ?: LegacyRecordingStatus.NONE.value()
            }
        }

        return state
    }

    @Synchronized
    fun loadRecordings() {
        CursorUtils.getDatabase().rawQuery(ndvrQuery, null)?.use { cursor ->
            val columns = RecordingColumns(
                stationIdColumn = cursor.getColumnIndex("STATION_ID_FROM_CHANNEL"),
                listingIdColumn = cursor.getColumnIndex("listingId"),
                titleIdColumn = cursor.getColumnIndex("listingTitleId"),
                stateColumn = cursor.getColumnIndex("recordingState"),
                startTimeColumn = cursor.getColumnIndex("startTime"),
                endTimeColumn = cursor.getColumnIndex("endTime")
            )
            // The last sync time serves as "now", so state recalculation and the reload delay
            // follow that value rather than the live clock.
            val now = clockLazy.value.getLastSyncTime()
            var minStart = Long.MAX_VALUE
            var minEnd = Long.MAX_VALUE

            statusByListing.clear()
            statusByStation.clear()
            recordingsByStation.clear()
            cursor.forEachRow {
                val listingId = cursor.getNullableString(columns.listingIdColumn).orEmpty()
                val titleId = cursor.getNullableString(columns.titleIdColumn).orEmpty()
                val stationId = cursor.getNullableString(columns.stationIdColumn).orEmpty()
                val state = cursor.getNullableString(columns.stateColumn).orEmpty()
                val start = cursor.getNullableLong(columns.startTimeColumn)
                val end = cursor.getNullableLong(columns.endTimeColumn)

                // The check now + 1 <= start accepts only starts strictly after now; the earliest
                // such start is kept.
                if (start != null && now + 1 <= start && start < minStart) {
                    minStart = start
                }

                if (end != null && now + 1 <= end && end < minEnd) {
                    minEnd = end
                }

                // The stored state is recomputed against the start and end times, so it can differ
                // from the raw column value.
                val recordingState = RecordingState.resolveBy(state).recalculate(start, end, now)
                val resolvedState = recordingState.toString()

                statusByListing[listingId] = resolvedState

                // This adds to the station's existing map, or creates a one-entry map the first
                // time the station is seen.
                statusByStation[stationId]?.let { it[listingId] = resolvedState }
                        ?: statusByStation.put(
                        stationId,
                        linkedMapOf(listingId to resolvedState)
                )

                if (recordingState != RecordingState.FAILED) {
                    recordingsByStation.getOrPut(stationId) { LinkedHashMap() }
                        .getOrPut(titleId) { LinkedHashSet() }
                        .add(Pair(resolvedState, start ?: 0L))
                }
            }

            // Reload shortly after the next recording starts or ends
            if (minStart != Long.MAX_VALUE || minEnd != Long.MAX_VALUE) {
                // With now = 10000, minStart = 15000 and minEnd = 20000 the delay is 6000 ms, one
                // second after the next start. A reload is scheduled when either an upcoming
                // start or an upcoming end exists.
                val delta = Math.min(minStart, minEnd) - now + 1000
                // Any pending reload is dropped, so at most one timer from this handler is pending
                // at a time.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(UpdateRecordingsTask(), delta)
            }
        }
        statusByStation.size
        recordingsByStation.size
    }

    /**
     * The started flag stops a second call from registering the listener and observer twice.
     */
    override fun start() {
        if (!started) {
            started = true
            listenerRegistryLazy.value.addListener(listener)
            context.contentResolver.registerContentObserver(Recording.URI, true, observer)
            refreshAsync()
        }
    }

    /**
     * Clearing the flag lets a later start() register again; a delayed reload that is already
     * posted is not cancelled here.
     */
    override fun stop() {
        started = false
        listenerRegistryLazy.value.removeListener(listener)
        context.contentResolver.unregisterContentObserver(observer)
    }

    /**
     * No handler is given, so onChange arrives on a binder thread; the reload is handed to the
     * executor instead of running there.
     */
    inner class RecordingObserver : ContentObserver(null) {

        override fun onChange(selfChange: Boolean) {
            executor.execute(RefreshRecordingsTask())
        }
    }

    inner class RecordingChangeListener : RecordingStateController.StateListener {

        override fun onDvrStateChanged() = refreshAsync()
    }

    /**
     * The ndvr data loads before the legacy statuses; each load takes the instance lock
     * separately.
     */
    private inner class SyncRecordingsTask : Runnable {

        override fun run() {
            loadRecordings()
            loadLegacyStatuses()
        }
    }

    /**
     * Runs on the handler thread when the timer fires and reloads only the ndvr data, on the
     * executor.
     */
    private inner class UpdateRecordingsTask : Runnable {

        override fun run() {
            executor.execute { loadRecordings() }
        }
    }



    /**
     * The finally block makes the ndvr reload run even if the legacy load throws.
     */
    private inner class RefreshRecordingsTask : Runnable {

        override fun run() {
            try {
                loadLegacyStatuses()
            } finally {
                loadRecordings()
            }
        }
    }
}
