/*
 * Runnable with the same effect as ResetRecordingStateOnStartTask: running it passes
 * RecordingState.UNDEFINED for its presenter to RecordingMenuPresenter.onRecordingStateChanged.
 */
package app.dvr.box;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

public final class ResetRecordingStateTask implements Runnable {

    public final RecordingMenuPresenter owner;

    public ResetRecordingStateTask(RecordingMenuPresenter owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecordingMenuPresenter.onRecordingStateChanged(owner, RecordingState.UNDEFINED);
    }
}
