/*
 * A contract for holding one pending playback error with its details: store it always or only when
 * empty, then report or flush it.
 */
package app.drm;

import app.license.error.CastError;

import playback4.PlaybackErrorDetails;

public interface PlaybackErrorListener {
    void flushError();

    void reportError(CastError castError, PlaybackErrorDetails playbackErrorDetails);

    void storeError(CastError castError, PlaybackErrorDetails playbackErrorDetails);

    void storeErrorIfEmpty(CastError castError, PlaybackErrorDetails playbackErrorDetails);
}
