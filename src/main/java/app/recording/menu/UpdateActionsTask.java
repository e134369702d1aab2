/*
 * Runnable that applies one recording action result to the presenter of a RecordingStateObserver:
 * it handles the result's message code, publishes its recording state and subscription flag,
 * restarts the recording source, and drops the update-actions entry from the actions provider's
 * watchlist.
 */
package app.recording.menu;

import app.recording.menu.RecordingMenuPresenter.RecordingStateObserver;
import dvr.recording.NdvrRecordingActionResult;

public final class UpdateActionsTask implements Runnable {
    public final RecordingStateObserver owner;
    public final NdvrRecordingActionResult update;

    public UpdateActionsTask(RecordingStateObserver recordingStateObserver, NdvrRecordingActionResult ndvrRecordingActionResult) {
        owner = recordingStateObserver;
        update = ndvrRecordingActionResult;
    }

    @Override
    public final void run() {
        RecordingStateObserver recordingStateObserver = owner;
        NdvrRecordingActionResult ndvrRecordingActionResult = update;
        // Both the message code and the state come from the same result object captured at
        // construction, so they stay consistent even if newer results arrive.
        RecordingMenuPresenter.handleAction(recordingStateObserver.owner, ndvrRecordingActionResult.messageCode);
        RecordingMenuPresenter.notifyRecordingState(recordingStateObserver.owner, ndvrRecordingActionResult.recordingState, ndvrRecordingActionResult.isSubscribed);
        recordingStateObserver.owner.recordingSource.restart();
        // The watchlist entry is removed last, after the restart, using the fixed key
        // ACTION_UPDATE_ACTIONS.
        recordingStateObserver.owner.recordingActionsProvider.getValue().removeFromWatchlist("ACTION_UPDATE_ACTIONS");
    }
}
