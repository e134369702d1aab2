package com.ralrevex.orionandroid.viewmodel.video;

import com.ralrevex.orionandroid.xcore.impl.model.Video;

import java.util.Objects;

/**
 * The value class and builder AutoValue generates for VideoListingParams.
 */
final class AutoValue_VideoListingParams extends VideoListingParams {

    private final String listingId;
    private final Video.AssetType assetType;

    private AutoValue_VideoListingParams(String listingId, Video.AssetType assetType) {
        this.listingId = listingId;
        this.assetType = assetType;
    }

    @Override
    public String getListingId() {
        return listingId;
    }

    @Override
    public Video.AssetType getAssetType() {
        return assetType;
    }

    @Override
    public String toString() {
        return "VideoListingParams{listingId=" + listingId + ", assetType=" + assetType + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VideoListingParams)) {
            return false;
        }
        VideoListingParams that = (VideoListingParams) o;
        return listingId.equals(that.getListingId()) && assetType.equals(that.getAssetType());
    }

    @Override
    public int hashCode() {
        return Objects.hash(listingId, assetType);
    }

    static final class Builder extends VideoListingParams.Builder {

        private String listingId;
        private Video.AssetType assetType;

        Builder() {
        }

        @Override
        public VideoListingParams.Builder listingId(String listingId) {
            if (listingId == null) {
                throw new NullPointerException("Null listingId");
            }
            this.listingId = listingId;
            return this;
        }

        @Override
        public VideoListingParams.Builder assetType(Video.AssetType assetType) {
            if (assetType == null) {
                throw new NullPointerException("Null assetType");
            }
            this.assetType = assetType;
            return this;
        }

        @Override
        public VideoListingParams build() {
            String missing = "";
            if (listingId == null) {
                missing += " listingId";
            }
            if (assetType == null) {
                missing += " assetType";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_VideoListingParams(listingId, assetType);
        }
    }
}
