/*
 * Retries a recording booking chosen in an advanced-details dialog after checking the current
 * recording model and the box's status. With no model it shows a general technical error. When the
 * model holds no state for this kind of action it books straight away. Otherwise the status
 * reported for the box picks between an offline error, a standby path handled only for MQTT
 * sources, and booking.
 */
package app.dvr.box;

import app.box.EosBoxListener;
import app.modal.DialogAction;
import app.dvr.action.RecordingAction;
import app.dvr.delete2.DvrErrorType;
import app.dvr.recording.RecordingStatusDetails;
import app.recording2.RecordingUtils;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ConnectRetryAction extends rf0.Lambda implements Function0 {
    public final RecordingMenuPresenter owner;
    public final DialogAction.AdvancedDetailsDialogAction action;

    public ConnectRetryAction(RecordingMenuPresenter recordingMenuPresenter, DialogAction.AdvancedDetailsDialogAction advancedDetailsDialogAction) {
        super(0);
        owner = recordingMenuPresenter;
        action = advancedDetailsDialogAction;
    }

    @Override
    public Object invoke() {
        boolean bookDirectly;
        RecordingMenuPresenter this$0 = owner;
        DialogAction.AdvancedDetailsDialogAction action = this.action;
        RecordingStatusDetails recordingStatusDetails = this$0.recordingModel;
        if (recordingStatusDetails == null) {
            RecordingUtils.showErrorDialog(DvrErrorType.GENERAL_TECHNICAL_ERROR, this$0.activity);
        } else {
            RecordingAction.BoxRecordingStatus boxRecordingStatus = action.recordingAction;
            int i = boxRecordingStatus.type;
            boolean usesRecordingState = true;
            // Types 3 and 2 are judged by recordingState; every other type is judged by
            // showStateData.
            if (!(i == 3 || i == 2)) {
                usesRecordingState = false;
            }
            if (usesRecordingState) {
                // UNDEFINED here, or a null showStateData below, skips the box status check and
                // books at once.
                bookDirectly = recordingStatusDetails.recordingState == RecordingState.UNDEFINED;
            } else {
                bookDirectly = recordingStatusDetails.showStateData == null;
            }
            if (bookDirectly) {
                this$0.bookRecording(boxRecordingStatus, action.boxId, action.bookingDetailsData, action.originalSingleRecordingListingId);
            } else {
                // The returned value is treated as a box status: null counts as OFFLINE, and any
                // status other than the two checked falls through to booking.
                String boxStatus = this$0.getBoxManager().findDeviceId(CollectionsKt.listOf("EOS"), action.boxId);
                String status = boxStatus;
                if (boxStatus == null) {
                    status = "OFFLINE";
                }
                if (rf0.Intrinsics.areEqual(status, "OFFLINE")) {
                    RecordingUtils.showEditOfflineError(this$0.getBoxManager().getDeviceToken(action.boxId), this$0.activity);
                } else if (rf0.Intrinsics.areEqual(status, "OFFLINE_NETWORK_STANDBY")) {
                    // An MQTT source shows the book error dialog with true and, when the box model
                    // is known, passes that box to notifyBoxesLoaded with BookingDetailsCallback
                    // for this action; a BACKEND source gets a general technical error.
                    if (action.recordingAction.source == ConnectionMethod.MQTT) {
                        EosBoxModel eosBoxModel = owner.getBoxManager().getEosBox(action.boxId);
                        RecordingUtils.showBookErrorDialog(owner.getBoxManager().getDeviceToken(action.boxId), true, owner.activity);
                        if (eosBoxModel != null) {
                            this$0.boxStatusManagerLazy.getValue().notifyBoxesLoaded(CollectionsKt.listOf(eosBoxModel), new BookingDetailsCallback(this$0, action));
                        }
                    } else {
                        RecordingUtils.showErrorDialog(DvrErrorType.GENERAL_TECHNICAL_ERROR, this$0.activity);
                    }
                } else {
                    // Any other status books with the action's own recording action.
                    this$0.bookRecording(action.recordingAction, action.boxId, action.bookingDetailsData, action.originalSingleRecordingListingId);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
