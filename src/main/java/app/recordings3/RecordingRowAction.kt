/*
 * Turns the current cursor row into one entry of a shared row list. If the row has a listingId,
 * the entry pairs it with a recalculated recording state; otherwise the entry is null. Each invoke
 * appends exactly one element.
 */
package app.recordings3

import android.database.Cursor
import app.util.getNullableLongByName
import app.util.getNullableStringByName
import com.ralrevex.orionandroid.model.dvr.RecordingState

class RecordingRowAction(private val rows: ArrayList<Any?>,
                                  private val cursor: Cursor,
                                  private val timeSource : LdvrActionManager) : () -> Unit {
    override fun invoke() {
        val listingId = cursor.getNullableStringByName("listingId")
        rows.add(if (listingId != null) {
            // The stored state string is resolved, then recalculated against the row's start and
            // end times and the last server sync time; either time may be null.
            val recordingState: RecordingState = RecordingState.resolveBy(cursor.getNullableStringByName("recordingState")).recalculate(
                cursor.getNullableLongByName("startTime"), cursor.getNullableLongByName("endTime"), timeSource.serverTime.lastSyncTime)
            Pair(listingId, recordingState)
        } else {
            null
        })
    }
}
