/*
 * Shows the delete options after a single box has been woken up. run passes the handler a copy of
 * the delete action, built with true as its flag argument, along with the handler's current
 * recording model. It also passes a one-item list holding the woken box and the value of the
 * shared offline flag.
 */
package app.dvr.box;

import app.dvr.action.RecordingAction;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import kotlin.collections.CollectionsKt;

public final class WakeupRunnable implements Runnable {
    public final RecordingActionHandler owner;
    public final RecordingAction action;
    public final EosBoxModel wokenUpBox;
    public final rf0.BooleanRef offlineBoxExists;

    public WakeupRunnable(RecordingActionHandler recordingActionHandler, RecordingAction recordingAction, EosBoxModel eosBoxModel, rf0.BooleanRef booleanRef) {
        this.owner = recordingActionHandler;
        this.action = recordingAction;
        this.wokenUpBox = eosBoxModel;
        this.offlineBoxExists = booleanRef;
    }

    @Override
    public final void run() {
        RecordingActionHandler recordingActionHandler = this.owner;
        RecordingAction recordingAction = this.action;
        EosBoxModel eosBoxModel = this.wokenUpBox;
        rf0.BooleanRef booleanRef = this.offlineBoxExists;
        rf0.Intrinsics.C(recordingActionHandler, "this$0");
        rf0.Intrinsics.C(recordingAction, "$action");
        rf0.Intrinsics.C(eosBoxModel, "$wokenUpBox");
        rf0.Intrinsics.C(booleanRef, "$isOfflineBoxExists");
        // The action must be a DeleteAction or the cast throws ClassCastException; the offline
        // flag is read when run executes, not when the runnable was built, so changes made in
        // between are seen.
        RecordingActionHandler.showActions(recordingActionHandler, RecordingAction.DeleteAction.copy$default((RecordingAction.DeleteAction) recordingAction, 0, null, null, true, 7), recordingActionHandler.recordingModel, CollectionsKt.listOf(eosBoxModel), booleanRef.element);
    }
}
