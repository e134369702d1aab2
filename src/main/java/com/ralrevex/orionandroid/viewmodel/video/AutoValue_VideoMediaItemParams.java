package com.ralrevex.orionandroid.viewmodel.video;

import com.ralrevex.orionandroid.xcore.impl.model.Video;

import java.util.Objects;

/**
 * The value class and builder AutoValue generates for VideoMediaItemParams.
 */
final class AutoValue_VideoMediaItemParams extends VideoMediaItemParams {

    private final String mediaItemId;
    private final Video.AssetType assetType;

    private AutoValue_VideoMediaItemParams(String mediaItemId, Video.AssetType assetType) {
        this.mediaItemId = mediaItemId;
        this.assetType = assetType;
    }

    @Override
    public String getMediaItemId() {
        return mediaItemId;
    }

    @Override
    public Video.AssetType getAssetType() {
        return assetType;
    }

    @Override
    public String toString() {
        return "VideoMediaItemParams{mediaItemId=" + mediaItemId + ", assetType=" + assetType + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VideoMediaItemParams)) {
            return false;
        }
        VideoMediaItemParams that = (VideoMediaItemParams) o;
        return mediaItemId.equals(that.getMediaItemId()) && assetType.equals(that.getAssetType());
    }

    @Override
    public int hashCode() {
        return Objects.hash(mediaItemId, assetType);
    }

    static final class Builder extends VideoMediaItemParams.Builder {

        private String mediaItemId;
        private Video.AssetType assetType;

        Builder() {
        }

        @Override
        public VideoMediaItemParams.Builder mediaItemId(String mediaItemId) {
            if (mediaItemId == null) {
                throw new NullPointerException("Null mediaItemId");
            }
            this.mediaItemId = mediaItemId;
            return this;
        }

        @Override
        public VideoMediaItemParams.Builder assetType(Video.AssetType assetType) {
            if (assetType == null) {
                throw new NullPointerException("Null assetType");
            }
            this.assetType = assetType;
            return this;
        }

        @Override
        public VideoMediaItemParams build() {
            String missing = "";
            if (mediaItemId == null) {
                missing += " mediaItemId";
            }
            if (assetType == null) {
                missing += " assetType";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_VideoMediaItemParams(mediaItemId, assetType);
        }
    }
}
