/*
 * Copies one row of a recommendation cursor into an immutable item that serves the
 * recommendation-item interface. It takes the cursor's current row and a holder of precomputed
 * column indexes. All reading happens in the constructor, so the cursor may be moved or closed
 * afterwards. The getters only return the stored values, apart from the series flag and episode
 * count, which are both worked out from the episode text.
 */
package com.ralrevex.orionandroid.viewmodel.recommendations;

import android.database.Cursor;

import com.ralrevex.horizon.common.util.StringUtil;

public class GeneralRecommendationItem implements IGeneralRecommendationModel$IRecommendationItem {

    private final Long listingId;
    private final String logo;
    private final boolean replay;
    private final String provider;
    private final boolean adult;
    private final String episodeCount;
    private final Long startTime;
    private final Long endTime;
    private final String title;
    private final String mediaGroupId;
    private final String stationId;
    private final String genres;

    public GeneralRecommendationItem(Cursor cursor, GeneralRecommendationItem$CursorIndexesHolder holder) {
        // Each reference field becomes null when its column index is -1, so a query that lacks a
        // column still builds an item.
        title = holder.mTitle == -1 ? null : cursor.getString(holder.mTitle);
        provider = holder.mProvider == -1 ? null : cursor.getString(holder.mProvider);
        startTime = holder.mStartTime == -1 ? null : cursor.getLong(holder.mStartTime);
        endTime = holder.mEndTime == -1 ? null : cursor.getLong(holder.mEndTime);
        episodeCount = holder.mEpisodeCount == -1 ? null : cursor.getString(holder.mEpisodeCount);
        logo = holder.mLogo == -1 ? null : cursor.getString(holder.mLogo);
        // Flags are true only when the column exists and holds exactly 1. A missing column, 0 or 2
        // all give false.
        adult = holder.mIsAdult != -1 && cursor.getInt(holder.mIsAdult) == 1;
        replay = holder.mIsReplay != -1 && cursor.getInt(holder.mIsReplay) == 1;
        listingId = holder.mListingId == -1 ? null : cursor.getLong(holder.mListingId);
        mediaGroupId = holder.mMediaGroupId == -1 ? null : cursor.getString(holder.mMediaGroupId);
        stationId = holder.mStationId == -1 ? null : cursor.getString(holder.mStationId);
        genres = holder.mGenres == -1 ? null : cursor.getString(holder.mGenres);
    }

    @Override
    public boolean isSeries() {
        // A row counts as a series whenever its episode text is non-empty, even text such as "0".
        return !StringUtil.isEmpty(episodeCount);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Long getStartTime() {
        return startTime;
    }

    @Override
    public Long getEndTime() {
        return endTime;
    }

    @Override
    public int getEpisodesCount() {
        // Empty or absent text gives 0, and "12" gives 12. Non-numeric text makes Integer.parseInt
        // throw NumberFormatException to the caller.
        return StringUtil.isEmpty(episodeCount) ? 0 : Integer.parseInt(episodeCount);
    }

    @Override
    public boolean isAdult() {
        return adult;
    }

    @Override
    public boolean isReplay() {
        return replay;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    @Override
    public String getProvider() {
        return provider;
    }

    @Override
    public Long getListingId() {
        return listingId;
    }

    @Override
    public String getMediaGroupId() {
        return mediaGroupId;
    }

    @Override
    public String getStationId() {
        return stationId;
    }

    @Override
    public String getGenres() {
        return genres;
    }
}
