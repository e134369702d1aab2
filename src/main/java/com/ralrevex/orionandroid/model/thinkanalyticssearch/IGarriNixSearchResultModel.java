package com.ralrevex.orionandroid.model.thinkanalyticssearch;

/**
 * One search result as the search screens read it; garrinix.search.SearchResultBase and its
 * SearchResultModel implement it.
 */
public interface IGarriNixSearchResultModel {
    boolean isChannel();

    boolean isLinear();

    boolean isVod();

    boolean isRecording();

    boolean isMultiSource();

    boolean isSeries();

    int getResultType();

    String getNameByResultType();

    String getAssociatedPicture();

    String getName();

    String getProviderName();

    String getChannelName();

    int getNumberOfEpisodes();

    String getSeasonNumber();

    String getEpisodeName();

    String getEpisodeNumber();

    int getSeasonCount();

    String getOfferPrice();

    String getRentalPeriod();

    String getCurrency();

    Integer getContentSource();

    String getEventId();

    boolean isCollapseSeries();

    String getTitleId();

    String getContentId();

    boolean isSeriesExists();

    boolean isChannelNameAvailable();

    String getStationId();

    String getStationServiceId();

    String getSeriesName();

    String getSeriesId();

    int getDurationInSeconds();

    long getAvailabilityStart();

    long getAvailabilityEnd();

    boolean isReplay();

    String getRecordingStatus();

    String getProductEntitlementState();

    String getProductEntitlementEnd();

    boolean isLive();

    boolean isFuture();

    boolean isRestricted();

    String getParentSeriesId();

    String getSeriesType();

    int getProgress();

    String getGroupType();

    int getSpecialsCount();

    boolean isEntitled();
}
