package player;

import app.license.error.PlaybackError;

/**
 * Posted by PlaybackStateCallback when the loaded item is not entitled for playback: the player
 * shows the blackout error, as PlaybackPresenter2 does for an unentitled item.
 */
public final class BlackoutErrorTask implements Runnable {
    public final PlaybackStateCallback callback;

    public BlackoutErrorTask(PlaybackStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((PlaybackPresenter2) callback.presenter.playerSession).playerWrapper.setPlaybackListener(PlaybackError.BLACKOUT);
    }
}
