/*
 * Runnable that books, through its presenter, a DeleteAction.copy$default copy of its action with
 * true as the flag argument, plus that action's cpeId. A non-DeleteAction fails the cast.
 */
package app.dvr.box;

import app.dvr.action.RecordingAction;

public final class ScheduleBookingTask implements Runnable {

    public final RecordingMenuPresenter owner;
    public final RecordingAction action;

    public ScheduleBookingTask(RecordingMenuPresenter owner, RecordingAction action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        owner.bookRecording(RecordingAction.DeleteAction.copy$default((RecordingAction.DeleteAction)
                        action, 0, null, null, true, 7),
                ((RecordingAction.DeleteAction) action).cpeId, null,null);
    }
}
