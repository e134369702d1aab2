package player;

/**
 * Posted by RecordingUpdateCallback when a result carries recommendations and no next episode:
 * the recommendations line is rebuilt from them.
 */
public final class RefreshRunnable implements Runnable {
    public final RecordingUpdateCallback callback;

    public RefreshRunnable(RecordingUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        PlayerPresenter presenter = callback.presenter;
        presenter.showRecommendations(presenter.recommendations);
    }
}
