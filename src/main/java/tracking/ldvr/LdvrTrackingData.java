/*
 * Base of LDVR tracking records that keeps only the affected-recordings count; subclasses hold the
 * other fields themselves. Booking records pass 1, and edit records pass their own count.
 */
package tracking.ldvr;

import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LdvrTrackingData {

    public final int affectedRecordingsAmount;

    public LdvrTrackingData(TrackingActionType type, int i,
                            ActionStatus status,
                            String cpeId,
                            RecordingTrackingInfo itemInfo,
                            TrackingScope actionType,
                            ActionApproach approach,
                            DefaultConstructorMarker marker) {
        this.affectedRecordingsAmount = i;
    }
}
