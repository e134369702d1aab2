/*
 * Callback receiving a CastError together with PlaybackErrorDetails for a playback failure.
 */
package app.playback5;

import app.license.error.CastError;
import playback4.PlaybackErrorDetails;

public interface PlaybackErrorListener {
    void onPlaybackError(CastError castError, PlaybackErrorDetails playbackErrorDetails);
}
