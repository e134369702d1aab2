package com.ralrevex.orionandroid.viewmodel.tile;

/** A tile's poster: its url, how it is fitted (image mode) and the drawables shown while loading and on failure. */
public interface ITileImage {

    String getUrl();

    int getImageMode();

    int getPlaceholderResourceId();

    int getErrorResourceId();

    final class Impl implements ITileImage {
        private final String url;
        private final int imageMode;
        private final int placeholderResourceId;
        private final int errorResourceId;

        private Impl(Builder builder) {
            url = builder.url;
            imageMode = builder.imageMode;
            placeholderResourceId = builder.placeholderResourceId;
            errorResourceId = builder.errorResourceId;
        }

        public static Builder getBuilder() {
            return new Builder();
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public int getImageMode() {
            return imageMode;
        }

        @Override
        public int getPlaceholderResourceId() {
            return placeholderResourceId;
        }

        @Override
        public int getErrorResourceId() {
            return errorResourceId;
        }
    }

    final class Builder {
        private String url;
        private int imageMode;
        private int placeholderResourceId;
        private int errorResourceId;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImageMode(int imageMode) {
            this.imageMode = imageMode;
            return this;
        }

        public Builder setPlaceholderResourceId(int placeholderResourceId) {
            this.placeholderResourceId = placeholderResourceId;
            return this;
        }

        public Builder setErrorResourceId(int errorResourceId) {
            this.errorResourceId = errorResourceId;
            return this;
        }

        public ITileImage build() {
            return new Impl(this);
        }
    }
}
