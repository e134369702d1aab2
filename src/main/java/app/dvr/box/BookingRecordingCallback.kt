/*
 * On a box update, turns the dialog item into a box recording-status action over MQTT and performs
 * it through the recording action handler, with the box id and booking details.
 */
package app.dvr.box

import app.box.EosBoxUpdateListener
import app.dvr.action.RecordingAction
import app.modal.DialogAction.AdvancedDetailsDialogAction
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel
import popup2.PlaybackScopeKt.toScopeLabel

class BookingRecordingCallback(
        private val presenter: RecordingActionHandler,
        private val item: AdvancedDetailsDialogAction)
    : EosBoxUpdateListener {
    override fun onBoxUpdated(model: EosBoxModel) {
        // bookingDetailsData must be set here, because the !! throws when it is null. Its series
        // expansion type is swapped for its scope label before the call.
        RecordingActionHandler.performAction(presenter,
                RecordingAction.BoxRecordingStatus(item.recordingAction.type, ConnectionMethod.MQTT),
                item.boxId,
                item.bookingDetailsData!!.copy(seriesExpansionType = toScopeLabel(item.bookingDetailsData!!.seriesExpansionType)))
    }
}
