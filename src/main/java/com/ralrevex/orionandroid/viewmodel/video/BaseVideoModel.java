package com.ralrevex.orionandroid.viewmodel.video;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.model.model.MediaType;

import java.util.Objects;

/**
 * The value part AutoValue generates for VideoModel: the five properties, equals, hashCode and the
 * builder, which builds AutoValue_VideoModel.
 */
abstract class BaseVideoModel extends VideoModel {

    private final String stream;
    private final String protection;
    private final String contentLocator;
    private final String closePlaybackSessionUrl;
    private final MediaType contentType;

    BaseVideoModel(String stream, @Nullable String protection, @Nullable String contentLocator,
                   @Nullable String closePlaybackSessionUrl, @Nullable MediaType contentType) {
        this.stream = stream;
        this.protection = protection;
        this.contentLocator = contentLocator;
        this.closePlaybackSessionUrl = closePlaybackSessionUrl;
        this.contentType = contentType;
    }

    @Override
    public String getStream() {
        return stream;
    }

    @Nullable
    @Override
    public String getProtection() {
        return protection;
    }

    @Nullable
    @Override
    public String getContentLocator() {
        return contentLocator;
    }

    @Nullable
    @Override
    public String getClosePlaybackSessionUrl() {
        return closePlaybackSessionUrl;
    }

    @Nullable
    @Override
    public MediaType getContentType() {
        return contentType;
    }

    @Override
    public String toString() {
        return "VideoModel{stream=" + stream + ", protection=" + protection + ", contentLocator=" + contentLocator
                + ", closePlaybackSessionUrl=" + closePlaybackSessionUrl + ", contentType=" + contentType + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VideoModel)) {
            return false;
        }
        VideoModel that = (VideoModel) o;
        return Objects.equals(stream, that.getStream())
                && Objects.equals(protection, that.getProtection())
                && Objects.equals(contentLocator, that.getContentLocator())
                && Objects.equals(closePlaybackSessionUrl, that.getClosePlaybackSessionUrl())
                && contentType == that.getContentType();
    }

    @Override
    public int hashCode() {
        return Objects.hash(stream, protection, contentLocator, closePlaybackSessionUrl, contentType);
    }

    static final class Builder extends VideoModel.Builder {

        private String stream;
        private String protection;
        private String contentLocator;
        private String closePlaybackSessionUrl;

        Builder() {
        }

        @Override
        public VideoModel.Builder setStream(String stream) {
            this.stream = stream;
            return this;
        }

        @Override
        public VideoModel.Builder setProtection(String protection) {
            this.protection = protection;
            return this;
        }

        @Override
        public VideoModel.Builder setContentLocator(String contentLocator) {
            this.contentLocator = contentLocator;
            return this;
        }

        @Override
        public VideoModel.Builder setClosePlaybackSessionUrl(String closePlaybackSessionUrl) {
            this.closePlaybackSessionUrl = closePlaybackSessionUrl;
            return this;
        }

        @Override
        public VideoModel build() {
            return new AutoValue_VideoModel(stream, protection, contentLocator, closePlaybackSessionUrl, null);
        }
    }
}
