/*
 * Runnable that calls handleAction with code 8 on the observer's presenter, without touching the
 * progress indicator.
 */
package app.recording.menu;

import app.recording.menu.RecordingMenuPresenter.RecordingDetailsObserver;

public final class HideViewTask implements Runnable {
    public final RecordingDetailsObserver owner;

    public HideViewTask(RecordingDetailsObserver recordingDetailsObserver) {
        owner = recordingDetailsObserver;
    }

    @Override
    public final void run() {
        RecordingMenuPresenter.handleAction(owner.owner, 8);
    }
}
