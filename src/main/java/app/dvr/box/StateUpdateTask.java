/*
 * Runnable that reads the presenter's recordingModel at run time and reports its recordingState to
 * RecordingMenuPresenter.onRecordingStateChanged, or null when there is no model.
 */
package app.dvr.box;

import app.dvr.recording.RecordingStatusDetails;

public final class StateUpdateTask implements Runnable {

    public final RecordingMenuPresenter owner;

    public StateUpdateTask(RecordingMenuPresenter owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecordingStatusDetails recordingModel = this.owner.recordingModel;
        RecordingMenuPresenter.onRecordingStateChanged(owner, recordingModel == null ? null : recordingModel.recordingState);
    }
}
