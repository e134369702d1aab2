package com.ralrevex.orionandroid.model.replay;

/**
 * Replay marker of a tile: none, available, or shown but not playable.
 */
public enum ReplayIcon {
    NONE,
    NORMAL,
    GREYED_OUT;

    public boolean isReplayAvailable() {
        return this == NORMAL;
    }
}
