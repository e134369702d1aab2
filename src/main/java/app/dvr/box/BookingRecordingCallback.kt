package app.dvr.box

import app.box.EosBoxUpdateListener
import app.dvr.action.RecordingAction
import app.modal.DialogAction.AdvancedDetailsDialogAction
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel
import popup2.toScopeLabel

class BookingRecordingCallback(
        private val presenter: RecordingActionHandler,
        private val item: AdvancedDetailsDialogAction)
    : EosBoxUpdateListener {
    override fun onBoxUpdated(model: EosBoxModel) {
        // The box model is ignored; bookingDetailsData must be non-null here, and its series
        // expansion type is sent as a scope label.
        presenter.performAction(
                RecordingAction.BoxRecordingStatus.withConnectionMethod(item.recordingAction, 0, ConnectionMethod.MQTT),
                item.boxId,
                item.bookingDetailsData!!.copy(seriesExpansionType = item.bookingDetailsData!!.seriesExpansionType.toScopeLabel()))
    }
}
