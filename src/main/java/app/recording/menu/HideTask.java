package app.recording.menu;

import app.actions.RecordingPresenterView;

public final class HideTask implements Runnable {
    public final RecordingStateObserver owner;

    public HideTask(RecordingStateObserver recordingStateObserver) {
        owner = recordingStateObserver;
    }

    @Override
    public final void run() {
        RecordingStateObserver recordingStateObserver = owner;
        ((RecordingPresenterView)recordingStateObserver.owner.viewController).dismiss();
        RecordingMenuPresenter.handleAction(recordingStateObserver.owner, 1);
    }
}
