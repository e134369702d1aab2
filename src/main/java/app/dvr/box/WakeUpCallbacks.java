/*
 * Delete-source callbacks tied to one recording action of a RecordingMenuPresenter: errors go to
 * an error dialog on the presenter's activity, and both builders return booking tasks for that
 * same action.
 */
package app.dvr.box;

import app.dvr.action.RecordingAction;
import app.dvr.delete2.DvrDeleteSource;
import app.dvr.delete2.DvrErrorType;
import app.recording2.RecordingUtils;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import java.util.List;

public final class WakeUpCallbacks implements DvrDeleteSource.DeleteCallback {

    public final RecordingAction action;
    public final RecordingMenuPresenter owner;

    public WakeUpCallbacks(RecordingMenuPresenter owner, RecordingAction action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void showMessage(DvrErrorType errorType) {
        rf0.Intrinsics.C(errorType, "errorType");
        RecordingUtils.showErrorDialog(errorType, owner.activity);
    }

    @Override
    public Runnable buildSingleBoxAction(EosBoxModel wokenUpBox) {
        rf0.Intrinsics.C(wokenUpBox, "wokenUpBox");
        // The woken box is not used; the task depends only on the presenter and the action.
        return new ScheduleBookingTask(owner, action);
    }

    @Override
    public Runnable buildMultiBoxAction(List<EosBoxModel> onlineBoxes, boolean isWaitingForRefresh) {
        rf0.Intrinsics.C(onlineBoxes, "onlineBoxes");
        // onlineBoxes is not passed on; only the refresh-waiting flag reaches the task.
        return new ScheduleBookingWithFlagTask(owner, action, isWaitingForRefresh);
    }

}
