/*
 * Immutable value holding a live flag, booking details and tracking info, with equality, hashing
 * and text form defined over all three fields. The constructor throws if details or itemInfo is
 * null, so neither field is ever null.
 */
package app.recordings3;

import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrBookingDetails;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import kotlin.jvm.internal.Intrinsics;

public final class LdvrBookingModel {
    public final boolean isLive;
    public final LdvrBookingDetails details;
    public final RecordingTrackingInfo itemInfo;

    public LdvrBookingModel(boolean isLive, LdvrBookingDetails details, RecordingTrackingInfo itemInfo) {
        Intrinsics.checkNotNullParameter(details, "details");
        Intrinsics.checkNotNullParameter(itemInfo, "itemInfo");
        this.isLive = isLive;
        this.details = details;
        this.itemInfo = itemInfo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LdvrBookingModel)) {
            return false;
        } else {
            LdvrBookingModel model = (LdvrBookingModel)other;
            // Fields are compared in declaration order, and the first difference returns false.
            if (this.isLive != model.isLive) {
                return false;
            } else if (!Intrinsics.areEqual(this.details, model.details)) {
                return false;
            } else if (!Intrinsics.areEqual(this.itemInfo, model.itemInfo)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int liveHash = this.isLive ? 1 : 0;
        // Standard 31-multiplier hash over the same three fields equals uses. With isLive true it
        // gives (details.hashCode() + 31) * 31 + itemInfo.hashCode(); with false it gives
        // details.hashCode() * 31 + itemInfo.hashCode().
        int detailsHash = (this.details.hashCode() + liveHash * 31) * 31;
        return this.itemInfo.hashCode() + detailsHash;
    }

    @Override
    public String toString() {
        return "LdvrBookingModel(isLive=" + this.isLive + ", details=" + this.details + ", itemInfo=" + this.itemInfo + ')';
    }
}
