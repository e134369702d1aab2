/*
 * Holds a minimum price text, currency, video host and video URL as a final-field value that Gson
 * fills by the serialized names and that Android passes inside a Parcel. The creator reads the
 * four strings in the same order writeToParcel writes them, so the two must change together.
 * equals, hashCode and toString all cover the same four fields.
 */
package app.recommendation.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import com.google.gson.annotations.SerializedName;

public final class EstEntity implements Parcelable {
    public static final Creator<EstEntity> CREATOR = new Creator<EstEntity>() {
        @Override
        public EstEntity createFromParcel(Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // Reads minPriceDisplay, currency, videoHost, videoUrl in that order; any other order
            // would swap values without an error, since all four are strings.
            return new EstEntity(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public EstEntity[] newArray(int i) {
            return new EstEntity[i];
        }
    };

    @SerializedName("minPriceDisplay")
    private final String minPriceDisplay;

    @SerializedName("currency")
    private final String currency;

    @SerializedName("videoHost")
    private final String videoHost;

    @SerializedName("videoUrl")
    private final String videoUrl;

    /**
     * Gives empty strings for all four fields; hashCode calls hashCode() on minPriceDisplay and
     * videoUrl directly, so those must not be null.
     */
    public EstEntity() {
        this("", "", "", "");
    }

    public EstEntity(String str, String str2, String str3, String str4) {
        rf0.Intrinsics.C(str, "minPriceDisplay");
        rf0.Intrinsics.C(str2, "currency");
        rf0.Intrinsics.C(str3, "videoHost");
        rf0.Intrinsics.C(str4, "videoUrl");
        this.minPriceDisplay = str;
        this.currency = str2;
        this.videoHost = str3;
        this.videoUrl = str4;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EstEntity)) {
            return false;
        }
        EstEntity estEntity = (EstEntity) obj;
        return rf0.Intrinsics.areEqual(this.minPriceDisplay, estEntity.minPriceDisplay) && rf0.Intrinsics.areEqual(this.currency, estEntity.currency) && rf0.Intrinsics.areEqual(this.videoHost, estEntity.videoHost) && rf0.Intrinsics.areEqual(this.videoUrl, estEntity.videoUrl);
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getMinPriceDisplay() {
        return this.minPriceDisplay;
    }

    public final String getVideoHost() {
        return this.videoHost;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public int hashCode() {
        // Starts from minPriceDisplay's hash times 31, folds currency and videoHost in through
        // hashScaled with factor 31, and adds videoUrl's hash last.
        return this.videoUrl.hashCode() + StringHelper.hashScaled(this.videoHost, StringHelper.hashScaled(this.currency, this.minPriceDisplay.hashCode() * 31, 31), 31);
    }

    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("EstEntity(minPriceDisplay=");
        sb.append(this.minPriceDisplay);
        sb.append(", currency=");
        sb.append(this.currency);
        sb.append(", videoHost=");
        sb.append(this.videoHost);
        sb.append(", videoUrl=");
        return StringHelper.appendStringChar(sb, this.videoUrl, ')');
    }

    /**
     * The flags argument is ignored; the write order is the read order of createFromParcel.
     */
    public void writeToParcel(Parcel parcel, int i) {
        rf0.Intrinsics.C(parcel, "out");
        parcel.writeString(this.minPriceDisplay);
        parcel.writeString(this.currency);
        parcel.writeString(this.videoHost);
        parcel.writeString(this.videoUrl);
    }
}
