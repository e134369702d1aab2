/*
 * Value class with three final fields: a media item description, its branding availability and an
 * optional branding provider model. equals, hashCode and toString cover all three fields.
 * writeToParcel and CREATOR use one fixed field order, so a parcel round trip rebuilds the same
 * three parts.
 */
package branding;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.base.MediaItemDescription;

import app.media.model.BrandingAvailabilityDescription;
import app.media.model.BrandingProviderModel;
import app.kotlin.internal.Intrinsics;

/**
 * Wraps a [MediaItemDescription] together with its branding availability and branding provider.
 */
public final class BrandingMediaItemDescription implements Parcelable {

    /**
     * May be null: the constructor does not check it, and hashCode maps null to 0.
     */
    public final BrandingProviderModel brandingProviderModel;
    public final BrandingAvailabilityDescription brandingAvailabilityDescription;
    public final MediaItemDescription mediaItemDescription;

    /**
     * Only the media item description and the availability are null-checked; the provider model is
     * stored as given.
     */
    public BrandingMediaItemDescription(MediaItemDescription mediaItemDescription, BrandingAvailabilityDescription brandingAvailabilityDescription, BrandingProviderModel brandingProviderModel) {
        Intrinsics.checkNotNullParameter(mediaItemDescription, "mediaItemDescription");
        Intrinsics.checkNotNullParameter(brandingAvailabilityDescription, "brandingAvailabilityDescription");
        this.mediaItemDescription = mediaItemDescription;
        this.brandingAvailabilityDescription = brandingAvailabilityDescription;
        this.brandingProviderModel = brandingProviderModel;
    }

    public final BrandingProviderModel getBrandingProviderModel() {
        return this.brandingProviderModel;
    }

    public final BrandingAvailabilityDescription getBrandingAvailabilityDescription() {
        return this.brandingAvailabilityDescription;
    }

    public final MediaItemDescription getMediaItemDescription() {
        return this.mediaItemDescription;
    }

    /**
     * Returns 0, so no special contents flag is set for this parcelable.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Compares item, availability and provider in turn with Intrinsics.areEqual and returns false
     * at the first mismatch; any object that is not a BrandingMediaItemDescription, null included,
     * is unequal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BrandingMediaItemDescription)) {
            return false;
        } else {
            BrandingMediaItemDescription description = (BrandingMediaItemDescription) other;
            if (!Intrinsics.areEqual(this.mediaItemDescription, description.mediaItemDescription)) {
                return false;
            } else if (!Intrinsics.areEqual(this.brandingAvailabilityDescription, description.brandingAvailabilityDescription)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.brandingProviderModel, description.brandingProviderModel);
            }
        }
    }

    /**
     * Folds the fields with multiplier 31. Example: an item hash of 1, an availability hash of 2
     * and no provider give (1*31+2)*31 = 1023, and a provider hash of 5 gives 1028. The first two
     * fields are dereferenced directly.
     */
    public int hashCode() {
        int result = this.mediaItemDescription.hashCode();
        result = (result * 31 + this.brandingAvailabilityDescription.hashCode()) * 31;
        BrandingProviderModel providerModel = this.brandingProviderModel;
        return result + (providerModel == null ? 0 : providerModel.hashCode());
    }

    /**
     * Produces BrandingMediaItemDescription(mediaItemDescription=...,
     * brandingAvailabilityDescription=..., brandingProviderModel=...) from each field's toString,
     * with "null" for a missing provider.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BrandingMediaItemDescription(mediaItemDescription=");
        builder.append(this.mediaItemDescription);
        builder.append(", brandingAvailabilityDescription=");
        builder.append(this.brandingAvailabilityDescription);
        builder.append(", brandingProviderModel=");
        builder.append(this.brandingProviderModel);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Writes item, availability and provider in that order; createFromParcel reads them in the
     * same order, so changing the order on either side breaks the rebuilt object.
     */
    public void writeToParcel(Parcel outParcel, int flags) {
        Intrinsics.checkNotNullParameter(outParcel, "out");
        outParcel.writeParcelable(this.mediaItemDescription, flags);
        outParcel.writeParcelable(this.brandingAvailabilityDescription, flags);
        outParcel.writeParcelable(this.brandingProviderModel, flags);
    }

    /**
     * Reads each nested parcelable with this class's class loader, in write order, and rebuilds
     * through the constructor, so the item and availability read from the parcel meet its null
     * checks.
     */
    public static final Creator<BrandingMediaItemDescription> CREATOR = new Creator<BrandingMediaItemDescription>() {

        public BrandingMediaItemDescription createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            return new BrandingMediaItemDescription(
                    (MediaItemDescription) in.readParcelable(BrandingMediaItemDescription.class.getClassLoader()),
                    (BrandingAvailabilityDescription) in.readParcelable(BrandingMediaItemDescription.class.getClassLoader()),
                    (BrandingProviderModel) in.readParcelable(BrandingMediaItemDescription.class.getClassLoader())
            );
        }

        // Allocates a null-filled array of the requested size, as the Creator contract requires.
        public BrandingMediaItemDescription[] newArray(int size) {
            return new BrandingMediaItemDescription[size];
        }
    };

}
