/*
 * Parcelable Gson model of one place where a show is also available: show id, content type,
 * branding provider id, channel, season list, and episode and specials counts. CREATOR reads the
 * fields in exactly the order writeToParcel writes them. Presence flags come before the enum and
 * before each count, so both methods must change together. equals, hashCode and toString cover all
 * seven fields.
 */
package app.showpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.sharedobjects.Channel;

import java.util.List;

public final class ShowAlsoAvailableOnSource implements Parcelable {
    @SerializedName("showId")
    private final String showId;
    /**
     * Gson maps this through the serialized names on ContentType2.
     */
    @SerializedName("contentType")
    private final ContentType2 contentType;
    @SerializedName("brandingProviderId")
    private final String brandingProviderId;
    @SerializedName("channel")
    private final Channel channel;
    @SerializedName("seasonList")
    private final List<String> seasonList;
    /**
     * Boxed Integer, so a missing count stays null instead of becoming 0.
     */
    @SerializedName("episodeCount")
    private final Integer episodeCount;
    @SerializedName("specialsCount")
    private final Integer specialsCount;
    /**
     * Each read below must consume exactly what the matching write produced, since the parcel has
     * no field markers.
     */
    public static final Creator<ShowAlsoAvailableOnSource> CREATOR = new Creator<ShowAlsoAvailableOnSource>() {
        @Override
        public ShowAlsoAvailableOnSource createFromParcel(Parcel in) {
            // Reads in write order: show id, then a flag and the enum name, then branding id, the
            // channel through this class's loader, the string list, and a flag and value for each
            // count. The enum is rebuilt with valueOf on the name, so the name written must match
            // a constant.
            return new ShowAlsoAvailableOnSource(in.readString(), in.readInt() != 0?ContentType2.valueOf(in.readString()):null, in.readString(), (Channel)in.readParcelable(ShowAlsoAvailableOnSource.class.getClassLoader()), in.createStringArrayList(), in.readInt() != 0?Integer.valueOf(in.readInt()):null, in.readInt() != 0?Integer.valueOf(in.readInt()):null);
        }

        @Override
        public ShowAlsoAvailableOnSource[] newArray(int size) {
            return new ShowAlsoAvailableOnSource[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getBrandingProviderId() {
        return this.brandingProviderId;
    }

    public final ContentType2 getContentType() {
        return this.contentType;
    }

    public final Integer getEpisodeCount() {
        return this.episodeCount;
    }

    public final List<String> getSeasonList() {
        return this.seasonList;
    }

    public final Channel getChannel() { return this.channel; }

    public final String getShowId() {
        return this.showId;
    }

    public ShowAlsoAvailableOnSource(String showId, ContentType2 contentType, String brandingProviderId, Channel channel, List<String> seasonList, Integer episodeCount, Integer specialsCount) {
        this.showId = showId;
        this.contentType = contentType;
        this.brandingProviderId = brandingProviderId;
        this.channel = channel;
        this.seasonList = seasonList;
        this.episodeCount = episodeCount;
        this.specialsCount = specialsCount;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeString(this.showId);
        // The enum is written as a 1 flag followed by name(), or as a lone 0 when it is null, to
        // match the valueOf read.
        ContentType2 type = this.contentType;
        if(type != null) {
            parcel.writeInt(1);
            parcel.writeString(type.name());
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(this.brandingProviderId);

        // The cast needs Channel to be Parcelable at runtime. writeParcelable also records the
        // class so readParcelable can rebuild it.
        parcel.writeParcelable((Parcelable)this.channel, flags);

        // writeStringList accepts null, and createStringArrayList reads that back as null.
        parcel.writeStringList(this.seasonList);

        // Each count is written as a flag and then its value. For example, episodeCount 12 writes
        // 1 then 12, and null writes a single 0.
        Integer seasonCount = this.episodeCount;
        if(seasonCount != null) {
            parcel.writeInt(1);
            parcel.writeInt(seasonCount.intValue());
        } else {
            parcel.writeInt(0);
        }

        Integer specialsCount = this.specialsCount;
        // Same flag-then-value scheme as the episode count; the reader's last two conditional
        // reads depend on this order.
        if(specialsCount != null) {
            parcel.writeInt(1);
            parcel.writeInt(specialsCount.intValue());
        } else {
            parcel.writeInt(0);
        }



    }

    @Override
    public String toString() {
        return "ShowAlsoAvailableOnSource(showId=" + this.showId + ", contentType=" + this.contentType + ", brandingProviderId=" + this.brandingProviderId + ", channel=" + this.channel + ", seasonList=" + this.seasonList + ", episodeCount=" + this.episodeCount + ", specialsCount=" + this.specialsCount + ")";
    }

    @Override
    public int hashCode() {
        String text = this.showId;
        // Folds the fields as result = (result + fieldHash) * 31, with 0 for each null. The last
        // field is added without a final multiply.
        int result = (text != null?text.hashCode():0) * 31;
        ContentType2 type = this.contentType;
        result = (result + (type != null?type.hashCode():0)) * 31;
        text = this.brandingProviderId;
        result = (result + (text != null?text.hashCode():0)) * 31;
        Channel sourceChannel = this.channel;
        result = (result + (sourceChannel != null?sourceChannel.hashCode():0)) * 31;
        List<String> seasons = this.seasonList;
        result = (result + (seasons != null?seasons.hashCode():0)) * 31;
        Integer count = this.episodeCount;
        result = (result + (count != null?count.hashCode():0)) * 31;
        count = this.specialsCount;
        int specialsHash;
        if(count != null) {
            specialsHash = count.hashCode();
        } else {
            specialsHash = 0;
        }

        return result + specialsHash;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            compare: {
                if(other instanceof ShowAlsoAvailableOnSource) {
                    ShowAlsoAvailableOnSource source = (ShowAlsoAvailableOnSource)other;
                    // contentType is compared with ==, which suffices for enum constants. The
                    // other six fields go through Intrinsics.areEqual.
                    if(rf0.Intrinsics.areEqual(this.showId, source.showId) && this.contentType == source.contentType && rf0.Intrinsics.areEqual(this.brandingProviderId, source.brandingProviderId) && rf0.Intrinsics.areEqual(this.channel, source.channel) && rf0.Intrinsics.areEqual(this.seasonList, source.seasonList) && rf0.Intrinsics.areEqual(this.episodeCount, source.episodeCount) && rf0.Intrinsics.areEqual(this.specialsCount, source.specialsCount)) {
                        break compare;
                    }
                }

                result = false;
                return result;
            }
        }

        result = true;
        return result;
    }

}
