/*
 * Fetches at most one recording-state row for a channel and title id whose state is not failed in
 * any letter case. Rows are sorted by start time in the requested direction.
 */
package app.dvr

import android.database.Cursor
import app.theme2.CursorUtils
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState
import com.ralrevex.orionandroid.model.dvr.RecordingState
import java.util.Locale

class SummaryCursorByTitleIdCoroutine(private val channelId: String, private val listingTitleId: String, private val ascending: Boolean) {
    fun invoke(): Cursor? {
        val query = CursorUtils.newQuery()
        query.table = NdvrRecordingState.TABLE
        query.columns = RecordingSummaryExecutable.RECORDING_PROJECTION.copyOf()
        val builder = StringBuilder("channelId = ? AND listingTitleId = ? AND  UPPER(recordingState) <> \"")
        // Upper-cased so it compares equal to UPPER(recordingState). It is spliced in as a quoted
        // literal, while channel and title id are bound arguments.
        val failedState = RecordingState.FAILED.toString().uppercase(Locale.getDefault())
        query.selection = builder.append(failedState).append('\"').toString()
        query.selectionArgs(channelId, listingTitleId)
        query.limit(1)
        if (ascending) {
            query.orderByAsc("startTime")
        } else {
            query.orderByDesc("startTime")
        }

        return query.first()
    }
}
