/*
 * Decides whether a recording can start playing or which message to show instead, based on a
 * single row read by recording ID. The row's state, restriction flags and resolution are checked
 * in a fixed order, and the first match wins. Only when none of them decides does it look up the
 * recording's box through the remote box service and judge by the box's availability and IP.
 */
package app.recording3

import app.box.RemoteBoxService
import app.media.model.TitleCardMessageArguments
import app.task.ThrowingTask
import app.theme2.CursorUtils
import app.util.getNullableBooleanByName
import app.util.getNullableStringByName
import com.ralrevex.orionandroid.model.dvr.BoxType
import com.ralrevex.orionandroid.model.dvr.RecordingState
import com.ralrevex.orionandroid.model.recordings.RecordingResolution
import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.VPContinueWatching

class RecordingPlaybackChecker(private val recordingId: String) : ThrowingTask(), zg0.d_2 {

    /**
     * Used only in the final branch, once the state, restriction and resolution checks have all
     * passed.
     */
    private val deviceRepository: RemoteBoxService by getKoin().I.inject()

    override fun executeChecked(): TitleCardMessageArguments? {
        val schedulerQuery = CursorUtils.newQuery()
        schedulerQuery.table = VPContinueWatching.TABLE
        schedulerQuery.columns = arrayOf("RECORDING_STATE", "RESOLUTION", "RESTRICTED", "IS_BLACKED_OUT", "CPE_ID")
        schedulerQuery.selection = "ID = ?"
        // When no row matches, first() gives null and so does the whole method.
        schedulerQuery.selectionArgs(recordingId)

        // the message to show instead of starting playback, or null when nothing blocks it
        return schedulerQuery.first()?.use {
            // A missing state is resolved from an empty string rather than null.
            val illegalStates = RecordingState.resolveBy(it.getNullableStringByName("RECORDING_STATE") ?: "").isPlayableRecordingState

            // Branch order matters: a restricted or blacked-out recording gets the toast even if
            // it is also ultra quality.
            when {
                // A state that is not playable yields null here.
                illegalStates.not() -> null
                (it.getNullableBooleanByName("RESTRICTED") ?: false).or(it.getNullableBooleanByName("IS_BLACKED_OUT") ?: false) -> TitleCardMessageArguments(toastKey = "RESTRICTED_RECORDING_TOAST")
                RecordingResolution.parseString(it.getNullableStringByName("RESOLUTION") ?: "").let { resolution -> resolution?.isUltraQuality() == true } -> TitleCardMessageArguments("ULTRA_QUALITY_WARNING_DIALOG")
                else -> deviceRepository.findDevice(listOf(BoxType.EOS.value(), BoxType.HZN3PLUS.value()), it.getNullableStringByName("CPE_ID") ?: "").let { device ->
                    when {
                        // The lookup is limited to the two listed box types, using the row's
                        // CPE_ID.
                        device == null || !device.isPlaybackAvailable() -> TitleCardMessageArguments("BOX_OFFLINE")
                        // A box that is available but has no IP gives the out-of-home dialog.
                        device.ip.isNullOrEmpty() -> TitleCardMessageArguments("RECORDING_OUT_OF_HOME_DIALOG")
                        else -> null
                    }
                }
            }
        }
    }
}
