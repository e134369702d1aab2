/*
 * Each call reads the cursor's current row into a pair of listing id and lightweight recording
 * state and appends it to the shared list. A row with no listing id is appended as null, so every
 * call adds exactly one entry. The list and the cursor position belong to the caller.
 */
package app.dvr

import android.database.Cursor
import app.util.getNullableBooleanByName
import app.util.getNullableLongByName
import app.util.getNullableStringByName
import com.ralrevex.orionandroid.model.dvr.RecordingState
import com.ralrevex.orionandroid.model.recordings.RecordingResolution
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel

class CollectRecordingRow(
    private val rows: ArrayList<Pair<String, LightweightRecordingState>?>,
    private val cursor: Cursor,
    private val referenceTime: Long
) : () -> Unit {
    override fun invoke() {
        val listingId = cursor.getNullableStringByName("listingId")
        var row: Pair<String, LightweightRecordingState>? = null

        if (listingId != null) {
            val channelId = cursor.getNullableStringByName("channelId").orEmpty()
            val cpeId = cursor.getNullableStringByName("CPE_ID").orEmpty()
            val recordingId = cursor.getNullableStringByName("recordingId").orEmpty()
            val recordingState = RecordingState.resolveBy(
                cursor.getNullableStringByName("recordingState").orEmpty()
            )
            // Missing start or end times become 0 before the stored state is recalculated from
            // them and referenceTime. The pair therefore carries the recalculated state name, not
            // the raw column value.
            val startTime = cursor.getNullableLongByName("startTime") ?: 0L
            val endTime = cursor.getNullableLongByName("endTime") ?: 0L
            val stateName = recordingState.recalculate(startTime, endTime, referenceTime).toString()
            // Missing blackout and restriction flags count as false.
            val isBlackedOut = cursor.getNullableBooleanByName("IS_BLACKED_OUT") ?: false
            val resolution = RecordingResolution.parseString(cursor.getNullableStringByName("RESOLUTION"))
            val isRestricted = cursor.getNullableBooleanByName("RESTRICTED") ?: false

            val restrictionModel = RecordingRestrictionModel(isBlackedOut, isRestricted, resolution)
            val model = LightweightRecordingState(cpeId, recordingId, channelId, stateName, restrictionModel)
            row = Pair(listingId, model)
        }

        rows.add(row)
    }
}
