package com.ralrevex.orionandroid.player;

/**
 * A playback failure raised by the app itself, such as a refused request it made.
 */
public class InternalPlaybackException extends PlaybackException {

    public InternalPlaybackException(int code) {
        super(code);
    }

    public InternalPlaybackException(int code, Throwable cause) {
        super(code, cause);
    }
}
