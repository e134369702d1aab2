/*
 * Parcelable value holding the episode dialog's input: a required show id plus an optional
 * channel, branding provider, selected asset, selected branding provider and provider title. The
 * dialog reads it from its arguments, gives all fields except the title to EpisodesLoader, and
 * uses the title for the logo's accessibility. writeToParcel writes the six strings in a fixed
 * order and CREATOR reads them back in that same order; equals, hashCode and toString cover all
 * six fields.
 */
package app.episodes2;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.Intrinsics;

import app.util.text.StringHelper;

public final class ProviderSpecificCytaDexContent implements Parcelable {
    public static final Parcelable.Creator<ProviderSpecificCytaDexContent> CREATOR;
    /**
     * The only field checked for null in the constructor; hashCode calls showId.hashCode()
     * directly and relies on that.
     */
    public final String showId;
    public final String channelId;
    public final String brandingProviderId;
    public final String selectedAssetId;
    public final String selectedBrandingProviderId;
    public final String providerTitle;

    static {
        // Reads the strings in the same order writeToParcel writes them; reordering one side
        // without the other would swap field values.
        final class ContentCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new ProviderSpecificCytaDexContent(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString());
            }

            @Override
            public Object[] newArray(int size) {
                // Used by the platform to build arrays of this type when unparceling.
                return new ProviderSpecificCytaDexContent[size];
            }
        }
        CREATOR = new ContentCreator();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public ProviderSpecificCytaDexContent(String showId, String channelId, String brandingProviderId, String selectedAssetId, String selectedBrandingProviderId, String providerTitle) {
        Intrinsics.checkNotNullParameter(showId, "showId");
        this.showId = showId;
        this.channelId = channelId;
        this.brandingProviderId = brandingProviderId;
        this.selectedAssetId = selectedAssetId;
        this.selectedBrandingProviderId = selectedBrandingProviderId;
        this.providerTitle = providerTitle;
    }

    @Override
    public boolean equals(Object obj) {
        // Identical references skip the field checks; otherwise all six fields must match in turn,
        // and the first mismatch returns false.
        if (this != obj) {
            if (!(obj instanceof ProviderSpecificCytaDexContent)) {
                return false;
            }
            ProviderSpecificCytaDexContent providerSpecificCytaDexContent = (ProviderSpecificCytaDexContent) obj;
            if (!Intrinsics.areEqual(this.showId, providerSpecificCytaDexContent.showId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.channelId, providerSpecificCytaDexContent.channelId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.brandingProviderId, providerSpecificCytaDexContent.brandingProviderId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.selectedAssetId, providerSpecificCytaDexContent.selectedAssetId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.selectedBrandingProviderId, providerSpecificCytaDexContent.selectedBrandingProviderId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.providerTitle, providerSpecificCytaDexContent.providerTitle)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the six fields in declaration order, with 0 for each null
        // optional field. Example: with only showId set to "s", the result is "s".hashCode() *
        // 31^5.
        int hashCode = (this.showId.hashCode() * 31) + (this.channelId == null ? 0 : this.channelId.hashCode());
        int hashCode2 = (((hashCode * 31) + (this.brandingProviderId == null ? 0 : this.brandingProviderId.hashCode())) * 31) + (this.selectedAssetId == null ? 0 : this.selectedAssetId.hashCode());
        String brandingId = this.selectedBrandingProviderId;
        hashCode = (((hashCode2 * 31) + (brandingId == null ? 0 : brandingId.hashCode())) * 31) + (this.providerTitle == null ? 0 : this.providerTitle.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        // Builds "ProviderSpecificCytaDexContent(showId=..., ..., providerTitle=...)"; the last
        // call adds providerTitle and the closing ')' character.
        return StringHelper.appendStringChar(StringHelper.newBuilder("ProviderSpecificCytaDexContent(showId=").append(this.showId)
                .append(", channelId=").append(this.channelId)
                .append(", brandingProviderId=").append(this.brandingProviderId)
                .append(", selectedAssetId=").append(this.selectedAssetId)
                .append(", selectedBrandingProviderId=").append(this.selectedBrandingProviderId)
                .append(", providerTitle="), this.providerTitle, ')');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here must match the reads in createFromParcel; writeString accepts null, which
        // is how the optional fields survive the round trip.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.showId);
        parcel.writeString(this.channelId);
        parcel.writeString(this.brandingProviderId);
        parcel.writeString(this.selectedAssetId);
        parcel.writeString(this.selectedBrandingProviderId);
        parcel.writeString(this.providerTitle);
    }
}
