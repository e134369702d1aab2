package app.tile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * What a tile reports when it is clicked (TileDetailsParams.trackingParams): the ids of the
 * content behind it, the tracking detail of its page and the time window of a broadcast.
 */
public final class TileTrackingParams implements Parcelable {
    public final String contentId;
    public final String itemId;
    public final String linearId;
    public final String recordingId;
    public final String vodId;
    public final String trackingData;
    public final String detail;
    public final Long startTime;
    public final Long endTime;

    public static final Parcelable.Creator<TileTrackingParams> CREATOR = new Parcelable.Creator<TileTrackingParams>() {
        @Override
        public TileTrackingParams createFromParcel(Parcel in) {
            // Read in the order writeToParcel writes.
            return new TileTrackingParams(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    (Long) in.readValue(Long.class.getClassLoader()), (Long) in.readValue(Long.class.getClassLoader()));
        }

        @Override
        public TileTrackingParams[] newArray(int size) {
            return new TileTrackingParams[size];
        }
    };

    public TileTrackingParams(String contentId, String itemId, String linearId, String recordingId, String vodId, String trackingData, String detail, Long startTime, Long endTime) {
        this.contentId = contentId;
        this.itemId = itemId;
        this.linearId = linearId;
        this.recordingId = recordingId;
        this.vodId = vodId;
        this.trackingData = trackingData;
        this.detail = detail;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(contentId);
        out.writeString(itemId);
        out.writeString(linearId);
        out.writeString(recordingId);
        out.writeString(vodId);
        out.writeString(trackingData);
        out.writeString(detail);
        out.writeValue(startTime);
        out.writeValue(endTime);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TileTrackingParams)) {
            return false;
        }
        TileTrackingParams that = (TileTrackingParams) other;
        return Arrays.equals(values(), that.values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }

    @Override
    public String toString() {
        return "TileTrackingParams" + Arrays.toString(values());
    }

    private Object[] values() {
        return new Object[]{contentId, itemId, linearId, recordingId, vodId, trackingData, detail, startTime, endTime};
    }
}
