/*
 * Holds three optional playable-filter flags read from the JSON keys "recordings", "replay_tv" and
 * "vod". Each getter returns its flag unchanged, which may be null.
 */
package com.ralrevex.orionandroid.model.cq5;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.DefaultConstructorMarker;

public final class PlayableFilter {

    @SerializedName("recordings")
    private final Boolean isRecordingFilterAvailable;

    @SerializedName("replay_tv")
    private final Boolean isReplayFilterAvailable;

    @SerializedName("vod")
    private final Boolean isVodFilterAvailable;

    public PlayableFilter() {
        // Mask 7 sets all three bits, so every flag becomes Boolean.FALSE. Gson uses this no-arg
        // constructor, so a flag whose key is missing from the JSON stays false rather than null.
        this(null, null, null, 7, null);
    }

    public PlayableFilter(Boolean isRecordingFilterAvailable, Boolean isReplayFilterAvailable, Boolean isVodFilterAvailable) {
        this.isRecordingFilterAvailable = isRecordingFilterAvailable;
        this.isReplayFilterAvailable = isReplayFilterAvailable;
        this.isVodFilterAvailable = isVodFilterAvailable;
    }

    // Default-arguments constructor: each bit set in mask replaces that argument with false.
    public PlayableFilter(Boolean isRecordingFilterAvailable, Boolean isReplayFilterAvailable, Boolean isVodFilterAvailable,
            int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 1 and 4) forces the recording and vod flags to FALSE and keeps the
        // passed replay flag, even a null one. Unlike Padding, masked arguments become false here,
        // not null.
        this((mask & 1) != 0 ? Boolean.FALSE : isRecordingFilterAvailable,
                (mask & 2) != 0 ? Boolean.FALSE : isReplayFilterAvailable,
                (mask & 4) != 0 ? Boolean.FALSE : isVodFilterAvailable);
    }

    /**
     * All three getters return a nullable Boolean, so a JSON null gets through and callers should
     * null-check before unboxing.
     */
    public final Boolean isRecordingFilterAvailable() {
        return isRecordingFilterAvailable;
    }

    public final Boolean isReplayFilterAvailable() {
        return isReplayFilterAvailable;
    }

    public final Boolean isVodFilterAvailable() {
        return isVodFilterAvailable;
    }
}
