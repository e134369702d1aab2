/*
 * Like ScheduleBookingTask, but the flag argument of the DeleteAction.copy$default copy is the
 * enabled value fixed at construction instead of true. The action is booked with its own cpeId and
 * must be a DeleteAction, else the cast throws.
 */
package app.dvr.box;

import app.dvr.action.RecordingAction;

public final class ScheduleBookingWithFlagTask implements Runnable {

    public final RecordingMenuPresenter owner;
    public final RecordingAction action;
    public final boolean enabled;

    public ScheduleBookingWithFlagTask(RecordingMenuPresenter owner, RecordingAction action, boolean enabled) {
        this.owner = owner;
        this.action = action;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        owner.bookRecording(RecordingAction.DeleteAction.copy$default((RecordingAction.DeleteAction)
                        action, 0, null, null, enabled, 7),
                ((RecordingAction.DeleteAction) action).cpeId, null,null);
    }
}
