package player;

/**
 * Posted by RecordingUpdateCallback once the result says the controls are ready: the player
 * bar's action row, which holds the more-info button, is shown.
 */
public final class MoreButtonPlacementRunnable implements Runnable {
    public final RecordingUpdateCallback callback;

    public MoreButtonPlacementRunnable(RecordingUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.presenter.controls.showExtraControls();
    }
}
