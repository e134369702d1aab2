package com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.model;

import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;

import garrinix.search.SearchResultModel;

/**
 * The search result of the search executables; it builds the app's search result model
 * (garrinix.search.SearchResultModel). This older model has no future, restricted, progress,
 * group type or specials fields, so they start as not future, not restricted, 0 and "".
 */
public final class GarriNixSearchResultModel {

    private GarriNixSearchResultModel() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends SearchResultModel.ResultBuilderImpl {

        Builder() {
            recordingStatus = RecordingState.FAILED.getStringKey();
            productEntitlementState = "";
            seriesType = "";
            groupType = "";
            seasonCount = 0;
            numberOfEpisodes = 0;
            specialsCount = 0;
            progress = 0;
            future = false;
            restricted = false;
        }

        public Builder setEventId(String v) { eventId = v; return this; }
        public Builder setContentSource(Integer v) { contentSource = v; return this; }
        public Builder setName(String v) { name = v; return this; }
        public Builder setStationId(String v) { stationId = v; return this; }
        public Builder setEntitled(boolean v) { entitled = v; return this; }
        public Builder setStationServiceId(String v) { stationServiceId = v; return this; }
        public Builder setChannelName(String v) { channelName = v; return this; }
        public Builder setChannelNameAvailable(boolean v) { channelNameAvailable = v; return this; }
        public Builder setCurrency(String v) { currency = v; return this; }
        public Builder setAssociatedPicture(String v) { associatedPicture = v; return this; }
        public Builder setAvailabilityStart(long v) { availabilityStart = v; return this; }
        public Builder setAvailabilityEnd(long v) { availabilityEnd = v; return this; }
        public Builder setDurationInSeconds(int v) { durationInSeconds = v; return this; }
        public Builder setEpisodeNumber(String v) { episodeNumber = v; return this; }
        @Override public Builder setNumberOfEpisodes(int v) { numberOfEpisodes = v; return this; }
        @Override public Builder setSeasonCount(int v) { seasonCount = v; return this; }
        public Builder setOfferPrice(String v) { offerPrice = v; return this; }
        public Builder setProviderName(String v) { providerName = v; return this; }
        public Builder setCollapseSeries(boolean v) { collapseSeries = v; return this; }
        @Override public Builder setRecordingStatus(String v) { recordingStatus = v; return this; }
        public Builder setRentalPeriod(String v) { rentalPeriod = v; return this; }
        public Builder setReplay(boolean v) { replay = v; return this; }
        public Builder setTitleId(String v) { titleId = v; return this; }
        public Builder setSeriesId(String v) { seriesId = v; return this; }
        public Builder setSeasonNumber(String v) { seasonNumber = v; return this; }
        public Builder setSeriesExists(boolean v) { seriesExists = v; return this; }
        @Override public Builder setProductEntitlementState(String v) { productEntitlementState = v; return this; }
        public Builder setProductEntitlementEnd(String v) { productEntitlementEnd = v; return this; }
        public Builder setParentSeriesId(String v) { parentSeriesId = v; return this; }
        @Override public Builder setSeriesType(String v) { seriesType = v; return this; }
        public Builder setLive(boolean v) { live = v; return this; }
    }
}
