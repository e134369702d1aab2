/*
 * Immutable record of nine optional strings, usable as either of the interfaces it implements. Any
 * field may be null: hashCode maps a null field to 0, and equals compares fields pairwise with
 * Intrinsics.areEqual. toString, hashCode and equals all walk the fields in constructor order,
 * which differs from the declaration order, so a field added to one of them must be added to all
 * three.
 */
package app.tracking4;

import app.kotlin.internal.Intrinsics;
import com.ralrevex.orionandroid.tracking.model.ITrackingBundle;
import recording.input.PlaybackRequest;

public final class LinearTrackingBundle implements PlaybackRequest, ITrackingBundle {
    public final String channelId;
    public final String channelName;
    public final String cpeId;
    public final String powerStatus;
    public final String programId;
    public final String programName;
    public final String providerId;
    public final String state;
    public final String studioName;

    /**
     * Every parameter is a String, so a swapped pair still compiles; callers must follow this
     * order: channel, program, state, provider, studio, cpe, power status.
     */
    public LinearTrackingBundle(String channelId, String channelName, String programId, String programName, String state, String providerId, String studioName, String cpeId, String powerStatus) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.programId = programId;
        this.programName = programName;
        this.state = state;
        this.providerId = providerId;
        this.studioName = studioName;
        this.cpeId = cpeId;
        this.powerStatus = powerStatus;
    }

    @Override
    public String toString() {
        return "LinearTrackingBundle(channelId=" + this.channelId + ", channelName=" + this.channelName + ", programId=" + this.programId + ", programName=" + this.programName + ", state=" + this.state + ", providerId=" + this.providerId + ", studioName=" + this.studioName + ", cpeId=" + this.cpeId + ", powerStatus=" + this.powerStatus + ')';
    }

    @Override
    public int hashCode() {
        // Each step adds the next field's hash and multiplies by 31, and the last field is added
        // without a multiply. Example: with only channelId set the result is its hash times 31 to
        // the eighth power, and with every field null it is 0.
        int result = (this.channelId == null ? 0 : this.channelId.hashCode()) * 31;
        result = (result + (this.channelName == null ? 0 : this.channelName.hashCode())) * 31;
        result = (result + (this.programId == null ? 0 : this.programId.hashCode())) * 31;
        result = (result + (this.programName == null ? 0 : this.programName.hashCode())) * 31;
        result = (result + (this.state == null ? 0 : this.state.hashCode())) * 31;
        result = (result + (this.providerId == null ? 0 : this.providerId.hashCode())) * 31;
        result = (result + (this.studioName == null ? 0 : this.studioName.hashCode())) * 31;
        result = (result + (this.cpeId == null ? 0 : this.cpeId.hashCode())) * 31;
        return result + (this.powerStatus == null ? 0 : this.powerStatus.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof  LinearTrackingBundle)) {
            return false;
        }
         // Returns false at the first field that differs, checking them in constructor order.
         LinearTrackingBundle linearTrackingBundle = ( LinearTrackingBundle) other;
        if (!Intrinsics.areEqual(this.channelId, linearTrackingBundle.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelName, linearTrackingBundle.channelName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.programId, linearTrackingBundle.programId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.programName, linearTrackingBundle.programName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, linearTrackingBundle.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.providerId, linearTrackingBundle.providerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.studioName, linearTrackingBundle.studioName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cpeId, linearTrackingBundle.cpeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.powerStatus, linearTrackingBundle.powerStatus)) {
            return false;
        }
        return true;
    }
}
