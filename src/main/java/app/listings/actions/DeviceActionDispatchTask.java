/*
 * Runnable that applies a recording state to a RecordingView and, when that view is visible to the
 * user, shows success or error feedback for its listing.
 */
package app.listings.actions;

import app.actions.RecordingError;

public final class DeviceActionDispatchTask implements Runnable {
    public final int action;
    public final RecordingError payload;
    public final RecordingView owner;

    public DeviceActionDispatchTask(RecordingView recordingView, int i, RecordingError recordingError) {
        this.owner = recordingView;
        this.action = i;
        this.payload = recordingError;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecordingView view = this.owner;
        int state = this.action;
        RecordingError error = this.payload;
        view.setState(state);
        if (view.isVisibleToUser) {
            // The mapping matches the presenter task: 4 gives success, -1 or 0 give an error
            // (payload may be null), 1 gives an error only with a payload, and other states only
            // set the state.
            if (state == 4) {
                RecordingFeedback.showStatus(view.activity, view.listing);
            } else if (state != -1 && state != 0) {
                if (state == 1 && error != null) {
                    // For state 1 with an error, the view is set back to state 0 before the error
                    // is shown.
                    view.setState(0);
                    RecordingFeedback.showError(view.activity, view.listing, error);
                }
            } else {
                RecordingFeedback.showError(view.activity, view.listing, error);
            }
        }
    }
}
