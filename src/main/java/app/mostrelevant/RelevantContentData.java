/*
 * Pairs an optional integer content source id with an optional PickerServiceSource, as built by
 * MostRelevantEpisodeProcessor and carried between Android components as a Parcelable. Its
 * SerializedName keys match the keys parse reads inside "content". Equality and hashCode use both
 * fields. The parcel holds a presence flag, then the id if present, then the source.
 */
package app.mostrelevant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceSource;

public final class RelevantContentData implements Parcelable {

    @SerializedName("rengContentSource")
    private final Integer contentSourceId;
    @SerializedName("source")
    private final PickerServiceSource source;

    public RelevantContentData(Integer contentSourceId, PickerServiceSource source) {
        this.contentSourceId = contentSourceId;
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final PickerServiceSource getSource() {
        return source;
    }

    public final Integer getContentSourceId() {
        return contentSourceId;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelevantContentData)) {
            return false;
        }
        RelevantContentData that = (RelevantContentData) other;

        if (!rf0.Intrinsics.areEqual(this.contentSourceId,
                that.contentSourceId)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual(this.source,
                that.source)) {
            return false;
        }
        return true;

    }
    @Override
    public int hashCode() {
        // With both fields null the hash is 0, and with id 2 and a null source it is 31*2+0 = 62.
        int result = (this.contentSourceId == null ? 0 : this.contentSourceId.hashCode());
        result = 31 * result + (this.source == null ? 0 : this.source.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return (
                "MostRelevantContentResponseData("
                        + "rengContentSource=" + this.contentSourceId + ", "
                        + "source=" + this.source + ')'
        );
    }

    public static final Creator<RelevantContentData> CREATOR = new Creator<RelevantContentData>() {

        public RelevantContentData createFromParcel(Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // The ternary reads the flag first and reads the id only when the flag is nonzero,
            // matching writeToParcel. For example, an id of 7 is written as 1 then 7 and read back
            // as 7, while a null id is written as a single 0.
            return new RelevantContentData(
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    (PickerServiceSource) parcel.readParcelable(RelevantContentData.class
                            .getClassLoader())
            );
        }

        public RelevantContentData[] newArray(int size) {
            return new RelevantContentData[size];
        }
    };

    public void writeToParcel(Parcel parcel, int flags) {
        rf0.Intrinsics.C(parcel, "out");
        if (this.contentSourceId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.contentSourceId);
        }
        parcel.writeParcelable(this.source, flags);

    }

}
