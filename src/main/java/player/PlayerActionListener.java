/*
 * Playback error listener that passes each cast error and its details to
 * PlaybackPresenter2.showError; the held host must be a PlaybackPresenter2, or the cast fails.
 */
package player;

import app.license.error.CastError;
import playback4.PlaybackErrorDetails;
import app.playback5.PlaybackErrorListener;

public final class PlayerActionListener implements PlaybackErrorListener {
    public final PlayerViewWithOverlay host;

    public PlayerActionListener(PlayerViewWithOverlay host) {
        this.host = host;
    }

    @Override
    public final void onPlaybackError(CastError error, PlaybackErrorDetails errorDetails) {
        ((PlaybackPresenter2) this.host).showError(error, errorDetails);
    }
}
