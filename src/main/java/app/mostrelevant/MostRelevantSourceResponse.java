/*
 * Describes where the most relevant content for a title lives: title, series and season ids,
 * episode and season numbers, instance and recording ids, content type and source, and provider
 * and channel ids. MostRelevantSourceProcessor names this class as the loader's result type, and
 * the class is Parcelable so it can be passed between Android components. writeToParcel and the
 * anonymous CREATOR share one fixed order of eleven fields. Strings are written directly, and each
 * of the three Integers is written as a presence flag plus its value. equals and hashCode cover
 * every field, and four getters expose contentType, contentSource, instanceId and titleId.
 */
package app.mostrelevant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class MostRelevantSourceResponse implements Parcelable {

    /**
     * All eleven fields can be null: the strings directly, and the three numbers through boxed
     * Integers.
     */
    @SerializedName("titleId")
    private final String titleId;

    @SerializedName("seriesId")
    private final String seriesId;

    @SerializedName("seasonId")
    private final String seasonId;

    @SerializedName("episodeNumber")
    private final Integer episodeNumber;

    @SerializedName("seasonNumber")
    private final Integer seasonNumber;

    @SerializedName("instanceId")
    private final String instanceId;

    @SerializedName("recordingId")
    private final String recordingId;

    @SerializedName("contentType")
    private final String contentType;

    @SerializedName("contentSource")
    private final Integer contentSource;

    @SerializedName("providerId")
    private final String providerId;

    @SerializedName("channelId")
    private final String channelId;

    /**
     * Parameters follow declaration order: three ids, episode and season numbers, instance and
     * recording ids, content type, content source, and provider and channel ids. CREATOR passes
     * values in this order, so reordering the parameters changes which field each parcel value
     * lands in.
     */
    public MostRelevantSourceResponse(String str, String str2, String str3, Integer num, Integer num2, String str4, String str5, String str6, Integer num3, String str7, String str8) {
        this.titleId = str;
        this.seriesId = str2;
        this.seasonId = str3;
        this.episodeNumber = num;
        this.seasonNumber = num2;
        this.instanceId = str4;
        this.recordingId = str5;
        this.contentType = str6;
        this.contentSource = num3;
        this.providerId = str7;
        this.channelId = str8;
    }

    public final String getContentType() {
        return contentType;
    }

    public final Integer getContentSource() {
        return contentSource;
    }

    public final String getInstanceId() {
        return instanceId;
    }

    public final String getTitleId() {
        return titleId;
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<MostRelevantSourceResponse> CREATOR = new Creator<MostRelevantSourceResponse>() {

        @Override public MostRelevantSourceResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads mirror writeToParcel: three strings, two flag-and-value Integers, three
            // strings, one flag-and-value Integer, then two strings. A flag of 0 gives null and
            // consumes no value int, and any other flag is followed by the number itself.
            return new MostRelevantSourceResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override public MostRelevantSourceResponse[] newArray(int size) {
            return new MostRelevantSourceResponse[size];
        }

    };
    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MostRelevantSourceResponse)) return false;

        MostRelevantSourceResponse mostRelevantSourceResponse = (MostRelevantSourceResponse) other;
        if (!Intrinsics.areEqual(this.titleId, mostRelevantSourceResponse.titleId)) return false;
        if (!Intrinsics.areEqual(this.seriesId, mostRelevantSourceResponse.seriesId)) return false;
        if (!Intrinsics.areEqual(this.seasonId, mostRelevantSourceResponse.seasonId)) return false;
        if (!Intrinsics.areEqual(this.episodeNumber, mostRelevantSourceResponse.episodeNumber)) return false;
        if (!Intrinsics.areEqual(this.seasonNumber, mostRelevantSourceResponse.seasonNumber)) return false;
        if (!Intrinsics.areEqual(this.instanceId, mostRelevantSourceResponse.instanceId)) return false;
        if (!Intrinsics.areEqual(this.recordingId, mostRelevantSourceResponse.recordingId)) return false;
        if (!Intrinsics.areEqual(this.contentType, mostRelevantSourceResponse.contentType)) return false;
        if (!Intrinsics.areEqual(this.contentSource, mostRelevantSourceResponse.contentSource)) return false;
        if (!Intrinsics.areEqual(this.providerId, mostRelevantSourceResponse.providerId)) return false;
        if (!Intrinsics.areEqual(this.channelId, mostRelevantSourceResponse.channelId)) return false;
        return true;
    }
    @Override public int hashCode() {
        // Fields fold in declaration order: each step adds the field's hash and multiplies by 31,
        // with null counting as 0, and products wrap silently on int overflow. Example: with only
        // contentSource = 5 set, its step gives 5 * 31 = 155, the providerId step gives 155 * 31 =
        // 4805, and channelId adds 0, so the result is 4805.
        int result = (titleId == null ? 0 : titleId.hashCode()) * 31;
        result = (result + (seriesId == null ? 0 : seriesId.hashCode())) * 31;
        result = (result + (seasonId == null ? 0 : seasonId.hashCode())) * 31;
        result = (result + (episodeNumber == null ? 0 : episodeNumber.hashCode())) * 31;
        result = (result + (seasonNumber == null ? 0 : seasonNumber.hashCode())) * 31;
        result = (result + (instanceId == null ? 0 : instanceId.hashCode())) * 31;
        result = (result + (recordingId == null ? 0 : recordingId.hashCode())) * 31;
        result = (result + (contentType == null ? 0 : contentType.hashCode())) * 31;
        result = (result + (contentSource == null ? 0 : contentSource.hashCode())) * 31;
        result = (result + (providerId == null ? 0 : providerId.hashCode())) * 31;
        return result + (channelId == null ? 0 : channelId.hashCode());
    }
    @Override public String toString() {
        return StringHelper.appendStringChar(
                StringHelper.newBuilder("MostRelevantSourceResponse(titleId=").append(titleId).append(", seriesId=")
                        .append(seriesId).append(", seasonId=").append(seasonId).append(", episodeNumber=").append(episodeNumber)
                        .append(", seasonNumber=").append(seasonNumber).append(", instanceId=").append(instanceId).append(", recordingId=")
                        .append(recordingId).append(", contentType=").append(contentType).append(", contentSource=").append(contentSource)
                        .append(", providerId=").append(providerId).append(", channelId="), channelId, ')');
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.titleId);
        out.writeString(this.seriesId);
        out.writeString(this.seasonId);
        // A present Integer goes through StringHelper.writeIntInteger with marker 1, and a null
        // Integer is a lone 0. CREATOR reads the marker first and reads a value only after a
        // nonzero marker, so both sides must stay in step.
        Integer $episodeNumber = this.episodeNumber;
        if ($episodeNumber == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntInteger(out, 1, $episodeNumber);
        }
        Integer $seasonNumber = this.seasonNumber;
        if ($seasonNumber == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntInteger(out, 1, $seasonNumber);
        }
        out.writeString(this.instanceId);
        out.writeString(this.recordingId);
        out.writeString(this.contentType);
        // contentSource is the third and last Integer. When it is null, the parcel holds a single
        // 0 between the contentType and providerId strings.
        Integer $contentSource = this.contentSource;
        if ($contentSource == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntInteger(out, 1, $contentSource);
        }
        out.writeString(this.providerId);
        out.writeString(this.channelId);
    }

}
