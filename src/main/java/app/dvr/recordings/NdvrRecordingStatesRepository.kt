/*
 * Reads the recording states stored for one channel in the local NDVR state table and returns them
 * as a RecordingStateModel holding two string maps, one keyed by listing id and one by recording
 * id. When run as a task, executeChecked takes the channel id from the station description,
 * loading the station first if its service id is empty, and then calls queryRecordingStates. Each
 * state is recalculated against the clock's last sync time and the row's start and end times
 * before it is stored as a string.
 */
package app.dvr.recordings

import app.core.VideoSqlFragments
import app.quamerio.StationLoadTask
import app.task.ThrowingTask
import app.util.forEachRow
import app.util.getNullableLong
import app.util.getNullableString
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState
import com.ralrevex.orionandroid.model.base.StationDescription
import com.ralrevex.orionandroid.model.dvr.RecordingState
import common.logError
import app.theme2.CursorUtils
import org.koin.core.KoinComponent
import org.koin.core.inject
import time.ClockService

internal class NdvrRecordingStatesRepository(private val stationDescription: StationDescription) : ThrowingTask<RecordingStateModel>(), KoinComponent {
    fun queryRecordingStates(channelId: String): RecordingStateModel {
        val recordingStates: MutableMap<String, String> = LinkedHashMap()
        val failedStates: MutableMap<String, String> = LinkedHashMap()
        // The sync time is read once, so every row in a single query is recalculated against the
        // same instant.
        val realTime = clock.value.lastSyncTime
        // If rawQuery returns null the block is skipped and both maps come back empty.
        CursorUtils.getDatabase().rawQuery(QUERY, arrayOf(channelId))?.use { cursor ->
            val listingColumn = cursor.getColumnIndex(COLUMN_LISTING_ID)
            val recordingColumn = cursor.getColumnIndex(COLUMN_RECORDING_ID)
            val recordingStateColumn = cursor.getColumnIndex(COLUMN_RECORDING_STATE)
            val startTimeColumn = cursor.getColumnIndex(COLUMN_START_TIME)
            val endTimeColumn = cursor.getColumnIndex(COLUMN_END_TIME)
            cursor.forEachRow {
                // A row adds to the listing map only when both its listing id and its state are
                // non-null; a later row with the same listing id overwrites the value, while the
                // LinkedHashMap keeps the first insertion order.
                cursor.getNullableString(listingColumn)?.let { eventId ->
                    cursor.getNullableString(recordingStateColumn)?.let { stateString ->
                        val state = RecordingState.resolveBy(stateString)
                        // A missing start or end time counts as 0.
                        val startTime = cursor.getNullableLong(startTimeColumn) ?: 0
                        val endTime = cursor.getNullableLong(endTimeColumn) ?: 0
                        recordingStates[eventId] = state.recalculate(startTime, endTime, realTime).toString()
                    }
                }
                cursor.getNullableString(recordingColumn)?.let { recordingId ->
                    cursor.getNullableString(recordingStateColumn)?.let { stateString ->
                        RecordingState.resolveBy(stateString, RecordingState.FAILED).let { state ->
                            if (state != RecordingState.FAILED) {
                                val nearestState = RecordingState.resolveBy(stateString)
                                val startTime = cursor.getNullableLong(startTimeColumn) ?: 0
                                val endTime = cursor.getNullableLong(endTimeColumn) ?: 0
                                failedStates[recordingId] = nearestState.recalculate(startTime, endTime, realTime).toString()
                            }
                        }
                    }
                }
            }
        }
        return RecordingStateModel(recordingStates, failedStates)
    }

    @Throws(Throwable::class)
    override fun executeChecked(): RecordingStateModel {
        // A non-empty service id is used as the channel id directly, and any error from the query
        // propagates to the caller.
        return if (stationDescription.stationServiceId.isNotEmpty()) {
            queryRecordingStates(stationDescription.stationServiceId)
        } else {
            try {
                val loadTask = StationLoadTask(stationDescription)
                queryRecordingStates((loadTask.execute() as StationDescription).stationServiceId)
            } catch (e: Throwable) {
                logError(e)
                RecordingStateModel()
            }
        }
    }

    companion object {
        private const val COLUMN_LISTING_ID = "listingId"
        private const val COLUMN_RECORDING_ID = "recordingId"
        private const val COLUMN_RECORDING_STATE = "recordingState"
        private const val COLUMN_START_TIME = "startTime"
        private const val COLUMN_END_TIME = "endTime"
        /**
         * The recording id column is passed through a substring SQL fragment and aliased back to
         * its own name, so the cursor lookup by COLUMN_RECORDING_ID still finds it.
         */
        private val QUERY = """
            SELECT
                $COLUMN_LISTING_ID ,
                $COLUMN_START_TIME ,
                $COLUMN_END_TIME ,
                ${VideoSqlFragments.buildSubstringSql(COLUMN_RECORDING_ID)} AS $COLUMN_RECORDING_ID,
                $COLUMN_RECORDING_STATE
            FROM ${NdvrRecordingState.TABLE}
                WHERE channelId  = ?
        """.trimIndent()
    }

    private val clock: Lazy<ClockService> = inject()
}
