/*
 * Waits for a box update, then hands the dialog item's booking request to the owning presenter,
 * with the series expansion type turned into its scope label.
 */
package app.dvr.box

import app.box.EosBoxUpdateListener
import app.modal.DialogAction.AdvancedDetailsDialogAction
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel
import popup2.toScopeLabel

class BookingDetailsCallback(
        private val owner: RecordingMenuPresenter,
        private val item: AdvancedDetailsDialogAction)
    : EosBoxUpdateListener {
    override fun onBoxUpdated(model: EosBoxModel) {
        // If bookingDetailsData is null, the safe call skips copy and its arguments, so the !! is
        // never reached and null is passed on.
        owner.bookRecording(
                item.recordingAction,
                item.boxId,
                item.bookingDetailsData?.copy(seriesExpansionType = item.bookingDetailsData!!.seriesExpansionType.toScopeLabel()),
                item.originalSingleRecordingListingId
        )
    }
}
