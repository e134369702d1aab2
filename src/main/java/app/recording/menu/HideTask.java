package app.recording.menu;

import app.actions.RecordButton.RecordingPresenterView;
import app.recording.menu.RecordingMenuPresenter.RecordingStateObserver;

/**
 * Runnable reached through a RecordingStateObserver that hides the presenter's progress indicator
 * and then calls handleAction with code 1.
 */
public final class HideTask implements Runnable {
    public final RecordingStateObserver owner;

    public HideTask(RecordingStateObserver recordingStateObserver) {
        owner = recordingStateObserver;
    }

    @Override
    public final void run() {
        RecordingStateObserver recordingStateObserver = owner;
        ((RecordingPresenterView)recordingStateObserver.owner.viewController).hideProgress();
        RecordingMenuPresenter.handleAction(recordingStateObserver.owner, 1);
    }
}
