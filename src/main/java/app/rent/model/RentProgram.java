/*
 * Immutable model of one rentable program as Gson maps it from JSON. It is made of a programType
 * string and seven nested parts (info, customer data, profile data, title, episode, season, show),
 * any of which may be null. writeToParcel and createFromParcel share one fixed layout: the type
 * string, then, for each part in that order, an int flag (0 for null, 1 for present) followed by
 * that part's own parcel data. equals, hashCode and toString cover all eight fields, and
 * RentItemsResponse nests these objects inside its own parcel.
 */
package app.rent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Checks;
import app.util.text.StringHelper;

public final class RentProgram implements Parcelable {
    @SerializedName("customerData")
    private final RentProgramCustomerData customerData;
    @SerializedName("episode")
    private final RentProgramEpisode episode;
    @SerializedName("info")
    private final RentProgramInfo info;
    @SerializedName("profileData")
    private final RentProgramProfileData profileData;
    /**
     * The only field parcelled directly as a String; it is written and read before any nested
     * part.
     */
    @SerializedName("programType")
    private final String programType;
    @SerializedName("season")
    private final RentProgramSeason season;
    @SerializedName("show")
    private final RentProgramShow show;
    @SerializedName("title")
    private final RentProgramTitle title;

    /**
     * Passed by RentItemsResponse's creator to read each list element.
     */
    public static final Creator<RentProgram> CREATOR = new RentProgramCreator();

    /**
     * Parameter order is programType and then the nested parts in parcel order, which is the order
     * createFromParcel passes them in.
     */
    public RentProgram(String str, RentProgramInfo rentProgramInfo, RentProgramCustomerData rentProgramCustomerData, RentProgramProfileData rentProgramProfileData, RentProgramTitle rentProgramTitle, RentProgramEpisode rentProgramEpisode, RentProgramSeason rentProgramSeason, RentProgramShow rentProgramShow) {
        this.programType = str;
        this.info = rentProgramInfo;
        this.customerData = rentProgramCustomerData;
        this.profileData = rentProgramProfileData;
        this.title = rentProgramTitle;
        this.episode = rentProgramEpisode;
        this.season = rentProgramSeason;
        this.show = rentProgramShow;
    }

    public final RentProgramEpisode getEpisode() {
        return this.episode;
    }

    public final RentProgramCustomerData getCustomerData() {
        return this.customerData;
    }

    public final RentProgramInfo getInfo() {
        return this.info;
    }

    public final RentProgramProfileData getProfileData() {
        return this.profileData;
    }

    public final RentProgramSeason getSeason() {
        return this.season;
    }

    public final RentProgramShow getShow() {
        return this.show;
    }

    public final RentProgramTitle getTitle() {
        return this.title;
    }

    public final String getProgramType() {
        return this.programType;
    }

    /**
     * Rebuilds a RentProgram by reading the parcel in exactly the order writeToParcel wrote it.
     */
    private static final class RentProgramCreator implements Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            RentProgramInfo rentProgramInfo;
            RentProgramCustomerData rentProgramCustomerData;
            RentProgramProfileData rentProgramProfileData;
            RentProgramTitle rentProgramTitle;
            RentProgramEpisode rentProgramEpisode;
            RentProgramSeason rentProgramSeason;
            RentProgramShow rentProgramShow;
            Checks.checkNotNull(parcel, "parcel");
            // Must be read first, matching the writeString that opens writeToParcel.
            String readString = parcel.readString();
            // A part's data follows its presence flag only when the flag is nonzero; trying to
            // read a part that was written as null would misalign every later read.
            if (parcel.readInt() == 0) {
                rentProgramInfo = null;
            } else {
                // The nested creator has to consume exactly what info.writeToParcel wrote, so that
                // the next readInt lands on the customer-data flag.
                rentProgramInfo = RentProgramInfo.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                rentProgramCustomerData = null;
            } else {
                rentProgramCustomerData = RentProgramCustomerData.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                rentProgramProfileData = null;
            } else {
                rentProgramProfileData = RentProgramProfileData.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                rentProgramTitle = null;
            } else {
                rentProgramTitle = RentProgramTitle.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                rentProgramEpisode = null;
            } else {
                rentProgramEpisode = RentProgramEpisode.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                rentProgramSeason = null;
            } else {
                rentProgramSeason = RentProgramSeason.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                rentProgramShow = null;
            } else {
                rentProgramShow = RentProgramShow.CREATOR.createFromParcel(parcel);
            }
            // Arguments go in constructor order, not field declaration order, so each part ends up
            // in its own slot.
            return new RentProgram(readString, rentProgramInfo, rentProgramCustomerData, rentProgramProfileData, rentProgramTitle, rentProgramEpisode, rentProgramSeason, rentProgramShow);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new RentProgram[i];
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any object that is not a RentProgram, including null, is unequal.
        if (!(obj instanceof RentProgram)) {
            return false;
        }
        RentProgram rentProgram = (RentProgram) obj;
        // Two programs are equal only when all eight fields match under Checks.areEqual; the first
        // mismatch ends the check.
        if (!Checks.areEqual(this.programType, rentProgram.programType) || !Checks.areEqual(this.info, rentProgram.info) || !Checks.areEqual(this.customerData, rentProgram.customerData) || !Checks.areEqual(this.profileData, rentProgram.profileData) || !Checks.areEqual(this.title, rentProgram.title) || !Checks.areEqual(this.episode, rentProgram.episode) || !Checks.areEqual(this.season, rentProgram.season) || !Checks.areEqual(this.show, rentProgram.show)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.programType;
        // Stays 0 when show is null, so a null last field adds nothing.
        int i = 0;
        // Each step adds a field's hash (0 for null) and multiplies by 31, so programType ends up
        // weighted by 31^7 and show by 1. For example, with only programType set to a string whose
        // hash is 1, the result is 31^7 = 27512614111, which wraps in int arithmetic to
        // 1742810335.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        RentProgramInfo rentProgramInfo = this.info;
        int hashCode2 = (hashCode + (rentProgramInfo == null ? 0 : rentProgramInfo.hashCode())) * 31;
        RentProgramCustomerData rentProgramCustomerData = this.customerData;
        int hashCode3 = (hashCode2 + (rentProgramCustomerData == null ? 0 : rentProgramCustomerData.hashCode())) * 31;
        RentProgramProfileData rentProgramProfileData = this.profileData;
        int hashCode4 = (hashCode3 + (rentProgramProfileData == null ? 0 : rentProgramProfileData.hashCode())) * 31;
        RentProgramTitle rentProgramTitle = this.title;
        int hashCode5 = (hashCode4 + (rentProgramTitle == null ? 0 : rentProgramTitle.hashCode())) * 31;
        RentProgramEpisode rentProgramEpisode = this.episode;
        int hashCode6 = (hashCode5 + (rentProgramEpisode == null ? 0 : rentProgramEpisode.hashCode())) * 31;
        RentProgramSeason rentProgramSeason = this.season;
        int hashCode7 = (hashCode6 + (rentProgramSeason == null ? 0 : rentProgramSeason.hashCode())) * 31;
        RentProgramShow rentProgramShow = this.show;
        if (rentProgramShow != null) {
            i = rentProgramShow.hashCode();
        }
        return hashCode7 + i;
    }

    public String toString() {
        // Labels use a rentProgram prefix, such as rentProgramType=, which differs from the field
        // names.
        StringBuilder newBuilder = StringHelper.newBuilder("RentProgram(rentProgramType=");
        newBuilder.append((Object) this.programType);
        newBuilder.append(", rentProgramInfo=");
        newBuilder.append(this.info);
        newBuilder.append(", rentProgramCustomerData=");
        newBuilder.append(this.customerData);
        newBuilder.append(", rentProgramProfileData=");
        newBuilder.append(this.profileData);
        newBuilder.append(", rentProgramTitle=");
        newBuilder.append(this.title);
        newBuilder.append(", rentProgramEpisode=");
        newBuilder.append(this.episode);
        newBuilder.append(", rentProgramSeason=");
        newBuilder.append(this.season);
        newBuilder.append(", rentProgramShow=");
        newBuilder.append(this.show);
        newBuilder.append(')');
        return newBuilder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Checks.checkNotNull(parcel, "out");
        // Written first and unconditionally; writeString carries null itself, so programType needs
        // no flag.
        parcel.writeString(this.programType);
        // A flag of 0 alone marks a missing part, with nothing written after it.
        if (this.info == null) {
            parcel.writeInt(0);
        } else {
            // Flag 1 tells createFromParcel to call the nested creator next.
            parcel.writeInt(1);
            this.info.writeToParcel(parcel, i);
        }
        // The same flag pattern repeats for every nested part, in the order the creator reads
        // them.
        if (this.customerData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.customerData.writeToParcel(parcel, i);
        }
        if (this.profileData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.profileData.writeToParcel(parcel, i);
        }
        if (this.title == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.title.writeToParcel(parcel, i);
        }
        if (this.episode == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.episode.writeToParcel(parcel, i);
        }
        if (this.season == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.season.writeToParcel(parcel, i);
        }
        // show comes last in both methods; adding a part means extending writeToParcel,
        // createFromParcel, the constructor, equals, hashCode and toString in the same order.
        if (this.show == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.show.writeToParcel(parcel, i);
        }
    }
}
