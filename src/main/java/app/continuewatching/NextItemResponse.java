/*
 * Holds next-episode details that Gson fills from the JSON keys named in the @SerializedName
 * annotations, and carries them between Android components as a Parcelable. All eight fields are
 * final, and equals, hashCode and toString cover every one of them. writeToParcel and
 * createFromParcel must keep the same field order, with the two Integer fields written as a
 * presence flag plus a value, because a Parcel holds no field names to match on.
 */
package app.continuewatching;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.j;

public final class NextItemResponse implements Parcelable {
    
    @SerializedName("nextEpisodeId")
    private final String nextEpisodeId;
    /**
     * This field and entitlementState have no getter; they are read only by equals, hashCode,
     * toString and the parcel code.
     */
    @SerializedName("contentType")
    private final String contentType;
    @SerializedName("entitlementState")
    private final String entitlementState;
    @SerializedName("showName")
    private final String showName;
    @SerializedName("name")
    private final String name;
    /**
     * Integer rather than int, so a missing JSON value stays null; writeToParcel keeps that null
     * by means of a flag.
     */
    @SerializedName("episodeNumber")
    private final Integer episodeNumber;
    @SerializedName("seasonNumber")
    private final Integer seasonNumber;
    @SerializedName("pictureUrl")
    private final String pictureUrl;
    /**
     * Required by Parcelable; assigned in the static block at the end of the class.
     */
    public static final Creator<NextItemResponse> CREATOR;
    
    public final String getNextEpisodeId() {
        return this.nextEpisodeId;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final Integer getEpisodeNumber() {
        return this.episodeNumber;
    }
    
    public final String getPictureUrl() {
        return this.pictureUrl;
    }
    
    public final Integer getSeasonNumber() {
        return this.seasonNumber;
    }
    
    public final String getShowName() {
        return this.showName;
    }
    
    public NextItemResponse(final String nextEpisodeId,
                            final String contentType,
                            final String entitlementState,
                            final String showName,
                            final String name,
                            final Integer episodeNumber,
                            final Integer seasonNumber,
                            final String pictureUrl) {
        super();
        this.nextEpisodeId = nextEpisodeId;
        this.contentType = contentType;
        this.entitlementState = entitlementState;
        this.showName = showName;
        this.name = name;
        this.episodeNumber = episodeNumber;
        this.seasonNumber = seasonNumber;
        this.pictureUrl = pictureUrl;
    }
    
    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }
    
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NextItemResponse)) {
            return false;
        } else {
            NextItemResponse that = (NextItemResponse) other;
            // Fields are compared in declaration order, and the first mismatch returns false.
            if (!j.V(this.nextEpisodeId, that.nextEpisodeId)) {
                return false;
            } else if (!j.V(this.contentType, that.contentType)) {
                return false;
            } else if (!j.V(this.entitlementState, that.entitlementState)) {
                return false;
            } else if (!j.V(this.showName, that.showName)) {
                return false;
            } else if (!j.V(this.name, that.name)) {
                return false;
            } else if (!j.V(this.episodeNumber, that.episodeNumber)) {
                return false;
            } else if (!j.V(this.seasonNumber, that.seasonNumber)) {
                return false;
            } else {
                return j.V(this.pictureUrl, that.pictureUrl);
            }
        }
    }
    
    @Override
    public int hashCode() {
        // nextEpisodeId and name are hashed without a null check, so hashCode needs both to be
        // non-null; the other six fields count as 0 when null.
        int result = this.nextEpisodeId.hashCode();
        result = result * 31 + (this.contentType == null ? 0 : this.contentType.hashCode());
        result = result * 31 + (this.entitlementState == null ? 0 : this.entitlementState.hashCode());
        result = result * 31 + (this.showName == null ? 0 : this.showName.hashCode());
        result = result * 31 + this.name.hashCode();
        result = result * 31 + (this.episodeNumber == null ? 0 : this.episodeNumber.hashCode());
        result = result * 31 + (this.seasonNumber == null ? 0 : this.seasonNumber.hashCode());
        return result * 31 + (this.pictureUrl == null ? 0 : this.pictureUrl.hashCode());
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NextItemResponse(nextEpisodeId=").append(this.nextEpisodeId)
                .append(", contentType=").append(this.contentType)
                .append(", entitlementState=").append(this.entitlementState)
                .append(", showName=").append(this.showName)
                .append(", name=").append(this.name)
                .append(", episodeNumber=").append(this.episodeNumber)
                .append(", seasonNumber=").append(this.seasonNumber)
                .append(", pictureUrl=").append(this.pictureUrl).append(')');
        return builder.toString();
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is the read order of createFromParcel: five strings, then two flagged
        // integers, then pictureUrl.
        out.writeString(this.nextEpisodeId);
        out.writeString(this.contentType);
        out.writeString(this.entitlementState);
        out.writeString(this.showName);
        out.writeString(this.name);
        // Nullable integers are written as a presence flag followed by the value
        if (this.episodeNumber == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // Example: episodeNumber 3 writes 1 and then 3, while null writes a single 0, so the
            // reader must check the flag before reading a value.
            out.writeInt(this.episodeNumber);
        }
        
        if (this.seasonNumber == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.seasonNumber);
        }
        
        out.writeString(this.pictureUrl);
    }
    
    static {
        Creator creator = new Creator() {
            @Override
            public NextItemResponse createFromParcel(Parcel parcel) {
                // Java evaluates arguments left to right, so the reads follow the write order.
                // Each ternary reads the flag first and reads a value only when the flag is not 0,
                // taking two ints for 3 and one for null.
                return new NextItemResponse(parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                        parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                        parcel.readString());
            }
            
            @Override
            public Object[] newArray(int size) {
                // Typed array, so Parcel can fill arrays of this class.
                return new NextItemResponse[size];
            }
        };
        CREATOR = creator;
    }
}
