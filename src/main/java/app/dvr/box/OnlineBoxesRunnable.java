/*
 * Re-shows the recording action menu later, with the delete action copied so that only its
 * refresh-waiting flag is changed. It captures the handler, the action, the flag, the online boxes
 * and a shared boolean holder, and hands them to RecordingActionHandler.showActions together with
 * the handler's current recording model.
 */
package app.dvr.box;

import app.dvr.action.RecordingAction;

import java.util.List;

public final class OnlineBoxesRunnable implements Runnable {
    public final RecordingActionHandler owner;
    public final RecordingAction action;
    public final boolean isWaitingForRefresh;
    public final List onlineBoxes;
    /**
     * Mutable holder shared with the creator; its element is read when run executes, not when this
     * object is built.
     */
    public final rf0.BooleanRef isOfflineBoxExists;

    public OnlineBoxesRunnable(RecordingActionHandler recordingActionHandler, RecordingAction recordingAction, boolean isWaitingForRefresh, List list, rf0.BooleanRef booleanRef) {
        owner = recordingActionHandler;
        action = recordingAction;
        this.isWaitingForRefresh = isWaitingForRefresh;
        onlineBoxes = list;
        isOfflineBoxExists = booleanRef;
    }

    @Override
    public final void run() {
        RecordingActionHandler this$0 = owner;
        RecordingAction action = this.action;
        boolean isWaitingForRefresh = this.isWaitingForRefresh;
        List onlineBoxes = this.onlineBoxes;
        rf0.BooleanRef isOfflineBoxExists = this.isOfflineBoxExists;
        rf0.Intrinsics.C(this$0, "this$0");
        rf0.Intrinsics.C(action, "$action");
        rf0.Intrinsics.C(onlineBoxes, "$onlineBoxes");
        rf0.Intrinsics.C(isOfflineBoxExists, "$isOfflineBoxExists");
        // Mask 7 keeps the first three values of the copied action
        RecordingActionHandler.showActions(this$0, RecordingAction.DeleteAction.copy$default((RecordingAction.DeleteAction) action, 0, null, null, isWaitingForRefresh, 7), this$0.recordingModel, onlineBoxes, isOfflineBoxExists.element);
    }
}
