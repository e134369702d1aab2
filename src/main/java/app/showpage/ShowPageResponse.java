/*
 * Immutable show details, filled from JSON by the Gson field names and passed between Android
 * components as a Parcelable. Every field may be null, and Boolean and Integer are boxed so that a
 * missing value stays distinct from false or 0. writeToParcel and CREATOR must agree field by
 * field on order and encoding. equals, hashCode and toString cover all eleven fields.
 */
package app.showpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

public final class ShowPageResponse implements Parcelable {

    @SerializedName("id")
    private final String id;

    @SerializedName("title")
    private final String title;

    @SerializedName("startYear")
    private final String startYear;

    @SerializedName("endYear")
    private final String endYear;

    @SerializedName("genres")
    private final List<String> genres;

    @SerializedName("ageRating")
    private final String ageRating;

    /**
     * Boxed so that a parcel can carry null, using the 0 marker written in writeToParcel.
     */
    @SerializedName("isAdult")
    private final Boolean isAdult;

    @SerializedName("synopsis")
    private final String synopsis;

    @SerializedName("previews")
    private final List<String> previews;

    @SerializedName("seasonCount")
    private final Integer seasonCount;

    @SerializedName("mergedId")
    private final String mergedId;

    /**
     * Reads fields in exactly the order writeToParcel wrote them; Java evaluates constructor
     * arguments left to right, so the reads stay sequential. For isAdult and seasonCount, a
     * leading int of 0 means null; any other value is followed by one more int holding the value,
     * and a nonzero int is read back as true.
     */
    public static final Parcelable.Creator<ShowPageResponse> CREATOR = new Parcelable.Creator<ShowPageResponse>() {
        @Override
        public final ShowPageResponse createFromParcel(Parcel in) {
            return new ShowPageResponse(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.createStringArrayList(),
                    in.readString(),
                    in.readInt() == 0 ? null : Boolean.valueOf(in.readInt() != 0),
                    in.readString(),
                    in.createStringArrayList(),
                    in.readInt() == 0 ? null : in.readInt(),
                    in.readString());
        }

        @Override
        public final ShowPageResponse[] newArray(int size) {
            return new ShowPageResponse[size];
        }
    };

    public ShowPageResponse(String id, String title, String startYear, String endYear,
            List<String> genres, String ageRating, Boolean isAdult, String synopsis,
            List<String> previews, Integer seasonCount, String mergedId) {
        this.id = id;
        this.title = title;
        this.startYear = startYear;
        this.endYear = endYear;
        this.genres = genres;
        this.ageRating = ageRating;
        this.isAdult = isAdult;
        this.synopsis = synopsis;
        this.previews = previews;
        this.seasonCount = seasonCount;
        this.mergedId = mergedId;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Compares field by field through Intrinsics.areEqual, which treats two nulls as equal. Lists
     * compare with List.equals, so the same genres in a different order make two responses
     * unequal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShowPageResponse)) {
            return false;
        }
        ShowPageResponse showPageResponse = (ShowPageResponse) other;
        return Intrinsics.areEqual(this.id, showPageResponse.id) && Intrinsics.areEqual(this.title, showPageResponse.title) && Intrinsics.areEqual(this.startYear, showPageResponse.startYear) && Intrinsics.areEqual(this.endYear, showPageResponse.endYear) && Intrinsics.areEqual(this.genres, showPageResponse.genres) && Intrinsics.areEqual(this.ageRating, showPageResponse.ageRating) && Intrinsics.areEqual(this.isAdult, showPageResponse.isAdult) && Intrinsics.areEqual(this.synopsis, showPageResponse.synopsis) && Intrinsics.areEqual(this.previews, showPageResponse.previews) && Intrinsics.areEqual(this.seasonCount, showPageResponse.seasonCount) && Intrinsics.areEqual(this.mergedId, showPageResponse.mergedId);
    }

    public final String getEndYear() {
        return this.endYear;
    }

    public final List<String> getGenres() {
        return this.genres;
    }

    public final String getMergedId() {
        return this.mergedId;
    }

    public final Integer getSeasonCount() {
        return this.seasonCount;
    }

    public final String getStartYear() {
        return this.startYear;
    }

    public final String getSynopsis() {
        return this.synopsis;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Combines the fields in declaration order with the usual multiplier of 31, counting null as 0
     * and letting int overflow wrap silently. With every field null the result is 0. With only
     * mergedId set the result is mergedId.hashCode(), because each earlier zero is just multiplied
     * by 31.
     */
    public int hashCode() {
        String str = this.id;
        int iHashCode = str == null ? 0 : str.hashCode();
        String str2 = this.title;
        int iHashCode2 = str2 == null ? 0 : str2.hashCode();
        String str3 = this.startYear;
        int iHashCode3 = str3 == null ? 0 : str3.hashCode();
        String str4 = this.endYear;
        int iHashCode4 = str4 == null ? 0 : str4.hashCode();
        List<String> list = this.genres;
        int iHashCode5 = list == null ? 0 : list.hashCode();
        String str5 = this.ageRating;
        int iHashCode6 = str5 == null ? 0 : str5.hashCode();
        Boolean bool = this.isAdult;
        int iHashCode7 = bool == null ? 0 : bool.hashCode();
        String str6 = this.synopsis;
        int iHashCode8 = str6 == null ? 0 : str6.hashCode();
        List<String> list2 = this.previews;
        int iHashCode9 = list2 == null ? 0 : list2.hashCode();
        Integer num = this.seasonCount;
        int iHashCode10 = num == null ? 0 : num.hashCode();
        String str7 = this.mergedId;
        return (((((((((((((((((((iHashCode * 31) + iHashCode2) * 31) + iHashCode3) * 31) + iHashCode4) * 31) + iHashCode5) * 31) + iHashCode6) * 31) + iHashCode7) * 31) + iHashCode8) * 31) + iHashCode9) * 31) + iHashCode10) * 31) + (str7 != null ? str7.hashCode() : 0);
    }

    /**
     * Builds the text up to "mergedId=" on the helper's builder, then hands mergedId and the
     * closing parenthesis to appendStringChar to finish it.
     */
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("ShowPageResponse(id=").append((Object) this.id).append(", title=").append((Object) this.title).append(", startYear=").append((Object) this.startYear).append(", endYear=").append((Object) this.endYear).append(", genres=").append(this.genres).append(", ageRating=").append((Object) this.ageRating).append(", isAdult=").append(this.isAdult).append(", synopsis=").append((Object) this.synopsis).append(", previews=").append(this.previews).append(", seasonCount=").append(this.seasonCount).append(", mergedId="), this.mergedId, ')');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeString(this.title);
        out.writeString(this.startYear);
        out.writeString(this.endYear);
        out.writeStringList(this.genres);
        out.writeString(this.ageRating);
        Boolean bool = this.isAdult;
        // 0 marks null; otherwise the helper is given 1 as the presence marker along with the
        // value.
        if (bool == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntBoolean(out, 1, bool);
        }
        out.writeString(this.synopsis);
        out.writeStringList(this.previews);
        Integer num = this.seasonCount;
        // Uses the same null marker scheme as isAdult, so a seasonCount of 0 and a null
        // seasonCount stay distinct after a round trip.
        if (num == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntInteger(out, 1, num);
        }
        out.writeString(this.mergedId);
    }
}
