/*
 * Holds one recording state together with eleven boolean flags as an immutable value. Every field
 * is final and set once in the constructor. equals, hashCode and toString each cover the state
 * plus all eleven flags, so two instances are equal exactly when every field matches.
 */
package app.dvr.status;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import app.kotlin.internal.j;

public final class RecordingStatusDetails {
    public final boolean isCurrentlyRecording;
    public final boolean isEpisodeRecordedNoSeriesScheduled;
    public final boolean isFailed;
    public final boolean isNotScheduled;
    public final boolean isPartiallyRecorded;
    public final boolean isRecordCompleteSeries;
    public final boolean isRecordThisEpisode;
    public final boolean isRecorded;
    public final boolean isScheduled;
    public final boolean isScheduledEpisodeInFocusOtherIsOngoing;
    public final boolean isSeriesEpisodePartOfSeries;
    public final RecordingState recordingState;

    /**
     * The parameters run in a different order from the field declarations. Positional callers must
     * follow this list, because swapping two adjacent booleans still compiles.
     */
    public RecordingStatusDetails(RecordingState recordingState, boolean isNotScheduled, boolean isCurrentlyRecording, boolean isScheduled, boolean isRecorded, boolean isPartiallyRecorded, boolean isFailed, boolean isRecordThisEpisode, boolean isRecordCompleteSeries, boolean isScheduledEpisodeInFocusOtherIsOngoing, boolean isSeriesEpisodePartOfSeries, boolean isEpisodeRecordedNoSeriesScheduled) {
        j.C((Object) recordingState, "recordingState");
        this.recordingState = recordingState;
        this.isNotScheduled = isNotScheduled;
        this.isCurrentlyRecording = isCurrentlyRecording;
        this.isScheduled = isScheduled;
        this.isRecorded = isRecorded;
        this.isPartiallyRecorded = isPartiallyRecorded;
        this.isFailed = isFailed;
        this.isRecordThisEpisode = isRecordThisEpisode;
        this.isRecordCompleteSeries = isRecordCompleteSeries;
        this.isScheduledEpisodeInFocusOtherIsOngoing = isScheduledEpisodeInFocusOtherIsOngoing;
        this.isSeriesEpisodePartOfSeries = isSeriesEpisodePartOfSeries;
        this.isEpisodeRecordedNoSeriesScheduled = isEpisodeRecordedNoSeriesScheduled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordingStatusDetails)) {
            return false;
        }
        RecordingStatusDetails recordingStatusDetails = (RecordingStatusDetails) obj;
        // The state is compared by reference, so equal details must share the same state instance.
        if (this.recordingState != recordingStatusDetails.recordingState) {
            return false;
        }
        if (this.isNotScheduled != recordingStatusDetails.isNotScheduled) {
            return false;
        }
        if (this.isCurrentlyRecording != recordingStatusDetails.isCurrentlyRecording) {
            return false;
        }
        if (this.isScheduled != recordingStatusDetails.isScheduled) {
            return false;
        }
        if (this.isRecorded != recordingStatusDetails.isRecorded) {
            return false;
        }
        if (this.isPartiallyRecorded != recordingStatusDetails.isPartiallyRecorded) {
            return false;
        }
        if (this.isFailed != recordingStatusDetails.isFailed) {
            return false;
        }
        if (this.isRecordThisEpisode != recordingStatusDetails.isRecordThisEpisode) {
            return false;
        }
        if (this.isRecordCompleteSeries != recordingStatusDetails.isRecordCompleteSeries) {
            return false;
        }
        if (this.isScheduledEpisodeInFocusOtherIsOngoing != recordingStatusDetails.isScheduledEpisodeInFocusOtherIsOngoing) {
            return false;
        }
        if (this.isSeriesEpisodePartOfSeries != recordingStatusDetails.isSeriesEpisodePartOfSeries) {
            return false;
        }
        return this.isEpisodeRecordedNoSeriesScheduled == recordingStatusDetails.isEpisodeRecordedNoSeriesScheduled;
    }

    public final int hashCode() {
        // This calls the state's hashCode, so recordingState must not be null here. Each flag adds
        // 1 or 0 inside a chain of multiplications by 31. With every flag false the result is the
        // state's hash times 31 to the eleventh power, wrapping on int overflow. Setting only
        // isEpisodeRecordedNoSeriesScheduled adds 1, and setting only isNotScheduled adds 31 to
        // the tenth power.
        int hashCode = ((this.recordingState.hashCode() * 31) + (this.isNotScheduled ? 1 : 0)) * 31;
        int i = this.isCurrentlyRecording ? 1 : 0;
        int i2 = this.isScheduled ? 1 : 0;
        int i3 = this.isRecorded ? 1 : 0;
        int i4 = this.isPartiallyRecorded ? 1 : 0;
        int i5 = this.isFailed ? 1 : 0;
        int i6 = this.isRecordThisEpisode ? 1 : 0;
        int i7 = this.isRecordCompleteSeries ? 1 : 0;
        int i8 = this.isScheduledEpisodeInFocusOtherIsOngoing ? 1 : 0;
        int i9 = this.isSeriesEpisodePartOfSeries ? 1 : 0;
        return ((((((((((((((((((hashCode + i) * 31) + i2) * 31) + i3) * 31) + i4) * 31) + i5) * 31) + i6) * 31) + i7) * 31) + i8) * 31) + i9) * 31) + (this.isEpisodeRecordedNoSeriesScheduled ? 1 : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // This label is not the class name, so search logs for this literal rather than the class
        // name.
        sb.append("NdvrRecordingStatusDetails(recordingState=");
        sb.append(this.recordingState);
        sb.append(", isNotScheduled=");
        sb.append(this.isNotScheduled);
        sb.append(", isCurrentlyRecording=");
        sb.append(this.isCurrentlyRecording);
        sb.append(", isScheduled=");
        sb.append(this.isScheduled);
        sb.append(", isRecorded=");
        sb.append(this.isRecorded);
        sb.append(", isPartiallyRecorded=");
        sb.append(this.isPartiallyRecorded);
        sb.append(", isFailed=");
        sb.append(this.isFailed);
        sb.append(", isRecordThisEpisode=");
        sb.append(this.isRecordThisEpisode);
        sb.append(", isRecordCompleteSeries=");
        sb.append(this.isRecordCompleteSeries);
        sb.append(", isScheduledEpisodeInFocusOtherIsOngoing=");
        sb.append(this.isScheduledEpisodeInFocusOtherIsOngoing);
        sb.append(", isSeriesEpisodePartOfSeries=");
        sb.append(this.isSeriesEpisodePartOfSeries);
        sb.append(", isEpisodeRecordedNoSeriesScheduled=");
        sb.append(this.isEpisodeRecordedNoSeriesScheduled);
        sb.append(')');
        return sb.toString();
    }
}
