/*
 * Exposes a list of saved items together with an integer order position. Each ISavedItem describes
 * one title. It has optional ids for the media group, media item, listing, network recording and
 * parent, plus display text, dates, series numbering and progress. Getters marked @Nullable may
 * return null.
 */
package com.ralrevex.orionandroid.viewmodel.yourstuff;

import com.google.common.internal.annotations.Nullable;

import java.util.List;

public interface ISavedModel {
    public List<ISavedItem> getItems();

    public int getOrderPosition();

    public interface ISavedItem {

        @Nullable
        public String getMediaGroupId();

        @Nullable
        public Long getLatestBroadcastStartTime();

        @Nullable
        public String getMediaItemId();

        public String getTitle();

        @Nullable
        public String getProviderTitle();

        @Nullable
        public Long getAiringDate();

        public String getSeriesNumber();

        public String getSeriesEpisodeNumber();

        @Nullable
        public String getPosterUrl();

        public int getItemType();

        @Nullable
        public String getSecondaryTitle();

        @Nullable
        public String getGenres();

        @Nullable
        public String getYear();

        public boolean isSeries();

        public boolean isAdult();

        /**
         * getExpirationDate and getLastUpdate return primitive long, so unlike the boxed Long
         * dates they can never be null.
         */
        public long getExpirationDate();

        public int getEpisodesCount();

        public boolean isReplay();

        public long getLastUpdate();

        @Nullable
        public String getNetworkRecordingId();

        public int getType();

        @Nullable
        public String getListingId();

        public int getProgress();

        @Nullable
        public abstract String getParentId();
    }
}
