package com.ralrevex.orionandroid.player;

/**
 * A playback failure with the app's error code, which the player error screens and tracking
 * report.
 */
public class PlaybackException extends Exception {

    private final int code;

    public PlaybackException(int code) {
        super("Playback error " + code);
        this.code = code;
    }

    public PlaybackException(int code, Throwable cause) {
        super("Playback error " + code, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
