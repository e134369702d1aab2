package com.ralrevex.orionandroid.model.sharedobjects;

/**
 * The "sourceType" of a picker-service episode; its value picks the PickerServiceSource subclass
 * the "source" object is read as. The strings are the ones the most-relevant-episode response uses.
 */
public enum EpisodeSourceType {
    VOD("VOD"),
    LINEAR("Linear"),
    OTT("OTT"),
    RECORDING("Recording");

    private final String value;

    EpisodeSourceType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
