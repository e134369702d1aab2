package com.ralrevex.orionandroid.model.recordings;

/**
 * Recording state of the older recording back end, stored by value() in the recordings table.
 * Callers map icons and texts by ordinal; keep the order.
 */
public enum LegacyRecordingStatus {
    NONE(""),
    ONGOING("ongoing"),
    PARTIALLY_RECORDED("partiallyRecorded"),
    PLANNED("planned"),
    RECORDED("recorded"),
    FAILED("failed"),
    /** A booking on its way to the box (its row shows a spinner, not an icon). */
    SENDING("sending");

    private final String value;

    LegacyRecordingStatus(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * The status with that value; NONE for null or an unknown value.
     */
    public static LegacyRecordingStatus safeValueOf(String value) {
        for (LegacyRecordingStatus status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return NONE;
    }
}
