package com.ralrevex.orionandroid.model.tracking;

/**
 * Kind of content a tracking event is about.
 */
public enum EntityType {
    LIVE,
    LINEAR,
    VOD,
    REPLAY,
    NDVR,
    UNKNOWN
}
