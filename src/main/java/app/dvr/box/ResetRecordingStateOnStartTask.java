/*
 * Runnable that, when run, reports RecordingState.UNDEFINED for its presenter through the static
 * RecordingMenuPresenter.onRecordingStateChanged, whatever the presenter's recording model holds.
 */
package app.dvr.box;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

public final class ResetRecordingStateOnStartTask implements Runnable {

    public final RecordingMenuPresenter owner;

    public ResetRecordingStateOnStartTask(RecordingMenuPresenter owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecordingMenuPresenter.onRecordingStateChanged(owner,  RecordingState.UNDEFINED);
    }
}
