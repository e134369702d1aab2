package com.ralrevex.orionandroid.viewmodel.conviva;

import androidx.annotation.Nullable;

/**
 * The value base of AutoValue_VodConvivaModel: the 24 properties as given.
 */
abstract class $AutoValue_VodConvivaModel extends VodConvivaModel {

    private final boolean adult;
    private final String genre;
    private final String pinAge;
    private final String countryCode;
    private final String assetName;
    private final String pinEnteredValue;
    private final String networkType;
    private final String streamingUrl;
    private final String streamType;
    private final String viewerId;
    private final String contentId;
    private final String channel;
    private final String episodeName;
    private final String episodeNumber;
    private final String season;
    private final String contentProvider;
    private final String contentProviderName;
    private final String displayProvider;
    private final String displayProviderName;
    private final String show;
    private final String contentType;
    private final String vodType;
    private final String publicationDate;
    private final String category;

    $AutoValue_VodConvivaModel(
            boolean adult,
            @Nullable String genre,
            @Nullable String pinAge,
            String countryCode,
            @Nullable String assetName,
            @Nullable String pinEnteredValue,
            @Nullable String networkType,
            @Nullable String streamingUrl,
            String streamType,
            String viewerId,
            @Nullable String contentId,
            @Nullable String channel,
            @Nullable String episodeName,
            @Nullable String episodeNumber,
            @Nullable String season,
            @Nullable String contentProvider,
            @Nullable String contentProviderName,
            @Nullable String displayProvider,
            @Nullable String displayProviderName,
            @Nullable String show,
            @Nullable String contentType,
            @Nullable String vodType,
            @Nullable String publicationDate,
            @Nullable String category) {
        this.adult = adult;
        this.genre = genre;
        this.pinAge = pinAge;
        this.countryCode = countryCode;
        this.assetName = assetName;
        this.pinEnteredValue = pinEnteredValue;
        this.networkType = networkType;
        this.streamingUrl = streamingUrl;
        this.streamType = streamType;
        this.viewerId = viewerId;
        this.contentId = contentId;
        this.channel = channel;
        this.episodeName = episodeName;
        this.episodeNumber = episodeNumber;
        this.season = season;
        this.contentProvider = contentProvider;
        this.contentProviderName = contentProviderName;
        this.displayProvider = displayProvider;
        this.displayProviderName = displayProviderName;
        this.show = show;
        this.contentType = contentType;
        this.vodType = vodType;
        this.publicationDate = publicationDate;
        this.category = category;
    }

    @Override
    public boolean isAdult() {
        return adult;
    }

    @Nullable
    @Override
    public String getGenre() {
        return genre;
    }

    @Nullable
    @Override
    public String getPinAge() {
        return pinAge;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Nullable
    @Override
    public String getAssetName() {
        return assetName;
    }

    @Nullable
    @Override
    public String getPinEnteredValue() {
        return pinEnteredValue;
    }

    @Nullable
    @Override
    public String getNetworkType() {
        return networkType;
    }

    @Nullable
    @Override
    public String getStreamingUrl() {
        return streamingUrl;
    }

    @Override
    public String getStreamType() {
        return streamType;
    }

    @Override
    public String getViewerId() {
        return viewerId;
    }

    @Nullable
    @Override
    public String getContentId() {
        return contentId;
    }

    @Nullable
    @Override
    public String getChannel() {
        return channel;
    }

    @Nullable
    @Override
    public String getEpisodeName() {
        return episodeName;
    }

    @Nullable
    @Override
    public String getEpisodeNumber() {
        return episodeNumber;
    }

    @Nullable
    @Override
    public String getSeason() {
        return season;
    }

    @Nullable
    @Override
    public String getContentProvider() {
        return contentProvider;
    }

    @Nullable
    @Override
    public String getContentProviderName() {
        return contentProviderName;
    }

    @Nullable
    @Override
    public String getDisplayProvider() {
        return displayProvider;
    }

    @Nullable
    @Override
    public String getDisplayProviderName() {
        return displayProviderName;
    }

    @Nullable
    @Override
    public String getShow() {
        return show;
    }

    @Nullable
    @Override
    public String getContentType() {
        return contentType;
    }

    @Nullable
    @Override
    public String getVodType() {
        return vodType;
    }

    @Nullable
    @Override
    public String getPublicationDate() {
        return publicationDate;
    }

    @Nullable
    @Override
    public String getCategory() {
        return category;
    }
}
