/*
 * An immutable request body for booking one recording, serialized by Gson under the key in each
 * SerializedName annotation. It carries the event, the originating device, padding offsets, the
 * tracking source, recording state and channel, plus optional wakeup and retention values. equals,
 * hashCode and toString cover all eleven fields. Only wakeup has a getter; the other fields are
 * read through serialization or these methods.
 */
package app.prinozo;

import com.google.gson.annotations.SerializedName;

import app.util.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

import tracking.ldvr.TrackingScope;

public final class LdvrBackendBookingModel {
    @SerializedName("eventId")
    private final String eventId;
    @SerializedName("originDeviceId")
    private final String originDeviceId;
    @SerializedName("isAdult")
    private final boolean isAdult;
    @SerializedName("prePaddingOffset")
    private final int prePaddingOffset;
    @SerializedName("postPaddingOffset")
    private final int postPaddingOffset;
    @SerializedName("source")
    private final TrackingScope source;
    @SerializedName("recordingState")
    private final String recordingState;
    @SerializedName("channelId")
    private final String channelId;
    /**
     * This is a nullable Boolean, unlike the primitive flags. A null value is omitted from the
     * JSON unless the Gson instance is set to serialize nulls.
     */
    @SerializedName("wakeup")
    private final Boolean wakeup;
    @SerializedName("autoDeletionProtected")
    private final boolean autoDeletionProtected;
    /**
     * A nullable Integer, so an unset retention period can be left out of the body, while the int
     * padding offsets are always written.
     */
    @SerializedName("retentionPeriod")
    private final Integer retentionPeriod;

    /**
     * eventId, originDeviceId, source, recordingState and channelId must be non-null. wakeup and
     * retentionPeriod are not checked and may be null.
     */
    public LdvrBackendBookingModel(String str, String str2, boolean z, int i, int i2, TrackingScope trackingScope, String str3, String str4, Boolean bool, boolean z2, Integer num) {
        Intrinsics.checkNotNullParameter(str, "eventId");
        Intrinsics.checkNotNullParameter(str2, "originDeviceId");
        Intrinsics.checkNotNullParameter(trackingScope, "source");
        Intrinsics.checkNotNullParameter(str3, "recordingState");
        Intrinsics.checkNotNullParameter(str4, "channelId");
        this.eventId = str;
        this.originDeviceId = str2;
        this.isAdult = z;
        this.prePaddingOffset = i;
        this.postPaddingOffset = i2;
        this.source = trackingScope;
        this.recordingState = str3;
        this.channelId = str4;
        this.wakeup = bool;
        this.autoDeletionProtected = z2;
        this.retentionPeriod = num;
    }

    /**
     * The return type is Boolean rather than boolean, so callers can tell an unset wakeup (null)
     * from false.
     */
    public final Boolean getWakeup() {
        return this.wakeup;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LdvrBackendBookingModel)) {
            return false;
        }
        LdvrBackendBookingModel ldvrBackendBookingModel = (LdvrBackendBookingModel) obj;
        if (!Intrinsics.areEqual(this.eventId, ldvrBackendBookingModel.eventId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originDeviceId, ldvrBackendBookingModel.originDeviceId)) {
            return false;
        }
        if (this.isAdult != ldvrBackendBookingModel.isAdult) {
            return false;
        }
        if (this.prePaddingOffset != ldvrBackendBookingModel.prePaddingOffset) {
            return false;
        }
        if (this.postPaddingOffset != ldvrBackendBookingModel.postPaddingOffset) {
            return false;
        }
        if (this.source != ldvrBackendBookingModel.source) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recordingState, ldvrBackendBookingModel.recordingState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelId, ldvrBackendBookingModel.channelId)) {
            return false;
        }
        // areEqual treats two nulls as equal, so two models with no wakeup still match on this
        // field.
        if (!Intrinsics.areEqual(this.wakeup, ldvrBackendBookingModel.wakeup)) {
            return false;
        }
        if (this.autoDeletionProtected != ldvrBackendBookingModel.autoDeletionProtected) {
            return false;
        }
        if (!Intrinsics.areEqual(this.retentionPeriod, ldvrBackendBookingModel.retentionPeriod)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Fields fold in declaration order, with the running value multiplied by 31 at each step.
        // Booleans count as 1 or 0, and the nullable wakeup and retentionPeriod add 0 when null.
        int hashCode = this.eventId.hashCode() * 31;
        int combined = StringHelper.hashScaled(this.originDeviceId, hashCode, 31);
        int adult = this.isAdult ? 1 : 0;
        int i = (((combined + (adult != 0 ? 1 : adult)) * 31 + this.prePaddingOffset) * 31 + this.postPaddingOffset) * 31;
        int i2 = (this.source.hashCode() + i) * 31;
        int combined2 = StringHelper.hashScaled(this.recordingState, i2, 31);
        int combined3 = StringHelper.hashScaled(this.channelId, combined2, 31);
        Boolean bool = this.wakeup;
        int i3 = (combined3 + (bool == null ? 0 : bool.hashCode())) * 31;
        int deletionProtected = this.autoDeletionProtected ? 1 : 0;
        int i4 = (i3 + (deletionProtected == 0 ? deletionProtected : 1)) * 31;
        Integer num = this.retentionPeriod;
        return i4 + (num != null ? num.hashCode() : 0);
    }

    public String toString() {
        // Every field is printed by name in declaration order, with null wakeup or retentionPeriod
        // shown as null.
        return "LdvrBackendBookingModel(eventId=" + this.eventId + ", originDeviceId=" + this.originDeviceId + ", isAdult=" + this.isAdult + ", prePaddingOffset=" + this.prePaddingOffset + ", postPaddingOffset=" + this.postPaddingOffset + ", source=" + this.source + ", recordingState=" + this.recordingState + ", channelId=" + this.channelId + ", wakeup=" + this.wakeup + ", autoDeletionProtected=" + this.autoDeletionProtected + ", retentionPeriod=" + this.retentionPeriod + ')';
    }
}
