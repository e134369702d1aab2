/*
 * Carries a channel's id and name, both optional strings read from JSON and passed through Android
 * parcels; equality, hashing and text form all use both fields.
 */
package app.titledetail;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class Channel2 implements Parcelable {

    @SerializedName("channelId")
    private final String channelId;
    @SerializedName("channelName")
    private final String channelName;
    /**
     * Android finds this field by name when rebuilding a Channel2, and ChannelCreator reads the
     * two strings in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<Channel2> CREATOR = new ChannelCreator();

    public Channel2(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Channel2)) {
            return false;
        }
        Channel2 channelVar = (Channel2) other;
        if (!Intrinsics.areEqual(this.channelId, channelVar.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelName, channelVar.channelName)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.channelId;
        int i = 0;
        // The hash is 31 times the id's hash plus the name's hash, with 0 for a null field, so a
        // channel with only an id hashes to 31 times the id's hash.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.channelName;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        StringBuilder stringBuilder = StringHelper.newBuilder("Channel(channelId=");
        stringBuilder.append((Object)this.channelId);
        stringBuilder.append(", channelName=");
        return StringHelper.appendStringChar(stringBuilder, this.channelName, ')');
    }

    /**
     * The id is written before the name, and createFromParcel reads them in that order, so
     * changing the order on one side alone would swap the two fields on the way back.
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.channelId);
        out.writeString(this.channelName);
    }

    private static final class ChannelCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // The two readString calls in one argument list run left to right, so the first string
            // read becomes the id.
            return new Channel2(in.readString(), in.readString());
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new Channel2[i];
        }
    }
}
