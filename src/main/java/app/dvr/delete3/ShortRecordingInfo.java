/*
 * A value object holding a recording id and a station service id, whose equality, hashing and text
 * form are all built from those two strings.
 */
package app.dvr.delete3;

import app.util.text.StringHelper;
import app.kotlin.internal.j;

public final class ShortRecordingInfo {
    public final String recordingId;
    public final String stationServiceId;

    public String toString() {
        // Builds text starting "ShortRecInfo(recordingId=", then the id, ", stationServiceId=" and
        // the station id, closed through appendStringChar with ')'.
        StringBuilder newBuilder = StringHelper.newBuilder("ShortRecInfo(recordingId=");
        newBuilder.append(this.recordingId);
        newBuilder.append(", stationServiceId=");
        return StringHelper.appendStringChar(newBuilder, this.stationServiceId, ')');
    }

    public int hashCode() {
        // Combines the two hashes with the usual multiplier of 31, and stays consistent with
        // equals because both use the same two fields.
        return (this.recordingId.hashCode() * 31) + this.stationServiceId.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShortRecordingInfo)) {
            return false;
        }
        ShortRecordingInfo shortRecordingInfo = (ShortRecordingInfo) obj;
        // Both fields are compared with j.V; an object of another type, or any field mismatch,
        // returns false.
        if (!j.V(this.recordingId, shortRecordingInfo.recordingId)) {
            return false;
        }
        if (!j.V(this.stationServiceId, shortRecordingInfo.stationServiceId)) {
            return false;
        }
        return true;
    }

    public ShortRecordingInfo(String recordingId, String stationServiceId) {
        j.C(recordingId, "recordingId");
        j.C(stationServiceId, "stationServiceId");
        this.recordingId = recordingId;
        this.stationServiceId = stationServiceId;
    }
}
