/*
 * Runnable that, when fired, first cancels the controller's pending bad-connection callback on its
 * handler and then reports a BAD_CONNECTION_LIMIT playback error with no detail.
 */
package player;

import app.license.error.PlayerError;

public final class BadConnectionTimeout implements Runnable {
    public final PlaybackTimerController controller;

    public BadConnectionTimeout(PlaybackTimerController playbackTimerController) {
        controller = playbackTimerController;
    }

    @Override
    public final void run() {
        PlaybackTimerController playbackTimerController = controller;
        playbackTimerController.handler.removeCallbacks(playbackTimerController.badConnectionRunnable);
        playbackTimerController.handlePlaybackError(PlayerError.BAD_CONNECTION_LIMIT, null);
    }
}
