/*
 * An immutable value that holds a start time, an end time and three ids, any of which may be null.
 * It compares field by field and provides a matching hash and readable text.
 */
package recording.input;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingPlaybackInput {

    public final Long endTime;
    public final String linearId;
    public final Long startTime;
    public final String vodId;
    public final String recordingId;

    public RecordingPlaybackInput(Long startTime, Long endTime, String vodId, String linearId, String recordingId) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.vodId = vodId;
        this.linearId = linearId;
        this.recordingId = recordingId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordingPlaybackInput)) {
            return false;
        }
        RecordingPlaybackInput recordingPlaybackInput = (RecordingPlaybackInput) obj;
        // Intrinsics.areEqual is null-safe, so two inputs whose fields are null in the same places
        // compare equal.
        return Intrinsics.areEqual(this.startTime, recordingPlaybackInput.startTime)
                && Intrinsics.areEqual(this.endTime, recordingPlaybackInput.endTime)
                && Intrinsics.areEqual(this.vodId, recordingPlaybackInput.vodId)
                && Intrinsics.areEqual(this.linearId, recordingPlaybackInput.linearId)
                && Intrinsics.areEqual(this.recordingId, recordingPlaybackInput.recordingId);
    }

    @Override
    public int hashCode() {
        // Each null field contributes 0, and the first field ends up multiplied by 31 to the
        // fourth power, so a lone startTime hash of 1 with every other field null gives 923521.
        return (((((((Objects.hashCode(this.startTime) * 31) + Objects.hashCode(this.endTime)) * 31)
                + Objects.hashCode(this.vodId)) * 31) + Objects.hashCode(this.linearId)) * 31) + Objects.hashCode(this.recordingId);
    }

    @Override
    public String toString() {
        return "Input(startTime=" + this.startTime + ", endTime=" + this.endTime + ", vodId=" + this.vodId + ", linearId=" + this.linearId + ", recordingId=" + this.recordingId + ')';
    }
}
