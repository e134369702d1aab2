package com.ralrevex.orionandroid.model.boxes.eos.model;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What a box plays or is asked to play, as the "source" of its player state. Which id is set
 * follows the content type: channelId (linear), eventId (replay, review buffer), recordingId
 * (nDVR, localDVR), mediaItemId (VOD, App). startTime is in seconds. trickPlayControl lists the
 * trick-play restrictions of the source.
 */
public final class ContentDetails {
    private final String eventId;
    private final String channelId;
    private final String recordingId;
    private final String mediaItemId;
    private final String videoHost;
    private final Long startTime;
    private final List<String> trickPlayControl;
    private final Long prePadding;
    private final Long postPadding;
    private final List<AdManifest> adsList;

    public ContentDetails(String eventId, String channelId, String recordingId, String mediaItemId, String videoHost,
                          Long startTime, List<String> trickPlayControl, Long prePadding, Long postPadding, List<AdManifest> adsList) {
        this.eventId = eventId;
        this.channelId = channelId;
        this.recordingId = recordingId;
        this.mediaItemId = mediaItemId;
        this.videoHost = videoHost;
        this.startTime = startTime;
        this.trickPlayControl = trickPlayControl;
        this.prePadding = prePadding;
        this.postPadding = postPadding;
        this.adsList = adsList;
    }

    // Every parameter defaults to null, so a set mask bit leaves the passed null in place.
    public ContentDetails(String eventId, String channelId, String recordingId, String mediaItemId, String videoHost,
                          Long startTime, List<String> trickPlayControl, Long prePadding, Long postPadding, List<AdManifest> adsList,
                          int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : eventId, (mask & 2) != 0 ? null : channelId,
                (mask & 4) != 0 ? null : recordingId, (mask & 8) != 0 ? null : mediaItemId,
                (mask & 16) != 0 ? null : videoHost, (mask & 32) != 0 ? null : startTime,
                (mask & 64) != 0 ? null : trickPlayControl, (mask & 128) != 0 ? null : prePadding,
                (mask & 256) != 0 ? null : postPadding, (mask & 512) != 0 ? null : adsList);
    }

    public String getEventId() {
        return eventId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public String getMediaItemId() {
        return mediaItemId;
    }

    public List<String> getTrickPlayControl() {
        return trickPlayControl;
    }

    public Long getPrePadding() {
        return prePadding;
    }

    public Long getPostPadding() {
        return postPadding;
    }

    public List<AdManifest> getAdsList() {
        return adsList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContentDetails)) {
            return false;
        }
        ContentDetails other = (ContentDetails) o;
        return Objects.equals(eventId, other.eventId) && Objects.equals(channelId, other.channelId)
                && Objects.equals(recordingId, other.recordingId) && Objects.equals(mediaItemId, other.mediaItemId)
                && Objects.equals(videoHost, other.videoHost) && Objects.equals(startTime, other.startTime)
                && Objects.equals(trickPlayControl, other.trickPlayControl) && Objects.equals(prePadding, other.prePadding)
                && Objects.equals(postPadding, other.postPadding) && Objects.equals(adsList, other.adsList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventId, channelId, recordingId, mediaItemId, videoHost, startTime, trickPlayControl, prePadding,
                postPadding, adsList);
    }
}
