/*
 * Read-only view of the listing data that cloud recording uses, including string forms of the
 * series and episode numbers for messages.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

public interface ICloudHelperModel {
    String getListingId();

    String getStationId();

    String getMediaGroupId();

    String getMediaType();

    String getTitle();

    Long getSeriesNumber();

    Long getEpisodeNumber();

    String getSeriesNumberAsString();

    String getEpisodeNumberAsString();

    boolean isLive();

    boolean isFuture();
}
