/*
 * Starts a delete for a recording on the chosen boxes, and can first tell the handler's selection
 * listener. The listener receives the handler's own current recording model, not the item passed
 * in, together with the action type. The delete itself is then handed to executeAsync as a
 * DeleteRecordingsAction.
 */
package app.dvr.box;

import app.dvr.action.RecordingAction;
import app.coachmark.DeepLinkKt;
import dvr.recording.DvrRecordingItem;

import java.util.List;

public final class DvrActionRunnable implements Runnable {
    public final RecordingActionHandler owner;
    public final RecordingAction.DeleteAction action;
    public final DvrRecordingItem dvrRecordingItem;
    public final List boxes;
    public final boolean notifyListener;

    /**
     * The flag comes first among the parameters and is stored as notifyListener, yet the listener
     * is called only when it is false.
     */
    public DvrActionRunnable(boolean z, RecordingActionHandler recordingActionHandler, RecordingAction.DeleteAction deleteAction, DvrRecordingItem dvrRecordingItem, List list) {
        this.notifyListener = z;
        this.owner = recordingActionHandler;
        this.action = deleteAction;
        this.dvrRecordingItem = dvrRecordingItem;
        this.boxes = list;
    }

    @Override
    public final void run() {
        boolean z = this.notifyListener;
        RecordingActionHandler recordingActionHandler = this.owner;
        RecordingAction.DeleteAction deleteAction = this.action;
        DvrRecordingItem dvrRecordingItem = this.dvrRecordingItem;
        List list = this.boxes;
        rf0.Intrinsics.C(recordingActionHandler, "this$0");
        rf0.Intrinsics.C(deleteAction, "$action");
        rf0.Intrinsics.C(dvrRecordingItem, "$dvrRecordingItem");
        rf0.Intrinsics.C(list, "$boxes");
        // With the flag true the listener is skipped; with it false and no listener set, nothing
        // is reported either.
        if (!z) {
            DvrRecordingItem dvrRecordingItem2 = recordingActionHandler.recordingModel;
            RecordingActionHandler.RecordingSelectionListener recordingSelectionListener = recordingActionHandler.listener;
            if (recordingSelectionListener != null) {
                recordingSelectionListener.onSelected(dvrRecordingItem2, deleteAction.type);
            }
        }
        DeepLinkKt.executeAsync(new DeleteRecordingsAction(recordingActionHandler, deleteAction, dvrRecordingItem, list));
    }
}
