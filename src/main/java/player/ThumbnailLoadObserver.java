package player;

import app.task.Subscriber;
import app.thumbnails.ThumbnailSource;

/**
 * Receives the thumbnail tracks loaded for the current item. Each (partial) result replaces the
 * presenter's source, which ThumbnailLoadTask reads while seeking.
 */
public final class ThumbnailLoadObserver implements Subscriber<ThumbnailSource> {
    public final PlayerPresenter presenter;

    public ThumbnailLoadObserver(PlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(ThumbnailSource source) {
        presenter.pendingSession = source;
    }

    @Override
    public void onError(Throwable throwable) {
        PlayerPresenter.reportError(presenter, throwable);
    }
}
