package com.ralrevex.orionandroid.player;

/**
 * A playback failure caused outside the app: the back end, the licence or the stream.
 */
public class ExternalPlaybackException extends PlaybackException {

    public ExternalPlaybackException(int code) {
        super(code);
    }

    public ExternalPlaybackException(int code, Throwable cause) {
        super(code, cause);
    }
}
