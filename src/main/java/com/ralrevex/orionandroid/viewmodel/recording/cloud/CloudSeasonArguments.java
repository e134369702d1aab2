package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded season as handed to the grouped recordings screen in its arguments: the fields
 * ICloudRecordingSeasons$Impl is built from there.
 */
public class CloudSeasonArguments implements Parcelable {

    public static final Creator<CloudSeasonArguments> CREATOR = new Creator<CloudSeasonArguments>() {

        @Override
        public CloudSeasonArguments createFromParcel(Parcel in) {
            return new CloudSeasonArguments(in.readString(), in.readString(), in.readString(), (Integer) in.readValue(Integer.class.getClassLoader()));
        }

        @Override
        public CloudSeasonArguments[] newArray(int size) {
            return new CloudSeasonArguments[size];
        }
    };

    private final String recordingSeasonId;
    private final String mediaGroupId;
    private final String title;
    private final Integer seasonNumber;

    public CloudSeasonArguments(String recordingSeasonId, String mediaGroupId, String title, Integer seasonNumber) {
        this.recordingSeasonId = recordingSeasonId;
        this.mediaGroupId = mediaGroupId;
        this.title = title;
        this.seasonNumber = seasonNumber;
    }

    public String getRecordingSeasonId() {
        return recordingSeasonId;
    }

    public String getMediaGroupId() {
        return mediaGroupId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordingSeasonId);
        dest.writeString(mediaGroupId);
        dest.writeString(title);
        dest.writeValue(seasonNumber);
    }
}
