/*
 * Value record for one tracked recording booking action: status, action type, CPE id, item info,
 * scope, approach and advanced details. The superclass gets an affected-recordings count of 1.
 * equals, hashCode and toString cover all seven fields in the same order, so two records are equal
 * exactly when every field matches.
 */
package tracking.ldvr;

import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.tracking.LdvrAdvancedTrackingDetails;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class LdvrTrackingBookingData extends LdvrTrackingData {
    public final ActionStatus status;
    public final TrackingActionType type;
    public final String cpeId;
    public final RecordingTrackingInfo itemInfo;
    public final TrackingScope actionType;
    public final ActionApproach approach;
    public final LdvrAdvancedTrackingDetails advancedDetails;

    public LdvrTrackingBookingData(ActionStatus status, TrackingActionType type, String cpeId, RecordingTrackingInfo itemInfo, TrackingScope actionType, ActionApproach actionApproach, LdvrAdvancedTrackingDetails advancedDetails) {
        // The count of 1 is fixed here, and the trailing null fills the DefaultConstructorMarker
        // slot.
        super(type, 1, status, cpeId, itemInfo, actionType, actionApproach, null);
        this.status = status;
        this.type = type;
        this.cpeId = cpeId;
        this.itemInfo = itemInfo;
        this.actionType = actionType;
        this.approach = actionApproach;
        this.advancedDetails = advancedDetails;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LdvrTrackingBookingData)) {
            return false;
        }
        LdvrTrackingBookingData ldvrTrackingBookingData = (LdvrTrackingBookingData) obj;
        // Enum fields compare by identity, since each constant is a single instance. cpeId,
        // itemInfo and advancedDetails use Intrinsics.areEqual, which treats two nulls as equal.
        if (this.status != ldvrTrackingBookingData.status) {
            return false;
        }
        if (this.type != ldvrTrackingBookingData.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cpeId, ldvrTrackingBookingData.cpeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemInfo, ldvrTrackingBookingData.itemInfo)) {
            return false;
        }
        if (this.actionType != ldvrTrackingBookingData.actionType) {
            return false;
        }
        if (this.approach != ldvrTrackingBookingData.approach) {
            return false;
        }
        return Intrinsics.areEqual(this.advancedDetails, ldvrTrackingBookingData.advancedDetails);
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the order equals checks them, with hashScaled
        // taking cpeId and the running total. status, type, itemInfo, actionType, approach and
        // advancedDetails must be non-null, because their hashCode is called directly.
        return (((StringHelper.hashScaled(this.cpeId,
                (this.status.hashCode() * 31 + this.type.hashCode()) * 31, 31) +
                this.itemInfo.hashCode()) * 31 +
                this.actionType.hashCode()) * 31 +
                this.approach.hashCode()) * 31 +
                this.advancedDetails.hashCode();
    }

    @Override
    public String toString() {
        // The scope field is labeled recordingTrackActionType and the approach actionApproach,
        // unlike the field names. Output looks like LdvrTrackingBookingData(status=FAILED,
        // type=BOOK, ...).
        return StringHelper.newBuilder("LdvrTrackingBookingData(status=")
                .append(this.status).append(", type=")
                .append(this.type).append(", cpeId=")
                .append(this.cpeId).append(", itemInfo=")
                .append(this.itemInfo).append(", recordingTrackActionType=")
                .append(this.actionType).append(", actionApproach=")
                .append(this.approach).append(", advancedDetails=")
                .append(this.advancedDetails).append(')').toString();
    }
}
