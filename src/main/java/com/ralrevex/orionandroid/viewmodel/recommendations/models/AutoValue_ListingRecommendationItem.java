/*
 * Makes a listing recommendation item travel through an Android Parcel by writing its eleven
 * values in a fixed order and rebuilding it from that same order. writeToParcel and CREATOR must
 * change together, because adding, removing or reordering a field on one side shifts every later
 * read on the other.
 */
package com.ralrevex.orionandroid.viewmodel.recommendations.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

final class AutoValue_ListingRecommendationItem extends $AutoValue_ListingRecommendationItem {

    /**
     * Rebuilds an item in a single expression. Java evaluates the arguments left to right, so each
     * read lines up with the value writeToParcel wrote in that position.
     */
    public static final Parcelable.Creator<AutoValue_ListingRecommendationItem> CREATOR = new Parcelable.Creator<AutoValue_ListingRecommendationItem>() {
        @Override
        public AutoValue_ListingRecommendationItem createFromParcel(Parcel in) {
            // Each nullable string reads a marker first: 0 means a string follows, and any other
            // value gives null without reading a string. Booleans come back true only for 1.
            return new AutoValue_ListingRecommendationItem(in.readString(), in.readLong(), in.readInt() == 1, in.readInt() == 0 ? in.readString() : null, in.readInt() == 0 ? in.readString() : null, in.readInt() == 0 ? in.readString() : null, in.readInt() == 0 ? in.readString() : null, in.readInt() == 0 ? in.readString() : null, in.readLong(), in.readInt() == 1, in.readInt());
        }

        @Override
        public AutoValue_ListingRecommendationItem[] newArray(int size) {
            return new AutoValue_ListingRecommendationItem[size];
        }
    };

    AutoValue_ListingRecommendationItem(String title, long startTime, boolean isAdult, @Nullable String episodePoster, @Nullable String imagePortrait, @Nullable String provider, @Nullable String listingId, @Nullable String mediaGroupId, long rentEntitlementEnd, boolean isWatched, int progressPercent) {
        super(title, startTime, isAdult, episodePoster, imagePortrait, provider, listingId, mediaGroupId, rentEntitlementEnd, isWatched, progressPercent);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getTitle());
        dest.writeLong(getStartTime());
        dest.writeInt(isAdult() ? 1 : 0);
        // Each nullable string is preceded by a marker int: 1 for null, or 0 followed by the
        // value. For example, a null poster followed by provider "X" writes 1, then 0, "X".
        if (getEpisodePoster() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getEpisodePoster());
        }
        if (getImagePortrait() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getImagePortrait());
        }
        if (getProvider() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getProvider());
        }
        if (getListingId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getListingId());
        }
        if (getMediaGroupId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getMediaGroupId());
        }
        dest.writeLong(getRentEntitlementEnd());
        dest.writeInt(isWatched() ? 1 : 0);
        dest.writeInt(getProgressPercent());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
