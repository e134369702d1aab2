/*
 * Makes a VOD recommendation item travel through an Android Parcel as fourteen values that are
 * written and read in one shared order. Booleans go as 1 or 0 ints, and each of the four nullable
 * strings is preceded by a marker int, so writeToParcel and CREATOR have to stay in step field for
 * field.
 */
package com.ralrevex.orionandroid.viewmodel.recommendations.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

final class AutoValue_VodRecommendationItem extends $AutoValue_VodRecommendationItem {

    public static final Parcelable.Creator<AutoValue_VodRecommendationItem> CREATOR = new Parcelable.Creator<AutoValue_VodRecommendationItem>() {
        @Override
        public AutoValue_VodRecommendationItem createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, matching the write order, and the fourth
            // value, written from getStartTime, fills the startDateInSeconds slot. A marker of 0
            // means a string follows; any other value yields null and reads nothing more.
            return new AutoValue_VodRecommendationItem(in.readInt() == 1, in.readInt() == 1, in.readString(), in.readLong(), in.readInt(), in.readInt() == 1, in.readInt() == 0 ? in.readString() : null, in.readInt() == 0 ? in.readString() : null, in.readInt() == 0 ? in.readString() : null, in.readInt() == 0 ? in.readString() : null, in.readInt(), in.readLong(), in.readInt() == 1, in.readInt());
        }

        @Override
        public AutoValue_VodRecommendationItem[] newArray(int size) {
            return new AutoValue_VodRecommendationItem[size];
        }
    };

    AutoValue_VodRecommendationItem(boolean isLinear, boolean isSeries, String title, long startDateInSeconds, int episodesCount, boolean isAdult, @Nullable String episodePoster, @Nullable String imagePortrait, @Nullable String provider, @Nullable String mediaGroupId, int duration, long rentEntitlementEnd, boolean isWatched, int progressPercent) {
        super(isLinear, isSeries, title, startDateInSeconds, episodesCount, isAdult, episodePoster, imagePortrait, provider, mediaGroupId, duration, rentEntitlementEnd, isWatched, progressPercent);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two flags, then the title, start time and episode count, are written in exactly the
        // order the constructor call in CREATOR consumes them.
        dest.writeInt(isLinear() ? 1 : 0);
        dest.writeInt(isSeries() ? 1 : 0);
        dest.writeString(getTitle());
        dest.writeLong(getStartTime());
        dest.writeInt(getEpisodesCount());
        dest.writeInt(isAdult() ? 1 : 0);
        // Writes 1 and nothing else when the poster is null; otherwise writes 0 and then the
        // string, so poster "p.jpg" gives 0, "p.jpg".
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
        if (getMediaGroupId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getMediaGroupId());
        }
        dest.writeInt(getDuration());
        dest.writeLong(getRentEntitlementEnd());
        dest.writeInt(isWatched() ? 1 : 0);
        dest.writeInt(getProgressPercent());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
