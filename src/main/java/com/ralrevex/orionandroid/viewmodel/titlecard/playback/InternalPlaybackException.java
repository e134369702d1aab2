package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

/**
 * A playback the back end refuses with one of its own status codes (7200: the asset plays only on
 * the set-top box).
 */
public class InternalPlaybackException extends Exception {

    public InternalPlaybackException(int statusCode) {
        super("Playback refused with status code " + statusCode);
    }
}
