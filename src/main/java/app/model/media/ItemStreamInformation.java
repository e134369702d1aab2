/*
 * Immutable pair of live and video stream strings that can be parcelled. Neither string may be
 * null, and both default to empty strings. writeToParcel writes liveStream before videoStream, and
 * the nested creator reads them in that same order.
 */
package app.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class ItemStreamInformation implements Parcelable {
    public static final Creator<ItemStreamInformation> CREATOR = new ItemStreamInformationCreator();
    public final String liveStream;
    public final String videoStream;

    public ItemStreamInformation() {
        // Mask 3 sets both bits, so liveStream and videoStream both become empty strings.
        this((String) null, (String) null, 3);
    }

    public ItemStreamInformation(String liveStream, String videoStream) {
        Intrinsics.checkNotNullParameter(liveStream, "liveStream");
        Intrinsics.checkNotNullParameter(videoStream, "videoStream");
        this.liveStream = liveStream;
        this.videoStream = videoStream;
    }

    // Set bits of mask give empty strings; clear bits keep the matching argument
    public ItemStreamInformation(String liveStream, String videoStream, int mask) {
        this((mask & 1) != 0 ? "" : liveStream, (mask & 2) != 0 ? "" : videoStream);
    }

    @Override
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("ItemStreamInformation(liveStream=").append(this.liveStream).append(", videoStream="), this.videoStream, ')');
    }

    @Override 
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.liveStream);
        out.writeString(this.videoStream);
    }

    @Override 
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemStreamInformation)) {
            return false;
        }
        ItemStreamInformation other = (ItemStreamInformation) o;
        if (!Intrinsics.areEqual((Object) this.liveStream, (Object) other.liveStream)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.videoStream, (Object) other.videoStream)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = this.liveStream.hashCode() * 31;
        // The result is 31 times the live hash plus the video hash, so swapping the two values
        // usually changes the hash, just as it changes equality.
        return this.videoStream.hashCode() + i;
    }

    private static final class ItemStreamInformationCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments from left to right, so the first string read becomes
            // liveStream, matching the write order.
            return new ItemStreamInformation(parcel.readString(), parcel.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return new ItemStreamInformation[size];
        }
    }
}
