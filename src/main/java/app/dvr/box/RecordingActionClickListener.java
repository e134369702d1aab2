/*
 * Turns a tap on an item of a recording action list into background work for the handler. The
 * tapped index picks the RecordingAction from the captured list, and its subtype selects
 * BookingSubmitAction, OfflineCheckAction or ResolveAndRunAction, each run through executeAsync.
 * Any other subtype throws NoWhenBranchMatchedException.
 */
package app.dvr.box;

import app.dvr.action.RecordingAction;
import app.coachmark.DeepLinkKt;
import app.events4.IntCallback;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class RecordingActionClickListener implements IntCallback {
    public final RecordingActionHandler owner;
    public final List actions;

    public RecordingActionClickListener(RecordingActionHandler recordingActionHandler, List list) {
        this.owner = recordingActionHandler;
        this.actions = list;
    }

    @Override
    public final void onSelected(int i) {
        RecordingActionHandler recordingActionHandler = this.owner;
        List list = this.actions;
        rf0.Intrinsics.C(recordingActionHandler, "this$0");
        rf0.Intrinsics.C(list, "$actions");
        // The index must fall within the list captured at construction; an index out of range
        // throws from List.get before any work starts.
        RecordingAction recordingAction = (RecordingAction) list.get(i);
        if (recordingAction instanceof RecordingAction.BoxRecordingStatus) {
            DeepLinkKt.executeAsync(new BookingSubmitAction(recordingActionHandler, recordingAction));
        } else if (recordingAction instanceof RecordingAction.AdvancedOptionsAction) {
            DeepLinkKt.executeAsync(new OfflineCheckAction(recordingActionHandler));
        } else if (recordingAction instanceof RecordingAction.DeleteAction) {
            DeepLinkKt.executeAsync(new ResolveAndRunAction(recordingAction, recordingActionHandler));
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
