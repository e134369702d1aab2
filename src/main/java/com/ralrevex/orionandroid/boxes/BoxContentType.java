/*
 * Enumerates box content kinds, each paired with the lowercase string returned by getValue.
 */
package com.ralrevex.orionandroid.boxes;

public enum BoxContentType {
    CHANNEL("channel"),
    DVR("dvr"),
    NPVR("npvr"),
    REPLAY("replay"),
    VOD("vod");

    private String value;

    BoxContentType(String aValue) {
        this.value = aValue;
    }

    public final String getValue() {
        return value;
    }
}
