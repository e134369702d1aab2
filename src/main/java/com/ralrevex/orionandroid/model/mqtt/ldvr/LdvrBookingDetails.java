package com.ralrevex.orionandroid.model.mqtt.ldvr;

/**
 * A local-DVR booking sent to the box over MQTT (LdvrRemoteManager.createBooking): the booking
 * type ("single", "show", ...), the event, channel and series ids, the start time in seconds, the
 * paddings and the retention settings. seriesId is null for a single booking.
 */
public final class LdvrBookingDetails {
    private final String source;
    private final String eventId;
    private final String channelId;
    private final String seriesId;
    private final long startTime;
    private final int prePadding;
    private final int postPadding;
    private final boolean autoDeleteProtected;
    private final Integer retentionPeriod;
    private final Long season;
    private final String episodeNumber;
    private final Integer numberToKeep;
    private final String seriesExpansionType;
    private final Boolean isExistingBooking;

    public LdvrBookingDetails(String source, String eventId, String channelId, String seriesId, long startTime,
            int prePadding, int postPadding, boolean autoDeleteProtected, Integer retentionPeriod, Long season,
            String episodeNumber, Integer numberToKeep, String seriesExpansionType, Boolean isExistingBooking) {
        this.source = source;
        this.eventId = eventId;
        this.channelId = channelId;
        this.seriesId = seriesId;
        this.startTime = startTime;
        this.prePadding = prePadding;
        this.postPadding = postPadding;
        this.autoDeleteProtected = autoDeleteProtected;
        this.retentionPeriod = retentionPeriod;
        this.season = season;
        this.episodeNumber = episodeNumber;
        this.numberToKeep = numberToKeep;
        this.seriesExpansionType = seriesExpansionType;
        this.isExistingBooking = isExistingBooking;
    }

    public String getSource() {
        return source;
    }

    public String getEventId() {
        return eventId;
    }

    public String getSeriesId() {
        return seriesId;
    }
}
