/*
 * Three recording states with no data or behavior attached.
 */
package app.recordings;

public enum RecordingStatus {
    RECORDED,
    PLANNED,
    NONE
}
