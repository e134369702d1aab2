package com.ralrevex.orionandroid.model.yourstuff;

import android.os.Parcelable;

import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import java.util.List;

/**
 * One "saved" lane (downloads, watchlist, continue watching, recordings): its items and its place
 * among the lanes.
 */
public interface ISavedModel extends Parcelable {

    List<ISavedItem> getItems();

    int getOrderPosition();

    /**
     * One saved tile's data. Times are ms; optional values may be null.
     */
    interface ISavedItem {

        String getAiringDate();

        String getBoxCoverUrl();

        String getBrandingProviderId();

        String getChannelId();

        String getChannelTitle();

        String getCpeId();

        String getCurrency();

        long getDuration();

        Long getEndTime();

        long getEntitlementEnd();

        String getEntitlementState();

        int getEpisodesCount();

        long getExpirationDate();

        String getImageUrlLand();

        String getImageUrlPortrait();

        int getItemType();

        long getLastUpdate();

        Long getLatestBroadcastStartTime();

        String getLdvrRecordingId();

        String getListingId();

        String getMediaGroupId();

        String getMediaItemId();

        String getNdvrRecordingId();

        String getNdvrRecordingSource();

        String getNdvrRecordingState();

        String getNdvrRecordingType();

        long getOffset();

        String getParentId();

        String getPosterUrl();

        String getPrice();

        int getProgress();

        String getProviderTitle();

        RecordingRestrictionModel getRecordingRestrictionModel();

        ReplayIcon getReplayIcon();

        String getSecondaryTitle();

        String getSeriesEpisodeNumber();

        String getSeriesNumber();

        Long getStartTime();

        long getStationRecordingPaddingInMillis();

        String getTitle();

        SavedType getType();

        boolean isAdult();

        boolean isAvailable();

        boolean isBoxSet();

        boolean isEst();

        boolean isGoPlayable();

        boolean isPlaybackAvailable();

        boolean isSeries();

        boolean isTvod();

        boolean isWatched();

        /**
         * Replay items carry item type 1 (see SavedItem).
         */
        default boolean isReplay() {
            return getItemType() == 1;
        }

        /**
         * Playable on the set-top box only, as its recording restriction says.
         */
        default boolean isBoxOnly() {
            RecordingRestrictionModel restriction = getRecordingRestrictionModel();
            return restriction != null && restriction.isBoxOnly();
        }
    }
}
