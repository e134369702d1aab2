package app.recording.menu;

public final class HideViewTask implements Runnable {
    public final RecordingDetailsObserver owner;

    public HideViewTask(RecordingDetailsObserver recordingDetailsObserver) {
        owner = recordingDetailsObserver;
    }

    @Override
    public final void run() {
        // Passes action code 8 to the observer's presenter.
        RecordingMenuPresenter.handleAction(owner.owner, 8);
    }
}
