package com.ralrevex.orionandroid.model;

/**
 * Media types of the legacy (G1) player and offline models; the values are the OESP "mediaType"
 * strings.
 */
public enum MediaType {
    FEATURE_FILM("FeatureFilm"),
    EPISODE("Episode"),
    TRAILER("Trailer"),
    OTHER("Other");

    private final String value;

    MediaType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
