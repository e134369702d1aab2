package com.ralrevex.orionandroid.viewmodel.recommendations.models;

import android.os.Parcelable;
import androidx.annotation.Nullable;

/**
 * A recommended listing (a broadcast) with its watch progress.
 */
public abstract class ListingRecommendationItem implements Parcelable {

    public abstract String getTitle();

    public abstract long getStartTime();

    public abstract boolean isAdult();

    @Nullable
    public abstract String getEpisodePoster();

    @Nullable
    public abstract String getImagePortrait();

    @Nullable
    public abstract String getProvider();

    @Nullable
    public abstract String getListingId();

    @Nullable
    public abstract String getMediaGroupId();

    public abstract long getRentEntitlementEnd();

    public abstract boolean isWatched();

    public abstract int getProgressPercent();
}
