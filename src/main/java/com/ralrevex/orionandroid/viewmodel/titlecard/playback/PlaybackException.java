/*
 * A checked exception that carries a CastError describing a playback failure, with an optional
 * underlying exception as its cause.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

import app.license.error.CastError;

public final class PlaybackException extends Exception {
    public final CastError playbackError;

    public PlaybackException(CastError playbackError) {
        // Leaves the cause null.
        this(playbackError, null);
    }

    public PlaybackException(CastError playbackError, Exception exception) {
        super(exception);
        this.playbackError = playbackError;
    }

    // Default-argument form; the cause is always left out.
    public PlaybackException(CastError playbackError, Exception exception, int defaultsMask) {
        this(playbackError, null);
    }
}
