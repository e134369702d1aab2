package com.ralrevex.orionandroid.viewmodel.conviva;

/**
 * The Conviva model of a network recording: the base properties plus its category.
 */
public abstract class NdvrConvivaModel extends BaseConvivaModel {

    public abstract String getCategory();

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the values of an AutoValue_NdvrConvivaModel.
     */
    public static final class Builder extends BaseConvivaModel.Builder<Builder> {
        private boolean adult;
        private String genre, pinAge, countryCode, assetName, pinEnteredValue, networkType, streamingUrl, streamType,
                viewerId, contentId, channel, episodeName, episodeNumber, season, contentProvider, contentProviderName,
                displayProvider, displayProviderName, show, category;

        @Override
        public Builder setAdult(boolean adult) {
            this.adult = adult;
            return this;
        }

        @Override
        public Builder setGenre(String genre) {
            this.genre = genre;
            return this;
        }

        @Override
        public Builder setPinAge(String pinAge) {
            this.pinAge = pinAge;
            return this;
        }

        @Override
        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        @Override
        public Builder setAssetName(String assetName) {
            this.assetName = assetName;
            return this;
        }

        @Override
        public Builder setPinEnteredValue(String pinEnteredValue) {
            this.pinEnteredValue = pinEnteredValue;
            return this;
        }

        @Override
        public Builder setNetworkType(String networkType) {
            this.networkType = networkType;
            return this;
        }

        @Override
        public Builder setStreamingUrl(String streamingUrl) {
            this.streamingUrl = streamingUrl;
            return this;
        }

        @Override
        public Builder setStreamType(String streamType) {
            this.streamType = streamType;
            return this;
        }

        @Override
        public Builder setViewerId(String viewerId) {
            this.viewerId = viewerId;
            return this;
        }

        @Override
        public Builder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        @Override
        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        @Override
        public Builder setEpisodeName(String episodeName) {
            this.episodeName = episodeName;
            return this;
        }

        @Override
        public Builder setEpisodeNumber(String episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        @Override
        public Builder setSeason(String season) {
            this.season = season;
            return this;
        }

        @Override
        public Builder setContentProvider(String contentProvider) {
            this.contentProvider = contentProvider;
            return this;
        }

        @Override
        public Builder setContentProviderName(String contentProviderName) {
            this.contentProviderName = contentProviderName;
            return this;
        }

        @Override
        public Builder setDisplayProvider(String displayProvider) {
            this.displayProvider = displayProvider;
            return this;
        }

        @Override
        public Builder setDisplayProviderName(String displayProviderName) {
            this.displayProviderName = displayProviderName;
            return this;
        }

        @Override
        public Builder setShow(String show) {
            this.show = show;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public NdvrConvivaModel build() {
            return new AutoValue_NdvrConvivaModel(adult, genre, pinAge, countryCode, assetName, pinEnteredValue, networkType,
                    streamingUrl, streamType, viewerId, contentId, channel, episodeName, episodeNumber, season, contentProvider,
                    contentProviderName, displayProvider, displayProviderName, show, category);
        }
    }
}
