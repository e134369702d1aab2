package com.ralrevex.orionandroid.player.model;

/**
 * A licence or heartbeat error: its reason, the HTTP status it came with and, for the device limit,
 * the time of the next allowed device change (-1 when the answer gives none).
 */
public class PlayerErrorMetadata {
    private final PlayerErrors error;
    private final int statusCode;
    private final long additionalTimeParam;

    public PlayerErrorMetadata(PlayerErrors error, int statusCode) {
        this(error, statusCode, -1L);
    }

    public PlayerErrorMetadata(PlayerErrors error, int statusCode, long additionalTimeParam) {
        this.error = error;
        this.statusCode = statusCode;
        this.additionalTimeParam = additionalTimeParam;
    }

    public PlayerErrors getError() {
        return error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getAdditionalTimeParam() {
        return additionalTimeParam;
    }
}
