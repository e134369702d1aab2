/*
 * Immutable value with the ids, status text and restriction model of one recording. It is compared
 * field by field, and its hash is built from the same five fields, so equal instances hash alike.
 */
package app.dvr;

import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;

import java.util.Objects;

public final class LightweightRecordingState {
    public final String cpeId;
    public final String recordingId;
    public final String stationServiceId;
    /**
     * Holds the text of a RecordingState, as produced by the mapper through toString.
     */
    public final String recordingStatus;
    public final RecordingRestrictionModel recordingRestrictionModel;

    public LightweightRecordingState(String cpeId, String recordingId, String stationServiceId, String recordingStatus,
            RecordingRestrictionModel recordingRestrictionModel) {
        this.cpeId = cpeId;
        this.recordingId = recordingId;
        this.stationServiceId = stationServiceId;
        this.recordingStatus = recordingStatus;
        this.recordingRestrictionModel = recordingRestrictionModel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LightweightRecordingState)) {
            return false;
        }
        LightweightRecordingState other = (LightweightRecordingState) o;
        if (!Objects.equals(cpeId, other.cpeId)) {
            return false;
        }
        if (!Objects.equals(recordingId, other.recordingId)) {
            return false;
        }
        if (!Objects.equals(stationServiceId, other.stationServiceId)) {
            return false;
        }
        if (!Objects.equals(recordingStatus, other.recordingStatus)) {
            return false;
        }
        if (!Objects.equals(recordingRestrictionModel, other.recordingRestrictionModel)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the multiply-by-31 chain over the fields in declaration order. cpeId and
        // recordingRestrictionModel are dereferenced directly, so they must be non-null; the
        // mapper always fills both. Example: with the three middle fields null, the result is
        // recordingRestrictionModel.hashCode() + cpeId.hashCode() * 31^4, with int overflow.
        int result = cpeId.hashCode() * 31;
        int withRecordingId = (result + (recordingId == null ? 0 : recordingId.hashCode())) * 31;
        int withStationServiceId = (withRecordingId + (stationServiceId == null ? 0 : stationServiceId.hashCode())) * 31;
        int withRecordingStatus = (withStationServiceId + (recordingStatus == null ? 0 : recordingStatus.hashCode())) * 31;
        return recordingRestrictionModel.hashCode() + withRecordingStatus;
    }

    @Override
    public String toString() {
        // Renders every field in declaration order, for example
        // "LightweightRecordingState(cpeId=a, recordingId=b, ...)".
        return new StringBuilder("LightweightRecordingState(cpeId=").append(cpeId).append(", recordingId=").append(recordingId)
                .append(", stationServiceId=").append(stationServiceId).append(", recordingStatus=").append(recordingStatus)
                .append(", recordingRestrictionModel=").append(recordingRestrictionModel).append(')').toString();
    }
}
