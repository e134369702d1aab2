package com.ralrevex.orionandroid.model.recordings;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

/**
 * Limits on playing a recording: blacked out, restricted, the recorded resolution, whether the
 * user is entitled and whether it plays on the box only. The defaults describe an unrestricted
 * recording.
 */
public final class RecordingRestrictionModel {

    private final boolean isBlackedOut;
    private final boolean isRestricted;
    private final RecordingResolution resolution;
    private final boolean isEntitled;
    private final boolean isBoxOnly;

    public RecordingRestrictionModel(boolean isBlackedOut, boolean isRestricted, RecordingResolution resolution, boolean isEntitled, boolean isBoxOnly) {
        this.isBlackedOut = isBlackedOut;
        this.isRestricted = isRestricted;
        this.resolution = resolution;
        this.isEntitled = isEntitled;
        this.isBoxOnly = isBoxOnly;
    }

    /**
     * Kotlin-style defaults: each bit of the mask set (1, 2, 4, 8, 16 for the parameters in
     * order) takes that parameter's default: false, false, null, true, false.
     */
    public RecordingRestrictionModel(boolean isBlackedOut, boolean isRestricted, RecordingResolution resolution, boolean isEntitled, boolean isBoxOnly, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) == 0 && isBlackedOut, (mask & 2) == 0 && isRestricted, (mask & 4) != 0 ? null : resolution,
                (mask & 8) != 0 || isEntitled, (mask & 16) == 0 && isBoxOnly);
    }

    public RecordingRestrictionModel(boolean isBlackedOut, boolean isRestricted, RecordingResolution resolution) {
        this(isBlackedOut, isRestricted, resolution, true, false);
    }

    public RecordingRestrictionModel() {
        this(false, false, null, true, false);
    }

    /**
     * The same restrictions with another blacked-out flag.
     */
    public RecordingRestrictionModel copy(boolean isBlackedOut) {
        return new RecordingRestrictionModel(isBlackedOut, isRestricted, resolution, isEntitled, isBoxOnly);
    }

    public boolean isBlackedOut() {
        return isBlackedOut;
    }

    public boolean isRestricted() {
        return isRestricted;
    }

    public RecordingResolution getResolution() {
        return resolution;
    }

    public boolean isEntitled() {
        return isEntitled;
    }

    public boolean isBoxOnly() {
        return isBoxOnly;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordingRestrictionModel)) {
            return false;
        }
        RecordingRestrictionModel other = (RecordingRestrictionModel) o;
        return isBlackedOut == other.isBlackedOut && isRestricted == other.isRestricted && resolution == other.resolution
                && isEntitled == other.isEntitled && isBoxOnly == other.isBoxOnly;
    }

    @Override
    public int hashCode() {
        return Objects.hash(isBlackedOut, isRestricted, resolution, isEntitled, isBoxOnly);
    }

    @Override
    public String toString() {
        return "RecordingRestrictionModel(isBlackedOut=" + isBlackedOut + ", isRestricted=" + isRestricted + ", resolution="
                + resolution + ", isEntitled=" + isEntitled + ", isBoxOnly=" + isBoxOnly + ")";
    }
}
