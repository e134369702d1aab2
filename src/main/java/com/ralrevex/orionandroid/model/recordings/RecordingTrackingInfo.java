package com.ralrevex.orionandroid.model.recordings;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

/**
 * What a recording action is about, for tracking: station, channel and programme names. Any of
 * them may be null.
 */
public final class RecordingTrackingInfo implements Parcelable {

    private final String stationServiceId;
    private final String channelName;
    private final String programName;

    public RecordingTrackingInfo(String stationServiceId, String channelName, String programName) {
        this.stationServiceId = stationServiceId;
        this.channelName = channelName;
        this.programName = programName;
    }

    /**
     * Kotlin-style defaults: each bit of the mask set (1 station, 2 channel, 4 programme) leaves
     * that value null.
     */
    public RecordingTrackingInfo(String stationServiceId, String channelName, String programName, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : stationServiceId, (mask & 2) != 0 ? null : channelName, (mask & 4) != 0 ? null : programName);
    }

    public RecordingTrackingInfo() {
        this(null, null, null);
    }

    public String getStationServiceId() {
        return stationServiceId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getProgramName() {
        return programName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordingTrackingInfo)) {
            return false;
        }
        RecordingTrackingInfo other = (RecordingTrackingInfo) o;
        return Objects.equals(stationServiceId, other.stationServiceId) && Objects.equals(channelName, other.channelName)
                && Objects.equals(programName, other.programName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stationServiceId, channelName, programName);
    }

    @Override
    public String toString() {
        return "RecordingTrackingInfo(stationServiceId=" + stationServiceId + ", channelName=" + channelName
                + ", programName=" + programName + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stationServiceId);
        dest.writeString(channelName);
        dest.writeString(programName);
    }

    public static final Parcelable.Creator<RecordingTrackingInfo> CREATOR = new Parcelable.Creator<RecordingTrackingInfo>() {
        @Override
        public RecordingTrackingInfo createFromParcel(Parcel source) {
            return new RecordingTrackingInfo(source.readString(), source.readString(), source.readString());
        }

        @Override
        public RecordingTrackingInfo[] newArray(int size) {
            return new RecordingTrackingInfo[size];
        }
    };
}
