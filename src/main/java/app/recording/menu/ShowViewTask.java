/*
 * Runnable that sends the presenter's current recording state to notifyRecordingState with the
 * subscribed flag forced to true.
 */
package app.recording.menu;

import app.recording.menu.RecordingMenuPresenter.RecordingDetailsObserver;

public final class ShowViewTask implements Runnable {
    public final RecordingDetailsObserver owner;

    public ShowViewTask(RecordingDetailsObserver recordingDetailsObserver) {
        owner = recordingDetailsObserver;
    }

    @Override
    public final void run() {
        RecordingMenuPresenter recordingMenuPresenter = owner.owner;
        // The state is read from actionState when the task runs, so later changes are included.
        RecordingMenuPresenter.notifyRecordingState(recordingMenuPresenter, recordingMenuPresenter.actionState.recordingState, true);
    }
}
