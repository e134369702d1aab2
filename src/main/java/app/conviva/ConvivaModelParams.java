package app.conviva;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Conviva attributes of one listing, built by AbstractListingFactory.mapCursorToListing in
 * constructor order. Compares by value.
 */
public final class ConvivaModelParams implements Serializable {
    public final Boolean isAdult;
    public final String genre;
    public final String pinAge;
    public final String countryCode;
    public final String channel;
    public final String pinEnteredValue;
    public final String networkType;
    public final String streamingUrl;
    public final StreamCategory streamCategory;
    public final String viewerId;
    public final String contentId;
    public final String assetName;
    public final String episodeName;
    public final String episodeNumber;
    public final String season;
    public final String contentProvider;
    public final String contentProviderName;
    public final String displayProvider;
    public final String displayProviderName;
    public final String show;

    public ConvivaModelParams(Boolean isAdult, String genre, String pinAge, String countryCode, String channel,
            String pinEnteredValue, String networkType, String streamingUrl, StreamCategory streamCategory,
            String viewerId, String contentId, String assetName, String episodeName, String episodeNumber,
            String season, String contentProvider, String contentProviderName, String displayProvider,
            String displayProviderName, String show) {
        this.isAdult = isAdult;
        this.genre = genre;
        this.pinAge = pinAge;
        this.countryCode = countryCode;
        this.channel = channel;
        this.pinEnteredValue = pinEnteredValue;
        this.networkType = networkType;
        this.streamingUrl = streamingUrl;
        this.streamCategory = streamCategory;
        this.viewerId = viewerId;
        this.contentId = contentId;
        this.assetName = assetName;
        this.episodeName = episodeName;
        this.episodeNumber = episodeNumber;
        this.season = season;
        this.contentProvider = contentProvider;
        this.contentProviderName = contentProviderName;
        this.displayProvider = displayProvider;
        this.displayProviderName = displayProviderName;
        this.show = show;
    }

    private Object[] values() {
        return new Object[]{isAdult, genre, pinAge, countryCode, channel, pinEnteredValue, networkType, streamingUrl,
                streamCategory, viewerId, contentId, assetName, episodeName, episodeNumber, season, contentProvider,
                contentProviderName, displayProvider, displayProviderName, show};
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof ConvivaModelParams && Arrays.equals(values(), ((ConvivaModelParams) other).values()));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }
}
