package com.ralrevex.orionandroid.xcore.gson.response;

import android.os.Parcel;
import android.os.Parcelable;

import by.eltafen.android.xcore.model.ParcelableModel;

/**
 * The server time answer: the server's timestamp and time zone offset (JSON keys by name, guess), plus the
 * device time the processor stamps when it parses the answer.
 */
public class TimeResponse extends ParcelableModel {

    private String offset;
    private Long timestamp;
    private Long deviceTime;

    public TimeResponse() {
    }

    public TimeResponse(Parcel in) {
        offset = in.readString();
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        deviceTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<TimeResponse> CREATOR = new Parcelable.Creator<TimeResponse>() {
        @Override
        public TimeResponse createFromParcel(Parcel in) {
            return new TimeResponse(in);
        }

        @Override
        public TimeResponse[] newArray(int size) {
            return new TimeResponse[size];
        }
    };

    public String getOffset() {
        return offset;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Long getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(Long deviceTime) {
        this.deviceTime = deviceTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offset);
        dest.writeValue(timestamp);
        dest.writeValue(deviceTime);
    }
}
