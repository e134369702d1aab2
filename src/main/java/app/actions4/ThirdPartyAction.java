/*
 * Carries an availability flag, an optional ThirdPartyModel and optional ListingTimeDetails, and
 * can be written both as an Android Parcelable and with Java serialization. writeToParcel writes
 * the flag as an int, then the model through writeSerializable, then the details through
 * writeParcelable. CREATOR reads them back in exactly that order, so a change to one side must be
 * mirrored in the other. Actions holds one instance and builds its default through the masked
 * constructor.
 */
package app.actions4;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;

import java.io.Serializable;

import app.kotlin.internal.j;

import app.media.model.ThirdPartyModel;

public final class ThirdPartyAction implements Parcelable, Serializable {
    public final boolean isThirdPartyAvailable;
    public final ThirdPartyModel thirdPartyDeviceAppModel;
    public final ListingTimeDetails listingTimeDetails;

    public static final Parcelable.Creator<ThirdPartyAction> CREATOR = new Parcelable.Creator<ThirdPartyAction>() {
        @Override
        public ThirdPartyAction createFromParcel(Parcel parcel) {
            j.C(parcel, "parcel");
            // Any non-zero int is read as true; writeToParcel writes only 1 or 0.
            boolean isThirdPartyAvailable = parcel.readInt() != 0;
            ThirdPartyModel thirdPartyModel = (ThirdPartyModel) parcel.readSerializable();
            // The class's own loader is passed so that readParcelable can instantiate the
            // ListingTimeDetails type.
            ListingTimeDetails listingTimeDetails = (ListingTimeDetails) parcel.readParcelable(ThirdPartyAction.class.getClassLoader());
            return new ThirdPartyAction(isThirdPartyAvailable, thirdPartyModel, listingTimeDetails);
        }

        @Override
        public ThirdPartyAction[] newArray(int size) {
            return new ThirdPartyAction[size];
        }
    };

    public ThirdPartyAction(boolean isThirdPartyAvailable, ThirdPartyModel thirdPartyModel, ListingTimeDetails listingTimeDetails) {
        // No argument goes through j.C, so the model and the details may both be null.
        this.isThirdPartyAvailable = isThirdPartyAvailable;
        this.thirdPartyDeviceAppModel = thirdPartyModel;
        this.listingTimeDetails = listingTimeDetails;
    }

    // Bit 1 of mask resets isThirdPartyAvailable; the model and details are always null.
    public ThirdPartyAction(boolean isThirdPartyAvailable, ThirdPartyModel thirdPartyModel,
            ListingTimeDetails listingTimeDetails, int mask) {
        // Actions calls this with mask 4, where bit 1 is clear, so the false it passes in is kept.
        this((mask & 1) != 0 ? false : isThirdPartyAvailable, null, null);
    }

    public ThirdPartyAction() {
        this(false, null, null);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ThirdPartyAction)) return false;
        ThirdPartyAction that = (ThirdPartyAction) other;
        if (this.isThirdPartyAvailable != that.isThirdPartyAvailable) return false;
        if (!j.V(this.thirdPartyDeviceAppModel, that.thirdPartyDeviceAppModel)) return false;
        return j.V(this.listingTimeDetails, that.listingTimeDetails);
    }

    @Override
    public int hashCode() {
        int result = this.isThirdPartyAvailable ? 1 : 0;
        result = result * 31;
        // A null model or null details add 0, so ThirdPartyAction() hashes to (0 * 31 + 0) * 31 +
        // 0 = 0.
        result = result + (this.thirdPartyDeviceAppModel == null ? 0 : this.thirdPartyDeviceAppModel.hashCode());
        result = result * 31;
        result = result + (this.listingTimeDetails == null ? 0 : this.listingTimeDetails.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("ThirdPartyAction(isThirdPartyAvailable=")
                .append(this.isThirdPartyAvailable)
                .append(", thirdPartyDeviceAppModel=")
                .append(this.thirdPartyDeviceAppModel)
                .append(", listingTimeDetails=")
                .append(this.listingTimeDetails)
                .append(')')
                .toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        out.writeInt(this.isThirdPartyAvailable ? 1 : 0);
        out.writeSerializable(this.thirdPartyDeviceAppModel);
        out.writeParcelable(this.listingTimeDetails, flags);
    }
}
