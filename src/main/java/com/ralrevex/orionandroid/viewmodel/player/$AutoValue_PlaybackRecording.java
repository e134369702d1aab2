package com.ralrevex.orionandroid.viewmodel.player;

import androidx.annotation.Nullable;

/**
 * The value base of AutoValue_PlaybackRecording: the four properties as given.
 */
abstract class $AutoValue_PlaybackRecording extends PlaybackRecording {

    private final String mediaItemId;
    private final String listingId;
    private final String ndvrRecordingId;
    private final Long vodOffset;

    $AutoValue_PlaybackRecording(
            @Nullable String mediaItemId,
            @Nullable String listingId,
            @Nullable String ndvrRecordingId,
            @Nullable Long vodOffset) {
        this.mediaItemId = mediaItemId;
        this.listingId = listingId;
        this.ndvrRecordingId = ndvrRecordingId;
        this.vodOffset = vodOffset;
    }

    @Nullable
    @Override
    public String getMediaItemId() {
        return mediaItemId;
    }

    @Nullable
    @Override
    public String getListingId() {
        return listingId;
    }

    @Nullable
    @Override
    public String getNdvrRecordingId() {
        return ndvrRecordingId;
    }

    @Nullable
    @Override
    public Long getVodOffset() {
        return vodOffset;
    }
}
