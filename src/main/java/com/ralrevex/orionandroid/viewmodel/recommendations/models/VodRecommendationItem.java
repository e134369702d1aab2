package com.ralrevex.orionandroid.viewmodel.recommendations.models;

import android.database.Cursor;
import android.os.Parcelable;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.bookmarks.bookmarksholder.ILatestBookmarksHolder;
import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.componentprovider.rent.IRentHolder;
import com.ralrevex.orionandroid.componentprovider.rent.RentState;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.recommendations.IGeneralRecommendationModel;

/**
 * A recommended on-demand title or series with its watch progress.
 */
public abstract class VodRecommendationItem implements Parcelable, IGeneralRecommendationModel.IRecommendationItem {

    /**
     * The on-demand columns of the recommendations query's current row, with the rent end from the rent
     * holder (Long.MIN_VALUE when not rented) and the watch state and progress from the media group's
     * latest bookmark (VOD_DURATION read as seconds: a guess).
     */
    public static VodRecommendationItem create(Cursor cursor, IRentHolder rentHolder, ILatestBookmarksHolder latestBookmarksHolder) {
        String mediaGroupId = CursorUtils.getString("VOD_MEDIA_GROUP_ID", cursor);
        int duration = CursorUtils.getInt("VOD_DURATION", cursor, 0);
        RentState rentState = rentHolder.getRentStateForMediaGroup(mediaGroupId, CursorUtils.getInt("CHILD_COUNT", cursor, 0));
        IBookmark bookmark = latestBookmarksHolder.getBookmarkByMediaGroupId(mediaGroupId);
        return new AutoValue_VodRecommendationItem(false,
                CursorUtils.getBoolean("VOD_SERIES", cursor),
                CursorUtils.getString("VOD_TITLE", cursor, ""),
                CursorUtils.getLong("VOD_START_TIME", cursor, -1L),
                CursorUtils.getInt("VOD_EPISODE_COUNT", cursor, 0),
                CursorUtils.getBoolean("VOD_IS_ADULT", cursor),
                CursorUtils.getString("VOD_IMAGE", cursor),
                CursorUtils.getString("VOD_IMAGE_PORTRAIT", cursor),
                CursorUtils.getString("VOD_PROVIDER", cursor),
                mediaGroupId,
                duration,
                rentState.isRented() ? rentState.getEntitlementEnd() : Long.MIN_VALUE,
                bookmark != null && bookmark.isWatched(),
                bookmark == null ? -1 : BookMarkKt.getProgress(bookmark, duration * 1000L, 0L));
    }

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

    /**
     * An on-demand row has no listing id (RecommendationUtils.createFromCursor reads it as on demand).
     */
    @Override
    @Nullable
    public String getListingId() {
        return null;
    }
}
