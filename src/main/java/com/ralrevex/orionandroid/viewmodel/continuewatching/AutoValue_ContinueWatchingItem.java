package com.ralrevex.orionandroid.viewmodel.continuewatching;

import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.viewmodel.rented.IRentedItem;

/**
 * The value class and builder AutoValue generates for ContinueWatchingItem. The tile reads the
 * builder's values under its own names: a series is an episode, a replay is an item the replay
 * catalogue holds, the provider is the provider title and the poster the main image. Two guesses
 * the callers don't settle: finishImages lets a missing portrait or landscape image fall back to
 * the main image, and an item is available until its expiration date (none or 0: always).
 */
final class AutoValue_ContinueWatchingItem extends ContinueWatchingItem {

    private final Builder values;

    private AutoValue_ContinueWatchingItem(Builder values) {
        this.values = values;
    }

    @Override
    public boolean isSeries() {
        return values.episode;
    }

    @Override
    public boolean isReplay() {
        return values.drateRenAvailable;
    }

    @Override
    public String getTitle() {
        return values.title;
    }

    @Override
    public String getSecondaryTitle() {
        return values.secondaryTitle;
    }

    @Override
    public Long getLatestBroadcastStartTime() {
        return values.startTime;
    }

    @Override
    public Long getExpirationDate() {
        return values.expirationDate;
    }

    @Override
    public String getProvider() {
        return values.providerTitle;
    }

    @Override
    public String getSeriesNumber() {
        return values.seriesNumber;
    }

    @Override
    public String getSeriesEpisodeNumber() {
        return values.seriesEpisodeNumber;
    }

    @Override
    public String getImageUrlPortrait() {
        return values.imagePortrait;
    }

    @Override
    public String getImageUrlLand() {
        return values.imageLand;
    }

    @Override
    public String getPoster() {
        return values.image;
    }

    @Override
    public boolean isAvailable() {
        Long expirationDate = values.expirationDate;
        return expirationDate == null || expirationDate == 0 || expirationDate > ServerTimeUtils.getServerTime();
    }

    @Override
    public boolean isAdult() {
        return values.adult;
    }

    @Override
    public int getProgressPercent() {
        return values.progress;
    }

    @Override
    public String getId() {
        return values.itemId;
    }

    @Override
    public IRentedItem getRentedItem() {
        return values.rentedItem;
    }

    @Override
    public ContinueWatchingItem.Builder toBuilder() {
        return values.copy();
    }

    static final class Builder extends ContinueWatchingItem.Builder {

        private Long startTime;
        private String itemId;
        private int type;
        private String mediaGroupId;
        private String title;
        private String secondaryTitle;
        private String image;
        private String imagePortrait;
        private String imageLand;
        private boolean adult;
        private boolean drateRenAvailable;
        private int progress;
        private boolean episode;
        private String seriesNumber;
        private String seriesEpisodeNumber;
        private Long expirationDate;
        private String providerTitle;
        private Long broadcastStartTime;
        private Long endTime;
        private String realId;
        private String idAsString;
        private String groupId;
        private IRentedItem rentedItem;

        Builder() {
        }

        Builder copy() {
            Builder copy = new Builder();
            copy.startTime = startTime;
            copy.itemId = itemId;
            copy.type = type;
            copy.mediaGroupId = mediaGroupId;
            copy.title = title;
            copy.secondaryTitle = secondaryTitle;
            copy.image = image;
            copy.imagePortrait = imagePortrait;
            copy.imageLand = imageLand;
            copy.adult = adult;
            copy.drateRenAvailable = drateRenAvailable;
            copy.progress = progress;
            copy.episode = episode;
            copy.seriesNumber = seriesNumber;
            copy.seriesEpisodeNumber = seriesEpisodeNumber;
            copy.expirationDate = expirationDate;
            copy.providerTitle = providerTitle;
            copy.broadcastStartTime = broadcastStartTime;
            copy.endTime = endTime;
            copy.realId = realId;
            copy.idAsString = idAsString;
            copy.groupId = groupId;
            copy.rentedItem = rentedItem;
            return copy;
        }

        @Override
        ContinueWatchingItem.Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setType(int type) {
            this.type = type;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setMediaGroupId(String mediaGroupId) {
            this.mediaGroupId = mediaGroupId;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setSecondaryTitle(String secondaryTitle) {
            this.secondaryTitle = secondaryTitle;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setImage(String image) {
            this.image = image;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setImagePortrait(String imagePortrait) {
            this.imagePortrait = imagePortrait;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setImageLand(String imageLand) {
            this.imageLand = imageLand;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setAdult(boolean adult) {
            this.adult = adult;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setDrateRenAvailable(boolean drateRenAvailable) {
            this.drateRenAvailable = drateRenAvailable;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setEpisode(boolean episode) {
            this.episode = episode;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setSeriesNumber(String seriesNumber) {
            this.seriesNumber = seriesNumber;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setSeriesEpisodeNumber(String seriesEpisodeNumber) {
            this.seriesEpisodeNumber = seriesEpisodeNumber;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setExpirationDate(Long expirationDate) {
            this.expirationDate = expirationDate;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setProviderTitle(String providerTitle) {
            this.providerTitle = providerTitle;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setBroadcastStartTime(Long broadcastStartTime) {
            this.broadcastStartTime = broadcastStartTime;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setRealId(String realId) {
            this.realId = realId;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setIdAsString(String idAsString) {
            this.idAsString = idAsString;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        @Override
        ContinueWatchingItem.Builder finishImages() {
            if (imagePortrait == null) {
                imagePortrait = image;
            }
            if (imageLand == null) {
                imageLand = image;
            }
            return this;
        }

        @Override
        public ContinueWatchingItem.Builder setRentedItem(IRentedItem rentedItem) {
            this.rentedItem = rentedItem;
            return this;
        }

        @Override
        public ContinueWatchingItem build() {
            return new AutoValue_ContinueWatchingItem(copy());
        }
    }
}
