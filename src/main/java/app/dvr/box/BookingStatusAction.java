/*
 * Runs the follow-up of an advanced-details dialog result as a no-argument Kotlin function that
 * returns Unit. It decides whether the chosen recording action can go straight to
 * RecordingActionHandler.performAction or must first check the box status. An offline box gets an
 * error dialog. A box in network standby gets an error dialog and, when its model is found, is
 * queued with a BookingRecordingCallback. Any other status runs the action with the dialog's box
 * id and booking details, and missing playback metadata ends in a general technical error dialog.
 */
package app.dvr.box;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.dvr.RecordingState;

import app.box.EosBoxListener;
import app.modal.DialogAction;
import app.dvr.action.RecordingAction;
import app.dvr.delete2.DvrErrorType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import app.dvr.recording.RecordingStatusDetails;
import app.recording2.RecordingUtils;

import java.util.List;
import java.util.Objects;

public final class BookingStatusAction implements Function0<Unit> {
    public final RecordingActionHandler controller;
    public final DialogAction.AdvancedDetailsDialogAction advancedAction;

    @Override
    public Unit invoke() {
        // Metadata is read when invoke runs, not when the action is built, so the decision follows
        // the recording model's state at that moment.
        RecordingStatusDetails metadata = controller.recordingModel.getPlaybackMetadata();
        if (metadata == null) {
            RecordingUtils.showErrorDialog(DvrErrorType.GENERAL_TECHNICAL_ERROR, controller.activity);
        } else {
            DialogAction.AdvancedDetailsDialogAction details = advancedAction;
            RecordingAction.BoxRecordingStatus action = details.recordingAction;
            int type = action.type;
            // Action types 2 and 3 depend on the recording state, all others on the show data
            boolean performDirectly = (type == 3 || type == 2)
                    ? metadata.recordingState == RecordingState.UNDEFINED
                    : metadata.showStateData == null;
            // performDirectly is true when the field that matters is unset: recordingState
            // UNDEFINED for types 2 and 3, a null showStateData for any other type. Only when it
            // is false is the box status looked up.
            if (!performDirectly) {
                // A null status from the lookup is treated as OFFLINE, so an unknown box id shows
                // the offline edit error and the action is not run.
                String status = controller.getDvrRepository().findDeviceId(CollectionsKt.listOf("EOS"), advancedAction.boxId);
                if (status == null) {
                    status = "OFFLINE";
                }
                if (Objects.equals(status, "OFFLINE")) {
                    RecordingUtils.showEditOfflineError(controller.getDvrRepository().getDeviceToken(advancedAction.boxId), controller.activity);
                } else if (Objects.equals(status, "OFFLINE_NETWORK_STANDBY")) {
                    EosBoxModel box = controller.getDvrRepository().getEosBox(advancedAction.boxId);
                    // The booking error dialog appears even when getEosBox returns null. The box
                    // is queued with a callback built from the same handler and dialog action only
                    // when a model exists.
                    RecordingUtils.showBookErrorDialog(controller.getDvrRepository().getDeviceToken(advancedAction.boxId), true, controller.activity);
                    if (box != null) {
                        EosBoxListener queue = (EosBoxListener) controller.eosActionQueue.getValue();
                        List boxes = CollectionsKt.listOf(box);
                        queue.notifyBoxesLoaded(boxes, new BookingRecordingCallback(controller, advancedAction));
                    }
                } else {
                    DialogAction.AdvancedDetailsDialogAction pending = advancedAction;
                    RecordingActionHandler.performAction(controller, pending.recordingAction, pending.boxId, pending.bookingDetailsData);
                }
            } else {
                RecordingActionHandler.performAction(controller, action, details.boxId, details.bookingDetailsData);
            }
        }
        return Unit.INSTANCE;
    }

    public BookingStatusAction(RecordingActionHandler controller, DialogAction.AdvancedDetailsDialogAction advancedAction) {
        this.controller = controller;
        this.advancedAction = advancedAction;
    }
}
