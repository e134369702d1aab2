package com.ralrevex.orionandroid.externalStreaming.chromecast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Internal player states of the Chrome Cast player.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CastPlayerState$InternalPlayerState {
    /**
     * The annotation is dropped at compile time; the values themselves are plain int constants.
     */
    int UNKNOWN = 0;
    int LOADING = 1;
    int ERROR = 2;
}
