package com.ralrevex.orionandroid.model.boxes.eos.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The player state pushed to an EOS box to play content there, with the keys the box reports its
 * own player state under (app.state.model.PlayerStateUiStatus): the source type ("linear",
 * "replay", "VOD", "nDVR", "localDVR", "App"), the source, the start position (ms), the stream
 * URL of an app source and the branding provider.
 */
public final class PlayerStatePush {
    @SerializedName("sourceType")
    private final String contentType;
    @SerializedName("relativePosition")
    private final long relativePosition;
    @SerializedName("source")
    private final ContentDetails contentDetails;
    private final String videoUrl;
    @SerializedName("brandingProviderId")
    private final String brandingProviderId;

    public PlayerStatePush(String contentType, long relativePosition, ContentDetails contentDetails, String videoUrl,
            String brandingProviderId) {
        this.contentType = contentType;
        this.relativePosition = relativePosition;
        this.contentDetails = contentDetails;
        this.videoUrl = videoUrl;
        this.brandingProviderId = brandingProviderId;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public final ContentDetails getContentDetails() {
        return this.contentDetails;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerStatePush)) {
            return false;
        }
        PlayerStatePush other = (PlayerStatePush) obj;
        return relativePosition == other.relativePosition && Objects.equals(contentType, other.contentType)
                && Objects.equals(contentDetails, other.contentDetails) && Objects.equals(videoUrl, other.videoUrl)
                && Objects.equals(brandingProviderId, other.brandingProviderId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contentType, relativePosition, contentDetails, videoUrl, brandingProviderId);
    }
}
