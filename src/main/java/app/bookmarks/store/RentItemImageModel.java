/*
 * Parcelable value holding a logo and a poster image, each as a string plus an optional
 * IntentImageModel. The masked constructor lets callers null out chosen arguments. writeToParcel
 * and RentItemCreator must keep one field order, and equals and hashCode compare all four fields.
 */
package app.bookmarks.store;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.media.IntentImageModel;

public final class RentItemImageModel implements Parcelable {
    public static final Parcelable.Creator<RentItemImageModel> CREATOR;
    public final String logoImage;
    public final IntentImageModel logoImageIntent;
    public final String posterImage;
    public final IntentImageModel posterImageIntent;

    public RentItemImageModel() {
        // Mask 15 is binary 1111, so all four fields become null.
        this(null, null, null, null, 15);
    }

    public RentItemImageModel(String logoImage, IntentImageModel logoImageIntent, String posterImage, IntentImageModel posterImageIntent) {
        this.logoImage = logoImage;
        this.logoImageIntent = logoImageIntent;
        this.posterImage = posterImage;
        this.posterImageIntent = posterImageIntent;
    }

    /**
     * Bit 1 nulls logoImage, 2 logoImageIntent, 4 posterImage and 8 posterImageIntent; mask 5
     * keeps only the two intents.
     */
    public RentItemImageModel(String logoImage, IntentImageModel logoImageIntent, String posterImage, IntentImageModel posterImageIntent, int mask) {
        // Each set bit of the mask replaces the matching argument with null.
        String logo = (mask & 1) != 0 ? null : logoImage;
        IntentImageModel logoIntent = (mask & 2) != 0 ? null : logoImageIntent;
        String poster = (mask & 4) != 0 ? null : posterImage;
        IntentImageModel posterIntent = (mask & 8) != 0 ? null : posterImageIntent;
        this.logoImage = logo;
        this.logoImageIntent = logoIntent;
        this.posterImage = poster;
        this.posterImageIntent = posterIntent;
    }

    /**
     * Writes the logo string, then a flag and the logo intent, then the poster string, then a flag
     * and the poster intent. The flag is 0 for a null intent and 1 before its parceled form.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        rf0.Intrinsics.C(out, "out");
        out.writeString(logoImage);
        IntentImageModel intentImageModel = logoImageIntent;
        if (intentImageModel == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            intentImageModel.writeToParcel(out, flags);
        }
        out.writeString(posterImage);
        IntentImageModel intentImageModel2 = posterImageIntent;
        if (intentImageModel2 == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            intentImageModel2.writeToParcel(out, flags);
        }
    }

    public static final class RentItemCreator implements Parcelable.Creator<RentItemImageModel> {
        @Override
        public RentItemImageModel createFromParcel(Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            String string = parcel.readString();
            // Reads in exactly the order writeToParcel wrote. A 0 flag means no intent data
            // follows, so the next read is the following string.
            IntentImageModel intentImageModel = parcel.readInt() == 0 ? null : IntentImageModel.CREATOR.createFromParcel(parcel);
            String string2 = parcel.readString();
            IntentImageModel intentImageModel2 = parcel.readInt() == 0 ? null : IntentImageModel.CREATOR.createFromParcel(parcel);
            // Uses the plain constructor, so no mask applies on the way back.
            return new RentItemImageModel(string, intentImageModel, string2, intentImageModel2);
        }

        @Override
        public RentItemImageModel[] newArray(int size) {
            return new RentItemImageModel[size];
        }
    }

    static {
        // Android looks up this static CREATOR field to rebuild instances from a Parcel.
        CREATOR = new RentItemCreator();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0, reporting no special parcel contents.
        return 0;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.logoImage;
        int i = 0;
        // Combines the fields in declaration order with multiplier 31, a null field counting as 0,
        // so an instance whose fields are all null hashes to 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        IntentImageModel intentImageModel = this.logoImageIntent;
        int hashCode2 = (hashCode + (intentImageModel != null ? intentImageModel.hashCode() : 0)) * 31;
        String str2 = this.posterImage;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        IntentImageModel intentImageModel2 = this.posterImageIntent;
        if (intentImageModel2 != null) {
            i = intentImageModel2.hashCode();
        }
        return hashCode3 + i;
    }

    @Override // java.lang.Object
    public String toString() {
        // Lists all four fields in declaration order.
        return "RentItemImageModel(logoImage=" + this.logoImage + ", logoImageIntent=" + this.logoImageIntent + ", posterImage=" + this.posterImage + ", posterImageIntent=" + this.posterImageIntent + ")";
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // The same instance is equal at once; otherwise each of the four fields must match by
        // areEqual.
        if (this != obj) {
            if (!(obj instanceof RentItemImageModel)) {
                return false;
            }
            RentItemImageModel rentItemImageModel = (RentItemImageModel) obj;
            if (!rf0.Intrinsics.areEqual(this.logoImage, rentItemImageModel.logoImage) || !rf0.Intrinsics.areEqual(this.logoImageIntent, rentItemImageModel.logoImageIntent) || !rf0.Intrinsics.areEqual(this.posterImage, rentItemImageModel.posterImage) || !rf0.Intrinsics.areEqual(this.posterImageIntent, rentItemImageModel.posterImageIntent)) {
                return false;
            }
        }
        return true;
    }
}
