package com.ralrevex.orionandroid.viewmodel.recommendations.models;

import android.database.Cursor;
import android.os.Parcelable;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.model.recommendations.IGeneralRecommendationModel;

/**
 * A recommended listing (a broadcast) with its watch progress.
 */
public abstract class ListingRecommendationItem implements Parcelable, IGeneralRecommendationModel.IRecommendationItem {

    /**
     * The listing columns of the recommendations query's current row; a listing is never rented here and
     * has no progress yet (not watched, -1).
     */
    public static ListingRecommendationItem create(Cursor cursor) {
        return new AutoValue_ListingRecommendationItem(CursorUtils.getString("LISTING_TITLE", cursor, ""),
                CursorUtils.getLong("LISTING_START_TIME", cursor, 0L),
                CursorUtils.getBoolean("LISTING_IS_ADULT", cursor),
                CursorUtils.getString("LISTING_IMAGE", cursor),
                CursorUtils.getString("LISTING_IMAGE_PORTRAIT", cursor),
                CursorUtils.getString("LISTING_PROVIDER", cursor),
                CursorUtils.getString("LISTING_ID", cursor),
                CursorUtils.getString("LISTING_MEDIA_GROUP_ID", cursor),
                Long.MIN_VALUE, false, -1);
    }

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

    /**
     * A row with a listing id is a linear listing (RecommendationUtils.createFromCursor); its row holds no
     * series or episode columns, so it is read as a single programme (a guess).
     */
    @Override
    public boolean isLinear() {
        return true;
    }

    @Override
    public boolean isSeries() {
        return false;
    }

    @Override
    public int getEpisodesCount() {
        return 0;
    }
}
