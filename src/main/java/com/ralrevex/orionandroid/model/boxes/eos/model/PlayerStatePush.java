package com.ralrevex.orionandroid.model.boxes.eos.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The player state pushed to a box to start playback there (the box reports its own state with
 * the same sourceType/source names). relativePosition is the start position.
 */
public final class PlayerStatePush {
    @SerializedName("sourceType")
    private final String contentType;
    @SerializedName("relativePosition")
    private final long relativePosition;
    @SerializedName("source")
    private final ContentDetails contentDetails;
    @SerializedName("url")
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

    public String getContentType() {
        return contentType;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerStatePush)) {
            return false;
        }
        PlayerStatePush other = (PlayerStatePush) o;
        return relativePosition == other.relativePosition && Objects.equals(contentType, other.contentType)
                && Objects.equals(contentDetails, other.contentDetails) && Objects.equals(videoUrl, other.videoUrl)
                && Objects.equals(brandingProviderId, other.brandingProviderId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contentType, relativePosition, contentDetails, videoUrl, brandingProviderId);
    }
}
