/*
 * Turns a RecordingState into a RecordingStatusDetails by combining the state with the two strings
 * fixed at construction. The mapper holds no other state, so a single instance can map any number
 * of states.
 */
package app.dvr.status;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import app.functional2.l;

import app.kotlin.internal.j;

public final class RecordingStatusMapper implements l<RecordingState, RecordingStatusDetails> {
    public final String recordingType;
    public final String type;

    public RecordingStatusMapper(String type, String recordingType) {
        j.C((Object) type, "type");
        j.C((Object) recordingType, "recordingType");
        this.type = type;
        this.recordingType = recordingType;
    }

    @Override
    public RecordingStatusDetails invoke(RecordingState recordingState) {
        boolean isFailed;
        j.C((Object) recordingState, "recordingState");
        // Replaced and quota-exceeded recordings count as failed.
        if (recordingState == RecordingState.FAILED || recordingState == RecordingState.REPLACED || recordingState == RecordingState.QUOTA_EXCEEDED) {
            isFailed = true;
        } else {
            isFailed = false;
        }
        // The arguments follow the order of the details constructor, and isNotScheduled comes from
        // UNDEFINED alone. isScheduledEpisodeInFocusOtherIsOngoing is the isRecordCompleteSeries
        // condition plus PLANNED, so it is never true unless both of those are. The last two flags
        // check only recordingType, against "show" or "single", and hold for recorded, partially
        // recorded or failed states.
        return new RecordingStatusDetails(recordingState, recordingState == RecordingState.UNDEFINED, recordingState == RecordingState.ONGOING, recordingState == RecordingState.PLANNED, recordingState == RecordingState.RECORDED, recordingState == RecordingState.PARTIALLY_RECORDED, isFailed, j.V("single", this.type) && j.V("single", this.recordingType), j.V("single", this.type) && j.V("show", this.recordingType), (j.V("single", this.type) && j.V("show", this.recordingType)) && recordingState == RecordingState.PLANNED, j.V("show", this.recordingType) && (recordingState == RecordingState.RECORDED || recordingState == RecordingState.PARTIALLY_RECORDED || isFailed), j.V("single", this.recordingType) && (recordingState == RecordingState.RECORDED || recordingState == RecordingState.PARTIALLY_RECORDED || isFailed));
    }
}
