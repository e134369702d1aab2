/*
 * Immutable pair of recording-state strings, the current state and the legacy state, neither of
 * which may be null. Default construction and copy$default both end in the two-argument
 * constructor, so every instance built through them passes its null checks. equals and hashCode
 * cover both fields.
 */
package app.model.media;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class RecordingStatusInformation {
    public final String legacyRecordingState;
    public final String recordingState;

    public RecordingStatusInformation() {
        // Mask 3 sets both bits, so both states become empty strings.
        this((String) null, (String) null, 3);
    }

    public RecordingStatusInformation(String recordingState, String legacyRecordingState) {
        Intrinsics.checkNotNullParameter(recordingState, "recordingState");
        Intrinsics.checkNotNullParameter(legacyRecordingState, "legacyRecordingState");
        this.recordingState = recordingState;
        this.legacyRecordingState = legacyRecordingState;
    }

    // Set bits of mask give empty strings; clear bits take the argument
    public RecordingStatusInformation(String recordingState, String legacyRecordingState, int mask) {
        this((mask & 1) != 0 ? "" : recordingState, (mask & 2) != 0 ? "" : legacyRecordingState);
    }

    // Set bits of mask take the value from source instead of the argument
    public static RecordingStatusInformation copy$default(RecordingStatusInformation source, String recordingState, String legacyRecordingState, int mask) {
        // For example, mask 1 with a new legacy value keeps source's recordingState and takes the
        // legacy value from the argument.
        if ((mask & 1) != 0) {
            recordingState = source.recordingState;
        }
        if ((mask & 2) != 0) {
            legacyRecordingState = source.legacyRecordingState;
        }
        // When either bit is set, source has already been dereferenced above, so a null source
        // fails there first; this line catches a null source when the mask is 0.
        Objects.requireNonNull(source);
        Intrinsics.checkNotNullParameter(recordingState, "recordingState");
        Intrinsics.checkNotNullParameter(legacyRecordingState, "legacyRecordingState");
        return new RecordingStatusInformation(recordingState, legacyRecordingState);
    }

    @Override
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("RecordingStatusInformation(recordingState=").append(this.recordingState).append(", legacyRecordingState="), this.legacyRecordingState, ')');
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordingStatusInformation)) {
            return false;
        }
        RecordingStatusInformation other = (RecordingStatusInformation) o;
        if (!Intrinsics.areEqual((Object) this.recordingState, (Object) other.recordingState)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.legacyRecordingState, (Object) other.legacyRecordingState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The result is 31 times the recordingState hash plus the legacyRecordingState hash, using
        // the same fields that equals compares.
        return this.legacyRecordingState.hashCode() + (this.recordingState.hashCode() * 31);
    }
}
