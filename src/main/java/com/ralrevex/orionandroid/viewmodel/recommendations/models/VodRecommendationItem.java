package com.ralrevex.orionandroid.viewmodel.recommendations.models;

import android.os.Parcelable;
import androidx.annotation.Nullable;

/**
 * A recommended on-demand title or series with its watch progress.
 */
public abstract class VodRecommendationItem implements Parcelable {

    public abstract boolean isLinear();

    public abstract boolean isSeries();

    public abstract String getTitle();

    public abstract long getStartTime();

    public abstract int getEpisodesCount();

    public abstract boolean isAdult();

    @Nullable
    public abstract String getEpisodePoster();

    @Nullable
    public abstract String getImagePortrait();

    @Nullable
    public abstract String getProvider();

    @Nullable
    public abstract String getMediaGroupId();

    public abstract int getDuration();

    public abstract long getRentEntitlementEnd();

    public abstract boolean isWatched();

    public abstract int getProgressPercent();
}
