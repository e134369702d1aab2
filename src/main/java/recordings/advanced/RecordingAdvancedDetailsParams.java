/*
 * Immutable request key passed to AdvancedDetailsLoader to look up a recording's advanced details,
 * built from an optional listing id, a required recording id, a part-of-show flag and a required
 * channel id. It has value semantics through equals and hashCode but, unlike the detail classes,
 * is not Parcelable.
 */
package recordings.advanced;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingAdvancedDetailsParams {
    public final String listingId;
    public final String recordingId;
    public final boolean isPartOfShow;
    public final String channelId;

    public RecordingAdvancedDetailsParams(String listingId, String recordingId, boolean isPartOfShow, String channelId) {
        // recordingId and channelId must be non-null or construction throws; listingId may be
        // null.
        Intrinsics.checkNotNullParameter(recordingId, "recordingId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        this.listingId = listingId;
        this.recordingId = recordingId;
        this.isPartOfShow = isPartOfShow;
        this.channelId = channelId;
    }

    public String toString() {
        return "RecordingAdvancedDetailsParams(listingId=" + this.listingId + ", recordingId=" + this.recordingId + ", isPartOfShow=" + this.isPartOfShow + ", channelId=" + this.channelId + ')';
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordingAdvancedDetailsParams)) {
            return false;
        }
        final RecordingAdvancedDetailsParams recordingAdvancedDetailsParams = (RecordingAdvancedDetailsParams)other;
        return Intrinsics.areEqual(this.listingId, recordingAdvancedDetailsParams.listingId) && Intrinsics.areEqual(this.recordingId, recordingAdvancedDetailsParams.recordingId) && this.isPartOfShow == recordingAdvancedDetailsParams.isPartOfShow && Intrinsics.areEqual(this.channelId, recordingAdvancedDetailsParams.channelId);
    }

    public int hashCode() {
        // Uses 0 for a null listingId and 1 or 0 for the flag, then folds with 31 in field order
        // to stay consistent with equals.
        return ((((this.listingId == null) ? 0 : this.listingId.hashCode()) * 31 + this.recordingId.hashCode()) * 31 + (this.isPartOfShow ? 1 : 0)) * 31 + this.channelId.hashCode();
    }
}
