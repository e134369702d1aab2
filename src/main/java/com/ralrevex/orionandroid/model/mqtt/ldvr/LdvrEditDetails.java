package com.ralrevex.orionandroid.model.mqtt.ldvr;

/**
 * A local-DVR edit or delete sent to the box over MQTT: the action type, and the recording, or the
 * show and its station, it applies to, with the conflict mode. Callers build it in the Kotlin
 * default-argument form: each set mask bit leaves that argument at its default, null. No caller
 * passes the fifth or seventh argument, so they are not kept.
 */
public final class LdvrEditDetails {
    private final String type;
    private final String recordingId;
    private final String showId;
    private final String stationServiceId;
    private final String conflictMode;

    public LdvrEditDetails(String type, String recordingId, String showId, String stationServiceId, String fifth,
            String conflictMode, String seventh, int mask, Object marker) {
        this.type = (mask & 1) != 0 ? null : type;
        this.recordingId = (mask & 2) != 0 ? null : recordingId;
        this.showId = (mask & 4) != 0 ? null : showId;
        this.stationServiceId = (mask & 8) != 0 ? null : stationServiceId;
        this.conflictMode = (mask & 32) != 0 ? null : conflictMode;
    }

    public String getType() {
        return type;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public String getShowId() {
        return showId;
    }

    public String getStationServiceId() {
        return stationServiceId;
    }

    public String getConflictMode() {
        return conflictMode;
    }
}
