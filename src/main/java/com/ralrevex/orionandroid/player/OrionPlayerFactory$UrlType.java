package com.ralrevex.orionandroid.player;

/**
 * The kind of stream URL a playback content names: HLS, IIS smooth streaming, an envelope URL or
 * DASH. The value is the type's code (PlaybackContent parcels 1 as IIS, 2 as ENVELOPE).
 */
public enum OrionPlayerFactory$UrlType {
    HLS(0),
    IIS(1),
    ENVELOPE(2),
    DASH(3);

    private final int value;

    OrionPlayerFactory$UrlType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
