/*
 * Runnable that pushes a recording state and an optional error to a RecordingRequestPresenter,
 * then shows a success or error notification only while that presenter is active.
 */
package app.listings.actions;

import app.actions.RecordingError;

public final class ActionDispatchTask implements Runnable {
    public final int action;
    public final RecordingError payload;
    public final RecordingRequestPresenter target;

    public ActionDispatchTask(RecordingRequestPresenter recordingRequestPresenter, int i, RecordingError recordingError) {
        this.target = recordingRequestPresenter;
        this.action = i;
        this.payload = recordingError;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecordingRequestPresenter presenter = this.target;
        int state = this.action;
        RecordingError error = this.payload;
        // The status is shown even when the presenter is inactive; only the notifications depend
        // on the active flag.
        presenter.showStatus(state);
        if (presenter.active) {
            // State 4 gives success. -1 and 0 always give an error, passed even when null. 1 shows
            // an error only with a non-null payload. Any other state, for example 2, shows
            // nothing.
            if (state == 4) {
                RecordingNotifications.showRecordingSuccess(presenter.context, presenter.navigator);
            } else if (state != -1 && state != 0) {
                if (state == 1 && error != null) {
                    RecordingNotifications.showRecordingError(presenter.context, presenter.navigator, error);
                }
            } else {
                RecordingNotifications.showRecordingError(presenter.context, presenter.navigator, error);
            }
        }
    }
}
