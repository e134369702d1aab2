package com.ralrevex.orionandroid.model.sharedobjects;

/**
 * The "type" of a picker-service episode: a regular episode, or anything else (a special).
 */
public enum EpisodeType {
    EPISODE("Episode"),
    SPECIAL("Special");

    private final String value;

    EpisodeType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
