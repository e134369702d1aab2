/*
 * PlaybackErrorState whose reportError passes each error and its details to the presenter's
 * PlaybackTimerController. PlaybackPresenter creates one lazily when an error finds no handler.
 */
package player;

import app.drm.PlaybackErrorState;
import app.license.error.CastError;
import playback4.PlaybackErrorDetails;

public class PlaybackErrorForwarder extends PlaybackErrorState {

    public final PlaybackPresenter presenter;

    public PlaybackErrorForwarder(PlaybackPresenter playback) {
        super();
        this.presenter = playback;
    }

    @Override
    public void reportError(CastError error, PlaybackErrorDetails details) {
        this.presenter.timers.handlePlaybackError(error, details);
    }
}
