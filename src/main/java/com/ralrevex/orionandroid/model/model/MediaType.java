package com.ralrevex.orionandroid.model.model;

import com.google.gson.annotations.SerializedName;

/**
 * OESP media item type ("mediaType" field).
 */
public enum MediaType {
    @SerializedName("Episode") EPISODE("Episode"),
    @SerializedName("FeatureFilm") FEATURE_FILM("FeatureFilm"),
    @SerializedName("Trailer") TRAILER("Trailer"),
    @SerializedName("Preview") PREVIEW("Preview"),
    @SerializedName("Linear") LINEAR("Linear"),
    @SerializedName("Other") OTHER("Other");

    private final String value;

    MediaType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * Case-insensitive match on the wire value; null when nothing matches.
     */
    public static MediaType fromValue(String value) {
        for (MediaType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    public static boolean isPreviewOrTrailer(MediaType type) {
        return type == PREVIEW || type == TRAILER;
    }
}
