/*
 * Value record for tracking an edit-style recording action: status, action type, CPE id, affected
 * count, item info and scope. The superclass always receives ActionApproach.MQTT and the same
 * count. equals, hashCode and toString cover these six fields in the same order.
 */
package tracking.ldvr;

import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class LdvrTrackingEditData extends LdvrTrackingData {
    public final ActionStatus status;
    public final TrackingActionType type;
    public final String cpeId;
    /**
     * Holds the same count the superclass stores as affectedRecordingsAmount. This copy is the one
     * that equals, hashCode and toString read.
     */
    public final int affectedRecordingsAmount2;
    public final RecordingTrackingInfo itemInfo;
    public final TrackingScope actionType;

    public LdvrTrackingEditData(ActionStatus status, TrackingActionType type, String cpeId, int i, RecordingTrackingInfo itemInfo, TrackingScope actionType) {
        super(type, i, status, cpeId, itemInfo, actionType, ActionApproach.MQTT, null);
        this.status = status;
        this.type = type;
        this.cpeId = cpeId;
        this.affectedRecordingsAmount2 = i;
        this.itemInfo = itemInfo;
        this.actionType = actionType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LdvrTrackingEditData)) {
            return false;
        }
        LdvrTrackingEditData ldvrTrackingEditData = (LdvrTrackingEditData) obj;
        if (this.status != ldvrTrackingEditData.status) {
            return false;
        }
        if (this.type != ldvrTrackingEditData.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cpeId, ldvrTrackingEditData.cpeId)) {
            return false;
        }
        // Compared as a plain int, so records for different numbers of recordings differ even for
        // the same item.
        if (this.affectedRecordingsAmount2 != ldvrTrackingEditData.affectedRecordingsAmount2) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemInfo, ldvrTrackingEditData.itemInfo)) {
            return false;
        }
        return this.actionType == ldvrTrackingEditData.actionType;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in equals order and adds the count as is. status,
        // type, itemInfo and actionType must be non-null, because their hashCode is called
        // directly.
        return ((StringHelper.hashScaled(this.cpeId,
                (this.status.hashCode() * 31 + this.type.hashCode()) * 31, 31) +
                this.affectedRecordingsAmount2) * 31 +
                this.itemInfo.hashCode()) * 31 +
                this.actionType.hashCode();
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("LdvrTrackingEditData(status=")
                .append(this.status).append(", type=")
                .append(this.type).append(", cpeId=")
                .append(this.cpeId).append(", affectedRecordingsAmount=")
                .append(this.affectedRecordingsAmount2).append(", itemInfo=")
                .append(this.itemInfo).append(", recordingTrackActionType=")
                .append(this.actionType).append(')').toString();
    }
}
