package player;

import app.task.Subscriber;
import app.util.CommonExtensionsKt;

/**
 * Receives the title PlaybackTitleLoader resolves for the playing item and shows it in the
 * controls, on the UI thread.
 */
public final class StationNameObserver implements Subscriber<String> {
    public final PlayerPresenter presenter;

    public StationNameObserver(PlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(final String title) {
        CommonExtensionsKt.runOnUiThreadIfAlive(presenter.hostActivity, () -> presenter.controls.setTitle(title));
    }

    @Override
    public void onError(Throwable throwable) {
        PlayerPresenter.reportError(presenter, throwable);
    }
}
