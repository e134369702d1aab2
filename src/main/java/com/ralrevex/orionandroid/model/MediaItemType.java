package com.ralrevex.orionandroid.model;

/**
 * Media item types of the legacy (G1) models; the values are the OESP "mediaType" strings.
 */
public enum MediaItemType {
    EPISODE("Episode");

    private final String value;

    MediaItemType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
