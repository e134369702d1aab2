/*
 * Reads the listing fields that cloud recording needs from a title card details model once, in the
 * constructor, and serves them through ICloudHelperModel. Every value is stored in a final field,
 * so later changes to the source model are not seen here. The media type is kept as the string
 * from value(), and the series and episode numbers are also offered as strings for message
 * formatting.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;

public class CloudHelperModel implements ICloudHelperModel {

    private final String listingId;
    private final String stationId;
    private final String mediaGroupId;
    private final String mediaType;
    private final String title;
    private final Long seriesNumber;
    private final Long episodeNumber;
    private final boolean live;
    private final boolean future;

    public CloudHelperModel(ITitleCardDetailsModel model) {
        this.listingId = model.getListingIdAsString();
        this.stationId = model.getStationId();
        this.mediaGroupId = model.getMediaGroupId();
        // getMediaType() must return non-null, since value() is called on it; the resulting string
        // is what CloudRecordingHelper compares with "Episode".
        this.mediaType = model.getMediaType().value();
        this.title = model.getTitle();
        this.seriesNumber = model.getSeriesNumber();
        this.episodeNumber = model.getSeriesEpisodeNumber();
        this.live = model.isLive();
        this.future = model.isFuture();
    }

    @Override
    public String getListingId() {
        return listingId;
    }

    @Override
    public String getStationId() {
        return stationId;
    }

    @Override
    public String getMediaGroupId() {
        return mediaGroupId;
    }

    @Override
    public String getMediaType() {
        return mediaType;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Long getSeriesNumber() {
        return seriesNumber;
    }

    @Override
    public Long getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public String getSeriesNumberAsString() {
        // String.valueOf on a null Long gives the text "null" rather than null, while 3 gives "3".
        return String.valueOf(seriesNumber);
    }

    @Override
    public String getEpisodeNumberAsString() {
        // Same rule as getSeriesNumberAsString: a null episode number becomes the text "null".
        return String.valueOf(episodeNumber);
    }

    @Override
    public boolean isLive() {
        return live;
    }

    @Override
    public boolean isFuture() {
        return future;
    }
}
