package com.ralrevex.orionandroid.model.playout;

/**
 * Network state a playout session runs in.
 */
public enum PlayoutSessionMode {
    ONLINE,
    LIMITED,
    OFFLINE
}
