package com.ralrevex.orionandroid.model.boxes.eos.model;

import java.util.List;
import java.util.Objects;

/**
 * What an EOS box plays ("source" in its player state): the listing/event, channel, recording or
 * media item, with the start time (seconds) of a replay, the host of an app stream, and, as the
 * box reports them, its trick-play controls, paddings (ms) and ad breaks. Every field may be null.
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

    // Each set bit in the mask replaces the matching argument with its default; every default is null.
    public ContentDetails(String eventId, String channelId, String recordingId, String mediaItemId, String videoHost,
            Long startTime, List<String> trickPlayControl, Long prePadding, Long postPadding, List<AdManifest> adsList,
            int mask, Object marker) {
        this((mask & 1) != 0 ? null : eventId, (mask & 2) != 0 ? null : channelId,
                (mask & 4) != 0 ? null : recordingId, (mask & 8) != 0 ? null : mediaItemId,
                (mask & 16) != 0 ? null : videoHost, (mask & 32) != 0 ? null : startTime,
                (mask & 64) != 0 ? null : trickPlayControl, (mask & 128) != 0 ? null : prePadding,
                (mask & 256) != 0 ? null : postPadding, (mask & 512) != 0 ? null : adsList);
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getRecordingId() {
        return this.recordingId;
    }

    public final String getMediaItemId() {
        return this.mediaItemId;
    }

    public final List<String> getTrickPlayControl() {
        return this.trickPlayControl;
    }

    public final Long getPrePadding() {
        return this.prePadding;
    }

    public final Long getPostPadding() {
        return this.postPadding;
    }

    public final List<AdManifest> getAdsList() {
        return this.adsList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentDetails)) {
            return false;
        }
        ContentDetails other = (ContentDetails) obj;
        return Objects.equals(eventId, other.eventId) && Objects.equals(channelId, other.channelId)
                && Objects.equals(recordingId, other.recordingId) && Objects.equals(mediaItemId, other.mediaItemId)
                && Objects.equals(videoHost, other.videoHost) && Objects.equals(startTime, other.startTime)
                && Objects.equals(trickPlayControl, other.trickPlayControl) && Objects.equals(prePadding, other.prePadding)
                && Objects.equals(postPadding, other.postPadding) && Objects.equals(adsList, other.adsList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventId, channelId, recordingId, mediaItemId, videoHost, startTime, trickPlayControl,
                prePadding, postPadding, adsList);
    }
}
