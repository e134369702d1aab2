package player;

import app.license.error.PlaybackError;

/**
 * Posted by PlaybackStateCallback when the device is outside the customer's country and
 * out-of-country streaming is not allowed: the player shows the geo-blocked error.
 */
public final class GeoBlockedErrorTask implements Runnable {
    public final PlaybackStateCallback callback;

    public GeoBlockedErrorTask(PlaybackStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((PlaybackPresenter2) callback.presenter.playerSession).playerWrapper.setPlaybackListener(PlaybackError.GEO_BLOCKED);
    }
}
