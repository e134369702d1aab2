package com.briridor.virtuososdk.hlsm3u8.impl;

/**
 *	Type of the playlist file
 *
 */
public enum PlaylistType {

    /**
     * Extended M3U playlist
     */
    M3U8,

    /**
     * M3U playlist
     */
    M3U;

    /**
     * Declaration order fixes ordinal() and the order of values().
     */
    PlaylistType() {
    }
}
