package com.ralrevex.orionandroid.chromecastcore.model;

/**
 * The receiver's player state as ChromecastRemoteController reports it; the buffering values mark
 * the start and end of a buffering phase.
 */
public enum ChromeCastRemoteStatus {
    IDLE,
    PLAYED,
    PAUSED,
    STOPPED,
    BUFFERING_STARTED,
    BUFFERING_ENDED
}
