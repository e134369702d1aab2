/*
 * Carries one bookmark entry (parent id, position, duration, event id and an optional go-playable
 * flag) that is read through Gson field names and passed between Android components as a
 * Parcelable. writeToParcel and the nested creator share a fixed field order: two strings and two
 * ints, followed by a nullable Boolean written as a presence int and then a value int. equals,
 * hashCode and toString cover the same five fields, with null strings and a null flag compared by
 * value and hashed as 0.
 */
package app.drateren.bookmark;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

public final class DrateRenBookmarkNetworkEntity implements Parcelable {

    public final String parentId;

    @SerializedName("position")
    private final int position;

    @SerializedName("duration")
    private final int duration;

    @SerializedName("eventId")
    private final String eventId;

    /**
     * Three-state flag: null means the value was absent, and the parcel format keeps that distinct
     * from false.
     */
    @SerializedName("isGoPlayable")
    private final Boolean isGoPlayable;
    public static final Parcelable.Creator<DrateRenBookmarkNetworkEntity> CREATOR = new DrateRenBookmarkCreator();

    /**
     * Empty-string ids, zero position and duration and a null flag; with these values hashCode
     * returns 0.
     */
    public DrateRenBookmarkNetworkEntity() {
        this.parentId = "";
        this.position = 0;
        this.duration = 0;
        this.eventId = "";
        this.isGoPlayable = null;
    }

    public final Boolean getIsGoPlayable() {
        return this.isGoPlayable;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final String getEventId() {
        return this.eventId;
    }

    /**
     * Arguments map in declaration order, and the creator relies on that order matching the parcel
     * layout.
     */
    public DrateRenBookmarkNetworkEntity(String str, int i, int i2, String str2, Boolean bool) {
        this.parentId = str;
        this.position = i;
        this.duration = i2;
        this.eventId = str2;
        this.isGoPlayable = bool;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrateRenBookmarkNetworkEntity)) {
            return false;
        }
        DrateRenBookmarkNetworkEntity drateRenBookmarkModel = (DrateRenBookmarkNetworkEntity) obj;
        if (!Intrinsics.areEqual(this.parentId, drateRenBookmarkModel.parentId)) {
            return false;
        }
        if (this.position != drateRenBookmarkModel.position) {
            return false;
        }
        if (this.duration != drateRenBookmarkModel.duration) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventId, drateRenBookmarkModel.eventId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isGoPlayable, drateRenBookmarkModel.isGoPlayable)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.parentId;
        int i = 0;
        // A 31-multiplier fold with nulls counted as 0. For example, parentId "", position 1,
        // duration 0, eventId "" and a null flag give ((1*31+0)*31+0)*31 = 29791.
        int hashCode = (((((str == null ? 0 : str.hashCode()) * 31) + this.position) * 31) + this.duration) * 31;
        String str2 = this.eventId;
        if (str2 != null) {
            i = str2.hashCode();
        }
        int i2 = (hashCode + i) * 31;
        Boolean bool = this.isGoPlayable;
        return i2 + (bool != null ? bool.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder m2a = StringHelper.newBuilder("DrateRenBookmarkNetworkEntity(parentId=");
        m2a.append(this.parentId);
        m2a.append(", position=");
        m2a.append(this.position);
        m2a.append(", duration=");
        m2a.append(this.duration);
        m2a.append(", eventId=");
        m2a.append(this.eventId);
        m2a.append(", isGoPlayable=");
        m2a.append(this.isGoPlayable);
        m2a.append(')');
        return m2a.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.parentId);
        parcel.writeInt(this.position);
        parcel.writeInt(this.duration);
        parcel.writeString(this.eventId);
        // A null flag writes a single 0, while a present flag writes 1 and then 1 or 0. True
        // becomes the ints 1,1 and false becomes 1,0.
        Boolean bool = this.isGoPlayable;
        if (bool != null) {
            parcel.writeInt(1);
            parcel.writeInt(bool.booleanValue() ? 1 : 0);
            return;
        }
        parcel.writeInt(0);
    }

    private static final class DrateRenBookmarkCreator implements Parcelable.Creator<DrateRenBookmarkNetworkEntity> {
        @Override
        public DrateRenBookmarkNetworkEntity createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads consume the parcel in the order
            // writeToParcel wrote it. The second flag int is read only when the presence int is
            // non-zero.
            return new DrateRenBookmarkNetworkEntity(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString(),
                    parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0));
        }

        @Override
        public DrateRenBookmarkNetworkEntity[] newArray(int i) {
            // Required by the creator contract; the array slots start as null.
            return new DrateRenBookmarkNetworkEntity[i];
        }
    }
}
