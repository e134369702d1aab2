package com.ralrevex.orionandroid.model.player;

/**
 * What is playing, sent as JSON to the clear-streams URL when playback stops: one of the media
 * id, the recording id or the download id, and the position in milliseconds (null when unknown).
 */
public class PlaybackRecording {

    private final String mediaId;
    private final String recordingId;
    private final String downloadId;
    private final Long vodOffset;

    public PlaybackRecording(String mediaId, String recordingId, String downloadId, Long vodOffset) {
        this.mediaId = mediaId;
        this.recordingId = recordingId;
        this.downloadId = downloadId;
        this.vodOffset = vodOffset;
    }

    public Long getVodOffset() {
        return vodOffset;
    }
}
