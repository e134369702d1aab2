package app.playback5;

import app.license.error.CastError;
import playback4.PlaybackErrorDetails;

/**
 * The player controller's status listener: the playback events (which keep the item's heartbeat
 * going, see PlaybackPresenter), plus its failures with or without the server's details.
 */
public abstract class PlaybackStatusListener extends PlaybackPresenter {

    /** A failure; reportError says whether it is reported to the quality-of-experience session. */
    public abstract void onError(CastError error, boolean reportError);

    /** A failure the server described (a licence or playout refusal). */
    public abstract void onErrorWithDetails(CastError error, PlaybackErrorDetails errorDetails);

    @Override
    public void notifyError(CastError error, boolean value) {
        onError(error, value);
    }

    @Override
    public void reportError(CastError error, PlaybackErrorDetails details) {
        onErrorWithDetails(error, details);
    }
}
