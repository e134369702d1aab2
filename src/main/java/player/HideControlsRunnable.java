package player;

/**
 * Posted by RecordingUpdateCallback when a result has neither a next episode nor
 * recommendations: the controls hide.
 */
public final class HideControlsRunnable implements Runnable {
    public final RecordingUpdateCallback callback;

    public HideControlsRunnable(RecordingUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.presenter.controls.hideControls();
    }
}
