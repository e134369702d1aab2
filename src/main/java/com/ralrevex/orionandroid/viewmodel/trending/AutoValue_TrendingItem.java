/*
 * Packs a trending item into an Android Parcel and rebuilds it from one. writeToParcel writes the
 * id, the title, the listing flag as an int, then each nullable string behind an int marker.
 * CREATOR reads the same fields in the same order, so both sides must change together.
 */
package com.ralrevex.orionandroid.viewmodel.trending;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

final class AutoValue_TrendingItem extends $AutoValue_TrendingItem {

    public static final Parcelable.Creator<AutoValue_TrendingItem> CREATOR
            = new Parcelable.Creator<AutoValue_TrendingItem>() {
        @Override
        public AutoValue_TrendingItem createFromParcel(android.os.Parcel in) {
            // Reads must follow the write order in writeToParcel exactly. For each nullable field,
            // a marker of 0 means a string follows; any other marker yields null and reads nothing
            // more for that field.
            return new AutoValue_TrendingItem(
                    in.readString(),
                    in.readString(),
                    in.readInt() == 1,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override
        public AutoValue_TrendingItem[] newArray(int size) {
            return new AutoValue_TrendingItem[size];
        }
    };

    AutoValue_TrendingItem(
            String id,
            String title,
            boolean listing,
            @Nullable String imageUri,
            @Nullable String stationId,
            @Nullable String providerTitle) {
        super(id, title, listing, imageUri, stationId, providerTitle);
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getTitle());
        // The boolean travels as 1 or 0 and is read back as readInt() == 1.
        dest.writeInt(isListing() ? 1 : 0);
        // Marker 1 stands for null with no string after it. For example, a null imageUri and a
        // stationId of "s1" write 1, then 0, then "s1".
        if (getImageUri() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getImageUri());
        }
        if (getStationId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getStationId());
        }
        if (getProviderTitle() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getProviderTitle());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
