/*
 * Cache update request keyed only by a recording id. Requests for the same recording are equal and
 * hash alike, so they collapse as duplicates in hashed collections.
 */
package app.dvr;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class DvrByRecordingIdCacheUpdateRequest extends CacheUpdateRequest {
    public final String recordingId;

    public DvrByRecordingIdCacheUpdateRequest(String recordingId) {
        super(null);
        // A null recordingId is rejected here, so equals and hashCode dereference it freely.
        Intrinsics.checkNotNullParameter(recordingId, "recordingId");
        this.recordingId = recordingId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DvrByRecordingIdCacheUpdateRequest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recordingId, ((DvrByRecordingIdCacheUpdateRequest) obj).recordingId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.recordingId.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("DvrByRecordingIdCacheUpdateRequest(recordingId=");
        builder.append(this.recordingId);
        builder.append(')');
        return builder.toString();
    }
}
