/*
 * Turns a selected position in a list of recording actions into a call to
 * RecordingMenuPresenter.onActionClicked with the action at that position.
 */
package app.dvr.box;

import app.dvr.action.RecordingAction;
import app.events4.IntCallback;

import java.util.List;

public final class BoxActionSelectListener implements IntCallback {
    public final RecordingMenuPresenter owner;
    public final List actions;

    public BoxActionSelectListener(RecordingMenuPresenter recordingMenuPresenter, List list) {
        owner = recordingMenuPresenter;
        actions = list;
    }

    @Override
    public final void onSelected(int index) {
        RecordingMenuPresenter this$0 = owner;
        List actions = this.actions;
        rf0.Intrinsics.C(this$0, "this$0");
        rf0.Intrinsics.C(actions, "$actions");
        // index must lie within actions; List.get throws IndexOutOfBoundsException otherwise.
        this$0.onActionClicked((RecordingAction) actions.get(index));
    }
}
