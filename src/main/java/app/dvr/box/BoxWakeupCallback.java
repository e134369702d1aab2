/*
 * Answers the delete source's callbacks for one delete request. Errors become an error dialog on
 * the handler's activity. Once boxes are reachable it returns the next runnable: WakeupRunnable
 * for a single woken box and OnlineBoxesRunnable for several online boxes, both sharing the same
 * offline flag object.
 */
package app.dvr.box;

import app.dvr.action.RecordingAction;
import app.dvr.delete2.DvrDeleteSource;
import app.dvr.delete2.DvrErrorType;
import app.recording2.RecordingUtils;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import java.util.List;

public final class BoxWakeupCallback implements DvrDeleteSource.DeleteCallback {
    public final RecordingActionHandler owner;
    public final RecordingAction action;
    public final rf0.BooleanRef offlineFlag;

    public BoxWakeupCallback(RecordingActionHandler recordingActionHandler, RecordingAction recordingAction, rf0.BooleanRef booleanRef) {
        this.owner = recordingActionHandler;
        this.action = recordingAction;
        this.offlineFlag = booleanRef;
    }

    @Override
    public void showMessage(DvrErrorType dvrErrorType) {
        rf0.Intrinsics.C(dvrErrorType, "errorType");
        RecordingUtils.showErrorDialog(dvrErrorType, this.owner.activity);
    }

    @Override
    public Runnable buildSingleBoxAction(EosBoxModel eosBoxModel) {
        rf0.Intrinsics.C(eosBoxModel, "wokenUpBox");
        return new WakeupRunnable(this.owner, this.action, eosBoxModel, this.offlineFlag);
    }

    @Override
    public Runnable buildMultiBoxAction(List<EosBoxModel> list, boolean z) {
        rf0.Intrinsics.C(list, "onlineBoxes");
        return new OnlineBoxesRunnable(this.owner, this.action, z, list, this.offlineFlag);
    }
}
